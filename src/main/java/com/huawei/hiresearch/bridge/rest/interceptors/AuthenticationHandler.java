/*
 * Keeps calls of one OkHttp client authenticated after a 401: intercept lets requests through, and
 * OkHttp calls authenticate with the rejected response. authenticate shares the
 * UserSessionInfoManager with UserSessionInterceptor and locks on it, so a token rejected by
 * several calls at once is cleared only once, and the later calls pick up the session the first
 * one obtained.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * On a 401 the session that was sent is dropped and a new one is obtained by signing in again
 * with the stored SignIn; the request is then retried once with the new token.
 */
public class AuthenticationHandler implements AuthenticatorInterceptor {
    public static final String TAG = "AuthenticationHandler";

    public final UserSessionInfoManager userSessionInfoManager;

    public AuthenticationHandler(UserSessionInfoManager userSessionInfoManager) {
        this.userSessionInfoManager = userSessionInfoManager;
    }

    /**
     * Requests pass through unchanged; the 401 handling happens in authenticate, which OkHttp
     * calls below the interceptors.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Only one retry: a second 401 for the same call is returned to the caller.
        if (userSessionInfoManager == null || response.priorResponse() != null) {
            return null;
        }
        // Null when the request went out without a token; nullToEmpty below then makes the
        // comparison fail, so nothing is cleared.
        String sentToken = response.request().header(UserSessionInterceptor.SESSION_TOKEN_HEADER);
        UserSessionInfo session;
        // Compare, clear and retrieve run as one step under this lock; without it two threads
        // could each clear the session and sign in twice.
        synchronized (userSessionInfoManager) {
            UserSessionInfo current = userSessionInfoManager.getSession();
            // Another call may already have replaced the rejected token; then that one is reused.
            if (current != null && Strings.nullToEmpty(sentToken).equals(current.getSessionToken())) {
                Logger.i(TAG, "authenticate", "session rejected, signing in again.");
                userSessionInfoManager.setSession(null);
            }
            // Example: two calls both sent token A; the first clears A and gets B, the second
            // finds B, not A, and reuses B.
            session = userSessionInfoManager.retrieveSession();
        }
        // Returning null tells OkHttp to stop and hand the 401 to the caller.
        if (session == null || Strings.isNullOrEmpty(session.getSessionToken())) {
            return null;
        }
        // header() replaces the old token on a copy of the original request, keeping method, URL
        // and body.
        return response.request().newBuilder()
            .header(UserSessionInterceptor.SESSION_TOKEN_HEADER, session.getSessionToken())
            .build();
    }
}
