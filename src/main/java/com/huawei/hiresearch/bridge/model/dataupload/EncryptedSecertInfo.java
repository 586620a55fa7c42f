/*
 * Holds a secret in encrypted form together with its initialization vector, both as strings under
 * the JSON keys encryptedSecret and ivParameter.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * encrypted secret info
 *
 */
public class EncryptedSecertInfo {
    @SerializedName("encryptedSecret")
    public String encryptedSecret;

    @SerializedName("ivParameter")
    public String ivParameter;

    public String getEncryptedSecret() {
        return encryptedSecret;
    }

    public String getIvParameter() {
        return ivParameter;
    }

    public void setEncryptedSecret(String encryptedSecret) {
        this.encryptedSecret = encryptedSecret;
    }

    public void setIvParameter(String ivParameter) {
        this.ivParameter = ivParameter;
    }

    /**
     * The two strings travel together because the ciphertext can only be decrypted with the IV it
     * was encrypted with.
     */
    public EncryptedSecertInfo(String encryptedSecret, String ivParameter) {
        this.encryptedSecret = encryptedSecret;
        this.ivParameter = ivParameter;
    }

    public EncryptedSecertInfo() {
    }
}
