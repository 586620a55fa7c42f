package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.metadata.BinaryMetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * upload info for binary data
 *
 */
public class BinaryDataUploadInfo {
    /**
     * filename list
     */
    public List<String> fileNames = new ArrayList<>();

    public BinaryMetadata metadata;

    public boolean compress;

    public boolean encrypt;

    /**
     * set isCompress
     *
     * @param compress boolean for compress
     */
    private void setCompress(boolean compress) {
        this.compress = compress;
    }


    /**
     * set isEncrypt
     *
     * @param encrypt boolean for encrypt
     */
    private void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    /**
     * set fileNames
     *
     * @param fileNames list of file names
     */
    private void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public BinaryMetadata getMetadata() {
        return metadata;
    }

    /**
     * check isCompress
     *
     * @return compress
     */
    public boolean isCompress() {
        return compress;
    }

    /**
     * check isEncrypt
     *
     * @return encrypt
     */
    public boolean isEncrypt() {
        return encrypt;
    }

    public void setMetadata(BinaryMetadata metadata) {
        this.metadata = metadata;
    }

    public BinaryDataUploadInfo(List<String> fileNames, BinaryMetadata metadata) {
        // Defaults to both compressing and encrypting.
        this(fileNames, metadata, true, true);
    }

    /**
     * binary upload info
     *
     * @param fileNames file names list
     * @param metadata binary meta data
     * @param compress boolean for compress
     * @param encrypt boolean for encrypt, only honoured when compress is set
     */
    public BinaryDataUploadInfo(List<String> fileNames, BinaryMetadata metadata, boolean compress, boolean encrypt) {
        this.fileNames = fileNames;
        this.metadata = metadata;
        this.compress = compress;
        // Encryption requires compression. (compress=false, encrypt=true) stores encrypt=false,
        // while (true, true) keeps both true. Direct writes to the public field bypass this rule.
        this.encrypt = compress ? encrypt : false;
    }

    /**
     * Leaves both flags false, metadata null and fileNames an empty list.
     */
    public BinaryDataUploadInfo() {
    }
}
