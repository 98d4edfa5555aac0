// Part of the portal stand-in: the app's Apache HttpClient downloads (offline packages, e-books)
// ignore the http.proxyHost setting and connect to the host itself on port 80. With the JVM's
// host names mapped to this machine (-Djdk.net.hosts.file=stubs/portal/hosts), such a connection
// reaches 127.0.0.1:80; this relay listens there and passes each connection on to the stand-in,
// which answers the origin-form request by its Host header. The JVM's http proxy setting points at
// another such relay (PortalServer.routeThisJvm). A phone's HTTP client percent-encodes the non-ASCII
// bytes of a URL (a Chinese search word, an item's name); the JVM's sends them raw, which the
// stand-in's server refuses, so the relay encodes them in each request line as a phone does.
package portal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class PortRelay {

    private final ServerSocket listener;
    private final int target;

    private PortRelay(ServerSocket listener, int target) {
        this.listener = listener;
        this.target = target;
    }

    /** Listens on 127.0.0.1:port and relays every connection to 127.0.0.1:target. */
    public static PortRelay start(int port, int target) throws IOException {
        ServerSocket listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        final PortRelay relay = new PortRelay(listener, target);
        daemon(new Runnable() {
            @Override
            public void run() {
                relay.acceptAll();
            }
        });
        return relay;
    }

    public int port() {
        return listener.getLocalPort();
    }

    public void stop() {
        try {
            listener.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void acceptAll() {
        while (!listener.isClosed()) {
            try {
                final Socket client = listener.accept();
                final Socket server = new Socket(InetAddress.getLoopbackAddress(), target);
                daemon(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            passHead(client.getInputStream(), server.getOutputStream());
                        } catch (IOException e) {
                            // the client closed: pipe closes both sides
                        }
                        pipe(client, server);
                    }
                });
                daemon(new Runnable() {
                    @Override
                    public void run() {
                        pipe(server, client);
                    }
                });
            } catch (IOException e) {
                // the listener was closed, or the stand-in refused: the client sees a closed connection
            }
        }
    }

    /**
     * Passes the head of the connection's request on with the non-ASCII bytes of its first line
     * percent-encoded, and asks the server to close the connection after its answer, so that the
     * client's next request comes on a new connection and has its head read here too.
     */
    private static void passHead(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last = 0;
        int b;
        while (last != 0x0d0a0d0a && (b = in.read()) >= 0) {
            head.write(b);
            last = (last << 8) | b;
        }
        StringBuilder rewritten = new StringBuilder();
        boolean firstLine = true;
        for (byte c : head.toByteArray()) {
            firstLine = firstLine && c != '\r';
            rewritten.append(firstLine && c < 0 ? String.format("%%%02X", c & 0xff) : String.valueOf((char) (c & 0xff)));
        }
        String text = rewritten.toString().replaceAll("(?im)^Connection:[^\r]*\r\n", "");
        if (text.endsWith("\r\n\r\n")) {
            text = text.substring(0, text.length() - 2) + "Connection: close\r\n\r\n";
        }
        out.write(text.getBytes("ISO-8859-1"));
        out.flush();
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "portal-relay");
        t.setDaemon(true);
        t.start();
    }
}
