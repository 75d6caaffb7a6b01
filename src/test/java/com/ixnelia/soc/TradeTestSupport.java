package com.ixnelia.soc;

import static org.junit.Assert.fail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.ButtonUtils;
import com.ixnelia.eipo.versionB.EipoTestSupport;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The trade book's tests: the stand-in server up (its trade socket too) and the steps between
 * screens (EipoTestSupport), the trade server's messages as the app reads them, and a logged-in
 * account.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TradeTestSupport extends EipoTestSupport {

    private static final Charset GBK = Charset.forName("GBK");

    /** Ends the trade session (before the server stops); the next test's first tap is no double tap. */
    @After
    public void logOut() {
        SOC_TradeDataService.getInstance().logout();
        SOC_TradeGlobal.clear();
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastButtonId", -1);
    }

    /** A trade message as the server sends it: length, type, then the body from offset 6. */
    public static byte[] message(int type, int length) {
        byte[] m = new byte[length];
        little(m, 0, length, 4);
        little(m, 4, type, 2);
        return m;
    }

    /** The server's notice (31003): a code at 6, then the text's length and the text. */
    public static byte[] notice(int code, String text) {
        byte[] bytes = text.getBytes(GBK);
        byte[] m = message(31003, 12 + bytes.length + 1);
        little(m, 6, code, 4);
        little(m, 10, bytes.length, 2);
        System.arraycopy(bytes, 0, m, 12, bytes.length);
        return m;
    }

    /** The login's answer (31002) for an account whose password has not expired. */
    public static byte[] loginPassed() {
        byte[] passed = message(31002, 260);
        passed[14] = 'N';
        return passed;
    }

    /** A domain message (31016, 31200, 31724): a domain of this type with these key, value pairs. */
    public static byte[] domain(int type, String domainType, String... pairs) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String text : pairs) {
            zeroEnded(body, text);
        }
        byte[] head = packed(domainType, pairs.length / 2);
        return wrap(type, 0, concat(head, body.toByteArray()));
    }

    /** A table message (31005, 31006, 31011, ...): columns, then the cells row after row. */
    public static byte[] table(int type, String tableType, String[] columns, String... cells) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String column : columns) {
            zeroEnded(body, column);
        }
        byte[] count = new byte[4];
        little(count, 0, cells.length, 4);
        body.write(count, 0, 4);
        for (String cell : cells) {
            zeroEnded(body, cell);
        }
        return wrap(type, 3, concat(packed(tableType, columns.length), body.toByteArray()));
    }

    /** Length, type and name (empty), mark, count: the head of a packed domain or table. */
    private static byte[] packed(String type, int count) {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        head.write(new byte[4], 0, 4);
        zeroEnded(head, type);
        head.write(0);
        head.write(0);
        byte[] n = new byte[4];
        little(n, 0, count, 4);
        head.write(n, 0, 4);
        return head.toByteArray();
    }

    /** The message: its head, gap zero bytes, then the packed bytes (their length set, a closing byte added). */
    private static byte[] wrap(int type, int gap, byte[] packed) {
        byte[] whole = concat(packed, new byte[1]);
        little(whole, 0, whole.length, 4);
        byte[] m = message(type, 6 + gap + whole.length);
        System.arraycopy(whole, 0, m, 6 + gap, whole.length);
        return m;
    }

    private static void zeroEnded(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(GBK);
        out.write(bytes, 0, bytes.length);
        out.write(0);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static void little(byte[] to, int at, int value, int count) {
        for (int i = 0; i < count; i++) {
            to[at + i] = (byte) (value >>> (8 * i));
        }
    }

    /**
     * What the server sends on a login: the answer (31002), then its reports, the last the stock
     * moves (31021), which end the login's request.
     */
    public static byte[][] loginAnswered() {
        return new byte[][]{loginPassed(), table(31021, "SM", new String[]{"DT", "TD", "VD", "SC", "QT", "EC"})};
    }

    /** Logs ACC01 in through the trade connection, as the login screen does, and keeps the account. */
    protected void logIn() {
        server.answerTrade(31000, loginAnswered());
        SOC_TradeGlobal.init(BaseApplication.baseContext);
        Map<String, Object> request = new HashMap<>();
        request.put("userID", "ACC01");
        request.put("userPWD", "secret");
        request.put("MAC", "");
        request.put("device_ID", "device");
        Map<String, Object> answer = SOC_TradeDataService.getInstance().login(request);
        if (!"1".equals(answer.get("result"))) {
            fail("login: " + answer);
        }
        SOC_TradeGlobal.tradeLoginId = "ACC01";
        SOC_TradeGlobal.tradeLoginPwd = "secret";
        SOC_TradeGlobal.flag_trade_logined = true;
    }

    /** The broker's trade tab (TradeFragmentBroker, as the main screen adds it) for the trade book's broker. */
    public static FragmentActivity tradeTab() {
        BrokerConfig.currentBrokerKey = "soc";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BaseTradeAgent.getTradeFragmentBroker()).commitNow();
        return host;
    }

    /** The trade book's fragment of this class on the screen, once it is there. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        Fragment[] found = new Fragment[1];
        await(() -> (found[0] = find(host.getSupportFragmentManager(), type)) != null && found[0].getView() != null);
        return (T) found[0];
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = type.isInstance(fragment) ? fragment : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Answers the account tab's query (21000) with an account holding nothing, and the exchange rates. */
    protected void answerEmptyAccount() {
        server.answerTrade(21000, domain(31200, "CB", "TI", "2", "AB", "0", "CR", "HKD"),
                table(31005, "SR", new String[]{"SC", "QTY"}), table(31005, "CCYR", new String[]{"CCY", "AMT"}));
        server.answerTrade(31014, table(31028, "CCYRATE", new String[]{"CCY", "RATE"}, "HKD", "1"));
    }

    /** The trade requests of this type so far, each its body as text (zeros shown as '|'). */
    protected java.util.List<String> tradeRequests(int type) {
        java.util.List<String> found = new java.util.ArrayList<>();
        for (String request : server.requests()) {
            if (request.startsWith("TRADE " + type + "\n")) {
                found.add(request.substring(request.indexOf('\n') + 1));
            }
        }
        return found;
    }
}
