package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.pulltorefresh.library.PullToRefreshListView;
import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.markets.teletext.QuoteServer;
import com.velverio.market.module.markets.view.NoPreloadViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockDetailsViewPagerActivityTest {
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTapOnARankedStockOpensItsPageThatPagesThroughTheRanking() throws Exception {
        server.answer("/jybapp/price/hk/industry", "{\"result\":1,\"data\":{\"title\":\"Banks\",\"total\":\"20\",\"type\":\"lk_rank\","
                + "\"cols\":[{\"name\":\"Name\"},{\"name\":\"Price\"},{\"name\":\"Change\"}],\"list\":["
                + "{\"code\":\"E00005\",\"name\":\"HSBC\",\"type\":\"S\",\"xj\":60.5,\"zdf\":2.25},"
                + "{\"code\":\"E00011\",\"name\":\"Hang Seng Bank\",\"type\":\"S\",\"xj\":150.1,\"zdf\":1.1}]}}");
        RequestBlockSortInfo req = new RequestBlockSortInfo();
        req.m_blockType = 1;
        req.m_code = "HK001";
        req.m_market = "hk";
        Activity tab = quotes.start(MainTabActivity.class, null);
        StockRankActivity.intentMe(tab, "Banks", req, "MarketHotPlateMoreAdapter", true, false);
        StockRankActivity ranking = quotes.start(StockRankActivity.class, shadowOf(tab).getNextStartedActivity());
        ListView rows = ((PullToRefreshListView) ranking.findViewById(R.id.cv_ptr)).getRefreshableView();
        await(() -> texts(rows).contains("Hang Seng Bank"));

        rows.getAdapter().getView(1, null, rows).findViewById(R.id.rl_content).performClick();
        StockDetailsViewPagerActivity stock = quotes.start(StockDetailsViewPagerActivity.class, shadowOf(ranking).getNextStartedActivity());

        TextView name = stock.findViewById(R.id.tv_title_stock_name);
        TextView code = stock.findViewById(R.id.tv_title_stock_code);
        assertEquals("Hang Seng Bank", name.getText().toString());
        assertEquals("(00011.HK)", code.getText().toString());
        NoPreloadViewPager pager = stock.findViewById(R.id.vp_stock_details);
        assertEquals(1, pager.getCurrentItem());
        assertFalse("loading shown over a page that no swipe moved", stock.findViewById(R.id.tv_loading).isShown());
        pager.setCurrentItem(0);
        await(() -> "HSBC".equals(name.getText().toString()));
        assertEquals("(00005.HK)", code.getText().toString());
    }
}
