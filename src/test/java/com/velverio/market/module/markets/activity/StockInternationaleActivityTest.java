/*
 * Checks the list of a global forex block. It is opened from the main tab with a block request of
 * type 3, market mkt_glob, code forex and asc 0. The screen posts that code and sort order to
 * ExRateList and lists each rate's name, price and change. Each test registers the ExRateList
 * answer before calling open, because the screen requests on start. The tests cover a full list, a
 * rate whose price is empty and a failed first load.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockInternationaleActivityTest {
    /**
     * The endpoint the screen posts to; each test answers it and filters on it.
     */
    private static final String PATH = "/jybapp/price/ExRateList";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the intent through intentMe on a started main tab, then starts the screen from the
     * intent the tab recorded.
     */
    private StockInternationaleActivity open() {
        // As the global markets list's "more" opens a block (type 3, the block's code).
        RequestBlockSortInfo req = new RequestBlockSortInfo();
        req.m_blockType = 3;
        req.m_market = "mkt_glob";
        req.m_code = "forex";
        // Sent as the string "0" in the request body, as the check on the body shows.
        req.m_asc = 0;
        Activity tab = quotes.start(MainTabActivity.class, null);
        StockInternationaleActivity.intentMe(tab, "Exchange rates", req, "MarketHotPlateAdapter", "forex");
        return quotes.start(StockInternationaleActivity.class, shadowOf(tab).getNextStartedActivity());
    }

    /** Every row shows its name beside its price and change, not only the last. */
    @Test
    public void listsTheRatesOfTheBlock() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":[{\"code\":\"hkUSD.forex\",\"name\":\"USD\",\"type\":\"forex\","
                + "\"xj\":\"7.801\",\"zdf\":\"-0.07\",\"flag\":\"0\"},{\"code\":\"hkEUR.forex\",\"name\":\"EUR\","
                + "\"type\":\"forex\",\"xj\":\"8.512\",\"zdf\":\"0.12\",\"flag\":\"0\"}]}");
        StockInternationaleActivity screen = open();

        // The second row's 8.512 is shown as 8.5120, so seeing it means the last row has been
        // drawn.
        await(() -> texts(screen.findViewById(R.id.cv_ptr)).contains("8.5120"));
        // On failure the message shows the whole list of shown texts.
        assertTrue(texts(screen.findViewById(R.id.cv_ptr)).toString(), texts(screen.findViewById(R.id.cv_ptr)).containsAll(List.of("USD", "EUR")));

        String sent = server.requests().stream().filter(r -> r.startsWith("POST " + PATH)).findFirst().get();
        // The body must end with the block code and asc taken from the request built in open.
        assertTrue(sent, sent.endsWith("{\"code\":\"forex\",\"asc\":\"0\"}"));
        List<String> shown = texts(screen.findViewById(R.id.cv_ptr));
        // The first row's 7.801 is padded to 7.8010 and its -0.07 gains a percent sign.
        assertTrue(shown.toString(), shown.contains("7.8010") && shown.contains("-0.07%"));
    }

    /** A rate sent without a latest price shows dashes in its price cell; the list still shows every rate. */
    @Test
    public void aRateWithoutAPriceShowsDashes() throws Exception {
        // The first rate's price is an empty string; the second is complete.
        server.answer(PATH, "{\"result\":1,\"data\":[{\"code\":\"hkUSD.forex\",\"name\":\"USD\",\"type\":\"forex\","
                + "\"xj\":\"\",\"zdf\":\"-0.07\",\"flag\":\"0\"},{\"code\":\"hkEUR.forex\",\"name\":\"EUR\","
                + "\"type\":\"forex\",\"xj\":\"8.512\",\"zdf\":\"0.12\",\"flag\":\"0\"}]}");
        StockInternationaleActivity screen = open();

        // Waits for the complete row so the list has loaded before the dashes are checked.
        await(() -> texts(screen.findViewById(R.id.cv_ptr)).contains("8.5120"));
        List<String> shown = texts(screen.findViewById(R.id.cv_ptr));
        // The dashes stand in the first row's price cell, and its change still shows as -0.07%.
        assertTrue(shown.toString(), shown.containsAll(List.of("USD", "EUR", "--", "-0.07%")));
    }

    @Test
    public void aFailedFirstLoadShowsTheFailureView() throws Exception {
        // A negative result with a message makes the first load fail.
        server.answer(PATH, "{\"result\":-2,\"msg\":\"busy\"}");
        StockInternationaleActivity screen = open();

        // Checks for null first, so a poll before the view exists retries instead of throwing.
        await(() -> screen.findViewById(R.id.iv_fail) != null && screen.findViewById(R.id.iv_fail).getVisibility() == View.VISIBLE);
        // The empty-list view stays gone, so the failure is not shown as an empty list.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_blank).getVisibility());
    }
}
