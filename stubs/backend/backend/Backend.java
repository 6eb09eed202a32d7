package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (the service behind AppConstants.BASE_URL and the Retrofit
 * interfaces): a small HTTP server on 127.0.0.1 that answers the paths the app calls from an
 * in-memory {@link Store}.
 *
 * The app reaches it through the system property {@code calritro.backend}
 * (AppConstants.BACKEND_PROPERTY), which {@link #shared()} sets to this server's address.
 * What a phone would receive out of band (an OTP by SMS) is printed to this server's console.
 *
 * Each group of paths is registered by its own class ({@link StartPaths}, {@link SignInPaths},
 * {@link AstrologerPaths}, {@link ProfilePaths}, {@link AstrologerProfilePaths}, {@link ChatPaths},
 * {@link CallPaths}, {@link WalletPaths}, {@link OrderPaths}, {@link ShopPaths}, {@link ContentPaths},
 * {@link NotificationPaths}, {@link UploadPaths}, {@link CheckoutPaths}, {@link CurrencyPaths},
 * {@link SupportPaths}, {@link MembershipPaths}, {@link PlacePaths}); a request is routed on its path alone, whatever its method, as the
 * app sends some reads as POST. Query, form and JSON body parameters are read alike.
 */
public final class Backend {

    public static final String PROPERTY = "calritro.backend";
    /** The setting (a system property, read per request) that takes the service down: every call is answered 503. */
    public static final String DOWN = "calritro.down";

    /** One request's parameters and caller. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final JsonObject body;
        public final Map<String, String> headers;
        /** The request's body as sent (a multipart upload's parts are read from it). */
        public final byte[] raw;

        Call(String method, String path, Map<String, String> params, JsonObject body, Map<String, String> headers, byte[] raw) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.headers = headers;
            this.raw = raw;
        }

        /** A parameter from the query, the form or the JSON body, or null. */
        public String param(String... names) {
            for (String name : names) {
                String v = params.get(name);
                if (v != null && !v.isEmpty()) return v;
                if (body != null && body.has(name) && !body.get(name).isJsonNull()) {
                    JsonElement e = body.get(name);
                    return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            return null;
        }

        public long longParam(long fallback, String... names) {
            String v = param(names);
            try {
                return v == null ? fallback : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /**
         * The signed-in user whose token the "Authorization" header carries, or null. The app
         * sends some calls with no token at all, naming the user by id (the "id" header or the
         * userId parameter): such a call gets that user while the user is signed in.
         */
        public Store.User user(Store store) {
            String authorization = header("Authorization");
            if (authorization != null && !authorization.trim().isEmpty()) return store.userByToken(authorization);
            long id;
            try {
                id = Long.parseLong(header("id").trim());
            } catch (RuntimeException e) {
                id = -1;
            }
            // an "id" header of -1 is an app that has not stored its user yet (right after a sign-in answer)
            if (id == -1) id = longParam(-1, "userId", "user_id");
            Store.User user = store.user(id);
            return user != null && user.token != null ? user : null;
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }
    }

    /** The answer to one path. */
    public interface Path {
        Object answer(Call call);
    }

    /** An answer with its own HTTP status. */
    public static final class Status {
        final int code;
        final Object body;

        public Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    /** An answer that is a file (an uploaded image), sent with its own content type. */
    public static final class Bytes {
        final String contentType;
        final byte[] data;

        public Bytes(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static Backend shared;

    private final HttpServer server;
    private final Map<String, Path> paths = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    public final Store store;
    public final PrintStream console;
    private final java.util.List<String> outbox = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private Backend(int port, Store store, PrintStream console) throws IOException {
        this.store = store;
        this.console = console;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        StartPaths.register(this);
        SignInPaths.register(this);
        AstrologerPaths.register(this);
        ProfilePaths.register(this);
        AstrologerProfilePaths.register(this);
        ChatPaths.register(this);
        CallPaths.register(this);
        WalletPaths.register(this);
        OrderPaths.register(this);
        ShopPaths.register(this);
        ContentPaths.register(this);
        NotificationPaths.register(this);
        UploadPaths.register(this);
        CheckoutPaths.register(this);
        CheckoutPaths.registerAutoDebit(this);
        CurrencyPaths.register(this);
        SupportPaths.register(this);
        MembershipPaths.register(this);
        PlacePaths.register(this);
        server.start();
    }

    /**
     * The one backend of this process, started on first use (on the port of the setting when it
     * is set, else on a free port) and named in the setting.
     */
    public static synchronized Backend shared() {
        if (shared == null) {
            int port = 0;
            String set = System.getProperty(PROPERTY);
            if (set != null) {
                port = java.net.URI.create(set).getPort();
            }
            try {
                shared = new Backend(Math.max(port, 0), Store.seeded(), System.out);
            } catch (IOException e) {
                throw new IllegalStateException("backend: cannot listen on 127.0.0.1:" + port, e);
            }
            System.setProperty(PROPERTY, shared.url());
            shared.console.println("[backend] listening on " + shared.url());
            MqttChat.shared(shared.store, shared.console);
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Sends a message to a phone number out of band (an SMS): printed to the console, and kept in
     * the outbox, which stands for what the phone received.
     */
    public void sendSms(String number, String text) {
        String line = "SMS to " + number + ": " + text;
        outbox.add(line);
        console.println("[backend] " + line);
    }

    /** Sends an email out of band: printed to the console, and kept in the outbox with the SMS. */
    public void sendEmail(String address, String text) {
        String line = "email to " + address + ": " + text;
        outbox.add(line);
        console.println("[backend] " + line);
    }

    /** The messages sent to phones so far, oldest first. */
    public java.util.List<String> outbox() {
        synchronized (outbox) {
            return new java.util.ArrayList<>(outbox);
        }
    }

    /** Registers the answer to a path (relative to the base URL, without a leading slash). */
    public void on(String path, Path answer) {
        paths.put(path, answer);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) path = path.substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] bytes = readAll(exchange.getRequestBody());
        String raw = new String(bytes, StandardCharsets.UTF_8);
        JsonObject body = null;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!raw.isEmpty() && (type == null || !type.startsWith("multipart/"))) {
            if (raw.trim().startsWith("{")) {
                try {
                    body = JsonParser.parseString(raw).getAsJsonObject();
                } catch (RuntimeException ignored) {
                }
            } else if (type == null || type.contains("form")) {
                parseForm(raw, params);
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
        Call call = new Call(exchange.getRequestMethod(), path, params, body, headers, bytes);

        Path answer = find(path);
        int code;
        Object result;
        if (Boolean.getBoolean(DOWN)) {
            code = 503;
            result = Json.obj("status", "fail", "message", "service unavailable");
        } else if (answer == null) {
            code = 404;
            result = Json.obj("status", "fail", "message", "no such path: " + path);
            console.println("[backend] 404 " + call.method + " /" + path);
        } else {
            try {
                result = answer.answer(call);
                code = 200;
                if (result instanceof Status) {
                    code = ((Status) result).code;
                    result = ((Status) result).body;
                }
            } catch (RuntimeException e) {
                code = 500;
                result = Json.obj("status", "fail", "message", String.valueOf(e));
                e.printStackTrace(console);
            }
        }
        byte[] out;
        if (result instanceof Bytes) {
            out = ((Bytes) result).data;
            exchange.getResponseHeaders().set("Content-Type", ((Bytes) result).contentType);
        } else {
            out = (result instanceof String ? (String) result : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** An exact path first, then the longest registered prefix ending in '/' (for ids in the path). */
    Path find(String path) {
        Path exact = paths.get(path);
        if (exact != null) return exact;
        Path best = null;
        int length = -1;
        for (Map.Entry<String, Path> e : paths.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("/") && path.startsWith(key) && key.length() > length) {
                best = e.getValue();
                length = key.length();
            }
        }
        return best;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty(PROPERTY, "http://127.0.0.1:" + args[0] + "/");
        shared();
    }
}
