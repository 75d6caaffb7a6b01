package com.velverio.market.module.markets.stock;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.service.stockSocket.StockSocketManager;

import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.velverio.market.module.markets.teletext.QuoteSocket;

import standin.StandInServer;

/** The stock page's order book (TenLevelBaoJiaAdapter over StockBaojiaViewHolder), filled from the socket's quote. */
@RunWith(RobolectricTestRunner.class)
public class StockOrderBookTest {

    private StandInServer server;
    private ActivityController<StockDetailsViewPagerActivity> page;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        QuoteSocket.logIn(server);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        StockSocketManager.getInstance(null).closeSocket();
        server.stop();
    }

    /** A five-level quote (15007): code at 47, prices from 91, then buy prices, buy volumes, sell prices, sell volumes from 119. */
    private static byte[] quote() {
        ByteBuffer b = QuoteSocket.body(15007, 260);
        QuoteSocket.putText(b, 47, StockPage.CODE);
        b.put(90, (byte) 3);
        b.putFloat(91, 300f).putFloat(107, 305.2f);
        for (int i = 0; i < 5; i++) {
            b.putFloat(119 + 4 * i, 305.0f - i * 0.2f).putFloat(139 + 4 * i, 1000 + i);
            b.putFloat(159 + 4 * i, 305.2f + i * 0.2f).putFloat(179 + 4 * i, 2000 + i);
        }
        return QuoteSocket.frame(b.array());
    }

    @Test
    public void theBookShowsTheBestBidAndAskOfTheQuote() throws Exception {
        server.answerSocket(15006, quote());
        StockDetailsViewPagerActivity screen = (page = StockPage.open(StockViewUtil.STOCK_STYLE_STOCKMAIN)).get();
        RecyclerView sections = screen.findViewById(R.id.recycler_view);

        await(() -> {
            sections.scrollToPosition(1);
            View book = book(sections);
            return book != null && ((TextView) book.findViewById(R.id.tv_buy_price_1)).getText().toString().equals("305.000");
        });
        assertEquals("305.200", ((TextView) book(sections).findViewById(R.id.tv_sell_price_1)).getText().toString());
    }

    /** The book's row of the page (the chart's trade list above it has price rows of the same ids). */
    private static View book(RecyclerView sections) {
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i).findViewById(R.id.text_baojia_level) != null) {
                return sections.getChildAt(i);
            }
        }
        return null;
    }
}
