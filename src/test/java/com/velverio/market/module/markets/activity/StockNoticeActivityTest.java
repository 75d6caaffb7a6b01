/*
 * Checks the notice list of one stock. It is opened for 00700 from a plain activity and requests
 * the first page of 20 notices. It lists their titles, and tapping a row starts PDFWebActivity
 * with the tapped notice as its stock extra. An empty answer shows the no-notice text inside the
 * list.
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

import com.evdevan.comm.service.newsService.NoticeInList;
import com.pulltorefresh.library.PullToRefreshListView;
import com.velverio.market.R;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Person;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockNoticeActivityTest {
    /**
     * The notice list endpoint both tests answer.
     */
    private static final String PATH = "/jybapp/f10/notice/list";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    private StockNoticeActivity open() {
        Activity from = Robolectric.setupActivity(Activity.class);
        StockNoticeActivity.intentMe(from, "00700");
        return quotes.start(StockNoticeActivity.class, shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void listsTheNoticesOfTheStockAndOpensOneInThePage() throws Exception {
        // An html attachment whose atta_url the opened page must receive.
        server.answer(PATH, "{\"result\":1,\"data\":{\"code\":\"00700\",\"page\":1,\"total_num\":1,\"list\":["
                + "{\"nid\":\"a1\",\"title\":\"Annual report\",\"time\":\"2020-01-02 09:30:00\",\"atta\":\"html\","
                + "\"atta_url\":\"http://127.0.0.1:18090/notice/a1\"}]}}");
        StockNoticeActivity screen = open();

        await(() -> texts(screen.findViewById(R.id.cv_ptr)).contains("Annual report"));

        // The first request asks for page 1 of 20 for the code; unlike the news list, the query
        // has no type parameter.
        assertTrue(server.requests().get(0), server.requests().get(0).startsWith("GET " + PATH + "?code=00700&page=1&num=20&"));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.cv_ptr)).getRefreshableView();
        Person.tap(Person.shownRow(list, 0));
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFWebActivity.class.getName(), page.getComponent().getClassName());
        // The extra named stock holds the NoticeInList, and its m_atta_url matches the atta_url in
        // the answer.
        assertEquals("http://127.0.0.1:18090/notice/a1", ((NoticeInList) page.getSerializableExtra("stock")).m_atta_url);
    }

    @Test
    public void anEmptyListSaysTheStockHasNoNotices() throws Exception {
        // A total of zero and an empty list.
        server.answer(PATH, "{\"result\":1,\"data\":{\"code\":\"00700\",\"page\":1,\"total_num\":0,\"list\":[]}}");
        StockNoticeActivity screen = open();

        // The text is the this_stock_has_no_notice resource, shown inside the list.
        await(() -> texts(screen.findViewById(R.id.cv_ptr)).contains(screen.getString(R.string.this_stock_has_no_notice)));
    }
}
