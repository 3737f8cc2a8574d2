// Stand-in for the app maker's HTTP server, which can't be had here: a small working server that
// keeps its data in memory and listens on a loopback port. It answers the paths the app calls
// (all under /fc_app/) in the app's envelope {status, msg, data}: status 0 is success, 10004 a
// missing or expired session (the app signs in again and replays), 10006 a locked account (the app
// logs out). The session is a cookie set by login_by_pwd / register_by_phone; /fc_app/auth_login/*
// and /fc_app/team/* need it. It also stores the files the COS stand-in uploads (PUT /cos/<key>)
// and serves them back (GET /cos/<key>), and can push a custom message to a JPush alias of the
// app running in the same JVM. SMS codes are not sent: get_verify_code prints the code and
// lastCode(mobile) returns it.
//
// In-process: FcServer s = FcServer.start(0); s.port(); s.stop().
// On its own: mvn -B -q compile exec:java -Dexec.mainClass=server.FcServer -Dexec.args=8090
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.android.api.PushRelay;

public class FcServer {

    /** One endpoint: returns the envelope's data, or throws Req.Fail. */
    public interface Endpoint {
        Object handle(Req r);
    }

    static final String SESSION_COOKIE = "FC_SESSION";
    /** A session unused for this long has expired. */
    static final long SESSION_TTL = 12L * 60 * 60 * 1000;
    static final long CODE_TTL = 10L * 60 * 1000;
    static final int NEED_LOGIN = 10004;
    static final int LOCKED = 10006;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Issued SMS codes: mobile -> {code, issue time}. */
    private static final Map<String, String[]> CODES = new ConcurrentHashMap<>();
    private static volatile FcServer current;

    final Db db = new Db();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    FcServer() {
        CommonApi.register(this);
        AccountApi.register(this);
        CircleApi.register(this);
        MsgApi.register(this);

        TeamApi.register(this);
        TeamRecordApi.register(this);

        AdminApi.register(this);
        VipApi.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static FcServer start(int port) throws IOException {
        FcServer s = new FcServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "FcServer");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.start();
        current = s;
        return s;
    }

    /** The server last started in this JVM and not stopped, or null. */
    public static FcServer current() {
        return current;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        PushRelay.clearHeld();
        if (current == this) {
            current = null;
        }
    }

    /** The SMS code last issued to this mobile (plain number), or null. */
    public static String lastCode(String mobile) {
        String[] c = CODES.get(mobile);
        return c == null ? null : c[0];
    }

    /** Creates an account directly (for a launcher or a test); returns its user_name. */
    public String addUser(String mobile, String pwd, String nickName, boolean admin) {
        synchronized (db) {
            Db.User u = AccountApi.newUser(db, mobile, pwd, nickName);
            u.admin = admin;
            return u.user_name;
        }
    }

    /** Ends every session, so the next call on a protected path answers 10004. */
    public void expireSessions() {
        synchronized (db) {
            db.sessions.clear();
        }
    }

    /**
     * Pushes a JPush custom message to an alias of the app in this JVM. False when no app has
     * that alias; the message is then handed over when an app takes the alias.
     */
    public boolean pushCustomMessage(String alias, String message, Object extras) {
        return PushRelay.send(alias, message, extras == null ? null : GSON.toJson(extras));
    }

    void route(String path, Endpoint endpoint) {
        routes.put("/fc_app" + path, endpoint);
    }

    String issueCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[FcServer] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Checks and uses up the code last issued to mobile. */
    void useCode(String mobile, String code) {
        String[] c = CODES.get(mobile);
        if (c == null || code == null || !c[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_TTL) {
            throw Req.fail("验证码错误或已过期");
        }
        CODES.remove(mobile);
    }

    /** Ends every session of a user. */
    void dropSessions(String user_name) {
        Iterator<Db.Session> it = db.sessions.values().iterator();
        while (it.hasNext()) {
            if (it.next().user_name.equals(user_name)) {
                it.remove();
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/cos/")) {
                serveCos(ex, path.substring("/cos/".length()));
            } else {
                serveApi(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String path) throws IOException {
        Endpoint endpoint = routes.get(path);
        if (endpoint == null) {
            sendJson(ex, 404, envelope(404, "没有这个接口: " + path, null));
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String token = cookie(ex, SESSION_COOKIE);
        Map<String, Object> answer;
        String newToken = null;
        synchronized (db) {
            Db.User me = sessionUser(token);
            Req r = new Req(this, path, params, me);
            try {
                if (path.startsWith("/fc_app/auth_login/") || path.startsWith("/fc_app/team/")) {
                    if (me == null) {
                        throw new Req.Fail(NEED_LOGIN, "登录已失效,请重新登录");
                    }
                    if (me.status == 1) {
                        dropSessions(me.user_name);
                        throw new Req.Fail(LOCKED, "您的账号已被封禁,请联系管理员");
                    }
                }
                Object data = endpoint.handle(r);
                if (r.newSessionUser != null) {
                    newToken = newSession(r.newSessionUser);
                }
                answer = envelope(0, r.msg, data);
            } catch (Req.Fail f) {
                answer = envelope(f.status, f.getMessage(), null);
            }
        }
        if (newToken != null) {
            ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + newToken + "; Path=/; HttpOnly");
        }
        sendJson(ex, 200, answer);
    }

    private Db.User sessionUser(String token) {
        if (token == null) {
            return null;
        }
        Db.Session s = db.sessions.get(token);
        long now = System.currentTimeMillis();
        if (s == null) {
            return null;
        }
        Db.User u = db.users.get(s.user_name);
        if (u == null || now - s.last_seen > SESSION_TTL) {
            db.sessions.remove(token);
            return null;
        }
        s.last_seen = now;
        return u;
    }

    private String newSession(Db.User u) {
        Db.Session s = new Db.Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.user_name = u.user_name;
        s.last_seen = System.currentTimeMillis();
        db.sessions.put(s.token, s);
        return s.token;
    }

    private void serveCos(HttpExchange ex, String key) throws IOException {
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            byte[] data = readAll(ex.getRequestBody());
            String token = ex.getRequestHeaders().getFirst("x-cos-security-token");
            synchronized (db) {
                Db.CosToken t = token == null ? null : db.cosTokens.get(token);
                if (key.isEmpty() || t == null || t.expired_seconds < System.currentTimeMillis() / 1000) {
                    send(ex, 403, "text/plain", "AccessDenied".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Db.CosObject o = new Db.CosObject();
                o.data = data;
                o.content_type = ex.getRequestHeaders().getFirst("Content-Type");
                db.cosObjects.put(key, o);
            }
            send(ex, 200, "text/plain", new byte[0]);
        } else {
            Db.CosObject o;
            synchronized (db) {
                o = db.cosObjects.get(key);
            }
            if (o == null) {
                send(ex, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, o.content_type == null ? "application/octet-stream" : o.content_type, o.data);
            }
        }
    }

    private static Map<String, Object> envelope(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    return part.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        FcServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[FcServer] listening on " + s.baseUrl() + "/fc_app/");
        new CountDownLatch(1).await();
    }
}
