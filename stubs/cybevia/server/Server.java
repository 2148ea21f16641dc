package cybevia.server;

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
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the app's backend server: a small in-memory HTTP server on 127.0.0.1, a separate program that
 * uses no class of the app. This file is its foundation: start and stop, routing by the path after "app/", the
 * {"code","message","data"} wrapper (code 200 on success, another code and a Chinese message on refusal), the
 * login token from header "cybevia-token", and JSON helpers. The areas register their endpoints here: Accounts,
 * Dynamics, Social, Friends, Mine; Uploads is the Qiniu-style storage (block upload by POST, GET /key).
 */
public final class Server {

    static final Gson GSON = new Gson();

    private static Server s_server;

    final Accounts m_accounts;
    final Social m_social;
    final Friends m_friends;
    final Dynamics m_dynamics;
    final Mine m_mine;
    final Uploads m_uploads;
    private final Map<String, Endpoint> m_mapRoutes = new HashMap<>();
    private final List<String> m_lsLog = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer m_http;

    /** One endpoint: reads the call, returns the data of the wrapper (any object Gson writes), or refuses. */
    interface Endpoint {
        Object answer(Call call) throws Refusal;
    }

    /** A refused call: its code and its message go into the wrapper. */
    static final class Refusal extends Exception {
        final int m_nCode;

        Refusal(int code, String message) {
            super(message);
            m_nCode = code;
        }
    }

    /** One API call: the JSON body (empty for a GET) and the token header. */
    static final class Call {
        final JsonObject m_joBody;
        private final Server m_server;
        private final String m_strToken;

        Call(Server server, JsonObject body, String token) {
            m_server = server;
            m_joBody = body;
            m_strToken = token;
        }

        String str(String key) {
            JsonElement e = m_joBody.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        String str(String key, String def) {
            String s = str(key);
            return s == null ? def : s;
        }

        String need(String key, String message) throws Refusal {
            String s = str(key);
            if (s == null || s.trim().isEmpty()) {
                throw refuse(message);
            }
            return s.trim();
        }

        int integer(String key, int def) {
            String s = str(key);
            return s == null ? def : Integer.parseInt(s.trim());
        }

        long id(String key) throws Refusal {
            return Long.parseLong(need(key, "缺少参数：" + key));
        }

        Double number(String key) {
            String s = str(key);
            return s == null ? null : Double.valueOf(s);
        }

        /** The user of the token; a missing or expired token is refused with 401. */
        Accounts.User user() throws Refusal {
            return m_server.m_accounts.byToken(m_strToken);
        }

        /** The page "pageIndex" (from 0) of "pageSize" items. */
        <T> List<T> page(List<T> all) throws Refusal {
            int nIndex = integer("pageIndex", 0);
            int nSize = integer("pageSize", 10);
            if (nIndex < 0 || nSize <= 0) {
                throw refuse("分页参数错误");
            }
            int nFrom = (int) Math.min((long) nIndex * nSize, all.size());
            return new ArrayList<>(all.subList(nFrom, Math.min(nFrom + nSize, all.size())));
        }
    }

    private Server() throws IOException {
        m_accounts = new Accounts(this);
        m_social = new Social(this);
        m_friends = new Friends(this);
        m_dynamics = new Dynamics(this);
        m_mine = new Mine(this);
        m_uploads = new Uploads(this);
        m_http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        m_http.createContext("/", this::handle);
        m_http.start();
    }

    /** Starts a new server with no data on a free port of 127.0.0.1 and returns its base URL (http://127.0.0.1:PORT). */
    public static synchronized String start() throws IOException {
        stop();
        s_server = new Server();
        return "http://127.0.0.1:" + s_server.m_http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (s_server != null) {
            s_server.m_http.stop(0);
            s_server = null;
        }
    }

    /** The lines the running server has written to its log so far (each verification code it sends, each say-hi). */
    public static synchronized List<String> log() {
        if (s_server == null) {
            return new ArrayList<>();
        }
        synchronized (s_server.m_lsLog) {
            return new ArrayList<>(s_server.m_lsLog);
        }
    }

    /** Runs the server alone: prints its base URL and serves until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println(start());
    }

    void route(String name, Endpoint endpoint) {
        m_mapRoutes.put(name, endpoint);
    }

    void log(String line) {
        m_lsLog.add(line);
        System.out.println("[cybevia.server] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String strPath = exchange.getRequestURI().getPath();
            int n = strPath.lastIndexOf("/app/");
            if (n >= 0) {
                answer(exchange, strPath.substring(n + "/app/".length()));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                m_uploads.upload(exchange);
            } else {
                m_uploads.serve(exchange, strPath.substring(1));
            }
        } catch (RuntimeException e) {
            // A malformed upload (a bad path, an unknown ctx, bad base64) ends here.
            log(exchange.getRequestURI() + ": " + e);
            send(exchange, 400, "text/plain; charset=utf-8", "bad request".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, String name) throws IOException {
        JsonObject joOut = new JsonObject();
        try {
            Endpoint endpoint = m_mapRoutes.get(name);
            if (endpoint == null) {
                throw new Refusal(404, "接口不存在");
            }
            String strIn = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            JsonObject joIn = strIn.isEmpty() ? new JsonObject() : new JsonParser().parse(strIn).getAsJsonObject();
            Object data = endpoint.answer(new Call(this, joIn, exchange.getRequestHeaders().getFirst("cybevia-token")));
            joOut.addProperty("code", 200);
            joOut.addProperty("message", "成功");
            joOut.add("data", GSON.toJsonTree(data));
        } catch (Refusal r) {
            joOut.addProperty("code", r.m_nCode);
            joOut.addProperty("message", r.getMessage());
        } catch (RuntimeException e) {
            // Malformed input (not JSON, a number that is not one, a missing field) ends here.
            log(name + ": " + e);
            joOut.addProperty("code", 400);
            joOut.addProperty("message", "请求参数错误");
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(joOut).getBytes(StandardCharsets.UTF_8));
    }

    static Refusal refuse(String message) {
        return new Refusal(400, message);
    }

    /** An object as a JSON object whose keys are its field names, to add more keys to. */
    static JsonObject tree(Object o) {
        return GSON.toJsonTree(o).getAsJsonObject();
    }

    /** The "items" of a reference-data file beside this class. */
    static JsonArray data(String name) {
        try (Reader reader = new InputStreamReader(Server.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("items");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
