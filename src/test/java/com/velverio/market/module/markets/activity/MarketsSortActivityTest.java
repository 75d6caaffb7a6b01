/*
 * Opens the market-sort screen the way the markets tab's sort button does, with three tabs in the
 * order HK, US, HS, and checks what confirming in the title bar does. A real move is saved through
 * MarketsUtils, posted on the EventBus as a FinishMarketSortEvent and shown in the list. A drop
 * back onto the same place saves nothing. open() builds a fresh screen before each test.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.bean.FinishMarketSortEvent;
import com.velverio.market.module.markets.bean.MarketTab;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.view.dslv.DragSortListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class MarketsSortActivityTest {
    private MarketsSortActivity screen;
    /**
     * Set by onSorted only while this test object is registered on the default EventBus, so it
     * stays null in tests that never register.
     */
    private FinishMarketSortEvent posted;

    @Before
    public void open() {
        // A static application flag that outlives a single test in the same process, so it is put
        // back to 0 before every launch.
        MarketApplication.flag_is_app_restart = 0;
        ArrayList<MarketTab> tabs = new ArrayList<>();
        tabs.add(new MarketTab("mkt_hk", "HK"));
        tabs.add(new MarketTab("mkt_us", "US"));
        tabs.add(new MarketTab("mkt_hs", "HS"));
        // As the markets tab's sort button opens it, with the tabs in their order.
        Activity tab = Robolectric.setupActivity(Activity.class);
        MarketsSortActivity.startActivity(tab, tabs);
        // startActivity only records an Intent on the host activity's shadow. That Intent is
        // replayed here to build and set up the sort screen, so the screen receives exactly the
        // extras the real launcher passes.
        screen = Robolectric.buildActivity(MarketsSortActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
    }

    @Subscribe
    public void onSorted(FinishMarketSortEvent event) {
        posted = event;
    }

    @Test
    public void aDraggedMarketKeepsItsNewPlaceAndTheTabsAreTold() {
        // Registered only around the drop and the confirm click, so posted can come only from this
        // action.
        EventBus.getDefault().register(this);
        DragSortListView list = screen.findViewById(R.id.dslv_mystock);
        // The drag-sort list reports a row dropped from place 0 to place 2.
        screen.drop(0, 2);
        ((TopTitleView) screen.findViewById(R.id.top_titleview)).ib_title_right.performClick();
        EventBus.getDefault().unregister(this);

        // Dropping row 0 at place 2 moves the others up, so HK, US, HS becomes US, HS, HK. US is
        // then first and HK last, in the saved order, in the posted event and in the list's
        // visible texts.
        assertTrue(screen.isFinishing());
        List<MarketTab> saved = MarketsUtils.getSortedMarkets(screen);
        assertEquals("mkt_us", saved.get(0).marketCode);
        assertEquals("mkt_hk", saved.get(2).marketCode);
        assertEquals("mkt_hk", posted.getMarketTabs().get(2).marketCode);
        assertEquals("US", texts(list).get(0));
    }

    @Test
    public void leavingWithoutAMoveSavesNothing() {
        // A drop onto the place it came from is not a move, so getSortedMarkets still returns null
        // because no order was ever stored.
        screen.drop(1, 1);
        ((TopTitleView) screen.findViewById(R.id.top_titleview)).ib_title_right.performClick();
        assertTrue(screen.isFinishing());
        assertNull(MarketsUtils.getSortedMarkets(screen));
    }
}
