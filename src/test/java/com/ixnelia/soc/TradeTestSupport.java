package com.ixnelia.soc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerGlobalFlag;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.ui.SOC_AccountFragment;
import com.ixnelia.soc.reconnect.NetworkChangeReceiver;
import com.ixnelia.soc.reconnect.ReconnectConfig;
import com.ixnelia.soc.service.SOC_GlobalUtilTrade;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.ButtonUtils;
import com.ixnelia.eipo.versionB.EipoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The trade book's tests: the stand-in server up (its trade socket too) and the steps between
 * screens (EipoTestSupport), the trade server's messages as the app reads them, and a logged-in
 * account.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TradeTestSupport extends EipoTestSupport {

    private static final Charset GBK = Charset.forName("GBK");

    /** The screens this test started, each with the last step of its life (Lifecycle state names). */
    private final Map<Activity, String> screens = new LinkedHashMap<>();

    private final Application.ActivityLifecycleCallbacks watch = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity a, Bundle state) { screens.put(a, "CREATED"); }
        public void onActivityStarted(Activity a) { screens.put(a, "STARTED"); }
        public void onActivityResumed(Activity a) { screens.put(a, "RESUMED"); }
        public void onActivityPaused(Activity a) { screens.put(a, "STARTED"); }
        public void onActivityStopped(Activity a) { screens.put(a, "CREATED"); }
        public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        public void onActivityDestroyed(Activity a) { screens.remove(a); }
    };

    private String brokerKey;

    @Before
    public void watchTheScreens() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(watch);
        brokerKey = BrokerConfig.currentBrokerKey;
    }

    /**
     * Ends the trade session while the server is still up, stops the server (EipoTestSupport closes
     * the screens it opened), closes the other screens the test started, last first (their receivers,
     * timers and event subscriptions go with them), and puts back the trade book's statics that the
     * jobs set: the next test starts as the app does.
     */
    @Override
    @After
    public void stopServer() {
        SOC_TradeDataService.getInstance().logout();
        super.stopServer();
        List<Activity> started = new ArrayList<>(screens.keySet());
        Collections.reverse(started);
        for (Activity screen : started) {
            ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(screen), "controller");
            String step = screens.get(screen);
            if ("RESUMED".equals(step)) {
                controller.pause();
            }
            if (!"CREATED".equals(step)) {
                controller.stop();
            }
            controller.destroy();
        }
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(watch);
        SOC_TradeGlobal.clear();
        SOC_TradeGlobal.exchangeRateMain = null;
        SOC_TradeGlobal.serverList = new ArrayList<>();
        SOC_TradeGlobal.serverIndex = 0;
        SOC_TradeGlobal.bankList = null;
        SOC_TradeGlobal.depositTypeList = null;
        SOC_TradeGlobal.deviceStatus = "";
        SOC_TradeGlobal.interval = "";
        SOC_TradeGlobal.noticeAddress = "";
        SOC_TradeGlobal.isRequestOrder = true;
        SOC_TradeGlobal.OrderInfo = "";
        SOC_GlobalUtilTrade.reportedCashMovement = null;
        SOC_GlobalUtilTrade.reportedStockMovement = null;
        ReflectionHelpers.setStaticField(NetworkChangeReceiver.class, "networkChange", null);
        ReconnectConfig.isTradeActivity = false;
        ReconnectConfig.IS_TRADE_PAGE = false;
        BrokerConfig.currentBrokerKey = brokerKey;
        BrokerGlobalFlag.setTradeFragmentFlag(false);
        BrokerGlobalFlag.setBrokerFragmentFlag(true);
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

    /**
     * Logs ACC01 in through the trade connection, as the login screen does, and keeps the account
     * once the login's reports are read; the server answers the login with these messages, the last
     * the stock moves (loginAnswered() when none).
     */
    protected void logIn(byte[]... answered) {
        server.answerTrade(31000, answered.length == 0 ? loginAnswered() : answered);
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
        // login() returns at the answer (31002); the reports after it are read on the connection's
        // thread, and the last, the stock moves (31021), takes the login off the request queue.
        await(() -> !SOC_TradeDataService.getInstance().getRequestQueue().contains(answer));
        SOC_TradeGlobal.tradeLoginId = "ACC01";
        SOC_TradeGlobal.tradeLoginPwd = "secret";
        SOC_TradeGlobal.flag_trade_logined = true;
    }

    /** The broker's trade tab (TradeFragmentBroker, as the main screen adds it) for the trade book's broker. */
    public FragmentActivity tradeTab() {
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

    /** The trade tab with the account tab loaded (its funds shown), so that the next query is not sent beside its own. */
    public FragmentActivity tradeTabLoaded() {
        answerEmptyAccount();
        FragmentActivity host = tradeTab();
        View funds = fragment(host, SOC_AccountFragment.class).getView();
        await(() -> funds.findViewById(R.id.tv_funds_avalible_cash) != null
                && ((TextView) funds.findViewById(R.id.tv_funds_avalible_cash)).length() > 0);
        return host;
    }

    /** Types an order of 200 at 350.4 on an order screen once it shows the stock's lot, sends it, and opens the confirmation. */
    protected static <T extends android.app.Activity> T buy200At350(android.app.Activity order) {
        await(() -> "100".equals(text(order.getWindow().getDecorView(), R.id.tv_lot)));
        ((android.widget.EditText) order.findViewById(R.id.et_price)).setText("350.4");
        ((android.widget.EditText) order.findViewById(R.id.et_number)).setText("200");
        order.findViewById(R.id.ib_order).performClick();
        return awaitNext(order);
    }

    /** Answers the account tab's query (21000) with an account holding nothing, and the exchange rates. */
    protected void answerEmptyAccount() {
        server.answerTrade(21000, domain(31200, "CB", "TI", "2", "AB", "0", "CR", "HKD"),
                table(31005, "SR", new String[]{"SC", "QTY"}), table(31005, "CCYR", new String[]{"CCY", "AMT"}));
        server.answerTrade(31014, table(31028, "CCYRATE", new String[]{"CCY", "RATE"}, "HKD", "1"));
    }

    /** The trade requests of this type so far, each its body as text (zeros shown as '|'). */
    protected List<String> tradeRequests(int type) {
        List<String> found = new ArrayList<>();
        for (String request : server.requests()) {
            if (request.startsWith("TRADE " + type + "\n")) {
                found.add(request.substring(request.indexOf('\n') + 1));
            }
        }
        return found;
    }
}
