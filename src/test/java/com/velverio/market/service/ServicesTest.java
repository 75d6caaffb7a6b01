package com.velverio.market.service;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.lzy.okgo.OkGo;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSSocketParser;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.velverio.market.service.updateService.DownloadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** The market module's services as the screens use them: new-stock pages, quote-socket connect and pushes, the update download. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private Set<String> keptAnswers;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        keptAnswers = new HashSet<>(OkGo.getInstance().getCache().keySet());
    }

    @After
    public void tearDown() {
        OkGo.getInstance().getCache().keySet().retainAll(keptAnswers);
        server.stop();
    }

    /** The new-stock home page's callback (NewStockFragment's kind): the first names of each page it is handed, in turn. */
    static class Pages extends BaseCacheCallBack<ResponseNewStockHomePage> {
        final List<String> shown = new CopyOnWriteArrayList<>();

        @Override
        public void onFinish(ResponseNewStockHomePage page) {
            shown.add(page.getData().getApplystocks().get(0).getName());
        }

        @Override
        public void onFailure(String msg) {
            shown.add("failed");
        }
    }

    @Test
    public void theNewStockHomePageOfAnotherMarketDoesNotFirstShowTheKeptPageOfTheMarketBefore() throws Exception {
        server.answer("/jybapp/F10Service/NewStocksHome", "{\"result\":1,\"data\":{\"applystocks\":[{\"name\":\"HK issue\"}]}}");
        Pages hk = new Pages();
        NewStockService.getInstance().getNewStockHomePageCache(AccountUtils.getRequestSmart(), "mkt_hk", 3, hk);
        await(() -> hk.shown.size() == 1);

        server.answer("/jybapp/F10Service/NewStocksHome", "{\"result\":1,\"data\":{\"applystocks\":[{\"name\":\"US issue\"}]}}");
        Pages us = new Pages();
        NewStockService.getInstance().getNewStockHomePageCache(AccountUtils.getRequestSmart(), "mkt_us", 3, us);
        await(() -> us.shown.contains("US issue"));

        assertEquals("HK issue", hk.shown.get(0));
        assertEquals("US issue", us.shown.get(0));
    }

    /** What the quote header of a stock hears of its after-hours quote. */
    public static class Quotes {
        final List<ItemReport> heard = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onQuote(StockInfoSocketReceiveEvent event) {
            heard.add(event.itemReport);
        }
    }

    @Test
    public void anAfterHoursQuoteOfAStockWithNoPriceYetGivesItsChangeAsUnknown() {
        byte[] code = new byte[11];
        byte[] name = "USZZAH".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, code, 0, name.length);
        // The quote server's after-hours frame (11070) as the socket hands it on: type, date, time, code, two flags,
        // the price 150, its change 2.5 and 1.69 %, volume, amount, average price.
        byte[] body = ByteBuffer.allocate(47).order(ByteOrder.LITTLE_ENDIAN).putShort((short) StockSocketManager.RESPONSE_US_AFTER_HOURS)
                .putInt(20240105).putInt(163000).put(code).put((byte) 1).put((byte) 0)
                .putFloat(150f).putFloat(2.5f).putFloat(1.69f).putFloat(1000f).putFloat(150000f).putFloat(149.5f).array();
        Quotes quotes = new Quotes();
        EventBus.getDefault().register(quotes);
        try {
            StockSocketManager.getInstance(app).parseProtocolType(body, "");
        } finally {
            EventBus.getDefault().unregister(quotes);
        }

        assertEquals(1, quotes.heard.size());
        ItemReport report = quotes.heard.get(0);
        assertEquals(150f, report.usAfterPrice, 0f);
        // Shown as "--" by the US quote header (ReportViewHolderUS), not as an endless or made-up change.
        assertTrue("change % " + report.usAfterZdf, Double.isNaN(report.usAfterZdf));
        assertTrue("change " + report.usAfterZd, Double.isNaN(report.usAfterZd));
    }

    @Test
    public void aStocksLimitPricesKeepTheirDecimals() {
        byte[] code = new byte[11];
        byte[] name = "EZZLIMIT".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, code, 0, name.length);
        // The quote server's answer to the common stock request (11099) as the socket hands it on: type, 8 bytes,
        // the code, 394 bytes, then the limit-down and limit-up prices scaled by 1000 (9.876 and 12.345).
        ByteBuffer body = ByteBuffer.allocate(423).order(ByteOrder.LITTLE_ENDIAN).putShort(0, (short) StockSocketManager.PUST_TYPE_RDS_STOCK_COMM_RESPONSE)
                .putInt(415, 9876).putInt(419, 12345);
        body.position(10);
        body.put(code);
        Quotes quotes = new Quotes();
        EventBus.getDefault().register(quotes);
        try {
            StockSocketManager.getInstance(app).parseProtocolType(body.array(), "");
        } finally {
            EventBus.getDefault().unregister(quotes);
        }

        assertEquals(1, quotes.heard.size());
        // The in-line warrant's quote header (ReportViewHolderJNZ) shows them as its upper and lower limits.
        assertEquals(12.345f, quotes.heard.get(0).limited_price_up, 0.0001f);
        assertEquals(9.876f, quotes.heard.get(0).limited_price_down, 0.0001f);
    }

    /** An answer of the quote server's JSON service (19101) as the socket hands it on: type, a 6-byte head saying JSON, the text. */
    private static StockSocketByteEvent rds(String json) {
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer body = ByteBuffer.allocate(8 + text.length).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 19101).put((byte) 1);
        body.position(8);
        body.put(text);
        return new StockSocketByteEvent(body.array(), 19101);
    }

    /**
     * The five-day time-share chart of a futures contract (type F, as its static answer leaves the chart's stock): the
     * page of minute bars that completes the five dates asks for two more pages before the chart is drawn, where a
     * stock's asks for one (needLoadMoreDays 1 of 2, not 2).
     */
    @Test
    public void aFuturesFiveDayChartAsksForTwoMorePagesOnceItsFiveDatesAreIn() throws Exception {
        RDSSocketParser parser = RDSSocketParser.getInstance();
        Object days = ReflectionHelpers.getField(parser, "nDaysResponseReportAndOL");
        Object chartBefore = ReflectionHelpers.getField(parser, "mReportAndOLCache");
        Object pageBefore = ReflectionHelpers.getField(parser, "responseReportAndKLineTemp");
        int loadMore = RDSSocketParser.needLoadMoreDays;
        boolean over = RDSSocketParser.isOver;
        List<String> pages = new ArrayList<>(RDSSocketParser.fiveDayUuid);
        try {
            ResponseReportAndOL chart = new ResponseReportAndOL();
            chart.m_itemBaseInfo.m_type = "F";
            chart.m_report.stockCode = "EHIFC";
            Handler screen = new Handler(Looper.getMainLooper());
            parser.parseRDSData(rds("{\"pkgtype\":\"ItemTimeSharing\",\"verify\":\"today\",\"stext\":{\"result\":1,\"msg\":\"\","
                    + "\"data\":{\"date\":\"20240105\",\"ts\":[[915,1200],[1300,1630]],\"list\":[]}}}"), 0, chart, new ResponseReportAndKLine(), screen, "EHIFC");
            RDSSocketParser.needLoadMoreDays = 0;
            RDSSocketParser.isOver = false;
            RDSSocketParser.fiveDayUuid.add("five days");

            StringBuilder bars = new StringBuilder();
            for (int day = 1; day <= 5; day++) {
                bars.append(day == 1 ? "" : ",").append("[").append(20240100 + day).append(",930,100,101,99,100,10,1000]");
            }
            parser.parseRDSData(rds("{\"pkgtype\":\"MinuteKLine\",\"verify\":\"five days\",\"stext\":{\"result\":1,\"msg\":\"\","
                    + "\"data\":{\"list\":[" + bars + "]}}}"), 0, chart, new ResponseReportAndKLine(), screen, "EHIFC");

            assertEquals(1, RDSSocketParser.needLoadMoreDays);
        } finally {
            ReflectionHelpers.setField(parser, "nDaysResponseReportAndOL", days);
            ReflectionHelpers.setField(parser, "mReportAndOLCache", chartBefore);
            ReflectionHelpers.setField(parser, "responseReportAndKLineTemp", pageBefore);
            RDSSocketParser.needLoadMoreDays = loadMore;
            RDSSocketParser.isOver = over;
            RDSSocketParser.fiveDayUuid.clear();
            RDSSocketParser.fiveDayUuid.addAll(pages);
        }
    }

    @Test
    public void aQuoteConnectWithNoQuoteServerChosenYetTellsTheScreenItFailed() throws Exception {
        ServerManager servers = ServerManager.getInstance(app);
        String real = servers.getString(ServerManager.RDS_SERVERADDRESS, "");
        String delayed = servers.getString(ServerManager.RDS_DELAY_SERVERADDRESS, "");
        servers.setString(ServerManager.RDS_SERVERADDRESS, "");
        servers.setString(ServerManager.RDS_DELAY_SERVERADDRESS, "");
        AtomicReference<Boolean> told = new AtomicReference<>();
        try {
            // As the warrant and CBBC lists connect before asking, and close their loading dialog when told it failed.
            StockSocketManager.getInstance(app).connect(connected -> told.set(connected));
            await(() -> told.get() != null);
        } finally {
            servers.setString(ServerManager.RDS_SERVERADDRESS, real);
            servers.setString(ServerManager.RDS_DELAY_SERVERADDRESS, delayed);
        }
        assertFalse(told.get());
    }

    @Test
    public void anUpdateDownloadThatFailsTakesDownItsDownloadingNotification() throws Exception {
        // Nothing is answered for the package: the server says 404.
        Intent intent = new Intent().putExtra("download_url", "http://127.0.0.1:18090/app/update-9.9.apk").putExtra("title", "9.9");
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().get();
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(intent);
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        binder.start();
        assertNotNull(shadowOf(notices).getNotification(0));

        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /app/update-9.9.apk")) && shadowOf(notices).getNotification(0) == null);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
