/*
 * Robolectric tests for two new-stock rules: the sponsor's history-projects list reorders by its
 * first-day-change column when that column head is tapped, and a watch-list money-flow row shows
 * the stock's code under its name. The sorting test stubs the projects service with four rows
 * built by project, starts the screen, taps the column head twice and reads the row order back
 * through names after each tap. The row test builds no screen: it binds one stock straight through
 * the adapter and reads the two text views.
 */
package com.velverio.market.module.newstock;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pulltorefresh.library.PullToRefreshListView;
import com.velverio.market.R;
import com.velverio.market.module.ScreenTest;
import com.velverio.market.module.newstock.activity.NewStockHistorySponsorProjectActivity;
import com.velverio.market.module.newstock.adapter.MoneyFlowOptionalAdapter;
import com.velverio.market.module.newstock.view.MoneyFlowHScrollView;
import com.velverio.market.service.newstockService.response.ResponseStockFm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Person;

public class NewStockRulesTest extends ScreenTest {

    /**
     * Builds one project as JSON in which only the name and the first-day change vary, so a sort
     * on that column can depend on nothing else. For a one-character name, hashCode is that
     * character's value, so the code never gets a minus sign.
     */
    private static String project(String name, String firstDay) {
        return "{\"code\":\"E0" + name.hashCode() % 1000 + "\",\"name\":\"" + name + "\",\"listeddate\":\"2017/03/20 00:00:00\","
                + "\"graypricechg\":\"1\",\"fistdaychg\":\"" + firstDay + "\",\"lastprice\":\"2.5\",\"prevclose\":\"2.4\",\"cumulativechg\":\"1\"}";
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // getChildCount counts only the rows laid out on screen, so a row below the visible part
        // is never read.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = texts(list.getChildAt(i));
            // A row with a single text, or with an empty first text, is skipped, and each kept row
            // adds only its first text.
            if (row.size() > 1 && !row.get(0).isEmpty()) {
                names.add(row.get(0));
            }
        }
        return names;
    }

    // The four rows (82 px each with the tests' text sizes) stand under the title bar, the search bar
    // and the column heads: a taller screen than the default 470 px shows them all.
    @Test
    @Config(qualifiers = "h800dp")
    public void sponsorProjectsSortByTheTappedColumnEachWayWithoutValuesLast() throws Exception {
        // First-day changes are 5, "--", -2 and 12, so one row has no value and the rest include a
        // negative number.
        server.answer("/jybapp/F10Service/SpoHisProjects", ok("[" + project("甲", "5") + "," + project("乙", "--") + ","
                + project("丙", "-2") + "," + project("丁", "12") + "]"));
        NewStockHistorySponsorProjectActivity.startActivity(caller(), "mkt_hk", "中信证券", 1);
        NewStockHistorySponsorProjectActivity screen = started(NewStockHistorySponsorProjectActivity.class);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.newstock_listing_market_pListview)).getRefreshableView();
        shows(screen, "甲", "乙", "丙", "丁");

        Person.tap(screen.findViewById(R.id.ll_sponsor_head_sr_zdf));
        // First tap, descending: 12, 5, -2, with the "--" row last.
        until(() -> names(list).equals(Arrays.asList("丁", "甲", "丙", "乙")));

        Person.tap(screen.findViewById(R.id.ll_sponsor_head_sr_zdf));
        // Second tap, ascending: -2, 5, 12, and the "--" row still last rather than first.
        until(() -> names(list).equals(Arrays.asList("丙", "甲", "丁", "乙")));
    }

    // A watch-list money-flow row, bound as the money-flow screen's columns bind it, shows the stock's code under its name.
    @Test
    public void aWatchListMoneyFlowRowShowsTheCodeUnderTheName() {
        ResponseStockFm.DataBean.ListBean stock = new ResponseStockFm.DataBean.ListBean();
        stock.setCode("E00700");
        stock.setName("腾讯控股");
        stock.setDay3Chgper("1.2");
        stock.setDay5Chgper("1.2");
        stock.setDay20Chgper("1.2");
        // Each of the 11 keys pairs with the view id at the same index in to, and every key maps
        // to the same stock, so each column binds that one stock.
        String[] from = {"title", "data_1", "data_2", "data_3", "data_4", "data_5", "data_6", "data_7", "data_8", "data_9", "data_10"};
        int[] to = {R.id.money_flow_optional_tittle, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6,
                R.id.item7, R.id.item8, R.id.item9, R.id.item10};
        Map<String, Object> row = new HashMap<>();
        for (String key : from) {
            row.put(key, stock);
        }
        Activity screen = caller();
        MoneyFlowOptionalAdapter adapter = new MoneyFlowOptionalAdapter(screen, Collections.singletonList(row),
                R.layout.money_flow_optional_list, from, to, new MoneyFlowHScrollView(screen));

        // With no view to reuse, the adapter has to inflate a fresh row, so every binding step
        // runs.
        View view = adapter.getView(0, null, new ListView(screen));

        assertEquals("腾讯控股", ((TextView) view.findViewById(R.id.money_flow_optional_codeName_child)).getText().toString());
        // The stored code E00700 is expected back without its leading letter and with the Hong
        // Kong suffix added.
        assertEquals("00700.HK", ((TextView) view.findViewById(R.id.money_flow_optional_code_child)).getText().toString());
    }
}
