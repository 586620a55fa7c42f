// Stands in for the research server's article, upload-topic and medical-report (OCR) routes.
package stubs.research;

import static stubs.research.ResearchServer.query;
import static stubs.research.ResearchServer.readJson;
import static stubs.research.ResearchServer.sendError;
import static stubs.research.ResearchServer.sendJson;
import static stubs.research.ResearchServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.hiresearch.common.model.metadata.schemas.units.BloodExaminationUnit;
import com.sun.net.httpserver.HttpExchange;

import stubs.research.ResearchServer.Session;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ContentRoutes {
    private static final String ARTICLES = "/bridgeservice/v1/articles";
    private static final long CREDENTIAL_TTL = 60 * 60 * 1000L;
    /** "ALT 35 U/L", "HDL-C: 1.2 mmol/L", ... */
    private static final Pattern INDEX_LINE = Pattern.compile("\\s*([A-Za-z/-]+)\\s*[:：]?\\s*(-?\\d+(?:\\.\\d+)?)\\s*(\\S*)\\s*");
    /** Report abbreviation to PhysicalExaminationIndex group and member. */
    private static final String[][] INDEXES = {
        {"ALT", "liverFunction", "alanineAminotransferase"}, {"AST", "liverFunction", "aspartateAminotransferase"},
        {"ALP", "liverFunction", "alkalinePhosphatase"}, {"GGT", "liverFunction", "gammaGlutamylTransferase"},
        {"TP", "liverFunction", "totalProtein"}, {"ALB", "liverFunction", "albumin"},
        {"GLB", "liverFunction", "globulin"}, {"A/G", "liverFunction", "ratioOfAlbuminAndGlobulin"},
        {"TBIL", "liverFunction", "totalBilirubin"}, {"DBIL", "liverFunction", "directBilirubin"},
        {"IBIL", "liverFunction", "indirectBilirubin"},
        {"AST/ALT", "liverFunction", "ratioOfAsparticAminotransferaseAndAlanineAminotransferase"},
        {"TC", "bloodLipids", "totalCholesterol"}, {"TG", "bloodLipids", "triglyceride"},
        {"HDL-C", "bloodLipids", "HDLCholesterol"}, {"LDL-C", "bloodLipids", "LDLCholesterol"},
        {"WBC", "bloodRoutine", "whiteBloodCell"}, {"RBC", "bloodRoutine", "redBloodCell"},
        {"PLT", "bloodRoutine", "platelet"}, {"HGB", "bloodRoutine", "hemoglobin"}, {"HCT", "bloodRoutine", "HCT"},
        {"MCV", "bloodRoutine", "MCV"}, {"MCH", "bloodRoutine", "MCH"}, {"MCHC", "bloodRoutine", "MCHC"},
        {"RDW", "bloodRoutine", "RDW"}, {"PDW", "bloodRoutine", "PDW"}, {"MPV", "bloodRoutine", "MPV"},
        {"PCT", "bloodRoutine", "PCT"},
    };

    private final ResearchServer server;

    ContentRoutes(ResearchServer server) {
        this.server = server;
        server.on("GET", ARTICLES, (ex, m) -> articles(ex));
        server.on("GET", ARTICLES + "/banners", (ex, m) -> banners(ex));
        server.on("GET", ARTICLES + "/dialogs", (ex, m) -> dialog(ex));
        server.on("GET", ARTICLES + "/([\\w-]+)/images/downloadurl", (ex, m) -> imageUrl(ex, m.group(1)));
        server.on("GET", "/bridgeservice/v1/study/data/upload/meta", (ex, m) -> topic(ex));
        server.on("GET", "/bridgeservice/v1/questionnaires/answers/meta", (ex, m) -> answerTopic(ex));
        server.on("GET", "/bridgeservice/v1/medicalreports/config", (ex, m) -> ocrConfig(ex));
        server.on("POST", "/bridgeservice/v1/medicalreports/calibration", (ex, m) -> calibrate(ex));
    }

    private List<JsonObject> of(Map<String, List<JsonObject>> store, HttpExchange ex) {
        String project = ex.getRequestHeaders().getFirst(ResearchServer.PROJECT_HEADER);
        return new ArrayList<>(store.getOrDefault(String.valueOf(project), Collections.emptyList()));
    }

    private static JsonObject articleInfos(List<JsonObject> page, int total) {
        JsonArray list = new JsonArray();
        page.forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("articleList", list);
        o.addProperty("total", total);
        return o;
    }

    private static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    /** Newest first, filtered by articleType when given; currPage counts from 1. */
    private void articles(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        int currPage;
        int pageSize;
        try {
            currPage = Integer.parseInt(q.get("currPage"));
            pageSize = Integer.parseInt(q.get("pageSize"));
        } catch (NumberFormatException e) {
            sendError(ex, 400, "currPage and pageSize must be numbers");
            return;
        }
        if (currPage < 1 || pageSize < 1) {
            sendError(ex, 400, "currPage and pageSize must be at least 1");
            return;
        }
        String type = q.get("articleType");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : of(server.articles, ex)) {
            if (type == null || type.isEmpty() || type.equals(str(a, "type"))) {
                all.add(0, a);
            }
        }
        int from = Math.min((currPage - 1) * pageSize, all.size());
        sendJson(ex, 200, articleInfos(all.subList(from, Math.min(from + pageSize, all.size())), all.size()));
    }

    private void banners(HttpExchange ex) throws IOException {
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject a : of(server.articles, ex)) {
            if (flag(a, "isBanner")) {
                banners.add(a);
            }
        }
        banners.sort(Comparator.comparingInt(a -> a.has("bannerPriority") ? a.get("bannerPriority").getAsInt() : 0));
        sendJson(ex, 200, articleInfos(banners, banners.size()));
    }

    /** The newest pop-up article. */
    private void dialog(HttpExchange ex) throws IOException {
        List<JsonObject> all = of(server.articles, ex);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (flag(all.get(i), "isDialog")) {
                sendJson(ex, 200, all.get(i));
                return;
            }
        }
        sendError(ex, 404, "no dialog article");
    }

    private void imageUrl(HttpExchange ex, String articleId) throws IOException {
        for (JsonObject a : of(server.articles, ex)) {
            if (articleId.equals(str(a, "articleId"))) {
                String type = query(ex).getOrDefault("type", "id");
                String image = "name".equals(type) ? str(a, "title") : str(a, "thumbnailId");
                JsonObject o = new JsonObject();
                o.addProperty("url", server.url() + ARTICLES.substring(1) + "/" + articleId + "/images/" + image
                    + "?expires=" + (System.currentTimeMillis() + CREDENTIAL_TTL));
                sendJson(ex, 200, o);
                return;
            }
        }
        sendError(ex, 404, "unknown article " + articleId);
    }

    /** TopicInfo of dataType/version; metaType must match when given, systemMeta=true asks for a system topic. */
    private void topic(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String metaType = q.get("metaType");
        for (JsonObject t : of(server.topics, ex)) {
            if (str(t, "metaName").equals(q.get("dataType"))
                && (q.get("version") == null || q.get("version").equals(str(t, "version")))
                && (metaType == null || metaType.isEmpty() || metaType.equals(str(t, "metaType")))
                && (!"true".equals(q.get("systemMeta")) || flag(t, "isSystemMeta"))) {
                sendJson(ex, 200, t);
                return;
            }
        }
        sendError(ex, 404, "no upload topic " + q.get("dataType") + " version " + q.get("version"));
    }

    /** The topic questionnaire answers are uploaded under (metaType "questionnaire"). */
    private void answerTopic(HttpExchange ex) throws IOException {
        for (JsonObject t : of(server.topics, ex)) {
            if ("questionnaire".equals(str(t, "metaType"))) {
                sendJson(ex, 200, t);
                return;
            }
        }
        sendError(ex, 404, "no questionnaire answer topic");
    }

    private static JsonObject credentials(String endpoint, long expiredAt) {
        JsonObject o = new JsonObject();
        o.addProperty("endpoint", endpoint);
        o.addProperty("ak", UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase());
        o.addProperty("sk", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("token", UUID.randomUUID().toString());
        o.addProperty("expiredAt", expiredAt);
        return o;
    }

    /** Short-lived OCR and storage credentials, with the object key the user's report goes to. */
    private void ocrConfig(HttpExchange ex) throws IOException {
        Session s = server.session(ex);
        if (s == null) {
            return;
        }
        long expiredAt = System.currentTimeMillis() + CREDENTIAL_TTL;
        JsonObject ocr = credentials(server.url() + "ocr", expiredAt);
        ocr.addProperty("region", "local");
        JsonObject storage = credentials(server.url(), expiredAt);
        String objectKey = s.account.healthCode + "/" + UUID.randomUUID() + ".jpg";
        storage.addProperty("bucketName", "medical-reports");
        storage.addProperty("objectKey", objectKey);
        storage.addProperty("reportUrl", server.url() + "medical-reports/" + objectKey);
        JsonObject o = new JsonObject();
        o.add("ocrInfo", ocr);
        o.add("storageInfo", storage);
        sendJson(ex, 200, o);
    }

    /** Reads "ABBR value unit" lines of recognised report text into PhysicalExaminationIndex groups. */
    private void calibrate(HttpExchange ex) throws IOException {
        if (server.session(ex) == null) {
            return;
        }
        String text = str(readJson(ex), "text");
        if (text == null || text.trim().isEmpty()) {
            sendError(ex, 400, "text is empty");
            return;
        }
        JsonObject result = new JsonObject();
        for (String line : text.split("\\R")) {
            Matcher m = INDEX_LINE.matcher(line);
            if (!m.matches()) {
                continue;
            }
            for (String[] index : INDEXES) {
                if (index[0].equalsIgnoreCase(m.group(1))) {
                    JsonObject value = new JsonObject();
                    value.addProperty("value", Double.parseDouble(m.group(2)));
                    for (BloodExaminationUnit unit : BloodExaminationUnit.values()) {
                        if (unit.getSchemaValue().equalsIgnoreCase(m.group(3)) && !value.has("unit")) {
                            value.addProperty("unit", unit.name());
                        }
                    }
                    if (!result.has(index[1])) {
                        result.add(index[1], new JsonObject());
                    }
                    result.getAsJsonObject(index[1]).add(index[2], value);
                }
            }
        }
        sendJson(ex, 200, result);
    }
}
