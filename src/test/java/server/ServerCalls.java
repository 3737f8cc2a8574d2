package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Calls to the server stand-in from a test, outside the app, as a form POST of name/value pairs. */
public final class ServerCalls {
    private ServerCalls() {
    }

    /** A call signed in as mobile when given (signed out when null); answers the envelope. */
    public static JsonObject call(FcServer server, String mobile, String pwd, String path, String... kv) throws Exception {
        String cookie = null;
        if (mobile != null) {
            HttpURLConnection login = post(server, "/user/login_by_pwd", null, "account", mobile, "password", pwd);
            // Keeps only the name=value part before the first ";", dropping cookie attributes. A
            // login answer without Set-Cookie makes this throw NullPointerException.
            cookie = login.getHeaderField("Set-Cookie").split(";")[0];
            // The login body is never read; closing its stream just finishes that exchange.
            login.getInputStream().close();
        }
        HttpURLConnection c = post(server, path, cookie, kv);
        // getInputStream throws IOException for an error HTTP status, so only successful answers
        // reach the parser, and the body must be a JSON object.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** As call, and the call must succeed. */
    public static JsonObject api(FcServer server, String mobile, String pwd, String path, String... kv) throws Exception {
        JsonObject o = call(server, mobile, pwd, path, kv);
        // The whole envelope is the failure message, so a failed assertion shows the server's
        // answer.
        assertEquals(o.toString(), 0, o.get("status").getAsInt());
        return o;
    }

    private static HttpURLConnection post(FcServer server, String path, String cookie, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // kv alternates name and value, and only values are URL-encoded; for example ("account",
        // "a b", "password", "x") gives "account=a+b&password=x". An odd count of kv throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // path is appended directly after /fc_app, so it must begin with "/".
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/fc_app" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }
}
