/*
 * Gson body that wraps one text string under the key text.
 */
package com.huawei.hiresearch.bridge.model.ocr;

import com.google.gson.annotations.SerializedName;

/**
 * 待校正的检验报告识别原文
 */
public class RawInfo {
    @SerializedName("text")
    public String text;

    public RawInfo() {
    }

    /**
     * Stores the text as given.
     */
    public RawInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
