package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the servers the app talks to (hot words and top sites, feedback, weather, the theme
 * and wallpaper store), which can't be had here. It listens on 127.0.0.1, answers each path with the
 * data a test or a run gave it (404 when it holds none), and keeps what was sent to each path (the
 * query string of a GET, the body of a POST) so that it can be read back. The app reaches it through
 * the "oreo.server" system property (net.ServerAddress).
 *
 * Run alone: java server.StandInServer PORT DATA_DIR serves each file under DATA_DIR at its relative path.
 */
public final class StandInServer {

    private final HttpServer http;
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StandInServer.this.handle(exchange);
            }
        });
        http.start();
    }

    /** Starts a server on a free port and points the app's server setting at it. */
    public static StandInServer startForApp() throws IOException {
        StandInServer server = new StandInServer(0);
        System.setProperty("oreo.server", server.base());
        return server;
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public StandInServer serve(String path, byte[] body) {
        failures.remove(path);
        answers.put(path, body);
        return this;
    }

    public StandInServer serve(String path, String body) {
        return serve(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers the path with this HTTP status and no body. */
    public StandInServer fail(String path, int status) {
        failures.put(path, status);
        return this;
    }

    /** What was sent to the path, oldest first: the query string of a GET, the body of a POST. */
    public List<String> received(String path) {
        List<String> list = received.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** Serves every file under dir at its path relative to dir. */
    public StandInServer serveDirectory(File dir) throws IOException {
        serveTree(dir, "");
        return this;
    }

    private void serveTree(File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                serveTree(f, prefix + "/" + f.getName());
            } else {
                serve(prefix + "/" + f.getName(), Files.readAllBytes(f.toPath()));
            }
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String sent = "POST".equals(exchange.getRequestMethod())
                ? new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        received.computeIfAbsent(path, new Function<String, List<String>>() {
            @Override
            public List<String> apply(String k) {
                return Collections.synchronizedList(new ArrayList<String>());
            }
        })
                .add(sent == null ? "" : sent);
        Integer status = failures.get(path);
        byte[] body = answers.get(path);
        if (status == null && body == null) {
            status = 404;
        }
        if (status != null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]));
        server.serveDirectory(new File(args[1]));
        System.out.println("stand-in server on " + server.base());
    }
}
