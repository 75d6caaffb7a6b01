/*
 * Builds StockMemberRankView inside a bare Activity, fills it with a response that has a single
 * member, and checks the ranking's container: a heading row first, then one row per member.
 * Tapping the member row must start StockDetailsViewPagerActivity. No server is involved; the
 * activity is torn down in a finally block.
 */
package com.velverio.market.module.markets.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.velverio.market.R;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Person;

/** An index's member ranking on the stock page: the list's heads, then a row a tap opens the stock from. */
@RunWith(RobolectricTestRunner.class)
public class StockMemberRankViewTest {

    @Test
    public void theGainListShowsItsHeadsAboveTheMembersAndATapOpensTheMember() {
        // setup runs create, start and resume, so the view is attached to a resumed activity
        // before it is filled.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity screen = controller.get();
            StockMemberRankView ranking = new StockMemberRankView(screen);
            screen.setContentView(ranking);
            ResponseIndexMemberSortInfo response = new ResponseIndexMemberSortInfo();
            CommonRankRowUnit member = new CommonRankRowUnit();
            member.m_code = "E00700";
            member.m_name = "腾讯控股";
            // Only the code and name are set; the row's other fields stay at their defaults.
            response.m_rows.add(member);

            ranking.showMemberView(0, response);

            LinearLayout list = ranking.findViewById(R.id.container_ll);
            // Two children: the heading row at 0 and the single member's row at 1.
            assertEquals(2, list.getChildCount());
            assertEquals("名称", ((TextView) list.getChildAt(0).findViewById(R.id.tv1)).getText().toString());
            View row = list.getChildAt(1);
            assertEquals("腾讯控股", ((TextView) row.findViewById(R.id.tv_stock_name)).getText().toString());
            Person.tap(row);
            // Pops the intent that the tap started; null would mean the tap opened nothing.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(StockDetailsViewPagerActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so the activity never outlives the test.
            controller.pause().stop().destroy();
        }
    }
}
