/*
 * Bundles the OCR service access details with the storage details of a medical report. Gson maps
 * each part through the JSON key given in `@SerializedName`.
 */
package com.huawei.hiresearch.bridge.model.dataupload.ocr;

import com.google.gson.annotations.SerializedName;

public class MedicalReportOcrConfig {

    @SerializedName("ocrInfo")
    public OcrInfo ocrInfo;

    @SerializedName("storageInfo")
    public StorageInfo storageInfo;

    public MedicalReportOcrConfig() {
    }

    /**
     * The storage details come first here, in the reverse of the field order.
     */
    public MedicalReportOcrConfig(StorageInfo storageInfo, OcrInfo ocrInfo) {
        this.storageInfo = storageInfo;
        this.ocrInfo = ocrInfo;
    }

    public OcrInfo getOcrInfo() {
        return ocrInfo;
    }

    public StorageInfo getStorageInfo() {
        return storageInfo;
    }

    public void setOcrInfo(OcrInfo ocrInfo) {
        this.ocrInfo = ocrInfo;
    }

    public void setStorageInfo(StorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }
}
