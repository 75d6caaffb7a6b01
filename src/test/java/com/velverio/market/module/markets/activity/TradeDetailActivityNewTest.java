/*
 * Tests that the trade detail screen, opened on its second tab, shows the volume traded at each
 * price. Socket 19100 answers with two rds packages back to back, a tick list and then an
 * ItemPriceStatisticsData package. The screen starts through its static startActivity, and the
 * test checks which tab is current and that both listed prices appear.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.rds;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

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
public class TradeDetailActivityNewTest {
    @Rule
    public final QuoteServer quotes = new QuoteServer(true);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    @Test
    public void thePriceTabShowsTheVolumeTradedAtEachPrice() throws Exception {
        byte[] ticks = rds("{\"pkgtype\":\"tk\",\"verify\":\"v\",\"stext\":{\"result\":1,\"data\":{\"tk\":["
                + "[\"93005\",\"10.5\",\"2000\",\"0\",\"U\",\"0\",\"12\"]]}}}");
        // The statistics list holds two prices, 10.5 and 10.4, which the tab is expected to show.
        byte[] prices = rds("{\"pkgtype\":\"ItemPriceStatisticsData\",\"verify\":\"v\",\"stext\":{\"result\":1,\"data\":{"
                + "\"info\":{\"cjlwp\":\"3000\",\"cjlnp\":\"1000\",\"cjlzxp\":\"0\"},\"list\":[[\"10.5\",\"3000\",\"0\",\"0\"],[\"10.4\",\"0\",\"1000\",\"0\"]]}}}");
        // Both packages are joined into one byte array, so a single socket answer carries the
        // ticks and then the statistics.
        server.answerSocket(19100, ByteBuffer.allocate(ticks.length + prices.length).put(ticks).put(prices).array());
        ItemBaseInfo stock = new ItemBaseInfo("E00700", "Tencent", "S");
        stock.m_zxj = 10.5f;
        stock.m_prevclose = 10f;
        // As the stock page's price-distribution strip opens it, on its second tab.
        Activity page = Robolectric.setupActivity(Activity.class);
        TradeDetailActivityNew.startActivity(page, stock, 10f, 0, 1);
        TradeDetailActivityNew shown = quotes.start(TradeDetailActivityNew.class, shadowOf(page).getNextStartedActivity());

        ViewPager tabs = shown.findViewById(R.id.trade_detail_viewpager);
        // The tab is checked right after the screen starts, before any waiting for data, so it
        // comes from the intent and not from an answer.
        assertEquals(1, tabs.getCurrentItem());
        // 10.4 is in the price statistics but not in the tick list, so seeing it shows that the
        // statistics package was read.
        await(() -> texts(tabs).contains("10.4"));
        List<String> rows = texts(tabs);
        assertTrue(rows.toString(), rows.contains("10.5"));
    }
}
