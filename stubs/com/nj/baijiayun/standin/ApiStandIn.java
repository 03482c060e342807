package com.nj.baijiayun.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app's HTTP API server (the school's backend, which is not to be had here): a
 * local server that answers the app's requests from its data file ({@code standin/api.json} on
 * the classpath). "routes" maps "METHOD path[?query]" to the answer envelope; a request matches its
 * path with its query first, then the path alone. "users" maps a session token to the user that
 * {@code GET api/app/user/info} answers for "Bearer token"; an unknown token is refused. Coupons of
 * "coupons" can be received once each, kept for the server's life. {@link #start()} binds a free
 * localhost port and points {@code app.api.base_url} at it.
 */
public final class ApiStandIn {
    public static final String BASE_URL_PROPERTY = "app.api.base_url";
    private static HttpServer server;
    private static JsonObject data;
    private static final Set<String> received = new HashSet<>();

    private ApiStandIn() {
    }

    /** Starts the server once; answers its base url (also set as {@code app.api.base_url}). */
    public static synchronized String start() throws IOException {
        if (server == null) {
            try (InputStream in = ApiStandIn.class.getClassLoader().getResourceAsStream("standin/api.json")) {
                if (in == null) {
                    throw new IOException("standin/api.json is not on the classpath");
                }
                data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ApiStandIn::handle);
            server.start();
        }
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        System.setProperty(BASE_URL_PROPERTY, url);
        return url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        String method = exchange.getRequestMethod();
        JsonElement answer;
        if ("GET".equals(method) && "api/app/user/info".equals(path)) {
            answer = user(exchange.getRequestHeaders().getFirst("Authorization"));
        } else if ("POST".equals(method) && path.startsWith("api/app/coupon/receive/")) {
            answer = receiveCoupon(path.substring("api/app/coupon/receive/".length()));
        } else {
            answer = route(method + " " + path, query);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized JsonElement route(String key, String query) {
        JsonObject routes = data.getAsJsonObject("routes");
        if (query != null && routes.has(key + "?" + query)) {
            return routes.get(key + "?" + query);
        }
        return routes.has(key) ? routes.get(key) : envelope(404, "没有这个接口: " + key, null);
    }

    private static synchronized JsonElement user(String authorization) {
        JsonObject users = data.getAsJsonObject("users");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        return users.has(token) ? envelope(200, "ok", users.get(token)) : envelope(401, "请先登录", null);
    }

    private static synchronized JsonElement receiveCoupon(String id) {
        boolean known = false;
        for (JsonElement coupon : data.getAsJsonArray("coupons")) {
            known |= coupon.getAsString().equals(id);
        }
        if (!known) {
            return envelope(404, "优惠券不存在", null);
        }
        return received.add(id) ? envelope(200, "领取成功", null) : envelope(400, "已经领取过了", null);
    }

    private static JsonObject envelope(int code, String msg, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", payload);
        return o;
    }
}
