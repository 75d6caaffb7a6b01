/*
 * Checks that tapping a row of a block ranking opens a stock detail pager on that row's stock, and
 * that the pager pages through the ranking's other stocks. A shared helper gives the server a
 * two-row industry ranking and opens the main tab. It launches the ranking from the tab, waits for
 * the rows and taps the second one. It then starts the detail screen from the intent that tap
 * recorded. The tests move the pager either by setting its item or by dispatching a hand-built
 * swipe, and call frame inside await so that every poll draws the window and moves the pager's
 * settling scroll on. A separate test posts a speed event on the default EventBus and checks that
 * the switch-server prompt appears.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.pulltorefresh.library.PullToRefreshListView;
import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.markets.stock.StockPage;
import com.velverio.market.module.markets.teletext.QuoteServer;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.NoPreloadViewPager;
import com.velverio.market.service.marketSocketService.callback.RDSSinleAddressSpeedEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.Person;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockDetailsViewPagerActivityTest {
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    /**
     * Taken from the rule before each test, so the answers a test registers go to the server the
     * rule's screens talk to.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
        // Runs before any screen opens in a test, so the app's init has already run against the
        // Robolectric application.
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTapOnARankedStockOpensItsPageThatPagesThroughTheRanking() throws Exception {
        StockDetailsViewPagerActivity stock = openHangSengBank();
        TextView name = stock.findViewById(R.id.tv_title_stock_name);
        TextView code = stock.findViewById(R.id.tv_title_stock_code);
        // The tapped row is the ranking's second entry, code E00011; its title shows that code as
        // (00011.HK).
        assertEquals("Hang Seng Bank", name.getText().toString());
        assertEquals("(00011.HK)", code.getText().toString());
        NoPreloadViewPager pager = stock.findViewById(R.id.vp_stock_details);
        // Item 1 matches the tapped row's index in the two-row list, so the pager's pages follow
        // the ranking's order.
        assertEquals(1, pager.getCurrentItem());
        // Loading must stay hidden here because no swipe has moved the pager yet.
        assertFalse("loading shown over a page that no swipe moved", stock.findViewById(R.id.tv_loading).isShown());
        pager.setCurrentItem(0);
        // frame always returns true, so each poll draws once and then checks whether the title has
        // changed to the first row's name.
        await(() -> frame(stock) && "HSBC".equals(name.getText().toString()));
        assertEquals("(00005.HK)", code.getText().toString());
    }

    @Test
    public void aSwipeToTheStockBeforeHidesTheLoadingOnceThatPageSettles() throws Exception {
        StockDetailsViewPagerActivity stock = openHangSengBank();
        NoPreloadViewPager pager = stock.findViewById(R.id.vp_stock_details);
        View loading = stock.findViewById(R.id.tv_loading);

        // One page width to the left of the current scroll. For example, a scrollX of 480 and a
        // width of 480 give 0.
        int before = pager.getScrollX() - pager.getWidth(); // where the page before lies
        long down = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 10; // on the stock's price, which scrolls no text sideways
        // Four points from 10% to 90% of the width, left to right, so the finger drags the page
        // before into view.
        int[] xs = {pager.getWidth() / 10, pager.getWidth() * 3 / 10, pager.getWidth() * 6 / 10, pager.getWidth() * 9 / 10};
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            // Advances the main looper's clock by 20 ms between moves, so each move carries a
            // later event time and the drag has a speed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        // Checked before ACTION_UP, while the drag is still in progress.
        assertTrue("no loading while the swipe moves the pager", loading.isShown());
        // Lifting the finger at the last point ends the drag and lets the pager settle.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));

        TextView name = stock.findViewById(R.id.tv_title_stock_name);
        // All three must hold together: a frame is drawn, the scroll has reached the page before,
        // and the title shows that page's stock.
        await(() -> frame(stock) && pager.getScrollX() == before && "HSBC".equals(name.getText().toString()));
        assertEquals(0, pager.getCurrentItem());
        assertFalse("loading still shown over the page the swipe settled on", loading.isShown());
    }

    /** The quote socket's connection fails (MarketSocketService.connectFailed): the page shows the prompt to switch server. */
    @Test
    public void aFailedQuoteConnectionShowsTheSpeedPrompt() throws Exception {
        StockDetailsViewPagerActivity stock = quotes.keep(StockPage.open(StockViewUtil.STOCK_STYLE_STOCKMAIN)).get();

        // A true event marks the failed connection; idle() then runs the queued main-thread work
        // before the checks.
        EventBus.getDefault().post(new RDSSinleAddressSpeedEvent(true));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("no speed prompt shown", stock.findViewById(R.id.base_speed_prompt_layout).isShown());
        // The prompt text must equal the shifouzidongqiehuan string resource.
        assertEquals(stock.getString(R.string.shifouzidongqiehuan), ((TextView) stock.findViewById(R.id.hk_manual_text)).getText().toString());
    }

    /** Draws the screen as a display's frame does, which moves a pager's settling scroll on a step. */
    private static boolean frame(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // Draws the decor into a bitmap of its own size, which the pager's scroll needs in order
        // to advance.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // The result is always true, so the call can lead an await condition without ever deciding
        // it.
        return true;
    }

    /** Opens the ranking of two banks and taps its second, Hang Seng Bank: the stock page of its ranking. */
    private StockDetailsViewPagerActivity openHangSengBank() throws Exception {
        // Two rows, with index 0 at E00005 and index 1 at E00011; the tap below picks index 1.
        server.answer("/jybapp/price/hk/industry", "{\"result\":1,\"data\":{\"title\":\"Banks\",\"total\":\"20\",\"type\":\"lk_rank\","
                + "\"cols\":[{\"name\":\"Name\"},{\"name\":\"Price\"},{\"name\":\"Change\"}],\"list\":["
                + "{\"code\":\"E00005\",\"name\":\"HSBC\",\"type\":\"S\",\"xj\":60.5,\"zdf\":2.25},"
                + "{\"code\":\"E00011\",\"name\":\"Hang Seng Bank\",\"type\":\"S\",\"xj\":150.1,\"zdf\":1.1}]}}");
        // Describes the block the ranking shows: type 1, code HK001, market hk.
        RequestBlockSortInfo req = new RequestBlockSortInfo();
        req.m_blockType = 1;
        req.m_code = "HK001";
        req.m_market = "hk";
        Activity tab = quotes.start(MainTabActivity.class, null);
        StockRankActivity.intentMe(tab, "Banks", req, "MarketHotPlateMoreAdapter", true, false);
        // Robolectric does not launch the intent itself, so it is taken from the tab's shadow and
        // started here.
        StockRankActivity ranking = quotes.start(StockRankActivity.class, shadowOf(tab).getNextStartedActivity());
        ListView rows = ((PullToRefreshListView) ranking.findViewById(R.id.cv_ptr)).getRefreshableView();
        // Rows only appear once the ranking answer has been read, so the tap waits for the second
        // row's name.
        await(() -> texts(rows).contains("Hang Seng Bank"));

        // Taps the row's rl_content view, not the row itself.
        Person.tap(Person.shownRow(rows, 1).findViewById(R.id.rl_content));
        return quotes.start(StockDetailsViewPagerActivity.class, shadowOf(ranking).getNextStartedActivity());
    }
}
