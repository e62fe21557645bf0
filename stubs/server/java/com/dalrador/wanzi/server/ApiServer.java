/*
 * Stand-in for the app's own API server (the one http/RetrofitFactory.BASE_URL names, which can't be had).
 * A small working replacement on the JDK's com.sun.net.httpserver with Gson: it serves the paths of
 * http/service/*.java from the data files it ships (stubs/server/data: a few books with chapters, settings)
 * and keeps in memory what the app sends while it runs.
 *
 * Start:  mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.dalrador.wanzi.server.ApiServer -Dexec.args=8090
 *         (see stubs/server/README.md); tests: ApiServer server = ApiServer.start(0); ... server.stop();
 *
 * Every answer is the envelope {code, message, requestId, model} that com.ixnovan.base.retrofit parses:
 * code 0 = ok with the handler's result as model; an ApiError gives its non-zero code and message, model null.
 * Envelopes always go out with HTTP 200 (the app reads only 2xx bodies).
 *
 * REGISTRATION POINT: each group of paths is a class with a static register(ApiServer) that calls
 * get/post/delete/head(pattern, handler); add one line for it in registerRoutes() below. Patterns are
 * relative paths like "novel/v1/cover" or "user/v1/item/{id}" ({x} = one path segment, read with
 * req.path("x")). Shared state: catalog() (the books), settings() (data/settings.json), store() (buckets).
 */
package com.dalrador.wanzi.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** Answers one request with the model of the envelope (null is fine); throws ApiError for an error answer. */
    public interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** A handler's answer sent as it is, without the envelope (the web pages the app opens). */
    public static final class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, String body) {
            this(contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static void registerRoutes(ApiServer server) {
        SettingRoutes.register(server);
        CatalogRoutes.register(server);
        BookCityRoutes.register(server);
        SearchRoutes.register(server);
        UserRoutes.register(server);
        CommentRoutes.register(server);
        WeChatRoutes.register(server);
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final List<Route> routes = new ArrayList<>();
    private final Catalog catalog;
    private final JsonObject settings;
    private final Store store = new Store();
    private HttpServer http;
    private ExecutorService executor;
    private boolean verbose;

    private ApiServer() {
        catalog = Catalog.load();
        settings = Data.json("settings.json").getAsJsonObject();
        registerRoutes(this);
    }

    /** Starts a server on the loopback address; port 0 picks a free one (see port()). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.executor = Executors.newFixedThreadPool(4);
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        ApiServer server = start(port);
        server.verbose = true;
        System.out.println("API server stand-in on " + server.baseUrl()
                + " (run the app with -Dapi.base.url=" + server.baseUrl() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app (ends with '/'). */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Catalog catalog() {
        return catalog;
    }

    public JsonObject settings() {
        return settings;
    }

    public Store store() {
        return store;
    }

    /** Prints a line to the server's log (stdout). */
    public void log(String line) {
        System.out.println("[api] " + line);
    }

    public void get(String pattern, Handler handler) {
        add("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        add("POST", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        add("DELETE", pattern, handler);
    }

    public void head(String pattern, Handler handler) {
        add("HEAD", pattern, handler);
    }

    private void add(String method, String pattern, Handler handler) {
        Route route = new Route(method, pattern, handler);
        for (Route r : routes) {
            if (r.method.equals(method) && r.pattern.equals(route.pattern)) {
                throw new IllegalStateException("route registered twice: " + method + " " + pattern);
            }
        }
        routes.add(route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String requestId = UUID.randomUUID().toString();
        String method = exchange.getRequestMethod();
        String[] segments = split(exchange.getRequestURI().getPath());
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route route : routes) {
            if (!route.method.equals(method)) {
                continue;
            }
            Map<String, String> params = route.match(segments);
            if (params != null && (best == null || route.literals > best.literals)) {
                best = route;
                bestParams = params;
            }
        }
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("requestId", requestId);
        try {
            if (best == null) {
                throw new ApiError(404, "no such path: " + method + " " + exchange.getRequestURI().getPath());
            }
            Req req = new Req(exchange, bestParams);
            Object model = best.handler.handle(req);
            if (model instanceof Raw) {
                Raw raw = (Raw) model;
                exchange.getResponseHeaders().add("Content-Type", raw.contentType);
                exchange.sendResponseHeaders(200, raw.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(raw.body);
                }
                return;
            }
            envelope.put("code", 0);
            envelope.put("message", "ok");
            envelope.put("model", model);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("message", e.getMessage());
            envelope.put("model", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.put("code", 500);
            envelope.put("message", "server error: " + e);
            envelope.put("model", null);
        }
        if (verbose) {
            log(method + " " + exchange.getRequestURI() + " -> " + envelope.get("code"));
        }
        if ("HEAD".equals(method)) {
            exchange.getResponseHeaders().add("X-Code", String.valueOf(envelope.get("code")));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String[] split(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    private static final class Route {
        final String method;
        final String pattern;
        final String[] parts;
        final int literals;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.pattern = String.join("/", parts);
            this.handler = handler;
            int n = 0;
            for (String part : parts) {
                if (!isParam(part)) {
                    n++;
                }
            }
            this.literals = n;
        }

        static boolean isParam(String part) {
            return part.startsWith("{") && part.endsWith("}");
        }

        Map<String, String> match(String[] segments) {
            if (segments.length != parts.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (isParam(parts[i])) {
                    params.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                } else if (!parts[i].equals(segments[i])) {
                    return null;
                }
            }
            return params;
        }
    }
}
