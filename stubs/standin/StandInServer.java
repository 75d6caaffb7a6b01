/*
 * Stand-in for the app's servers (GUIDE.md, "Servers"), which can't be had: one plain HTTP server on
 * loopback that answers each request from the data that its caller gives it, a test through
 * answer() or a run through the files of a data folder, and computes nothing for the app.
 *
 * A request for /a/b?q is answered by the data given for "/a/b?q", else for "/a/b"; in a data folder
 * that is the file a/b?q, else a/b. What is not there is answered 404. Every request is kept, in
 * order, for the caller to read (requests()).
 *
 * The app's hosts are settings whose defaults point here: http://127.0.0.1:PORT (PORT is the
 * system property standin.port, 18090 unless set).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {

    public static final int PORT = Integer.getInteger("standin.port", 18090);
    public static final String URL = "http://127.0.0.1:" + PORT;

    private final HttpServer http;
    private final File folder;
    private final Map<String, byte[]> given = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();

    private StandInServer(File folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on loopback; folder (may be null) holds the data files. */
    public static StandInServer start(File folder) throws IOException {
        return new StandInServer(folder);
    }

    /** Answers requests for path (with or without its query) with body from now on. */
    public StandInServer answer(String path, String body) {
        given.put(path, body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** The requests so far, each "METHOD path?query" and, where there is one, a newline and the body. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String full = query == null ? path : path + "?" + query;
        byte[] body = read(exchange.getRequestBody());
        synchronized (requests) {
            requests.add(exchange.getRequestMethod() + " " + full
                    + (body.length > 0 ? "\n" + new String(body, StandardCharsets.UTF_8) : ""));
        }
        byte[] answer = find(full);
        if (answer == null) {
            answer = find(path);
        }
        int status = answer == null ? 404 : 200;
        if (answer == null) {
            answer = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type(answer));
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private byte[] find(String key) throws IOException {
        byte[] data = given.get(key);
        if (data == null && folder != null) {
            File file = new File(folder, key.substring(1));
            if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                data = Files.readAllBytes(file.toPath());
            }
        }
        return data;
    }

    private static String type(byte[] answer) {
        String start = new String(answer, 0, Math.min(answer.length, 16), StandardCharsets.UTF_8).trim();
        if (start.startsWith("{") || start.startsWith("[")) {
            return "application/json; charset=utf-8";
        }
        return start.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
