/*
 * Archive file entry whose content is written straight into the zip by an UploadClient rather than
 * held in memory or on disk. Because isPositionWrite returns true, Archive hands the open zip
 * stream to writeBytesByPosition. There the client gets the stream and its query-and-zip step
 * runs.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.FilterOutputStream;

import org.joda.time.DateTime;

/**
 * 接受字节流数据，并写入到归档文件中<br>
 * 联合json文件一次查询，就写入对应的文件中<br>
 * <p>
 * example:
 * Archive.add(new BatchJsonArchiveFile("FileName", "MetadataName", "version", DateTime, uploadClient,"metaType"))
 */
public class BatchJsonArchiveFile extends ResearchArchiveFile {

    /**
     * json文件类型
     */
    public static final String FILETYPE_JSON = "json";

    /**
     * 创建一个BatchJsonArchiveFile对象<br>
     * 绑定文件类型"json"
     *
     * @param fileName     文件名
     * @param metadataName 数据类型
     * @param version      版本
     * @param timeStamp    最晚时间
     * @param uploadClient uploadClient
     * @param metaType     metaType
     */
    public BatchJsonArchiveFile(String fileName, String metadataName, String version,
            DateTime timeStamp, UploadClient uploadClient, String metaType) {
        // The entry timestamp is the creation time, while the given timeStamp is kept as the end
        // date.
        super(fileName, DateTime.now(), metadataName, version, FILETYPE_JSON, metaType);
        this.endDate = timeStamp;
        this.uploadClient = uploadClient;
    }

    public final UploadClient uploadClient;
    public final DateTime endDate;

    /**
     * Returns null; Archive does not read it for this type, because the position-write path is
     * taken first.
     */
    @Override
    public ByteSource getByteSource() {
        return null;
    }

    @Override
    public DateTime getEndDate() {
        return this.endDate;
    }

    @Override
    public String getFilename() {
        return super.getFileName();
    }

    @Override
    public String getOriginFilePath() {
        return null;
    }

    @Override
    public boolean isPositionWrite() {
        return true;
    }

    @Override
    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }

    @Override
    public void writeBytesByPosition(FilterOutputStream filterOutputStream) {
        // The client receives the stream before queryAndZip runs, so these two calls must keep
        // their order.
        this.uploadClient.setFilterOutputStream(filterOutputStream);
        this.uploadClient.queryAndZip();
    }
}
