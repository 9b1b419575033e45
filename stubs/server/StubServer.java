package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the app's backend, which can't be had. One HTTP server on 127.0.0.1 answers every
 * example host: the JVM running the app is pointed at it as its HTTP proxy (http.proxyHost /
 * http.proxyPort), so requests arrive with absolute URIs and the app's URLs stay as written. The same port is
 * the HTTPS proxy (https.proxyHost / https.proxyPort): a CONNECT gets a tunnel to the same endpoints over TLS, with
 * a certificate for the app's https host made on this machine by the JDK's keytool ({@link #tls()}), which the
 * JVM that starts the server as its proxy is told to trust.
 * Records live in a {@link Store} seeded from seed.json; each part file registers its endpoints
 * in the {@link Registry}.
 *
 * <p>Tests: {@code StubServer s = StubServer.start();} (free port, proxy properties set),
 * {@code s.smsCodeFor(phone)}, {@code s.markPaid(orderNo)}, {@code s.store()}, {@code s.stop()}.
 * Command line: {@code java -cp CLASSPATH server.StubServer [port]}.
 */
public final class StubServer {
    private static volatile StubServer current;

    private final Store store = new Store();
    private final Registry registry = new Registry();
    /** The port the app reaches: a plain request is passed on to {@link #http}, a CONNECT tunnelled to {@link #https}. */
    private final ServerSocket front;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool;
    private final List<String> served = new ArrayList<>();
    private boolean proxySet;

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        store.loadSeed();
        StartEndpoints.register(registry);
        CompanyEndpoints.register(registry);
        EnterpriseEndpoints.register(registry);
        CardEndpoints.register(registry);
        OrgEndpoints.register(registry);
        front = new ServerSocket(port, 50, java.net.InetAddress.getByName("127.0.0.1"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()[0]));
        https.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        https.setExecutor(pool);
        http.start();
        https.start();
        pool.execute(this::accept);
    }

    /** Starts a server on a free port and points this JVM's HTTP proxy setting at it. */
    public static StubServer start() throws IOException {
        return start(0, true);
    }

    /**
     * Starts a server on the port (0: a free one); with useAsProxy, sets http(s).proxyHost/Port to it and has this
     * JVM's HTTPS connections trust its certificate (besides the JDK's own CAs).
     */
    public static synchronized StubServer start(int port, boolean useAsProxy) throws IOException {
        StubServer s = new StubServer(port);
        if (useAsProxy) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.port()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(s.port()));
            HttpsURLConnection.setDefaultSSLSocketFactory(tls()[1].getSocketFactory());
            s.proxySet = true;
        }
        current = s;
        return s;
    }

    /** The server started last in this JVM, or null. */
    public static StubServer running() {
        return current;
    }

    public int port() {
        return front.getLocalPort();
    }

    public Store store() {
        return store;
    }

    public Registry registry() {
        return registry;
    }

    /** The SMS code last sent to the phone (also logged as "SMS code for PHONE: CODE"), or null. */
    public String smsCodeFor(String phone) {
        return store.smsCode(phone);
    }

    /** Marks an order paid: only a test's own call does this. The records that follow payment follow at once. */
    public void markPaid(String orderNo) {
        synchronized (store) {
            store.markPaid(orderNo);
            EnterpriseEndpoints.sync(store);
        }
    }

    /** Every request served so far, oldest first, as "METHOD scheme://host/path". */
    public List<String> served() {
        synchronized (served) {
            return new ArrayList<>(served);
        }
    }

    /** Stops the server and clears the proxy setting it made. */
    public synchronized void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        if (proxySet && String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        if (current == this) {
            current = null;
        }
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection to the front port: a CONNECT is answered and tunnelled to the TLS side, anything else passed on. */
    private void relay(Socket client) {
        try (Socket c = client) {
            c.setTcpNoDelay(true); // pieces are passed on as they come: no waiting for the previous one's ack
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0 && b != '\n'; ) {
                head.write(b);
            }
            head.write('\n');
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            for (int b, ends = 1; connect && ends < 2 && (b = in.read()) >= 0; ) {
                ends = b == '\n' ? ends + 1 : b == '\r' ? ends : 0; // the rest of its header, to the empty line
            }
            try (Socket up = new Socket("127.0.0.1", (connect ? https.getAddress() : http.getAddress()).getPort())) {
                up.setTcpNoDelay(true);
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    up.getOutputStream().write(head.toByteArray());
                }
                pool.execute(() -> pipe(up, c));
                pipe(c, up);
            }
        } catch (IOException ignored) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private static SSLContext[] tls;
    private static Path tlsFile;

    /**
     * [server, client]: the stand-in's key and certificate (for the app's https host, localhost and 127.0.0.1), made
     * once by the JDK's keytool into target/ (or the temp dir) and kept there; the client side trusts the JDK's CAs
     * and that certificate.
     */
    static synchronized SSLContext[] tls() throws IOException {
        if (tls != null) {
            return tls;
        }
        char[] pass = "changeit".toCharArray();
        Path dir = Path.of(Files.isDirectory(Path.of("target")) ? "target" : System.getProperty("java.io.tmpdir"));
        Path file = dir.resolve("stub-server-tls.p12").toAbsolutePath();
        tlsFile = file;
        try {
            if (!Files.exists(file)) {
                Path made = dir.resolve("stub-server-tls." + ProcessHandle.current().pid() + ".p12");
                Files.deleteIfExists(made);
                Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=stand-in server", "-ext", "SAN=dns:api.service.example,dns:localhost,ip:127.0.0.1",
                        "-storetype", "PKCS12", "-keystore", made.toString(), "-storepass", "changeit")
                        .redirectErrorStream(true).start();
                String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (p.waitFor() != 0) {
                    throw new IOException("keytool: " + out);
                }
                Files.move(made, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file)) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            SSLContext server = SSLContext.getInstance("TLS");
            server.init(kmf.getKeyManagers(), null, null);
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = Files.newInputStream(Path.of(System.getProperty("java.home"), "lib", "security", "cacerts"))) {
                trusted.load(in, null);
            }
            Certificate cert = keys.getCertificate("stub");
            trusted.setCertificateEntry("stub-server", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, tmf.getTrustManagers(), null);
            tls = new SSLContext[] {server, client};
            return tls;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            URI uri = ex.getRequestURI();
            Req req = new Req(ex.getRequestMethod(), uri, ex.getRequestHeaders().getFirst("Host"),
                    ex.getRequestHeaders(), body, store);
            synchronized (served) {
                served.add(req.method + (ex instanceof HttpsExchange ? " https://" : " http://") + req.host + req.path);
            }
            Object out;
            Registry.Handler h = registry.find(req.host, req.path);
            if (h != null) {
                synchronized (store) {
                    out = h.handle(req, store);
                }
            } else {
                out = fallback(req);
            }
            send(ex, req, out);
        } catch (Throwable t) {
            t.printStackTrace();
            sendBytes(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Files (uploaded by PUT or seeded) by path; H5 pages get a plain stand-in page. */
    private Object fallback(Req req) {
        if ("PUT".equals(req.method)) {
            store.putFile(req.path, req.body);
            return Reply.Raw.text(200, "");
        }
        if ("GET".equals(req.method)) {
            byte[] f = store.file(req.path);
            if (f != null) {
                return new Reply.Raw(200, contentType(req.path), f);
            }
            if (req.path.endsWith(".html") || req.path.endsWith(".htm")) {
                String page = "<html><head><meta charset=\"utf-8\"><title>" + req.path + "</title></head><body><p>"
                        + req.host + req.path + "</p></body></html>";
                return new Reply.Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        }
        System.err.println("[stub-server] no endpoint for " + req.method + " " + req.host + req.path);
        return Reply.Raw.text(404, "no endpoint " + req.path);
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            // Seeded placeholders are PNG bytes; decoders read them by content, not by name.
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    private void send(HttpExchange ex, Req req, Object out) throws IOException {
        if (out instanceof Reply.Raw) {
            Reply.Raw raw = (Reply.Raw) out;
            log(req, raw.status);
            sendBytes(ex, raw.status, raw.contentType, raw.body);
            return;
        }
        String text = out == null ? "{}" : out.toString();
        if (req.encrypted) {
            JsonObject wrap = new JsonObject();
            wrap.addProperty("data", Crypto.encrypt(text));
            text = wrap.toString();
        }
        log(req, 200);
        sendBytes(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void log(Req req, int status) {
        if (!"false".equals(System.getProperty("stubserver.log"))) {
            System.out.println("[stub-server] " + req.method + " " + req.host + req.path + " " + req.json + " -> " + status);
        }
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = start(port, false);
        System.out.println("Stand-in backend listening on 127.0.0.1:" + s.port()
                + " (use it as the HTTP(S) proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.port() + "; for https also trust its certificate:"
                + " -Djavax.net.ssl.trustStore=" + tlsFile
                + " -Djavax.net.ssl.trustStorePassword=changeit)");
        System.out.println("port " + s.port());
        Thread.currentThread().join();
    }
}
