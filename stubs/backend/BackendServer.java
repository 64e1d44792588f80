/*
 * Stand-in for the app's REST backend (base URL https://api.example in
 * network.client.ServiceLocator), and for the crash SDK's server (the rifle.base.url system
 * property that com.mm.rifle.RifleApi reads). A plain HTTP server on 127.0.0.1: it reads each
 * call (query and form fields, multipart parts, the SESSIONID cookie that
 * network.client.HeaderInterceptor sends) and hands it to the endpoint registered for its path.
 * The app's endpoints answer in the {"ec","em","data"} envelope of response.ApiResponse; ec 0
 * is success. The endpoints are in AppEndpoints and RifleEndpoints, the memory in BackendState.
 */
package backend;

import com.google.gson.Gson;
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
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One request as the endpoints see it. */
    public static class Call {
        public final String method;
        /** The path without its leading slash, e.g. "v1/login/phone". */
        public final String path;
        /** The Host header: the name the app used for this server, with its port. */
        public final String host;
        public final Map<String, String> headers = new HashMap<>();
        /** Query fields, then form or multipart text fields. */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Multipart file parts: field name -> file name and bytes. */
        public final Map<String, Part> files = new LinkedHashMap<>();
        /** The SESSIONID cookie, or null. */
        public String session;
        /** The request body as sent (a JSON body is not read as form fields). */
        public byte[] body = new byte[0];

        Call(String method, String path, String host) {
            this.method = method;
            this.path = path;
            this.host = host;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    public static class Part {
        public final String fileName;
        public final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** What an endpoint answers: an HTTP status, a content type and a body. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        /** The app's envelope with ec 0 and the data (never null: the app reads data on success). */
        public static Reply ok(Object data) {
            return envelope(0, "success", data == null ? new LinkedHashMap<>() : data);
        }

        public static Reply envelope(int ec, String em, Object data) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("ec", ec);
            body.put("em", em);
            if (data != null) {
                body.put("data", data);
            }
            return json(200, body);
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }
    }

    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    static final Gson GSON = new Gson();

    private final BackendState state;
    private final int requestedPort;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The path of every call received, in order (what the app asked the server for). */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    /** @param port the port to listen on; 0 takes any free one (see getPort()). */
    public BackendServer(int port) {
        this(port, new BackendState());
    }

    public BackendServer(int port, BackendState state) {
        this.requestedPort = port;
        this.state = state;
        AppEndpoints.register(this);
        MediaEndpoints.register(this);
        PushEndpoints.register(this);
        SocialEndpoints.register(this);
        FriendEndpoints.register(this);
        FeedPublishEndpoints.register(this);
        ChatEndpoints.register(this);
        RifleEndpoints.register(this);
        RoomEndpoints.register(this);
        ProfileEndpoints.register(this);
        LoginEndpoints.register(this);
    }

    public BackendState getState() {
        return state;
    }

    /** Registers the endpoint for a path (given with or without its leading slash). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.startsWith("/") ? path.substring(1) : path, endpoint);
    }

    public synchronized BackendServer start() throws IOException {
        if (server != null) {
            return this;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.createContext("/", this::serve);
        // The server's dispatcher thread takes the daemon flag of the thread that starts it, so it
        // is started from a daemon thread and never keeps the JVM alive.
        Thread starter = new Thread(s::start, "backend-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = s;
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int getPort() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The base URL under another host name that resolves to 127.0.0.1, e.g. api.primary.example. */
    public String getBaseUrl(String host) {
        return "http://" + host + ":" + getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = read(exchange);
            calls.add(call.path);
            Endpoint endpoint = endpoints.get(call.path);
            if (endpoint == null && call.path.startsWith("files/")) {
                endpoint = endpoints.get("files/");
            }
            // A path with ids in it (e.g. api/v1/stat/realtime/{appId}/{userId}/log) goes to the
            // endpoint registered under its longest leading part that ends in "/".
            for (int cut = call.path.lastIndexOf('/'); endpoint == null && cut > 0;
                    cut = call.path.lastIndexOf('/', cut - 1)) {
                endpoint = endpoints.get(call.path.substring(0, cut + 1));
            }
            if (endpoint == null) {
                reply = Reply.envelope(404, "no such endpoint: " + call.path, null);
                reply = new Reply(404, reply.contentType, reply.body);
            } else {
                try {
                    reply = endpoint.handle(call);
                } catch (BackendState.Refused refused) {
                    reply = Reply.envelope(refused.ec, refused.getMessage(), null);
                }
            }
        } catch (Exception e) {
            Reply r = Reply.envelope(500, String.valueOf(e), null);
            reply = new Reply(500, r.contentType, r.body);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Call call = new Call(exchange.getRequestMethod(), path, exchange.getRequestHeaders().getFirst("Host"));
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        // HeaderInterceptor adds "Cookie: SESSIONID=..."; a request may carry several Cookie headers.
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String c = cookie.trim();
                    if (c.startsWith("SESSIONID=") && c.length() > "SESSIONID=".length()) {
                        call.session = c.substring("SESSIONID=".length());
                    }
                }
            }
        }
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        call.body = body;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type, call);
        } else if (body.length > 0 && !(type != null && type.toLowerCase().startsWith("application/json"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
        return call;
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
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Call call) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            // The part: CRLF, headers, CRLF CRLF, content, CRLF before the next delimiter.
            int headersStart = skipCrlf(body, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next;
            if (contentEnd - 2 >= contentStart && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
                contentEnd -= 2;
            }
            byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
            String name = headerAttribute(headers, "name");
            String fileName = headerAttribute(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    call.files.put(name, new Part(fileName, content));
                } else {
                    call.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    /** The value of name="..." in a part's Content-Disposition header. */
    private static String headerAttribute(String headers, String attribute) {
        String key = " " + attribute + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) {
            key = ";" + attribute + "=\"";
            i = headers.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int skipCrlf(byte[] b, int i) {
        return (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') ? i + 2 : i;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
