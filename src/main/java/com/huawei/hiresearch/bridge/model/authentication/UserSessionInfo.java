/*
 * Session state with tokens, expiry, health code and four flags. The two Boolean flags start
 * false, but a setter or an explicit JSON null can make them null, so their getters fold null into
 * false. The two binding flags are primitive and can never be null.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * 用户会话信息，既是服务端登录/刷新接口的响应体，也按 JSON 存入 UserAccountDao。
 * expireAt 为毫秒时间戳。
 */
public class UserSessionInfo {
    @SerializedName("sessionToken")
    public String sessionToken;

    @SerializedName("reauthToken")
    public String reauthToken;

    /**
     * Boxed, so a response without expireAt leaves it null. getExpireAt can then return null,
     * while setExpireAt only accepts a primitive long.
     */
    @SerializedName("expireAt")
    public Long expireAt;

    @SerializedName("healthCode")
    public String healthCode;

    /**
     * Initialized to false, so an object built with the no-arg constructor reads false before any
     * value is set.
     */
    @SerializedName("authenticated")
    public Boolean authenticated = false;

    @SerializedName("consented")
    public Boolean consented = false;

    /**
     * Primitive, so an unset flag is false and there is no null case to handle.
     */
    @SerializedName("mobileBinded")
    public boolean mobileBinded;

    @SerializedName("hwAccountBinded")
    public boolean hwAccountBinded;

    public UserSessionInfo() {
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getReauthToken() {
        return reauthToken;
    }

    public void setReauthToken(String reauthToken) {
        this.reauthToken = reauthToken;
    }

    public Long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    /**
     * A missing value counts as false.
     */
    public Boolean getAuthenticated() {
        // Declared as Boolean but never returns null; the null check guards the unboxing.
        return authenticated != null && authenticated;
    }

    public void setAuthenticated(Boolean authenticated) {
        this.authenticated = authenticated;
    }

    /**
     * A missing value counts as false.
     */
    public Boolean getConsented() {
        return consented != null && consented;
    }

    public void setConsented(Boolean consented) {
        this.consented = consented;
    }

    public boolean isMobileBinded() {
        return mobileBinded;
    }

    public void setMobileBinded(boolean mobileBinded) {
        this.mobileBinded = mobileBinded;
    }

    public boolean isHwAccountBinded() {
        return hwAccountBinded;
    }

    public void setHwAccountBinded(boolean hwAccountBinded) {
        this.hwAccountBinded = hwAccountBinded;
    }
}
