/*
 * Abstract archive entry that is also its own FileInfo metadata. Both constructors only forward to
 * FileInfo, and the ArchiveFile content methods are left to subclasses.
 */
package com.huawei.hiresearch.common.security.data;

import org.joda.time.DateTime;

/**
 * 归档文件基类：自身即为写入 info.json 的 FileInfo。
 * Not Cloneable, so FileInfo.clone() yields a plain FileInfo and info.json holds only FileInfo fields.
 */
public abstract class ResearchArchiveFile extends FileInfo implements ArchiveFile {

    public ResearchArchiveFile() {
    }

    public ResearchArchiveFile(String fileName, DateTime timeStamp, String metadataName, String metadataVersion,
            String contentType, String metadataType) {
        super(fileName, timeStamp, metadataName, metadataVersion, contentType, metadataType);
    }
}
