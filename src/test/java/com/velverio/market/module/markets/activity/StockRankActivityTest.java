package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pulltorefresh.library.PullToRefreshListView;
import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.Person;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockRankActivityTest {
    /**
     * The one stock row that the industry answer lists; the tests expect its code to show as
     * 00005.HK and its change as +2.25%.
     */
    private static final String ROW = "{\"code\":\"E00005\",\"name\":\"HSBC\",\"type\":\"stock\",\"xj\":60.5,\"zdf\":2.25}";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;
    private StockRankActivity screen;

    @Before
    public void openFromTheHotBlocks() throws Exception {
        server = quotes.server;
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
        // Both answers are registered before the hot-blocks screen starts, because that screen
        // asks for the rank at once and the tap leads to the industry request.
        server.answer("/jybapp/price/hk/industry/rank", "{\"result\":1,\"data\":{\"title\":\"hot\",\"total\":\"1\",\"type\":\"lk_ind\",\"list\":["
                + "{\"code\":\"HK001\",\"name\":\"Banks\",\"zdf\":1.5,\"ld_name\":\"HSBC\",\"ld_zdf\":2.25}]}}");
        server.answer("/jybapp/price/hk/industry", "{\"result\":1,\"data\":{\"title\":\"Banks\",\"total\":\"20\",\"type\":\"lk_rank\","
                + "\"cols\":[{\"name\":\"Name\",\"code\":\"name\"},{\"name\":\"Price\",\"code\":\"xj\"},{\"name\":\"Change\",\"code\":\"zdf\"}],"
                + "\"list\":[" + ROW + "]}}");
        HotBlockActivity blocks = quotes.start(HotBlockActivity.class,
                new Intent().putExtra("market", "hk").putExtra("title", "Hot blocks").putExtra("from", ""));
        ListView list = ((PullToRefreshListView) blocks.findViewById(R.id.cv_ptr)).getRefreshableView();
        await(() -> texts(list).contains("Banks"));
        // Tapping a block opens the ranking of its stocks.
        Person.tap(Person.shownRow(list, 0).findViewById(R.id.rl_content));
        // The intent that the tap fired carries the block's extras, so the ranking screen starts
        // with exactly what the app sends.
        Intent started = shadowOf(blocks).getNextStartedActivity();
        screen = quotes.start(StockRankActivity.class, started);
    }

    private List<String> rows() {
        return texts(screen.findViewById(R.id.cv_ptr));
    }

    /**
     * The trailing "?" keeps /industry/rank requests out of the count. n counts from 0 in sending
     * order, and the method returns null when fewer than n+1 such requests were made.
     */
    private String industryRequest(int n) {
        return server.requests().stream().filter(r -> r.startsWith("GET /jybapp/price/hk/industry?")).skip(n).findFirst().orElse(null);
    }

    @Test
    public void listsTheStocksOfTheBlock() throws Exception {
        await(() -> rows().contains("HSBC"));

        assertEquals("Banks", ((android.widget.TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // start=0 with the tapped block's code HK001 shows that the first page of that block was
        // asked for.
        assertTrue(industryRequest(0), industryRequest(0).contains("start=0&code=HK001"));
        List<String> shown = rows();
        assertTrue(shown.toString(), shown.contains("00005.HK") && shown.contains("+2.25%"));
    }

    @Test
    public void tappingTheChangeHeaderAsksForTheOtherOrder() throws Exception {
        await(() -> rows().contains("HSBC"));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.cv_ptr)).getRefreshableView();
        View first = Person.shownRow(list, 0);

        // The test taps tv_title_3 in the first shown row as the Change header.
        Person.tap(first.findViewById(R.id.tv_title_3));

        await(() -> industryRequest(1) != null);
        assertTrue(industryRequest(0), industryRequest(0).contains("asc=0"));
        // The header tap sends a second industry request; the first asked with asc=0, so this one
        // must ask with asc=1.
        assertTrue(industryRequest(1), industryRequest(1).contains("asc=1"));
    }
}
