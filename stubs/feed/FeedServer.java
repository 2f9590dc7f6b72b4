package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the maker's recommendation web server (the address recommended_link_launcher names):
 * serves the files of stubs/feed/site (feed.xml and the icons it links) on localhost:8917.
 */
public final class FeedServer {
    public static final int PORT = 8917;
    private static HttpServer server;

    private FeedServer() {}

    /** Starts serving the folder site (relative to the project root); a second start does nothing. */
    public static synchronized void start() throws IOException {
        if (server != null)
            return;
        final File root = new File("stubs/feed/site").getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (!file.isFile() || !file.getPath().startsWith(root.getPath())) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type",
                        file.getName().endsWith(".png") ? "image/png" : "application/xml; charset=utf-8");
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
