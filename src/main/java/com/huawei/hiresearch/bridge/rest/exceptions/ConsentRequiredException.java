/*
 * Signals a failed service call with HTTP status 412 and carries the user session that came with
 * it, so a caller can keep that session while it handles the error.
 */
package com.huawei.hiresearch.bridge.rest.exceptions;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;

/**
 * 同意异常
 */
public class ConsentRequiredException
        extends BridgeServiceException {

    public final UserSessionInfo session;

    /**
     * 同意异常
     *
     * @param code     code
     * @param message  消息
     * @param endpoint 访问点
     * @param session  session
     */
    public ConsentRequiredException(String code, String message, String endpoint, UserSessionInfo session) {
        // The status is always 412 here; only the code, message and endpoint come from the caller.
        super(code, message, 412, endpoint);
        this.session = session;
    }

    /**
     * 获取session
     *
     * @return session
     */
    public final UserSessionInfo getSession() {
        return session;
    }

    @Override
    public String toString() {
        // Builds the text through getters, so a getter that overrides the parent's value changes
        // what is printed.
        return String.format("ConsentRequiredException[code=%s ,message=%s, statusCode=%s, endpoint=%s]",
                             getCode(), getMessage(), getStatusCode(), getRestEndpoint());
    }
}
