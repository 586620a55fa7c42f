/*
 * Signs users in through AuthenticationApi, choosing the endpoint by the type of sign-in, and
 * keeps the result in two places: persistent UserAccountDao storage and the in-memory
 * UserSessionInfoManager of the ApiClient. Every successful sign-in, and setUserSessionInfo, goes
 * through holdUserInfo. Reads check the manager first and fall back to the DAO, so a stored
 * session is still found after the in-memory one is lost. Each sign-in observable emits a
 * UserSessionResp holding the session on success. A BridgeServiceException becomes a
 * UserSessionResp flagged false, and any other error reaches the subscriber as onError. signOut
 * clears both stores.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.api.AuthenticationApi;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.storage.file.UserAccountDao;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * authentication service
 *
 */
public class AuthenticationService {
    public static final String TAG = "Authentication";

    /**
     * Set only when the constructor gets a non-null provider. The session methods call it without
     * a null check, so they need a provider.
     */
    public ApiClient apiClientProvider = null;

    /**
     * Persistent store consulted whenever the in-memory manager is missing or empty. holdUserInfo
     * and the read methods use it without a null check.
     */
    public UserAccountDao accountDAO;

    /**
     * authentication Api obj
     */
    public AuthenticationApi authenticationApi;


    /**
     * create obj authenticationService
     *
     * @param provider provider
     * @param accountDAO accountDAO
     */
    public AuthenticationService(ApiClient provider, UserAccountDao accountDAO) {

        // With a null provider, both apiClientProvider and authenticationApi stay null, and every
        // sign-in call would then fail on dereference.
        if (provider != null) {
            apiClientProvider = provider;
            authenticationApi = provider.getClient(AuthenticationApi.class);
        }
        if (accountDAO != null) {
            this.accountDAO = accountDAO;
        }
    }


    /**
     * Writes the DAO first, then the manager when one exists, so both hold the same sign-in and
     * session objects. Later reads return this pair regardless of which store answers.
     */
    private void holdUserInfo(final SignIn keySign, final UserSessionInfo session) {
        accountDAO.setKeySignIn(keySign);
        accountDAO.setUserSessionInfo(session);

        final UserSessionInfoManager sessionManager = apiClientProvider.getUserSessionInfoProvider();

        // Without a manager, only the DAO keeps the session, and the read methods still find it
        // through their fallback.
        if (sessionManager != null) {
            sessionManager.setSession(session);
            sessionManager.setSignIn(keySign);

        }
    }

    /**
     * get authentication Api
     *
     * @return authenticationApi
     */
    public AuthenticationApi getAuthenticationApi() {
        return authenticationApi;
    }


    /**
     * get health code from login info
     *
     * @return health code
     */
    public String getHealthCode() {
        // Returns null when neither store has a session.
        final UserSessionInfo session = getUserSessionInfo();
        return session == null ? null : session.getHealthCode();
    }

    /**
     * get sign in info from session, else from storage
     *
     * @return key
     */
    public SignIn getSign() {
        SignIn keySign = null;
        // The manager is asked for its sign-in. A missing manager or a null sign-in falls through
        // to the DAO copy.
        if (apiClientProvider.getUserSessionInfoProvider() != null) {
            keySign = apiClientProvider.getUserSessionInfoProvider().getSignIn();
        }
        if (keySign == null) {
            return accountDAO.getKeySign();
        }
        return keySign;
    }

    /**
     * get UserSessionInfo
     *
     * @return UserSessionInfo
     */
    public UserSessionInfo getUserSessionInfo() {

        UserSessionInfo session = null;

        final UserSessionInfoManager sessionManager = apiClientProvider.getUserSessionInfoProvider();

        // A manager holding a null session is treated the same as no manager, and the DAO is read
        // instead.
        if (sessionManager != null) {
            session = sessionManager.getSession();
            if (session != null) {
                return session;
            }
        }
        return accountDAO.getUserSessionInfo();
    }

    /**
     * check user consented
     *
     * @return true if user consented, else false
     */
    public boolean isConsented() {
        final UserSessionInfo session = getUserSessionInfo();
        // Returns false when no session exists in either store.
        return session != null && session.getConsented();
    }

    /**
     * set UserSessionInfo
     *
     * @param signIn    signIn
     * @param sessionInfo sessionInfo
     */
    public void setUserSessionInfo(SignIn signIn, UserSessionInfo sessionInfo) {
        // Uses the same storage path as a successful sign-in, so it can restore a session without
        // a network call.
        holdUserInfo(signIn, sessionInfo);
    }

    /**
     * signIn
     *
     * @param signIn signIn
     * @return observable of UserSessionResp
     */
    public Observable<UserSessionResp> signIn(SignIn signIn) {
        Observable<UserSessionInfo> result = null;
        // Dispatches on the runtime type in this order: HWSignIn, then MobileSignIn, then
        // HWMobileSignIn. The first match wins.
        if (signIn instanceof HWSignIn) {
            result = authenticationApi.signInByHWAccountInfo((HWSignIn) signIn);
        }
        else if (signIn instanceof MobileSignIn) {
            result = authenticationApi.signInByMobile((MobileSignIn) signIn);
        }
        else if (signIn instanceof HWMobileSignIn) {
            result = authenticationApi.signInByMobileWithHWAccount((HWMobileSignIn) signIn);
        }
        else {
            // Any other SignIn type, or null, returns a null observable instead of an error, so
            // callers must check before subscribing.
            return null;
        }

        // Stores the session before emitting it, so any subscriber that sees success also finds
        // the session through getUserSessionInfo.
        return result.flatMap((Function<UserSessionInfo, ObservableSource<UserSessionResp>>) userSessionInfo -> {
            holdUserInfo(signIn, userSessionInfo);
            return Observable.just(new UserSessionResp().setData(userSessionInfo))
                    .cache();
        })
                .onErrorResumeNext((Function<Throwable, ObservableSource<UserSessionResp>>) error -> {
                    Logger.e(TAG, "signInByMobileWithHWAccount", "sign in failed.", error);
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException ex = (BridgeServiceException) error;
                        UserSessionResp resp = new UserSessionResp(ex.getStatusCode()
                                , ex.getCode()
                                , ex.getMessage()
                                , false);
                        return Observable.just(resp)
                                .cache();
                    }
                    return Observable.error(error);
                })
                .compose(new DefaultTransformer<UserSessionResp>());
    }

    /**
     * signInByHWAccountInfo
     *
     * @param hwSignIn hwSignIn
     * @return observable of UserSessionResp
     */
    public Observable<UserSessionResp> signInByHWAccountInfo(HWSignIn hwSignIn) {
        // Same pipeline as signIn, with the HWSignIn endpoint fixed.
        return authenticationApi.signInByHWAccountInfo(hwSignIn)
                .flatMap((Function<UserSessionInfo, ObservableSource<UserSessionResp>>) userSessionInfo -> {
                    holdUserInfo(hwSignIn, userSessionInfo);
                    return Observable.just(new UserSessionResp().setData(userSessionInfo))
                            .cache();
                })
                .onErrorResumeNext((Function<Throwable, ObservableSource<UserSessionResp>>) error -> {
                    Logger.e(TAG, "signInByHWAccountInfo", "sign in huaweiw acount failed.", error);
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException ex = (BridgeServiceException) error;
                        UserSessionResp resp = new UserSessionResp(ex.getStatusCode()
                                , ex.getCode()
                                , ex.getMessage()
                                , false);
                        return Observable.just(resp)
                                .cache();
                    }
                    return Observable.error(error);
                })
                .compose(new DefaultTransformer<UserSessionResp>());
    }

    /**
     * signInByMobile
     *
     * @param mobileSignIn mobileSignIn
     * @return observable_UserSessionResp
     */
    public Observable<UserSessionResp> signInByMobile(MobileSignIn mobileSignIn) {
        // Same pipeline as signIn, with the mobile endpoint fixed.
        return authenticationApi.signInByMobile(mobileSignIn)
                .flatMap((Function<UserSessionInfo, ObservableSource<UserSessionResp>>) userSessionInfo -> {
                    holdUserInfo(mobileSignIn, userSessionInfo);
                    return Observable.just(new UserSessionResp().setData(userSessionInfo))
                            .cache();
                })
                .onErrorResumeNext((Function<Throwable, ObservableSource<UserSessionResp>>) error -> {
                    Logger.e(TAG, "signInByMobile", "sign in mobile acount failed.", error);
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException ex = (BridgeServiceException) error;
                        UserSessionResp resp = new UserSessionResp(ex.getStatusCode()
                                , ex.getCode()
                                , ex.getMessage()
                                , false);
                        return Observable.just(resp)
                                .cache();
                    }
                    return Observable.error(error);
                })
                .compose(new DefaultTransformer<UserSessionResp>());
    }

    /**
     * signInByMobileWithHWAccount
     *
     * @param hwmobileSignIn hwmobileSignIn
     * @return observable_UserSessionResp
     */
    public Observable<UserSessionResp> signInByMobileWithHWAccount(HWMobileSignIn hwmobileSignIn) {
        // Same pipeline as signIn, using the endpoint that combines mobile with an HW account.
        return authenticationApi.signInByMobileWithHWAccount(hwmobileSignIn)
                .flatMap((Function<UserSessionInfo, ObservableSource<UserSessionResp>>) userSessionInfo -> {
                    holdUserInfo(hwmobileSignIn, userSessionInfo);
                    return Observable.just(new UserSessionResp().setData(userSessionInfo))
                            .cache();
                })
                .onErrorResumeNext((Function<Throwable, ObservableSource<UserSessionResp>>) error -> {
                    Logger.e(TAG, "signInByMobileWithHWAccount", "sign in mobile with hwacount failed.", error);
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException ex = (BridgeServiceException) error;
                        UserSessionResp resp = new UserSessionResp(ex.getStatusCode()
                                , ex.getCode()
                                , ex.getMessage()
                                , false);
                        return Observable.just(resp)
                                .cache();
                    }
                    return Observable.error(error);
                })
                .compose(new DefaultTransformer<UserSessionResp>());
    }

    /**
     * signOut
     */
    public void signOut() {

        // Clears the in-memory session and sign-in first, then the persisted copies. Unlike the
        // read methods, this checks accountDAO for null.
        if (apiClientProvider.getUserSessionInfoProvider() != null) {
            apiClientProvider.getUserSessionInfoProvider().setSession(null);
            apiClientProvider.getUserSessionInfoProvider().setSignIn(null);
        }
        if (accountDAO != null) {
            accountDAO.clearKeySignIn();
            accountDAO.clearUserSessionInfo();
        }
    }

}
