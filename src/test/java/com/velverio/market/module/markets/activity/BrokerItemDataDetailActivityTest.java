/*
 * Checks the broker-holdings detail screen against canned answers for one path. A successful
 * answer must list the brokers with non-zero holdings, largest first, and a failed answer must
 * show the empty view. Each test registers its answer before opening the screen, because the
 * screen sends its request as it starts. It then waits with await until the list or the empty view
 * reflects the answer.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velverio.market.R;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BrokerItemDataDetailActivityTest {
    /**
     * The only endpoint these tests answer, and the key both for the canned answers and for the
     * request check.
     */
    private static final String PATH = "/jybapp/F10Service/GetBrokerItemData";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    /**
     * The stock code is the only extra, and the first test expects it back in the request body.
     */
    private BrokerItemDataDetailActivity open() {
        // As the stock page's broker holdings strip opens it.
        Intent intent = new Intent().putExtra("stockCode", "00700");
        return quotes.start(BrokerItemDataDetailActivity.class, intent);
    }

    @Test
    public void listsTheBrokersHoldingTheStockLargestFirstWithoutEmptyHoldings() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":{\"code\":\"00700\",\"date\":\"2020-01-02\",\"list\":["
                + "[\"Small Broker\",\"2020-01-02\",\"100\",\"1.5\"],[\"Big Broker\",\"2020-01-02\",\"900\",\"12.5\"],[\"No Shares\",\"2020-01-02\",\"0\",\"0\"]]}}");
        BrokerItemDataDetailActivity screen = open();

        // Four texts means two rows of name and percentage. The row with holdings of 0 is dropped,
        // so waiting for 4 rather than 6 also checks that filter.
        await(() -> texts(screen.findViewById(R.id.recyclerView)).size() == 4);

        assertTrue(server.requests().get(0).endsWith("{\"code\":\"00700\",\"ordertype\":\"50\",\"lang\":\"chs\"}"));
        // Big Broker (900, 12.5) must come before Small Broker (100, 1.5) even though the answer
        // listed it second, so this checks the sort.
        assertEquals(Arrays.asList("Big Broker", "12.5%", "Small Broker", "1.5%"), texts(screen.findViewById(R.id.recyclerView)));
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.tvBrokerTips)).getText().toString().endsWith("2020-01-02)"));
        assertEquals(View.GONE, screen.findViewById(R.id.rlEmpty).getVisibility());
    }

    @Test
    public void aFailedAnswerShowsTheEmptyView() throws Exception {
        server.answer(PATH, "{\"result\":0,\"msg\":\"no data\"}");
        BrokerItemDataDetailActivity screen = open();

        // Requiring the single request as well as the visible empty view ties the check to the
        // answer having come back.
        await(() -> server.requests().size() == 1 && screen.findViewById(R.id.rlEmpty).getVisibility() == View.VISIBLE);
        assertTrue(texts(screen.findViewById(R.id.recyclerView)).isEmpty());
    }
}
