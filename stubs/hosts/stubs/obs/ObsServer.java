// Stands in for the object storage (Huawei Cloud OBS) that bridge/adapter/hw/HWDataAdapterImpl uploads to through the OBS client.
package stubs.obs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Loopback object storage serving the multipart calls of the OBS client (path-style requests):
 * initiate ({@code POST /bucket/key?uploads}), upload part ({@code PUT ?partNumber&uploadId}) and complete
 * ({@code POST ?uploadId}). Every request must be signed (V2, "AWS"/"OBS" scheme) with a temporary credential
 * from {@link #issueCredential}, carry its security token and stay inside the credential's bucket and key prefix.
 * Completed objects are kept in memory for {@link #object}.
 */
public class ObsServer {
    /** A temporary credential limited to one bucket and key prefix. */
    public static final class Credential {
        public final String accessKeyId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        public final String secretKey;
        public final String securityToken = UUID.randomUUID().toString();
        public final String bucket;
        public final String keyPrefix;
        public final long expireAt;

        Credential(String secretKey, String bucket, String keyPrefix, long expireAt) {
            this.secretKey = secretKey;
            this.bucket = bucket;
            this.keyPrefix = keyPrefix;
            this.expireAt = expireAt;
        }
    }

    private static final class Upload {
        final String bucket;
        final String key;
        final Map<Integer, byte[]> parts = new ConcurrentHashMap<>();

        Upload(String bucket, String key) {
            this.bucket = bucket;
            this.key = key;
        }
    }

    private static final Pattern PART = Pattern.compile(
        "<Part>\\s*<PartNumber>(\\d+)</PartNumber>\\s*<ETag>\"?([0-9a-fA-F]+)\"?</ETag>\\s*</Part>");

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Credential> credentials = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final AtomicInteger partRequests = new AtomicInteger();
    private volatile int refusePartsFrom = Integer.MAX_VALUE;

    public ObsServer() throws IOException {
        this(0);
    }

    public ObsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
    }

    public ObsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Endpoint for the OBS client, e.g. "http://127.0.0.1:4711". */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Issues a credential for writing objects under keyPrefix in bucket for ttlMillis. */
    public Credential issueCredential(String bucket, String keyPrefix, long ttlMillis) {
        byte[] secret = new byte[30];
        random.nextBytes(secret);
        Credential c = new Credential(Base64.getEncoder().encodeToString(secret), bucket, keyPrefix,
            System.currentTimeMillis() + ttlMillis);
        credentials.put(c.accessKeyId, c);
        return c;
    }

    /** The stored object, or null. */
    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** Number of part uploads received, refused ones included. */
    public int partRequests() {
        return partRequests.get();
    }

    /** Refuses (503) every part upload with a part number of at least partNumber, as a broken link would. */
    public void refusePartsFrom(int partNumber) {
        refusePartsFrom = partNumber;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String rawPath = ex.getRequestURI().getRawPath();
            int slash = rawPath.indexOf('/', 1);
            if (slash < 0) {
                sendError(ex, 400, "InvalidRequest", "path-style object request expected");
                return;
            }
            String bucket = rawPath.substring(1, slash);
            String key = URLDecoder.decode(rawPath.substring(slash + 1), StandardCharsets.UTF_8);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (!authorized(ex, bucket, key, query)) {
                return;
            }
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && query.containsKey("uploads")) {
                initiate(ex, bucket, key);
            } else if ("PUT".equals(method) && query.containsKey("partNumber") && query.containsKey("uploadId")) {
                uploadPart(ex, bucket, key, query, body);
            } else if ("POST".equals(method) && query.containsKey("uploadId")) {
                complete(ex, bucket, key, query.get("uploadId"), new String(body, StandardCharsets.UTF_8));
            } else {
                // Only the three multipart calls are served. Single-request PUT, GET, HEAD and
                // abort (DELETE ?uploadId), which the object storage service also accepts, all get
                // 405 here. A completed object can be read back only through object(), never over
                // HTTP.
                sendError(ex, 405, "MethodNotAllowed", method + " " + ex.getRequestURI() + " is not served");
            }
        } catch (RuntimeException e) {
            sendError(ex, 500, "InternalError", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Checks the V2 signature, the security token, expiry and the credential's bucket and key prefix. */
    private boolean authorized(HttpExchange ex, String bucket, String key, Map<String, String> query)
        throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Matcher m = auth == null ? null : Pattern.compile("(AWS|OBS) ([^:]+):(.+)").matcher(auth);
        if (m == null || !m.matches()) {
            sendError(ex, 403, "AccessDenied", "missing signature");
            return false;
        }
        String headerPrefix = "AWS".equals(m.group(1)) ? "x-amz-" : "x-obs-";
        Credential c = credentials.get(m.group(2));
        if (c == null) {
            sendError(ex, 403, "InvalidAccessKeyId", "unknown access key");
            return false;
        }
        if (!c.securityToken.equals(ex.getRequestHeaders().getFirst(headerPrefix + "security-token"))) {
            sendError(ex, 403, "InvalidSecurityToken", "security token does not match the access key");
            return false;
        }
        if (!m.group(3).equals(sign(c.secretKey, stringToSign(ex, headerPrefix, query)))) {
            sendError(ex, 403, "SignatureDoesNotMatch", "signature does not match");
            return false;
        }
        // Credential expiry is the only time check. The real service also rejects a request whose
        // Date header is too far from its own clock, while here Date only enters the string to
        // sign.
        if (c.expireAt <= System.currentTimeMillis()) {
            sendError(ex, 403, "AccessDenied", "credential expired");
            return false;
        }
        if (!c.bucket.equals(bucket) || !key.startsWith(c.keyPrefix)) {
            sendError(ex, 403, "AccessDenied", "credential does not cover " + bucket + "/" + key);
            return false;
        }
        return true;
    }

    private static String stringToSign(HttpExchange ex, String headerPrefix, Map<String, String> query) {
        StringBuilder sb = new StringBuilder(ex.getRequestMethod()).append('\n');
        sb.append(header(ex, "Content-MD5")).append('\n');
        sb.append(header(ex, "Content-Type")).append('\n');
        sb.append(header(ex, "Date")).append('\n');
        Map<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase();
            if (name.startsWith(headerPrefix)) {
                signed.put(name, String.join(",", h.getValue()).trim());
            }
        }
        signed.forEach((name, value) -> sb.append(name).append(':').append(value).append('\n'));
        sb.append(ex.getRequestURI().getRawPath());
        char sep = '?';
        for (String sub : new TreeMap<>(query).keySet()) {
            // Only these three subresources enter the string to sign. V2 signing also covers
            // others, such as acl, versionId and the response-* overrides, so a request carrying
            // them is signed differently by a real server than here.
            if ("uploads".equals(sub) || "uploadId".equals(sub) || "partNumber".equals(sub)) {
                sb.append(sep).append(sub);
                if (!query.get(sub).isEmpty()) {
                    sb.append('=').append(query.get(sub));
                }
                sep = '&';
            }
        }
        return sb.toString();
    }

    private static String header(HttpExchange ex, String name) {
        String value = ex.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static String sign(String secretKey, String stringToSign) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void initiate(HttpExchange ex, String bucket, String key) throws IOException {
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        uploads.put(uploadId, new Upload(bucket, key));
        sendXml(ex, 200, "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + xml(key)
            + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
    }

    private void uploadPart(HttpExchange ex, String bucket, String key, Map<String, String> query, byte[] body)
        throws IOException {
        partRequests.incrementAndGet();
        Upload upload = uploads.get(query.get("uploadId"));
        // Any int is taken as a part number, and a non-numeric one throws into the 500 handler.
        // The real service accepts only part numbers 1 to 10000 and rejects others as an invalid
        // argument.
        int partNumber = Integer.parseInt(query.get("partNumber"));
        if (upload == null || !upload.bucket.equals(bucket) || !upload.key.equals(key)) {
            sendError(ex, 404, "NoSuchUpload", "unknown upload " + query.get("uploadId"));
            return;
        }
        if (partNumber >= refusePartsFrom) {
            sendError(ex, 503, "ServiceUnavailable", "part " + partNumber + " refused");
            return;
        }
        upload.parts.put(partNumber, body);
        ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        send(ex, 200, "text/plain", new byte[0]);
    }

    /** Joins the listed parts in order; each listed ETag must be the one that part was stored with. */
    private void complete(HttpExchange ex, String bucket, String key, String uploadId, String xml) throws IOException {
        Upload upload = uploads.get(uploadId);
        if (upload == null || !upload.bucket.equals(bucket) || !upload.key.equals(key)) {
            sendError(ex, 404, "NoSuchUpload", "unknown upload " + uploadId);
            return;
        }
        ByteArrayOutputStream object = new ByteArrayOutputStream();
        Matcher m = PART.matcher(xml);
        List<Integer> numbers = new ArrayList<>();
        // Parts are joined in the order the XML lists them. There is no check that part numbers
        // ascend and no minimum size for parts other than the last, both of which the real service
        // enforces on completion.
        while (m.find()) {
            byte[] part = upload.parts.get(Integer.parseInt(m.group(1)));
            if (part == null || !md5(part).equalsIgnoreCase(m.group(2))) {
                sendError(ex, 400, "InvalidPart", "part " + m.group(1) + " was not uploaded as listed");
                return;
            }
            numbers.add(Integer.parseInt(m.group(1)));
            object.write(part);
        }
        if (numbers.isEmpty()) {
            sendError(ex, 400, "MalformedXML", "no parts listed");
            return;
        }
        byte[] bytes = object.toByteArray();
        objects.put(bucket + "/" + key, bytes);
        uploads.remove(uploadId);
        String etag = md5(bytes) + "-" + numbers.size();
        sendXml(ex, 200, "<CompleteMultipartUploadResult><Location>" + endpoint() + "/" + bucket + "/" + xml(key)
            + "</Location><Bucket>" + bucket + "</Bucket><Key>" + xml(key) + "</Key><ETag>\"" + etag
            + "\"</ETag></CompleteMultipartUploadResult>");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new TreeMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                params.put(i < 0 ? pair : pair.substring(0, i),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void sendXml(HttpExchange ex, int status, String xml) throws IOException {
        send(ex, status, "application/xml",
            ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }

    private void sendError(HttpExchange ex, int status, String code, String message) throws IOException {
        sendXml(ex, status, "<Error><Code>" + code + "</Code><Message>" + xml(message) + "</Message><RequestId>"
            + UUID.randomUUID() + "</RequestId></Error>");
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        String requestId = UUID.randomUUID().toString().replace("-", "");
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("x-amz-request-id", requestId);
        ex.getResponseHeaders().set("x-obs-request-id", requestId);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
