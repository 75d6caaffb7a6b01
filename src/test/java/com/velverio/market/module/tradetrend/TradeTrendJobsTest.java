package com.velverio.market.module.tradetrend;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.personal.PersonalTestSupport.request;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Trade trends: the stocks rising (or falling) several days in a row in a market, from the trend service. */
@RunWith(RobolectricTestRunner.class)
public class TradeTrendJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        started();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStocksRisingInARowAreListedFewestDaysFirst() throws Exception {
        server.answer("/jybapp/price/BBIList", "{\"result\":1,\"data\":{\"list\":["
                + "[\"2\",\"E00005\",\"HSBC\",\"1.2\",\"1.5\",\"3.1\"],[\"5\",\"E00700\",\"Tencent\",\"3.4\",\"2.0\",\"6.2\"]]}}");
        TradeTrendActivity.startTradeTrendActivity(RuntimeEnvironment.getApplication(), "E", 1);
        Activity trends = Robolectric.buildActivity(TradeTrendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        String sent = request(server, "/jybapp/price/BBIList");
        assertTrue(sent, sent.contains("\"dir\":1"));
        await(() -> texts(trends.getWindow().getDecorView()).contains("HSBC"));
        java.util.List<String> shown = texts(trends.getWindow().getDecorView());
        assertTrue(shown.indexOf("HSBC") < shown.indexOf("Tencent"));
    }

    @Test
    public void tappingTheChangeHeaderSortsByChangeUpThenDown() throws Exception {
        server.answer("/jybapp/price/BBIList", "{\"result\":1,\"data\":{\"list\":["
                + "[\"2\",\"E00005\",\"HSBC\",\"1.2\",\"2.5\",\"3.1\"],[\"5\",\"E00700\",\"Tencent\",\"3.4\",\"1.0\",\"6.2\"]]}}");
        TradeTrendActivity.startTradeTrendActivity(RuntimeEnvironment.getApplication(), "E", 1);
        Activity trends = Robolectric.buildActivity(TradeTrendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        await(() -> texts(trends.getWindow().getDecorView()).contains("HSBC"));

        trends.findViewById(R.id.reference_income_tv).performClick();
        java.util.List<String> up = texts(trends.getWindow().getDecorView());
        assertTrue(up.indexOf("Tencent") < up.indexOf("HSBC"));
        trends.findViewById(R.id.reference_income_tv).performClick();
        java.util.List<String> down = texts(trends.getWindow().getDecorView());
        assertTrue(down.indexOf("HSBC") < down.indexOf("Tencent"));
    }
}
