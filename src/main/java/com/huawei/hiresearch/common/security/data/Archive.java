/*
 * Packs research files into one zip stream, optionally wrapped in a cipher from EncryptUtil, and
 * reports progress as it writes. Callers first add files, which go both into the ordered file list
 * and into the ArchiveInfo manifest, then set key, IV and upload id, and finally call writeTo.
 * writeTo writes the manifest as info.json first, then one entry per file in add order via
 * writeFile2Zos. Each file comes from a position-based writer, an in-memory byte source or a file
 * path read in chunks. writeTo resets the two progress fields and the chunked reader updates them.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Strings;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.utli.EncryptUtil;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import lombok.SneakyThrows;

public class Archive {

    /**
     * 子文件上传 进度回调总值
     */
    public static final int ONEFILE_PROGRESS_MAX = 1000;

    /**
     * 默认文件读取大小100k
     */
    public static final int READ_CONTENT_LEN = 100 * 1024;

    /**
     * 归档各个文件基础信息
     */
    public static final String ARCHIVE_INFO_FILE_NAME = "info.json";

    /**
     * Total progress scale, set by writeTo to the file count times ONEFILE_PROGRESS_MAX, so three
     * files give 3000.
     */
    public int progressMaxValue;

    /**
     * Last per-file value handed to the listener, between 0 and ONEFILE_PROGRESS_MAX; it lets a
     * chunk that leaves the rounded value unchanged skip the callback.
     */
    public int progressCurrentValue;

    /**
     * Chunk buffer length in bytes for file-path reads; setBufferSize replaces it.
     */
    public int readContentLen = READ_CONTENT_LEN;
    public final List<ArchiveFile> dataFiles;
    public final ArchiveInfo archiveInfo;
    public String publicKey;
    public String ivParameter;

    /**
     * @param projectCode project code
     */
    public Archive(final String projectCode) {
        this.archiveInfo = new ArchiveInfo(projectCode);
        this.dataFiles = new ArrayList<>();
    }

    /**
     * 将file写到os中
     *
     * @param os       流
     * @param obj      待写入的文件
     * @param listener 进度监听器
     */
    @SneakyThrows
    private void writeFile2Zos(final FilterOutputStream os, final ArchiveFile obj,
            final OnProgressChangeListener<ArchiveInfo> listener) {
        // Three write paths are tried in order. A position-writing file writes itself. Otherwise a
        // null or empty origin path means the whole byte source is read into memory and written at
        // once. Otherwise the file is streamed in chunks, and only this last path reports
        // progress.
        if (obj.isPositionWrite()) {
            // 根据文件内容位置写入
            obj.writeBytesByPosition(os);
        } else {
            // 根据源文件写入
            if (Strings.isNullOrEmpty(obj.getOriginFilePath())) {
                // 给定的字节资源
                os.write(obj.getByteSource().read());
            } else {
                // 从指定的文件路径中读取写入
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(obj.getOriginFilePath());
                    // available() is taken as the file length before reading; for an empty file
                    // the loop ends at once because read returns -1.
                    double totalLength = inputStream.available();
                    byte[] content = new byte[readContentLen];
                    int hasReadLength = 0;
                    int len;
                    // 循环读取文件
                    int realReadLen;
                    // read returns -1 at end of file, and each chunk of realReadLen bytes goes
                    // straight into the current zip entry.
                    while ((realReadLen = inputStream.read(content)) >= 0) {
                        // 写入文件
                        os.write(content, 0, realReadLen);
                        hasReadLength = hasReadLength + realReadLen;
                        // Progress is the fraction read scaled to 1000. With 250000 bytes and a
                        // 102400-byte buffer, the three chunks give 409, 819 and 1000.
                        len = (int) ((hasReadLength / totalLength) * ONEFILE_PROGRESS_MAX);
                        // callback
                        if (listener != null && progressCurrentValue != len) {
                            progressCurrentValue = len;
                            listener.onProgress(len, progressMaxValue);
                        }
                    }
                } finally {
                    // The input file is closed even when a read or write throws.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
        }
    }

    /**
     * 添加文件
     *
     * @param zipFile 待添加文件
     */
    public void add(ResearchArchiveFile zipFile) {
        // The same object enters both the file list and the manifest. The manifest skips an entry
        // equal to one it already holds, while the file list does not.
        this.dataFiles.add(zipFile);
        this.archiveInfo.addFileInfo(zipFile);
    }

    /**
     * 归档对象
     *
     * @return 归档对象
     */
    public ArchiveInfo getArchiveInfo() {
        return archiveInfo;
    }

    /**
     * get dataFiles
     *
     * @return 文件列表
     */
    public List<ArchiveFile> getDataFiles() {
        return dataFiles;
    }

    /**
     * 设置单次文件读取大小
     *
     * @param bufferSize buffersize
     */
    public void setBufferSize(int bufferSize) {
        // The value is in kilobytes: 100 gives 102400 bytes.
        this.readContentLen = bufferSize * 1024;
    }

    public void setIvParameter(String ivParameter) {
        this.ivParameter = ivParameter;
    }

    /**
     * 设置公钥
     *
     * @param publicKey public key
     */
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * 设置上传的唯一标志
     *
     * @param uploadId upload id
     * @return Archive
     */
    public Archive setUploadId(String uploadId) {
        // Returns this so the call can be chained.
        this.archiveInfo.setUploadId(uploadId);
        return this;
    }

    /**
     * 将归档数据写进os中
     *
     * @param os 外部输出流
     * @return zos
     */
    public ZipOutputStream writeTo(final OutputStream os) {
        // Same as writeTo with a null listener, so no progress or success callbacks fire.
        return writeTo(os, null);
    }

    /**
     * 将归档数据写进os中
     *
     * @param oss      外部输出流
     * @param listener 进度回调
     * @return zos
     */
    @SneakyThrows
    public ZipOutputStream writeTo(final OutputStream oss,
            OnProgressChangeListener<ArchiveInfo> listener) {
        // 初始化进度总值
        this.progressMaxValue = this.dataFiles.size() * ONEFILE_PROGRESS_MAX;
        this.progressCurrentValue = 0;

        ZipOutputStream zos;
        // 加密zipos
        if (!Strings.isNullOrEmpty(this.publicKey)) {
            Cipher cipher = EncryptUtil.initAESCipher(this.publicKey, this.ivParameter);
            zos = new ZipOutputStream(new CipherOutputStream(oss, cipher));
        } else {
            zos = new ZipOutputStream(oss);
        }
        try {
            // info文件
            zos.putNextEntry(new ZipEntry(ARCHIVE_INFO_FILE_NAME));
            // A clone of the manifest is serialized with Gson as UTF-8 JSON and becomes the first
            // entry, listing every added file.
            zos.write(GsonUtils.GSON.toJson(this.archiveInfo.clone()).getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
            // 各个文件
            for (final ArchiveFile obj : dataFiles) {
                zos.putNextEntry(new ZipEntry(obj.getFilename()));
                writeFile2Zos(zos, obj, listener);
                zos.closeEntry();
            }
            // onSuccess fires only after every entry was written without an exception.
            if (listener != null) {
                listener.onSuccess(this.archiveInfo);
            }
        } finally {
            // Closing the zip stream also closes the cipher and the caller's stream beneath it,
            // which lets the cipher write its final block. The returned stream is therefore
            // already closed.
            zos.close();
        }
        return zos;
    }
}
