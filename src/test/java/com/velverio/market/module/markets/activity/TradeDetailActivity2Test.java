package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.rds;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.markets.teletext.QuoteSocket.body;
import static com.velverio.market.module.markets.teletext.QuoteSocket.frame;
import static com.velverio.market.module.markets.teletext.QuoteSocket.putText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.velverio.market.R;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TradeDetailActivity2Test {
    @Rule
    public final QuoteServer quotes = new QuoteServer(true);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    @Test
    public void listsTheStocksTradesTickByTickUnderItsQuote() throws Exception {
        server.answerSocket(19100, rds("{\"pkgtype\":\"tk\",\"verify\":\"v\",\"stext\":{\"result\":1,\"msg\":\"\",\"data\":{\"tk\":["
                + "[\"93005\",\"10.5\",\"2000\",\"0\",\"U\",\"0\",\"12\"],[\"93000\",\"10.4\",\"1000\",\"1\",\"D\",\"0\",\"11\"]]}}}"));
        ItemBaseInfo stock = new ItemBaseInfo("E00700", "Tencent", "S");
        // With 10 as the previous close, 10.5 is (10.5 − 10) / 10 = 5% up, which is the +5.00%
        // checked below.
        stock.m_zxj = 10.5f;
        stock.m_prevclose = 10f;
        // As the stock page's trade list opens it.
        Activity page = Robolectric.setupActivity(Activity.class);
        TradeDetailActivity2.startActivity(page, stock, 10f, 0);
        TradeDetailActivity2 shown = quotes.start(TradeDetailActivity2.class, shadowOf(page).getNextStartedActivity());

        await(() -> texts(shown.findViewById(R.id.recycler_view)).size() >= 6);

        assertEquals("Tencent", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+5.00%", ((TextView) shown.findViewById(R.id.tv_zdp)).getText().toString());
        List<String> ticks = texts(shown.findViewById(R.id.recycler_view));
        // Prices are shown with three decimals, so 10.5 reads as 10.500.
        assertTrue(ticks.toString(), ticks.contains("09:30U") && ticks.contains("10.500") && ticks.contains("10.400"));
        assertTrue(server.requests().contains("SOCKET 19100"));
    }

    @Test
    public void aTradeThatTheLiveChannelPushesJoinsTheList() throws Exception {
        server.answerSocket(19100, rds("{\"pkgtype\":\"tk\",\"verify\":\"v\",\"stext\":{\"result\":1,\"msg\":\"\",\"data\":{\"tk\":["
                + "[\"93000\",\"10.4\",\"1000\",\"1\",\"D\",\"0\",\"11\"]]}}}"));
        // The stock's channel (11005) pushes a trade (11040): 09:31:00, in 2-second steps, at 10.6.
        ByteBuffer tick = body(11040, 37);
        putText(tick, 8, "E00700");
        // Nine hours are 9 × 1800 two-second steps and 31 minutes are 31 × 30, so the short holds
        // 16200 + 930 = 17130.
        tick.putShort(6, (short) (9 * 1800 + 31 * 30));
        tick.put(19, (byte) 'U');
        tick.putFloat(20, 10.6f);
        tick.putInt(24, 3000);
        server.answerSocket(11005, frame(tick.array()));
        ItemBaseInfo stock = new ItemBaseInfo("E00700", "Tencent", "S");
        // The start price of 10.4 differs from the pushed 10.6, so the tv_xj check below shows
        // that the push updated the price.
        stock.m_zxj = 10.4f;
        stock.m_prevclose = 10f;
        Activity page = Robolectric.setupActivity(Activity.class);
        TradeDetailActivity2.startActivity(page, stock, 10f, 0);
        TradeDetailActivity2 shown = quotes.start(TradeDetailActivity2.class, shadowOf(page).getNextStartedActivity());

        // 10.600 can only come from the pushed trade, because the listed trade is at 10.4.
        await(() -> texts(shown.findViewById(R.id.recycler_view)).contains("10.600"));

        assertTrue(texts(shown.findViewById(R.id.recycler_view)).contains("09:31U"));
        assertEquals("10.600", ((TextView) shown.findViewById(R.id.tv_xj)).getText().toString());
    }
}
