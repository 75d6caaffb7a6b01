/*
 * Stand-in for a broker's trade server (the trade book's trade connection, com.ixnelia.soc), which
 * commands other machines and is not rebuilt: a socket on loopback that does the connection's key
 * exchange and answers each request with the messages its caller gives, computing nothing for the
 * app.
 *
 * Frames are a 4-byte little-endian length (counting itself), a 2-byte little-endian type and a
 * body. 31300, the client's challenge, carries the client's triple-DES key RSA-encrypted with the
 * server's public key: this stand-in's own key pair, whose modulus it sets as the app's setting
 * soc.trade.rsa_modulus (unless set). It answers 31301: the challenge block with a session key at
 * offset 32, encrypted with the client's key. 31303 frames carry a message encrypted with the
 * session key; each is answered with the messages given for its type (answerTrade(), else the file
 * trade/TYPE of the data folder: whole messages, length first, one after another), each wrapped
 * the same way. Each message is kept in requests() as "TRADE TYPE" and, on the next line, its body
 * as GBK text with its zero bytes shown as '|'.
 *
 * Listens on 127.0.0.1:PORT (standin.trade.port, 18092 unless set).
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.RSAPrivateKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class StandInTrade {

    static final int PORT = Integer.getInteger("standin.trade.port", 18092);
    static final String MODULUS = "D2B3FCC60CF96A83611B49B367A0E8A35677C10C62DC4B33C035D04475A4EB42CFC3ECBF487A76D3EEB196FC"
            + "E44096B8EA932E315A43DB337981482D1ACF27EBBB154ACA0CBAAC6092E5E11B12686736BB17D0470E8D4549C20C2507759ABC602C23"
            + "FFE71003B9E91B65A93359633682161CC1D0E6FEDC2402184D26ACC766A9";
    private static final String PRIVATE_EXPONENT = "9A82C89B878A2374A2723B52A76C950CAA6CF91117320AA7B18D04E41F0D48445F4D"
            + "82C026EB3F565CD4B82F4D469C00906C4BD47F280187B6D37A553132B6474FE7D5854125B42775560A40079696A3F2359743CA3C0D8CAC"
            + "737505CAD0F3C86526265AB495960324D69F0832243F5DFBD12E8A93C7F5C19B1F79F2E02D89DD";

    static {
        if (System.getProperty("soc.trade.rsa_modulus") == null) {
            System.setProperty("soc.trade.rsa_modulus", MODULUS);
        }
    }

    private final ServerSocket server;
    private final List<Socket> connections = new ArrayList<>();
    private final Map<Integer, List<byte[]>> given = new ConcurrentHashMap<>();
    private final File folder;
    private final List<String> requests;

    StandInTrade(File folder, List<String> requests) throws IOException {
        this.folder = folder;
        this.requests = requests;
        server = new ServerSocket();
        StandInServer.bind(server, PORT);
        Thread accept = new Thread(this::accept, "standin-trade");
        accept.setDaemon(true);
        accept.start();
    }

    void answer(int type, byte[]... messages) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] message : messages) {
            list.add(message);
        }
        given.put(type, list);
    }

    void stop() {
        try {
            server.close();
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
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                synchronized (connections) {
                    connections.add(socket);
                }
                Thread reader = new Thread(() -> serve(socket), "standin-trade-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        byte[] session = new byte[24];
        new SecureRandom().nextBytes(session);
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] head = new byte[6];
            while (readFully(in, head)) {
                byte[] body = new byte[Math.max(0, little(head, 0, 4) - 6)];
                if (!readFully(in, body)) {
                    return;
                }
                int type = little(head, 4, 2);
                if (type == 31300) {
                    byte[] block = rsaDecrypt(body);
                    byte[] clientKey = java.util.Arrays.copyOfRange(block, 32, 56);
                    System.arraycopy(session, 0, block, 32, 24);
                    out.write(frame(31301, des(Cipher.ENCRYPT_MODE, clientKey, block)));
                } else if (type == 31303) {
                    byte[] message = des(Cipher.DECRYPT_MODE, session, body);
                    int inner = little(message, 4, 2);
                    record(inner, message);
                    for (byte[] answer : answers(inner)) {
                        out.write(frame(31303, des(Cipher.ENCRYPT_MODE, session, answer)));
                    }
                } else if (type != 31302) {
                    record(type, body);
                    for (byte[] answer : answers(type)) {
                        out.write(answer);
                    }
                }
                out.flush();
            }
        } catch (Exception closed) {
            // the app closed the connection, or stop() did
        }
    }

    private void record(int type, byte[] message) {
        String text = new String(message, 6 <= message.length ? 6 : 0, Math.max(0, message.length - 6), Charset.forName("GBK"));
        synchronized (requests) {
            requests.add("TRADE " + type + "\n" + text.replace('\0', '|'));
        }
    }

    private List<byte[]> answers(int type) throws IOException {
        List<byte[]> list = given.get(type);
        if (list != null || folder == null) {
            return list == null ? new ArrayList<>() : list;
        }
        list = new ArrayList<>();
        File file = new File(folder, "trade/" + type);
        if (file.isFile()) {
            byte[] all = Files.readAllBytes(file.toPath());
            for (int at = 0; at + 4 <= all.length; ) {
                int length = little(all, at, 4);
                list.add(java.util.Arrays.copyOfRange(all, at, at + length));
                at += Math.max(length, 4);
            }
        }
        return list;
    }

    private static byte[] frame(int type, byte[] body) {
        byte[] frame = new byte[6 + body.length];
        for (int i = 0; i < 4; i++) {
            frame[i] = (byte) (frame.length >>> (8 * i));
        }
        frame[4] = (byte) type;
        frame[5] = (byte) (type >>> 8);
        System.arraycopy(body, 0, frame, 6, body.length);
        return frame;
    }

    private static byte[] rsaDecrypt(byte[] data) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new RSAPrivateKeySpec(new BigInteger(MODULUS, 16), new BigInteger(PRIVATE_EXPONENT, 16))));
        return rsa.doFinal(data);
    }

    private static byte[] des(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DESede"));
        return cipher.doFinal(data);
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

    private static int little(byte[] bytes, int at, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value |= (bytes[at + i] & 0xFF) << (8 * i);
        }
        return value;
    }
}
