package com.velverio.market.service.marketSocketService;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.frame;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.markets.teletext.QuoteSocket.logIn;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.teletext.TeletextGlobal;
import com.velverio.market.module.test.KLineDemoActivity;
import com.velverio.market.module.test.TestOkSocketActivity;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.service.MarketSpeedService;
import com.velverio.market.service.stockSocket.StockSocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import standin.StandInServer;

/** The quote-socket jobs: the speed test of the quote servers and the test screens, against the stand-in socket. */
@RunWith(RobolectricTestRunner.class)
public class QuoteSocketJobsTest {
    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final MarketSocketService quotes = MarketSocketService.getInstance();
    private final MarketCallBackListener callback = quotes.getCallback();
    private final ConcurrentLinkedQueue<String> queue = quotes.queue;
    private final ArrayList<BlockSort> marketData = quotes.madapterData;
    /** The threads there were before a screen that starts its own (the OK-socket test screen), else null. */
    private Set<Thread> before;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        quotes.close();
        quotes.setCallback(callback);
        quotes.queue = queue;
        quotes.madapterData = marketData;
        server.stop();
        if (before != null) {
            // With no server, a round still running fails to connect at once: none reaches the next test.
            await(() -> screenThreads(before).isEmpty());
        }
    }

    /** The screen started and shown, to be destroyed after the test. */
    private <T extends Activity> T show(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen.get();
    }

    private void chooseQuoteServer() {
        ServerManager.getInstance(app).setString(ServerManager.RDS_DELAY_SERVERADDRESS, "127.0.0.1:" + StandInServer.SOCKET_PORT);
        ServerManager.getInstance(app).setString(ServerManager.RDS_SERVERADDRESS, "127.0.0.1:" + StandInServer.SOCKET_PORT);
    }

    @Test
    public void theSpeedServiceChoosesTheListedQuoteServerThatAnswersItsSpeedTestAndLogsIntoIt() throws Exception {
        server.answerSocket(19001, frame(19001, new byte[0]));
        server.answerSocket(19002, frame(19003, ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(2, 5).putInt(6, 40).putInt(10, 90).array()));
        server.answerSocket(11082, frame(11083, new byte[8]));
        String listed = "localhost:" + StandInServer.SOCKET_PORT;
        ResponseServersDomain.RdstcpServerBean quoteServer = new ResponseServersDomain.RdstcpServerBean();
        quoteServer.setIp(listed);
        quoteServer.setName("HK1");
        quoteServer.setDelayType(0);
        ArrayList<ResponseServersDomain.RdstcpServerBean> list = new ArrayList<>();
        list.add(quoteServer);
        ServerManager.setRdsRealOrDelayAdressList(app, list);

        Robolectric.buildService(MarketSpeedService.class).create().startCommand(0, 1);

        await(() -> listed.equals(ServerManager.getRdsRealOrDelayAdress(app)) && quotes.isLogined());
        assertTrue(server.requests().containsAll(List.of("SOCKET 19001", "SOCKET 19002")));
    }

    @Test
    public void theSocketTestScreenSendsItsWarrantRequestOverTheLoggedInQuoteSocket() throws Exception {
        logIn(server);
        TestSocketActivity screen = show(TestSocketActivity.class);
        standin.Person.tap(screen.findViewById(R.id.xianchengchi));
        await(() -> server.requests().contains("SOCKET 18021"));
    }

    @Test
    public void theKLineDemoAsksThePriceServerForTheTypedCodesKLine() throws Exception {
        KLineDemoActivity screen = show(KLineDemoActivity.class);
        ((EditText) screen.findViewById(R.id.et_stock_code)).setText("HK00700");
        standin.Person.tap(screen.findViewById(R.id.bt_query));
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /jybapp/price/stock/kline?code=HK00700")));
    }

    @Test
    public void theOkSocketTestScreenEndsItsReconnectRoundsLoggedInAndAsksForAStocksStaticDataAndTrades() throws Exception {
        chooseQuoteServer();
        server.answerSocket(11082, frame(11083, new byte[8]));
        // The server answers the heartbeats, so the connection does not end after 3 of them (36 s) on a slow machine.
        server.answerSocket(10012, frame(10013, new byte[4]));
        before = Thread.getAllStackTraces().keySet();
        TestOkSocketActivity screen;
        // Each of the screen's 200 rounds closes the quote socket and logs in again, and a close can end the log-in
        // of the round before: on some machines the rounds go on for minutes. Held by the test (the quote service's
        // lock, which a log-in takes) until every round has closed, they log in once and end, on any machine.
        synchronized (quotes) {
            screen = show(TestOkSocketActivity.class);
            await(() -> roundsClosed(before));
        }
        await(() -> StockSocketManager.getInstance(app).isLogin() && roundsEnded(before));

        int asked = server.requests().size();
        ((EditText) screen.findViewById(R.id.et_stock)).setText("E00005");
        screen.findViewById(R.id.button3).performClick();
        String trades = "SOCKET " + (TeletextGlobal.isTenPrice ? 15069 : 15010);
        await(() -> server.requests().subList(asked, server.requests().size()).containsAll(List.of("SOCKET 19100", trades)));
    }

    /**
     * The plain threads started since before (the screen's rounds, the live connection's reader) and the
     * connects that the screen handed to the I/O threads.
     */
    private static List<Thread> screenThreads(Set<Thread> before) {
        List<Thread> threads = new ArrayList<>();
        Thread.getAllStackTraces().forEach((thread, calls) -> {
            if (!before.contains(thread) && thread.getName().matches("Thread-\\d+")
                    || Arrays.stream(calls).anyMatch(call -> call.getMethodName().equals("IOThreadConnect"))) {
                threads.add(thread);
            }
        });
        return threads;
    }

    /** Whether every plain thread that the screen started is in a connect: each round has closed the socket. */
    private static boolean roundsClosed(Set<Thread> before) {
        return screenThreads(before).stream().filter(thread -> thread.getName().startsWith("Thread-"))
                .allMatch(thread -> Arrays.stream(thread.getStackTrace()).anyMatch(call -> call.getMethodName().equals("initConnect")
                        || call.getClassName().equals(MarketSocketService.class.getName()) && call.getMethodName().equals("connect")));
    }

    /** Whether the threads that the screen started have ended, but for the live connection's reader. */
    private static boolean roundsEnded(Set<Thread> before) {
        MarketSocketConn conn = MarketSocketService.getInstance().conn;
        Object reader = conn == null ? null : ReflectionHelpers.getField(conn, "netThread");
        return screenThreads(before).stream().allMatch(thread -> thread == reader);
    }

    /** The market data that the quote service hands the data test screen, on the socket's thread: its list shows it. */
    @Test
    public void theDataTestScreenShowsTheMarketDataItIsHanded() throws Exception {
        TestDataActivity screen = show(TestDataActivity.class);
        BlockSort group = new BlockSort();
        group.m_name = "港股通";
        group.m_rows.add(new CommonRankRowUnit(380.2f, "EHK00700", "腾讯控股", "E", 1.5f));
        ArrayList<BlockSort> data = new ArrayList<>(List.of(group));
        Thread reader = new Thread(() -> screen.getMarketData(data, null, null, "ggts", null), "quote-socket-reader");
        reader.start();
        reader.join(10000);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(texts(screen.findViewById(R.id.listviewss1)).containsAll(List.of("港股通", "腾讯控股")));
    }

    @Test
    public void theDataTestScreenTakesTheQuoteServicesMarketDataWhileShownAndLetsGoWhenLeft() {
        ActivityController<TestDataActivity> controller = Robolectric.buildActivity(TestDataActivity.class).setup();
        TestDataActivity screen = controller.get();
        assertSame(screen, quotes.getCallback());
        assertNotSame(queue, quotes.queue);

        quotes.queue.offer("20:ggts");
        quotes.receive(ByteBuffer.allocate(92).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 18014)
                .put(11, (byte) 1).putShort(82, (short) 4).array());
        assertSame(quotes.madapterData, screen.madapterData);

        controller.pause();
        assertNull(quotes.getCallback());
        controller.stop().destroy();
        assertNull(quotes.queue);
    }
}
