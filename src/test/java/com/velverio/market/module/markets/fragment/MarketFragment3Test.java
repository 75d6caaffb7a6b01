package com.velverio.market.module.markets.fragment;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.markets.bean.FinishMarketSortEvent;
import com.velverio.market.module.markets.bean.MarketTab;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MarketFragment3Test {
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
        // What the splash leaves behind: the process has started, the quote refresh rates are set.
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theMarketsTabShowsTheHongKongIndexesAndRankings() throws Exception {
        server.answer("/jybapp/price/mkt_hk/index", "{\"result\":1,\"data\":{\"sections\":["
                + "{\"type\":\"lk_idx\",\"list\":[{\"type\":\"idx\",\"name\":\"Hang Seng\",\"code\":\"EHSI\",\"xj\":28000.5,\"zd\":120.2,\"zdf\":0.43}]},"
                + "{\"type\":\"lk_rank\",\"name\":\"Main board gainers\",\"more\":\"1\",\"group\":\"g1\",\"asc\":0,\"code\":\"zb\",\"cols\":[],"
                + "\"list\":[{\"code\":\"E00700\",\"name\":\"Tencent\",\"type\":\"stock\",\"xj\":400.2,\"zdf\":5.5,\"ze\":1000000}]}]}}");
        MainTabActivity main = quotes.start(MainTabActivity.class, null);

        main.findViewById(R.id.rb_market).performClick();

        await(() -> texts(main.findViewById(R.id.main_market_vp)).contains("Tencent"));
        List<String> shown = texts(main.findViewById(R.id.main_market_vp));
        // Values are formatted: 28000.5 shows as 28000.50, the stock price 400.2 as 400.200, and
        // each change gets a sign and a percent, so 0.43 shows as +0.43%.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Hang Seng", "28000.50", "+0.43%", "400.200", "+5.50%")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /jybapp/price/mkt_hk/index?")));
    }

    @Test
    public void afterTheMarketsAreReorderedThePromptIsTheFirstMarketsOne() throws Exception {
        MainTabActivity main = quotes.start(MainTabActivity.class, null);
        main.findViewById(R.id.rb_market).performClick();
        // Both the pager and its adapter must exist before pages can be switched.
        await(() -> main.findViewById(R.id.main_market_vp) != null
                && ((ViewPager) main.findViewById(R.id.main_market_vp)).getAdapter() != null);
        ViewPager pager = main.findViewById(R.id.main_market_vp);
        View prompt = main.findViewById(R.id.us_prompt_layout);
        // Hong Kong is first and shows its delayed-quotes prompt; 沪股通 (page 3) shows none.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        pager.setCurrentItem(3);
        // The prompt changes after the page switch is handled, so its hiding is awaited and not
        // checked at once.
        await(() -> prompt.getVisibility() == View.GONE);

        // What the market sort screen posts when it closes: the order, Hong Kong first.
        EventBus.getDefault().post(new FinishMarketSortEvent(MarketConfig.initMarketTabs(main)));
        // Runs the work that the event queued on the main looper, so the checks below see its
        // result.
        shadowOf(Looper.getMainLooper()).idle();

        // The reorder sends the pager back to page 0, the Hong Kong page, which shows the prompt
        // again with the Hong Kong suspension text.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.us_prompt_text)).getText().toString()
                .contains(main.getString(R.string.broker_market_hk_suspension_prompt)));
    }

    @Test
    public void afterAFailedRequestTheGlobalMarketsPageStillRefreshes() throws Exception {
        MainTabActivity main = quotes.start(MainTabActivity.class, null);
        main.findViewById(R.id.rb_market).performClick();
        await(() -> main.findViewById(R.id.main_market_vp) != null
                && ((ViewPager) main.findViewById(R.id.main_market_vp)).getAdapter() != null);
        List<MarketTab> tabs = MarketConfig.initMarketTabs(main);
        int glob = 0;
        // Finds the global markets page's index in the configured order; if mkt_glob were missing,
        // get would throw IndexOutOfBoundsException.
        while (!"mkt_glob".equals(tabs.get(glob).marketCode)) {
            glob++;
        }
        // The server has no answer for the global markets, so each request fails.
        ((ViewPager) main.findViewById(R.id.main_market_vp)).setCurrentItem(glob);

        // The refresh rate the splash sets is 5 s; 20 s on the screen's clock is room for the next one.
        for (int turn = 0; turn < 200 && globRequests() < 2; turn++) {
            // Each turn moves the main looper's clock by 100 ms, and the short real sleep gives
            // work on other threads time to finish between turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Reaching 2 shows that polling went on after the first failure; the loop ends early as
        // soon as 2 is seen.
        assertEquals(2, globRequests());
    }

    @Test
    public void theFundsFlowPageOpensWithItsHistoryChart() {
        FragmentActivity host = quotes.keep(Robolectric.buildActivity(FragmentActivity.class).setup()).get();

        // commitNow attaches the fragment synchronously, so its views can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MarketFundsFlowFragment.newInstance("ESHDQB")).commitNow();

        assertTrue(host.findViewById(R.id.history_barchart) instanceof BarChart);
    }

    private long globRequests() {
        // Counts GETs with a query string to the global markets index path; the "?" leaves out
        // longer paths that start the same way.
        return server.requests().stream().filter(r -> r.startsWith("GET /jybapp/price/mkt_glob/index?")).count();
    }
}
