/*
 * Robolectric tests that drive TradeTrendActivity against a local StandInServer, which gives
 * canned JSON for the BBIList path, and then check the order and contents of the texts shown in
 * the activity's window. Each test registers the server's answer before the screen opens. It then
 * opens the screen through startTradeTrendActivity and builds the activity from the intent that
 * call started. Before reading the screen, it waits with await until the answer is shown or until
 * OkHttp has no calls running. setUp gives every test a new server and resets the static
 * app-restart flag before started(), so each test sees only its own requests.
 */
package com.velverio.market.module.tradetrend;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.personal.PersonalTestSupport.request;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.pulltorefresh.library.PullToRefreshListView;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.tradetrend.activity.TradeTrendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zhy.http.okhttp.OkHttpUtils;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Trade trends: the stocks rising (or falling) several days in a row in a market, from the trend service. */
@RunWith(RobolectricTestRunner.class)
public class TradeTrendJobsTest {
    /**
     * A new instance is made for each test; request() and requests() read its log of what the app
     * sent.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        // The flag is a static field, so it is set to 0 before each test to keep a value left by
        // an earlier test in the same JVM from carrying over; started() runs after it.
        MarketApplication.flag_is_app_restart = 0;
        started();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStocksRisingInARowAreListedFewestDaysFirst() throws Exception {
        // Each row is six strings. The first column is 2 for HSBC and 5 for Tencent, and the test
        // name calls this the days in a row, so fewest first puts HSBC above Tencent.
        server.answer("/jybapp/price/BBIList", "{\"result\":1,\"data\":{\"list\":["
                + "[\"2\",\"E00005\",\"HSBC\",\"1.2\",\"1.5\",\"3.1\"],[\"5\",\"E00700\",\"Tencent\",\"3.4\",\"2.0\",\"6.2\"]]}}");
        // Under Robolectric the start is only recorded on the application. The next line takes
        // that intent back and builds the activity from it, so the extras the helper sets from "E"
        // and 1 reach the screen.
        TradeTrendActivity.startTradeTrendActivity(RuntimeEnvironment.getApplication(), "E", 1);
        Activity trends = Robolectric.buildActivity(TradeTrendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        // The direction argument 1 given to the start call must appear in what was sent as the
        // JSON field dir.
        String sent = request(server, "/jybapp/price/BBIList");
        assertTrue(sent, sent.contains("\"dir\":1"));
        // Reading the texts before the row appears could find an empty list, so the order is
        // checked only after the wait.
        await(() -> texts(trends.getWindow().getDecorView()).contains("HSBC"));
        java.util.List<String> shown = texts(trends.getWindow().getDecorView());
        // indexOf over the flattened window texts gives screen order: HSBC (2) must come before
        // Tencent (5).
        assertTrue(shown.indexOf("HSBC") < shown.indexOf("Tencent"));
    }

    @Test
    public void tappingTheChangeHeaderSortsByChangeUpThenDown() throws Exception {
        // The fifth column is 2.5 for HSBC and 1.0 for Tencent. Only this column orders the two
        // stocks the other way from the default, so the sorted order can be told apart from the
        // opening order.
        server.answer("/jybapp/price/BBIList", "{\"result\":1,\"data\":{\"list\":["
                + "[\"2\",\"E00005\",\"HSBC\",\"1.2\",\"2.5\",\"3.1\"],[\"5\",\"E00700\",\"Tencent\",\"3.4\",\"1.0\",\"6.2\"]]}}");
        TradeTrendActivity.startTradeTrendActivity(RuntimeEnvironment.getApplication(), "E", 1);
        Activity trends = Robolectric.buildActivity(TradeTrendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> texts(trends.getWindow().getDecorView()).contains("HSBC"));

        // The first tap sorts ascending on the fifth column: Tencent (1.0) comes before HSBC
        // (2.5). The texts are read right after the click, so the sort must apply without waiting.
        trends.findViewById(R.id.reference_income_tv).performClick();
        java.util.List<String> up = texts(trends.getWindow().getDecorView());
        assertTrue(up.indexOf("Tencent") < up.indexOf("HSBC"));
        // A second tap on the same header turns the order to descending: HSBC (2.5) before Tencent
        // (1.0).
        trends.findViewById(R.id.reference_income_tv).performClick();
        java.util.List<String> down = texts(trends.getWindow().getDecorView());
        assertTrue(down.indexOf("HSBC") < down.indexOf("Tencent"));
    }

    /** The trends of the main board, opened on the stocks rising in a row. */
    private static Activity openTrends() {
        // Takes the same two steps as the first tests: a recorded start, then building from the
        // started intent.
        TradeTrendActivity.startTradeTrendActivity(RuntimeEnvironment.getApplication(), "E", 1);
        return Robolectric.buildActivity(TradeTrendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anAnswerWithoutAListLeavesTheListEmpty() throws Exception {
        // The data object has no list field, so no rows can appear and no text can be waited for.
        server.answer("/jybapp/price/BBIList", "{\"result\":1,\"data\":{}}");
        Activity trends = openTrends();

        // The wait ends only when the server has logged the request and the dispatcher has no
        // running calls, so the answer has been handled before the rows are counted.
        await(() -> server.requests().stream().anyMatch(r -> r.contains("/jybapp/price/BBIList"))
                && OkHttpUtils.client().dispatcher().runningCallsCount() == 0);
        ListView list = ((PullToRefreshListView) trends.findViewById(R.id.trend_content_lv)).getRefreshableView();
        // The adapter also counts the header and footer views of PullToRefreshListView. Taking
        // these away leaves only data rows, and that count must be 0.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void theFallingStocksArrivingAfterTheUserWentBackDoNotReplaceTheRisingOnes() throws Exception {
        server.answer("/jybapp/price/BBIList", "{\"result\":1,\"data\":{\"list\":["
                + "[\"2\",\"E00005\",\"HSBC\",\"1.2\",\"1.5\",\"3.1\"]]}}");
        Activity trends = openTrends();
        await(() -> texts(trends.getWindow().getDecorView()).contains("HSBC"));
        // This answer is registered after the rising row is shown, so only requests made after
        // this point get the falling row.
        server.answer("/jybapp/price/BBIList", "{\"result\":1,\"data\":{\"list\":["
                + "[\"3\",\"E00023\",\"Bank of East Asia\",\"-1.1\",\"-2.5\",\"-3.0\"]]}}");
        View falling = trends.findViewById(R.id.radio_right);
        View rising = trends.findViewById(R.id.radio_left);
        // Both radio buttons must be shown with a non-zero size, so each performClick acts on a
        // button a user could really reach.
        assertTrue(falling.isShown() && falling.getWidth() > 0 && falling.getHeight() > 0);
        assertTrue(rising.isShown() && rising.getWidth() > 0 && rising.getHeight() > 0);

        // The user opens the falling stocks and goes back to the rising ones before they have come.
        falling.performClick();
        rising.performClick();

        // Two requests are expected: the one made on opening and the one for the falling stocks.
        // Once no calls are running, the late falling answer has come back, so the checks below
        // see whether it replaced the list.
        await(() -> server.requests().stream().filter(r -> r.contains("/jybapp/price/BBIList")).count() == 2
                && OkHttpUtils.client().dispatcher().runningCallsCount() == 0);
        java.util.List<String> shown = texts(trends.getWindow().getDecorView());
        assertTrue(shown.contains("HSBC"));
        // An answer for a tab that is no longer selected must not put its rows on screen.
        assertFalse(shown.contains("Bank of East Asia"));
    }
}
