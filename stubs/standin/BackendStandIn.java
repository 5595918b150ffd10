/*
 * Stand-in for the app's backend servers, which cannot be had here: a small HTTP server on
 * 127.0.0.1. Each path the app calls is answered by a route that computes its reply from the
 * request's parameters and the little state kept here (the driver, online state, orders,
 * messages). start() points the app at it through the system property "driver.server".
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStandIn {
    public static final String SERVER_PROPERTY = "driver.server";

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        /** The body's bytes as sent, for a route whose requests are not text (protobuf). */
        public final byte[] bytes;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        Request(String method, String path, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }

        public long longParam(String name, long otherwise) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? otherwise : Long.parseLong(v);
        }
    }

    /** Answers the requests of one path; the reply is written as JSON (a String as it is, a byte[] as its bytes: protobuf, a package). */
    public interface Route {
        Object answer(Request request, State state) throws Exception;
    }

    /** Thrown by a route to refuse with this status and no body, as a server of protobuf requests does. */
    public static final class Refused extends Exception {
        final int status;

        public Refused(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    /** What the server keeps between requests. */
    public static final class State {
        public final Map<String, Object> driver = new ConcurrentHashMap<>();
        public volatile boolean online;
        public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
        public final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    }

    public final State state = new State();
    /** Every request in the order it came, for a run or a test to see what reached the server. */
    public final List<Request> received = new CopyOnWriteArrayList<>();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    /** Starts a server with every area's routes and points the app at it. */
    public static BackendStandIn start() throws IOException {
        BackendStandIn s = new BackendStandIn();
        // Route sets, one line an area:
        standin.routes.HomeRoutes.register(s);
        standin.routes.PayRoutes.register(s);
        standin.routes.SignRoutes.register(s);
        standin.routes.FinPayRoutes.register(s);
        standin.routes.VerifyRoutes.register(s);
        standin.routes.SdkBizRoutes.register(s);
        standin.routes.MapRoutes.register(s);
        standin.routes.OtherRoutes.register(s);
        standin.routes.SdkFoundRoutes.register(s);
        standin.routes.DriverRoutes.register(s);
        standin.routes.ServingRoutes.register(s);
        standin.routes.OrderSelectorRoutes.register(s);
        standin.routes.RecordRoutes.register(s);
        standin.routes.ModeSettingsRoutes.register(s);
        standin.routes.CasperRoutes.register(s);
        standin.routes.MaitRoutes.register(s);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        System.setProperty(SERVER_PROPERTY, s.url());
        return s;
    }

    /** A route answers every path that ends with pathEnd, such as "dMessageBox/index". */
    public void route(String pathEnd, Route route) {
        routes.put(pathEnd, route);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(SERVER_PROPERTY);
    }

    /** The requests received whose path ends with pathEnd. */
    public List<Request> received(String pathEnd) {
        List<Request> out = new ArrayList<>();
        for (Request r : received) {
            if (r.path.endsWith(pathEnd)) {
                out.add(r);
            }
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), read(ex.getRequestBody()));
        String body = req.body;
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        String type = String.valueOf(req.headers.get("content-type"));
        if (type.contains("json") && body.trim().startsWith("{")) {
            Map<String, Object> json = gson.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
            json.forEach((k, v) -> req.params.put(k, v instanceof String ? (String) v : v instanceof Double
                    && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : gson.toJson(v)));
        } else if (type.contains("form-urlencoded")) {
            parseForm(body, req.params);
        }
        received.add(req);
        Route route = null;
        int best = -1;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (req.path.endsWith(e.getKey()) && e.getKey().length() > best) {
                route = e.getValue();
                best = e.getKey().length();
            }
        }
        int code = 200;
        String reply;
        byte[] bytes = null;
        if (route == null) {
            code = 404;
            reply = "{\"errno\":404,\"errmsg\":\"no such path\"}";
        } else {
            try {
                Object out = route.answer(req, state);
                bytes = out instanceof byte[] ? (byte[]) out : null;
                reply = out instanceof String ? (String) out : bytes != null ? null : gson.toJson(out);
            } catch (Refused e) {
                code = e.status;
                reply = null;
                bytes = new byte[0];
            } catch (Exception e) {
                code = 500;
                reply = "{\"errno\":500,\"errmsg\":" + gson.toJson(String.valueOf(e)) + "}";
            }
        }
        ex.getResponseHeaders().set("Content-Type", bytes != null ? "application/x-protobuf" : "application/json; charset=utf-8");
        bytes = bytes != null ? bytes : reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
