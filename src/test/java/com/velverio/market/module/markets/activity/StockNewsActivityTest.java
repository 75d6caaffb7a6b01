/*
 * Checks the news list of one stock. It is opened for 00700 from a plain activity and requests the
 * first page of 20 items. It lists the titles the server returns, opens a news detail when a row
 * is tapped, and shows a network error text when the result is a failure. Each test answers the
 * news path before calling open, because the list requests on start.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.pulltorefresh.library.PullToRefreshListView;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.teletext.QuoteServer;
import com.velverio.market.module.news.activity.NewsDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Person;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockNewsActivityTest {
    /**
     * The news endpoint both tests answer; the request check matches its query string.
     */
    private static final String PATH = "/jybapp/news/stock/news";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    /**
     * Robolectric only records the intent intentMe starts, so the screen is started from it here.
     */
    private StockNewsActivity open() {
        Activity from = Robolectric.setupActivity(Activity.class);
        StockNewsActivity.intentMe(from, "00700");
        return quotes.start(StockNewsActivity.class, shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void listsTheNewsOfTheStockAndOpensOne() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":{\"code\":\"00700\",\"total_num\":1,\"page\":1,\"list\":["
                + "{\"nid\":\"n1\",\"title\":\"Results out\",\"time\":\"2020-01-02 09:30\"}]}}");
        StockNewsActivity screen = open();

        // Rows appear once the answer is read; the tap below waits for this.
        await(() -> texts(screen.findViewById(R.id.cv_ptr)).contains("Results out"));

        // The first recorded request must be the list request. The trailing & leaves any
        // parameters after num unchecked.
        assertTrue(server.requests().get(0), server.requests().get(0).startsWith("GET " + PATH + "?code=00700&type=full&page=1&num=20&"));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.cv_ptr)).getRefreshableView();
        Person.tap(Person.shownRow(list, 0));
        // The tap starts no screen by itself; the intent is read from the shadow's record.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aFailedRequestSaysTheNetworkFailed() throws Exception {
        // A zero result marks the request as failed.
        server.answer(PATH, "{\"result\":0,\"msg\":\"down\"}");
        StockNewsActivity screen = open();

        // The failure text comes from LanguageTransferUtils.
        String failed = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3;
        // The error is shown among the list's texts, not as a toast.
        await(() -> texts(screen.findViewById(R.id.cv_ptr)).contains(failed));
    }
}
