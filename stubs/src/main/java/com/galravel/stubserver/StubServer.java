// Stand-in for the company's backend (the API host and the H5 host), which can't be had: a small HTTP server on
// 127.0.0.1 that answers the app's Service paths in the app's BaseResponse shape, computed from its data file.
package com.galravel.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Starts with {@link #start()} (in-process, free port) or {@code main} (prints the base URL, runs until killed).
 * The base URL serves as API host ("/api/app/...", "/pluto/...") and as H5 host (any other path).
 */
public class StubServer {

    private static StubServer current;

    private final HttpServer server;
    private final Backend backend;

    private StubServer(int port) throws IOException {
        backend = new Backend();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        backend.baseUrl = baseUrl();
    }

    /** Starts a fresh server (data reloaded from the data file) on a free port; returns its base URL. */
    public static synchronized String start() {
        stop();
        try {
            current = new StubServer(0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        return current.baseUrl();
    }

    public static synchronized void stop() {
        if (current != null) {
            current.server.stop(0);
            current = null;
        }
    }

    /** The SMS code last issued to a mobile (what the SMS gateway would have delivered). */
    public static synchronized String lastSmsCode(String mobile) {
        return current == null ? null : current.backend.lastSmsCode(mobile);
    }

    /** Lets every session issued so far run out (the backend answers them with its expired-token code). */
    public static synchronized void expireTokens() {
        if (current != null) {
            current.backend.expireTokens();
        }
    }

    String baseUrl() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + address.getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        Backend.Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            String body = readBody(ex.getRequestBody());
            JsonElement json = null;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                query.putAll(parseForm(body));
            } else if (!body.trim().isEmpty()) {
                try {
                    json = new JsonParser().parse(body);
                } catch (RuntimeException e) {
                    reply = Backend.Reply.http(400, Backend.fail(400, "请求格式错误").toString());
                    send(ex, reply);
                    return;
                }
            }
            reply = backend.dispatch(path, query, json,
                    ex.getRequestHeaders().getFirst("token"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = Backend.fail(500, "服务器内部错误: " + e);
            reply = Backend.Reply.http(500, error.toString());
        }
        send(ex, reply);
    }

    private static void send(HttpExchange ex, Backend.Reply reply) throws IOException {
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                map.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    public static void main(String[] args) throws Exception {
        String url = start();
        System.out.println("Stub backend running at " + url + "  (API host and H5 host; Ctrl-C to stop)");
        Thread.currentThread().join();
    }
}
