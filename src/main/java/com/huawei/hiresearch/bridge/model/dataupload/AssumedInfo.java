/*
 * Carries the access details for an upload: an endpoint, an access key id, a secret held only in
 * encrypted form, a security token and an expiry string. Each field maps to the JSON key named in
 * its annotation. Gson can fill it through the no-argument constructor, or callers can build it
 * with the five-argument one.
 */
package com.huawei.hiresearch.bridge.model.dataupload;

import com.google.gson.annotations.SerializedName;

/**
 * assumed info
 *
 */
public class AssumedInfo {
    @SerializedName("endpoint")
    public String endpoint;

    @SerializedName("accessKeyId")
    public String accessKeyId;

    /**
     * The nested object holds the secret only as an encryptedSecret string plus its ivParameter,
     * so nothing in this class exposes it as plain text.
     */
    @SerializedName("encryptedKeySecret")
    public EncryptedSecertInfo encryptedKeySecret;

    @SerializedName("securityToken")
    public String securityToken;

    /**
     * Kept as the raw string from JSON; nothing here parses it or checks it as a time.
     */
    @SerializedName("expires")
    public String expires;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public EncryptedSecertInfo getEncryptedKeySecret() {
        return encryptedKeySecret;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpires() {
        return expires;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setEncryptedKeySecret(EncryptedSecertInfo encryptedKeySecret) {
        this.encryptedKeySecret = encryptedKeySecret;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public AssumedInfo(String endpoint, String accessKeyId, EncryptedSecertInfo encryptedKeySecret,
                       String securityToken, String expires) {
        this.endpoint = endpoint;
        this.accessKeyId = accessKeyId;
        this.encryptedKeySecret = encryptedKeySecret;
        this.securityToken = securityToken;
        this.expires = expires;
    }

    /**
     * Leaves every field null until Gson or the setters fill them.
     */
    public AssumedInfo() {
    }
}
