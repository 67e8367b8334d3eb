/*
 * Stand-in for the app's own server, which can't be had: a small HTTP server that answers the
 * paths of the app's Retrofit interfaces with the {"code","message","data"} envelope the app
 * reads. It keeps what the app sends in memory (Store) and answers from it; data a person would put
 * in from outside the app comes from the seed file (seed.json beside this file).
 * Start on its own: see README.md.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {

    public static final String SUCCESS = "1000";
    public static final String FAILED = "1001";
    public static final String NEED_LOGIN = "1002";

    /** What an endpoint does with the form the app posted; its return value is the reply's data. */
    public interface Endpoint {
        Object handle(Map<String, String> form) throws ApiError;
    }

    /** An error reply: its code and message reach the app's NetException. */
    public static class ApiError extends Exception {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final Store store;
    final Storage storage = new Storage();
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private HttpServer http;

    public AppServer(JSONObject seed) {
        store = new Store(seed);
        AccountEndpoints.register(this);
        IdentityEndpoints.register(this);
        UserEndpoints.register(this);
        HomeEndpoints.register(this);
        BroadcastEndpoints.register(this);
        ChatEndpoints.register(this);
        MineEndpoints.register(this);
        EssayEndpoints.register(this);
        TaskEndpoints.register(this);
        CallEndpoints.register(this);
        MediaEndpoints.register(this);
        MoneyEndpoints.register(this);
        FriendEndpoints.register(this);
    }

    public static JSONObject readSeed(String path) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public AppServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        resolveFileUrls(store.seed);
        return this;
    }

    /** The seed names its files by path ("/files/<key>"): they are served on the port the server runs on. */
    private void resolveFileUrls(Object node) {
        if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> entry : ((JSONObject) node).entrySet()) {
                if (entry.getValue() instanceof String && ((String) entry.getValue()).startsWith("/files/")) {
                    entry.setValue(fileUrl(((String) entry.getValue()).substring("/files/".length())));
                } else {
                    resolveFileUrls(entry.getValue());
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.size(); i++) {
                if (array.get(i) instanceof String && array.getString(i).startsWith("/files/")) {
                    array.set(i, fileUrl(array.getString(i).substring("/files/".length())));
                } else {
                    resolveFileUrls(array.get(i));
                }
            }
        }
    }

    /** Where a stored file is served: what a stored key stands for in the app's profiles. */
    public String fileUrl(String key) {
        return key.isEmpty() || key.startsWith("http") ? key : "http://127.0.0.1:" + port() + "/files/" + key;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            storage.download(exchange, path.substring("/files/".length()));
            return;
        }
        // The app's web pages: the seed's files (agreement/user is agreement_user.html); the intimacy rules list chatLevels.
        if (path.startsWith("/secret-h5-static/")) {
            String page = path.substring("/secret-h5-static/".length());
            if (page.equals("rule/close")) {
                Storage.send(exchange, 200, "text/html;charset=utf-8", ChatEndpoints.rulePage(store).getBytes(StandardCharsets.UTF_8));
            } else {
                storage.download(exchange, page.replace('/', '_') + ".html");
            }
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            storage.upload(exchange);
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject(true);
        Endpoint endpoint = routes.get(path);
        int status = 200;
        if (endpoint == null) {
            status = 404;
            reply.put("code", "404");
            reply.put("message", "no such path: " + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = endpoint.handle(form);
                }
                reply.put("code", SUCCESS);
                reply.put("message", "success");
                reply.put("data", data);
            } catch (ApiError e) {
                reply.put("code", e.code);
                reply.put("message", e.getMessage());
            }
        }
        log(path + " " + form + " -> " + reply.getString("code"));
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** A number the app posted; -1 when it sent none (a list's first page). */
    static long number(Map<String, String> form, String key) {
        String value = form.get(key);
        return value == null || value.isEmpty() ? -1 : Long.parseLong(value);
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8900;
        String seed = args.length > 1 ? args[1] : "stubs/stubserver/seed.json";
        AppServer server = new AppServer(readSeed(seed)).start(port);
        log("listening on http://127.0.0.1:" + server.port());
    }
}
