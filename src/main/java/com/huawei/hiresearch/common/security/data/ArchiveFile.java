/*
 * One archive entry: a file name, an end date, and content offered as a ByteSource, a source path,
 * or by writing directly to the stream.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;

import java.io.FilterOutputStream;

import org.joda.time.DateTime;

/**
 * 归档中的一个文件：Archive 按 isPositionWrite、getOriginFilePath、getByteSource 的顺序选择内容来源
 */
public interface ArchiveFile {
    ByteSource getByteSource();

    DateTime getEndDate();

    String getFilename();

    String getOriginFilePath();

    /**
     * 为 true 时由 writeBytesByPosition 自行写入当前 zip 条目
     */
    default boolean isPositionWrite() {
        return false;
    }

    /**
     * Throws by default, so an implementation returning true from isPositionWrite must override
     * this too.
     */
    default void writeBytesByPosition(FilterOutputStream filterOutputStream) {
        throw new UnsupportedOperationException("writeBytesByPosition");
    }
}
