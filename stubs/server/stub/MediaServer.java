// Stand-in for the app's media server at its fixed address (not reachable here). It serves
// /app, /media or /studio followed by /relax_meditation/image/img_<id>.png or
// /relax_meditation/audio/<id>.<type> from the placeholder files in stubs/media, and answers 404
// for anything else. Tests and the launcher start it on this machine and reach it as the JVM's HTTP
// proxy (http.proxyHost and http.proxyPort, set in the pom), so the app's own URLs stay as they are.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaServer {
    private static final Pattern PATH = Pattern.compile("/(?:app|media|studio)/relax_meditation/(image|audio)/([^/]+)");
    private static HttpServer server;

    /**
     * Starts the server once, on the port that http.proxyPort names.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
            server.createContext("/", MediaServer::serve);
            server.start();
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
        File file = matcher.matches() ? new File("stubs/media/" + matcher.group(1), matcher.group(2)) : null;
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
