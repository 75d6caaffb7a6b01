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
 *
 * The quote socket (RDS) listens on 127.0.0.1:SOCKET_PORT (standin.socket.port, 18091 unless set).
 * The app sends frames of a 4-byte little-endian length, counting those 4 bytes, then a body whose
 * first 2 bytes (little-endian) are the protocol type. Each frame is answered with the bytes given
 * for its type (answerSocket()), else those of the file socket/TYPE of the data folder: whole
 * frames, length included, sent as they are, except that a request of the JSON service (19100) is
 * answered with its own verify tag, as the quote server does: each answer frame (19101) whose JSON
 * has a verify field carries the request's tag there, its length counted again. The JSON of both
 * follows an 8-byte body head: the type, control word 1 (JSON), a byte whose bit 2 says zlib.
 * Nothing is sent for a type with no data. Each frame is kept in requests() as "SOCKET TYPE".
 *
 * The trade book's trade socket (StandInTrade) listens beside them on 127.0.0.1:18092
 * (standin.trade.port); answerTrade() gives its answers.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public final class StandInServer {

    public static final int PORT = Integer.getInteger("standin.port", 18090);
    public static final String URL = "http://127.0.0.1:" + PORT;
    public static final int SOCKET_PORT = Integer.getInteger("standin.socket.port", 18091);

    private final HttpServer http;
    private final ServerSocket quotes;
    private final List<Socket> connections = new ArrayList<>();
    private final Map<Integer, byte[]> givenFrames = new ConcurrentHashMap<>();
    private final File folder;
    private final Map<String, byte[]> given = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final StandInTrade trade;

    private StandInServer(File folder) throws IOException {
        this.folder = folder;
        http = bind();
        http.createContext("/", this::handle);
        http.start();
        quotes = new ServerSocket();
        try {
            bind(quotes, SOCKET_PORT);
        } catch (IOException e) {
            http.stop(0);
            quotes.close();
            throw e;
        }
        Thread accept = new Thread(this::accept, "standin-quotes");
        accept.setDaemon(true);
        accept.start();
        try {
            trade = new StandInTrade(folder, requests);
        } catch (IOException e) {
            http.stop(0);
            quotes.close();
            throw e;
        }
    }

    /**
     * A listening socket on loopback. A socket closed just before while its accept thread still waited
     * is let go only when that thread leaves, so the port may be held a moment more.
     */
    static void bind(ServerSocket socket, int port) throws IOException {
        socket.setReuseAddress(true);
        retry(() -> {
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
            return socket;
        });
    }

    /** The HTTP side; a server stopped just before may hold the port for a moment more. */
    private static HttpServer bind() throws IOException {
        return retry(() -> HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0));
    }

    private interface Binding<T> {
        T bind() throws IOException;
    }

    /** Binds, trying again for a second while the port is still held. */
    private static <T> T retry(Binding<T> binding) throws IOException {
        for (int tries = 1; ; tries++) {
            try {
                return binding.bind();
            } catch (java.net.BindException e) {
                if (tries == 50) {
                    throw e;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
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

    /** Answers each quote-socket frame of this protocol type with these bytes (whole frames). */
    public StandInServer answerSocket(int type, byte[] frames) {
        givenFrames.put(type, frames);
        return this;
    }

    /** Answers each trade-socket message of this type with these messages (the trade book's, see StandInTrade). */
    public StandInServer answerTrade(int type, byte[]... messages) {
        trade.answer(type, messages);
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
        trade.stop();
        try {
            quotes.close();
            synchronized (connections) {
                for (Socket socket : connections) {
                    socket.close();
                }
            }
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void accept() {
        while (!quotes.isClosed()) {
            try {
                Socket socket = quotes.accept();
                synchronized (connections) {
                    connections.add(socket);
                }
                Thread reader = new Thread(() -> serve(socket), "standin-quote-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] head = new byte[4];
            while (readFully(in, head)) {
                int length = little(head, 4);
                byte[] body = new byte[Math.max(0, length - 4)];
                if (!readFully(in, body) || body.length < 2) {
                    return;
                }
                int type = little(body, 2);
                synchronized (requests) {
                    requests.add("SOCKET " + type);
                }
                byte[] frames = givenFrames.get(type);
                if (frames == null) {
                    frames = find("/socket/" + type);
                }
                if (frames != null) {
                    out.write(type == 19100 ? tagged(frames, verify(body)) : frames);
                    out.flush();
                }
            }
        } catch (IOException closed) {
            // the app closed the connection, or stop() did
        }
    }

    /** The verify tag of a request to the JSON service, or null. */
    private static String verify(byte[] body) {
        JsonObject json = json(body);
        return json != null && json.get("verify") instanceof JsonPrimitive ? json.get("verify").getAsString() : null;
    }

    /** The frames, each 19101 frame whose JSON has a verify field with tag there. */
    private static byte[] tagged(byte[] frames, String tag) throws IOException {
        if (tag == null) {
            return frames;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer all = ByteBuffer.wrap(frames).order(ByteOrder.LITTLE_ENDIAN);
        int at = 0;
        for (int length; at + 6 <= frames.length && (length = all.getInt(at)) >= 6 && at + length <= frames.length; at += length) {
            byte[] body = Arrays.copyOfRange(frames, at + 4, at + length);
            JsonObject json = (all.getShort(at + 4) & 0xFFFF) == 19101 ? json(body) : null;
            if (json == null || !json.has("verify")) {
                out.write(frames, at, length);
                continue;
            }
            json.addProperty("verify", tag);
            byte[] text = json.toString().getBytes(StandardCharsets.UTF_8);
            if ((body[3] & 2) != 0) {
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                try (DeflaterOutputStream zlib = new DeflaterOutputStream(packed)) {
                    zlib.write(text);
                }
                text = packed.toByteArray();
            }
            out.writeBytes(ByteBuffer.allocate(12 + text.length).order(ByteOrder.LITTLE_ENDIAN).putInt(12 + text.length)
                    .put(body, 0, 8).put(text).array());
        }
        out.write(frames, at, frames.length - at);
        return out.toByteArray();
    }

    /** The JSON object after an 8-byte body head of control word 1 (inflated when the next byte has bit 2), or null. */
    private static JsonObject json(byte[] body) {
        if (body.length < 8 || body[2] != 1) {
            return null;
        }
        byte[] text = Arrays.copyOfRange(body, 8, body.length);
        try {
            if ((body[3] & 2) != 0) {
                text = new InflaterInputStream(new ByteArrayInputStream(text)).readAllBytes();
            }
            JsonElement json = new JsonParser().parse(new String(text, StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (IOException | JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        for (int read = 0, n; read < buffer.length; read += n) {
            n = in.read(buffer, read, buffer.length - read);
            if (n < 0) {
                return false;
            }
        }
        return true;
    }

    private static int little(byte[] bytes, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value |= (bytes[i] & 0xFF) << (8 * i);
        }
        return value;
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
