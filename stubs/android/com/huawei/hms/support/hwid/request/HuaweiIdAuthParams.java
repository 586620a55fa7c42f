// Stands in for com.huawei.hms.support.hwid.request.HuaweiIdAuthParams of the Huawei ID sign-in service (not served by the registry).
package com.huawei.hms.support.hwid.request;

/**
 * What a sign-in asks for; the app asks for the default scopes plus an access token.
 */
public class HuaweiIdAuthParams {
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams(false);

    private final boolean accessToken;

    HuaweiIdAuthParams(boolean accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isAccessToken() {
        return accessToken;
    }
}
