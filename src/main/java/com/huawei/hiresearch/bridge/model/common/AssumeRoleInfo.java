/*
 * Holds a credential set: access key id, access key secret, security token, expiration and
 * endpoint, filled by Gson from the JSON keys accessKeyId, accessKeySecret, securityToken,
 * expiration and endpoint. Values are kept as plain strings with no checks, and toString masks the
 * secret and the token.
 */
package com.huawei.hiresearch.bridge.model.common;

import com.google.gson.annotations.SerializedName;

public class AssumeRoleInfo {
    @SerializedName(value = "accessKeyId")
    public String accessId;
    @SerializedName(value = "accessKeySecret")
    public String accessKey;
    @SerializedName(value = "securityToken")
    public String securityToken;
    /**
     * Kept as an unparsed string; nothing here compares it with the current time.
     */
    @SerializedName(value = "expiration")
    public String expiration;
    @SerializedName(value = "endpoint")
    public String endpoint;

    /**
     * Sets three fields to null explicitly; securityToken and expiration keep their default null.
     */
    public AssumeRoleInfo() {
        accessId = null;
        accessKey = null;
        endpoint = null;
    }

    /**
     * Parameter order puts endpoint before expiration, unlike the field order; all five are
     * strings, so a swap compiles without error.
     */
    public AssumeRoleInfo(String accessId,
                          String accessKey,
                          String securityToken, String endpoint,
                          String expiration) {
        this.accessId = accessId;
        this.accessKey = accessKey;
        this.securityToken = securityToken;
        this.expiration = expiration;
        this.endpoint = endpoint;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    /**
     * A null value prints as the word null, so a missing secret or token reads as null while a
     * present one reads as ****.
     */
    @Override
    public String toString() {
        // Masks accessKey and securityToken, writes the other field values as is, and the header
        // reads "AccountInfo" rather than this class name.
        return "class " + "AccountInfo" + " {\n" + "    accessId: " + accessId + "\n" + "    accessKey: " + (accessKey == null ? null : "****") + "\n" + "    securityToken: " + (securityToken == null ? null : "****") + "\n" + "    endpoint: " + endpoint + "\n" + "    expiration: " + expiration + "\n" + "}";
    }
}
