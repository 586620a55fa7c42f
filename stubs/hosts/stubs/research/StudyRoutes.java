// Stands in for the research server's questionnaire and schedule-strategy routes (bridgeservice/v1/questionnaires, schedulestrategy).
package stubs.research;

import static stubs.research.ResearchServer.query;
import static stubs.research.ResearchServer.sendError;
import static stubs.research.ResearchServer.sendJson;
import static stubs.research.ResearchServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Questionnaires and schedule strategies per project, served to signed-in participants of that project.
 */
public class StudyRoutes {
    private static final String BASE = "/bridgeservice/v1/";

    private final ResearchServer server;
    private final Map<String, List<JsonObject>> questionnaires = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> strategies = new ConcurrentHashMap<>();
    /** "resourceType:resourceId" of each resource fetched through a schedule activity, in order. */
    public final List<String> resourceRequests = new CopyOnWriteArrayList<>();

    public StudyRoutes(ResearchServer server) {
        this.server = server;
        server.route(BASE + "questionnaires/", this::questionnaires);
        server.route(BASE + "schedulestrategy/specificresource", this::specificResource);
        server.route(BASE + "sdk/schedulestrategy", this::strategies);
    }

    /** Publishes a questionnaire (status 1 = released) with one question per title; returns it. */
    public JsonObject addQuestionnaire(String projectCode, String title, int status, String... questionTitles) {
        JsonObject q = new JsonObject();
        String id = UUID.randomUUID().toString();
        q.addProperty("id", id);
        q.addProperty("title", title);
        q.addProperty("status", status);
        q.addProperty("projectId", projectCode);
        q.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        JsonArray questions = new JsonArray();
        for (String questionTitle : questionTitles) {
            JsonObject question = new JsonObject();
            question.addProperty("id", UUID.randomUUID().toString());
            question.addProperty("title", questionTitle);
            question.addProperty("questionType", "text");
            question.addProperty("questionnaireId", id);
            questions.add(question);
        }
        q.add("questions", questions);
        questionnaires.computeIfAbsent(projectCode, k -> new CopyOnWriteArrayList<>()).add(q);
        return q;
    }

    /** Adds a schedule strategy running one activity (resourceType, resourceId) at times "HH:mm". */
    public void addStrategy(String projectCode, String strategyId, int requestCode, String scheduleType,
        List<String> times, String expires, String interval, String resourceType, String resourceId) {
        JsonObject s = new JsonObject();
        s.addProperty("strategyId", strategyId);
        s.addProperty("requestCode", requestCode);
        s.addProperty("scheduleType", scheduleType);
        JsonArray t = new JsonArray();
        times.forEach(t::add);
        s.add("times", t);
        s.addProperty("expires", expires);
        s.addProperty("interval", interval);
        JsonObject activity = new JsonObject();
        activity.addProperty("resourceType", resourceType);
        activity.addProperty("resourceId", resourceId);
        JsonArray activities = new JsonArray();
        activities.add(activity);
        s.add("activities", activities);
        strategies.computeIfAbsent(projectCode, k -> new CopyOnWriteArrayList<>()).add(s);
    }

    private static JsonObject questionnaireInfos(Iterable<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        JsonObject o = new JsonObject();
        o.add("questionnaires", array);
        return o;
    }

    /** fullinfo: every questionnaire of the project (the client keeps the released ones); allUnfilled: released ones. */
    private void questionnaires(HttpExchange ex) throws IOException {
        ResearchServer.Session s = server.session(ex);
        if (s == null) {
            return;
        }
        List<JsonObject> all = questionnaires.getOrDefault(s.projectCode, new CopyOnWriteArrayList<>());
        String path = ex.getRequestURI().getPath();
        if (!"GET".equals(ex.getRequestMethod())) {
            sendError(ex, 405, "method not allowed");
        } else if (path.endsWith("/fullinfo")) {
            sendJson(ex, 200, questionnaireInfos(all));
        } else if (path.endsWith("/allUnfilled")) {
            List<JsonObject> released = new CopyOnWriteArrayList<>();
            for (JsonObject q : all) {
                if (q.get("status").getAsInt() == 1) {
                    released.add(q);
                }
            }
            sendJson(ex, 200, questionnaireInfos(released));
        } else {
            sendError(ex, 404, "no route " + path);
        }
    }

    /** The resource a schedule activity names; only questionnaires (restype 0) exist. */
    private void specificResource(HttpExchange ex) throws IOException {
        ResearchServer.Session s = server.session(ex);
        if (s == null) {
            return;
        }
        Map<String, String> q = query(ex);
        String type = q.get("restype");
        String id = q.get("resourceid");
        resourceRequests.add(type + ":" + id);
        if ("0".equals(type)) {
            for (JsonObject questionnaire : questionnaires.getOrDefault(s.projectCode, new CopyOnWriteArrayList<>())) {
                if (str(questionnaire, "id").equals(id)) {
                    sendJson(ex, 200, questionnaireInfos(List.of(questionnaire)));
                    return;
                }
            }
        }
        sendError(ex, 404, "no resource " + type + ":" + id);
    }

    private void strategies(HttpExchange ex) throws IOException {
        ResearchServer.Session s = server.session(ex);
        if (s == null) {
            return;
        }
        JsonArray list = new JsonArray();
        strategies.getOrDefault(s.projectCode, new CopyOnWriteArrayList<>()).forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("scheduleStrategyList", list);
        o.addProperty("total", list.size());
        sendJson(ex, 200, o);
    }
}
