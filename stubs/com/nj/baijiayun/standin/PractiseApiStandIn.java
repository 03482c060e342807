/*
 * Runs a JDK HttpServer bound to a loopback port that the system picks, and sends every request
 * through one synchronized handler, so requests reach the shared in-memory state one at a time.
 * The handler first tries the main API and then the study-time reports. Next it refuses requests
 * about banks or papers that are not open, and only after that does it match the practice routes.
 * Each result is wrapped in a code, msg and data envelope and sent with HTTP 200; only an unknown
 * path gets HTTP 404. Answer sheets, the wrong-answer and favourite sets, the per-question counts,
 * shares and opened items all start empty for each instance and change only through the request
 * handlers. Sheet details, rankings, progress and share texts are computed again from that state
 * and the data file on each call. The constructor resolves the data file against the working
 * directory.
 */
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
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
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
 * It counts the wrong answers per chapter, asks the questions of the nodes chosen for the optional
 * test (open banks only), lists the daily exams with today's sheet, words share texts from the
 * sheets and daily counts, and lists the privileges, none held: payment has no stand-in that
 * succeeds, so a privilege's status stays 0.
 * It also serves the main API (home page, course lists, coupons, user) from the same file, and
 * takes the study-time reports of the RN app's native side. A question's analysis video is a
 * file of the VOD stand-in (BJYPlayerSDK.customWebHost).
 * Start with {@link #start()}; the app reaches it once {@code app.api.base_url} names {@link #url()}.
 */
public class PractiseApiStandIn {
    private final HttpServer server;
    private final JsonObject data;
    private final Map<Long, JsonObject> questions = new LinkedHashMap<>();
    private final Set<Long> favorites = new LinkedHashSet<>();
    private final Set<Long> errors = new LinkedHashSet<>();
    private final Map<Long, JsonObject> sheets = new LinkedHashMap<>();
    /** The last answer given to each question, shown with its error or favourite entry. */
    private final Map<Long, JsonElement> lastAnswers = new HashMap<>();
    /** How often each question was answered, and answered wrongly. */
    private final Map<Long, Integer> answerCounts = new HashMap<>();
    private final Map<Long, Integer> errorCounts = new HashMap<>();
    private final Map<Long, JsonObject> shares = new HashMap<>();
    /** The error reports handed in, by question id. */
    private final Map<Long, String> feedback = new HashMap<>();
    private final Set<String> receivedCoupons = new LinkedHashSet<>();
    /** Banks ("bank:ID") and paper categories ("exam:ID") opened by a share. */
    private final Set<String> opened = new LinkedHashSet<>();
    /** The privileges (prerogative ids) the user holds: none, as no payment succeeds here. */
    private final Set<Long> heldPrerogatives = new LinkedHashSet<>();
    private long nextSheetId = 1;
    /** Seconds of study reported per chapter id, per course period id, and the last position per period. */
    public final Map<String, Integer> chapterStudySeconds = new java.util.concurrent.ConcurrentHashMap<>();
    public final Map<String, Integer> playbackSeconds = new java.util.concurrent.ConcurrentHashMap<>();
    public final Map<String, Integer> playbackPositions = new java.util.concurrent.ConcurrentHashMap<>();
    private long nextShareId = 1;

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
        String refused = refusal(path, query);
        if (refused != null) {
            respond(ex, 200, envelope(403, refused, null));
            return;
        }
        if (path.equals("/api/app/practise/answer_sheet/create")) {
            result = createSheet(query);
        } else if (path.equals("/api/app/practise/answer_sheet/create_optional")) {
            Set<Long> scope = optionalScope(JsonParser.parseString(body).getAsJsonObject());
            if (scope.isEmpty()) {
                respond(ex, 200, envelope(400, "请选择练习范围", null));
                return;
            }
            result = createSheet(query);
        } else if (path.equals("/api/app/practise/questions/optional")) {
            JsonObject list = new JsonObject();
            JsonArray items = new JsonArray();
            Set<Long> scope = optionalScope(JsonParser.parseString(body).getAsJsonObject());
            int max = module(query.get("type")) == null ? scope.size() : module(query.get("type")).get("question_number").getAsInt();
            for (long id : scope) {
                if (items.size() < max) {
                    items.add(question(questions.get(id)));
                }
            }
            list.add("list", items);
            result = list;
        } else if (path.equals("/api/app/practise/optional_modules")) {
            result = optionalModules(query.getOrDefault("profession_id", "0"));
        } else if (path.equals("/api/app/practise/daily_exam")) {
            JsonArray list = new JsonArray();
            for (JsonElement config : data.getAsJsonArray("daily_exam")) {
                JsonObject item = new JsonObject();
                item.add("config", config);
                JsonObject last = lastSheet(config.getAsJsonObject().get("type").getAsString(), 0);
                boolean today = last != null && day(number(last, "accomplish_time")).equals(day(System.currentTimeMillis() / 1000));
                item.add("of_day_answer_sheet", today ? detail(last) : null);
                list.add(item);
            }
            result = list;
        } else if (path.equals("/api/app/practise/error_record/distribution")) {
            result = errorDistribution(query.getOrDefault("profession_id", "0"));
        } else if (path.matches("/api/app/practise/error_record/reset/\\d+")) {
            // Resetting a chapter drops its questions from the error records.
            long chapterId = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
            for (Map.Entry<String, JsonElement> bank : data.getAsJsonObject("bank_chapters").entrySet()) {
                for (JsonElement c : bank.getValue().getAsJsonArray()) {
                    if (number(c.getAsJsonObject(), "chapter_id") == chapterId) {
                        for (JsonElement n : c.getAsJsonObject().getAsJsonArray("nodes")) {
                            for (JsonElement id : n.getAsJsonObject().getAsJsonArray("questions")) {
                                errors.remove(id.getAsLong());
                            }
                        }
                    }
                }
            }
            result = new JsonObject();
        } else if (path.equals("/api/app/practise/feedback")) {
            if (!questions.containsKey(number(query, "question_id")) || query.getOrDefault("content", "").trim().isEmpty()) {
                respond(ex, 200, envelope(400, "请填写纠错内容", null));
                return;
            }
            feedback.put(number(query, "question_id"), query.get("content"));
            result = new JsonObject();
        } else if (path.equals("/api/app/practise/share_info")) {
            result = shareInfo(query);
        } else if (path.equals("/api/app/profession/list")) {
            // The professions of the data file to choose from; the choice is kept by the app.
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> profession : data.getAsJsonObject("professions").entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Long.parseLong(profession.getKey()));
                item.add("name", profession.getValue());
                item.addProperty("open_prerogative_status", "0");
                list.add(item);
            }
            JsonObject professions = new JsonObject();
            professions.add("profession_list", list);
            result = professions;
        } else if (path.equals("/api/app/vip/list")) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> profession : data.getAsJsonObject("professions").entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Long.parseLong(profession.getKey()));
                item.add("name", profession.getValue());
                item.add("info", null);
                item.addProperty("status", 0);
                list.add(item);
            }
            result = list;
        } else if (path.equals("/api/app/vip/details")) {
            JsonArray list = new JsonArray();
            for (JsonElement p : data.getAsJsonArray("prerogatives")) {
                JsonObject prerogative = p.getAsJsonObject();
                if (number(prerogative, "profession_id") == number(query, "profession_id")) {
                    JsonObject item = new JsonObject();
                    item.add("name", prerogative.get("prerogative_name"));
                    item.add("description", prerogative.get("description"));
                    item.addProperty("status", heldPrerogatives.contains(number(prerogative, "prerogative_id")) ? 1 : 0);
                    item.add("course", courses(prerogative.getAsJsonArray("course")));
                    list.add(item);
                }
            }
            result = list;
        } else if (path.equals("/api/app/practise/everyday")) {
            result = everyday();
        } else if (path.equals("/api/app/practise/module")) {
            JsonObject module = new JsonObject();
            for (JsonElement item : data.getAsJsonArray("daily_practice")) {
                if (item.getAsJsonObject().get("type").getAsString().equals(query.get("type"))) {
                    module.add("config", item);
                }
            }
            JsonObject last = lastSheet(query.get("type"), 0);
            module.add("last_answer_sheet", last == null ? null : detail(last));
            result = module;
        } else if (path.equals("/api/app/practise/answer_sheet/last")) {
            JsonObject last = lastSheet(query.get("type"), Long.parseLong(query.getOrDefault("exam_id", "0")));
            result = last == null ? null : detail(last);
        } else if (path.matches("/api/app/practise/answer_sheet/\\d+")) {
            JsonObject sheet = sheets.get(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            if (sheet == null) {
                respond(ex, 200, envelope(404, "没有这份答卷", null));
                return;
            }
            result = detail(sheet);
            if (sheet.has("exam_id")) {
                result.getAsJsonObject().add("rank", examRank(sheet.get("exam_id").getAsLong()).get("self"));
            }
        } else if (path.equals("/api/app/practise/answer")) {
            result = answerOne(query, JsonParser.parseString(body).getAsJsonObject());
        } else if (path.equals("/api/app/practise/history")) {
            JsonObject sheet = sheets.get(Long.parseLong(query.getOrDefault("answer_sheet_id", "0")));
            if (sheet == null) {
                respond(ex, 200, envelope(404, "没有这份答卷", null));
                return;
            }
            result = history(sheet);
        } else if (path.equals("/api/app/question_bank/details")) {
            result = bankDetails(query.getOrDefault("profession_id", "0"));
        } else if (path.matches("/api/app/question_bank/\\d+/chapters")) {
            result = chapters(path.split("/")[4], query.getOrDefault("keyword", ""));
        } else if (path.matches("/api/app/question_bank/\\d+/chapter/\\d+/nodes")) {
            result = nodes(path.split("/")[4], Long.parseLong(path.split("/")[6]));
        } else if (path.equals("/api/app/question_bank/next_knowledge")) {
            result = nextNode(sheets.get(Long.parseLong(query.getOrDefault("answer_sheet_id", "0"))));
        } else if (path.equals("/api/app/practise/ranking")) {
            result = dailyRanking();
        } else if (path.equals("/api/app/question_bank/ranking")) {
            result = bankRanking();
        } else if (path.equals("/api/app/exam/classify")) {
            JsonElement main = data.getAsJsonObject("practise_main").get(query.getOrDefault("profession_id", "0"));
            JsonArray list = new JsonArray();
            if (main != null) {
                for (JsonElement c : main.getAsJsonObject().getAsJsonArray("exam_classify_area")) {
                    list.add(withOpenState(c.getAsJsonObject(), "exam"));
                }
            }
            result = courseList(list);
        } else if (path.matches("/api/app/exam/classify/\\d+")) {
            result = papers(path.substring(path.lastIndexOf('/') + 1));
        } else if (path.matches("/api/app/exam/\\d+/ranking")) {
            result = examRank(Long.parseLong(path.split("/")[4]));
        } else if (path.equals("/api/app/practise/error_record/questions")) {
            // type 1: the favourites, 2: the wrongly answered questions.
            JsonArray list = new JsonArray();
            for (long id : "1".equals(query.get("type")) ? favorites : errors) {
                JsonObject q = question(questions.get(id));
                q.addProperty("question_id", id);
                q.add("answer", lastAnswers.getOrDefault(id, new JsonArray()));
                q.addProperty("do_exercise_count", answerCounts.getOrDefault(id, 0));
                q.addProperty("error_count", errorCounts.getOrDefault(id, 0));
                list.add(q);
            }
            result = list;
        } else if (path.startsWith("/api/app/practise/error_record/delete/")) {
            errors.remove(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            result = new JsonObject();
        } else if (path.equals("/api/app/share/create")) {
            JsonObject share = new JsonObject();
            share.addProperty("id", nextShareId++);
            share.addProperty("type", Integer.parseInt(query.get("type")));
            share.addProperty("relation_id", Long.parseLong(query.get("id")));
            share.addProperty("limit", data.get("share_limit").getAsInt());
            share.addProperty("have_limit", 0);
            shares.put(share.get("id").getAsLong(), share);
            result = share.get("id");
        } else if (path.matches("/api/app/share/\\d+")) {
            result = shareDetails(shares.get(Long.parseLong(path.substring(path.lastIndexOf('/') + 1))));
        } else if (path.startsWith("/api/app/share/open/")) {
            // Only friends' help opens: the share's helpers must have reached its limit.
            JsonObject share = shares.get(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            if (share == null || share.get("have_limit").getAsInt() < share.get("limit").getAsInt()) {
                respond(ex, 200, envelope(400, "助力人数不足", null));
                return;
            }
            opened.add((share.get("type").getAsInt() == 1 ? "bank:" : "exam:") + share.get("relation_id").getAsLong());
            result = new JsonObject();
        } else if (path.equals("/api/app/practise/main")) {
            // The practice page of a profession of the data file; course ids stand for the courses.
            JsonElement main = data.getAsJsonObject("practise_main").get(query.getOrDefault("profession_id", "0"));
            if (main == null) {
                respond(ex, 200, envelope(404, "没有这个职业", null));
                return;
            }
            JsonObject page = main.getAsJsonObject().deepCopy();
            page.add("course_recommend", courses(page.getAsJsonArray("course_recommend")));
            practised(page);
            result = page;
        } else if (path.equals("/api/app/practise/questions")) {
            JsonObject list = new JsonObject();
            JsonArray items = new JsonArray();
            boolean onlyErrors = "error_record_practice".equals(query.get("type"));
            boolean onlyFavorites = "favorite_practice".equals(query.get("type"));
            Set<Long> scope = scope(query);
            for (JsonObject q : questions.values()) {
                long id = q.get("id").getAsLong();
                if ((onlyErrors && !errors.contains(id)) || (onlyFavorites && !favorites.contains(id))
                        || (scope != null && !scope.contains(id))) {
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
     * The home page, course lists, coupons, user and latest app version of the main API; null for other paths. Courses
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
            if (!users.has(token)) {
                return envelope(401, "请先登录", null);
            }
            // a VIP is a user who holds a privilege
            JsonObject user = users.getAsJsonObject(token).deepCopy();
            user.addProperty("is_vip", heldPrerogatives.isEmpty() ? 0 : 1);
            return envelope(200, "ok", user);
        } else if (path.equals("/api/app/version/latest/2")) {
            // the update check's latest Android release: the data file's app_version
            return envelope(200, "ok", data.get("app_version"));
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

    /**
     * A question as the app gets it, with the saved favourite state. An analysis video named by
     * its path on the VOD server is addressed on the VOD server that the player uses.
     */
    private JsonObject question(JsonObject q) {
        JsonObject out = q.deepCopy();
        if (out.has("ques_video_analysis_src") && !out.get("ques_video_analysis_src").getAsString().contains("://")) {
            out.addProperty("ques_video_analysis_src", com.baijiayun.BJYPlayerSDK.customWebHost + "/" + out.get("ques_video_analysis_src").getAsString());
        }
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
        JsonObject stored = sheet.has("answer_sheet_id") ? sheets.get(sheet.get("answer_sheet_id").getAsLong()) : null;
        int rights = 0;
        int wrongs = 0;
        int score = 0;
        int total = 0;
        JsonArray records = new JsonArray();
        JsonArray submitted = sheet.has("records") ? sheet.getAsJsonArray("records") : new JsonArray();
        for (JsonElement r : submitted) {
            JsonObject record = r.getAsJsonObject();
            long questionId = record.get("question_id").getAsLong();
            JsonObject q = questions.get(questionId);
            if (q == null) {
                continue;
            }
            int value = score(q, stored != null ? stored.get("type").getAsString() : sheet.has("type") ? sheet.get("type").getAsString() : "");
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
            answerCounts.merge(questionId, 1, Integer::sum);
            errorCounts.merge(questionId, isRight ? 0 : 1, Integer::sum);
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
            out.addProperty("answer_time", record.has("answer_time") ? record.get("answer_time").getAsInt() : 0);
            lastAnswers.put(questionId, out.get("answer"));
            records.add(out);
        }
        if (stored != null) {
            stored.add("records", records);
            stored.addProperty("submitted", true);
            stored.addProperty("answer_times", sheet.has("answer_times") ? sheet.get("answer_times").getAsInt() : 0);
            stored.addProperty("accomplish_time", System.currentTimeMillis() / 1000);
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
        if (stored != null) {
            detail.addProperty("exam_id", stored.has("exam_id") ? stored.get("exam_id").getAsLong() : 0);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("answer_sheet_detail", detail);
        if (stored != null && stored.has("exam_id")) {
            wrapper.add("rank", examRank(stored.get("exam_id").getAsLong()).get("self"));
        }
        return wrapper;
    }

    /** What a question is worth: a daily module's own question score, else the data file's single or multiple choice score. */
    private int score(JsonObject q, String type) {
        if (module(type) != null) {
            return module(type).get("question_score").getAsInt();
        }
        return q != null && q.get("ques_type").getAsInt() == 1 ? data.get("single_score").getAsInt() : data.get("multi_score").getAsInt();
    }

    /** Why a request about a bank or a paper that is not open is refused; null when it may go on. */
    private String refusal(String path, Map<String, String> query) {
        boolean sheetOrQuestions = path.equals("/api/app/practise/answer_sheet/create") || path.equals("/api/app/practise/questions");
        if (path.matches("/api/app/question_bank/\\d+/chapters") && !isOpen("bank", Long.parseLong(path.split("/")[4]))) {
            return "题库未开启";
        }
        if (sheetOrQuestions && "question_bank".equals(query.get("type")) && query.containsKey("question_bank_id")
                && !isOpen("bank", Long.parseLong(query.get("question_bank_id")))) {
            return "题库未开启";
        }
        if (sheetOrQuestions && query.containsKey("exam_id") && Long.parseLong(query.get("exam_id")) > 0) {
            JsonObject[] paper = paper(Long.parseLong(query.get("exam_id")));
            if (paper == null || !isOpen("exam", paper[0].get("id").getAsLong())) {
                return "试卷未开启";
            }
        }
        return null;
    }

    /** A bank or paper category of any profession of the data file, by id. */
    private JsonObject item(String kind, long id) {
        for (Map.Entry<String, JsonElement> main : data.getAsJsonObject("practise_main").entrySet()) {
            for (JsonElement e : main.getValue().getAsJsonObject().getAsJsonArray(kind.equals("bank") ? "question_bank_area" : "exam_classify_area")) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private boolean isOpen(String kind, long id) {
        JsonObject item = item(kind, id);
        return item != null && (item.get("open_status").getAsInt() == 1 || opened.contains(kind + ":" + id));
    }

    private JsonObject withOpenState(JsonObject item, String kind) {
        JsonObject out = item.deepCopy();
        out.addProperty("open_status", isOpen(kind, item.get("id").getAsLong()) ? 1 : 0);
        return out;
    }

    /** The category and the paper of a paper id, or null. */
    private JsonObject[] paper(long examId) {
        for (Map.Entry<String, JsonElement> c : data.getAsJsonObject("exam_papers").entrySet()) {
            for (JsonElement p : c.getValue().getAsJsonArray()) {
                if (p.getAsJsonObject().get("id").getAsLong() == examId) {
                    return new JsonObject[]{item("exam", Long.parseLong(c.getKey())), p.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private JsonArray chapterList(long bankId) {
        JsonElement chapters = data.getAsJsonObject("bank_chapters").get(String.valueOf(bankId));
        return chapters == null ? new JsonArray() : chapters.getAsJsonArray();
    }

    private static long number(Map<String, String> query, String key) {
        return Long.parseLong(query.getOrDefault(key, "0"));
    }

    private static long number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    /** The questions a request is about: a paper's, a node's, or a daily module's first ones; null for all. */
    private Set<Long> scope(Map<String, String> query) {
        Set<Long> out = new LinkedHashSet<>();
        if (number(query, "exam_id") > 0) {
            for (JsonElement id : paper(number(query, "exam_id"))[1].getAsJsonArray("questions")) {
                out.add(id.getAsLong());
            }
            return out;
        }
        if ("question_bank".equals(query.get("type")) && number(query, "node_id") > 0) {
            for (JsonElement chapter : chapterList(number(query, "question_bank_id"))) {
                for (JsonElement node : chapter.getAsJsonObject().getAsJsonArray("nodes")) {
                    if (number(node.getAsJsonObject(), "node_id") == number(query, "node_id")) {
                        for (JsonElement id : node.getAsJsonObject().getAsJsonArray("questions")) {
                            out.add(id.getAsLong());
                        }
                    }
                }
            }
            return out;
        }
        JsonObject module = module(query.get("type"));
        if (module != null) {
            for (Long id : questions.keySet()) {
                if (out.size() < module.get("question_number").getAsInt()) {
                    out.add(id);
                }
            }
            return out;
        }
        return null;
    }

    /**
     * A new answer sheet for the scope in the request. A bank node keeps one sheet, which practice
     * resumes, until a restart ("reset" 1) asks for a new, empty one.
     */
    private JsonObject createSheet(Map<String, String> query) {
        if ("question_bank".equals(query.get("type")) && number(query, "node_id") > 0 && !"1".equals(query.get("reset"))) {
            JsonObject last = null;
            for (JsonObject sheet : sheets.values()) {
                if ("question_bank".equals(sheet.get("type").getAsString()) && number(sheet, "node_id") == number(query, "node_id")) {
                    last = sheet;
                }
            }
            if (last != null) {
                return detail(last);
            }
        }
        JsonObject sheet = new JsonObject();
        sheet.addProperty("id", nextSheetId++);
        sheet.addProperty("type", query.get("type"));
        for (String key : new String[]{"question_bank_id", "chapter_id", "node_id", "exam_id"}) {
            if (number(query, key) > 0) {
                sheet.addProperty(key, number(query, key));
            }
        }
        sheet.add("records", new JsonArray());
        sheets.put(sheet.get("id").getAsLong(), sheet);
        return detail(sheet);
    }

    private boolean isRight(JsonObject q, JsonArray answer) {
        Set<Long> chosen = new TreeSet<>();
        for (JsonElement a : answer) {
            chosen.add(a.getAsJsonObject().get("id").getAsLong());
        }
        Set<Long> right = new TreeSet<>();
        for (JsonElement id : q.getAsJsonArray("right_answer")) {
            right.add(id.getAsLong());
        }
        return !chosen.isEmpty() && chosen.equals(right);
    }

    /** One answer of a bank practice, graded at once and kept in its sheet. */
    private JsonObject answerOne(Map<String, String> query, JsonObject record) {
        long questionId = record.get("question_id").getAsLong();
        JsonObject q = questions.get(questionId);
        JsonArray answer = record.has("answer") && record.get("answer").isJsonArray() ? record.getAsJsonArray("answer") : new JsonArray();
        boolean right = q != null && isRight(q, answer);
        answerCounts.merge(questionId, 1, Integer::sum);
        errorCounts.merge(questionId, right ? 0 : 1, Integer::sum);
        if (right) {
            errors.remove(questionId);
        } else {
            errors.add(questionId);
        }
        lastAnswers.put(questionId, answer);
        JsonObject sheet = sheets.get(number(query, "answer_sheet_id"));
        if (sheet != null) {
            JsonArray records = new JsonArray();
            for (JsonElement r : sheet.getAsJsonArray("records")) {
                if (number(r.getAsJsonObject(), "question_id") != questionId) {
                    records.add(r);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("question_id", questionId);
            out.addProperty("serial_number", q == null ? 0 : q.get("serial_number").getAsLong());
            out.addProperty("is_right", right ? 1 : 0);
            out.add("answer", answer);
            out.addProperty("answer_time", record.has("answer_time") ? record.get("answer_time").getAsInt() : 0);
            records.add(out);
            sheet.add("records", records);
            sheet.addProperty("accomplish_time", System.currentTimeMillis() / 1000);
        }
        JsonObject result = new JsonObject();
        result.addProperty("question_id", questionId);
        result.addProperty("is_right", right ? 1 : 0);
        result.add("answer_sheet_detail", sheet == null ? null : detail(sheet));
        return result;
    }

    /** A sheet as the app reads it, its numbers computed from its graded records. */
    private JsonObject detail(JsonObject sheet) {
        int rights = 0;
        int score = 0;
        int total = 0;
        JsonArray records = sheet.getAsJsonArray("records");
        for (JsonElement r : records) {
            int value = score(questions.get(number(r.getAsJsonObject(), "question_id")), sheet.get("type").getAsString());
            total += value;
            if (r.getAsJsonObject().get("is_right").getAsInt() == 1) {
                rights++;
                score += value;
            }
        }
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "type", "question_bank_id", "chapter_id", "node_id", "exam_id", "answer_times", "accomplish_time"}) {
            if (sheet.has(key)) {
                out.add(key, sheet.get(key));
            }
        }
        out.addProperty("rights", rights);
        out.addProperty("errors", records.size() - rights);
        out.addProperty("score", score);
        out.addProperty("total_score", total);
        out.addProperty("single_score", data.get("single_score").getAsInt());
        out.addProperty("multi_score", data.get("multi_score").getAsInt());
        out.addProperty("question_counts", records.size());
        out.addProperty("accuracy", records.size() == 0 ? 0 : Math.round(rights * 1000f / records.size()) / 10f);
        out.addProperty("submit_status", sheet.has("submitted") ? 1 : 0);
        out.add("answer_sheet_records", records);
        return out;
    }

    /** The answered questions of a sheet with the answers given, and the sheet's numbers. */
    private JsonObject history(JsonObject sheet) {
        JsonArray list = new JsonArray();
        for (JsonObject q : questions.values()) {
            for (JsonElement r : sheet.getAsJsonArray("records")) {
                if (number(r.getAsJsonObject(), "question_id") == q.get("id").getAsLong()) {
                    JsonObject item = question(q);
                    item.add("answer", r.getAsJsonObject().get("answer"));
                    item.add("is_right", r.getAsJsonObject().get("is_right"));
                    list.add(item);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("answer_sheet", detail(sheet));
        return out;
    }

    /** The last handed-in sheet of a type (and paper, when given), or null. */
    private JsonObject lastSheet(String type, long examId) {
        JsonObject last = null;
        for (JsonObject sheet : sheets.values()) {
            if (sheet.has("submitted") && sheet.get("type").getAsString().equals(type) && (examId == 0 || number(sheet, "exam_id") == examId)) {
                last = sheet;
            }
        }
        return last;
    }

    private boolean isDaily(String type) {
        for (JsonElement module : data.getAsJsonArray("daily_practice")) {
            if (module.getAsJsonObject().get("type").getAsString().equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneOffset.UTC).toLocalDate();
    }

    /** The daily modules and the user's counts: days practised, questions in all and today. */
    private JsonObject everyday() {
        Set<LocalDate> days = new TreeSet<>();
        int total = 0;
        int today = 0;
        for (JsonObject sheet : sheets.values()) {
            if (sheet.has("submitted") && isDaily(sheet.get("type").getAsString())) {
                LocalDate day = day(number(sheet, "accomplish_time"));
                days.add(day);
                total += sheet.getAsJsonArray("records").size();
                if (day.equals(day(System.currentTimeMillis() / 1000))) {
                    today += sheet.getAsJsonArray("records").size();
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("daily_practice", data.get("daily_practice"));
        out.addProperty("daily_practice_total_day", days.size());
        out.addProperty("daily_practice_cur_day_question_count", today);
        out.addProperty("daily_practice_total_question_count", total);
        return out;
    }

    /**
     * What the user did, on a profession's practice page: the days of daily practice, the daily
     * exams handed in, and for each bank the share of its questions answered in its nodes' sheets.
     */
    private void practised(JsonObject page) {
        int exams = 0;
        for (JsonObject sheet : sheets.values()) {
            String type = sheet.get("type").getAsString();
            exams += sheet.has("submitted") && module(type) != null && !isDaily(type) ? 1 : 0;
        }
        page.add("daily_practice_total_day", everyday().get("daily_practice_total_day"));
        page.addProperty("daily_exam_count", exams);
        for (JsonElement b : page.getAsJsonArray("question_bank_area")) {
            completeness(b.getAsJsonObject());
        }
    }

    /** A bank's progress: the share of its questions answered in its nodes' sheets, in whole percent. */
    private void completeness(JsonObject bank) {
        Set<Long> answered = new TreeSet<>();
        for (JsonObject sheet : nodeSheets().values()) {
            for (JsonElement r : number(sheet, "question_bank_id") == number(bank, "id") ? sheet.getAsJsonArray("records") : new JsonArray()) {
                answered.add(number(r.getAsJsonObject(), "question_id"));
            }
        }
        bank.addProperty("completeness", String.valueOf(Math.round(answered.size() * 100f / bank.get("question_count").getAsInt())));
    }

    /** The latest sheet of each bank node. */
    private Map<Long, JsonObject> nodeSheets() {
        Map<Long, JsonObject> out = new HashMap<>();
        for (JsonObject sheet : sheets.values()) {
            if ("question_bank".equals(sheet.get("type").getAsString())) {
                out.put(number(sheet, "node_id"), sheet);
            }
        }
        return out;
    }

    private JsonObject node(JsonObject node) {
        JsonObject sheet = nodeSheets().get(number(node, "node_id"));
        JsonObject out = new JsonObject();
        out.add("node_id", node.get("node_id"));
        out.add("node_name", node.get("node_name"));
        out.addProperty("question_count", node.getAsJsonArray("questions").size());
        out.addProperty("accomplish_counts", sheet == null ? 0 : sheet.getAsJsonArray("records").size());
        return out;
    }

    private JsonArray chapters(String bankId, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement c : chapterList(Long.parseLong(bankId))) {
            JsonObject chapter = c.getAsJsonObject();
            if (!chapter.get("chapter_name").getAsString().contains(keyword)) {
                continue;
            }
            int count = 0;
            int done = 0;
            for (JsonElement n : chapter.getAsJsonArray("nodes")) {
                JsonObject node = node(n.getAsJsonObject());
                count += node.get("question_count").getAsInt();
                done += node.get("accomplish_counts").getAsInt();
            }
            JsonObject item = new JsonObject();
            item.add("chapter_id", chapter.get("chapter_id"));
            item.add("chapter_name", chapter.get("chapter_name"));
            item.addProperty("question_count", count);
            item.addProperty("accomplish_counts", done);
            out.add(item);
        }
        return out;
    }

    private JsonArray nodes(String bankId, long chapterId) {
        JsonArray out = new JsonArray();
        for (JsonElement c : chapterList(Long.parseLong(bankId))) {
            if (number(c.getAsJsonObject(), "chapter_id") == chapterId) {
                for (JsonElement n : c.getAsJsonObject().getAsJsonArray("nodes")) {
                    out.add(node(n.getAsJsonObject()));
                }
            }
        }
        return out;
    }

    /** The node after the sheet's node in its bank, or null after the last one. */
    private JsonObject nextNode(JsonObject sheet) {
        if (sheet == null) {
            return null;
        }
        boolean found = false;
        for (JsonElement c : chapterList(number(sheet, "question_bank_id"))) {
            for (JsonElement n : c.getAsJsonObject().getAsJsonArray("nodes")) {
                if (found) {
                    JsonObject next = new JsonObject();
                    next.addProperty("question_bank_id", number(sheet, "question_bank_id"));
                    next.add("chapter_id", c.getAsJsonObject().get("chapter_id"));
                    next.add("node_id", n.getAsJsonObject().get("node_id"));
                    return next;
                }
                found = number(n.getAsJsonObject(), "node_id") == number(sheet, "node_id");
            }
        }
        return null;
    }

    private JsonObject bankDetails(String professionId) {
        JsonElement main = data.getAsJsonObject("practise_main").get(professionId);
        JsonArray banks = new JsonArray();
        int open = 0;
        int count = 0;
        for (JsonElement b : main == null ? new JsonArray() : main.getAsJsonObject().getAsJsonArray("question_bank_area")) {
            JsonObject bank = withOpenState(b.getAsJsonObject(), "bank");
            completeness(bank);
            open += bank.get("open_status").getAsInt();
            count += bank.get("question_count").getAsInt();
            banks.add(bank);
        }
        Set<Long> answered = new TreeSet<>();
        int answers = 0;
        for (JsonObject sheet : nodeSheets().values()) {
            for (JsonElement r : sheet.getAsJsonArray("records")) {
                answered.add(number(r.getAsJsonObject(), "question_id"));
                answers++;
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", banks);
        out.addProperty("bank_count", banks.size());
        out.addProperty("open_count", open);
        out.addProperty("question_count", count);
        out.addProperty("self_question_count", answered.size());
        out.addProperty("do_exercise_count", answers);
        out.add("rank_info", bankRanking().get("self"));
        return out;
    }

    /** The papers of a category, with their counts and scores computed from their questions. */
    private JsonObject papers(String classifyId) {
        JsonObject classify = item("exam", Long.parseLong(classifyId));
        JsonArray list = new JsonArray();
        JsonElement papers = data.getAsJsonObject("exam_papers").get(classifyId);
        for (JsonElement p : papers == null ? new JsonArray() : papers.getAsJsonArray()) {
            JsonObject paper = p.getAsJsonObject().deepCopy();
            int single = 0;
            for (JsonElement id : paper.getAsJsonArray("questions")) {
                single += questions.get(id.getAsLong()).get("ques_type").getAsInt() == 1 ? 1 : 0;
            }
            int count = paper.getAsJsonArray("questions").size();
            paper.remove("questions");
            paper.addProperty("exam_classify_id", Long.parseLong(classifyId));
            paper.add("exam_classify_name", classify.get("name"));
            paper.addProperty("question_count", count);
            paper.addProperty("single_question_count", single);
            paper.addProperty("multi_question_count", count - single);
            paper.add("single_score", data.get("single_score"));
            paper.add("multi_score", data.get("multi_score"));
            list.add(paper);
        }
        JsonObject out = new JsonObject();
        out.add("exam_classify_info", withOpenState(classify, "exam"));
        out.add("list", list);
        return out;
    }

    /** Ranks the rows by the comparator (1 is first); the user's row, if any, goes under "self". */
    private static JsonObject ranking(java.util.List<JsonObject> rows, JsonObject self, java.util.Comparator<JsonObject> order) {
        if (self != null) {
            rows.add(self);
        }
        rows.sort(order);
        JsonArray ranks = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", String.valueOf(i + 1));
            rows.get(i).addProperty("total_rank", rows.size());
            ranks.add(rows.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("self", self);
        out.add("ranks", ranks);
        return out;
    }

    private static java.util.Comparator<JsonObject> by(String key) {
        return (a, b) -> Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble());
    }

    /** Today's daily practice: the others of the data file and the user, by questions answered. */
    private JsonObject dailyRanking() {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement o : data.getAsJsonArray("others")) {
            JsonObject row = new JsonObject();
            row.add("nickname", o.getAsJsonObject().get("nickname"));
            row.add("total_intraday", o.getAsJsonObject().get("daily_questions"));
            row.add("total_intraday_rights", o.getAsJsonObject().get("daily_rights"));
            row.addProperty("total_intraday_errors", o.getAsJsonObject().get("daily_questions").getAsInt() - o.getAsJsonObject().get("daily_rights").getAsInt());
            rows.add(row);
        }
        int answered = 0;
        int rights = 0;
        LocalDate today = day(System.currentTimeMillis() / 1000);
        for (JsonObject sheet : sheets.values()) {
            if (sheet.has("submitted") && isDaily(sheet.get("type").getAsString()) && day(number(sheet, "accomplish_time")).equals(today)) {
                for (JsonElement r : sheet.getAsJsonArray("records")) {
                    answered++;
                    rights += r.getAsJsonObject().get("is_right").getAsInt();
                }
            }
        }
        JsonObject self = new JsonObject();
        self.addProperty("nickname", "我");
        self.addProperty("total_intraday", answered);
        self.addProperty("total_intraday_rights", rights);
        self.addProperty("total_intraday_errors", answered - rights);
        return ranking(rows, self, by("total_intraday"));
    }

    /** Bank practice: the others of the data file and the user, by questions answered. */
    private JsonObject bankRanking() {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement o : data.getAsJsonArray("others")) {
            JsonObject row = new JsonObject();
            row.add("nickname", o.getAsJsonObject().get("nickname"));
            row.add("total_answer_counts", o.getAsJsonObject().get("bank_answers"));
            // the rows' times in milliseconds, as the ranking's rows read them
            row.addProperty("total_answer_times", o.getAsJsonObject().get("bank_times").getAsInt() * 1000);
            rows.add(row);
        }
        int answers = 0;
        int seconds = 0;
        for (JsonObject sheet : sheets.values()) {
            if ("question_bank".equals(sheet.get("type").getAsString())) {
                for (JsonElement r : sheet.getAsJsonArray("records")) {
                    answers++;
                    seconds += r.getAsJsonObject().get("answer_time").getAsInt();
                }
            }
        }
        JsonObject self = new JsonObject();
        self.addProperty("nickname", "我");
        self.addProperty("total_answer_counts", answers);
        self.addProperty("total_answer_times", seconds * 1000);
        return ranking(rows, self, by("total_answer_counts"));
    }

    /** One paper: the others of the data file and the user's last handed-in sheet, by score. */
    private JsonObject examRank(long examId) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement o : data.getAsJsonArray("others")) {
            JsonElement result = o.getAsJsonObject().getAsJsonObject("exams").get(String.valueOf(examId));
            if (result != null) {
                JsonObject row = result.getAsJsonObject().deepCopy();
                row.add("nickname", o.getAsJsonObject().get("nickname"));
                rows.add(row);
            }
        }
        JsonObject last = lastSheet("exam", examId);
        JsonObject self = null;
        if (last != null) {
            JsonObject detail = detail(last);
            self = new JsonObject();
            self.addProperty("nickname", "我");
            self.add("score", detail.get("score"));
            self.add("accuracy", detail.get("accuracy"));
            self.add("answer_times", detail.has("answer_times") ? detail.get("answer_times") : new com.google.gson.JsonPrimitive(0));
        }
        return ranking(rows, self, by("score"));
    }

    private JsonObject shareDetails(JsonObject share) {
        JsonObject item = item(share.get("type").getAsInt() == 1 ? "bank" : "exam", number(share, "relation_id"));
        JsonObject info = new JsonObject();
        info.add("id", item.get("id"));
        info.add("name", item.get("name"));
        info.add("profession_name", item.has("profession_name") ? item.get("profession_name") : new com.google.gson.JsonPrimitive(""));
        info.add("question_count", item.has("question_count") ? item.get("question_count") : item.get("exam_count"));
        JsonObject out = new JsonObject();
        out.add("info", info);
        out.add("share_data", share);
        out.add("help_list", new JsonArray());
        out.addProperty("share_title", item.get("name").getAsString());
        out.addProperty("share_content", "帮我助力开启" + item.get("name").getAsString());
        out.addProperty("share_img", "");
        out.addProperty("share_url", url() + "share/" + share.get("id").getAsLong());
        return out;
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

    /** A daily practice or daily exam module of the data file by type, or null. */
    private JsonObject module(String type) {
        for (String kind : new String[]{"daily_practice", "daily_exam"}) {
            for (JsonElement module : data.getAsJsonArray(kind)) {
                if (module.getAsJsonObject().get("type").getAsString().equals(type)) {
                    return module.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The open banks of a profession with their chapters and nodes, one row a chapter. */
    private JsonArray optionalModules(String professionId) {
        JsonArray out = new JsonArray();
        JsonElement main = data.getAsJsonObject("practise_main").get(professionId);
        for (JsonElement b : main == null ? new JsonArray() : main.getAsJsonObject().getAsJsonArray("question_bank_area")) {
            long bankId = number(b.getAsJsonObject(), "id");
            if (!isOpen("bank", bankId)) {
                continue;
            }
            for (JsonElement c : chapterList(bankId)) {
                JsonArray nodes = new JsonArray();
                int count = 0;
                for (JsonElement n : c.getAsJsonObject().getAsJsonArray("nodes")) {
                    JsonObject node = new JsonObject();
                    node.add("node_id", n.getAsJsonObject().get("node_id"));
                    node.add("node_name", n.getAsJsonObject().get("node_name"));
                    node.addProperty("question_count", n.getAsJsonObject().getAsJsonArray("questions").size());
                    count += node.get("question_count").getAsInt();
                    nodes.add(node);
                }
                JsonObject chapter = new JsonObject();
                chapter.add("chapter_id", c.getAsJsonObject().get("chapter_id"));
                chapter.add("chapter_name", c.getAsJsonObject().get("chapter_name"));
                chapter.addProperty("question_count", count);
                JsonObject row = new JsonObject();
                row.addProperty("question_bank_id", bankId);
                row.add("chapter_info", chapter);
                row.add("node_list", nodes);
                out.add(row);
            }
        }
        return out;
    }

    /** The questions of the chosen nodes ("node_ids") of open banks, in node order. */
    private Set<Long> optionalScope(JsonObject modules) {
        Set<Long> chosen = new TreeSet<>();
        if (modules.has("node_ids")) {
            for (JsonElement id : modules.getAsJsonArray("node_ids")) {
                chosen.add(id.getAsLong());
            }
        }
        Set<Long> out = new LinkedHashSet<>();
        for (Map.Entry<String, JsonElement> bank : data.getAsJsonObject("bank_chapters").entrySet()) {
            if (!isOpen("bank", Long.parseLong(bank.getKey()))) {
                continue;
            }
            for (JsonElement c : bank.getValue().getAsJsonArray()) {
                for (JsonElement n : c.getAsJsonObject().getAsJsonArray("nodes")) {
                    if (chosen.contains(number(n.getAsJsonObject(), "node_id"))) {
                        for (JsonElement id : n.getAsJsonObject().getAsJsonArray("questions")) {
                            out.add(id.getAsLong());
                        }
                    }
                }
            }
        }
        return out;
    }

    /** The wrongly answered questions per chapter and node of a profession's banks; chapters without any are left out. */
    private JsonArray errorDistribution(String professionId) {
        JsonArray out = new JsonArray();
        JsonElement main = data.getAsJsonObject("practise_main").get(professionId);
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        int all = 0;
        for (JsonElement b : main == null ? new JsonArray() : main.getAsJsonObject().getAsJsonArray("question_bank_area")) {
            for (JsonElement c : chapterList(number(b.getAsJsonObject(), "id"))) {
                JsonArray nodes = new JsonArray();
                int count = 0;
                for (JsonElement n : c.getAsJsonObject().getAsJsonArray("nodes")) {
                    int wrong = 0;
                    for (JsonElement id : n.getAsJsonObject().getAsJsonArray("questions")) {
                        wrong += errors.contains(id.getAsLong()) ? 1 : 0;
                    }
                    if (wrong > 0) {
                        JsonObject node = new JsonObject();
                        node.add("node_id", n.getAsJsonObject().get("node_id"));
                        node.add("node_name", n.getAsJsonObject().get("node_name"));
                        node.addProperty("error_count", wrong);
                        nodes.add(node);
                        count += wrong;
                    }
                }
                if (count > 0) {
                    JsonObject chapter = new JsonObject();
                    chapter.add("chapter_id", c.getAsJsonObject().get("chapter_id"));
                    chapter.add("chapter_name", c.getAsJsonObject().get("chapter_name"));
                    chapter.addProperty("error_count", count);
                    chapter.add("node_data", nodes);
                    rows.add(chapter);
                    all += count;
                }
            }
        }
        for (JsonObject chapter : rows) {
            chapter.addProperty("percentage", Math.round(chapter.get("error_count").getAsInt() * 1000f / all) / 10f);
            out.add(chapter);
        }
        return out;
    }

    /**
     * What a share says: with an answer sheet, its handed-in result; without one, the user's daily
     * practice so far.
     */
    private JsonObject shareInfo(Map<String, String> query) {
        JsonObject content = new JsonObject();
        JsonObject sheet = sheets.get(number(query, "answer_sheet_id"));
        if (sheet != null) {
            JsonObject detail = detail(sheet);
            content.addProperty("title", "我答对了" + detail.get("rights").getAsInt() + "/" + detail.get("question_counts").getAsInt() + "题");
            content.addProperty("detail", "得分" + detail.get("score").getAsInt() + "，正确率" + detail.get("accuracy").getAsFloat() + "%");
            content.addProperty("share_url", url() + "share/answer_sheet/" + sheet.get("id").getAsLong());
        } else {
            JsonObject everyday = everyday();
            content.addProperty("title", "我已坚持每日练习" + everyday.get("daily_practice_total_day").getAsInt() + "天");
            content.addProperty("detail", "累计做题" + everyday.get("daily_practice_total_question_count").getAsInt() + "道");
            content.addProperty("share_url", url() + "share/everyday/" + query.getOrDefault("profession_id", "0"));
        }
        content.addProperty("cover_img", "");
        JsonObject out = new JsonObject();
        out.add("content", content);
        return out;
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
