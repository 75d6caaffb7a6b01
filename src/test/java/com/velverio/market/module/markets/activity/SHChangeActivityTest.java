/*
 * Opens SHChangeActivity through MarketActivityStartUtils for a stock code and checks the
 * shareholder-change list it fills from the transaction-details endpoint. The tests cover the
 * request body, the texts of a row, the message for an empty first page, and the code used on
 * refresh. The last test shows that a second screen for another stock does not change the code the
 * first screen refreshes with.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SHChangeActivityTest {
    /**
     * The endpoint each test answers; requests to it are checked by the JSON body they end with.
     */
    private static final String PATH = "/jybapp/price/stock/gettransactiondetails";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    private SHChangeActivity open() {
        Activity from = Robolectric.setupActivity(Activity.class);
        MarketActivityStartUtils.startSHChangeActivity(from, "00700");
        return quotes.start(SHChangeActivity.class, shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void listsTheHoldersWhoseHoldingsChanged() throws Exception {
        // One holder row. The screen shows the classification and the amount as one text and the
        // date as the next one.
        server.answer(PATH, "{\"result\":1,\"data\":{\"list\":[{\"name\":\"Holder A\",\"classification\":\"增持\","
                + "\"amount\":\"1000\",\"date\":\"2020-01-02\"}]}}");
        SHChangeActivity screen = open();

        await(() -> texts(screen.findViewById(R.id.base_ptr)).contains("Holder A"));

        // The first page is requested with start 1 and count 20 for the code the screen was opened
        // with.
        assertTrue(server.requests().get(0).endsWith("{\"code\":\"00700\",\"start\":\"1\",\"count\":\"20\"}"));
        java.util.List<String> shown = texts(screen.findViewById(R.id.base_ptr));
        // Texts are collected in view order, so the name is followed by the combined
        // classification and amount, then by the date.
        assertEquals("增持 1000", shown.get(shown.indexOf("Holder A") + 1));
        assertEquals("2020-01-02", shown.get(shown.indexOf("Holder A") + 2));
    }

    @Test
    public void anEmptyFirstPageSaysThereAreNoChanges() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":{\"list\":[]}}");
        SHChangeActivity screen = open();

        // An empty list on the first page shows the no-data string inside the pull-to-refresh
        // area.
        await(() -> texts(screen.findViewById(R.id.base_ptr)).contains(screen.getString(R.string.no_data_of_gu_dong_yi_dong)));
    }

    @Test
    public void aScreenOpenedOverAnotherStocksAsksAgainForItsOwnStock() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":{\"list\":[]}}");
        SHChangeActivity first = open();
        await(() -> server.requests().size() == 1);
        Activity from = Robolectric.setupActivity(Activity.class);
        MarketActivityStartUtils.startSHChangeActivity(from, "00005");
        // setup followed by pause, stop and destroy runs the second screen's whole lifecycle; its
        // load is the second request.
        Robolectric.buildActivity(SHChangeActivity.class, shadowOf(from).getNextStartedActivity()).setup().pause().stop().destroy();
        await(() -> server.requests().size() == 2);

        // back on the first screen, the user pulls the list down
        first.pullToRefresh(null);
        await(() -> server.requests().size() == 3);
        // The third request, the first screen's refresh, still carries that screen's own code and
        // starts again at page 1.
        assertTrue(server.requests().get(2), server.requests().get(2).endsWith("{\"code\":\"00700\",\"start\":\"1\",\"count\":\"20\"}"));
    }
}
