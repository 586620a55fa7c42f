// Stands in for the research server's app-version route and the host the APK is downloaded from.
package stubs.research;

import static stubs.research.ResearchServer.query;
import static stubs.research.ResearchServer.send;
import static stubs.research.ResearchServer.sendError;
import static stubs.research.ResearchServer.sendJson;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The latest release of each app (project code) and its APK, served from this server.
 */
public class UpdateRoutes {
    private static final String VERSION = "/bridgeservice/v1/app/version/latest";
    private static final String APK = "/update/apk/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private final ResearchServer server;
    private final Map<String, JsonObject> releases = new ConcurrentHashMap<>();
    private final Map<String, byte[]> apks = new ConcurrentHashMap<>();

    public UpdateRoutes(ResearchServer server) {
        this.server = server;
        server.route(VERSION, this::latest);
        server.route(APK, this::apk);
    }

    /** Publishes version as the app's latest; apk null publishes it without a package (no download URL). */
    public void release(String appId, String version, String description, byte[] apk) {
        JsonObject r = new JsonObject();
        r.addProperty("latestVersion", version);
        r.addProperty("description", description);
        String path = appId + "/" + version + ".apk";
        r.addProperty("downloadUrl", apk == null ? "" : server.url() + APK.substring(1) + path);
        r.addProperty("size", apk == null ? 0 : apk.length);
        if (apk != null) {
            apks.put(path, apk.clone());
        }
        releases.put(appId, r);
    }

    private void latest(HttpExchange ex) throws IOException {
        String appId = query(ex).get("appId");
        JsonObject release = appId == null ? null : releases.get(appId);
        if (release == null) {
            sendError(ex, 404, "no release of app " + appId);
            return;
        }
        sendJson(ex, 200, release);
    }

    /** The APK bytes; a Range "bytes=N-" gets the rest from N (206), any other value the whole file. */
    private void apk(HttpExchange ex) throws IOException {
        byte[] apk = apks.get(ex.getRequestURI().getPath().substring(APK.length()));
        if (apk == null) {
            sendError(ex, 404, "no package " + ex.getRequestURI().getPath());
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches() && Integer.parseInt(m.group(1)) < apk.length) {
            int from = Integer.parseInt(m.group(1));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            send(ex, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length));
            return;
        }
        send(ex, 200, "application/vnd.android.package-archive", apk);
    }
}
