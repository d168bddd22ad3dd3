// Stand-in for the app's image server (images.example and photo-host.example, path /makeup/), which
// can't be had here: a small static HTTP server on port 80 of this machine that serves the folder
// stubs/www (mjson.php, the JSON list, and the image files that it names). The JVM reaches it through
// -Djdk.net.hosts.file=stubs/hosts, so the URLs in the app stay as they are.
package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ImageServer {
    private ImageServer() {
    }

    /**
     * Starts the server once per JVM. Robolectric loads this class anew in each sandbox, so the running
     * server is kept in the System properties, which every sandbox shares.
     */
    public static synchronized void start() throws IOException {
        if (System.getProperties().get("imageserver") != null) {
            return;
        }
        final Path root = Paths.get(System.getProperty("imageserver.root", "stubs/www")).toAbsolutePath().normalize();
        final boolean log = Boolean.getBoolean("imageserver.log");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                boolean found = file.startsWith(root) && Files.isRegularFile(file);
                byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes("UTF-8");
                String name = file.getFileName() == null ? "" : file.getFileName().toString();
                exchange.getResponseHeaders().set("Content-Type",
                        name.endsWith(".png") ? "image/png" : name.endsWith(".php") ? "application/json" : "text/plain");
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                if (log) {
                    System.out.println("image server: " + exchange.getRequestMethod() + " http://"
                            + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI() + " -> " + (found ? 200 : 404));
                }
            }
        });
        server.start();
        System.getProperties().put("imageserver", server);
    }
}
