package com.velverio.market.service.marketSocketService;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.frame;
import static com.velverio.market.module.markets.teletext.QuoteSocket.body;
import static com.velverio.market.module.markets.teletext.QuoteSocket.putText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evdevan.comm.db.bean.AnpanBrokerageEntity;
import com.evdevan.comm.db.service.MoneyBrokerListService;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.SelfMarketIndex;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.service.marketSocketService.callback.MarketCallBackListener;
import com.velverio.market.service.marketSocketService.service.MarketSpeedService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import standin.StandInServer;

/** The quote service's handling of what the quote server sends, and the choice of the quote server by speed. */
@RunWith(RobolectricTestRunner.class)
public class MarketSocketTest {
    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a fresh instance for each test method, so these fields are read before that
     * test's setUp runs and before it replaces anything.
     */
    private final MarketSocketService quotes = MarketSocketService.getInstance();
    private final MarketCallBackListener callback = quotes.getCallback();
    private final ConcurrentLinkedQueue<String> queue = quotes.queue;
    private final ArrayList<BlockSort> marketData = quotes.madapterData;
    /** The preferences that outlive a test (their holders are kept from the first app), as they were before it. */
    private final SharedPreferences user = ReflectionHelpers.getField(JYB_User.getInstance(app), "sp");
    private final SharedPreferences preferences = ReflectionHelpers.getField(JPreferences.getInstance(app), "sp");
    /**
     * Copied into a HashMap, so edits made to the preferences during the test don't change this
     * snapshot.
     */
    private final Map<String, ?> userBefore = new HashMap<>(user.getAll());
    private final Map<String, ?> preferencesBefore = new HashMap<>(preferences.getAll());
    /**
     * Restored in tearDown with clear and addAll, so the portfolio keeps the same list objects
     * that other code already holds.
     */
    private final List<String> myStockBefore = new ArrayList<>(PortfolioLogic.getInstance(app).myStock);
    private final List<StockInList> beansBefore = new ArrayList<>(PortfolioLogic.getInstance(app).beans);
    private final String rdsServiceName = ServerManager.rdsServiceName;
    /**
     * The static ConfigLogic singleton is read by reflection. Its context field is saved here and
     * set back in tearDown, because a test may change it.
     */
    private final ConfigLogic config = ReflectionHelpers.getStaticField(ConfigLogic.class, "mConfigLogic");
    private final Context configContext = ReflectionHelpers.getField(config, "context");

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
    }

    @After
    public void tearDown() {
        // The service is closed before its replaced callback, queue and list data are put back.
        quotes.close();
        quotes.setCallback(callback);
        quotes.queue = queue;
        quotes.madapterData = marketData;
        server.stop();
        restore(user, userBefore);
        restore(preferences, preferencesBefore);
        PortfolioLogic.getInstance(app).myStock.clear();
        PortfolioLogic.getInstance(app).myStock.addAll(myStockBefore);
        PortfolioLogic.getInstance(app).beans.clear();
        PortfolioLogic.getInstance(app).beans.addAll(beansBefore);
        ReflectionHelpers.setField(config, "context", configContext);
        ServerManager.rdsServiceName = rdsServiceName;
    }

    @SuppressWarnings("unchecked")
    private static void restore(SharedPreferences preferences, Map<String, ?> all) {
        // clear comes first, so keys added during the test are dropped. Each saved value is then
        // rewritten through the putter matching its runtime type: for example, a Boolean goes
        // through putBoolean, and anything left unmatched falls through to putString.
        SharedPreferences.Editor editor = preferences.edit().clear();
        all.forEach((key, value) -> {
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                editor.putString(key, (String) value);
            }
        });
        // commit writes synchronously, so the restored values are in place before the next test
        // reads them.
        editor.commit();
    }

    /**
     * The watchlist's index row (the Shanghai index and two Hong Kong indexes, getBean type 24) asked from outside
     * China, where the app leaves the A-share index out: the two Hong Kong indexes reach the watchlist.
     */
    @Test
    public void theWatchlistsIndexPageReachesTheScreenWithoutTheAShareIndexLeftOutOutsideChina() {
        // The test relies on an empty country counting as outside China.
        JYB_User.getInstance(app).setString(JYB_User.FLAG_MARKET_COUNTRY, "");
        List<List<SelfMarketIndex>> delivered = new ArrayList<>();
        // Only the fifth argument, the index list, is recorded. Each delivery adds one entry, so
        // the size check below counts deliveries.
        quotes.setCallback((blockSorts, stockInLists, info, market, selfMarketIndexes) -> delivered.add(selfMarketIndexes));
        quotes.queue = new ConcurrentLinkedQueue<>();
        // The queued entry pairs type 24 with its market, and the final check shows that this
        // answer consumes it.
        quotes.queue.offer("24:mkt_self");

        String[] codes = {"B1A0001", "EHSI", "EHSCEI"};
        // A 104-byte head followed by 49 bytes per row: with 3 rows the frame is 104 + 147 = 251
        // bytes.
        ByteBuffer page = body(18014, 104 + codes.length * 49);
        // The short at offset 9 is the row count and must match the number of rows written below.
        page.putInt(2, 0).putShort(9, (short) codes.length).put(11, (byte) 2).putShort(82, (short) 10);
        putText(page, 12, "custom");
        for (int row = 0; row < codes.length; row++) {
            // Rows start at 104, 153 and 202. Each holds its code text and then two floats at
            // offsets 9 and 13 within the row.
            int at = 104 + row * 49;
            putText(page, at, codes[row]);
            page.putFloat(at + 9, 100f).putFloat(at + 13, 101f);
        }
        quotes.receive(page.array());

        assertEquals(1, delivered.size());
        List<String> shown = new ArrayList<>();
        for (SelfMarketIndex index : delivered.get(0)) {
            shown.add(index.getCode());
        }
        // The first code is left out, and the two remaining codes keep their order.
        assertEquals(List.of("EHSI", "EHSCEI"), shown);
        assertTrue(quotes.queue.isEmpty());
    }

    /** The anpan broker list (bin\HKBN3.CSV) sent in two content packets: the brokers of both are kept. */
    @Test
    public void aBrokerListSentInTwoPacketsIsKeptWhole() throws Exception {
        List<AnpanBrokerageEntity> brokersBefore = MoneyBrokerListService.getAnpanBrokerageListBySortCode();
        File saved = new File(MarketSocketService.FilePath, "anpanbroker.csv");
        // A null snapshot means the file did not exist, so the finally block deletes it instead of
        // rewriting it.
        byte[] savedBefore = saved.exists() ? Files.readAllBytes(saved.toPath()) : null;
        try {
            byte[] first = "1001,甲证券,甲證券,甲证券有限公司,A Securities,J,0\n".getBytes(StandardCharsets.UTF_8);
            byte[] second = "1002,乙证券,乙證券,乙证券有限公司,B Securities,Y,1\n".getBytes(StandardCharsets.UTF_8);
            String name = "bin\\HKBN3.CSV";

            // The head frame carries the file name at offset 2 and, at 258, the total size, which
            // is the sum of both parts. Its last byte is 1, while the ending frame below sets it
            // to 0.
            ByteBuffer head = body(10015, 267);
            putText(head, 2, name);
            head.putInt(258, first.length + second.length).putInt(262, 20240102).put(266, (byte) 1);
            quotes.receive(head.array());
            for (byte[] part : List.of(first, second)) {
                // Each content frame carries its own part length at offset 6 and the bytes from
                // offset 10. Sending two parts checks that the second is appended rather than
                // replacing the first.
                ByteBuffer content = body(10016, 10 + part.length);
                content.putInt(6, part.length);
                content.position(10);
                content.put(part);
                quotes.receive(content.array());
            }
            ByteBuffer ending = body(10017, 267);
            putText(ending, 2, name);
            ending.putInt(258, first.length + second.length).putInt(262, 20240102).put(266, (byte) 0);
            quotes.receive(ending.array());

            assertNotNull(MoneyBrokerListService.getAnpanBrokerNameByCode("1001"));
            AnpanBrokerageEntity last = MoneyBrokerListService.getAnpanBrokerNameByCode("1002");
            assertNotNull(last);
            // The second CSV column of the later row becomes the entry's simple name.
            assertEquals("乙证券", last.getSimpleName());
        } finally {
            // A null list from the store is restored as an empty list.
            MoneyBrokerListService.insertAnpanBrokerList(brokersBefore == null ? new ArrayList<>() : new ArrayList<>(brokersBefore));
            if (savedBefore != null) {
                Files.write(saved.toPath(), savedBefore);
            } else {
                saved.delete();
            }
        }
    }

    /**
     * The quote server says the account logged in elsewhere (11084), on the socket's reader thread: the person is
     * told, and the thread goes on to the next message.
     */
    @Test
    public void aKickOutLeavesTheSocketThreadFreeAndTellsThePerson() throws Exception {
        // Threads that existed beforehand are excluded, so the await below waits only on threads
        // this test starts.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // receive runs on its own named thread so that join can tell whether it blocks. The name
        // does not match "Thread-\d+", so the later await does not wait on this thread.
        Thread reader = new Thread(() -> quotes.receive(body(11084, 6).array()), "quote-socket-reader");
        reader.start();
        // The join is bounded at ten seconds, so a held thread fails the next assertion instead of
        // hanging the test.
        reader.join(10000);

        assertFalse("the reader thread is held", reader.isAlive());
        // Running the main looper's queued work shows the toast posted from the reader thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.login_remind_market), ShadowToast.getTextOfLatestToast());
        // The anonymous log-in that follows runs on its own thread, and the speed test it starts
        // (ConfigLogic.screenAddress) on WorkManager's: with no quote-server list saved, the work names the
        // quote server "auto" (ServerManager.rdsServiceName) and saves the local address last. Both end before
        // the next test.
        String local = ServerManager.getInstance(app).getRdsLocalServeraddress();
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> !before.contains(thread) && thread.getName().matches("Thread-\\d+")));
        await(() -> local.equals(ServerManager.getRdsRealOrDelayAdress(app)));
    }

    /**
     * A connection made in synchronous mode, whose requests are sent and answered in turn: once its thread has found
     * nothing queued and ended, the connection is still open, and a request sent on it gets its answer.
     */
    @Test
    public void aSynchronousConnectionStaysOpenForTheRequestsSentOnIt() throws Exception {
        server.answerSocket(11082, frame(11083, new byte[8]));
        // Every callback is empty: the test checks only the connection state and the synchronous
        // answer.
        MarketSocketConn.SocketResponse answers = new MarketSocketConn.SocketResponse() {
            @Override
            public void receiveFailed(String message) {
            }

            @Override
            public void connectFailed(String message) {
            }

            @Override
            public void receive(byte[] protocol) {
            }

            @Override
            public void clearQueue() {
            }

            @Override
            public void onDataClear() {
            }
        };
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        MarketSocketConn conn = new MarketSocketConn(MarketSocketConn.RS_TYPE_SYNCHRONIZATION, "127.0.0.1", StandInServer.SOCKET_PORT, answers);
        try {
            // This waits until the connection's own thread has ended, so the isConnected check
            // happens after it.
            await(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(thread -> !before.contains(thread) && thread.getName().matches("Thread-\\d+")));

            assertTrue(conn.isConnected());
            byte[] answer = conn.sendAndReceive(frame(11082, new byte[4]));
            assertNotNull(answer);
            // The frame's first little-endian short is its type.
            assertEquals(11083, ByteBuffer.wrap(answer).order(ByteOrder.LITTLE_ENDIAN).getShort(0));
        } finally {
            // closeAll runs in finally, so a failed assertion still closes the socket.
            conn.closeAll();
        }
    }

    /**
     * Two listed quote servers answer the speed test alike (a tie) and a third can't be reached: the app keeps one
     * that answered, and logs into it.
     */
    @Test
    public void theSpeedTestKeepsAServerThatAnsweredWhenTwoTieAndOneIsDown() throws Exception {
        server.answerSocket(19001, frame(19001, new byte[0]));
        // The 19002 answer carries three ints, at offsets 2, 6 and 10 of its 14-byte body.
        server.answerSocket(19002, frame(19003, ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(2, 5).putInt(6, 40).putInt(10, 90).array()));
        server.answerSocket(11082, frame(11083, new byte[8]));
        int closed;
        // Binding port 0 picks a free port, and try-with-resources closes it again, so nothing
        // listens there and the third server refuses connections.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        List<String> answering = List.of("127.0.0.1:" + StandInServer.SOCKET_PORT, "localhost:" + StandInServer.SOCKET_PORT);
        ArrayList<ResponseServersDomain.RdstcpServerBean> list = new ArrayList<>();
        for (String address : List.of(answering.get(0), answering.get(1), "127.0.0.1:" + closed)) {
            ResponseServersDomain.RdstcpServerBean quoteServer = new ResponseServersDomain.RdstcpServerBean();
            quoteServer.setIp(address);
            // The names come from the list size before each add: HK1, HK2, HK3.
            quoteServer.setName("HK" + (list.size() + 1));
            quoteServer.setDelayType(0);
            list.add(quoteServer);
        }
        // The three-server list is saved before the service starts.
        ServerManager.setRdsRealOrDelayAdressList(app, list);

        // The service is created and then given one start command with flags 0 and start id 1.
        Robolectric.buildService(MarketSpeedService.class).create().startCommand(0, 1);

        await(quotes::isLogined);
        // The chosen address is the failure message, so a wrong pick shows which server was kept.
        assertTrue(ServerManager.getRdsRealOrDelayAdress(app), answering.contains(ServerManager.getRdsRealOrDelayAdress(app)));
    }
}
