/*
 * Converts every unsuccessful HTTP answer into a thrown exception, so code above this interceptor
 * only receives 2xx responses. The error body is read once and parsed as a JSON object when
 * possible; code and message come from it, falling back to the HTTP status and reason phrase. The
 * shared UserSessionInfoManager is consulted only for a 412 whose body holds no usable session.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.google.common.base.Strings;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.rest.exceptions.ConsentRequiredException;
import com.huawei.hiresearch.bridge.rest.exceptions.InvalidEntityException;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns a non-2xx answer into an exception carrying the server's {code, message}: 412 into
 * ConsentRequiredException with the session the server sent (or the current one), 400 into
 * InvalidEntityException with its "errors" map, anything else into BridgeServiceException. The
 * services map these to success=false responses.
 */
public class ErrorResponseInterceptor implements Interceptor {
    public static final String TAG = "ErrorResponseInterceptor";

    public final UserSessionInfoManager userSessionInfoManager;

    public ErrorResponseInterceptor(UserSessionInfoManager userSessionInfoManager) {
        this.userSessionInfoManager = userSessionInfoManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // isSuccessful covers 200 to 299; such responses pass through with their body unread.
        if (response.isSuccessful()) {
            return response;
        }
        int status = response.code();
        String endpoint = chain.request().url().encodedPath();
        // A response body can be consumed only once, so it is buffered into a string before the
        // response is closed.
        String body = response.body() == null ? "" : response.body().string();
        response.close();
        JsonObject json = parse(body);
        // Example: a 404 with body {"code":"E1"} gives code E1; a 404 whose body is not a JSON
        // object, or whose code is JSON null, gives code "404".
        String code = json != null && json.has("code") && !json.get("code").isJsonNull()
            ? json.get("code").getAsString() : String.valueOf(status);
        String message = json != null && json.has("message") && !json.get("message").isJsonNull()
            ? json.get("message").getAsString() : response.message();
        Logger.w(TAG, "intercept", "{0} failed, status={1}, code={2}", new String[] {endpoint,
            String.valueOf(status), code});
        if (status == 412) {
            // The 412 body is read as a UserSessionInfo, so a session the server sends along
            // travels with the exception to the caller.
            UserSessionInfo session = json == null ? null : GsonUtils.GSON.fromJson(json, UserSessionInfo.class);
            // No token in the body means the current session from the manager is used instead,
            // when a manager exists; otherwise the exception may carry null.
            if ((session == null || Strings.isNullOrEmpty(session.getSessionToken())) && userSessionInfoManager != null) {
                session = userSessionInfoManager.getSession();
            }
            throw new ConsentRequiredException(code, message, endpoint, session);
        }
        if (status == 400) {
            Map<String, List<String>> errors = null;
            if (json != null && json.has("errors")) {
                // The errors field is read as a map of string keys to message lists; without that
                // field, errors stays null.
                errors = GsonUtils.GSON.fromJson(json.get("errors"), new TypeToken<Map<String, List<String>>>() {
                }.getType());
            }
            InvalidEntityException exception = new InvalidEntityException(message, errors, endpoint);
            exception.setCode(code);
            throw exception;
        }
        // Every other status, for example 404 or 500, becomes a BridgeServiceException that also
        // carries the numeric HTTP status.
        throw new BridgeServiceException(code, message, status, endpoint);
    }

    /**
     * Returns null instead of throwing for malformed JSON or any body that is not a JSON object,
     * so intercept falls back to the status-based values.
     */
    private JsonObject parse(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
