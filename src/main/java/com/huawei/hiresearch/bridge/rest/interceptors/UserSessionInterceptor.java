/*
 * Adds the Bridge-Session token to each outgoing request from the UserSessionInfoManager it shares
 * with AuthenticationHandler, which replaces the session after a 401 so the next request picks up
 * the new token.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Attaches the session token. retrieveSession signs in when there is no session and refreshes
 * an expired one before the request goes out; with no session the request goes without a token
 * and the server answers 401.
 */
public class UserSessionInterceptor implements Interceptor {
    /**
     * 会话令牌请求头
     */
    public static final String SESSION_TOKEN_HEADER = "Bridge-Session";

    public final UserSessionInfoManager userSessionInfoManager;

    public UserSessionInterceptor(UserSessionInfoManager userSessionInfoManager) {
        this.userSessionInfoManager = userSessionInfoManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Without a manager every request goes out unchanged.
        if (userSessionInfoManager != null) {
            // Runs on the calling thread for every request, so a request may wait while
            // retrieveSession obtains a session.
            UserSessionInfo session = userSessionInfoManager.retrieveSession();
            // An empty token counts as no session, so the header is never sent blank.
            if (session != null && !Strings.isNullOrEmpty(session.getSessionToken())) {
                request = request.newBuilder().header(SESSION_TOKEN_HEADER, session.getSessionToken()).build();
            }
        }
        return chain.proceed(request);
    }
}
