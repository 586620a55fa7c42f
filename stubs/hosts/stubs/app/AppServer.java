// Stands in for the app's server (the /client/* and /cc/* routes of ApiService.kt): SMS codes, users and login data, uploads, version info.
package stubs.app;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app server on 127.0.0.1 (free port). Replies are {"msg","status","data"}; status 200 is
 * success. It issues and checks SMS codes, keeps the users who signed in, hands out the login data
 * (tabs, menu links) and version it is configured with, stores uploads (JSON batches and the lines
 * of unpacked zips, per route) and computes the cursors and counts it answers from them.
 */
public class AppServer {
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, Integer> batches = new HashMap<>();
    private final Set<String> refused = new HashSet<>();
    private final Set<String> refusedNext = new HashSet<>();
    private JsonObject loginData = new JsonObject();
    private JsonObject version;

    public AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets users, codes, uploads and settings. */
    public synchronized void reset() {
        codes.clear();
        users.clear();
        records.clear();
        batches.clear();
        refused.clear();
        refusedNext.clear();
        loginData = new JsonObject();
        version = null;
    }

    /** The login data every sign-in gets: group, tab names and links, "mine" menu links (name to link). */
    public synchronized void setLoginData(String group, List<String> tabNames, List<String> tabLinks, Map<String, String> myLinks) {
        loginData = new JsonObject();
        loginData.addProperty("group", group);
        loginData.add("tab_name", gson.toJsonTree(tabNames));
        loginData.add("tab_link", gson.toJsonTree(tabLinks));
        JsonArray links = new JsonArray();
        myLinks.forEach((name, link) -> {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("link", link);
            links.add(o);
        });
        loginData.add("my_link", links);
    }

    /** The newest app version and where its APK is. */
    public synchronized void setVersion(String appVersion, String apkUrl) {
        version = new JsonObject();
        version.addProperty("app_version", appVersion);
        version.addProperty("url", apkUrl);
    }

    /** Profile and record counts of a user, who is added if not yet signed in. */
    public synchronized void setUserInfo(String phone, String nickname, int adjustRecords, int testRecords) {
        JsonObject u = users.computeIfAbsent(phone, this::newUser);
        u.addProperty("nickname", nickname);
        u.addProperty("adjust", adjustRecords);
        u.addProperty("test", testRecords);
    }

    /** Makes a route answer with a refusal (status 500). */
    public synchronized void refuse(String route) {
        refused.add(route);
    }

    /** Makes only the next request of a route answer with a refusal. */
    public synchronized void refuseNext(String route) {
        refusedNext.add(route);
    }

    /** The code last sent by SMS to phone, null if none is pending. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized boolean hasUser(String phone) {
        return users.containsKey(phone);
    }

    /** Stored records of an upload route, each a data item with the uploader's "phone" and "mac". */
    public synchronized List<JsonObject> records(String route) {
        return new ArrayList<>(records.getOrDefault(route, new ArrayList<>()));
    }

    /** Number of accepted requests of an upload route. */
    public synchronized int batches(String route) {
        return batches.getOrDefault(route, 0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        JsonObject reply;
        try {
            synchronized (this) {
                reply = refused.contains(route) || refusedNext.remove(route) ? status(500, "服务器拒绝", null) : answer(route, ex, body);
            }
        } catch (RuntimeException | IOException e) {
            reply = status(400, "请求错误: " + e.getMessage(), null);
        }
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String route, HttpExchange ex, byte[] body) throws IOException {
        if (route.startsWith("/cc/") && route.endsWith("_zip")) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            return storeZip(route, type, body);
        }
        JsonObject req = body.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String phone = req.has("phone") ? req.get("phone").getAsString() : "";
        JsonObject user = users.get(phone);
        switch (route) {
            case "/client/get_code":
                if (!phone.matches("\\d{11}")) return status(400, "手机号错误", "");
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return status(200, "验证码已发送", "");
            case "/client/login_code": {
                String code = req.has("code") ? req.get("code").getAsString() : "";
                if (!code.equals(codes.get(phone))) return status(400, "验证码错误", null);
                codes.remove(phone);
                users.computeIfAbsent(phone, p -> newUser(p));
                return status(200, "登录成功", loginData);
            }
            case "/client/logout":
                if (users.remove(phone) == null) return status(404, "用户不存在", "");
                return status(200, "账号已注销", "");
            case "/client/userinfo": {
                if (user == null) return status(404, "用户不存在", null);
                JsonObject info = new JsonObject();
                info.addProperty("nickname", user.get("nickname").getAsString());
                JsonObject data = new JsonObject();
                data.add("userinfo", info);
                return status(200, "ok", data);
            }
            case "/client/adjust_record_num":
            case "/client/test_record_num": {
                if (user == null) return status(404, "用户不存在", null);
                JsonObject data = new JsonObject();
                data.addProperty("record_num", user.get(route.contains("adjust") ? "adjust" : "test").getAsInt());
                return status(200, "ok", data);
            }
            case "/client/recently_identify": {
                if (user == null) return status(404, "用户不存在", null);
                long last = maxTime("/cc/rri_zip", phone, req.get("mac").getAsString(), "timeStamp");
                JsonObject data = new JsonObject();
                data.addProperty("recently_time", last < 0 ? "无"
                        : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(last * 1000)));
                return status(200, "ok", data);
            }
            case "/client/max_version":
                return version == null ? status(404, "无版本信息", null) : status(200, "ok", version);
            case "/cc/rri_max_time": {
                String mac = req.get("mac").getAsString();
                long rri = maxTime("/cc/rri_zip", phone, mac, "timeStamp");
                long oxygen = maxTime("/cc/oxygen_zip", phone, mac, "startTimeStamp");
                JsonObject data = new JsonObject();
                // The oxygen time is answered in milliseconds, the RRI time in seconds.
                if (rri >= 0) data.addProperty("rri_max_time", String.valueOf(rri));
                if (oxygen >= 0) data.addProperty("oxygen_max_time", String.valueOf(oxygen * 1000));
                return status(200, "ok", data);
            }
            default:
                if (route.startsWith("/cc/") && route.endsWith("_cc")) {
                    store(route, phone, req.get("mac").getAsString(), req.getAsJsonArray("data"));
                    return status(200, "上传成功", "");
                }
                return null;
        }
    }

    private JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("adjust", 0);
        u.addProperty("test", 0);
        return u;
    }

    /** Unpacks the zip of the one file part; each line of each entry is {"data":[...],"mac","phone"}. */
    private JsonObject storeZip(String route, String contentType, byte[] body) throws IOException {
        byte[] zip = filePart(contentType, body);
        if (zip == null) return status(400, "缺少文件", "");
        try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry;
            boolean any = false;
            while ((entry = zis.getNextEntry()) != null) {
                any = true;
                BufferedReader r = new BufferedReader(new InputStreamReader(zis, StandardCharsets.UTF_8));
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.isEmpty()) continue;
                    JsonObject o = JsonParser.parseString(line).getAsJsonObject();
                    store(route, o.get("phone").getAsString(), o.get("mac").getAsString(), o.getAsJsonArray("data"));
                }
            }
            if (!any) return status(400, "文件不是zip", "");
        }
        batches.merge(route, 1, Integer::sum);
        return status(200, "上传成功", "");
    }

    private void store(String route, String phone, String mac, JsonArray data) {
        List<JsonObject> list = records.computeIfAbsent(route, r -> new ArrayList<>());
        for (JsonElement e : data) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("phone", phone);
            o.addProperty("mac", mac);
            list.add(o);
        }
        if (route.endsWith("_cc")) batches.merge(route, 1, Integer::sum);
    }

    private long maxTime(String route, String phone, String mac, String field) {
        long max = -1;
        for (JsonObject o : records.getOrDefault(route, new ArrayList<>())) {
            if (o.get("phone").getAsString().equals(phone) && o.get("mac").getAsString().equals(mac)) {
                max = Math.max(max, o.get(field).getAsLong());
            }
        }
        return max;
    }

    /** The content of the first part of a multipart/form-data body that carries a filename. */
    private static byte[] filePart(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start + delim.length);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("filename=")) {
                byte[] part = new byte[next - 2 - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, part, 0, part.length);
                return part;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private JsonObject status(int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        o.addProperty("status", status);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }
}
