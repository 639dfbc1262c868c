// Stand-in for the app's backend (test support): the JDK's HttpServer on 127.0.0.1:80 and
// HttpsServer on 127.0.0.1:443 (hosts file maps every *.example host here; the Host header is
// ignored and requests route on the path). API calls (*.do) answer with the app's envelope
// {"code":"100000","message":...,"data":...}; other paths serve the web pages, the voice audio,
// placeholder images and uploaded avatars. JDK only, no Android classes.
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Server {

    private static Server instance;

    private final Store store = new Store();
    private final boolean log = Boolean.getBoolean("stub.log");
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    private Server() {
    }

    /**
     * Starts the one server of this JVM (idempotent). Binds 127.0.0.1:80 and :443 (override with
     * system properties stub.httpPort / stub.httpsPort); the TLS key comes from the PKCS12 file in
     * stub.keystore (default target/stub.p12, password "changeit"). Fails when a port or the
     * keystore is unusable, leaving nothing bound.
     */
    public static synchronized Server start() {
        if (instance != null) return instance;
        Server s = new Server();
        try {
            s.open();
        } catch (Exception e) {
            s.close();
            throw new IllegalStateException("stub server failed to start: " + e, e);
        }
        instance = s;
        return s;
    }

    /** Stops the server if it runs; a later start() begins again with fresh seed data. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /** The last SMS code "sent" to this mobile by authCode.do, or null (server not started / none sent). */
    public static synchronized String lastSmsCode(String mobile) {
        return instance == null ? null : instance.store.lastSmsCode(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub backend running on http://127.0.0.1:" + port("stub.httpPort", 80)
                + " and https://127.0.0.1:" + port("stub.httpsPort", 443));
        Thread.currentThread().join();
    }

    private static int port(String prop, int def) {
        return Integer.getInteger(prop, def);
    }

    private void open() throws Exception {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        String host = System.getProperty("stub.host", "127.0.0.1");

        String keystore = System.getProperty("stub.keystore", "target/stub.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        http = HttpServer.create(new InetSocketAddress(host, port("stub.httpPort", 80)), 50);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        https = HttpsServer.create(new InetSocketAddress(host, port("stub.httpsPort", 443)), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::serve);
        https.setExecutor(pool);
        http.start();
        https.start();
    }

    private void close() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    // ------------------------------------------------------------------ exchange handling

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = readAll(ex.getRequestBody());
            if (log) {
                String text = new String(raw, StandardCharsets.UTF_8).replaceAll("[\\r\\n]+", " ");
                System.err.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                        + path + " " + text.substring(0, Math.min(text.length(), 200)));
            }
            if (path.endsWith(".do")) {
                api(ex, path, raw);
            } else {
                resource(ex, path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignore) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, byte[] raw) throws IOException {
        Headers h = ex.getRequestHeaders();
        Store.Call c = new Store.Call();
        c.token = h.getFirst("token");
        c.customerId = h.getFirst("customerId");
        c.contentType = h.getFirst("Content-Type");
        c.raw = raw;
        // JSON body; a request without one may carry its fields in the query string
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        int status = 200;
        Map<String, Object> env;
        try {
            if (text.startsWith("{")) {
                Object parsed = Json.parse(text);
                @SuppressWarnings("unchecked")
                Map<String, Object> body = (Map<String, Object>) parsed;
                c.body = body;
            } else {
                c.body = query(ex.getRequestURI().getRawQuery());
            }
            Object data = store.handle(path, c);
            if (data == null) {
                status = 404;
                env = Json.obj("code", String.valueOf(Store.NOT_FOUND), "message", "no such endpoint: " + path);
            } else {
                env = Json.obj("code", "100000", "message", "success", "data", data);
            }
        } catch (Store.ApiError e) {
            env = Json.obj("code", String.valueOf(e.code), "message", e.getMessage());
        } catch (IllegalArgumentException | ClassCastException e) {
            env = Json.obj("code", String.valueOf(Store.BAD_PARAM), "message", "malformed body: " + e.getMessage());
        }
        send(ex, status, "application/json; charset=utf-8", Json.write(env).getBytes(StandardCharsets.UTF_8));
    }

    private void resource(HttpExchange ex, String path) throws IOException {
        String lower = path.toLowerCase(Locale.ROOT);
        if (path.equals("/about/about.html")) {
            send(ex, 200, "text/html; charset=utf-8", Media.page("关于本应用",
                    "示例是给孩子听故事的应用。（测试用的后端替身页面）").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/books/register.html")) {
            send(ex, 200, "text/html; charset=utf-8", Media.page("用户注册协议",
                    "注册即表示同意本协议。（测试用的后端替身页面）").getBytes(StandardCharsets.UTF_8));
        } else if (lower.startsWith("/audio/")) {
            String name = path.substring(7);
            int dot = name.lastIndexOf('.');
            int seconds = store.voiceSeconds(dot < 0 ? name : name.substring(0, dot));
            if (seconds < 0) {
                send(ex, 404, "text/plain", "no such voice".getBytes(StandardCharsets.UTF_8));
            } else {
                ranged(ex, "audio/wav", Media.wav(seconds));
            }
        } else if (store.upload(path) != null) {
            byte[] b = store.upload(path);
            send(ex, 200, Media.imageType(b), b);
        } else if (lower.matches(".*\\.(png|jpe?g|gif|webp)$")) {
            boolean cover = lower.startsWith("/cover/");
            send(ex, 200, "image/png", Media.png(path, cover ? 90 : 64, cover ? 120 : 64));
        } else {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Serves bytes, honouring a single "Range: bytes=a-b" (players and downloaders use it). */
    private void ranged(HttpExchange ex, String type, byte[] b) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=") && range.indexOf(',') < 0) {
            String[] se = range.substring(6).split("-", -1);
            try {
                long start, end;
                if (se[0].isEmpty()) {
                    start = Math.max(0, b.length - Long.parseLong(se[1]));
                    end = b.length - 1;
                } else {
                    start = Long.parseLong(se[0]);
                    end = se[1].isEmpty() ? b.length - 1 : Math.min(Long.parseLong(se[1]), b.length - 1);
                }
                if (start >= b.length || start > end) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
                    send(ex, 416, type, new byte[0]);
                    return;
                }
                byte[] part = new byte[(int) (end - start + 1)];
                System.arraycopy(b, (int) start, part, 0, part.length);
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + b.length);
                send(ex, 206, type, part);
                return;
            } catch (NumberFormatException ignore) {
                // fall through to the whole body
            }
        }
        send(ex, 200, type, b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, Object> query(String raw) throws IOException {
        Map<String, Object> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            m.put(k, v);
        }
        return m;
    }

    /** Reads one named file part out of a multipart/form-data body (as MultipartRequest writes it). */
    static final class Multipart {

        private Multipart() {
        }

        static byte[] part(String contentType, byte[] body, String name) {
            if (contentType == null || body == null) return null;
            int at = contentType.indexOf("boundary=");
            if (at < 0) return null;
            String boundary = contentType.substring(at + 9).trim();
            if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int headStart = pos + delim.length;
                if (headStart + 2 <= body.length && body[headStart] == '-' && body[headStart + 1] == '-') return null;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                if (headEnd < 0) return null;
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4;
                int next = indexOf(body, delim, dataStart);
                if (next < 0) return null;
                int dataEnd = next;
                if (dataEnd - 2 >= dataStart && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') dataEnd -= 2;
                if (head.contains("name=\"" + name + "\"")) {
                    byte[] out = new byte[dataEnd - dataStart];
                    System.arraycopy(body, dataStart, out, 0, out.length);
                    return out;
                }
                pos = next;
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
