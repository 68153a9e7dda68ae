/*
 * Stand-in for the OA backend (its servers can't be had): one small HTTP server on 127.0.0.1, its state
 * in memory, seeded from oa-seed.json. Every reply is computed from that state and the request: a
 * login hands out a token, every other call checks it ("401" when unknown), and changes stay.
 */
package standin;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OaServer {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final String base;
    private final JsonObject seed;
    /** token -> fdNo of the person it was handed to */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** token -> the verification code handed out for it */
    private final Map<String, String> issuedCodes = new ConcurrentHashMap<>();
    /** phone number -> the code "sent" to it by SMS */
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** fdNo -> the avatar uploaded */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Random random = new Random();
    private final Map<String, Handler> routes = new HashMap<>();
    /** Who granted whom which authorisation. */
    public final Authorizations authorizations = new Authorizations();
    /** The message centre: each person's messages, and their pushes. */
    public final MessageApi messages;

    interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** A request's parameters (query, form, multipart text parts), headers and uploaded files. */
    static class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String header;

        String get(String name) {
            return params.get(name);
        }
    }

    /** Starts on 127.0.0.1 at the port; 0 picks a free one. */
    public OaServer(int port) throws IOException {
        seed = readSeed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        registerAccount();
        registerWork();
        new InvoiceApi(this);
        new VisitorApi(this);
        new CalendarContactsApi(this, new ContactsApi(this));
        new FeedbackApi(this);
        new ImApi(this);
        messages = new MessageApi(this);
        new TeamApi(this);
        new ScheduleApi(this);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds a call ("path?method", or the path); each part of the backend adds its own when the server starts. */
    void route(String call, Handler handler) {
        routes.put(call, handler);
    }

    /** The server's own address, "http://127.0.0.1:port/". */
    String base() {
        return base;
    }

    /** The work number of the person whose session the request carries. */
    String fdNo(Request r) {
        return tokens.get(r.get("token"));
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored person with this work number (the server's view of them). */
    public JsonObject person(String fdNo) {
        for (JsonElement p : seed.getAsJsonArray("people")) {
            if (fdNo.equals(str(p.getAsJsonObject(), "fdNo"))) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** The server's data (people, news, apps, version): a test may change it. */
    public JsonObject data() {
        return seed;
    }

    /** Forgets every session handed out, as when they time out. */
    public void expireSessions() {
        tokens.clear();
    }

    /** The code last "texted" to this phone number, or null. */
    public String smsTo(String phone) {
        return sentCodes.get(phone);
    }

    /** Every request so far, as "path?method", in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private static JsonObject readSeed() throws IOException {
        InputStream in = OaServer.class.getClassLoader().getResourceAsStream("oa-seed.json");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // ---- accounts: sign in, phone binding, region, avatar ----

    private void registerAccount() {
        routes.put("third/api/login.do?login", r -> {
            String fdNo = decode(r.get("userName"));
            String password = decode(r.get("passWord"));
            JsonObject person = fdNo == null ? null : person(fdNo);
            if (person == null || !str(person, "password").equals(password)) {
                return fail("500", "工号或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, fdNo);
            JsonObject data = person.deepCopy();
            data.remove("password");
            data.addProperty("token", token);
            return ok(data);
        });
        routes.put("third/api/notify.do?getCode", r -> {
            String code = String.format("%04d", random.nextInt(10000));
            issuedCodes.put(r.get("token"), code);
            JsonObject data = new JsonObject();
            data.addProperty("code", code);
            return ok(data);
        });
        routes.put("third/api/notify.do?sendCode", r -> {
            String phone = r.get("phoneNum");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail("500", "手机号格式不正确");
            }
            if (!r.get("code").equals(issuedCodes.get(r.get("token")))) {
                return fail("500", "验证码已失效，请重新获取");
            }
            sentCodes.put(phone, r.get("code"));
            return ok(null);
        });
        routes.put("third/api/notify.do?checkCode", r -> {
            String phone = r.get("phoneNum");
            String sent = phone == null ? null : sentCodes.get(phone);
            if (sent == null || !sent.equals(r.get("code"))) {
                return fail("500", "验证码错误");
            }
            sentCodes.remove(phone);
            JsonObject person = me(r);
            person.addProperty("fdMobileNo", phone);
            person.addProperty("fdPhoneCheck", "1");
            return ok(null);
        });
        routes.put("third/api/login.do?setingLocation", r -> {
            JsonObject person = me(r);
            for (String field : new String[]{"fdProvince", "fdCity", "fdCounty", "fdLocation", "fdWorkPhone"}) {
                if (r.get(field) != null) {
                    person.addProperty(field, r.get(field));
                }
            }
            return ok(null);
        });
        routes.put("third/api/login.do?uploadHeadimage", r -> {
            byte[] image = r.files.get("file");
            if (image == null || image.length == 0) {
                return fail("500", "请选择图片");
            }
            String fdNo = tokens.get(r.get("token"));
            avatars.put(fdNo, image);
            String url = base + "third/api/file.do?method=avatar&fdNo=" + fdNo;
            me(r).addProperty("fdHeadimageUrl", url);
            JsonObject data = new JsonObject();
            data.addProperty("fdHeadimageUrl", url);
            return ok(data);
        });
        routes.put("third/api/file.do?avatar", r -> avatars.get(r.get("fdNo")));
    }

    // ---- the work tab: banner news, apps, web whitelist; the version check and its APK ----

    private void registerWork() {
        routes.put("third/api/news.do?carouselList", r -> ok(expand(seed.getAsJsonArray("news"))));
        routes.put("etransfarOA/api/app/module/manage/", r -> ok(expand(seed.getAsJsonArray("apps"))));
        routes.put("etransfarOA/a/app/modole/manage/whiteList", r -> {
            JsonObject config = new JsonObject();
            config.addProperty("name", "200");
            JsonArray urls = new JsonArray();
            urls.add(base);
            config.add("urls", urls);
            return config;
        });
        routes.put("partyApi/versioncs/upgradeVersion", r -> {
            JsonObject version = seed.getAsJsonObject("version");
            JsonObject reply = new JsonObject();
            if (version == null || version.get("versionCode").getAsInt() <= Integer.parseInt(r.get("code"))) {
                reply.addProperty("code", "500");
                reply.addProperty("msg", "已是最新版本");
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("version", str(version, "version"));
                data.addProperty("isforceupdate", str(version, "isforceupdate"));
                data.addProperty("description", str(version, "description"));
                data.addProperty("downloadurl", base + "download/oa.apk");
                reply.addProperty("code", "200");
                reply.add("data", data);
            }
            return r.get("callback") + "(" + reply + ")";
        });
        routes.put("img/", r -> image(r.get("path")));
        routes.put("download/oa.apk", r -> ("PK" + str(seed.getAsJsonObject("version"), "version")).getBytes(StandardCharsets.UTF_8));
    }

    /** A plain picture for the image urls of the data: one solid colour that the name picks. */
    private static byte[] image(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.55f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Calls that need no session. */
    private static boolean open(String route) {
        return route.equals("third/api/login.do?login") || route.startsWith("partyApi/") || route.startsWith("img/")
                || route.startsWith("download/") || route.equals("third/api/file.do?avatar");
    }

    // ---- plumbing ----

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = parse(exchange);
            String path = exchange.getRequestURI().getPath().substring(1);
            String method = request.get("method");
            String route = method != null && path.endsWith(".do") ? path + "?" + method : path;
            request.params.put("path", path);
            synchronized (this) {
                requests.add(route);
            }
            Handler handler = route.startsWith("img/") ? routes.get("img/") : routes.get(route);
            if (handler == null) {
                send(exchange, 404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String token = request.header != null ? request.header : request.get("token");
            if (!open(route) && (token == null || !tokens.containsKey(token))) {
                send(exchange, 200, "application/json", GSON.toJson(fail("401", "登录已失效，请重新登录")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            request.params.put("token", token);
            Object reply = handler.handle(request);
            if (reply == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else if (reply instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) reply);
            } else if (reply instanceof String) {
                send(exchange, 200, "text/javascript", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.header = exchange.getRequestHeaders().getFirst("token");
        form(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type != null && type.startsWith("application/json")) {
            // a JSON object's fields become parameters
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                request.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        return request;
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts become parameters, parts with a file name files. */
    private static void multipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int at = headers.indexOf("name=\"");
            if (at < 0) {
                continue;
            }
            String name = headers.substring(at + 6, headers.indexOf('"', at + 6));
            if (headers.contains("filename=")) {
                // a repeated name (several files under one field) is kept as name#n
                request.files.put(request.files.containsKey(name) ? name + "#" + request.files.size() : name,
                        content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    JsonObject me(Request r) {
        return person(tokens.get(r.get("token")));
    }

    /** Seed urls that start with "/" are pages of this server. */
    JsonElement expand(JsonElement element) {
        JsonElement copy = element.deepCopy();
        expandIn(copy);
        return copy;
    }

    private void expandIn(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                expandIn(e);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonElement value = e.getValue();
                if (value.isJsonPrimitive() && value.getAsString().startsWith("/")
                        && (e.getKey().equals("url") || e.getKey().equals("imageUrl"))) {
                    e.setValue(new com.google.gson.JsonPrimitive(base + value.getAsString().substring(1)));
                } else {
                    expandIn(value);
                }
            }
        }
    }

    private static String decode(String encoded) {
        try {
            return encoded == null ? null : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("msg", "成功");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    static JsonObject fail(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
