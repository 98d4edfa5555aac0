// Stand-in for the app's portal and service servers (client.portal.example, www.govservice.example,
// user.service.example, ... named in BaseConfig and BaseRequestUrl), which can't be had. One small
// HTTP server answers the endpoints the app calls from the JSON files in its data folder and from
// what the app posts (kept in memory; the data files are never written).
// The app's hosts reach it as a proxy (http.proxyHost/http.proxyPort, see routeThisJvm), so requests
// come in absolute form ("GET http://client.portal.example/path?query"); origin-form requests with a
// Host header are answered the same way. https requests reach the same routes through serveTls. Each endpoint is one entry of the route table (host + path
// -> handler), filled in by PortalEndpoints.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PortalServer {

    static final Charset UTF8 = Charset.forName("UTF-8");

    /** One endpoint: computes the answer from the request and the stored data. */
    public interface Handler {
        Response handle(Request req) throws Exception;
    }

    /** A request as the handlers see it: host, path and the query and form parameters together. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;

        Request(String method, String host, String path, Map<String, String> params, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        /** The parameter's value, or "" when it was not sent. */
        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public static final class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(Object value) {
            return new Response(200, "application/json;charset=UTF-8", Json.write(value).getBytes(UTF8));
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain;charset=UTF-8", text.getBytes(UTF8));
        }

        public static Response file(File f) throws IOException {
            if (!f.isFile()) {
                return text(404, "not found");
            }
            String name = f.getName().toLowerCase(Locale.ROOT);
            String type = name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                    : name.endsWith(".html") ? "text/html;charset=UTF-8"
                    : "application/octet-stream";
            return new Response(200, type, Files.readAllBytes(f.toPath()));
        }
    }

    private final HttpServer server;
    private HttpsServer tls;
    private PortRelay proxy;
    private final ExecutorService executor;
    private final File dataDir;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, Object> tables = new HashMap<String, Object>();
    private final List<String> requests = new CopyOnWriteArrayList<String>();

    private PortalServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
        this.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "portal-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
    }

    /** Starts the server on 127.0.0.1 (port 0 takes any free port) with the data in dataDir. */
    public static PortalServer start(int port, File dataDir) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            PortalServer portal = new PortalServer(http, dataDir);
            PortalEndpoints.register(portal);
            http.createContext("/", portal::exchange);
            http.setExecutor(portal.executor);
            http.start();
            return portal;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Answers https as well, on 127.0.0.1:port, with the key pair in the PKCS12 file (build/resources.sh
     * makes one for the app's https host). The JVM's hosts file sends the host here, and the JVM
     * trusts the same file as its trust store.
     */
    public void serveTls(int port, File keyStore, String password) {
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(Files.newInputStream(keyStore.toPath()), password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            // Sets up the JDK's TLS tables now: a host that later puts its own crypto provider first
            // (Robolectric's Conscrypt) would otherwise break their set-up on the first connection.
            context.createSSLEngine();
            tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(context));
            tls.createContext("/", this::exchange);
            tls.setExecutor(executor);
            tls.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        if (tls != null) {
            tls.stop(0);
        }
        if (proxy != null) {
            proxy.stop();
        }
        executor.shutdownNow();
    }

    /**
     * Points this JVM's HttpURLConnection traffic (xUtils, Glide, image loaders) at this server:
     * every http host, the fixed IP included, is then answered here and no outside host is
     * contacted. The proxy is a PortRelay in front of this server, which encodes URLs as a phone's
     * client does. https is left to the hosts file: the app's https hosts reach serveTls's port.
     */
    public void routeThisJvm() {
        try {
            if (proxy == null) {
                proxy = PortRelay.start(0, port());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.port()));
    }

    /** Adds an endpoint. A path ending in "/" answers every path below it. */
    public void route(String host, String path, Handler handler) {
        routes.put(host.toLowerCase(Locale.ROOT) + path, handler);
    }

    public File dataDir() {
        return dataDir;
    }

    /**
     * The content of data/NAME.json, read on first use and then kept in memory, so what the app
     * posts is added to this copy and the file stays as it is.
     */
    public Object table(String name) throws IOException {
        synchronized (tables) {
            Object t = tables.get(name);
            if (t == null) {
                File f = new File(dataDir, name + ".json");
                t = Json.parse(new String(Files.readAllBytes(f.toPath()), UTF8));
                tables.put(name, t);
            }
            return t;
        }
    }

    /** The requests answered so far, as "METHOD host/path?query" ("METHOD https://host/path?query" over https), oldest first. */
    public List<String> requests() {
        return new ArrayList<String>(requests);
    }

    /** A version mark of some content: it changes whenever the content changes. */
    public static String flag(Object content) {
        CRC32 crc = new CRC32();
        crc.update(Json.write(content).getBytes(UTF8));
        return Long.toHexString(crc.getValue());
    }

    private void exchange(HttpExchange ex) throws IOException {
        Response res;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
                if (host != null && host.indexOf(':') >= 0) {
                    host = host.substring(0, host.indexOf(':'));
                }
            }
            host = host == null ? "" : host.toLowerCase(Locale.ROOT);
            String path = uri.getRawPath() == null ? "/" : uri.getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(uri.getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, UTF8), params);
            } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parseMultipart(type, body, params);
            }
            requests.add(ex.getRequestMethod() + " " + (ex instanceof HttpsExchange ? "https://" : "") + host + path
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            Handler handler = find(host, path);
            if (handler == null) {
                res = Response.text(404, "not found");
            } else {
                res = handler.handle(new Request(ex.getRequestMethod(), host, path, params, body));
            }
        } catch (Exception e) {
            res = Response.text(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(res.body);
        out.close();
    }

    private Handler find(String host, String path) {
        Handler h = routes.get(host + path);
        // Otherwise the nearest folder route above the path, e.g. ".../upload/" for ".../upload/a.png".
        String p = path;
        while (h == null && p.lastIndexOf('/') > 0) {
            p = p.substring(0, p.lastIndexOf('/'));
            h = routes.get(host + p + "/");
        }
        return h;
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

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text fields of a multipart form; a file field gets its file name as value. */
    private static void parseMultipart(String type, byte[] body, Map<String, String> params) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so the UTF-8 text of a field can be decoded back.
        String all = new String(body, Charset.forName("ISO-8859-1"));
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String v = file.find() ? file.group(1) : value;
            params.put(name.group(1), new String(v.getBytes(Charset.forName("ISO-8859-1")), UTF8));
        }
    }

    /** Runs the server: argument 1 is the port (default 18080); the data is stubs/portal/data. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        PortalServer portal = start(port, new File("stubs/portal/data"));
        System.out.println("portal stand-in on 127.0.0.1:" + portal.port());
        // The main thread waits here, so the server runs until the process is stopped.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            portal.stop();
        }
    }
}
