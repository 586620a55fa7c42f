// Stands in for the research server's account, session, SMS, study-membership, consent and profile routes.
package stubs.research;

import static stubs.research.ResearchServer.readJson;
import static stubs.research.ResearchServer.sendError;
import static stubs.research.ResearchServer.sendJson;
import static stubs.research.ResearchServer.sendOk;
import static stubs.research.ResearchServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import stubs.research.ResearchServer.Account;
import stubs.research.ResearchServer.Session;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountRoutes {
    private static final String AUTH = "/authservice/v1/";
    private static final String AVATAR_OBJECTS = "/bridgeservice/v1/user/avatar/objects/";

    private final ResearchServer server;
    private final SecureRandom random = new SecureRandom();
    /** avatarId to its owner's healthCode, and to the uploaded image. */
    private final Map<String, String> avatarOwners = new ConcurrentHashMap<>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    AccountRoutes(ResearchServer server) {
        this.server = server;
        server.on("POST", "/commonservice/v1/common/sms/sendVerificationCode", (ex, m) -> sendCode(ex));
        server.on("POST", "/commonservice/v1/common/sms/checkVerificationCode", (ex, m) -> checkCode(ex));
        server.on("POST", AUTH + "auth/hwAccountSignIn", (ex, m) -> signIn(ex, true, false));
        server.on("POST", AUTH + "auth/mobileSignIn", (ex, m) -> signIn(ex, false, true));
        server.on("POST", AUTH + "auth/mobileSignInWithHwAccount", (ex, m) -> signIn(ex, true, true));
        server.on("POST", AUTH + "auth/refresh", (ex, m) -> refresh(ex));
        server.on("POST", AUTH + "study/joinByHwAccountWithoutVerificationCode", (ex, m) -> join(ex, true, false));
        server.on("POST", AUTH + "study/joinByMobile", (ex, m) -> join(ex, false, true));
        server.on("POST", AUTH + "study/joinByHwAccount", (ex, m) -> join(ex, true, true));
        server.on("DELETE", AUTH + "study/quit", (ex, m) -> quit(ex));
        server.on("POST", AUTH + "study/bindMobile", (ex, m) -> bindMobile(ex));
        server.on("POST", AUTH + "study/bindHwAccount", (ex, m) -> bindHwAccount(ex));
        server.on("POST", AUTH + "hwAccount/info", (ex, m) -> bindHwAccount(ex));
        server.on("POST", AUTH + "users/devicetoken", (ex, m) -> deviceToken(ex));
        server.on("GET", AUTH + "users/informedConsents/latest", (ex, m) -> latestConsents(ex));
        server.on("POST", AUTH + "users/informedConsents", (ex, m) -> signConsents(ex));
        server.on("GET", "/bridgeservice/v1/user/info", (ex, m) -> getUserInfo(ex));
        server.on("POST", "/bridgeservice/v1/user/info", (ex, m) -> saveUserInfo(ex));
        server.on("GET", "/bridgeservice/v1/user/avatar/uploadurl", (ex, m) -> avatarUploadUrl(ex));
        server.on("PUT", AVATAR_OBJECTS + "([\\w-]+)", (ex, m) -> putAvatar(ex, m.group(1)));
        server.on("GET", AVATAR_OBJECTS + "([\\w-]+)", (ex, m) -> getAvatar(ex, m.group(1)));
    }

    private void sendCode(HttpExchange ex) throws IOException {
        String mobile = str(readJson(ex), "mobile");
        if (mobile == null || mobile.isEmpty()) {
            sendError(ex, 400, "mobile is empty");
            return;
        }
        server.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        sendOk(ex);
    }

    private void checkCode(HttpExchange ex) throws IOException {
        JsonObject body = readJson(ex);
        if (codeMatches(str(body, "mobile"), str(body, "verificationCode"))) {
            sendOk(ex);
        } else {
            sendError(ex, 400, "verification code is wrong");
        }
    }

    private boolean codeMatches(String mobile, String code) {
        return mobile != null && code != null && code.equals(server.smsCodes.get(mobile));
    }

    private boolean hwTokenValid(String openId, String accessToken) {
        return openId != null && accessToken != null && accessToken.equals(server.hwIdTokens.get(openId));
    }

    private Account find(String mobile, String openId) {
        for (Account a : server.accounts) {
            if ((mobile != null && mobile.equals(a.mobile)) || (openId != null && openId.equals(a.hwOpenId))) {
                return a;
            }
        }
        return null;
    }

    /**
     * Binds mobile and/or openId to the account; false (after answering 409) when one of them belongs to another
     * account or the account already has a different one.
     */
    private boolean bind(HttpExchange ex, Account account, String mobile, String openId) throws IOException {
        synchronized (server.accounts) {
            for (Account other : server.accounts) {
                if (other != account && ((mobile != null && mobile.equals(other.mobile))
                    || (openId != null && openId.equals(other.hwOpenId)))) {
                    sendError(ex, 409, "already bound to another account");
                    return false;
                }
            }
            if ((mobile != null && account.mobile != null && !mobile.equals(account.mobile))
                || (openId != null && account.hwOpenId != null && !openId.equals(account.hwOpenId))) {
                sendError(ex, 409, "account is bound to another one");
                return false;
            }
            if (mobile != null) {
                account.mobile = mobile;
            }
            if (openId != null) {
                account.hwOpenId = openId;
            }
            return true;
        }
    }

    private void signIn(HttpExchange ex, boolean byHw, boolean byMobile) throws IOException {
        JsonObject body = readJson(ex);
        String project = str(body, "projectCode");
        if (project == null) {
            project = ex.getRequestHeaders().getFirst(ResearchServer.PROJECT_HEADER);
        }
        String mobile = byMobile ? str(body, "mobile") : null;
        String openId = byHw ? str(body, "hwOpenId") : null;
        if (project == null || project.isEmpty()) {
            sendError(ex, 400, "projectCode is empty");
            return;
        }
        if (byHw && !hwTokenValid(openId, str(body, "hwAccessToken"))) {
            sendError(ex, 401, "huawei id access token is invalid");
            return;
        }
        if (byMobile && !codeMatches(mobile, str(body, "verificationCode"))) {
            sendError(ex, 401, "verification code is wrong");
            return;
        }
        Account account;
        synchronized (server.accounts) {
            account = byHw ? find(null, openId) : find(mobile, null);
            if (account == null) {
                account = byHw && byMobile ? find(mobile, null) : null;
            }
            if (account == null) {
                account = new Account();
                server.accounts.add(account);
            }
            if (!bind(ex, account, mobile, openId)) {
                return;
            }
        }
        if (byMobile) {
            server.smsCodes.remove(mobile);
        }
        sendJson(ex, 200, ResearchServer.sessionJson(server.issueSession(account, project)));
    }

    private void refresh(HttpExchange ex) throws IOException {
        String refreshToken = str(readJson(ex), "refreshToken");
        String healthCode = ex.getRequestHeaders().getFirst("Health-Code");
        for (Session s : server.sessions.values()) {
            if (s.reauthToken.equals(refreshToken) && s.account.healthCode.equals(healthCode)) {
                server.sessions.remove(s.token);
                sendJson(ex, 200, ResearchServer.sessionJson(server.issueSession(s.account, s.projectCode)));
                return;
            }
        }
        sendError(ex, 401, "refresh token is invalid");
    }

    private void join(HttpExchange ex, boolean byHw, boolean byMobile) throws IOException {
        Session s = server.session(ex);
        if (s == null) {
            return;
        }
        JsonObject body = readJson(ex);
        String openId = byHw ? str(body, "hwOpenId") : null;
        String mobile = byMobile ? str(body, "mobile") : null;
        if (byHw && (openId == null || (!openId.equals(s.account.hwOpenId) && s.account.hwOpenId != null))) {
            sendError(ex, 403, "huawei account does not belong to the signed-in user");
            return;
        }
        if (byMobile && !codeMatches(mobile, str(body, "verificationCode"))) {
            sendError(ex, 400, "verification code is wrong");
            return;
        }
        if (!bind(ex, s.account, mobile, openId)) {
            return;
        }
        if (byMobile) {
            server.smsCodes.remove(mobile);
        }
        s.account.projects.add(s.projectCode);
        JsonObject o = new JsonObject();
        o.addProperty("healthCode", s.account.healthCode);
        sendJson(ex, 200, o);
    }

    private void quit(HttpExchange ex) throws IOException {
        Session s = server.session(ex);
        if (s == null) {
            return;
        }
        s.account.projects.remove(s.projectCode);
        server.sessions.remove(s.token);
        sendOk(ex);
    }

    private void bindMobile(HttpExchange ex) throws IOException {
        Session s = server.session(ex);
        if (s == null) {
            return;
        }
        JsonObject body = readJson(ex);
        String mobile = str(body, "mobile");
        if (!codeMatches(mobile, str(body, "verificationCode"))) {
            sendError(ex, 400, "verification code is wrong");
        } else if (bind(ex, s.account, mobile, null)) {
            server.smsCodes.remove(mobile);
            sendOk(ex);
        }
    }

    /** bindHwAccount and hwAccount/info: a Huawei ID the sign-in service vouches for joins the account. */
    private void bindHwAccount(HttpExchange ex) throws IOException {
        Session s = server.session(ex);
        if (s == null) {
            return;
        }
        JsonObject body = readJson(ex);
        String openId = str(body, "hwOpenId");
        if (!hwTokenValid(openId, str(body, "hwAccessToken"))) {
            sendError(ex, 403, "huawei id access token is invalid");
        } else if (bind(ex, s.account, null, openId)) {
            sendOk(ex);
        }
    }

    private void deviceToken(HttpExchange ex) throws IOException {
        Session s = server.session(ex);
        if (s == null) {
            return;
        }
        String token = str(readJson(ex), "deviceToken");
        if (token == null || token.isEmpty()) {
            sendError(ex, 400, "deviceToken is empty");
            return;
        }
        s.account.deviceToken = token;
        sendOk(ex);
    }

    private void latestConsents(HttpExchange ex) throws IOException {
        String project = ex.getRequestHeaders().getFirst(ResearchServer.PROJECT_HEADER);
        JsonObject o = new JsonObject();
        o.add("userLatestInformedConsentsRet", server.latestConsents(project));
        sendJson(ex, 200, o);
    }

    private void signConsents(HttpExchange ex) throws IOException {
        Session s = server.session(ex);
        if (s == null) {
            return;
        }
        JsonElement list = readJson(ex).get("userInformedConsentReq");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            sendError(ex, 400, "no informed consent given");
            return;
        }
        JsonArray latest = server.latestConsents(s.projectCode);
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            boolean known = false;
            for (JsonElement l : latest) {
                known |= Objects.equals(str(l.getAsJsonObject(), "type"), str(c, "type"))
                    && Objects.equals(str(l.getAsJsonObject(), "version"), str(c, "version"));
            }
            if (!known) {
                sendError(ex, 400, "informed consent type " + str(c, "type") + " version " + str(c, "version")
                    + " is not the latest");
                return;
            }
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            s.account.signedConsents.put(s.projectCode + "/" + str(c, "type"), c.get("version").getAsInt());
        }
        sendOk(ex);
    }

    private void getUserInfo(HttpExchange ex) throws IOException {
        Session s = server.session(ex);
        if (s != null) {
            sendJson(ex, 200, s.account.personalInfo);
        }
    }

    private void saveUserInfo(HttpExchange ex) throws IOException {
        Session s = server.session(ex);
        if (s == null) {
            return;
        }
        JsonObject info = readJson(ex);
        String avatarId = str(info, "avatarId");
        info.remove("avatarUrl");
        if (avatarId != null && s.account.healthCode.equals(avatarOwners.get(avatarId)) && avatars.containsKey(avatarId)) {
            info.addProperty("avatarUrl", server.url() + AVATAR_OBJECTS.substring(1) + avatarId);
        }
        s.account.personalInfo = info;
        sendOk(ex);
    }

    private void avatarUploadUrl(HttpExchange ex) throws IOException {
        Session s = server.session(ex);
        if (s == null) {
            return;
        }
        String avatarId = UUID.randomUUID().toString();
        avatarOwners.put(avatarId, s.account.healthCode);
        JsonObject o = new JsonObject();
        o.addProperty("avatarId", avatarId);
        o.addProperty("uploadUrl", server.url() + AVATAR_OBJECTS.substring(1) + avatarId);
        sendJson(ex, 200, o);
    }

    private void putAvatar(HttpExchange ex, String avatarId) throws IOException {
        if (!avatarOwners.containsKey(avatarId)) {
            sendError(ex, 404, "unknown avatar " + avatarId);
            return;
        }
        try (InputStream in = ex.getRequestBody()) {
            avatars.put(avatarId, in.readAllBytes());
        }
        ResearchServer.send(ex, 200, "text/plain", new byte[0]);
    }

    private void getAvatar(HttpExchange ex, String avatarId) throws IOException {
        byte[] image = avatars.get(avatarId);
        if (image == null) {
            sendError(ex, 404, "unknown avatar " + avatarId);
        } else {
            ResearchServer.send(ex, 200, "image/jpeg", image);
        }
    }
}
