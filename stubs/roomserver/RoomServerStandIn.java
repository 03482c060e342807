// Stand-in for the live-room servers, on localhost. The code points at it with the setting
// System.setProperty("livecore.api.base_url", server.baseUrl()); everything else it learns from the
// answers:
//   POST appapi/room/enter       enter by sign: room and user from the form (room_id, user_number,
//                                user_name, user_role, user_avatar, group_id); no sign -> code 1
//   POST appapi/room/quickenter  enter by join code: the room and user registered with addJoinCode
//   POST appapi/detection/upload     network test: answers with the uploader's address
//   POST web/room/getRoomEnterUrl  phone as camera: the address a phone enters with as the camera of
//                                replace_user_number (a user of its own, number N-camera)
//   GET  appapi/detection/download   network test: size=N zero bytes
//   GET  whiteboard.png          the whiteboard's blank page: a white 16:9 PNG as wide as the
//                                x-oss-process resize asks (w_N), 1280 when it doesn't
//   POST appapi/reward/charge, getPayStatus, getUserAccount  recharge orders (never paid: no
//                payment reaches this machine) and account balances (the paid orders' sum, less rewards)
//   POST appapi/reward/createOrder  a reward of money (cents) from user_token's balance; over it -> code 1
//   POST appapi/video/getWarmingUpVideoList, appapi/room/getChatQuickReplyList, appapi/doc/getPPTRemark
//                empty lists (no room has any); appapi/room/getPlaybackStatus status 0 (no playback made)
//   any other path -> code 404
//   POST appapi/doc/upload        a document's file: a new fid with its name, fext and size;
//        appapi/doc/getProgress, getImage  such a file is converted at once into one blank page
//   POST appapi/coach/storeQuestion, getQuestionNotAnswer, getQuestionAndAnswerList, recallQuestion
//                a student's study-room questions by room and student number: kept as sent, the
//                last one without an answer is the open one, recall drops it
//   GET  appapi/reward/getRewardConfig  room_id: the room's gifts (addGift) as the config's gift entry (type 2)
//   POST web/award/saveAwardContact  a lottery winner's contact: kept in awardContacts as sent
//   POST appapi/reward/send      phone_number: makes a random 6-digit code for that phone and keeps it
//                (no SMS leaves this machine; a test reads it with codeSentTo, as a user reads a phone)
//   POST appapi/reward/checkPhoneCodeAndroid  phone_number + code: the phone's last code binds it
//                (once) and answers a new user_token; any other code is refused
//   POST appapi/room/getRoomGoodsList  the room's products (addProduct) whose name holds the query, a page
//                of page_size from page (1 and 0 both the first), with the total; getRoomGoodInfo one of them
//                by good_id. A room with products sells goods in the large class (class_data)
//   POST web/red_package/create  a teacher's red packet (room_id, coin = packets, type = points,
//                id = seconds): kept under a new package id, which the answer carries (status 0)
//   POST web/red_package/addPackageRecord  a grab of red_package_id by user: its next packet with an equal
//                share of its points (status 0, coin), status 1 once none is left; an unknown packet -> 404
//   POST web/red_package/getPackageRankList  red_package_id's grabbers, points summed, the most first (list)
//   ws  /master  server_info_req -> server_info_res: a user id ending in 0, room and chat addresses,
//                the RTC app id (the stand-in's port) and a signature for the user
//   ws  /room    login_req -> login_res with the logged-in user and whether the class is started, user_in / user_out to the others,
//                user_count_change (the room's count, by group too) to the room as a user enters or leaves and as a user's online model starts (blocked_user_list_req),
//                X_req -> X_res, X_trigger -> X to the room, broadcast_send -> broadcast_receive (with the sender's user_id),
//                customcast_send -> customcast_receive (cached ones answer broadcast_cache_req / customcast_cache_req), command_send -> command_receive to its target;
//                documents: each room starts with the one-page whiteboard "0", doc_add_trigger adds
//                the sent doc under a new id, page_change_trigger sets the room's page,
//                mirror_mode_switch_all_trigger reaches the room as mirror_mode_switch with to_all,
//                study_room_change_trigger sets a study room's mode (makeStudyRoom gives a room
//                sub_type 1), study_room_status_req answers with it as current_status, and
//                speak_invite_req goes to the user its to names, speak_invite_res (with the sender's user_id) to the others;
//                doc_all_req answers with the room's documents and page; shape_add / shape_append / shape_update /
//                shape_del triggers keep each page's shapes (a new shape gets its id; a shape_del naming no id clears
//                the page), which shape_all_req answers (shape_list, shape_append_list); speak_apply_req goes to
//                the others, speak_apply_res to everybody (an agreement past the room's co-host limit,
//                maxSpeakers, goes to nobody: the agreeing one gets speak_apply_res_result refused); quiz_start_trigger / quiz_end_trigger
//                open and end the room's quiz, quiz_submit keeps a user's solution, quiz_req
//                answers with the quiz and that user's solution; answer_racer_start_trigger opens a race
//                to answer, whose first answer_racer_participate_trigger wins it: answer_racer_end with
//                that winner to the room;
//                live_like_req adds its like_count to the room's likes, live_like_count_req asks for
//                them: both answer live_like with the room's total_count (to all / to the asker);
//                roll_call_trigger calls the others in the room (roll_call), roll_call_res answers it, and
//                roll_call_finish answers the finisher with roll_call_result (ack_list / nack_list),
//                roll_call_result_req with the room's last one (has_history);
//                answer_start_trigger or an answer_start broadcast opens the room's answer sheet (answer_start
//                carries the publisher's user_id); each submit_answer command tallies the sender's options: answer_update to the room;
//                notice_req answers with the room's last notice_change_trigger (sticky ones apart);
//                message_send_forbid_all_req answers with what is left of the room's and the group's 全体禁言
//                (message_send_forbid_all_trigger) as super_duration / duration;
//                command_lottery_hit_req keeps the number that hit the lottery startCommandLottery began;
//                startLottery draws a lottery's winners from the room's students: standard_lottery_end
//                user_active_req answers the room's users on stage and its presenter (the first teacher to enter a room
//                with none presents, presenter_change to the room, till she leaves): a small class's teacher from her login on (user_active_add to the room), and whom user_active_add_trigger / _remove_trigger put on / take off
//                (outside a small class also whoever publishes media, as a media_publish_trigger with it on)
//                media_remote_control_trigger goes to the user it names only (media_remote_control, agent_send_to that user)
//                student_auth_switch_trigger with student_auth (student_paint_switch_trigger with student_paint_auth)
//                sets the room's students' authorisations (pens), one without it (a user's ask as it enters) is
//                answered to the asker alone with them; a kick-out
//                that forbids coming back (command_send, not_block 0) puts its user on the room's blocked list,
//                which blocked_user_list_req answers (blocked_user_list); small blackboards: snippet_publish_trigger
//                keeps each board's round (operate 1 publishes, 0 takes back, 2 revokes, 3 closes) and reaches
//                the students it names (all when to_all), snippet_participate_trigger / snippet_submit_trigger
//                add their sender to the board's user_participated / user_submitted, snippet_pull_req answers one
//                board, snippet_pull_all_req the boards out for the asker (snippet_list)
//   ws  /chat    login_req -> login_res, message_send -> message_receive to every user of the room,
//                message_whisper_send -> message_whisper_receive to sender and receiver, history
// Heartbeats are counted. Every answer is computed from what was sent; nothing is replayed.
package roomserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class RoomServerStandIn {

    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private HttpServer http;
    private ServerSocket ws;
    private final AtomicInteger nextUserId = new AtomicInteger(100);
    private final Map<String, String[]> joinCodes = new ConcurrentHashMap<>();
    /** Room connections and chat connections by room id. */
    private final Map<String, List<Conn>> rooms = new ConcurrentHashMap<>();
    private final Map<String, List<Conn>> chats = new ConcurrentHashMap<>();
    /** Rooms whose class a teacher has started (class_start_trigger) and not ended. */
    private final java.util.Set<String> startedRooms = ConcurrentHashMap.newKeySet();
    /** Each room's users on stage by user id, in the order they came on it (user_active_req answers them). */
    private final Map<String, Map<String, JsonObject>> activeUsers = new ConcurrentHashMap<>();
    /** Each room's presenter by user id: the first teacher to enter a room with none, until she leaves (or presenter_change_trigger). */
    private final Map<String, String> presenters = new ConcurrentHashMap<>();
    /**
     * Each room's students' authorisations by room and trigger, as the trigger set them: student_auth (ppt,
     * assist_camera, screen_share) of student_auth_switch_trigger, student_paint_auth (a small class's pens) of
     * student_paint_switch_trigger.
     */
    private final Map<String, JsonElement> studentAuths = new ConcurrentHashMap<>();
    private static final Map<String, String> AUTH_FIELDS = Map.of("student_auth_switch_trigger", "student_auth", "student_paint_switch_trigger", "student_paint_auth");
    /** Each room's blocked users by number: a kick-out that forbids coming back (command_send, not_block 0) adds its user. */
    private final Map<String, Map<String, JsonObject>> blockedUsers = new ConcurrentHashMap<>();
    /** Each room's small blackboards by id, as snippet_publish_trigger left them, with who took part and who handed in. */
    private final Map<String, Map<String, JsonObject>> snippets = new ConcurrentHashMap<>();
    /** Rooms whose partner config offers cloud recording (cloud_record_type 1); the others don't. */
    public final java.util.Set<String> cloudRecordRooms = ConcurrentHashMap.newKeySet();
    /** Small-class rooms on the one-on-one template (class_data template_type ONEONONE); the others DEFAULT. */
    public final java.util.Set<String> oneOnOneRooms = ConcurrentHashMap.newKeySet();
    /** Rooms of the small-class room UI (class_data type 5, NewSmallGroup: its users are listed by group, 6 seats); the others type 2. */
    public final java.util.Set<String> smallClassRooms = ConcurrentHashMap.newKeySet();
    /** Each room's co-host limit, users on stage counted (partner live_max_speakers); a room not named has none. */
    public final Map<String, Integer> maxSpeakers = new ConcurrentHashMap<>();
    /** Rooms that use bonus points (class_data enable_use_bonus_points). */
    public final java.util.Set<String> bonusPointsRooms = ConcurrentHashMap.newKeySet();
    /** Rooms whose partner config enables the hand-writing board (live_enable_use_hand_writing_board). */
    public final java.util.Set<String> writingBoardRooms = ConcurrentHashMap.newKeySet();
    private final Map<String, List<JsonObject>> chatHistory = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonElement>> broadcastCache = new ConcurrentHashMap<>();
    /** Documents and the current page (doc_id, page, page_id) by room id. */
    private final Map<String, JsonArray> documents = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> currentPage = new ConcurrentHashMap<>();
    private final AtomicInteger nextDocId = new AtomicInteger(1);
    /** Each page's shapes by "ROOM/DOC/PAGE": the drawn ones by id, in the order drawn (shape_all_req answers them). */
    private final Map<String, Map<String, JsonObject>> shapes = new ConcurrentHashMap<>();
    /** The segments of each page's strokes still being drawn (shape_append), until their shape_add. */
    private final Map<String, List<JsonObject>> appendingShapes = new ConcurrentHashMap<>();
    private final AtomicInteger nextShapeId = new AtomicInteger(1);
    /** Rooms entered as study rooms (sub_type 1), and the study mode each was last switched to. */
    private final java.util.Set<String> studyRooms = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonElement> studyModes = new ConcurrentHashMap<>();
    /** Documents uploaded over HTTP by file id: fid, name, fext, size. */
    private final Map<String, JsonObject> uploadedFiles = new ConcurrentHashMap<>();
    private final AtomicInteger nextFileId = new AtomicInteger(9001);
    /** Study-room questions by room id and student number, oldest first. */
    private final Map<String, List<JsonObject>> questions = new ConcurrentHashMap<>();
    private final AtomicInteger nextQuestionId = new AtomicInteger(1);
    /** Live questions by room id, oldest first: id, owner (number), status, last_time, item_list. */
    private final Map<String, List<JsonObject>> liveQuestions = new ConcurrentHashMap<>();
    /** The running quiz by room id: quiz_id, end_flag and the solutions submitted by user number. */
    private final Map<String, JsonObject> quizzes = new ConcurrentHashMap<>();
    /** When the running race to answer of each room started; gone once it is won or ended. */
    private final Map<String, Long> racers = new ConcurrentHashMap<>();
    /** The running roll call of each room: the users it called and, by number, those who answered. */
    private final Map<String, JsonObject> rollCalls = new ConcurrentHashMap<>();
    /** The running answer sheet of each room: its options and each submitter's last options, by number. */
    private final Map<String, JsonObject> answerSheets = new ConcurrentHashMap<>();
    /** The last announcement (notice_change_trigger) of each room, and its last sticky one under ROOM/sticky. */
    private final Map<String, JsonObject> notices = new ConcurrentHashMap<>();
    /** When each room's 全体禁言 ends, per group (ROOM/GROUP, group 0 the whole room), as message_send_forbid_all_trigger set it. */
    private final Map<String, Long> forbidAllUntil = new ConcurrentHashMap<>();
    /** The last roll call result of each room. */
    private final Map<String, JsonObject> rollCallResults = new ConcurrentHashMap<>();
    /** The gifts of each room's reward sheet (addGift). */
    private final Map<String, JsonArray> gifts = new ConcurrentHashMap<>();
    /** The products on sale in each room, in their display order. */
    private final Map<String, List<JsonObject>> products = new ConcurrentHashMap<>();
    /** The contacts that lottery winners saved (web/award/saveAwardContact), each form as sent. */
    public final List<Map<String, String>> awardContacts = new CopyOnWriteArrayList<>();
    /** The reports (举报) taken (appapi/room/roomChatReport), each form as sent. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    /** The user numbers that hit a command lottery (command_lottery_hit_req), in order. */
    public final List<String> lotteryHits = new CopyOnWriteArrayList<>();
    /** The likes given in each room. */
    private final Map<String, AtomicInteger> likes = new ConcurrentHashMap<>();
    /** Every websocket frame received, as "path message_type". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final AtomicInteger heartbeats = new AtomicInteger();
    /** Recharge orders by code, and whether each was paid. */
    public final Map<String, Boolean> rechargeOrders = new ConcurrentHashMap<>();
    /** The account (reward token) and amount of each recharge order. */
    private final Map<String, String[]> orderAccounts = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrderId = new AtomicInteger();
    /** Rewards sent by order code: the sender's token, money (cents), room id and reward name. */
    public final Map<String, String[]> rewardOrders = new ConcurrentHashMap<>();
    /** The last code sent to each phone number, until it binds the phone. */
    private final Map<String, String> phoneCodes = new ConcurrentHashMap<>();
    /** Bound phones by the user_token their binding answered. */
    public final Map<String, String> boundPhones = new ConcurrentHashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    /** Red packets published, by package id: room id, packets, points, seconds. */
    public final Map<Integer, String[]> redPackets = new ConcurrentHashMap<>();
    /** The grabs of each red packet, in order: the grabber's number and name, and the points taken. */
    private final Map<Integer, List<String[]>> redPacketGrabs = new ConcurrentHashMap<>();

    public RoomServerStandIn start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handleHttp);
        http.start();
        ws = new ServerSocket(0, 50, loopback);
        Thread acceptor = new Thread(this::acceptLoop, "room-standin-ws");
        acceptor.setDaemon(true);
        acceptor.start();
        // the start's settings: -Droomserver.gifts=ROOM:NAME:PRICE,... and -Droomserver.products=ROOM:NAME:PRICE,...
        // stock the rooms; -Droomserver.lottery=ROOM:PRIZE:DELAY_MS draws one winner that long after someone is in the room
        for (String gift : System.getProperty("roomserver.gifts", "").split(",")) {
            String[] parts = gift.split(":");
            if (parts.length == 3) {
                addGift(parts[0], parts[1], Double.parseDouble(parts[2]));
            }
        }
        for (String product : System.getProperty("roomserver.products", "").split(",")) {
            String[] parts = product.split(":");
            if (parts.length == 3) {
                addProduct(parts[0], parts[1], Double.parseDouble(parts[2]));
            }
        }
        // -Droomserver.maxspeakers=ROOM:N,... limits the rooms' co-hosts; -Droomserver.activity=ROOM:NAME:LINK publishes an activity card
        for (String limit : System.getProperty("roomserver.maxspeakers", "").split(",")) {
            String[] parts = limit.split(":");
            if (parts.length == 2) {
                maxSpeakers.put(parts[0], Integer.parseInt(parts[1]));
            }
        }
        String[] activity = System.getProperty("roomserver.activity", "").split(":", 3);
        if (activity.length == 3) {
            publishActivity(activity[0], activity[1], activity[2]);
        }
        String[] lottery = System.getProperty("roomserver.lottery", "").split(":");
        if (lottery.length == 3) {
            Thread draw = new Thread(() -> {
                try {
                    while (usersIn(lottery[0]).isEmpty()) {
                        Thread.sleep(100);
                    }
                    Thread.sleep(Long.parseLong(lottery[2]));
                    startLottery(lottery[0], lottery[1], 1);
                } catch (InterruptedException ignored) {
                }
            }, "room-standin-lottery");
            draw.setDaemon(true);
            draw.start();
        }
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        try {
            if (ws != null) {
                ws.close();
            }
        } catch (IOException ignored) {
        }
        for (List<Conn> list : rooms.values()) {
            for (Conn c : list) {
                c.close();
            }
        }
        for (List<Conn> list : chats.values()) {
            for (Conn c : list) {
                c.close();
            }
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private String wsUrl(String path) {
        return "ws://127.0.0.1:" + ws.getLocalPort() + path;
    }

    /** A join code for quickenter: the room and the user it enters as. */
    public void addJoinCode(String code, String roomId, String userNumber, int userRole) {
        joinCodes.put(code, new String[]{roomId, userNumber, String.valueOf(userRole)});
    }

    /** Makes a room a study room: who enters it gets class sub_type 1. */
    public void makeStudyRoom(String roomId) {
        studyRooms.add(roomId);
    }

    /** A product of a room's shop, as the room's admin would add it; answers its id. */
    public String addProduct(String roomId, String name, double price) {
        List<JsonObject> list = products.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>());
        JsonObject product = new JsonObject();
        String id = "good-" + roomId + "-" + (list.size() + 1);
        product.addProperty("id", id);
        product.addProperty("good_name", name);
        product.addProperty("price", price);
        product.addProperty("discount_price", price);
        product.addProperty("room_id", Long.parseLong(roomId));
        product.addProperty("display_order", list.size() + 1);
        product.addProperty("serial_number", list.size() + 1);
        product.addProperty("good_img", "");
        product.addProperty("desc", "");
        product.addProperty("url", "");
        list.add(product);
        return id;
    }

    /** A gift of a room's reward sheet, as the room's admin sets it up: its name and price (0 is free). */
    public void addGift(String roomId, String name, double price) {
        JsonObject gift = new JsonObject();
        gift.addProperty("name", name);
        gift.addProperty("price", price);
        gift.addProperty("img_url", "");
        gift.addProperty("is_show", true);
        // a sent gift floats on the other viewers' screens
        gift.addProperty("is_float", true);
        gifts.computeIfAbsent(roomId, k -> new JsonArray()).add(gift);
    }

    /**
     * An activity card the room's admin publishes from the web console to the students: bjy_activity_publish
     * (running, kept on show) to the room as a custom cast, and cached for those who come later.
     */
    public void publishActivity(String roomId, String name, String link) {
        JsonObject value = new JsonObject();
        value.addProperty("id", "activity-" + name);
        value.addProperty("name", name);
        value.addProperty("img", "");
        value.addProperty("link", link);
        value.addProperty("status", 1);
        value.addProperty("is_keep_show", true);
        broadcastCache.computeIfAbsent(roomId, k -> new ConcurrentHashMap<>()).put("bjy_activity_publish", value);
        JsonObject out = new JsonObject();
        out.addProperty("message_type", "customcast_receive");
        out.addProperty("key", "bjy_activity_publish");
        out.add("value", value);
        toAll(rooms, roomId, out);
    }

    /** A command lottery the room's admin starts from the web console: command_lottery_begin to the room. */
    public void startCommandLottery(String roomId, String command, int seconds) {
        JsonObject begin = new JsonObject();
        begin.addProperty("message_type", "command_lottery_begin");
        begin.addProperty("command", command);
        begin.addProperty("show_command", true);
        begin.addProperty("duration", seconds);
        begin.addProperty("begin_time", System.currentTimeMillis() / 1000);
        toAll(rooms, roomId, begin);
    }

    /**
     * A lottery the room's admin starts from the web console: up to that many of the room's students,
     * drawn at random, win it, and standard_lottery_end names them to the room. Answers their numbers.
     */
    public List<String> startLottery(String roomId, String name, int winners) {
        Map<String, JsonObject> students = new HashMap<>();
        for (Conn c : rooms.getOrDefault(roomId, new ArrayList<>())) {
            if (c.user != null && c.user.has("type") && c.user.get("type").getAsInt() == 0) {
                students.put(c.user.get("number").getAsString(), c.user);
            }
        }
        List<JsonObject> drawn = new ArrayList<>(students.values());
        java.util.Collections.shuffle(drawn, random);
        JsonArray hits = new JsonArray();
        List<String> numbers = new ArrayList<>();
        for (JsonObject user : drawn.subList(0, Math.min(winners, drawn.size()))) {
            hits.add(user);
            numbers.add(user.get("number").getAsString());
        }
        JsonObject end = new JsonObject();
        end.addProperty("message_type", "standard_lottery_end");
        end.addProperty("lottery_name", name);
        end.addProperty("begin_time", System.currentTimeMillis() / 1000);
        end.add("hit_list", hits);
        toAll(rooms, roomId, end);
        return numbers;
    }

    /** The code last sent to a phone and not used yet (null if none): what the phone's SMS would show. */
    public String codeSentTo(String phone) {
        return phoneCodes.get(phone);
    }

    /** Numbers of the users logged in to a room. */
    public List<String> usersIn(String roomId) {
        List<String> numbers = new ArrayList<>();
        for (Conn c : rooms.getOrDefault(roomId, new ArrayList<>())) {
            if (c.user != null) {
                numbers.add(c.user.get("number").getAsString());
            }
        }
        return numbers;
    }

    /** Drops a user's room and chat connections without a close frame, as a lost network does. */
    public void dropConnections(String roomId, String userNumber) {
        for (Map<String, List<Conn>> where : List.of(rooms, chats)) {
            for (Conn c : where.getOrDefault(roomId, new ArrayList<>())) {
                if (c.user != null && c.user.has("number") && userNumber.equals(c.user.get("number").getAsString())) {
                    c.close();
                }
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handleHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("appapi/detection/download")) {
            String query = exchange.getRequestURI().getRawQuery();
            sendZeros(exchange, parseInt(parseForm(query == null ? "" : query).get("size")));
            return;
        }
        if (path.endsWith("/whiteboard.png")) {
            sendBlankPage(exchange, exchange.getRequestURI().getQuery());
            return;
        }
        byte[] raw = readAll(exchange.getRequestBody());
        // a multipart body is read byte for byte (ISO-8859-1), a form as UTF-8
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String multipart = new String(raw, StandardCharsets.ISO_8859_1);
        Map<String, String> form = contentType != null && contentType.startsWith("multipart/")
                ? new HashMap<>() : parseForm(new String(raw, StandardCharsets.UTF_8));
        JsonObject result = new JsonObject();
        if (path.endsWith("appapi/room/enter")) {
            if (isEmpty(form.get("sign"))) {
                result.addProperty("code", 1);
                result.addProperty("msg", "sign missing");
            } else {
                result.addProperty("code", 0);
                result.add("data", enterData(form.get("room_id"), form.get("user_number"), form.get("user_name"),
                        form.get("user_avatar"), parseInt(form.get("user_role")), parseInt(form.get("group_id"))));
            }
        } else if (path.endsWith("appapi/room/quickenter")) {
            String[] entry = joinCodes.get(form.getOrDefault("code", ""));
            if (entry == null) {
                result.addProperty("code", 2);
                result.addProperty("msg", "unknown code");
            } else {
                result.addProperty("code", 0);
                result.add("data", enterData(entry[0], entry[1], form.get("user_name"), form.get("user_avatar"),
                        Integer.parseInt(entry[2]), 0));
            }
        } else if (path.endsWith("web/room/getRoomEnterUrl")) {
            // phone as camera: the address a phone enters with, as a user of its own that stands
            // in for the camera of replace_user_number
            String number = form.get("replace_user_number");
            JsonObject data = new JsonObject();
            data.addProperty("enter_url", baseUrl() + "room/enter?room_id=" + form.get("room_id") + "&sign=camera-" + number
                    + "&user_number=" + number + "-camera&user_role=" + form.get("replace_user_role")
                    + "&replace_user_number=" + number);
            result.addProperty("code", 0);
            result.add("data", data);
        } else if (path.endsWith("appapi/detection/upload")) {
            // the network test's upload: answers with the address the upload came from
            result.addProperty("code", 0);
            result.addProperty("data", exchange.getRemoteAddress().getAddress().getHostAddress());
        } else if (path.endsWith("appapi/reward/charge")) {
            // A recharge order for the amount asked; no payment can reach this machine, so it
            // stays unpaid.
            String code = "recharge-" + nextOrderId.incrementAndGet();
            rechargeOrders.put(code, Boolean.FALSE);
            orderAccounts.put(code, new String[]{form.getOrDefault("income_app_id", ""), form.getOrDefault("gift_id", "0")});
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", form.getOrDefault("app_id", ""));
            pay.addProperty("partnerid", "standin");
            pay.addProperty("prepayid", code);
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", code);
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", "");
            JsonObject data = new JsonObject();
            data.addProperty("code", code);
            data.add("pay_params", pay);
            result.addProperty("code", 0);
            result.add("data", data);
        } else if (path.endsWith("appapi/reward/getPayStatus")) {
            JsonObject data = new JsonObject();
            data.addProperty("pay_success", Boolean.TRUE.equals(rechargeOrders.get(form.getOrDefault("code", ""))) ? 1 : 0);
            result.addProperty("code", 0);
            result.add("data", data);
        } else if (path.endsWith("appapi/reward/getRewardConfig")) {
            // the reward config: the room's gifts as its gift entry; a room without gifts offers none
            String query = exchange.getRequestURI().getRawQuery();
            JsonArray roomGifts = gifts.get(parseForm(query == null ? "" : query).getOrDefault("room_id", ""));
            JsonArray config = new JsonArray();
            if (roomGifts != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", "2");
                entry.addProperty("is_open", true);
                entry.add("configs", roomGifts);
                config.add(entry);
            }
            result.addProperty("code", 0);
            result.add("data", config);
        } else if (path.endsWith("appapi/reward/send")) {
            String phone = form.get("phone_number");
            if (isEmpty(phone)) {
                result.addProperty("code", 1);
                result.addProperty("msg", "phone_number missing");
            } else {
                phoneCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                // what the phone's SMS would show
                System.out.println("SMS to " + phone + ": code " + phoneCodes.get(phone));
                JsonObject data = new JsonObject();
                data.addProperty("succ", 1);
                result.addProperty("code", 0);
                result.add("data", data);
            }
        } else if (path.endsWith("appapi/reward/checkPhoneCodeAndroid")) {
            String phone = form.getOrDefault("phone_number", "");
            String code = form.get("code");
            if (isEmpty(code) || !code.equals(phoneCodes.get(phone)) || !phoneCodes.remove(phone, code)) {
                result.addProperty("code", 1);
                result.addProperty("msg", "wrong verification code");
            } else {
                String token = "user-" + new java.math.BigInteger(64, random).toString(16);
                boundPhones.put(token, phone);
                JsonObject data = new JsonObject();
                data.addProperty("user_token", token);
                result.addProperty("code", 0);
                result.add("data", data);
            }
        } else if (path.endsWith("appapi/doc/upload")) {
            // a document's file (multipart part Filedata): it gets a file id and is converted at once
            java.util.regex.Matcher file = java.util.regex.Pattern
                    .compile("name=\"Filedata\"; filename=\"([^\"]*)\"[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n")
                    .matcher(multipart);
            if (!file.find()) {
                result.addProperty("code", 1);
                result.addProperty("msg", "no file");
            } else {
                String name = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                int end = multipart.indexOf("\r\n--", file.end());
                JsonObject doc = new JsonObject();
                doc.addProperty("fid", nextFileId.getAndIncrement());
                doc.addProperty("name", name);
                doc.addProperty("fext", name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                doc.addProperty("size", (end < 0 ? multipart.length() : end) - file.end());
                uploadedFiles.put(doc.get("fid").getAsString(), doc);
                result.addProperty("code", 0);
                result.add("data", doc);
            }
        } else if (path.endsWith("appapi/doc/getProgress") || path.endsWith("appapi/doc/getImage")) {
            // an uploaded file is converted to one page on arrival: progress 100, its page the blank page
            JsonObject data = new JsonObject();
            String fid = form.getOrDefault("fids", "");
            JsonObject doc = uploadedFiles.get(fid);
            if (doc != null && path.endsWith("getProgress")) {
                JsonObject progress = new JsonObject();
                progress.addProperty("fid", fid);
                progress.addProperty("progress", 100);
                progress.addProperty("total", 1);
                progress.addProperty("current", 1);
                data.add(fid, progress);
            } else if (doc != null) {
                JsonObject image = new JsonObject();
                image.addProperty("fid", fid);
                image.add("name", doc.get("name"));
                image.addProperty("url", baseUrl() + "whiteboard.png");
                image.addProperty("url_prefix", baseUrl() + "whiteboard.png");
                image.addProperty("width", 1280);
                image.addProperty("height", 720);
                image.addProperty("total_pages", 1);
                image.addProperty("is_doc", true);
                JsonArray images = new JsonArray();
                images.add(image);
                data.add(fid, images);
            }
            result.addProperty("code", 0);
            result.add("data", data);
        } else if (path.endsWith("appapi/coach/storeQuestion")) {
            // a student's question: its text and the picture urls sent as pic[0], pic[1], ...
            JsonObject question = new JsonObject();
            question.addProperty("id", String.valueOf(nextQuestionId.getAndIncrement()));
            question.addProperty("room_id", form.get("room_id"));
            question.addProperty("student_number", form.get("student_number"));
            question.addProperty("student_name", form.get("student_name"));
            question.addProperty("question_content", form.get("question_content"));
            JsonArray pics = new JsonArray();
            for (int i = 0; form.containsKey("pic[" + i + "]"); i++) {
                pics.add(form.get("pic[" + i + "]"));
            }
            question.add("question_pic", pics);
            question.add("answer_pic", new JsonArray());
            question.addProperty("answer_content", "");
            question.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            questionsOf(form.get("room_id"), form.get("student_number")).add(question);
            result.addProperty("code", 0);
            result.add("data", new JsonObject());
        } else if (path.endsWith("appapi/coach/getQuestionNotAnswer")) {
            // the student's last question nobody has answered yet, or none
            JsonObject open = null;
            for (JsonObject question : questionsOf(form.get("room_id"), form.get("student_number"))) {
                if (question.get("answer_content").getAsString().isEmpty()) {
                    open = question;
                }
            }
            result.addProperty("code", 0);
            result.add("data", open == null ? com.google.gson.JsonNull.INSTANCE : open);
        } else if (path.endsWith("appapi/coach/getQuestionAndAnswerList")) {
            JsonArray list = new JsonArray();
            for (JsonObject question : questionsOf(form.get("room_id"), form.get("student_number"))) {
                list.add(question);
            }
            result.addProperty("code", 0);
            result.add("data", list);
        } else if (path.endsWith("appapi/coach/recallQuestion")) {
            // the student takes back the question still waiting for an answer
            questionsOf(form.get("room_id"), form.get("student_number"))
                    .removeIf(question -> question.get("answer_content").getAsString().isEmpty());
            result.addProperty("code", 0);
            result.add("data", new JsonObject());
        } else if (path.endsWith("appapi/room/getRoomGoodsList")) {
            List<JsonObject> found = new ArrayList<>();
            String query = form.getOrDefault("query", "");
            for (JsonObject product : products.getOrDefault(form.getOrDefault("room_id", ""), new ArrayList<>())) {
                if (product.get("good_name").getAsString().contains(query) || product.get("id").getAsString().equals(query)) {
                    found.add(product);
                }
            }
            int size = form.containsKey("page_size") ? Math.max(1, parseInt(form.get("page_size"))) : found.size() + 1;
            int from = Math.max(parseInt(form.get("page")) - 1, 0) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                list.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", found.size());
            data.add("list", list);
            result.addProperty("code", 0);
            result.add("data", data);
        } else if (path.endsWith("appapi/room/getRoomGoodInfo")) {
            for (JsonObject product : products.getOrDefault(form.getOrDefault("room_id", ""), new ArrayList<>())) {
                if (product.get("id").getAsString().equals(form.get("good_id"))) {
                    result.add("data", product);
                }
            }
            result.addProperty("code", result.has("data") ? 0 : 1);
        } else if (path.endsWith("web/award/saveAwardContact")) {
            awardContacts.add(form);
            result.addProperty("code", 0);
            result.add("data", new JsonObject());
        } else if (path.endsWith("web/red_package/create")) {
            int id = redPackets.size() + 1;
            redPackets.put(id, new String[]{form.get("room_id"), form.get("coin"), form.get("type"), form.get("id")});
            JsonObject data = new JsonObject();
            data.addProperty("package_id", id);
            data.addProperty("status", 0);
            result.addProperty("code", 0);
            result.add("data", data);
        } else if (path.endsWith("web/red_package/addPackageRecord") && redPackets.containsKey(parseInt(form.get("red_package_id")))) {
            int id = parseInt(form.get("red_package_id"));
            String[] packet = redPackets.get(id);
            JsonObject user = JsonParser.parseString(form.getOrDefault("user", "{}")).getAsJsonObject();
            JsonObject data = new JsonObject();
            synchronized (packet) {
                List<String[]> grabs = redPacketGrabs.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>());
                int packets = parseInt(packet[1]);
                int points = parseInt(packet[2]);
                // status 1 once every packet is taken; else the next packet, with an equal share of
                // the points (the first grabs take one more each of what doesn't divide)
                data.addProperty("status", grabs.size() < packets ? 0 : 1);
                int coin = grabs.size() < packets ? points / packets + (grabs.size() < points % packets ? 1 : 0) : 0;
                if (grabs.size() < packets) {
                    grabs.add(new String[]{user.has("number") ? user.get("number").getAsString() : "",
                            user.has("name") ? user.get("name").getAsString() : "", String.valueOf(coin)});
                }
                data.addProperty("coin", coin);
            }
            result.addProperty("code", 0);
            result.add("data", data);
        } else if (path.endsWith("web/red_package/getPackageRankList")) {
            // the packet's grabbers with the points each took in all, the most first (on a tie,
            // who grabbed first)
            Map<String, JsonObject> byUser = new java.util.LinkedHashMap<>();
            for (String[] grab : redPacketGrabs.getOrDefault(parseInt(form.get("red_package_id")), new ArrayList<>())) {
                JsonObject top = byUser.computeIfAbsent(grab[0], k -> new JsonObject());
                top.addProperty("user_number", grab[0]);
                top.addProperty("user_name", grab[1]);
                top.addProperty("coin", (top.has("coin") ? top.get("coin").getAsInt() : 0) + parseInt(grab[2]));
            }
            List<JsonObject> tops = new ArrayList<>(byUser.values());
            tops.sort((a, b) -> b.get("coin").getAsInt() - a.get("coin").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonObject top : tops) {
                top.addProperty("rank_id", list.size() + 1);
                list.add(top);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            result.addProperty("code", 0);
            result.add("data", data);
        } else if (path.endsWith("appapi/reward/getUserAccount")) {
            JsonObject data = new JsonObject();
            data.addProperty("money", balance(form.getOrDefault("user_token", "")));
            result.addProperty("code", 0);
            result.add("data", data);
        } else if (path.endsWith("appapi/reward/createOrder")) {
            // a reward of money (cents) is paid from the sender's balance; one over it is refused
            String token = form.get("user_token") == null ? "" : form.get("user_token");
            int money = parseInt(form.get("money"));
            if (money > 0 && money > balance(token)) {
                result.addProperty("code", 1);
                result.addProperty("msg", "balance too low");
            } else {
                String code = "reward-" + nextOrderId.incrementAndGet();
                rewardOrders.put(code, new String[]{token, String.valueOf(money), form.get("room_id"), form.get("reward_name")});
                JsonObject data = new JsonObject();
                data.addProperty("code", code);
                data.addProperty("is_config_change", 0);
                result.addProperty("code", 0);
                result.add("data", data);
            }
        } else if (path.endsWith("appapi/video/getWarmingUpVideoList")) {
            // no room has warm-up videos set up
            JsonObject data = new JsonObject();
            data.addProperty("room_id", form.get("room_id"));
            data.addProperty("is_loop", false);
            data.add("list", new JsonArray());
            result.addProperty("code", 0);
            result.add("data", data);
        } else if (path.endsWith("appapi/room/getChatQuickReplyList") || path.endsWith("appapi/doc/getPPTRemark")) {
            // no room has quick replies (users on the list) or documents with remarks
            JsonObject data = new JsonObject();
            data.add("list", new JsonArray());
            result.addProperty("code", 0);
            result.add("data", data);
        } else if (path.endsWith("appapi/room/roomChatReport")) {
            // a report (举报) of a chat message (type 1, 2) or of the room (3): one with no reason or
            // reporter, or a message report without its message, is refused
            boolean ofMessage = !"3".equals(form.get("type"));
            if (isEmpty(form.get("reason")) || isEmpty(form.get("reporter")) || (ofMessage && form.get("message") == null)) {
                result.addProperty("code", 1);
                result.addProperty("msg", "report incomplete");
            } else {
                reports.add(form);
                System.out.println("Report in room " + form.get("room_id") + " by " + form.get("reporter") + ": " + form.get("reason"));
                result.addProperty("code", 0);
                result.add("data", new JsonObject());
            }
        } else if (path.endsWith("appapi/room/getPlaybackStatus")) {
            // no recording is ever made into a playback here: status 0, a short-term class
            JsonObject data = new JsonObject();
            data.addProperty("status", 0);
            data.addProperty("is_long_term", 0);
            result.addProperty("code", 0);
            result.add("data", data);
        } else {
            result.addProperty("code", 404);
            result.addProperty("msg", "unknown path " + path);
        }
        if (!result.has("msg")) {
            result.addProperty("msg", "");
        }
        byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An account's balance: what its paid recharge orders brought in, less the rewards it paid. */
    private int balance(String token) {
        int money = 0;
        for (Map.Entry<String, String[]> order : orderAccounts.entrySet()) {
            if (Boolean.TRUE.equals(rechargeOrders.get(order.getKey())) && order.getValue()[0].equals(token)) {
                money += parseInt(order.getValue()[1]);
            }
        }
        for (String[] reward : rewardOrders.values()) {
            if (reward[0].equals(token)) {
                money -= parseInt(reward[1]);
            }
        }
        return money;
    }

    /** The network test's download: as many zero bytes as asked for. */
    private void sendZeros(HttpExchange exchange, int size) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, size);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream out = exchange.getResponseBody()) {
            for (int left = size; left > 0; left -= chunk.length) {
                out.write(chunk, 0, Math.min(left, chunk.length));
            }
        }
    }

    private void sendBlankPage(HttpExchange exchange, String query) throws IOException {
        int width = 1280;
        java.util.regex.Matcher w = java.util.regex.Pattern.compile("w_(\\d+)").matcher(query == null ? "" : query);
        if (w.find()) {
            width = Math.max(16, Math.min(4096, Integer.parseInt(w.group(1))));
        }
        java.awt.image.BufferedImage page = new java.awt.image.BufferedImage(width, width * 9 / 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = page.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(page, "png", png);
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private JsonObject enterData(String roomId, String number, String name, String avatar, int role, int group) {
        JsonObject data = new JsonObject();
        JsonObject classData = new JsonObject();
        classData.addProperty("room_id", Long.parseLong(roomId));
        classData.addProperty("sell_goods_in_large_class", products.containsKey(roomId));
        classData.addProperty("title", "room " + roomId);
        classData.addProperty("type", smallClassRooms.contains(roomId) ? 5 : 2);
        // a small class seats 6 users on its stage (max_users); a full stage asks whom to replace
        classData.addProperty("max_users", smallClassRooms.contains(roomId) ? 6 : 0);
        classData.addProperty("webrtc_type", 3);
        classData.addProperty("template_type", oneOnOneRooms.contains(roomId) ? "ONEONONE" : "DEFAULT");
        classData.addProperty("enable_use_bonus_points", bonusPointsRooms.contains(roomId));
        if (studyRooms.contains(roomId)) {
            classData.addProperty("sub_type", 1);
        }
        long now = System.currentTimeMillis() / 1000;
        classData.addProperty("start_time", now);
        classData.addProperty("start_time_ts", now * 1000);
        classData.addProperty("end_time", now + 3600);
        data.add("class_data", classData);
        data.addProperty("partner_id", "standin");
        JsonObject user = new JsonObject();
        user.addProperty("user_number", number);
        user.addProperty("user_name", name);
        user.addProperty("user_avatar", avatar == null ? "" : avatar);
        user.addProperty("user_role", role);
        user.addProperty("group_id", group);
        data.add("user_data", user);
        JsonObject partner = new JsonObject();
        JsonObject ms = new JsonObject();
        ms.addProperty("url", wsUrl("/master"));
        ms.addProperty("wss_ip", "127.0.0.1");
        ms.addProperty("wss_port", ws.getLocalPort());
        ms.add("proxy", new JsonArray());
        partner.add("ms", ms);
        partner.addProperty("live_teacher_preferred_link_type", 1);
        partner.addProperty("cloud_record_type", cloudRecordRooms.contains(roomId) ? 1 : 0);
        partner.addProperty("live_max_speakers", maxSpeakers.getOrDefault(roomId, -1));
        partner.addProperty("live_link_type_consistency", 0);
        partner.addProperty("chat_check_expire_time_ms", 0);
        // live questions and answers are on: question_send_req is answered with question_send_res
        partner.addProperty("enable_live_question_answer", 1);
        // the teacher may hand the presenter role on (presenter_change_trigger)
        partner.addProperty("can_change_presenter", 1);
        // a raised hand waits 30 seconds for the teacher's answer
        partner.addProperty("live_raise_hand_timeout", 30);
        // the race to answer (responder) is on: answer_racer_* as above
        partner.addProperty("enable_use_race_answer", 1);
        // red-packet rain is on, with at most 100 packets and 100 points
        partner.addProperty("enable_red_packet", 1);
        partner.addProperty("max_redpackage_count", 100);
        // the toolbox offers the web page (browser) and screen share
        partner.addProperty("enable_use_webpage", true);
        partner.addProperty("enable_use_screen_share", true);
        // and, in every room, the small blackboard, the timer and the answer sheet
        partner.addProperty("enable_use_snippet", true);
        partner.addProperty("enable_use_timer", true);
        partner.addProperty("enable_use_answer", true);
        // a student's award (the teacher's interaction broadcast) shows on every screen, not only his own
        partner.addProperty("enable_show_others_award", true);
        // a video window's network tip: packet loss (percent) up to each level
        JsonObject lossLevels = new JsonObject();
        JsonArray levels = new JsonArray();
        for (int level : new int[]{5, 10, 20, 30, 50}) {
            levels.add(level);
        }
        lossLevels.add("packetLossRateLevel", levels);
        partner.add("live_packet_loss_rate_level", lossLevels);
        // a presenter may attach a phone as a camera (the video menu's item)
        partner.addProperty("live_enable_attach_phone_camera", 1);
        // the settings' 其他 offers the hand-writing board (a Bluetooth board) in the rooms named
        partner.addProperty("live_enable_use_hand_writing_board", writingBoardRooms.contains(roomId));
        // one award kind is offered (a seat's trophy gives it at once)
        JsonObject praise = new JsonObject();
        praise.addProperty("key", "praise");
        praise.addProperty("name", "点赞");
        praise.addProperty("enable", 1);
        JsonArray awards = new JsonArray();
        awards.add(praise);
        partner.add("award_config", awards);
        // the live show's likes are on
        partner.addProperty("enable_live_sell_interation_like", true);
        // the room's own chat emoji: none
        partner.add("custom_expression", new JsonArray());
        JsonObject av = new JsonObject();
        av.addProperty("buffer_tcp_min", 0.5);
        av.addProperty("buffer_tcp_max", 3);
        av.addProperty("buffer_tcp_default", 1);
        partner.add("av", av);
        JsonObject roomConfig = new JsonObject();
        roomConfig.addProperty("enable_mix_stream_pad", 0);
        partner.add("room_config", roomConfig);
        // a small class's blackboard is this many of its layer's heights long (it scrolls through them)
        partner.addProperty("live_blackboard_pages", 5);
        // the room's loading branding: no logo or background set, so the default ones show
        partner.add("small_course_logo", new JsonObject());
        data.add("partner_config", partner);
        data.add("feature_config", new JsonObject());
        data.addProperty("token", "t" + roomId + "-" + number);
        return data;
    }

    // ---------------------------------------------------------------- websocket

    private void acceptLoop() {
        while (!ws.isClosed()) {
            try {
                Socket socket = ws.accept();
                Thread t = new Thread(() -> serve(socket), "room-standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Conn conn = new Conn(socket);
        try {
            InputStream in = socket.getInputStream();
            String head = readHead(in);
            String path = head.split(" ")[1];
            String key = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1)));
            conn.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            conn.out.flush();
            conn.path = path;
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    break;
                }
                int opcode = b0 & 0x0f;
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = (in.read() << 8) | in.read();
                } else if (len == 127) {
                    len = 0;
                    for (int i = 0; i < 8; i++) {
                        len = (len << 8) | in.read();
                    }
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    readFully(in, mask);
                }
                byte[] payload = new byte[(int) len];
                readFully(in, payload);
                if ((b1 & 0x80) != 0) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                }
                if (opcode == 8) {
                    conn.sendFrame(8, new byte[0]);
                    break;
                } else if (opcode == 9) {
                    conn.sendFrame(10, payload);
                } else if (opcode == 1) {
                    onText(conn, new String(payload, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception ignored) {
            // the connection is gone
        } finally {
            onClosed(conn);
            conn.close();
        }
    }

    private void onText(Conn conn, String text) {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        String type = msg.has("message_type") ? msg.get("message_type").getAsString() : "";
        received.add(conn.path + " " + type);
        if ("heart_beat".equals(type)) {
            heartbeats.incrementAndGet();
            return;
        }
        if (conn.path.startsWith("/master")) {
            onMaster(conn, type, msg);
        } else if (conn.path.startsWith("/room")) {
            onRoom(conn, type, msg);
        } else if (conn.path.startsWith("/chat")) {
            onChat(conn, type, msg);
        }
    }

    private void onMaster(Conn conn, String type, JsonObject msg) {
        if (!"server_info_req".equals(type)) {
            return;
        }
        // the RTC engine derives its session uids from the last digit: ids end in 0
        int id = nextUserId.getAndIncrement() * 10;
        JsonObject user = msg.has("user") ? msg.getAsJsonObject("user").deepCopy() : new JsonObject();
        user.addProperty("id", String.valueOf(id));
        JsonObject res = new JsonObject();
        res.addProperty("message_type", "server_info_res");
        res.addProperty("id", id);
        res.add("user", user);
        JsonObject room = new JsonObject();
        room.addProperty("url", wsUrl("/room"));
        res.add("room_server", room);
        JsonObject chat = new JsonObject();
        chat.addProperty("url", wsUrl("/chat"));
        res.add("chat_server", chat);
        res.add("proxy_room_server_list", new JsonArray());
        res.add("proxy_chat_server_list", new JsonArray());
        JsonObject cdn = new JsonObject();
        JsonObject cdn0 = new JsonObject();
        cdn0.addProperty("push", "127.0.0.1");
        cdn0.addProperty("pull", "127.0.0.1");
        cdn.add("0", cdn0);
        res.add("cdn_domain", cdn);
        res.addProperty("webrtc_signal_uri", wsUrl("/signal"));
        // the RTC engine's app (this stand-in, by its port) and the user's signature for it
        JsonObject webrtc = new JsonObject();
        webrtc.addProperty("appId", ws.getLocalPort());
        webrtc.addProperty("token", "sig-" + id);
        res.add("webrtc_info", webrtc);
        res.addProperty("user_ip", "127.0.0.1");
        conn.send(res);
    }

    // Each connection is read on its own thread: one room message at a time, so an answer such as
    // doc_all_res is built and sent before another user's change to the room is broadcast, and no
    // client gets a state older than a broadcast it already has.
    private synchronized void onRoom(Conn conn, String type, JsonObject msg) {
        String roomId = msg.has("class_id") ? msg.get("class_id").getAsString() : conn.roomId;
        if ("login_req".equals(type)) {
            conn.roomId = roomId;
            conn.user = msg.getAsJsonObject("user");
            List<Conn> members = rooms.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>());
            members.add(conn);
            JsonObject res = new JsonObject();
            res.addProperty("message_type", "login_res");
            res.addProperty("code", 0);
            res.addProperty("started", startedRooms.contains(roomId));
            res.addProperty("user_count", members.size());
            res.addProperty("link_type", 1);
            res.addProperty("class_switch", 0);
            res.addProperty("timestamp", System.currentTimeMillis() / 1000);
            res.add("user", conn.user);
            conn.send(res);
            JsonObject in = new JsonObject();
            in.addProperty("message_type", "user_in");
            in.add("user", conn.user);
            toOthers(rooms, roomId, conn, in);
            sendUserCount(roomId);
            if (smallClassRooms.contains(roomId) && !oneOnOneRooms.contains(roomId) && conn.user.has("type") && conn.user.get("type").getAsInt() == 1) {
                // a small class's teacher has no stage control of her own: the room puts her on stage
                activeOf(roomId).put(idOf(conn.user), conn.user);
                JsonObject add = new JsonObject();
                add.addProperty("message_type", "user_active_add");
                add.add("user", conn.user);
                toAll(rooms, roomId, add);
            }
            if (conn.user.has("type") && conn.user.get("type").getAsInt() == 1 && presenters.putIfAbsent(roomId, idOf(conn.user)) == null) {
                // a teacher entering a room with no presenter presents: presenter_change to those in it
                sendPresenter(roomId);
            }
            return;
        }
        if (conn.user == null) {
            return;
        }
        if ("broadcast_send".equals(type) || "customcast_send".equals(type)) {
            JsonObject out = msg.deepCopy();
            out.addProperty("message_type", type.replace("_send", "_receive"));
            // the sender, as the answer sheet reads it
            out.addProperty("user_id", idOf(conn.user));
            JsonObject options = msg.has("options") && msg.get("options").isJsonObject() ? msg.getAsJsonObject("options") : new JsonObject();
            if (options.has("cache") && options.get("cache").getAsBoolean() && msg.has("key")) {
                broadcastCache.computeIfAbsent(roomId, k -> new ConcurrentHashMap<>())
                        .put(msg.get("key").getAsString(), msg.has("value") ? msg.get("value") : new JsonObject());
            }
            if ("answer_start".equals(msg.has("key") ? msg.get("key").getAsString() : null) && msg.has("value") && msg.get("value").isJsonObject()) {
                openAnswerSheet(roomId, msg.getAsJsonObject("value"));
            }
            toAll(rooms, roomId, out);
        } else if ("command_send".equals(type)) {
            tallyAnswer(conn, roomId, msg);
            String to = msg.has("to") && !msg.get("to").isJsonNull() ? msg.get("to").getAsString() : "";
            JsonObject command = msg.has("data") && msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : new JsonObject();
            for (Conn c : rooms.getOrDefault(roomId, new ArrayList<>())) {
                if (c.user != null && (to.equals(c.user.get("number").getAsString()) || to.equals(idOf(c.user)))
                        && command.has("not_block") && command.get("not_block").getAsInt() == 0) {
                    blockedUsers.computeIfAbsent(roomId, k -> new ConcurrentHashMap<>()).put(c.user.get("number").getAsString(), c.user);
                }
                if (c.user != null && (to.equals(c.user.get("number").getAsString()) || to.equals(idOf(c.user)))) {
                    JsonObject out = msg.deepCopy();
                    out.addProperty("message_type", "command_receive");
                    out.addProperty("to", idOf(c.user));
                    out.addProperty("from", idOf(conn.user));
                    c.send(out);
                }
            }
        } else if ("speak_invite_req".equals(type)) {
            // a teacher's invitation to speak (invite 1, or its withdrawal 0) goes to the user it names by id
            for (Conn c : rooms.getOrDefault(roomId, new ArrayList<>())) {
                if (c.user != null && idOf(c.user).equals(msg.has("to") ? msg.get("to").getAsString() : "")) {
                    c.send(msg.deepCopy());
                }
            }
        } else if ("speak_invite_res".equals(type)) {
            // the invited user's answer (confirm 1 accepts) reaches the others, with his id
            JsonObject out = msg.deepCopy();
            out.addProperty("user_id", idOf(conn.user));
            toOthers(rooms, roomId, conn, out);
        } else if ("speak_apply_req".equals(type)) {
            // a raised hand goes to the others in the room; their view models keep the teachers'
            toOthers(rooms, roomId, conn, msg.deepCopy());
        } else if ("speak_apply_res".equals(type)) {
            if (msg.has("speak_state") && msg.get("speak_state").getAsInt() == 0 && maxSpeakers.containsKey(roomId)
                    && activeOf(roomId).size() >= maxSpeakers.get(roomId)) {
                JsonObject full = msg.deepCopy();
                full.addProperty("message_type", "speak_apply_res_result");
                full.addProperty("speak_state", 1);
                conn.send(full);
                return;
            }
            // the answer to a raised hand (or its withdrawal) reaches everybody, the applicant too
            toAll(rooms, roomId, msg.deepCopy());
        } else if ("roll_call_res".equals(type)) {
            JsonObject call = rollCalls.get(roomId);
            if (call != null) {
                call.getAsJsonObject("answered").add(conn.user.get("number").getAsString(), conn.user);
            }
        } else if ("roll_call_finish".equals(type)) {
            // the finisher learns who of the called answered (ack_list) and who did not (nack_list)
            JsonObject call = rollCalls.remove(roomId);
            if (call != null) {
                JsonArray ack = new JsonArray();
                JsonArray nack = new JsonArray();
                for (JsonElement called : call.getAsJsonArray("called")) {
                    JsonObject user = new JsonObject();
                    user.add("name", called.getAsJsonObject().get("name"));
                    user.add("number", called.getAsJsonObject().get("number"));
                    (call.getAsJsonObject("answered").has(user.get("number").getAsString()) ? ack : nack).add(user);
                }
                JsonObject result = new JsonObject();
                result.addProperty("message_type", "roll_call_result");
                result.add("ack_list", ack);
                result.add("nack_list", nack);
                rollCallResults.put(roomId, result);
                conn.send(result);
            }
        } else if ("roll_call_result_req".equals(type)) {
            // an entering teacher asks for the room's last result, which comes as roll_call_result
            JsonObject last = rollCallResults.get(roomId);
            JsonObject result = last == null ? new JsonObject() : last.deepCopy();
            result.addProperty("message_type", "roll_call_result");
            result.addProperty("has_history", last != null);
            conn.send(result);
        } else if ("live_like_req".equals(type) || "live_like_count_req".equals(type)) {
            AtomicInteger total = likes.computeIfAbsent(roomId, k -> new AtomicInteger());
            JsonObject out = new JsonObject();
            out.addProperty("message_type", "live_like");
            if ("live_like_req".equals(type)) {
                out.addProperty("total_count", total.addAndGet(msg.has("like_count") ? msg.get("like_count").getAsInt() : 0));
                toAll(rooms, roomId, out);
            } else {
                out.addProperty("total_count", total.get());
                conn.send(out);
            }
        } else if ("command_lottery_hit_req".equals(type) && msg.has("number")) {
            lotteryHits.add(msg.get("number").getAsString());
        } else if ("quiz_submit".equals(type)) {
            JsonObject quiz = quizzes.get(roomId);
            if (quiz != null && msg.has("user_number") && msg.has("solution")) {
                quiz.getAsJsonObject("solutions").add(msg.get("user_number").getAsString(), msg.get("solution"));
            }
        } else if ("media_remote_control_trigger".equals(type) && msg.has("user")) {
            // a control of a user's camera and microphone goes to that user, who is named its addressee
            JsonObject out = msg.deepCopy();
            out.addProperty("message_type", "media_remote_control");
            out.addProperty("agent_send_to", idOf(msg.getAsJsonObject("user")));
            for (Conn c : rooms.getOrDefault(roomId, new ArrayList<>())) {
                if (c.user != null && idOf(c.user).equals(idOf(msg.getAsJsonObject("user")))) {
                    c.send(out);
                }
            }
        } else if ("question_send_req".equals(type) || "question_pub_trigger".equals(type)) {
            onLiveQuestion(conn, roomId, type, msg);
        } else if (AUTH_FIELDS.containsKey(type) && !msg.has(AUTH_FIELDS.get(type))) {
            // one without its authorisations (a user's ask as it enters) is answered to the asker with the room's
            JsonObject out = new JsonObject();
            out.addProperty("message_type", type.substring(0, type.length() - "_trigger".length()));
            out.add(AUTH_FIELDS.get(type), studentAuths.getOrDefault(roomId + "/" + type, "student_auth".equals(AUTH_FIELDS.get(type)) ? new JsonObject() : new JsonArray()));
            conn.send(out);
        } else if (type.endsWith("_trigger")) {
            JsonObject out = msg.deepCopy();
            if ("quiz_start_trigger".equals(type)) {
                JsonObject quiz = new JsonObject();
                quiz.add("quiz_id", msg.get("quiz_id"));
                quiz.addProperty("end_flag", 0);
                quiz.add("solutions", new JsonObject());
                quizzes.put(roomId, quiz);
            } else if ("quiz_end_trigger".equals(type) && quizzes.containsKey(roomId)) {
                quizzes.get(roomId).addProperty("end_flag", 1);
            }
            if ("doc_add_trigger".equals(type) && msg.has("doc")) {
                JsonObject doc = msg.getAsJsonObject("doc").deepCopy();
                doc.addProperty("id", "doc-" + nextDocId.getAndIncrement());
                docsOf(roomId).add(doc);
                out.add("doc", doc);
            } else if ("user_active_add_trigger".equals(type) && msg.has("user")) {
                activeOf(roomId).put(idOf(msg.getAsJsonObject("user")), msg.getAsJsonObject("user"));
            } else if ("media_publish_trigger".equals(type) && (activeOf(roomId).containsKey(idOf(conn.user)) || !smallClassRooms.contains(roomId)
                    && (msg.has("video_on") && msg.get("video_on").getAsBoolean() || msg.has("audio_on") && msg.get("audio_on").getAsBoolean()))) {
                // who comes later learns the media of the users on stage from user_active_req (outside a small
                // class, whoever publishes media is on stage)
                JsonObject active = conn.user.deepCopy();
                msg.entrySet().stream().filter(e -> !"user".equals(e.getKey()) && !"message_type".equals(e.getKey())).forEach(e -> active.add(e.getKey(), e.getValue()));
                activeOf(roomId).put(idOf(conn.user), active);
            } else if ("user_active_remove_trigger".equals(type) && msg.has("user")) {
                activeOf(roomId).remove(idOf(msg.getAsJsonObject("user")));
            } else if ("presenter_change_trigger".equals(type) && msg.has("presenter_id")) {
                presenters.put(roomId, msg.get("presenter_id").getAsString());
            } else if ("class_start_trigger".equals(type)) {
                startedRooms.add(roomId);
            } else if ("class_end_trigger".equals(type)) {
                startedRooms.remove(roomId);
            } else if ("roll_call_trigger".equals(type)) {
                JsonObject call = new JsonObject();
                JsonArray called = new JsonArray();
                for (Conn c : rooms.getOrDefault(roomId, new ArrayList<>())) {
                    if (c.user != null && c != conn) {
                        called.add(c.user);
                    }
                }
                call.add("called", called);
                call.add("answered", new JsonObject());
                rollCalls.put(roomId, call);
            } else if ("answer_start_trigger".equals(type)) {
                // the answers go to its publisher
                openAnswerSheet(roomId, msg);
                out.addProperty("user_id", idOf(conn.user));
            } else if ("notice_change_trigger".equals(type)) {
                boolean sticky = msg.has("is_sticky") && msg.get("is_sticky").getAsBoolean();
                notices.put(sticky ? roomId + "/sticky" : roomId, msg.deepCopy());
            } else if ("message_send_forbid_all_trigger".equals(type)) {
                // 全体禁言 of a group (0: the room), kept until its duration (seconds; -1 lifts it) ends
                forbidAllUntil.put(roomId + "/" + msg.get("group").getAsInt(), System.currentTimeMillis() + msg.get("duration").getAsLong() * 1000);
            } else if ("answer_racer_start_trigger".equals(type)) {
                racers.put(roomId, System.currentTimeMillis());
            } else if ("answer_racer_end_trigger".equals(type)) {
                racers.remove(roomId);
            } else if ("study_room_change_trigger".equals(type)) {
                studyModes.put(roomId, msg.get("status"));
            } else if (AUTH_FIELDS.containsKey(type)) {
                studentAuths.put(roomId + "/" + type, msg.get(AUTH_FIELDS.get(type)));
            } else if ("snippet_publish_trigger".equals(type) && msg.has("id")) {
                keepSnippet(roomId, msg);
            } else if (("snippet_participate_trigger".equals(type) || "snippet_submit_trigger".equals(type)) && msg.has("id") && msg.has("from")
                    && snippetsOf(roomId).containsKey(msg.get("id").getAsString())) {
                JsonArray users = snippetsOf(roomId).get(msg.get("id").getAsString())
                        .getAsJsonArray("snippet_participate_trigger".equals(type) ? "user_participated" : "user_submitted");
                JsonElement number = msg.getAsJsonObject("from").get("number");
                if (java.util.stream.StreamSupport.stream(users.spliterator(), false).noneMatch(u -> u.getAsJsonObject().get("number").equals(number))) {
                    users.add(msg.get("from"));
                }
            } else if (type.startsWith("shape_")) {
                keepShapes(roomId, type, msg, out);
            } else if ("page_change_trigger".equals(type)) {
                JsonObject page = new JsonObject();
                page.add("doc_id", msg.get("doc_id"));
                page.add("page", msg.get("page"));
                page.addProperty("page_id", msg.has("page_id") ? msg.get("page_id").getAsInt() : msg.get("page").getAsInt());
                currentPage.put(roomId, page);
            }
            out.addProperty("message_type", type.substring(0, type.length() - "_trigger".length()));
            if ("mirror_mode_switch_all_trigger".equals(type)) {
                // a mirror switch for everybody reaches the room as the one switch, marked for all
                out.addProperty("message_type", "mirror_mode_switch");
                out.addProperty("to_all", true);
            }
            if ("snippet_publish_trigger".equals(type)) {
                // a small blackboard for some students reaches only them (and the teachers and assistants)
                rooms.getOrDefault(roomId, new ArrayList<>()).stream().filter(c -> c.user != null && snippetFor(msg, c.user)).forEach(c -> c.send(out));
            } else {
                toAll(rooms, roomId, out);
            }
            Long raceStart = "answer_racer_participate_trigger".equals(type) && msg.has("user") ? racers.remove(roomId) : null;
            if (raceStart != null) {
                // the first to grab a running race wins it, and the race ends with that winner
                JsonObject end = new JsonObject();
                end.addProperty("message_type", "answer_racer_end");
                end.add("winner", msg.get("user"));
                end.addProperty("time_used", (System.currentTimeMillis() - raceStart) / 1000);
                end.addProperty("is_revoke", false);
                toAll(rooms, roomId, end);
            }
        } else if (type.endsWith("_req")) {
            JsonObject res = msg.deepCopy();
            res.addProperty("message_type", type.substring(0, type.length() - 4) + "_res");
            if ("blocked_user_list_req".equals(type)) {
                sendUserCount(roomId); // the online users' model asks it as it starts: the count sent at this user's login came before it listened
                JsonArray blocked = new JsonArray();
                blockedUsers.getOrDefault(roomId, new HashMap<>()).values().forEach(blocked::add);
                res.add("blocked_user_list", blocked);
            }
            if ("user_more_req".equals(type) || "user_active_req".equals(type)) {
                JsonArray users = new JsonArray();
                for (Conn c : rooms.getOrDefault(roomId, new ArrayList<>())) {
                    if (c.user != null && c != conn && "user_more_req".equals(type)) {
                        users.add(c.user);
                    }
                }
                if ("user_active_req".equals(type)) {
                    // the users on stage, with the media each last published
                    Map<String, JsonObject> active = activeOf(roomId);
                    synchronized (active) {
                        active.values().forEach(users::add);
                    }
                    // the room's presenter (a small class's teacher: her seat's menu offers the phone as her camera)
                    if (presenters.containsKey(roomId)) {
                        res.addProperty("presenter_id", presenters.get(roomId));
                    }
                }
                res.add("user_list", users);
            } else if ("doc_all_req".equals(type)) {
                res.add("doc_list", docsOf(roomId).deepCopy());
                JsonObject page = currentPage.get(roomId);
                res.addProperty("doc_id", page == null ? "0" : page.get("doc_id").getAsString());
                res.addProperty("page", page == null ? 0 : page.get("page").getAsInt());
                res.addProperty("page_id", page == null ? 0 : page.get("page_id").getAsInt());
            } else if ("shape_all_req".equals(type)) {
                String page = pageOf(roomId, msg);
                JsonArray drawn = new JsonArray();
                shapes.getOrDefault(page, new HashMap<>()).values().forEach(drawn::add);
                JsonArray appending = new JsonArray();
                appendingShapes.getOrDefault(page, new ArrayList<>()).forEach(appending::add);
                res.add("shape_list", drawn);
                res.add("shape_append_list", appending);
            } else if ("quiz_req".equals(type)) {
                // the room's quiz as this user left it: its id, whether it ended, the user's solution
                JsonObject quiz = quizzes.get(roomId);
                String number = msg.has("user_number") ? msg.get("user_number").getAsString() : "";
                res.addProperty("quiz_id", quiz == null ? "" : quiz.get("quiz_id").getAsString());
                res.addProperty("end_flag", quiz == null ? 0 : quiz.get("end_flag").getAsInt());
                JsonElement solution = quiz == null ? null : quiz.getAsJsonObject("solutions").get(number);
                res.add("solution", solution == null ? new JsonObject() : solution);
            } else if ("notice_req".equals(type)) {
                // the room's last announcement (or sticky one), as notice_change_trigger left it
                JsonObject notice = notices.get(msg.has("is_sticky") && msg.get("is_sticky").getAsBoolean() ? roomId + "/sticky" : roomId);
                for (Map.Entry<String, JsonElement> field : notice == null ? new JsonObject().entrySet() : notice.entrySet()) {
                    if (!"message_type".equals(field.getKey())) {
                        res.add(field.getKey(), field.getValue());
                    }
                }
            } else if ("study_room_status_req".equals(type) && studyModes.containsKey(roomId)) {
                res.add("current_status", studyModes.get(roomId));
            } else if ("question_pull_req".equals(type)) {
                // the room's questions, or (is_self 1) only those the asker sent
                JsonArray list = new JsonArray();
                for (JsonObject question : liveQuestions.getOrDefault(roomId, new ArrayList<>())) {
                    if (!msg.has("is_self") || msg.get("is_self").getAsInt() != 1
                            || question.get("owner").getAsString().equals(conn.user.get("number").getAsString())) {
                        list.add(question);
                    }
                }
                res.add("list", list);
                res.addProperty("forbid_status", false);
            } else if ("message_send_forbid_all_req".equals(type)) {
                // what is left of the room's (super_duration) and the asker's group's (duration) 全体禁言
                res.addProperty("super_duration", forbidAllLeft(roomId, 0));
                res.addProperty("duration", forbidAllLeft(roomId, msg.has("group") ? msg.get("group").getAsInt() : 0));
            } else if ("snippet_pull_all_req".equals(type)) {
                // the room's small blackboards that are out (published and not closed)
                JsonArray list = new JsonArray();
                snippetsOf(roomId).values().stream().filter(snippet -> snippetFor(snippet, conn.user)).forEach(snippet -> list.add(snippet.deepCopy()));
                res.add("snippet_list", list);
            } else if ("snippet_pull_req".equals(type) && msg.has("id") && snippetsOf(roomId).containsKey(msg.get("id").getAsString())) {
                // one small blackboard: its round (time_start, duration, is_active, to_all), who took part and who handed in
                snippetsOf(roomId).get(msg.get("id").getAsString()).entrySet().forEach(e -> res.add(e.getKey(), e.getValue().deepCopy()));
                res.addProperty("has_more", false);
            } else if ("award_group_info_req".equals(type)) {
                // no group has been awarded anything yet
                res.add("groups", new JsonArray());
            } else if (("broadcast_cache_req".equals(type) || "customcast_cache_req".equals(type)) && msg.has("key")) {
                JsonElement value = broadcastCache.getOrDefault(roomId, new HashMap<>()).get(msg.get("key").getAsString());
                if (value != null) {
                    res.add("value", value);
                }
            }
            conn.send(res);
        }
    }

    /**
     * A live question is kept and told to the room (question_send_res); a teacher's
     * question_pub_trigger adds its content as an answer, sets the status to its operate and
     * publishes the question with all its items (question_pub).
     */
    private void onLiveQuestion(Conn conn, String roomId, String type, JsonObject msg) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject item = new JsonObject();
        item.add("from", msg.has("from") ? msg.get("from") : conn.user);
        item.addProperty("time", now);
        item.add("content", msg.get("content"));
        List<JsonObject> roomQuestions = liveQuestions.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>());
        if ("question_send_req".equals(type)) {
            JsonObject question = new JsonObject();
            question.addProperty("id", String.valueOf(nextQuestionId.getAndIncrement()));
            question.add("owner", conn.user.get("number"));
            question.addProperty("status", 0);
            question.addProperty("last_time", now);
            question.add("item_list", new JsonArray());
            question.getAsJsonArray("item_list").add(item);
            roomQuestions.add(question);
            JsonObject res = item.deepCopy();
            res.addProperty("message_type", "question_send_res");
            res.add("id", question.get("id"));
            res.add("status", question.get("status"));
            res.add("last_time", question.get("last_time"));
            toAll(rooms, roomId, res);
            return;
        }
        for (JsonObject question : roomQuestions) {
            if (msg.has("id") && question.get("id").equals(msg.get("id"))) {
                if (msg.has("content") && !msg.get("content").isJsonNull()) {
                    question.getAsJsonArray("item_list").add(item);
                }
                question.add("status", msg.get("operate"));
                question.addProperty("last_time", now);
                JsonObject pub = new JsonObject();
                pub.addProperty("message_type", "question_pub");
                pub.add("id", question.get("id"));
                pub.add("owner", question.get("owner"));
                pub.add("content", question.get("item_list").deepCopy());
                pub.add("status", question.get("status"));
                pub.add("last_time", question.get("last_time"));
                toAll(rooms, roomId, pub);
            }
        }
    }

    /** Seconds left of a group's 全体禁言 in a room (group 0: the whole room's), 0 if none. */
    private long forbidAllLeft(String roomId, int group) {
        return Math.max(0, (forbidAllUntil.getOrDefault(roomId + "/" + group, 0L) - System.currentTimeMillis()) / 1000);
    }

    private List<JsonObject> questionsOf(String roomId, String studentNumber) {
        return questions.computeIfAbsent(roomId + "/" + studentNumber, k -> new CopyOnWriteArrayList<>());
    }

    /** The texts of the study-room questions a student has asked in a room and not taken back. */
    public List<String> questionsFrom(String roomId, String studentNumber) {
        List<String> texts = new ArrayList<>();
        for (JsonObject question : questionsOf(roomId, studentNumber)) {
            texts.add(question.get("question_content").getAsString());
        }
        return texts;
    }

    /** The room's users on stage by user id, in the order they came on it. */
    private Map<String, JsonObject> activeOf(String roomId) {
        return activeUsers.computeIfAbsent(roomId, k -> java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>()));
    }

    private static String pageOf(String roomId, JsonObject msg) {
        return roomId + "/" + (msg.has("doc_id") ? msg.get("doc_id").getAsString() : "0") + "/" + (msg.has("page") ? msg.get("page").getAsInt() : 0);
    }

    /**
     * Keeps a page's shapes as the room's shape triggers change them: shape_add gives a new shape its
     * id (which it goes out with) and ends its stroke's segments, shape_append keeps a segment,
     * shape_update replaces the shapes it names by id, shape_del drops the ids it names (comma
     * separated) or, naming none, clears the page.
     */
    private void keepShapes(String roomId, String type, JsonObject msg, JsonObject out) {
        String page = pageOf(roomId, msg);
        Map<String, JsonObject> drawn = shapes.computeIfAbsent(page, k -> new java.util.LinkedHashMap<>());
        List<JsonObject> appending = appendingShapes.computeIfAbsent(page, k -> new ArrayList<>());
        JsonObject shape = out.has("shape") && out.get("shape").isJsonObject() ? out.getAsJsonObject("shape") : null;
        if ("shape_add_trigger".equals(type) && shape != null) {
            if (!shape.has("id") || shape.get("id").getAsString().isEmpty()) {
                shape.addProperty("id", String.valueOf(nextShapeId.getAndIncrement()));
            }
            drawn.put(shape.get("id").getAsString(), shape.deepCopy());
            appending.removeIf(segment -> segment.has("number") && segment.get("number").equals(shape.get("number")));
        } else if ("shape_append_trigger".equals(type) && shape != null) {
            appending.add(shape.deepCopy());
        } else if ("shape_update_trigger".equals(type)) {
            JsonArray updated = out.has("shape_list") && out.get("shape_list").isJsonArray() ? out.getAsJsonArray("shape_list").deepCopy() : new JsonArray();
            if (shape != null) {
                updated.add(shape.deepCopy());
            }
            for (JsonElement each : updated) {
                JsonElement id = each.getAsJsonObject().get("id");
                if (id != null && drawn.containsKey(id.getAsString())) {
                    drawn.put(id.getAsString(), each.getAsJsonObject());
                }
            }
        } else if ("shape_del_trigger".equals(type)) {
            String ids = msg.has("shape_id") && !msg.get("shape_id").isJsonNull() ? msg.get("shape_id").getAsString() : "";
            if (ids.isEmpty()) {
                drawn.clear();
                appending.clear();
            }
            for (String id : ids.split(",")) {
                drawn.remove(id);
            }
        }
    }

    private JsonArray docsOf(String roomId) {
        return documents.computeIfAbsent(roomId, k -> {
            JsonObject board = new JsonObject();
            board.addProperty("id", "0");
            board.addProperty("name", "white_board");
            JsonObject info = new JsonObject();
            info.addProperty("total_pages", 1);
            JsonArray ids = new JsonArray();
            ids.add(0);
            info.add("page_ids", ids);
            info.addProperty("url", baseUrl() + "whiteboard.png");
            board.add("page_info", info);
            JsonArray docs = new JsonArray();
            docs.add(board);
            return docs;
        });
    }

    private void onChat(Conn conn, String type, JsonObject msg) {
        String roomId = msg.has("class_id") ? msg.get("class_id").getAsString() : conn.roomId;
        if ("login_req".equals(type)) {
            conn.roomId = roomId;
            conn.user = msg.getAsJsonObject("user");
            chats.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(conn);
            JsonObject res = new JsonObject();
            res.addProperty("message_type", "login_res");
            res.addProperty("code", 0);
            res.add("user", conn.user);
            conn.send(res);
            return;
        }
        if (conn.user == null) {
            return;
        }
        if ("message_send".equals(type)) {
            JsonObject out = msg.deepCopy();
            out.addProperty("message_type", "message_receive");
            out.addProperty("id", String.valueOf(System.nanoTime()));
            out.addProperty("time", System.currentTimeMillis() / 1000);
            chatHistory.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(out);
            toAll(chats, roomId, out);
        } else if ("message_whisper_send".equals(type)) {
            JsonObject out = msg.deepCopy();
            out.addProperty("message_type", "message_whisper_receive");
            out.addProperty("time", System.currentTimeMillis() / 1000);
            String to = msg.has("to") ? msg.get("to").getAsString() : "";
            for (Conn c : chats.getOrDefault(roomId, new ArrayList<>())) {
                if (c == conn || (c.user != null && to.equals(idOf(c.user)))) {
                    c.send(out);
                }
            }
        } else if ("message_pull_req".equals(type)) {
            JsonObject res = new JsonObject();
            res.addProperty("message_type", "message_pull_res");
            JsonArray list = new JsonArray();
            for (JsonObject m : chatHistory.getOrDefault(roomId, new ArrayList<>())) {
                list.add(m);
            }
            res.add("message_list", list);
            res.addProperty("has_more", false);
            conn.send(res);
        } else if (type.endsWith("_req")) {
            JsonObject res = msg.deepCopy();
            res.addProperty("message_type", type.substring(0, type.length() - 4) + "_res");
            conn.send(res);
        }
    }

    private void onClosed(Conn conn) {
        if (conn.roomId == null) {
            return;
        }
        if (conn.path != null && conn.path.startsWith("/room")) {
            List<Conn> members = rooms.get(conn.roomId);
            if (members != null && members.remove(conn) && conn.user != null) {
                activeOf(conn.roomId).remove(idOf(conn.user));
                JsonObject out = new JsonObject();
                out.addProperty("message_type", "user_out");
                out.addProperty("user_id", idOf(conn.user));
                toAll(rooms, conn.roomId, out);
                sendUserCount(conn.roomId);
                if (presenters.remove(conn.roomId, idOf(conn.user))) {
                    // a presenter who leaves presents no more
                    sendPresenter(conn.roomId);
                }
            }
        } else if (conn.path != null && conn.path.startsWith("/chat")) {
            List<Conn> members = chats.get(conn.roomId);
            if (members != null) {
                members.remove(conn);
            }
        }
    }

    /** presenter_change to the whole room: its presenter's id, empty with none. */
    private void sendPresenter(String roomId) {
        JsonObject change = new JsonObject();
        change.addProperty("message_type", "presenter_change");
        change.addProperty("presenter_id", presenters.getOrDefault(roomId, ""));
        toAll(rooms, roomId, change);
    }

    /** user_count_change to the whole room: how many are in it, in all and by group (group_cnt). */
    private void sendUserCount(String roomId) {
        List<Conn> members = rooms.getOrDefault(roomId, new ArrayList<>());
        JsonObject groups = new JsonObject();
        for (Conn c : members) {
            String group = c.user != null && c.user.has("group") ? c.user.get("group").getAsString() : "0";
            groups.addProperty(group, (groups.has(group) ? groups.get(group).getAsInt() : 0) + 1);
        }
        JsonObject count = new JsonObject();
        count.addProperty("message_type", "user_count_change");
        count.addProperty("user_count", members.size());
        count.add("group_cnt", groups);
        toAll(rooms, roomId, count);
    }

    private Map<String, JsonObject> snippetsOf(String roomId) {
        return snippets.computeIfAbsent(roomId, k -> new ConcurrentHashMap<>());
    }

    /**
     * A small blackboard's publish: operate 1 publishes a round (a new one keeps who took part and handed
     * in before), 0 takes it back and 2 revokes it (neither is active), 3 closes it.
     */
    private void keepSnippet(String roomId, JsonObject publish) {
        String id = publish.get("id").getAsString();
        int operate = publish.has("operate") ? publish.get("operate").getAsInt() : 1;
        if (operate == 3) {
            snippetsOf(roomId).remove(id);
            return;
        }
        JsonObject snippet = snippetsOf(roomId).computeIfAbsent(id, k -> {
            JsonObject created = new JsonObject();
            created.addProperty("id", id);
            created.add("user_participated", new JsonArray());
            created.add("user_submitted", new JsonArray());
            return created;
        });
        snippet.addProperty("is_active", operate == 1);
        if (operate == 1) {
            snippet.addProperty("time_start", System.currentTimeMillis() / 1000);
            snippet.addProperty("duration", publish.has("duration") ? publish.get("duration").getAsInt() : 0);
            snippet.addProperty("to_all", !publish.has("to_all") || publish.get("to_all").getAsBoolean());
            snippet.add("to_user_list", publish.has("to_user_list") ? publish.get("to_user_list") : new JsonArray());
        }
    }

    /** Whether a small blackboard (or its publish) is for the user: a student only when it is to all or names him. */
    private static boolean snippetFor(JsonObject snippet, JsonObject user) {
        if (!user.has("type") || user.get("type").getAsInt() != 0 || !snippet.has("to_user_list") || snippet.getAsJsonArray("to_user_list").size() == 0) {
            return true;
        }
        return java.util.stream.StreamSupport.stream(snippet.getAsJsonArray("to_user_list").spliterator(), false)
                .anyMatch(u -> u.getAsJsonObject().get("number").equals(user.get("number")));
    }

    /** A new answer sheet (answer_start_trigger, or the answer_start broadcast): its options, no submissions yet. */
    private void openAnswerSheet(String roomId, JsonObject start) {
        JsonObject sheet = new JsonObject();
        sheet.add("options", start.has("options") ? start.get("options").deepCopy() : new JsonArray());
        sheet.add("submitted", new JsonObject());
        answerSheets.put(roomId, sheet);
    }

    /**
     * A student's submit_answer to the room's running answer sheet: the sender's options replace
     * any earlier ones, and answer_update tells the room each option's count, how many submitted
     * and how many chose exactly the right options.
     */
    private void tallyAnswer(Conn conn, String roomId, JsonObject msg) {
        JsonObject sheet = answerSheets.get(roomId);
        JsonObject data = msg.has("data") && msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : new JsonObject();
        if (sheet == null || !data.has("command_type") || !"submit_answer".equals(data.get("command_type").getAsString())) {
            return;
        }
        sheet.getAsJsonObject("submitted").add(conn.user.get("number").getAsString(),
                data.has("options") ? data.get("options") : new JsonArray());
        JsonArray options = sheet.getAsJsonArray("options").deepCopy();
        int correct = 0;
        for (Map.Entry<String, JsonElement> submitted : sheet.getAsJsonObject("submitted").entrySet()) {
            JsonArray chosen = submitted.getValue().getAsJsonArray();
            boolean right = true;
            for (int i = 0; i < options.size(); i++) {
                JsonObject option = options.get(i).getAsJsonObject();
                boolean active = i < chosen.size() && chosen.get(i).getAsJsonObject().has("isActive")
                        && chosen.get(i).getAsJsonObject().get("isActive").getAsBoolean();
                int count = option.has("count_selected") ? option.get("count_selected").getAsInt() : 0;
                option.addProperty("count_selected", active ? count + 1 : count);
                right &= active == (option.has("isRight") && option.get("isRight").getAsBoolean());
            }
            correct += right ? 1 : 0;
        }
        JsonObject update = new JsonObject();
        update.addProperty("message_type", "answer_update");
        update.add("options", options);
        update.addProperty("user_count_submit", sheet.getAsJsonObject("submitted").size());
        update.addProperty("user_count_participate", sheet.getAsJsonObject("submitted").size());
        update.addProperty("user_count_correct", correct);
        toAll(rooms, roomId, update);
    }

    private static String idOf(JsonObject user) {
        return user.has("id") ? user.get("id").getAsString() : "";
    }

    private static void toAll(Map<String, List<Conn>> where, String roomId, JsonObject msg) {
        for (Conn c : where.getOrDefault(roomId, new ArrayList<>())) {
            c.send(msg);
        }
    }

    private static void toOthers(Map<String, List<Conn>> where, String roomId, Conn self, JsonObject msg) {
        for (Conn c : where.getOrDefault(roomId, new ArrayList<>())) {
            if (c != self) {
                c.send(msg);
            }
        }
    }

    private static final class Conn {
        final Socket socket;
        OutputStream out;
        String path;
        String roomId;
        JsonObject user;

        Conn(Socket socket) {
            this.socket = socket;
            try {
                out = socket.getOutputStream();
            } catch (IOException ignored) {
            }
        }

        void send(JsonObject msg) {
            try {
                sendFrame(1, msg.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                close();
            }
        }

        synchronized void sendFrame(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >> 8);
                frame.write(payload.length & 0xff);
            } else {
                frame.write(127);
                for (int i = 7; i >= 0; i--) {
                    frame.write((int) ((long) payload.length >> (8 * i)) & 0xff);
                }
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        while (state < 4) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            head.write(b);
            state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
        }
        return head.toString("ISO-8859-1");
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new IOException("closed");
            }
            off += n;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
