package com.nj.baijiayun.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the app's practice HTTP API, on localhost. Questions come from practise-data.json
 * beside this file (read from the project root); the stand-in hands out answer sheets, grades what the app submits (a question
 * is right when the chosen option ids equal its right answer ids exactly), scores it with the
 * data file's single/multiple choice scores, and keeps wrong answers and favourites in memory.
 * It also serves the main API (home page, course lists, coupons, user) from the same file, and
 * takes the study-time reports of the RN app's native side.
 * Start with {@link #start()}; the app reaches it once {@code app.api.base_url} names {@link #url()}.
 */
public class PractiseApiStandIn {
    private final HttpServer server;
    private final JsonObject data;
    private final Map<Long, JsonObject> questions = new LinkedHashMap<>();
    private final Set<Long> favorites = new LinkedHashSet<>();
    private final Set<Long> errors = new LinkedHashSet<>();
    private final Map<Long, JsonObject> sheets = new HashMap<>();
    private final Set<String> receivedCoupons = new LinkedHashSet<>();
    private long nextSheetId = 1;
    /** Seconds of study reported per chapter id, per course period id, and the last position per period. */
    public final Map<String, Integer> chapterStudySeconds = new java.util.concurrent.ConcurrentHashMap<>();
    public final Map<String, Integer> playbackSeconds = new java.util.concurrent.ConcurrentHashMap<>();
    public final Map<String, Integer> playbackPositions = new java.util.concurrent.ConcurrentHashMap<>();

    public static final String DATA_FILE = "stubs/com/nj/baijiayun/standin/practise-data.json";

    /** Reads the data file from the project's root, where the build and the tests run. */
    public PractiseApiStandIn() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(DATA_FILE))) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement q : data.getAsJsonArray("questions")) {
            questions.put(q.getAsJsonObject().get("id").getAsLong(), q.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public PractiseApiStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject answer = mainApi(path, query, ex.getRequestHeaders().getFirst("Authorization"));
        if (answer == null) {
            answer = studyTimeApi(path, query);
        }
        if (answer != null) {
            respond(ex, 200, answer);
            return;
        }
        JsonElement result;
        if (path.equals("/api/app/practise/answer_sheet/create")) {
            JsonObject sheet = new JsonObject();
            sheet.addProperty("id", nextSheetId++);
            sheet.addProperty("type", query.get("type"));
            sheets.put(sheet.get("id").getAsLong(), sheet);
            result = sheet;
        } else if (path.equals("/api/app/practise/main")) {
            // The practice page of a profession of the data file; course ids stand for the courses.
            JsonElement main = data.getAsJsonObject("practise_main").get(query.getOrDefault("profession_id", "0"));
            if (main == null) {
                respond(ex, 200, envelope(404, "没有这个职业", null));
                return;
            }
            JsonObject page = main.getAsJsonObject().deepCopy();
            page.add("course_recommend", courses(page.getAsJsonArray("course_recommend")));
            result = page;
        } else if (path.equals("/api/app/practise/questions")) {
            JsonObject list = new JsonObject();
            JsonArray items = new JsonArray();
            boolean onlyErrors = "error_record_practice".equals(query.get("type"));
            boolean onlyFavorites = "favorite_practice".equals(query.get("type"));
            for (JsonObject q : questions.values()) {
                long id = q.get("id").getAsLong();
                if ((onlyErrors && !errors.contains(id)) || (onlyFavorites && !favorites.contains(id))) {
                    continue;
                }
                items.add(question(q));
            }
            list.add("list", items);
            result = list;
        } else if (path.equals("/api/app/practise/answer_sheet/submit")) {
            result = grade(JsonParser.parseString(body).getAsJsonObject());
        } else if (path.startsWith("/api/app/practise/favorite/cancel/")) {
            favorites.remove(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            result = new JsonObject();
        } else if (path.equals("/api/app/practise/favorite/list")) {
            result = nodeList(favorites);
        } else if (path.startsWith("/api/app/practise/favorite/")) {
            favorites.add(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            result = new JsonObject();
        } else if (path.equals("/api/app/practise/error_record/list")) {
            result = nodeList(errors);
        } else {
            respond(ex, 404, envelope(404, "no such API: " + path, null));
            return;
        }
        respond(ex, 200, envelope(200, "ok", result));
    }

    /**
     * The home page, course lists, coupons and user of the main API; null for other paths. Courses
     * are named by id in the data file and answered whole; a course list of a type holds the
     * courses of that type (type 0: all). A coupon can be received once; the user info needs the
     * "Bearer" token of a user of the data file.
     */
    private JsonObject mainApi(String path, Map<String, String> query, String authorization) {
        if (path.equals("/api/app/home")) {
            JsonArray channels = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("home")) {
                JsonObject channel = c.getAsJsonObject().deepCopy();
                channel.add("list", courses(channel.getAsJsonArray("list")));
                channels.add(channel);
            }
            return envelope(200, "ok", channels);
        } else if (path.equals("/api/app/home/live")) {
            return envelope(200, "ok", data.get("home_live"));
        } else if (path.equals("/api/app/home/ad")) {
            return envelope(200, "ok", data.get("home_ad"));
        } else if (path.matches("/api/app/subject/\\d+/courses")) {
            JsonElement ids = data.getAsJsonObject("subjects").get(path.split("/")[4]);
            return ids == null ? envelope(404, "没有这个专题", null) : envelope(200, "ok", courseList(courses(ids.getAsJsonArray())));
        } else if (path.equals("/api/app/course/list")) {
            int type = Integer.parseInt(query.getOrDefault("course_type", "0"));
            JsonArray list = new JsonArray();
            for (JsonElement course : data.getAsJsonArray("courses")) {
                if (type == 0 || course.getAsJsonObject().get("course_type").getAsInt() == type) {
                    list.add(course);
                }
            }
            return envelope(200, "ok", courseList(list));
        } else if (path.matches("/api/app/coupon/\\d+/courses")) {
            JsonElement ids = data.getAsJsonObject("coupons").get(path.split("/")[4]);
            return ids == null ? envelope(404, "优惠券不存在", null) : envelope(200, "ok", courseList(courses(ids.getAsJsonArray())));
        } else if (path.startsWith("/api/app/coupon/receive/")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            if (!data.getAsJsonObject("coupons").has(id)) {
                return envelope(404, "优惠券不存在", null);
            }
            return receivedCoupons.add(id) ? envelope(200, "领取成功", null) : envelope(400, "已经领取过了", null);
        } else if (path.equals("/api/app/user/info")) {
            JsonObject users = data.getAsJsonObject("users");
            String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
            return users.has(token) ? envelope(200, "ok", users.get(token)) : envelope(401, "请先登录", null);
        }
        return null;
    }

    /**
     * The study-time reports of the RN app's native side (PublicService); null for other paths.
     * A chapter's report adds its seconds (current_time) to the chapter's total; a playback report
     * adds its seconds to the course period's total and keeps its position (last_time). Each
     * answer holds the new total.
     */
    private JsonObject studyTimeApi(String path, Map<String, String> query) {
        if (path.equals("/api/app/remember/video/time")) {
            String chapter = query.get("chapter_id");
            if (chapter == null || !query.containsKey("current_time")) {
                return envelope(400, "缺少参数", null);
            }
            JsonObject out = new JsonObject();
            out.addProperty("chapter_id", chapter);
            out.addProperty("study_time", chapterStudySeconds.merge(chapter, Integer.parseInt(query.get("current_time")), Integer::sum));
            return envelope(200, "ok", out);
        } else if (path.equals("/api/app/course/playBack")) {
            String period = query.get("course_periods_id");
            if (period == null || !query.containsKey("current_time") || !query.containsKey("last_time")) {
                return envelope(400, "缺少参数", null);
            }
            playbackPositions.put(period, Integer.parseInt(query.get("last_time")));
            JsonObject out = new JsonObject();
            out.addProperty("course_periods_id", period);
            out.addProperty("study_time", playbackSeconds.merge(period, Integer.parseInt(query.get("current_time")), Integer::sum));
            out.addProperty("last_time", playbackPositions.get(period));
            return envelope(200, "ok", out);
        }
        return null;
    }

    /** The items with each course id replaced by its course; other items stay. */
    private JsonArray courses(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            if (item.isJsonPrimitive()) {
                for (JsonElement course : data.getAsJsonArray("courses")) {
                    if (course.getAsJsonObject().get("id").getAsLong() == item.getAsLong()) {
                        out.add(course);
                    }
                }
            } else {
                out.add(item);
            }
        }
        return out;
    }

    private static JsonObject courseList(JsonArray list) {
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    /** A question as the app gets it, with the saved favourite state. */
    private JsonObject question(JsonObject q) {
        JsonObject out = q.deepCopy();
        JsonArray right = new JsonArray();
        for (JsonElement id : q.getAsJsonArray("right_answer")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id.getAsLong());
            right.add(answer);
        }
        out.add("right_answer", right);
        out.addProperty("favorite", favorites.contains(q.get("id").getAsLong()) ? 1 : 0);
        return out;
    }

    private JsonObject grade(JsonObject sheet) {
        int rights = 0;
        int wrongs = 0;
        int score = 0;
        int total = 0;
        int single = data.get("single_score").getAsInt();
        int multi = data.get("multi_score").getAsInt();
        JsonArray records = new JsonArray();
        JsonArray submitted = sheet.has("records") ? sheet.getAsJsonArray("records") : new JsonArray();
        for (JsonElement r : submitted) {
            JsonObject record = r.getAsJsonObject();
            long questionId = record.get("question_id").getAsLong();
            JsonObject q = questions.get(questionId);
            if (q == null) {
                continue;
            }
            int value = q.get("ques_type").getAsInt() == 1 ? single : multi;
            total += value;
            Set<Long> chosen = new TreeSet<>();
            if (record.has("answer") && record.get("answer").isJsonArray()) {
                for (JsonElement a : record.getAsJsonArray("answer")) {
                    chosen.add(a.getAsJsonObject().get("id").getAsLong());
                }
            }
            Set<Long> right = new TreeSet<>();
            for (JsonElement id : q.getAsJsonArray("right_answer")) {
                right.add(id.getAsLong());
            }
            boolean isRight = !chosen.isEmpty() && chosen.equals(right);
            if (isRight) {
                rights++;
                score += value;
                errors.remove(questionId);
            } else {
                wrongs++;
                errors.add(questionId);
            }
            JsonObject out = new JsonObject();
            out.addProperty("question_id", questionId);
            out.addProperty("serial_number", q.get("serial_number").getAsLong());
            out.addProperty("is_right", isRight ? 1 : 0);
            out.add("answer", record.has("answer") ? record.get("answer") : new JsonArray());
            records.add(out);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("id", sheet.has("answer_sheet_id") ? sheet.get("answer_sheet_id").getAsLong() : 0);
        detail.addProperty("type", sheet.has("type") ? sheet.get("type").getAsString() : "");
        detail.addProperty("rights", rights);
        detail.addProperty("errors", wrongs);
        detail.addProperty("score", score);
        detail.addProperty("total_score", total);
        detail.addProperty("question_counts", submitted.size());
        detail.addProperty("accuracy", submitted.size() == 0 ? 0 : Math.round(rights * 1000f / submitted.size()) / 10f);
        detail.addProperty("answer_times", sheet.has("answer_times") ? sheet.get("answer_times").getAsInt() : 0);
        detail.addProperty("accomplish_time", System.currentTimeMillis() / 1000);
        detail.add("answer_sheet_records", records);
        JsonObject wrapper = new JsonObject();
        wrapper.add("answer_sheet_detail", detail);
        return wrapper;
    }

    /** One chapter holding one node with the given questions. */
    private JsonArray nodeList(Set<Long> ids) {
        JsonArray chapters = new JsonArray();
        if (ids.isEmpty()) {
            return chapters;
        }
        JsonObject node = new JsonObject();
        node.addProperty("node_id", 1);
        node.addProperty("node_name", "第一节");
        node.addProperty("question_count", ids.size());
        JsonArray nodes = new JsonArray();
        nodes.add(node);
        JsonObject chapter = new JsonObject();
        chapter.addProperty("chapter_id", 1);
        chapter.addProperty("chapter_name", "第一章");
        chapter.addProperty("question_count", ids.size());
        chapter.add("node_list", nodes);
        chapters.add(chapter);
        return chapters;
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", data);
        return out;
    }

    private static void respond(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                out.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
