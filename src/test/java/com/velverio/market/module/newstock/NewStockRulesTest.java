package com.velverio.market.module.newstock;

import android.widget.ListView;

import com.pulltorefresh.library.PullToRefreshListView;
import com.velverio.market.R;
import com.velverio.market.module.ScreenTest;
import com.velverio.market.module.newstock.activity.NewStockHistorySponsorProjectActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Person;

public class NewStockRulesTest extends ScreenTest {

    private static String project(String name, String firstDay) {
        return "{\"code\":\"E0" + name.hashCode() % 1000 + "\",\"name\":\"" + name + "\",\"listeddate\":\"2017/03/20 00:00:00\","
                + "\"graypricechg\":\"1\",\"fistdaychg\":\"" + firstDay + "\",\"lastprice\":\"2.5\",\"prevclose\":\"2.4\",\"cumulativechg\":\"1\"}";
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = texts(list.getChildAt(i));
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
        server.answer("/jybapp/F10Service/SpoHisProjects", ok("[" + project("甲", "5") + "," + project("乙", "--") + ","
                + project("丙", "-2") + "," + project("丁", "12") + "]"));
        NewStockHistorySponsorProjectActivity.startActivity(caller(), "mkt_hk", "中信证券", 1);
        NewStockHistorySponsorProjectActivity screen = started(NewStockHistorySponsorProjectActivity.class);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.newstock_listing_market_pListview)).getRefreshableView();
        shows(screen, "甲", "乙", "丙", "丁");

        Person.tap(screen.findViewById(R.id.ll_sponsor_head_sr_zdf));
        until(() -> names(list).equals(Arrays.asList("丁", "甲", "丙", "乙")));

        Person.tap(screen.findViewById(R.id.ll_sponsor_head_sr_zdf));
        until(() -> names(list).equals(Arrays.asList("丙", "甲", "丁", "乙")));
    }

}
