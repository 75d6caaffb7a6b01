/*
 * Checks one stock's funds-flow screen. The screen is opened through
 * F10MoneyActivity.startActivity as the app opens it, the history path is answered with day-range
 * net flows, and the test inspects the bar chart's data set, colours and formatters. The screen
 * sends two requests, so the test waits for both the bar data and the line chart's list field
 * before asserting. A failed answer must turn the no-capital text visible.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class F10MoneyActivityTest {
    /**
     * The path of the day-range flows answer that feeds the bar chart.
     */
    private static final String PATH = "/jybapp/F10Service/HistoryMoneyFlows";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    /**
     * Starting from a bare Activity and taking the Intent it fired means the screen gets exactly
     * the extras startActivity sets, not a hand-built Intent.
     */
    private F10MoneyActivity open() {
        Activity from = Robolectric.setupActivity(Activity.class);
        F10MoneyActivity.startActivity(from, "00700");
        Intent started = shadowOf(from).getNextStartedActivity();
        return quotes.start(F10MoneyActivity.class, started);
    }

    @Test
    public void drawsTheMainNetInflowOfTodayAndTheLastThreeFiveAndTwentyDays() throws Exception {
        // Each pair is a day range and a net flow: 0 for today, then 3, 5 and 20 days. The signs
        // alternate so that the colour checks below see both inflows and outflows.
        server.answer(PATH, "{\"result\":1,\"data\":{\"list\":[[0,1200000],[3,-500000],[5,300000],[20,-100]]}}");
        F10MoneyActivity screen = open();
        BarChart bars = screen.findViewById(R.id.money_bar_chart);

        // Both answers applied: the day flows' bars and the minute flows' line chart (which hides the placeholder).
        View line = screen.findViewById(R.id.money_line_chart);
        // The line chart's data is read by reflection from its field named list. A non-null value
        // there means the second answer has been applied too.
        await(() -> server.requests().size() == 2 && bars.getData() != null
                && ReflectionHelpers.getField(line, "list") != null);

        assertTrue(server.requests().get(0).contains("\"code\":\"00700\""));
        BarDataSet set = bars.getData().getDataSetByIndex(0);
        assertEquals(4, set.getEntryCount());
        // Entry 1 is the 3-day flow and must keep its sign, -500000.
        assertEquals(-500000f, set.getEntryForIndex(1).getY(), 0f);
        // Inflow and outflow bars differ in colour.
        assertEquals(set.getColor(0), set.getColor(2));
        assertTrue(set.getColor(0) != set.getColor(1));
        LanguageTransferUtils words = LanguageTransferUtils.getInstance(MarketApplication.baseContext);
        // Bar n is labelled at x = n + 0.5. So 0.5 gives the today word, and 3.5 gives the fourth
        // bar's day count, 20, followed by the short day word.
        assertEquals(words.BASE_TODAY, bars.getXAxis().getValueFormatter().getFormattedValue(0.5f, bars.getXAxis()));
        assertEquals("20" + words.BASE_SIMPLE_TODAY, bars.getXAxis().getValueFormatter().getFormattedValue(3.5f, bars.getXAxis()));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_capital).getVisibility());
    }

    @Test
    public void aBarOfHundredsOfMillionsIsLabelledRoundedLikeAnInflowOrAnOutflow() throws Exception {
        // 123456789 is 1.23456789 hundred millions, which rounds to 1.23. The outflow of the same
        // size keeps its minus sign and the same unit.
        server.answer(PATH, "{\"result\":1,\"data\":{\"list\":[[0,123456789],[3,-123456789],[5,0],[20,0]]}}");
        F10MoneyActivity screen = open();
        BarChart bars = screen.findViewById(R.id.money_bar_chart);
        await(() -> bars.getData() != null);

        BarDataSet set = bars.getData().getDataSetByIndex(0);
        String hundredMillion = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION;
        // The value formatter is called with data-set index 0 and no view-port handler, which is
        // enough to produce the label.
        assertEquals("1.23" + hundredMillion, set.getValueFormatter().getFormattedValue(set.getEntryForIndex(0).getY(), set.getEntryForIndex(0), 0, null));
        assertEquals("-1.23" + hundredMillion, set.getValueFormatter().getFormattedValue(set.getEntryForIndex(1).getY(), set.getEntryForIndex(1), 0, null));
    }

    @Test
    public void aFailedRequestSaysThereIsNoFundsFlow() throws Exception {
        server.answer(PATH, "{\"result\":0,\"msg\":\"none\"}");
        F10MoneyActivity screen = open();

        // Only the visibility of tv_no_capital is checked; await fails the test if it never turns
        // visible.
        await(() -> screen.findViewById(R.id.tv_no_capital).getVisibility() == View.VISIBLE);
    }
}
