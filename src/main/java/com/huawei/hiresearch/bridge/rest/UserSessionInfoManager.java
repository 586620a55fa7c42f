package com.huawei.hiresearch.bridge.rest;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.bridge.listeners.OnRefreshToken;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.RefreshAppUserAuthReq;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.api.AuthenticationApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.rest.exceptions.ConsentRequiredException;
import com.huawei.hiresearch.bridge.storage.file.UserAccountDao;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;

import java.io.IOException;

import retrofit2.Response;

/**
 * This class is responsible for keeping track of user session data and changes in user
 * consent status. The service APIs that rely on the state maintained by Provider
 * will use it to validate client requests and make appropriate requests for data that
 * might have changed as the result of a service event.
 */
public class UserSessionInfoManager {
    public static final String TAG = UserSessionInfoManager.class.getSimpleName();

    /**
     * 刷新token的时间偏移量
     */
    public final long aheadForExpire = 30 * 60 * 1000L; // 30 minutes

    public UserSessionInfo session;
    public SignIn signIn;
    public AuthenticationApi authenticationApi;
    public OnRefreshToken onRefreshToken;
    public UserAccountDao userAccountDao;

    public UserSessionInfoManager() {
    }

    public UserSessionInfoManager(AuthenticationApi authenticationApi) {
        this.authenticationApi = authenticationApi;
    }

    public UserSessionInfoManager(SignIn signIn) {
        this.signIn = signIn;
    }

    public UserSessionInfoManager(AuthenticationApi authenticationApi, SignIn signIn) {
        Preconditions.checkNotNull(authenticationApi);
        this.authenticationApi = authenticationApi;
        this.signIn = signIn;
    }

    public AuthenticationApi getAuthenticationApi() {
        return authenticationApi;
    }

    private String debugString() {
        return "userSessionInfoProvider[" + this.hashCode() + "]";
    }

    /**
     * 持久化当前session
     */
    private void holdUserSession() {
        // Without a DAO the session lives only in memory. A null session clears the stored copy
        // instead of leaving an old one behind.
        if (userAccountDao == null) {
            return;
        }
        Logger.i(TAG, "holdUserSession", "hold user session.");
        if (session != null) {
            userAccountDao.setUserSessionInfo(session);
        } else {
            userAccountDao.clearUserSessionInfo();
        }
    }

    /**
     * Does nothing, leaving the session as it is, when no AuthenticationApi is set. A null or
     * unrecognized SignIn clears the session, and a response without a body stores null.
     */
    private void signIn() throws IOException {
        try {
            if (authenticationApi == null) {
                return;
            }
            if (signIn instanceof HWSignIn) {
                Response<UserSessionInfo> execute
                    = authenticationApi.signInByHWAccountInfoSyn((HWSignIn)signIn).execute();
                UserSessionInfo userSessionInfo = execute.body();
                setSession(userSessionInfo);
            } else if (signIn instanceof MobileSignIn) {
                Response<UserSessionInfo> execute
                    = authenticationApi.signInByMobileSyn((MobileSignIn)signIn).execute();
                UserSessionInfo userSessionInfo = execute.body();
                setSession(userSessionInfo);
            } else if (signIn instanceof HWMobileSignIn) {
                Response<UserSessionInfo> execute
                    = authenticationApi.signInByMobileWithHWAccountSyn((HWMobileSignIn)signIn).execute();
                UserSessionInfo userSessionInfo = execute.body();
                setSession(userSessionInfo);
            } else {
                setSession(null);
            }
        } catch (ConsentRequiredException e) {
            // The session carried by the exception is kept instead of leaving none.
            Logger.e(TAG, "signIn", "signIn error.", e, new String[0]);
            setSession(e.getSession());
        }
    }

    /**
     * Get the current session.
     *
     * @return the current session, or null
     */
    public synchronized UserSessionInfo getSession() {
        return this.session;
    }

    public synchronized SignIn getSignIn() {
        return signIn;
    }

    /**
     * 刷新token，该方法同步执行
     *
     * @param reAuthToken reAuth token
     * @param healthCode health code
     */
    public void refresh(String reAuthToken, String healthCode) {
        // Not synchronized itself; retrieveSession calls it while holding this object's lock.
        // Requires authenticationApi to be set. The stored session is updated only when the server
        // returns a body and a session already exists; otherwise nothing changes.
        try {
            Logger.i(TAG, "refresh", "begin to refresh session.");
            RefreshAppUserAuthReq refreshAppUserAuthReq = new RefreshAppUserAuthReq();
            refreshAppUserAuthReq.setRefreshToken(reAuthToken);
            Response<UserSessionInfo> refreshTokenResp
                = authenticationApi.refreshToken(refreshAppUserAuthReq, healthCode).execute();
            UserSessionInfo returnSession;
            returnSession = refreshTokenResp.body();
            if (returnSession != null) {
                if (this.session != null) {
                    this.session.setSessionToken(returnSession.getSessionToken());
                    // after refresh session, set expire at when refresh session success
                    this.session.setExpireAt(returnSession.getExpireAt() - this.aheadForExpire);
                    this.session.setReauthToken(returnSession.getReauthToken());
                    holdUserSession();
                    if (this.onRefreshToken != null) {
                        this.onRefreshToken.onSuccess();
                    }
                }
            }
        } catch (IOException e) {
            // Network failures surface as a BridgeServiceException with code 4401, thrown
            // unchecked to whoever called retrieveSession.
            Logger.e(TAG, "refresh", "refreshToken error", e, new String[0]);
            String errMsg = ResManager.getString(4401);
            BridgeServiceException exception = new BridgeServiceException("4401", errMsg, e, null);
            exception.setStatusCode(4401);
            throw exception;
        } catch (ConsentRequiredException e) {
            // A consent-required refresh failure only notifies the listener, and the expired
            // session is left in place.
            Logger.e(TAG, "refresh", "refreshToken consentRequiredException error", e, new String[0]);
            if (this.onRefreshToken != null) {
                this.onRefreshToken.onFailure();
            }
        }
    }

    /**
     * Called by the {@link UserSessionInterceptor} when
     * sending API calls to get the session to set the Authorization header.
     * First checks to see if there is a current session and that the session is not expired. If there
     * is no session, then it will use the current SignIn information to get a UserSession object and return
     * the session token string from that. if there is no current SignIn, then this method returns null, which should
     * force the API call to fail with a 401 Invalid Credentials
     * <p>
     * If it cannot retrieve a session, then this method returns null, allowing the interceptor to pass the client
     * request through to the Bridge server. This should result in a 401 Invalid Credentials error from the Bridge API.
     *
     * @return A valid {@link UserSessionInfo} session, if one can be retrieved, or null.
     * @throws IOException if there is an error attempting to get a session from the server.
     */
    public synchronized UserSessionInfo retrieveSession() throws IOException {
        // Holds the lock across the network call, so concurrent requests wait and reuse one
        // sign-in or refresh instead of each starting its own.
        if (this.session == null) {
            Logger.i(TAG, "retrieveSession", debugString() + " signing in");
            signIn();
        } else {
            // 判断expire时间如果小于当前，则刷新token
            if (this.session.getExpireAt() != null && this.session.getExpireAt() <= System.currentTimeMillis()) {
                // Refresh needs both the reauth token and the health code. If either is empty, the
                // expired session is returned unchanged.
                if (!TextUtils.isEmpty(this.session.getReauthToken())) {
                    // 刷新session
                    if (!TextUtils.isEmpty(this.session.getHealthCode())) {
                        this.refresh(this.session.getReauthToken(), this.session.getHealthCode());
                    }
                }
            }
        }
        return this.session;
    }

    public void setAuthenticationApi(AuthenticationApi authenticationApi) {
        this.authenticationApi = authenticationApi;
    }

    /**
     * Updates the consent status of the current session and persists it.
     *
     * @param updatedStatus A {@link Boolean} that reflects the updates status of the client's consent.
     */
    public synchronized void setConsented(Boolean updatedStatus) {
        // With no session there is nothing to update, and the call is ignored.
        if (this.session != null) {
            this.session.setConsented(updatedStatus);
            holdUserSession();
        }
    }

    public void setOnRefreshToken(OnRefreshToken onRefreshToken) {
        this.onRefreshToken = onRefreshToken;
    }

    public synchronized void setSession(UserSessionInfo session) {
        String sessionToken = null;
        if (session != null) {
            sessionToken = session.getSessionToken();
        }
        Logger.d(TAG, "setSession", debugString());
        // The stored expiry is moved 30 minutes (1,800,000 ms) earlier so that retrieveSession
        // refreshes before the server rejects the token. For example, a server expireAt of
        // 5,000,000 is kept as 3,200,000. The argument itself is modified, so passing the same
        // object again shifts it another 30 minutes.
        if (session != null && session.getExpireAt() != null) {
            // expire early so the token is refreshed ahead of time
            session.setExpireAt(session.getExpireAt() - this.aheadForExpire);
        }
        this.session = session;
        holdUserSession();
    }

    public synchronized void setSessionHealthCode(String healthCode) {
        if (this.session != null) {
            this.session.setHealthCode(healthCode);
            holdUserSession();
        }
    }

    public synchronized void setSignIn(SignIn signIn) {

        this.signIn = signIn;
    }

    public void setUserAccountDao(UserAccountDao userAccountDao) {
        this.userAccountDao = userAccountDao;
    }
}
