package com.velverio.market.module.markets.stock;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.markets.activity.PDFWebActivity;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.teletext.QuoteServer;
import com.velverio.market.module.markets.utils.StockViewUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stock page's lower tabs (funds, notices, news, profile, finance, holders), each filled over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class StockPageTabsTest {

    @Rule
    public final QuoteServer quotes = new QuoteServer(false);

    /**
     * keep registers the controller, so the rule pauses, stops and destroys the page after the
     * test.
     */
    private StockDetailsViewPagerActivity open() {
        return quotes.keep(StockPage.open(StockViewUtil.STOCK_STYLE_STOCKMAIN)).get();
    }

    /**
     * Depth-first search in child order: the first TextView whose trimmed text equals text
     * exactly, or null when none does. For example " 公告 " matches "公告", but "公告列表" does not.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theNoticesTabListsTheStocksNoticesAndATapOpensOne() throws Exception {
        // The single notice carries an attachment url ending in .pdf; the tap at the end is
        // expected to start PDFWebActivity for it.
        quotes.server.answer("/jybapp/f10/notice/list", "{\"result\":1,\"data\":{\"code\":\"E00700\",\"page\":1,\"total_num\":1,"
                + "\"list\":[{\"nid\":\"n1\",\"title\":\"Annual results\",\"time\":\"2020-03-18\",\"atta\":\"1\",\"atta_url\":\"/notice/n1.pdf\"}]}}");
        StockDetailsViewPagerActivity screen = open();
        View root = screen.getWindow().getDecorView();
        RecyclerView sections = screen.findViewById(R.id.recycler_view);
        // The tabs stand below the quote and the chart: scrolled to, as the user does.
        await(() -> {
            // RecyclerView lays out only the items near its position, so the tabs' text exists
            // only after this scroll; the item count is read again on each poll.
            sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
            return withText(root, "公告") != null;
        });

        withText(root, "公告").performClick();

        await(() -> screen.findViewById(R.id.scroll_view) != null && texts(screen.findViewById(R.id.scroll_view)).contains("Annual results"));
        // The server logs each request as "GET path?query", so this proves the page asked for
        // E00700's notices.
        assertTrue(quotes.server.requests().stream().anyMatch(r -> r.startsWith("GET /jybapp/f10/notice/list?code=E00700")));
        ListView notices = screen.findViewById(R.id.scroll_view);
        // The row is built straight from the adapter, so the tap goes through the row's own click
        // listener and not through the ListView's item click.
        notices.getAdapter().getView(0, null, notices).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFWebActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aFundsAnswerWithoutItsDataBlockShowsTheFundsTabsNoDataText() throws Exception {
        // result 1 but no data block, the case the no-data text must cover.
        quotes.server.answer("/jybapp/f10/zj/brief", "{\"result\":1}");
        StockDetailsViewPagerActivity screen = open();
        View root = screen.getWindow().getDecorView();
        RecyclerView sections = screen.findViewById(R.id.recycler_view);
        // Read from the resources, so the test follows the app's text.
        String noData = screen.getString(R.string.no_funders_flow_money_data);
        // The funds tab is the stock's first lower tab, shown below the quote and the chart.
        await(() -> {
            sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
            View shown = withText(root, noData);
            // isShown needs every ancestor visible, so a copy of the text in a hidden tab does not
            // pass.
            return shown != null && shown.isShown();
        });
        assertTrue(quotes.server.requests().stream().anyMatch(r -> r.startsWith("GET /jybapp/f10/zj/brief?code=E00700")));
    }
}
