/*
 * Stand-in for the shop's CRM/ERP server, which can't be had here. Plain Java on the JDK's HttpServer, bound to
 * 127.0.0.1 on the port given at start. Its data lives in memory (Db), seeded from seed.json beside this file;
 * each handler computes its reply from the request and the data, in the envelope the app reads:
 * {"code": "1" (ok) | "0" (refused) | "-1" (session gone), "message": ..., "data": ...}.
 * Each area of the app registers its URLs from its own *Api class (see the list in the constructor).
 * Files under stubserver/files/ on the class path (images, the update package) are served at /files/<name>.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    /** One URL's handler: returns the reply (usually from ok/fail), which is sent as JSON. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A request: the {names} of the URL pattern, the form fields of a POST and the query string. */
    public static class Req {
        public final Map<String, String> path = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Db db;

        Req(Db db) {
            this.db = db;
        }

        public String p(String name) {
            return path.get(name);
        }

        /** A form field, "" when absent. */
        public String f(String name) {
            String v = form.get(name);
            return v == null ? "" : v;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/", -1);
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public Db db = new Db();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private volatile int inFlight;
    private volatile long lastActivity;

    public StubServer() {
        UserApi.register(this);
        HomeApi.register(this);
        TerminalApi.register(this);
        ReturnApi.register(this);
        ShopCartApi.register(this);
        StockRequestApi.register(this);
        AccountApi.register(this);
        OrderApi.register(this);
        StatsApi.register(this);
        InvoiceApi.register(this);
    }

    /** Puts the data back as seed.json gives it. */
    public void reset() {
        db = new Db();
    }

    public void get(String pattern, Handler h) {
        routes.add(new Route("GET", pattern, h));
    }

    public void post(String pattern, Handler h) {
        routes.add(new Route("POST", pattern, h));
    }

    public static Map<String, Object> ok(Object data) {
        return reply("1", "成功", data);
    }

    public static Map<String, Object> fail(String message) {
        return reply("0", message, null);
    }

    public static Map<String, Object> reply(String code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    /** The reply with one more field beside code, message and data (e.g. a count of rows or pages). */
    public static Map<String, Object> with(Map<String, Object> reply, String field, Object value) {
        reply.put(field, value);
        return reply;
    }

    /**
     * Page number page (from 1) of size rows of all, as a new list. Below 1, size and page count as 1; when they are
     * no whole number, as 10 and 1.
     */
    public static <T> List<T> page(List<T> all, String size, String page) {
        int n = size != null && size.matches("\\d+") ? Math.max(1, Integer.parseInt(size)) : 10;
        int p = page != null && page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
        int from = (int) Math.min(all.size(), (long) (p - 1) * n);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + n)));
    }

    /** A field of a posted JSON object, as text ("" when absent or null). */
    public static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** Starts on 127.0.0.1:port (0 takes a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** True while a request is being served or one ended less than quietMillis ago. */
    public boolean busy(long quietMillis) {
        return inFlight > 0 || System.currentTimeMillis() - lastActivity < quietMillis;
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight++;
        try {
            String raw = ex.getRequestURI().getRawPath();
            InputStream file = raw.startsWith("/files/")
                    ? StubServer.class.getResourceAsStream("/stubserver/files/" + raw.substring(7)) : null;
            if (file != null) {
                send(ex, 200, file.readAllBytes(), "application/octet-stream");
                return;
            }
            Req req = new Req(db);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parseForm(body, req.form);
            if (ex.getRequestURI().getRawQuery() != null) {
                parseForm(ex.getRequestURI().getRawQuery(), req.form);
            }
            Route route = match(ex.getRequestMethod(), raw, req);
            // A request naming a stopped account gets code "-1" (session gone), whatever it asks.
            Object result = UserApi.sessionGone(req);
            if (route == null && result == null) {
                send(ex, 404, ("no handler for " + raw).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            synchronized (db) {
                result = result != null ? result : route.handler.handle(req);
            }
            if (result instanceof byte[]) { // a file kept in the data (e.g. an uploaded photo)
                send(ex, 200, (byte[]) result, "application/octet-stream");
                return;
            }
            send(ex, 200, GSON.toJson(result).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        } finally {
            lastActivity = System.currentTimeMillis();
            inFlight--;
        }
    }

    private Route match(String method, String rawPath, Req req) {
        String[] parts = rawPath.split("/", -1);
        for (Route r : routes) {
            if (!r.method.equals(method) || r.parts.length != parts.length) {
                continue;
            }
            Map<String, String> names = new LinkedHashMap<>();
            boolean same = true;
            for (int i = 0; i < parts.length && same; i++) {
                String want = r.parts[i];
                String got = decode(parts[i]);
                if (want.startsWith("{") && want.endsWith("}")) {
                    names.put(want.substring(1, want.length() - 1), got);
                } else {
                    same = want.equals(got);
                }
            }
            if (same) {
                req.path.putAll(names);
                return r;
            }
        }
        return null;
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Decodes a path segment, where "+" is itself. */
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in on its own: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }
}
