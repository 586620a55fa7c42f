/*
 * Routes sign-in, session storage and sign-out to an AuthenticationService, picking the service
 * call by the runtime type of the SignIn it is given, and derives expiry and signed-in status from
 * the session that service returns. The provider keeps no session state of its own, so every read
 * and write goes through the service passed at construction. Several methods carry
 * @SignatureTrace, and the class is built on SignatureVerify with an Android Context.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.log.Logger;

import io.reactivex.Observable;

public class AuthenticationProvider extends SignatureVerify {
    public static final String MODULE_TAG = "Authentication";

    public final AuthenticationService authenticationService;

    public AuthenticationProvider(Context context, AuthenticationService authenticationService) {
        super(context);
        this.authenticationService = authenticationService;
    }

    @SignatureTrace    
    public Observable<UserSessionResp> signIn(SignIn input) {
        // Stays null when input is none of the three handled types, including a plain SignIn or
        // null, so signIn then returns null instead of an Observable.
        Observable<UserSessionResp> observable = null;
        if (input instanceof HWSignIn) {
            HWSignIn useraccount = (HWSignIn) input;
            Logger.d(MODULE_TAG, "signIn", "huawei account {0} sign in.", new String[] {useraccount.getHwOpenId()});
            observable = authenticationService.signInByHWAccountInfo(useraccount);
        } else if (input instanceof MobileSignIn){
            Logger.d(MODULE_TAG, "signIn", "mobile account sign in.");
            observable = authenticationService.signInByMobile((MobileSignIn) input);
        } else if (input instanceof HWMobileSignIn) {
            Logger.d(MODULE_TAG, "signIn", "huawei mobile account sign in.");
            observable = authenticationService.signInByMobileWithHWAccount((HWMobileSignIn) input);
        }
        return observable;
    }

    public UserSessionInfo getUserSessionInfo() {
        return authenticationService.getUserSessionInfo();
    }

    @SignatureTrace
    public void setUserSessionInfo(UserSessionInfo session) {
        // A new empty SignIn is passed with the session; onClearSession makes the same call with a
        // null session.
        authenticationService.setUserSessionInfo(new SignIn(), session);
    }

    @SignatureTrace
    public void onClearSession() {
        authenticationService.setUserSessionInfo(new SignIn(), null);
    }

    public void signOut() {
        Logger.d(MODULE_TAG, "signOut", "huawei account signOut.");
        authenticationService.signOut();
    }
    
    @SignatureTrace
    public SignIn getSign() {
        return authenticationService.getSign();
    }

    @SignatureTrace
    public String getHealthCode() {
        return authenticationService.getHealthCode();
    }

    /**
     * Worked example: with expireAt 5000, a clock reading of 5000 gives false and 5001 gives true,
     * since the test is strictly greater.
     */
    public boolean isExpired() {
        final UserSessionInfo session = getUserSessionInfo();
        // expireAt is compared with System.currentTimeMillis(), so it is treated as epoch
        // milliseconds. A missing session counts as expired; a session without expireAt does not.
        return session == null || (session.getExpireAt() != null && System.currentTimeMillis() > session.getExpireAt());
    }
    
    public boolean isSignedIn() {
        // Being signed in needs a non-null SignIn, a session, an authenticated flag and a
        // non-empty token. Expiry is not checked here, so isExpired may be true at the same time.
        if (getSign() == null) {
            return false;
        }
        final UserSessionInfo session = getUserSessionInfo();
        return session != null && session.getAuthenticated() && !Strings.isNullOrEmpty(session.getSessionToken());
    }


}
