// Stand-in for the on-demand video (VOD) web API and its CDN, on localhost. The app points at it
// with BJYPlayerSDK.customWebHost = server.baseUrl(). It answers from the catalogue in
// stubs/vodserver/data/catalogue.json:
//   POST vod/video/getPlayUrl          play info of a video when the token matches (else code 5102,
//                                      5103 for an unknown video); CDN URLs (sent encoded as enc_url,
//                                      as the VOD server does) lead back to this server
//                                      (with the video's tripartite screen: PPT pages and outline)
//   POST appapi/video/listVideoKeyFrame key frames of a video
//   POST appapi/video/getVideoQuizList, saveVideoQuizStuAnswer  quiz list and recorded answers
//   POST appapi/video/addVideoComment, listVideoComment, likeVideoComment, delVideoComment  the
//                                      comments of a video whose "enable_comment" is set: the seeded ones
//                                      and those posted (Authorization "Bearer <video token>"), pages of
//                                      page_size, pinned then newest first, likes and deletes of the caller's own
//   POST appapi/video/albumInfo        the videos of an album ("albums": album_no and video ids)
//   POST appapi/video/playInfoByAlbum  the play token of one video of the album
//   POST appapi/playback/albumInfo     the recorded classes of an album ("playback_albums") with their tokens
//   GET  media/<file>                  media and .vtt files, with Range support
//   GET  gs.gif, sdkreport             play statistics and SDK reports, recorded
//   POST appapi/playback/getPlayInfo   a recorded class ("rooms"): its video like getPlayUrl plus the
//                                      signal file URL (signal/<file>) when class_id and token match,
//                                      and for a download (is_download=1) its signal package
//                                      (signal/package/<room>.tar: <room>/all.json)
//   POST appapi/playback/getExpressionInfo  the class's emoji list
//   POST appapi/playback/getRoomOutline     the outline entries of the asked documents (fids)
//   POST appapi/mixed_playback/getInfo     a mixed replay ("mixed_playbacks", by id and token): its
//                                      recorded classes in order, each with its room id and play token
//   GET  signal/<file>                 recorded signals (data/signal: one JSON array per class)
// Everything is computed from the request and the catalogue; requests are recorded for tests.
package vodserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A local HTTP server that answers the player SDK's VOD and playback calls from one JSON catalogue
 * read at construction, keeps posted comments in memory, and records requests and report fields
 * for tests to inspect. Call start before baseUrl, since the port is only known once the server is
 * bound; handle routes each request by path to a builder that returns a code/msg/data envelope.
 */
public class VodServer {
    /**
     * Matches one range in the forms "bytes=a-b", "bytes=a-" or the suffix form "bytes=-n"; either
     * digit group may be empty, so serveFile tells the cases apart by which group is empty.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final File dataDir;
    /**
     * Parsed once in the constructor, so edits to catalogue.json are not seen by a running server;
     * each lookup scans its arrays.
     */
    private final JsonObject catalogue;
    /**
     * Null until start binds it; baseUrl and stop depend on that.
     */
    private HttpServer server;
    /** Every request as "METHOD path?query". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The comments of each video (seeded from the catalogue on first use), newest first. */
    private final Map<String, List<JsonObject>> comments = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Counter for the ids of posted comments, shared by all videos and changed only inside the
     * synchronized comment method, so ids stay distinct across videos ("p1", "p2", ...).
     */
    private int lastCommentId;
    /** Form or query fields of the statistics, SDK report and quiz answer requests. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    public VodServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        // Reads catalogue.json as UTF-8; the media and signal folders beside it are resolved again
        // on each request.
        catalogue = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "catalogue.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public VodServer start() throws IOException {
        // Port 0 lets the system pick any free port on the loopback address, so several instances
        // can run at once and only the same machine can reach them; backlog 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One context for "/" sends every path to handle, which does its own routing.
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        // Delay 0 stops without waiting for exchanges in progress; a server that was never started
        // is left alone.
        if (server != null) server.stop(0);
    }

    public String baseUrl() {
        // Reads the port chosen at bind time, so this fails if start has not run; every URL the
        // server hands out is built from it.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // The raw query keeps percent-escapes, so the recorded line shows what the client
            // sent; parseForm decodes it for the fields.
            String query = ex.getRequestURI().getRawQuery();
            // Recorded before routing, so requests that end in a 404 or an exception are still
            // listed.
            requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            Map<String, String> fields = parseForm(query);
            if ("POST".equals(ex.getRequestMethod())) {
                // Body fields are put after the query fields, so a name present in both takes the
                // body's value.
                fields.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            switch (path) {
                case "/vod/video/getPlayUrl":
                    sendJson(ex, playUrl(fields));
                    break;
                case "/appapi/playback/getPlayInfo":
                    sendJson(ex, playInfo(fields));
                    break;
                case "/appapi/playback/getExpressionInfo":
                    sendJson(ex, expressions(fields));
                    break;
                case "/appapi/playback/getRoomOutline":
                    sendJson(ex, outline(fields));
                    break;
                case "/appapi/mixed_playback/getInfo":
                    sendJson(ex, mixedInfo(fields));
                    break;
                case "/appapi/video/listVideoKeyFrame":
                    sendJson(ex, keyFrames(fields));
                    break;
                case "/appapi/video/addVideoComment":
                case "/appapi/video/listVideoComment":
                case "/appapi/video/likeVideoComment":
                case "/appapi/video/delVideoComment":
                    // The last path segment names the action, e.g.
                    // "/appapi/video/likeVideoComment" gives "likeVideoComment"; comment treats
                    // any action other than add, like and delete as a listing.
                    sendJson(ex, comment(path.substring(path.lastIndexOf('/') + 1), ex.getRequestHeaders().getFirst("Authorization"), fields));
                    break;
                case "/appapi/video/albumInfo":
                    sendJson(ex, albumInfo(fields));
                    break;
                case "/appapi/playback/albumInfo":
                    sendJson(ex, playbackAlbumInfo(fields));
                    break;
                case "/appapi/video/playInfoByAlbum":
                    sendJson(ex, playInfoByAlbum(fields));
                    break;
                case "/appapi/video/getVideoQuizList":
                    sendJson(ex, quizList(fields));
                    break;
                case "/appapi/video/saveVideoQuizStuAnswer":
                case "/gs.gif":
                case "/sdkreport":
                    // The stored map gets the path too, so tests can tell the three report kinds
                    // apart; each gets an empty success envelope.
                    fields.put("path", path);
                    reports.add(fields);
                    sendJson(ex, envelope(0, "", new JsonObject()));
                    break;
                default:
                    // Checked before the plain "/signal/" prefix, which would also match package
                    // paths.
                    if (path.startsWith("/signal/package/")) {
                        // 16 is the length of "/signal/package/", so "/signal/package/123.tar"
                        // looks up room "123".
                        JsonObject room = findRoom(path.substring(16).replace(".tar", ""));
                        if (room == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                        else send(ex, 200, "application/x-tar", signalPackage(room));
                    } else if (path.startsWith("/signal/")) {
                        // Only the last name of the rest of the path is kept, so
                        // "/signal/a/b.json" serves data/signal/b.json and the file always
                        // resolves inside that folder; "/signal/.." resolves to a directory and
                        // gets 404.
                        serveFile(ex, new File(new File(dataDir, "signal"), new File(path.substring(8)).getName()));
                    } else if (path.startsWith("/media/")) {
                        // 7 is the length of "/media/"; the query, such as the "cdn" parameter in
                        // play URLs, is not part of the path and plays no part in which file is
                        // sent.
                        serveFile(ex, new File(new File(dataDir, "media"), new File(path.substring(7)).getName()));
                    } else {
                        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    }
            }
        } finally {
            // Runs even when a builder throws, so the exchange is always released.
            ex.close();
        }
    }

    /**
     * Compares the asked id with each entry's "vid" as text, so a numeric vid in the catalogue
     * matches its decimal string; a null id matches nothing and gives null.
     */
    private JsonObject findVideo(String vid) {
        for (JsonElement e : catalogue.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("vid").getAsString().equals(vid)) return v;
        }
        return null;
    }

    private JsonObject playUrl(Map<String, String> f) {
        JsonObject video = findVideo(f.get("vid"));
        // The video is looked up before the token is checked, so an unknown vid reports 5103
        // whatever token is sent.
        if (video == null) return envelope(5103, "video not found", null);
        if (!video.get("token").getAsString().equals(f.get("token"))) return envelope(5102, "token invalid", null);
        return envelope(0, "", videoData(video, video.get("vid").getAsLong()));
    }

    private JsonArray albumVideoIds(String albumNo) {
        // Null both when the catalogue has no "albums" and when no album_no matches; callers turn
        // either into code 5103.
        if (!catalogue.has("albums")) return null;
        for (JsonElement e : catalogue.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("album_no").getAsString().equals(albumNo)) return a.getAsJsonArray("videos");
        }
        return null;
    }

    private JsonObject albumInfo(Map<String, String> f) {
        JsonArray ids = albumVideoIds(f.get("album_no"));
        if (ids == null) return envelope(5103, "album not found", null);
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            // Each listed id is expected to name a catalogue video; the item's id is its 1-based
            // position, so the third video gets id 3.
            JsonObject video = findVideo(id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", list.size() + 1);
            item.addProperty("name", video.get("title").getAsString());
            item.addProperty("video_unique", video.get("vid").getAsLong());
            // Duration goes out as a string here, while videoData sends it as a number.
            item.addProperty("length", String.valueOf(video.get("duration").getAsInt()));
            item.addProperty("is_effective_expired", 0);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return envelope(0, "", data);
    }

    private JsonObject playbackAlbumInfo(Map<String, String> f) {
        JsonArray list = new JsonArray();
        // Every playback album with a matching album_no adds its rooms, so duplicate entries merge
        // into one list in catalogue order.
        for (JsonElement e : catalogue.getAsJsonArray("playback_albums")) {
            if (!e.getAsJsonObject().get("album_no").getAsString().equals(f.get("album_no"))) continue;
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("rooms")) {
                JsonObject room = findRoom(id.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("id", list.size() + 1);
                item.addProperty("name", room.get("title").getAsString());
                item.addProperty("room_id", room.get("room_id").getAsLong());
                item.addProperty("session_id", 0);
                item.addProperty("player_token", room.get("token").getAsString());
                list.add(item);
            }
        }
        // An empty list covers both an unknown album_no and an album without rooms.
        if (list.size() == 0) return envelope(5103, "album not found", null);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return envelope(0, "", data);
    }

    private JsonObject playInfoByAlbum(Map<String, String> f) {
        JsonArray ids = albumVideoIds(f.get("album_no"));
        // Gson compares a JsonPrimitive number only with numbers, never with a string, so the
        // album's "videos" must list ids as JSON numbers for the vid to be found: 123 matches vid
        // "123", but "123" does not.
        if (ids == null || !ids.contains(new JsonPrimitive(Long.parseLong(f.get("vid"))))) {
            return envelope(5103, "video not in album", null);
        }
        // The vid passed the album check, so findVideo is expected to find it here.
        JsonObject video = findVideo(f.get("vid"));
        JsonObject data = new JsonObject();
        data.addProperty("video_id", video.get("vid").getAsLong());
        data.addProperty("player_token", video.get("token").getAsString());
        return envelope(0, "", data);
    }

    /**
     * Same text comparison as findVideo, against "room_id".
     */
    private JsonObject findRoom(String roomId) {
        for (JsonElement e : catalogue.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("room_id").getAsString().equals(roomId)) return r;
        }
        return null;
    }

    private JsonObject playInfo(Map<String, String> f) throws IOException {
        JsonObject room = findRoom(f.get("class_id"));
        if (room == null) return envelope(5103, "room not found", null);
        // As in playUrl, an unknown class is reported before a wrong token.
        if (!room.get("token").getAsString().equals(f.get("token"))) return envelope(5102, "token invalid", null);
        // The room's own title, duration, definitions and the rest feed videoData, under the id
        // taken from its "video_id".
        JsonObject data = videoData(room, room.get("video_id").getAsLong());
        data.addProperty("playback_default_definition", room.get("default_definition").getAsString());
        JsonObject all = new JsonObject();
        all.addProperty("url", baseUrl() + "/signal/" + room.get("signal").getAsString());
        JsonObject signal = new JsonObject();
        signal.add("all", all);
        data.add("signal", signal);
        // Only is_download "1" adds the package; any other value or none leaves it out.
        if ("1".equals(f.get("is_download"))) {
            // a download takes the class's signals as one tar package (<room>/all.json)
            JsonObject pack = new JsonObject();
            pack.addProperty("package_url", baseUrl() + "/signal/package/" + room.get("room_id").getAsString() + ".tar");
            // The package is built here only to measure it; the GET on package_url builds it again
            // from the same file, so the size agrees while that file is unchanged.
            pack.addProperty("package_size", signalPackage(room).length);
            data.add("package_signal", pack);
        }
        return envelope(0, "", data);
    }

    private byte[] signalPackage(JsonObject room) throws IOException {
        File all = new File(new File(dataDir, "signal"), room.get("signal").getAsString());
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (org.kamranzafar.jtar.TarOutputStream out = new org.kamranzafar.jtar.TarOutputStream(bytes)) {
            // One entry whose header comes from the file but whose name is "<room_id>/all.json",
            // e.g. "123/all.json", followed by the file's bytes.
            out.putNextEntry(new org.kamranzafar.jtar.TarEntry(all, room.get("room_id").getAsString() + "/all.json"));
            out.write(Files.readAllBytes(all.toPath()));
        }
        // Taken after the try block, so the tar stream is closed before its bytes are read.
        return bytes.toByteArray();
    }

    private JsonObject mixedInfo(Map<String, String> f) {
        // The first entry with a matching id decides the reply; a wrong token there returns 5102
        // without looking further.
        for (JsonElement e : catalogue.getAsJsonArray("mixed_playbacks")) {
            JsonObject mixed = e.getAsJsonObject();
            if (!mixed.get("id").getAsString().equals(f.get("id"))) continue;
            if (!mixed.get("token").getAsString().equals(f.get("token"))) return envelope(5102, "token invalid", null);
            JsonArray subs = new JsonArray();
            // Sub-entries keep the catalogue's room order; room_id and session_id go out as
            // strings here, unlike the numbers in playbackAlbumInfo.
            for (JsonElement id : mixed.getAsJsonArray("rooms")) {
                JsonObject room = findRoom(id.getAsString());
                JsonObject sub = new JsonObject();
                sub.addProperty("room_id", room.get("room_id").getAsString());
                sub.addProperty("session_id", "0");
                sub.addProperty("token", room.get("token").getAsString());
                sub.addProperty("title", room.get("title").getAsString());
                subs.add(sub);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", mixed.get("id").getAsString());
            data.addProperty("title", mixed.get("title").getAsString());
            data.add("sub_info", subs);
            return envelope(0, "", data);
        }
        return envelope(5103, "mixed playback not found", null);
    }

    private JsonObject expressions(Map<String, String> f) {
        JsonObject room = findRoom(f.get("class_id"));
        JsonObject data = new JsonObject();
        // No token check, and an unknown class still gets code 0 with an empty list.
        data.add("expression", room == null ? new JsonArray() : room.getAsJsonArray("expressions"));
        return envelope(0, "", data);
    }

    private JsonObject outline(Map<String, String> f) {
        JsonObject room = findRoom(f.get("room_id"));
        if (room == null) return envelope(5103, "room not found", null);
        if (!room.get("token").getAsString().equals(f.get("token"))) return envelope(5102, "token invalid", null);
        JsonArray list = new JsonArray();
        JsonObject docs = room.getAsJsonObject("outline");
        // fids is comma-separated and names without an outline entry are skipped, so the reply
        // follows the request's order: "f2,x,f1" yields f2 then f1.
        for (String fid : f.getOrDefault("fids", "").split(",")) {
            if (!docs.has(fid)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("fid", fid);
            item.add("json", docs.get(fid));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("outline", list);
        return envelope(0, "", data);
    }

    /** Play info of a video or of a recorded class's video: definitions, CDNs back to this server, subtitles. */
    private JsonObject videoData(JsonObject video, long vid) {
        String base = baseUrl();
        JsonObject data = new JsonObject();
        data.addProperty("video_id", vid);
        data.addProperty("duration", video.get("duration").getAsLong());
        // Derived from the id, so vid 42 always gives "guid-42".
        data.addProperty("guid", "guid-" + vid);
        data.addProperty("report_interval", 120);
        JsonObject info = new JsonObject();
        info.addProperty("title", video.get("title").getAsString());
        info.addProperty("partner_id", catalogue.get("partner_id").getAsLong());
        info.addProperty("video_id", vid);
        data.add("video_info", info);
        JsonArray definitions = new JsonArray();
        JsonObject playInfo = new JsonObject();
        // One definition per key of "definitions", in catalogue order; each value is a file name
        // under data/media.
        for (Map.Entry<String, JsonElement> d : video.getAsJsonObject("definitions").entrySet()) {
            JsonObject def = new JsonObject();
            def.addProperty("type", d.getKey());
            def.addProperty("name", d.getKey());
            definitions.add(def);
            // File.length gives 0 for a missing file, so such a definition still appears, with
            // size 0.
            long size = new File(new File(dataDir, "media"), d.getValue().getAsString()).length();
            JsonObject item = new JsonObject();
            item.addProperty("definition", d.getKey());
            item.addProperty("size", size);
            JsonArray cdns = new JsonArray();
            for (JsonElement cdnName : video.getAsJsonArray("cdns")) {
                JsonObject cdn = new JsonObject();
                cdn.addProperty("cdn", cdnName.getAsString());
                // One CDN entry per name in "cdns", all leading to the same file; the "cdn" query
                // only shows in the recorded requests which entry the player used.
                cdn.addProperty("enc_url", encodeUrl(base + "/media/" + d.getValue().getAsString() + "?cdn=" + cdnName.getAsString()));
                cdn.addProperty("size", size);
                cdns.add(cdn);
            }
            item.add("cdn_list", cdns);
            playInfo.add(d.getKey(), item);
        }
        data.add("definition", definitions);
        data.add("play_info", playInfo);
        data.addProperty("vod_default_definition", video.get("default_definition").getAsString());
        JsonArray subtitles = new JsonArray();
        for (JsonElement s : video.getAsJsonArray("subtitles")) {
            // Copied because remove("file") below would otherwise strip the catalogue's entry and
            // break the next call.
            JsonObject sub = s.getAsJsonObject().deepCopy();
            // remove returns the dropped value, so "file" is replaced by an absolute "url" on this
            // server.
            sub.addProperty("url", base + "/media/" + sub.remove("file").getAsString());
            sub.addProperty("video_id", vid);
            subtitles.add(sub);
        }
        data.add("subtitles", subtitles);
        JsonObject partner = new JsonObject();
        partner.add("mobile_config", new JsonObject());
        partner.addProperty("sdk_log_url", base);
        // Only presence counts, so "enable_comment": false also turns comments on, as in the check
        // in comment.
        partner.addProperty("enable_video_comment", video.has("enable_comment"));
        data.add("partner_config", partner);
        if (video.has("tripartite_screen")) {
            // the PPT pages are served from media/<fid>_<sn>_<page>.png on this server
            JsonObject screen = video.getAsJsonObject("tripartite_screen").deepCopy();
            JsonObject url = new JsonObject();
            url.addProperty("base_url", base + "/media");
            screen.getAsJsonObject("ppt").add("url", url);
            data.add("tripartite_screen", screen);
        }
        return data;
    }

    /**
     * The VOD protocol's address encoding that the player decodes (VideoPlayerUtils.decodeUrl):
     * the scheme prefix, then URL-safe Base64 of a key byte and the URL's bytes, each raised by an
     * amount that follows from its position and the key.
     */
    static String encodeUrl(String url) {
        // The key is written as the first byte, before the shifted URL bytes.
        int key = 13;
        byte[] bytes = new byte[url.length() + 1];
        bytes[0] = (byte) key;
        for (int i = 0; i < url.length(); i++) {
            // The shift at position i is (i % 3) + (i % 4) * (key % 8) + 1 with key % 8 = 5, so
            // positions 0 to 4 get +1, +7, +13, +16, +2; 'h' (104) at position 0 becomes 105. Sums
            // above 127 wrap when cast to byte, and Base64 carries them unchanged.
            bytes[i + 1] = (byte) (url.charAt(i) + (i % 3) + (i % 4) * (key % 8) + 1);
        }
        // The URL-safe alphabet uses '-' and '_' instead of '+' and '/', keeping '=' padding.
        return "bjcloudvod://" + java.util.Base64.getUrlEncoder().encodeToString(bytes);
    }

    /**
     * An unknown video gets an empty list, enable_jump false and total 0 with code 0 rather than
     * an error; there is no token check.
     */
    private JsonObject keyFrames(Map<String, String> f) {
        JsonObject video = findVideo(f.get("video_unique"));
        JsonObject data = new JsonObject();
        JsonArray list = video == null ? new JsonArray() : video.getAsJsonArray("key_frames");
        data.addProperty("enable_jump", list.size() > 0);
        data.addProperty("total", list.size());
        data.add("list", list);
        return envelope(0, "", data);
    }

    /**
     * Synchronized so the counter and the find-then-change steps on a video's list run one request
     * at a time.
     */
    private synchronized JsonObject comment(String action, String authorization, Map<String, String> f) {
        JsonObject video = findVideo(f.get("video_unique"));
        if (video == null || !video.has("enable_comment")) return envelope(5103, "video not found", null);
        // The bearer value is both the credential and the user name, so everyone holding the
        // video's token is one user for the own-comment checks below.
        String user = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        if (!video.get("token").getAsString().equals(user)) return envelope(5102, "token invalid", null);
        // Seeded lazily per video from deep copies, so posts, likes and deletes never touch the
        // catalogue and last as long as this server object.
        List<JsonObject> list = comments.computeIfAbsent(f.get("video_unique"), vid -> {
            List<JsonObject> seeded = new CopyOnWriteArrayList<>();
            if (video.has("comments")) {
                for (JsonElement c : video.getAsJsonArray("comments")) seeded.add(c.getAsJsonObject().deepCopy());
            }
            return seeded;
        });
        JsonObject target = null;
        // No break, so with repeated ids the last match is the target; add and list ignore it.
        for (JsonObject c : list) {
            if (c.get("id").getAsString().equals(f.get("comment_id"))) target = c;
        }
        switch (action) {
            case "addVideoComment": {
                JsonObject c = new JsonObject();
                c.addProperty("id", "p" + (++lastCommentId));
                c.addProperty("name", user);
                c.addProperty("user", user);
                c.addProperty("comment", f.get("comment"));
                if (f.containsKey("avatar")) c.addProperty("avatar", f.get("avatar"));
                // Local time with 'T' replaced by a space; LocalDateTime.toString drops the
                // seconds when they are zero, so the text ends in HH:mm:ss or just HH:mm.
                c.addProperty("update_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                int at = 0;
                while (at < list.size() && list.get(at).has("is_top") && list.get(at).get("is_top").getAsBoolean()) at++;
                list.add(at, c);
                return envelope(0, "", new JsonPrimitive(true));
            }
            case "likeVideoComment":
                if (target == null) return envelope(5104, "comment not found", null);
                // Only "1" likes; any other value, or none, stores false.
                target.addProperty("is_like", "1".equals(f.get("is_like")));
                return envelope(0, "", new JsonPrimitive(true));
            case "delVideoComment":
                // Only a comment whose "user" equals the caller may be removed; seeded comments
                // without "user" compare with null and can never be deleted, and unknown or
                // foreign ids both answer 5104.
                if (target == null || !user.equals(target.has("user") ? target.get("user").getAsString() : null)) {
                    return envelope(5104, "comment not found", null);
                }
                list.remove(target);
                return envelope(0, "", new JsonPrimitive(true));
            default: {
                // Pages start at 1: page 2 with page_size 10 covers indices 10 to 19, cut at the
                // list end; a page past the end gives an empty list with the full total.
                int page = Integer.parseInt(f.getOrDefault("page", "1"));
                int size = Integer.parseInt(f.getOrDefault("page_size", "10"));
                JsonArray items = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                    // Copied so the per-request fields added below stay out of the stored comment.
                    JsonObject c = list.get(i).deepCopy();
                    c.addProperty("video_unique", f.get("video_unique"));
                    c.addProperty("current_user_comment", user.equals(c.has("user") ? c.get("user").getAsString() : null));
                    items.add(c);
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", list.size());
                data.add("list", items);
                return envelope(0, "", data);
            }
        }
    }

    private JsonObject quizList(Map<String, String> f) {
        JsonObject video = findVideo(f.get("video_unique"));
        if (video == null) return envelope(5103, "video not found", null);
        // Unlike key frames, the quiz list needs the video's token; the video must have a "quiz"
        // array, and each "time" is sent as show_time.
        if (!video.get("token").getAsString().equals(f.get("token"))) return envelope(5102, "token invalid", null);
        JsonArray list = new JsonArray();
        for (JsonElement q : video.getAsJsonArray("quiz")) {
            JsonObject quiz = q.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", quiz.get("id").getAsString());
            item.addProperty("video_unique", f.get("video_unique"));
            item.addProperty("title", quiz.get("title").getAsString());
            item.addProperty("show_time", quiz.get("time").getAsInt());
            item.addProperty("is_popup", quiz.get("is_popup").getAsBoolean());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("question_list", list);
        return envelope(0, "", data);
    }

    /**
     * With the default Gson in sendJson, a null data member is left out of the written JSON, so
     * error replies carry only code and msg.
     */
    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private void serveFile(HttpExchange ex, File file) throws IOException {
        // Missing files and directories both answer 404.
        if (!file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long length = file.length();
        // Without a usable Range header the whole file is sent with status 200.
        long from = 0, to = length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        boolean partial = false;
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            // A header that does not match, e.g. one asking for several ranges, is ignored and the
            // full file sent.
            if (m.matches()) {
                if (m.group(1).isEmpty()) {
                    // Suffix form, the last n bytes: "bytes=-200" on a 1000-byte file gives
                    // 800-999, and n larger than the file starts at 0.
                    from = Math.max(0, length - Long.parseLong(m.group(2)));
                } else {
                    from = Long.parseLong(m.group(1));
                    // An end past the file is cut to the last byte: "bytes=100-5000" and
                    // "bytes=100-" both give 100-999 on 1000 bytes.
                    if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
                }
                if (from >= length) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                    send(ex, 416, "text/plain", new byte[0]);
                    return;
                }
                partial = true;
            }
        }
        byte[] body = new byte[(int) (to - from + 1)];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(from);
            raf.readFully(body);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (partial) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        // Only .vtt files are typed text/vtt; every other file is sent as video/mp4.
        String type = file.getName().endsWith(".vtt") ? "text/vtt" : "video/mp4";
        send(ex, partial ? 206 : 200, type, body);
    }

    private void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For HttpServer a length of -1 means no body while 0 would mean chunked, so an empty body
        // is sent as -1 and no stream is written.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseForm(String s) {
        // Null or empty input still gives a new map, because handle adds body and path fields to
        // it.
        if (s == null || s.isEmpty()) return new LinkedHashMap<>();
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            // A pair without '=' becomes a key with an empty value, and a repeated key keeps its
            // last value; decoding turns '+' into a space and percent-escapes into UTF-8
            // characters.
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
