// Stands in for com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper of the Huawei ID sign-in service (not served by the registry).
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    private boolean accessToken;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        accessToken = params.isAccessToken();
    }

    public HuaweiIdAuthParamsHelper setAccessToken() {
        accessToken = true;
        return this;
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(accessToken);
    }
}
