// Stands in for the research (Bridge) server that com/huawei/hiresearch/bridge/rest/api/* call.
package stubs.research;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hiresearch.common.utli.EncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loopback HTTP server keeping accounts, sessions, study membership, consents, profiles and content in memory.
 * Routes of other parts are added with {@link #route(String, HttpHandler)}; they use the static JSON helpers and
 * {@link #session(HttpExchange)}.
 */
public class ResearchServer {
    /** Header carrying the session token (UserSessionInterceptor.SESSION_TOKEN_HEADER). */
    public static final String SESSION_HEADER = "Bridge-Session";
    /** Header carrying the project code (HeaderInterceptor.PROJECT_CODE_HEADER). */
    public static final String PROJECT_HEADER = "Project-Code";

    /** A participant; healthCode is the id all data of the account is kept under. */
    public static final class Account {
        public final String healthCode = UUID.randomUUID().toString().replace("-", "");
        public volatile String mobile;
        public volatile String hwOpenId;
        public volatile String deviceToken;
        public final Set<String> projects = ConcurrentHashMap.newKeySet();
        /** "project/type" to signed version. */
        public final Map<String, Integer> signedConsents = new ConcurrentHashMap<>();
        public volatile JsonObject personalInfo = new JsonObject();
    }

    /** An issued session of one account in one project. */
    public static final class Session {
        public final Account account;
        public final String projectCode;
        public final String token = UUID.randomUUID().toString();
        public final String reauthToken = UUID.randomUUID().toString();
        public volatile long expireAt;

        Session(Account account, String projectCode, long expireAt) {
            this.account = account;
            this.projectCode = projectCode;
            this.expireAt = expireAt;
        }
    }

    interface Handler {
        void handle(HttpExchange ex, Matcher path) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final Map<String, HttpHandler> prefixes = new ConcurrentHashMap<>();

    final List<Account> accounts = new CopyOnWriteArrayList<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Huawei ID accounts the sign-in service knows: openId to its valid access token. */
    final Map<String, String> hwIdTokens = new ConcurrentHashMap<>();
    /** mobile to the last code sent by SMS. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    volatile long sessionTtlMillis = 12 * 60 * 60 * 1000L;
    /** Per project code: consent documents, articles and upload topics, in the order added. */
    final Map<String, List<JsonObject>> consents = new ConcurrentHashMap<>();
    final Map<String, List<JsonObject>> articles = new ConcurrentHashMap<>();
    final Map<String, List<JsonObject>> topics = new ConcurrentHashMap<>();

    public ResearchServer() throws IOException {
        this(0);
    }

    /** port 0 takes a free port. */
    public ResearchServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        new AccountRoutes(this);
        new ContentRoutes(this);
    }

    public ResearchServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL for BridgeConfig.setBaseUrl, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Serves every request whose path starts with pathPrefix (longest prefix wins) that no route of this class
     * serves.
     */
    public void route(String pathPrefix, HttpHandler handler) {
        if (prefixes.putIfAbsent(pathPrefix, handler) != null) {
            throw new IllegalStateException("route already taken: " + pathPrefix);
        }
    }

    void on(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    // ---- settings a test or run gives the server ----

    /** The Huawei ID service issued accessToken to openId; sign-ins with it are accepted. */
    public void addHwIdAccount(String openId, String accessToken) {
        hwIdTokens.put(openId, accessToken);
    }

    /** Lifetime of sessions issued from now on. */
    public void setSessionTtl(long millis) {
        sessionTtlMillis = millis;
    }

    /** Lets every issued session token expire now; requests with them get 401. */
    public void expireSessions() {
        for (Session s : sessions.values()) {
            s.expireAt = 0;
        }
    }

    /** Publishes version of the informed-consent document of this type; the highest version is the latest. */
    public void addConsent(String projectCode, int type, int version, String url) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("url", url);
        c.addProperty("version", version);
        consents.computeIfAbsent(projectCode, k -> new CopyOnWriteArrayList<>()).add(c);
    }

    /**
     * Publishes an article and returns it, so a caller can set more ArticleInfo members on it (isBanner,
     * bannerPriority, isDialog, thumbnailId, ...).
     */
    public JsonObject addArticle(String projectCode, String title, String type, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("articleId", UUID.randomUUID().toString());
        a.addProperty("title", title);
        a.addProperty("type", type);
        a.addProperty("url", url);
        a.addProperty("projectId", projectCode);
        a.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        a.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
        articles.computeIfAbsent(projectCode, k -> new CopyOnWriteArrayList<>()).add(a);
        return a;
    }

    /** Declares the upload schema (topic) of a metadata type: recordSchema holds {name, type, subType, ...}. */
    public void addTopic(String projectCode, String metaName, String version, String metaType, boolean systemMeta,
        JsonArray recordSchema) {
        JsonObject t = new JsonObject();
        t.addProperty("metaName", metaName);
        t.addProperty("version", version);
        t.addProperty("metaType", metaType);
        t.addProperty("projectName", projectCode);
        t.addProperty("isSystemMeta", systemMeta);
        t.add("recordSchema", recordSchema);
        topics.computeIfAbsent(projectCode, k -> new CopyOnWriteArrayList<>()).add(t);
    }

    /** The latest version of each consent document type of the project. */
    JsonArray latestConsents(String projectCode) {
        Map<Integer, JsonObject> latest = new TreeMap<>();
        for (JsonObject c : consents.getOrDefault(String.valueOf(projectCode), new ArrayList<>())) {
            JsonObject old = latest.get(c.get("type").getAsInt());
            if (old == null || old.get("version").getAsInt() < c.get("version").getAsInt()) {
                latest.put(c.get("type").getAsInt(), c);
            }
        }
        JsonArray list = new JsonArray();
        latest.values().forEach(list::add);
        return list;
    }

    /** The code last sent by SMS to mobile, or null. */
    public String lastVerificationCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public Account accountByHealthCode(String healthCode) {
        for (Account a : accounts) {
            if (a.healthCode.equals(healthCode)) {
                return a;
            }
        }
        return null;
    }

    // ---- helpers for routes ----

    /**
     * The valid session the request carries, or null after answering 401 (no, unknown or expired token), which
     * makes the client's AuthenticationHandler sign in again.
     */
    public Session session(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst(SESSION_HEADER);
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            sendError(ex, 401, "not signed in");
            return null;
        }
        if (s.expireAt <= System.currentTimeMillis()) {
            sendError(ex, 401, "session expired");
            return null;
        }
        return s;
    }

    Session issueSession(Account account, String projectCode) {
        Session s = new Session(account, projectCode, System.currentTimeMillis() + sessionTtlMillis);
        sessions.put(s.token, s);
        return s;
    }

    static JsonObject sessionJson(Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("sessionToken", s.token);
        o.addProperty("reauthToken", s.reauthToken);
        o.addProperty("expireAt", s.expireAt);
        o.addProperty("healthCode", s.account.healthCode);
        o.addProperty("authenticated", true);
        o.addProperty("consented", s.account.projects.contains(s.projectCode));
        o.addProperty("mobileBinded", s.account.mobile != null);
        o.addProperty("hwAccountBinded", s.account.hwOpenId != null);
        return o;
    }

    /** Request body as a JSON object ({} when empty). */
    public static JsonObject readJson(HttpExchange ex) throws IOException {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Query parameters, URL-decoded. */
    public static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    public static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The MessageResponse of a call that succeeded: {"code":"0","message":"ok"}. */
    public static void sendOk(HttpExchange ex) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", "ok");
        sendJson(ex, 200, o);
    }

    /** An error the client's ErrorResponseInterceptor reads: {"code":"&lt;status&gt;","message":...}. */
    public static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(status));
        o.addProperty("message", message);
        sendJson(ex, status, o);
    }

    /** String member of o, or null when absent or JSON null. */
    public static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /**
     * Encrypts value the way com.huawei.hiresearch.common.utli.EncryptUtil.decrypt(ivBase64, value) reads it:
     * AES/CBC/PKCS5 with key SHA-256(EncryptUtil.SHA256FACTOR), Base64 output.
     */
    public static String encryptWithFactor(String ivBase64, String value) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(EncryptUtil.SHA256FACTOR.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(Base64.getMimeDecoder().decode(ivBase64)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if (m.matches()) {
                    pathKnown = true;
                    if (r.method.equals(ex.getRequestMethod())) {
                        r.handler.handle(ex, m);
                        return;
                    }
                }
            }
            if (pathKnown) {
                sendError(ex, 405, "method not allowed");
                return;
            }
            String best = null;
            for (String prefix : new ArrayList<>(prefixes.keySet())) {
                if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            if (best != null) {
                prefixes.get(best).handle(ex);
                return;
            }
            sendError(ex, 404, "no route " + path);
        } catch (RuntimeException e) {
            sendError(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Runs the server until the process ends: {@code ResearchServer port [openId=accessToken ...]}. */
    public static void main(String[] args) throws IOException {
        ResearchServer s = new ResearchServer(Integer.parseInt(args[0]));
        for (int n = 1; n < args.length; n++) {
            int i = args[n].indexOf('=');
            if (i > 0) {
                s.addHwIdAccount(args[n].substring(0, i), args[n].substring(i + 1));
            }
        }
        s.start();
        System.out.println(s.url());
    }
}
