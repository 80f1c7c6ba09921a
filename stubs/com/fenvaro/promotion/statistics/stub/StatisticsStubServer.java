package com.fenvaro.promotion.statistics.stub;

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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the statistics server, which can't be had: a small local HTTP server on 127.0.0.1
 * (a free port) that takes the statistics worker's form POSTs on {@code /statistics/event} and
 * {@code /statistics/events}, keeps each request's path and form fields, and answers
 * {@code {"head":{"code":C,"msg":"..."}}} with the HTTP status and head code set by {@link #answer}
 * (200/200 until told otherwise). Tests point the app's setting
 * (ApiClient.PREFS_NAME / ApiClient.KEY_BASE_URL) at {@link #getBaseUrl()}.
 */
public final class StatisticsStubServer {

    /** One request the server took: its path and its decoded form fields. */
    public static final class Request {
        public final String path;
        public final Map<String, String> form;

        Request(String path, Map<String, String> form) {
            this.path = path;
            this.form = Collections.unmodifiableMap(form);
        }
    }

    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private volatile int httpStatus = 200;
    private volatile int headCode = 200;
    private HttpServer server;

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/statistics/event", this::handle);
        server.createContext("/statistics/events", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The answer to the next requests: the HTTP status and the head code in the JSON body. */
    public void answer(int httpStatus, int headCode) {
        this.httpStatus = httpStatus;
        this.headCode = headCode;
    }

    public List<Request> getRequests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // createContext matches by prefix; only the two endpoints themselves are served.
            if (!path.equals("/statistics/event") && !path.equals("/statistics/events")) {
                send(exchange, 404, "");
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "");
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.startsWith("application/x-www-form-urlencoded")) {
                send(exchange, 415, "");
                return;
            }
            requests.add(new Request(path, parseForm(readAll(exchange.getRequestBody()))));
            int code = headCode;
            send(exchange, httpStatus, "{\"head\":{\"code\":" + code + ",\"msg\":\"" + (code == 200 ? "ok" : "error") + "\"}}");
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
