/*
 * Archive file entry whose bytes come either from a file on disk or from a given ByteSource. The
 * path-based constructors check that the file exists and take the content type from its extension.
 * They also default the entry name to the file's own name and use its last-modified time as end
 * date. The ByteSource constructor takes all of these as arguments instead. Archive streams
 * path-based entries from localFilePath and otherwise reads the byte source, which getByteSource
 * can also build lazily from the path.
 */
package com.huawei.hiresearch.common.security.data;

import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.io.ByteSource;
import com.google.common.io.Files;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.storage.exceptions.StorageException;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.File;

import org.joda.time.DateTime;

/**
 * 接受字节流类型数据，并写入到归档文件中<br>
 * <p>
 * example:
 * Archive.add(new ByteSourceArchiveFile("FileName","MetadataName","version", DateTime,ByteSource,"contentType","metaType"))
 */
public class ByteSourceArchiveFile extends ResearchArchiveFile {

    /**
     * Set by the ByteSource constructor; for path-based entries it stays null until getByteSource
     * fills it.
     */
    public ByteSource byteSource;

    public ByteSourceArchiveFile(HiResearchMetadataInfo metadataInfo, String originFilePath) {
        // Passes an empty file name so the file's own name is used, and carries the metadata type,
        // which the three-argument form below does not set.
        this("", metadataInfo.getName(), metadataInfo.getVersion(), originFilePath, metadataInfo.getMetaType());
    }

    /**
     * 创建一个ByteSourceArchiveFile对象<br>
     * 文件最晚时间设置为原文件的最后修改时间
     *
     * @param metadataName     metadataName
     * @param version 版本
     * @param originFilePath originFilePath
     */
    public ByteSourceArchiveFile(String metadataName, String version, String originFilePath) {
        // Same as above but without a metadata type.
        this("", metadataName, version, originFilePath);
    }

    /**
     * 创建一个ByteSourceArchiveFile对象<br>
     * 文件最晚时间设置为原文件的最后修改时间
     *
     * @param fileName         文件名
     * @param metadataName metadataName
     * @param version       版本
     * @param originFilePath originFilePath
     */
    public ByteSourceArchiveFile(String fileName, String metadataName, String version,
            String originFilePath) {
        // Null and empty paths are both rejected with a StorageException before any file access.
        if (TextUtils.isEmpty(originFilePath)) {
            throw new StorageException("localFilePath is null:");
        }
        File uploadFile = new File(originFilePath);
        if (!uploadFile.exists()) {
            throw new StorageException("file not exist:" + originFilePath);
        }
        // 原文件的最后修改时间作为最晚时间
        DateTime timeStamp = new DateTime(uploadFile.lastModified());
        // Content type is everything after the last dot, so "/data/log.csv" gives "csv". A path
        // with no dot gives the whole path, since lastIndexOf returns -1 and substring starts at
        // 0.
        String fileType = originFilePath.substring(originFilePath.lastIndexOf(".") + 1);
        super.setContentType(fileType);
        super.setMetadataName(metadataName);
        String originFileName;
        // A null or empty name falls back to the file's own name, e.g. "log.csv".
        if (Strings.isNullOrEmpty(fileName)) {
            originFileName = uploadFile.getName();
        } else {
            originFileName = fileName;
        }
        super.setFileName(originFileName);
        // The entry timestamp is the creation time, while the end date below is the file's
        // last-modified time.
        super.setTimeStamp(DateTime.now());
        super.setMetadataVersion(version);
        this.localFilePath = originFilePath;
        this.endDate = timeStamp;
    }
    /**
     * 创建一个ByteSourceArchiveFile对象<br>
     * 文件最晚时间设置为原文件的最后修改时间
     *
     * @param fileName         文件名
     * @param metadataName     metadataName
     * @param version          版本
     * @param originFilePath   originFilePath
     * @param metaType         metatype
     */
    public ByteSourceArchiveFile(String fileName, String metadataName, String version,
            String originFilePath, String metaType) {
        // Same checks and derivations as the four-argument constructor, plus the metadata type.
        if (TextUtils.isEmpty(originFilePath)) {
            throw new StorageException("localFilePath is null:");
        }
        File uploadFile = new File(originFilePath);
        if (!uploadFile.exists()) {
            throw new StorageException("file did not exist:" + originFilePath);
        }
        String fileType = originFilePath.substring(originFilePath.lastIndexOf(".") + 1);
        String originFileName;
        if (Strings.isNullOrEmpty(fileName)) {
            originFileName = uploadFile.getName();
        } else {
            originFileName = fileName;
        }
        super.setFileName(originFileName);
        super.setTimeStamp(DateTime.now());
        super.setMetadataName(metadataName);
        super.setMetadataVersion(version);
        super.setContentType(fileType);
        super.setMetadataType(metaType);
        this.localFilePath = originFilePath;
        this.endDate = new DateTime(uploadFile.lastModified());
    }

    /**
     * 创建一个ByteSourceArchiveFile对象
     *
     * @param fileName         文件名
     * @param metadataName metadataName
     * @param version       版本
     * @param endDate          最晚文件时间
     * @param byteSource       byteSource
     * @param contentType      contentType
     * @param metaType         metaType
     */
    public ByteSourceArchiveFile(String fileName, String metadataName, String version,
            DateTime endDate, ByteSource byteSource, String contentType, String metaType) {
        // Nothing is checked here: endDate and byteSource are taken as given and no local path is
        // set, so Archive reads the whole source into memory when writing.
        super(fileName, DateTime.now(), metadataName, version, contentType,metaType);
        this.endDate = endDate;
        this.byteSource = byteSource;
    }

    public DateTime endDate;
    public String localFilePath;

    /**
     * getByteSource
     *
     * @return ByteSource
     */
    @Override
    public ByteSource getByteSource() {
        // Builds a source over the local file on the first call and caches it; a source set by the
        // constructor is never replaced.
        if (!Strings.isNullOrEmpty(this.localFilePath) && this.byteSource == null) {
            this.byteSource = Files.asByteSource(new File(this.localFilePath));
        }
        return this.byteSource;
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
        return this.localFilePath;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ByteSourceArchiveFile.class != obj.getClass()) {
            return false;
        }
        final ByteSourceArchiveFile item = (ByteSourceArchiveFile) obj;
        // Compares file name, end date and the byteSource field as currently held, which for
        // path-based entries is null until getByteSource runs. ArchiveInfo.addFileInfo uses this
        // equals to drop duplicates.
        return Objects.equal(this.getFileName(), item.getFileName()) && Objects
                .equal(this.endDate, item.endDate) && Objects.equal(this.byteSource, item.byteSource);
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares.
        return Objects.hashCode(this.getFileName(), this.endDate, this.byteSource);
    }

    @Override
    public String toString() {
        // Renders the whole object, paths and sources included, as Gson JSON.
        return GsonUtils.GSON.toJson(this);
    }
}
