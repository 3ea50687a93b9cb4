// Stand-in for the frame server: a small static HTTP server (JDK HttpServer) over stubs/frameserver-data.
// The app's fixed frame-server URLs reach it through the JVM proxy setting (http.proxyHost/http.proxyPort).
package frameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FrameServer {
    private final HttpServer server;

    private FrameServer(HttpServer server) {
        this.server = server;
    }

    /** Serves dataDir by request path on 127.0.0.1:port (0 picks a free port). */
    public static FrameServer start(File dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        File root = dataDir.getCanonicalFile();
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(root.getPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            String name = file.getName();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                    : name.endsWith(".gif") ? "image/gif" : "image/png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new FrameServer(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's http proxy at this server, so the app's frame-server URLs reach it. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FrameServer server = start(new File(args.length > 0 ? args[0] : "stubs/frameserver-data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Frame server on 127.0.0.1:" + server.port());
    }
}
