package com.velverio.market.module.markets.teletext;

import static com.velverio.market.module.markets.QuoteTestSupport.await;

import android.content.Context;

import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.service.stockSocket.StockSocketManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The quote socket's frames as the tests give them to the stand-in server, and the app's log-in to it. */
public final class QuoteSocket {

    private QuoteSocket() {
    }

    /** A whole frame: its length (these 4 bytes included), then body, whose first 2 bytes are the protocol type. */
    public static byte[] frame(byte[] body) {
        return ByteBuffer.allocate(4 + body.length).order(ByteOrder.LITTLE_ENDIAN).putInt(4 + body.length).put(body).array();
    }

    /** A body of size bytes that starts with its protocol type; the rest is zero until put. */
    public static ByteBuffer body(int type, int size) {
        ByteBuffer body = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        body.putShort(0, (short) type);
        return body;
    }

    public static void putText(ByteBuffer body, int at, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            body.put(at + i, bytes[i]);
        }
    }

    public static byte[] concat(byte[]... frames) {
        ByteBuffer all = ByteBuffer.allocate(java.util.Arrays.stream(frames).mapToInt(f -> f.length).sum());
        for (byte[] f : frames) {
            all.put(f);
        }
        return all.array();
    }

    /**
     * Logs the app in to the quote socket as the app's start leaves it: the address is the local one
     * the configuration falls back on, and the server accepts the log-in (11082, answered 11083 with
     * state 0).
     */
    public static void logIn(StandInServer server) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server.answerSocket(11082, frame(body(11083, 10).array()));
        ServerManager.setRdsRealOrDelayAdress(app, ServerManager.getInstance(app).getRdsLocalServeraddress(), -1);
        StockSocketManager.getInstance(app).connect(null);
        await(() -> StockSocketManager.getInstance(app).isLogin());
    }
}
