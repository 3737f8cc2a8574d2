/*
 * Runs a JDK HttpServer on a free loopback port from the constructor until stop. Its single
 * handler copies each request's method, raw query, body and three headers into fields the test
 * thread reads afterwards. It answers with whatever reply fields hold when the request arrives.
 * Static helpers give a refused address and poll the Robolectric main looper until a condition
 * holds.
 */
package com.bririvan.chen.okhttputils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

/**
 * A test server on 127.0.0.1 that answers every request with one fixed reply and keeps the last
 * request it saw.
 */
public class LoopbackServer {
    /**
     * Volatile because the server's own thread writes these while the test thread reads them; each
     * request overwrites all six, with null for an absent header.
     */
    public volatile String method;
    public volatile String query;
    public volatile String body;
    public volatile String contentType;
    public volatile String cookie;
    public volatile String header;

    /**
     * Read on every request, so a change made by a test applies from the next request on.
     */
    public volatile int replyCode = 200;
    public volatile String replyBody = "";
    public volatile String replySetCookie;

    private final HttpServer server;

    public LoopbackServer() throws IOException {
        // Port 0 has the system pick a free port, read back in url; backlog 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so any URL on this server reaches this handler.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                method = exchange.getRequestMethod();
                // The raw form keeps percent escapes, so a space arrives as %20 rather than
                // decoded.
                query = exchange.getRequestURI().getRawQuery();
                body = read(exchange.getRequestBody());
                contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                cookie = exchange.getRequestHeaders().getFirst("Cookie");
                header = exchange.getRequestHeaders().getFirst("X-Test");
                if (replySetCookie != null) {
                    exchange.getResponseHeaders().add("Set-Cookie", replySetCookie);
                }
                byte[] bytes = replyBody.getBytes("UTF-8");
                // The length is the UTF-8 byte count, not the string length; a length of 0 makes
                // HttpExchange use chunked encoding, which for an empty body sends no data.
                exchange.sendResponseHeaders(replyCode, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                // Closing the response stream completes the exchange.
                os.close();
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** A URL on a port nothing listens on. */
    public static String deadUrl() throws IOException {
        // The port was bound and then freed, so a connect to it is refused unless something else
        // takes the port in the meantime.
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        return "http://127.0.0.1:" + port + "/x";
    }

    /** Runs the main looper until the condition holds (callbacks arrive there) or 10 s pass. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Robolectric queues main-looper work instead of running it, so idling here delivers
            // callbacks posted from the HTTP threads; the short sleep gives those threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static String read(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = is.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toString("UTF-8");
    }
}
