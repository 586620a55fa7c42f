// Stands in for com.huawei.hms.support.hwid.service.HuaweiIdAuthService of the Huawei ID sign-in service (not served by the registry).
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Sign-in for one set of params. No account service runs on this device, so a silent sign-in
 * always fails and the user must go through the sign-in screen.
 */
public class HuaweiIdAuthService {
    private final HuaweiIdAuthParams params;

    public HuaweiIdAuthService(HuaweiIdAuthParams params) {
        this.params = params;
    }

    public Task<AuthHuaweiId> silentSignIn() {
        return Task.ofException(new ApiException(HuaweiIdAuthManager.SIGN_IN_REQUIRED, "sign in required"));
    }

    /**
     * The intent that opens the account's sign-in screen; its result comes back to the caller's
     * onActivityResult for HuaweiIdAuthManager.parseAuthResultFromIntent.
     */
    public Intent getSignInIntent() {
        return new Intent(HuaweiIdAuthManager.ACTION_SIGN_IN)
                .putExtra(HuaweiIdAuthManager.EXTRA_ACCESS_TOKEN, params.isAccessToken());
    }
}
