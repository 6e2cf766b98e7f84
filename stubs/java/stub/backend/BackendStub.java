// Stand-in for the app's backend (which can't be had here), for tests and the start command.
// A JDK HTTP server on 127.0.0.1 speaking the app's wire format: form-encoded POSTs (or GET query
// strings) to <base>Controller/action, always HTTP 200 with {"ret":200,"msg":"...","data":...};
// ret 401 bad parameter, 402 not logged in / token unknown, 403 refused, 0 server fault. The
// session is the "token" form field the app adds to every call. It also serves the pages its
// links point at (/pages/<name>), plain generated pictures for its images (/files/<name>.png) and
// the pictures users uploaded (/files/upload-<n>.jpg).
// With stub.backend.keystore set (pom.xml's argLine, beside the hosts file stubs/hosts) it also answers
// the fixed hosts the app's code names over HTTPS on 127.0.0.1:443 with the build's test certificate.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Clock;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStub {
    private static final String API = "/public/api/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final boolean LOG = Boolean.getBoolean("stub.backend.log");

    /** The fixed hosts that are the app's API (same paths as baseUrl()); other fixed hosts go to Api.hostCall. */
    private static final Set<String> API_HOSTS = Set.of("api.shop.example", "manager.store.example");

    private final HttpServer server;
    private final HttpsServer fixedHosts;
    private final ExecutorService executor;
    private final Store store;
    private final Api api;

    /** Starts on 127.0.0.1:port (0 = a free port) with the system clock. */
    public static BackendStub start(int port) {
        return start(port, Clock.systemUTC());
    }

    /** Starts with the given clock (flash-sale countdowns, opening hours, timestamps follow it). */
    public static BackendStub start(int port, Clock clock) {
        try {
            return new BackendStub(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0), clock);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    private BackendStub(HttpServer server, Clock clock) {
        this.server = server;
        this.store = new Store(clock, "http://127.0.0.1:" + port() + "/");
        this.api = new Api(store);
        // one request thread: the store needs no locking
        this.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stub-" + port());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        this.fixedHosts = fixedHosts();
    }

    /**
     * HTTPS on 127.0.0.1:443 with the test certificate in stub.backend.keystore; null when that isn't
     * set, or when the port is taken (another stand-in on this machine answers the fixed hosts then).
     */
    private HttpsServer fixedHosts() {
        String keystore = System.getProperty("stub.backend.keystore");
        if (keystore == null) return null;
        try {
            char[] password = "stand-in".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.setExecutor(executor);
            https.createContext("/", this::serveFixedHost);
            https.start();
            return https;
        } catch (BindException e) {
            System.err.println("[backend-stub] 127.0.0.1:443 is taken; the fixed hosts are answered by whoever holds it");
            return null;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot serve HTTPS with " + keystore, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** What the app's "hostNewUrl" setting must hold to talk to this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    /**
     * The SMS code the stand-in last "sent" to a phone number (it texts nobody): what the user would
     * read on their phone. Null when none was sent or it was used up.
     */
    public String lastSmsCode(String mobile) {
        return onStore(() -> Accounts.lastCode(store, mobile));
    }

    /** The feedback the app sent (feedback/add) as the stand-in keeps it, a JSON list: each one's words and pictures' URLs. */
    public String feedback() {
        return onStore(() -> String.valueOf(store.seed.get("feedback")));
    }

    private <T> T onStore(java.util.concurrent.Callable<T> work) {
        try {
            return executor.submit(work).get();
        } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        if (fixedHosts != null) fixedHosts.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println(stub.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) file(ex, path.substring("/files/".length()));
            else if (path.startsWith("/pages/")) page(ex, path.substring("/pages/".length()));
            else apiCall(ex, path.startsWith(API) ? path.substring(API.length()) : path.replaceFirst("^/+", ""));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** A fixed host's request (by its Host header): the API hosts as serve(), the others through Api.hostCall. */
    private void serveFixedHost(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        if (API_HOSTS.contains(host)) {
            serve(ex);
            return;
        }
        try (ex) {
            JsonElement answer = api.hostCall(host + ex.getRequestURI().getRawPath(), new Api.Req(params(ex), store));
            if (answer == null) send(ex, 404, "text/plain; charset=UTF-8", "No such path".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void apiCall(HttpExchange ex, String action) throws IOException {
        JsonObject out = new JsonObject();
        Api.Req req = new Api.Req(params(ex), store);
        try {
            JsonElement data = api.call(URLDecoder.decode(action, StandardCharsets.UTF_8), req);
            out.addProperty("ret", 200);
            out.addProperty("msg", req.msg);
            out.add("data", data);
        } catch (Api.ApiError e) {
            out.addProperty("ret", e.ret);
            out.addProperty("msg", e.getMessage());
            out.add("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.addProperty("ret", 0);
            out.addProperty("msg", "Something went wrong on the server: " + e.getMessage());
            out.add("data", null);
        }
        if (LOG) System.err.println("[backend-stub] " + ex.getRequestMethod() + " " + action + " -> " + out.get("ret"));
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Query string and form body fields; a repeated name keeps its last value. In a multipart body
     * (an upload) a file part's bytes are kept as an ISO-8859-1 string under its name, a JSON string
     * part (the app's converter writes text fields so) as its text.
     */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        } else if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") && type.contains("boundary=")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
                if (!name.find()) continue;
                String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                boolean file = part.substring(0, head).contains("filename="), json = part.substring(0, head).toLowerCase(Locale.ROOT).contains("application/json");
                String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                // the app's converter sends its text fields as JSON strings ("\"abc\"")
                p.put(name.group(1), file ? value : json && text.startsWith("\"") ? com.google.gson.JsonParser.parseString(text).getAsString() : text);
            }
        }
        return p;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A seeded page (constants' links, advert links) as simple HTML. */
    private void page(HttpExchange ex, String name) throws IOException {
        JsonObject page = store.seed.getAsJsonObject("pages").getAsJsonObject(name);
        if (page == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "No such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(Store.str(page, "title")) + "</title></head><body><h1>" + esc(Store.str(page, "title"))
                + "</h1><p>" + esc(Store.str(page, "body")) + "</p></body></html>";
        send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A plain picture for any seeded image name: a 600x300 PNG whose colour follows from the name. */
    private void file(HttpExchange ex, String name) throws IOException {
        byte[] uploaded = store.uploads.get(name);
        if (uploaded != null) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg", uploaded);
            return;
        }
        if (name.endsWith(".mp4")) {
            // a seed video: an MP4 holding only its file-type box and its name (the player stand-in decodes nothing)
            ByteArrayOutputStream mp4 = new ByteArrayOutputStream();
            mp4.write(new byte[] {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'});
            mp4.write(name.getBytes(StandardCharsets.UTF_8));
            send(ex, 200, "video/mp4", mp4.toByteArray());
            return;
        }
        if (!name.endsWith(".png")) {
            send(ex, 404, "text/plain; charset=UTF-8", "No such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage img = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
        float hue = (name.hashCode() & 0xffff) / 65536f;
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.9f));
        g.fillRect(0, 0, 600, 300);
        g.setColor(Color.getHSBColor(hue, 0.6f, 0.6f));
        g.fillRect(0, 240, 600, 60);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
