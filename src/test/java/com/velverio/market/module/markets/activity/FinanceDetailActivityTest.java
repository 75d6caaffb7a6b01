/*
 * Checks the financial statement screen opened through
 * MarketActivityStartUtils.startFinaceDetailActivity. The screen must send the given code, show
 * each row's name and values, show the report tabs for E00700 and hide them for A600000, and show
 * the no-data text for an empty statement. The third test opens and destroys a second statement
 * screen in between. It then clicks the first screen's annual tab and requires the resulting
 * request to carry the first screen's own code.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FinanceDetailActivityTest {
    private static final String PATH = "/jybapp/F10Service/FinanceDetail";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    /**
     * Goes through the app's start helper and hands the Intent it fired to quotes.start, so the
     * screen sees just the extras the helper sets.
     */
    private FinanceDetailActivity open(String code) {
        // As the F10 finance list's "more" opens one statement (group 2, the income statement).
        Activity f10 = Robolectric.setupActivity(Activity.class);
        MarketActivityStartUtils.startFinaceDetailActivity(f10, "Tencent", code, "2", "Income");
        return quotes.start(FinanceDetailActivity.class, shadowOf(f10).getNextStartedActivity());
    }

    @Test
    public void showsTheStatementOfTheStockRowByRow() throws Exception {
        // Each row carries a name in name1 and its values in name2; here there are two rows with
        // two values each.
        server.answer(PATH, "{\"result\":1,\"data\":[{\"name1\":\"Revenue\",\"name2\":[\"100\",\"90\"]},"
                + "{\"name1\":\"Profit\",\"name2\":[\"30\",\"25\"]}]}");
        FinanceDetailActivity screen = open("E00700");

        // Waiting for the last row's name means the whole list has been bound before it is read.
        await(() -> texts(screen.findViewById(R.id.single_framelayout)).contains("Profit"));

        // The title joins the name and the code with its E dropped and .HK added, so E00700 is
        // shown as 00700.HK.
        assertTrue(((TextView) screen.findViewById(R.id.cw_title)).getText().toString().startsWith("Tencent(00700.HK)-"));
        assertTrue(server.requests().get(0), server.requests().get(0).contains("\"code\":\"E00700\""));
        List<String> shown = texts(screen.findViewById(R.id.single_framelayout));
        // Checks a name, a first-row value and the last row's last value, 25, so that both rows
        // and both columns reach the screen.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Revenue", "100", "25")));
        // A Hong Kong stock's statements come as all, annual and interim reports.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_tabindicator).getVisibility());
    }

    @Test
    public void anAShareHasNoReportTabsAndAnEmptyStatementSaysSo() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":[]}");
        FinanceDetailActivity screen = open("A600000");

        // This is checked before any waiting, so the tab visibility must already be set when the
        // screen has started, not after the answer.
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_tabindicator).getVisibility());
        String none = com.evdevan.comm.utils.language.LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4;
        // An empty data array must produce the shared no-data text inside the content frame.
        await(() -> texts(screen.findViewById(R.id.single_framelayout)).contains(none));
    }

    @Test
    public void aStatementOpenedOverAnotherStocksShowsItsOwnStockInItsReportTabs() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":[]}");
        FinanceDetailActivity first = open("E00700");
        // Waiting for the first request keeps the second screen's request from being counted as
        // the first one.
        await(() -> server.requests().size() == 1);
        Activity f10 = Robolectric.setupActivity(Activity.class);
        MarketActivityStartUtils.startFinaceDetailActivity(f10, "HSBC", "E00005", "2", "Income");
        // The second screen runs through its whole lifecycle to destroy, as if it were opened over
        // the first and closed; its one request brings the count to 2.
        Robolectric.buildActivity(FinanceDetailActivity.class, shadowOf(f10).getNextStartedActivity()).setup().pause().stop().destroy();
        await(() -> server.requests().size() == 2);

        // back on the first screen, the user taps the annual reports' tab
        View annual = first.findViewById(R.id.rb_trade_delegation);
        // The tab must be laid out with a real size on the first screen, as it would be when a
        // user can tap it.
        assertTrue(annual.getWidth() > 0 && annual.getHeight() > 0);
        annual.performClick();
        await(() -> server.requests().size() == 3);
        // The third request must carry E00700 rather than the E00005 of the screen opened and
        // destroyed in between.
        assertTrue(server.requests().get(2), server.requests().get(2).contains("\"code\":\"E00700\""));
    }
}
