// Stands in for the research server's data-upload routes: packaging keys, storage credentials, attachments, completion.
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

import stubs.obs.ObsServer;
import stubs.research.ResearchServer.Session;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code POST dataupload/v1/upload} hands out an upload id and the archive key (encrypted with
 * EncryptUtil.SHA256FACTOR); {@code /{id}/init} and {@code /{id}/attachments} issue object-storage credentials for
 * the upload's keys, to participants of the study only; {@code /{id}/complete} records the result and, for code
 * "0", checks that every object is stored with the SHA-256 (contentSignature) announced for it.
 */
public final class UploadRoutes {
    public static final String BUCKET = "hiresearch-data";
    private static final String PREFIX = "/dataupload/v1/upload";
    private static final Pattern STEP = Pattern.compile("/([\\w-]+)/(init|attachments|complete)");
    private static final long CREDENTIAL_TTL = 60 * 60 * 1000L;

    /** One upload: its archive key and IV (Base64, as the client reads them) and the object keys handed out. */
    public static final class Upload {
        public final String uploadId = UUID.randomUUID().toString().replace("-", "");
        public final String healthCode;
        public final String projectCode;
        public final String archiveKey;
        public final String archiveIv;
        public final List<String> objectKeys = new CopyOnWriteArrayList<>();
        /** contentSignature (Base64 SHA-256) announced for each object key. */
        final Map<String, String> signatures = new ConcurrentHashMap<>();
        /** The object key of /init, the metadata or binary archive. */
        public volatile String objectKey;
        /** uploadResultCode of the last /complete, null before. */
        public volatile String resultCode;
        public volatile String realUploadId;

        Upload(String healthCode, String projectCode, String archiveKey, String archiveIv) {
            this.healthCode = healthCode;
            this.projectCode = projectCode;
            this.archiveKey = archiveKey;
            this.archiveIv = archiveIv;
        }
    }

    private final ResearchServer server;
    private final ObsServer obs;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    public UploadRoutes(ResearchServer server, ObsServer obs) {
        this.server = server;
        this.obs = obs;
        server.route(PREFIX, this::handle);
    }

    public Upload upload(String uploadId) {
        return uploads.get(uploadId);
    }

    public List<Upload> uploads() {
        return new ArrayList<>(uploads.values());
    }

    private void handle(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getPath().substring(PREFIX.length());
        Matcher m = STEP.matcher(rest);
        if (!"POST".equals(ex.getRequestMethod()) || !(rest.isEmpty() || m.matches())) {
            sendError(ex, 404, "no route " + ex.getRequestURI().getPath());
            return;
        }
        Session s = server.session(ex);
        if (s == null) {
            return;
        }
        if (rest.isEmpty()) {
            packaging(ex, s);
            return;
        }
        Upload upload = uploads.get(m.group(1));
        if (upload == null || !upload.healthCode.equals(s.account.healthCode)) {
            sendError(ex, 404, "unknown upload " + m.group(1));
        } else if ("complete".equals(m.group(2))) {
            complete(ex, upload);
        } else if ("0".equals(upload.resultCode)) {
            sendError(ex, 409, "upload " + upload.uploadId + " is already complete");
        } else if (!s.account.projects.contains(s.projectCode)) {
            sendError(ex, 403, "not a participant of study " + s.projectCode);
        } else if ("init".equals(m.group(2))) {
            init(ex, upload);
        } else {
            attachments(ex, upload);
        }
    }

    private String randomBase64(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    private void packaging(HttpExchange ex, Session s) throws IOException {
        Upload upload = new Upload(s.account.healthCode, s.projectCode, randomBase64(32), randomBase64(16));
        uploads.put(upload.uploadId, upload);
        String secretIv = randomBase64(16);
        JsonObject secret = new JsonObject();
        secret.addProperty("encryptedSecret", ResearchServer.encryptWithFactor(secretIv, upload.archiveKey));
        secret.addProperty("ivParameter", secretIv);
        JsonObject o = new JsonObject();
        o.addProperty("uploadId", upload.uploadId);
        o.add("encryptedSecert", secret);
        o.addProperty("ivParameter", upload.archiveIv);
        sendJson(ex, 200, o);
    }

    /** DataUploadAssumedInfo for one object key, with a credential limited to that key. */
    private JsonObject assumedInfo(String objectKey) {
        ObsServer.Credential c = obs.issueCredential(BUCKET, objectKey, CREDENTIAL_TTL);
        String iv = randomBase64(16);
        JsonObject secret = new JsonObject();
        secret.addProperty("encryptedSecret", ResearchServer.encryptWithFactor(iv, c.secretKey));
        secret.addProperty("ivParameter", iv);
        JsonObject assumed = new JsonObject();
        assumed.addProperty("endpoint", obs.endpoint());
        assumed.addProperty("accessKeyId", c.accessKeyId);
        assumed.add("encryptedKeySecret", secret);
        assumed.addProperty("securityToken", c.securityToken);
        assumed.addProperty("expires", Instant.ofEpochMilli(c.expireAt).toString());
        JsonObject storage = new JsonObject();
        storage.addProperty("cloudType", "hwyun");
        storage.addProperty("objectKey", objectKey);
        storage.addProperty("bucketName", BUCKET);
        JsonObject o = new JsonObject();
        o.add("storageInfo", storage);
        o.add("assumedInfo", assumed);
        return o;
    }

    private static void announce(Upload upload, String key, JsonObject file) {
        if (!upload.objectKeys.contains(key)) {
            upload.objectKeys.add(key);
        }
        upload.signatures.put(key, String.valueOf(str(file, "contentSignature")));
    }

    private static boolean validFile(JsonObject file) {
        String name = str(file, "fileName");
        return name != null && !name.isEmpty() && !name.contains("/") && file.has("contentLength")
            && file.get("contentLength").getAsLong() > 0;
    }

    private void init(HttpExchange ex, Upload upload) throws IOException {
        JsonObject file = readJson(ex);
        if (!validFile(file)) {
            sendError(ex, 400, "fileName and contentLength are required");
            return;
        }
        String key = upload.projectCode + "/" + upload.healthCode + "/" + upload.uploadId + "/" + str(file, "fileName");
        upload.objectKey = key;
        announce(upload, key, file);
        sendJson(ex, 200, assumedInfo(key));
    }

    private void attachments(HttpExchange ex, Upload upload) throws IOException {
        JsonElement list = readJson(ex).get("attachments");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            sendError(ex, 400, "no attachments given");
            return;
        }
        JsonArray infos = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject file = e.getAsJsonObject();
            if (!validFile(file)) {
                sendError(ex, 400, "fileName and contentLength are required");
                return;
            }
            String key = upload.projectCode + "/" + upload.healthCode + "/" + upload.uploadId + "/attachments/"
                + str(file, "fileName");
            announce(upload, key, file);
            JsonObject info = assumedInfo(key);
            info.addProperty("fileName", str(file, "fileName"));
            infos.add(info);
        }
        JsonObject o = new JsonObject();
        o.add("uploadInfos", infos);
        sendJson(ex, 200, o);
    }

    private static String sha256(byte[] data) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void complete(HttpExchange ex, Upload upload) throws IOException {
        JsonObject result = readJson(ex);
        String code = str(result, "uploadResultCode");
        if ("0".equals(code)) {
            for (String key : upload.objectKeys) {
                byte[] object = obs.object(BUCKET, key);
                if (object == null || !upload.signatures.get(key).equals(sha256(object))) {
                    sendError(ex, 400, "object " + key + " was not uploaded as announced");
                    return;
                }
            }
            if (upload.objectKey == null) {
                sendError(ex, 400, "upload " + upload.uploadId + " has no data object");
                return;
            }
        }
        upload.resultCode = code;
        upload.realUploadId = str(result, "realUploadId");
        sendOk(ex);
    }
}
