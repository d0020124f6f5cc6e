/*
 * Stand-in server (not part of the app): the router. It reads each request once (path, query,
 * form or JSON body, cookies, session), picks the area by the first path segment (the host
 * prefix, see StandInServer) and hands it to that area's handlers while holding the store's
 * lock; the reply is written after the lock is released.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Router implements HttpHandler {
    private final Store store;
    private final ApiHandlers api;
    private final CourseHandlers courses;
    private final SignInHandlers signIn;
    private final WebPages pages;
    private final MediaHandlers media;

    Router(Store store) {
        this.store = store;
        this.api = new ApiHandlers(store);
        this.courses = new CourseHandlers(store);
        this.signIn = new SignInHandlers(store);
        this.pages = new WebPages(store);
        this.media = new MediaHandlers(store);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            synchronized (store) {
                req.user = store.sessionUser(req.cookie("NEO_SES"));
                reply = route(req);
            }
        } catch (Exception e) {
            reply = Reply.json(500, envelope(500, "fail", "server error: " + e, JsonNull.INSTANCE));
        }
        String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + ex.getLocalAddress().getPort());
        byte[] body = reply.body(base);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean noBody = body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private Reply route(Req req) {
        String area = req.seg(0);
        req.shift();
        switch (area) {
            case "api":
                Reply r = courses.handle(req);
                return r != null ? r : api.handle(req);
            case "m":
                if ("neoid".equals(req.seg(0))) {
                    return signIn.handle(req);
                }
                return pages.handle(req);
            case "provider":
                return signIn.region(req);
            case "upload":
                return media.upload(req);
            case "files":
                return media.files(req);
            case "videoslide":
                return media.videoSlide(req);
            case "audio":
                return media.audio(req);
            case "dict":
                return media.dictionary(req);
            case "ace":
            case "stats":
            case "crash":
                return media.logs(area, req);
            default:
                return Reply.notFound();
        }
    }

    static JsonObject envelope(int status, String code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** One request, read whole. Path segments exclude empty ones, so "//x" is "/x". */
    static class Req {
        final String method;
        final List<String> segs = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;
        final HttpExchange ex;
        JsonObject user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getRawPath();
            for (String s : path.split("/")) {
                if (!s.isEmpty()) {
                    segs.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
                }
            }
            parsePairs(ex.getRequestURI().getRawQuery(), query);
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                body = buf.toByteArray();
            }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct.toLowerCase();
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parsePairs(new String(body, StandardCharsets.UTF_8), form);
            }
            List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
            if (cookieHeaders != null) {
                for (String header : cookieHeaders) {
                    for (String part : header.split(";")) {
                        int eq = part.indexOf('=');
                        if (eq > 0) {
                            String v = part.substring(eq + 1).trim();
                            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                                v = v.substring(1, v.length() - 1);
                            }
                            cookies.put(part.substring(0, eq).trim(), v);
                        }
                    }
                }
            }
        }

        private static void parsePairs(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    into.put(k, v);
                }
            }
        }

        String seg(int i) {
            return i < segs.size() ? segs.get(i) : "";
        }

        int size() {
            return segs.size();
        }

        void shift() {
            if (!segs.isEmpty()) {
                segs.remove(0);
            }
        }

        /** True when the method matches and the path has exactly these segments ("*" matches any one). */
        boolean is(String method, String... pattern) {
            if (!this.method.equals(method) || segs.size() != pattern.length) {
                return false;
            }
            for (int i = 0; i < pattern.length; i++) {
                if (!"*".equals(pattern[i]) && !pattern[i].equals(segs.get(i))) {
                    return false;
                }
            }
            return true;
        }

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v;
        }

        /** A parameter from the form, else the query. */
        String param(String key) {
            String v = form.get(key);
            return v != null ? v : q(key);
        }

        String cookie(String name) {
            return cookies.get(name);
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON; an empty or unreadable body reads as JSON null. */
        JsonElement json() {
            try {
                JsonElement e = new JsonParser().parse(text());
                return e == null ? JsonNull.INSTANCE : e;
            } catch (Exception e) {
                return JsonNull.INSTANCE;
            }
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        int userId() {
            return user == null ? 0 : Store.num(user, "id");
        }

    }

    /** A reply. Text bodies may hold "{base}", replaced by the server's address when written. */
    static class Reply {
        int status = 200;
        String contentType = "application/json; charset=UTF-8";
        String text;
        byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        static Reply json(int status, JsonElement body) {
            Reply r = new Reply();
            r.status = status;
            r.text = Store.GSON.toJson(body);
            return r;
        }

        static Reply ok(JsonElement data) {
            return json(200, envelope(200, "success", "success", data));
        }

        static Reply fail(int status, String message) {
            return json(status, envelope(status, "fail", message, JsonNull.INSTANCE));
        }

        /** 200 with a non-success code the screens show as a message (for example SHOW_MESSAGE). */
        static Reply code(String code, String message, JsonElement data) {
            return json(200, envelope(200, code, message, data));
        }

        /** What the app reads as an expired or missing login: status 400 and data "UNAUTHORIZED". */
        static Reply unauthorized() {
            return json(400, envelope(400, "fail", "login required", new com.google.gson.JsonPrimitive("UNAUTHORIZED")));
        }

        static Reply notFound() {
            return fail(404, "not found");
        }

        static Reply html(int status, String html) {
            Reply r = new Reply();
            r.status = status;
            r.contentType = "text/html; charset=UTF-8";
            r.text = html;
            return r;
        }

        static Reply text(String contentType, String text) {
            Reply r = new Reply();
            r.contentType = contentType;
            r.text = text;
            return r;
        }

        static Reply bytes(String contentType, byte[] bytes) {
            Reply r = new Reply();
            r.contentType = contentType;
            r.bytes = bytes;
            return r;
        }

        static Reply redirect(String location) {
            Reply r = new Reply();
            r.status = 302;
            r.contentType = "text/plain";
            r.text = "";
            r.headers.put("Location", location);
            return r;
        }

        static Reply empty(int status) {
            Reply r = new Reply();
            r.status = status;
            r.contentType = "text/plain";
            r.text = "";
            return r;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        byte[] body(String base) {
            if (bytes != null) {
                return bytes;
            }
            for (Map.Entry<String, String> h : headers.entrySet()) {
                h.setValue(h.getValue().replace("{base}", base));
            }
            return text.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        }
    }
}
