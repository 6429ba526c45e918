/*
 * Stand-in for the app's own server, which can't be had: a small working replacement on plain JDK
 * com.sun.net.httpserver, bound to 127.0.0.1. Its state lives in memory, seeded from data.json
 * beside this file, and every answer is computed from that state:
 * {"code":"2000","message":...,"data":...} on success, another code with a message on failure.
 * A request names its user by the "token" header that login handed out.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    private static StubServer running;

    private final HttpServer http;
    final Map<String, Api> apis = new HashMap<>();
    final Map<String, Page> pages = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** Uploaded files by name, and the image captcha and SMS code last issued to each session (token). */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> captchas = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public JsonObject db;
    final String base;
    /** The request being answered: its raw body and content type (for uploads) and its session token. */
    byte[] body;
    String contentType;
    String token;

    /** One endpoint: the logged-in user (null when the token is unknown) and the request's parameters. */
    interface Api {
        Object answer(JsonObject user, Map<String, String> params) throws Failure;
    }

    /** One web page or binary answer. */
    interface Page {
        Reply answer(JsonObject user, Map<String, String> params) throws Failure;
    }

    static class Reply {
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Reply html(String title, String body) {
            return new Reply("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    static class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }

        Failure(String message) {
            this("4000", message);
        }
    }

    /** Starts the server on the port of the app's base address (system property "api.base"), once per JVM. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            URI base = URI.create(System.getProperty("api.base", "http://127.0.0.1:8980/"));
            running = new StubServer(base.getPort());
        }
        running.reset();
        return running;
    }

    public static StubServer get() {
        return running;
    }

    StubServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        Account.register(this);
        Home.register(this);
        Warehouse.register(this);
        RealName.register(this);
        Funds.register(this);
        Contacts.register(this);
        Transfers.register(this);
        http.start();
    }

    /** Reloads the seed data, with "{base}" read as this server's address: every test starts from the same state. */
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            db = JsonParser.parseString(text.toString("UTF-8").replace("{base}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Funds.seed(this);
        sessions.clear();
        files.clear();
        captchas.clear();
        smsCodes.clear();
    }

    public void stop() {
        http.stop(0);
        running = null;
    }

    // ---- helpers for the endpoints ----

    public JsonObject user(String userName) {
        for (JsonElement u : db.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userName").getAsString().equals(userName)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("userName").getAsString());
        return token;
    }

    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The user's own rows of a table (field "uid"). */
    JsonArray mine(String table, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement row : table(table)) {
            if (row.getAsJsonObject().get("uid").getAsString().equals(user.get("uid").getAsString())) {
                out.add(row);
            }
        }
        return out;
    }

    static JsonObject login(JsonObject user) throws Failure {
        if (user == null) {
            throw new Failure("4001", "登录已失效，请重新登录");
        }
        return user;
    }

    static String need(Map<String, String> params, String name, String message) throws Failure {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(message);
        }
        return value.trim();
    }

    static int number(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** One page of a list, with the page count under holder.field as the screen reading it expects. */
    static JsonObject page(JsonArray all, int pageNum, int pageSize, String holder, String field) {
        JsonObject data = page(all, pageNum, pageSize);
        JsonObject count = new JsonObject();
        count.addProperty(field, (all.size() + pageSize - 1) / pageSize);
        data.add(holder, count);
        return data;
    }

    /** One page of a list, as {list, total, pageNum, pageSize}. */
    static JsonObject page(JsonArray all, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        return data;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(body.toString("UTF-8"), params);
        }
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null) {
            token = params.get("token");
        }
        Reply reply;
        int status = 200;
        synchronized (this) {
            this.body = body.toByteArray();
            this.contentType = contentType;
            this.token = token;
            JsonObject user = token == null || !sessions.containsKey(token) ? null : user(sessions.get(token));
            if (path.startsWith("api/") && apis.containsKey(path.substring(4))) {
                JsonObject answer = new JsonObject();
                try {
                    Object data = apis.get(path.substring(4)).answer(user, params);
                    answer.addProperty("code", "2000");
                    answer.addProperty("message", "成功");
                    answer.add("data", new Gson().toJsonTree(data));
                } catch (Failure f) {
                    answer.addProperty("code", f.code);
                    answer.addProperty("message", f.getMessage());
                } catch (RuntimeException e) {
                    answer.addProperty("code", "5000");
                    answer.addProperty("message", "参数错误");
                }
                reply = new Reply("application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (pages.containsKey(path) || pages.containsKey(path.replaceFirst("[^/]*$", ""))) {
                try {
                    params.put("path", path);
                    reply = (pages.containsKey(path) ? pages.get(path) : pages.get(path.replaceFirst("[^/]*$", ""))).answer(user, params);
                } catch (Failure f) {
                    reply = Reply.html("错误", f.getMessage());
                }
            } else {
                status = 404;
                reply = Reply.html("404", path);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
