// Stands in for com.huawei.hms.support.hwid.HuaweiIdAuthManager of the Huawei ID sign-in service (not served by the registry).
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    public static final int SIGN_IN_REQUIRED = 2001;
    public static final int SIGN_IN_CANCELLED = 2012;
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";

    /**
     * The activity is ignored here, whereas the real manager ties the returned service to it.
     */
    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(params);
    }

    /**
     * Reads the account the sign-in screen returned: extras "openId" (required), "unionId",
     * "accessToken", "displayName", "email", "avatarUri". No data or no openId means the user left
     * the screen without signing in.
     */
    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data == null ? null : data.getStringExtra("openId");
        if (openId == null) {
            return Task.ofException(new ApiException(SIGN_IN_CANCELLED, "sign in cancelled"));
        }
        return Task.ofResult(new AuthHuaweiId(openId, data.getStringExtra("unionId"),
                data.getStringExtra(EXTRA_ACCESS_TOKEN), data.getStringExtra("displayName"),
                data.getStringExtra("email"), data.getStringExtra("avatarUri")));
    }
}
