/*
 * Stand-in for the app's API server (not the real service): one small HTTP server on 127.0.0.1 that answers
 * every path the app calls with the {errcode, errmsg, data} envelope and HTTP 200, computed from an in-memory
 * state seeded from seed.json. Paths are matched without their version prefix ("/v1.6.0/club/x" -> "club/x").
 * Requests that carry `userid` must carry the signature AppTool makes, or the answer is 40003.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    public interface Route {
        Object handle(Req req);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final State state;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = State.load(baseUrl());
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        AccountRoutes.register(this);
        DeviceRoutes.register(this);
        ClubRoutes.register(this);
        GameRoutes.register(this);
        DataRoutes.register(this);
        http.start();
    }

    /** Base URL for the app's services_url setting, e.g. http://127.0.0.1:8090/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The UserInfo JSON that a login of this user answers (for a host that starts the app logged in). */
    public String userInfoJson(int userid) {
        synchronized (state) {
            return GSON.toJson(AccountRoutes.userInfo(state, state.user(userid), true));
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                byte[] file = state.files.get(path.substring("files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            path = path.replaceFirst("^v[0-9.]+/", "");
            Route route = routes.get(path);
            Req req = new Req(ex, state);
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                if (route == null) {
                    throw new ApiError(404, "no such path: " + path);
                }
                req.checkSignature();
                Object data;
                synchronized (state) {
                    data = route.handle(req);
                }
                envelope.put("errcode", 0);
                envelope.put("errmsg", "");
                envelope.put("data", data == null ? new HashMap<>() : data);
            } catch (ApiError e) {
                envelope.put("errcode", e.code);
                envelope.put("errmsg", e.getMessage());
            }
            if (req.replySessionId != null) {
                ex.getResponseHeaders().add("sessionid", req.replySessionId);
            }
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            send(ex, 200, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
