/*
 * Turns an Archive into a local zip file ready for upload. The archive streams into the file, the
 * file on disk is then hashed, and its path, name, size and hash go into a
 * LocalUploadFileMetadata.
 */
package com.huawei.hiresearch.common.storage.zip;

import com.google.common.hash.Hashing;
import com.google.common.io.BaseEncoding;
import com.google.common.io.Files;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.exceptions.StorageException;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把归档写成（加密的）zip 文件
 */
public class Compression2ZipHelper {
    /**
     * 上传文件的内容类型
     */
    public static final String CONTENT_TYPE_ZIP = "application/zip";

    /**
     * 写入 zipPath 并返回其上传信息；contentSignature 为 zip 文件内容 SHA-256 的 Base64。
     * 写入失败时先回调 listener.onFail，再抛出 StorageException。
     *
     * @param uploadId uploadId
     * @param zipPath  zip 文件路径
     * @param archive  归档
     * @param listener 进度监听，可为 null
     * @return 本地上传文件信息
     */
    public static LocalUploadFileMetadata persistWithEncrypte(String uploadId, String zipPath, Archive archive,
            OnProgressChangeListener<ArchiveInfo> listener) {
        File zipFile = new File(zipPath);
        // try-with-resources closes the stream after the return value is built, and an exception
        // from close() is handled by the catch below like any other.
        try (FileOutputStream fos = new FileOutputStream(zipFile)) {
            archive.writeTo(fos, listener);
            // Hashes the bytes on disk rather than the stream, and zipFile.length() below also
            // reads the disk, so the signature and size describe the same file.
            String signature = BaseEncoding.base64().encode(Files.asByteSource(zipFile).hash(Hashing.sha256()).asBytes());
            return new LocalUploadFileMetadata(uploadId, zipPath, zipFile.getName(), zipFile.length(), signature,
                    CONTENT_TYPE_ZIP);
        } catch (Exception e) {
            // With a null listener, the thrown StorageException is the only failure signal.
            if (listener != null) {
                listener.onFail(e);
            }
            throw new StorageException("persist zip failed:" + zipPath + "," + e.getMessage());
        }
    }
}
