/*
 * Tests the stock-picking screens under Robolectric: the main page with its classic and
 * recommended subjects, the paged lists of more classics and more recommended subjects, a subject
 * with its stocks and comments, a label's stocks, posting and replying to comments, and the row
 * reuse of three list adapters. Replies are built as JSON strings by subject, page, pageOf3 and
 * label and scripted on the server per path before each screen is built. A test then waits on the
 * texts the screen shows and inspects the requests it sent, which requests filters by path.
 * failThenLoadMore ties these together for paging: it makes one load fail and returns which page
 * the retry asked for.
 */
package com.velverio.market.module.stockselection.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.personal.PersonalTestSupport.finished;
import static com.velverio.market.module.personal.PersonalTestSupport.next;
import static com.velverio.market.module.personal.PersonalTestSupport.request;
import static com.velverio.market.module.personal.PersonalTestSupport.settle;
import static com.velverio.market.module.personal.PersonalTestSupport.signIn;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static com.velverio.market.module.personal.PersonalTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evdevan.comm.service.stockPickingService.StockInSubject;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.stockselection.adapter.ClassicHotAdapter;
import com.velverio.market.module.stockselection.adapter.RcommentHotAdapter;
import com.velverio.market.module.stockselection.adapter.SubjectClassicAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/** Stock picking: the subjects (themes) of the day and the classics, a subject with its stocks and comments, a label's stocks. */
@RunWith(RobolectricTestRunner.class)
public class StockSelectionJobsTest {
    /**
     * Path of the subject list, shared by the main page and both of the more screens.
     */
    private static final String SUBJECTS = "/jybapp/SubjectService/GetStockSubjects";
    /**
     * A reply with result 0, after which the screens in these tests retry a page or keep an unsent
     * reply.
     */
    private static final String FAILED = "{\"result\":0,\"msg\":\"busy\"}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        started();
    }

    @After
    public void tearDown() throws Exception {
        settle();
        server.stop();
        finished();
    }

    /**
     * One subject of the given type with one stock and one label L1; only serialno, name and type
     * vary, so subjects are told apart on screen by name.
     */
    private static String subject(String serialno, String name, String type) {
        return "{\"serialno\":\"" + serialno + "\",\"name\":\"" + name + "\",\"type\":\"" + type + "\",\"stockcount\":1,"
                + "\"stocks\":[{\"code\":\"E00700\",\"name\":\"Tencent\",\"xj\":300.5,\"zdf\":1.2}],"
                + "\"labels\":[{\"serialno\":\"L1\",\"id\":1,\"name\":\"AI\"}]}";
    }

    /**
     * A successful reply with pagecount 1 whose data array holds the given subjects joined by
     * commas; with no subjects the array is empty.
     */
    private static String page(String... subjects) {
        return "{\"result\":1,\"pagecount\":1,\"data\":[" + String.join(",", subjects) + "]}";
    }

    /**
     * The same reply with pagecount 3 instead of 1, so the list reports pages beyond the first and
     * a scroll to its end can ask for the next.
     */
    private static String pageOf3(String... subjects) {
        return page(subjects).replace("\"pagecount\":1", "\"pagecount\":3");
    }

    /**
     * Label reply with one stock whose name is given, so the first page and a later page can be
     * told apart by that name.
     */
    private static String label(String stockName) {
        return "{\"result\":1,\"data\":{\"name\":\"AI\",\"desc\":\"Thinking machines\",\"serialno\":\"L1\","
                + "\"stocks\":[{\"code\":\"E00700\",\"name\":\"" + stockName + "\",\"xj\":300.5,\"zdf\":1.2}]}}";
    }

    /**
     * True when any text in the window contains text as a substring.
     */
    private static boolean shows(Activity screen, String text) {
        for (String shown : texts(screen.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theStockPickingPageListsTheClassicsAndOpensTheRecommendedSubjects() throws Exception {
        server.answer(SUBJECTS, page(subject("S1", "Banks", "classic"), subject("S2", "Chips", "recommend")));
        StockSelectionActivity screen = Robolectric.buildActivity(StockSelectionActivity.class, new Intent()).setup().get();

        await(() -> shows(screen, "Banks"));
        // A single request must ask for both types, written as classic|recommend.
        assertTrue(request(server, SUBJECTS).contains("classic|recommend"));
        // The first recommended tab must open SubjectActivity with the recommended subject, Chips,
        // not the classic one, as its SubjectInList extra.
        tap(screen, R.id.rl_recomment_tab_one);
        SubjectActivity subject = next(screen, SubjectActivity.class);
        assertEquals("Chips", ((SubjectInList) subject.getIntent().getSerializableExtra("SubjectInList")).m_name);
    }

    @Test
    public void moreClassicsArePagedAndOpenTheirSubject() throws Exception {
        server.answer(SUBJECTS, page(subject("S1", "Banks", "classic")));
        ClassicMoreActivity screen = Robolectric.buildActivity(ClassicMoreActivity.class, new Intent()).setup().get();

        await(() -> shows(screen, "Banks"));
        assertTrue(request(server, SUBJECTS).contains("classic"));
        ListView list = firstList(screen);
        // Position getHeaderViewsCount is the first row after the headers, the first classic;
        // clicking it, even with a null view, must start SubjectActivity.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        next(screen, SubjectActivity.class);
    }

    @Test
    public void moreRecommendedSubjectsAreListed() throws Exception {
        server.answer(SUBJECTS, page(subject("S2", "Chips", "recommend")));
        RecommentMoreActivity screen = Robolectric.buildActivity(RecommentMoreActivity.class, new Intent()).setup().get();

        await(() -> shows(screen, "Chips"));
        assertTrue(request(server, SUBJECTS).contains("recommend"));
    }

    @Test
    public void aSubjectShowsItsStocksAndCommentsAndIsCollected() throws Exception {
        signIn(RuntimeEnvironment.getApplication());
        // The detail reply reuses subject() and inserts desc and ptime after the name by string
        // replacement; GetMySubjects answers with no subjects and FavorSubject succeeds.
        server.answer("/jybapp/SubjectService/GetStockSubject", "{\"result\":1,\"data\":" + subject("S2", "Chips", "recommend")
                .replace("\"name\":\"Chips\"", "\"name\":\"Chips\",\"desc\":\"Chip makers\",\"ptime\":\"2024-05-06\"") + "}");
        server.answer("/jybapp/SubjectService/QueryCommentList", "{\"result\":1,\"data\":{\"page\":1,\"total\":1,\"list\":["
                + "{\"mid\":\"m1\",\"dstr\":\"Good pick\",\"likes\":3,\"unm\":\"Bob\",\"time\":\"2024-05-06 10:00:00\",\"uid\":\"u-2\"}]}}");
        server.answer("/jybapp/SubjectService/GetMySubjects", "{\"result\":1,\"data\":[]}");
        server.answer("/jybapp/SubjectService/FavorSubject", "{\"result\":1}");
        SubjectInList chips = new SubjectInList();
        chips.m_serialno = "S2";
        SubjectActivity screen = Robolectric.buildActivity(SubjectActivity.class, new Intent().putExtra("SubjectInList", chips)).setup().get();

        // The description, the subject's stock and the comment must all be shown before the
        // subject is collected.
        await(() -> shows(screen, "Chip makers") && shows(screen, "Tencent") && shows(screen, "Good pick"));
        tap(screen, R.id.rb_selectionstock_subject_collect);
        // Tapping collect must send the subject's serial, S2, to FavorSubject.
        assertTrue(request(server, "/jybapp/SubjectService/FavorSubject").contains("S2"));
    }

    @Test
    public void aLabelListsItsStocks() throws Exception {
        server.answer("/jybapp/StockService/GetStockLabel", "{\"result\":1,\"data\":{\"name\":\"AI\",\"desc\":\"Thinking machines\",\"serialno\":\"L1\","
                + "\"stocks\":[{\"code\":\"E00700\",\"name\":\"Tencent\",\"xj\":300.5,\"zdf\":1.2}]}}");
        Intent intent = new Intent().putExtra("serialno", "L1").putExtra("titile", "AI");
        StockslabelActivity screen = Robolectric.buildActivity(StockslabelActivity.class, intent).setup().get();

        await(() -> shows(screen, "Tencent"));
        assertTrue(request(server, "/jybapp/StockService/GetStockLabel").contains("L1"));
    }

    @Test
    public void aLabelWithoutStocksSaysThatItHasNone() throws Exception {
        // A label reply with no stocks array at all.
        server.answer("/jybapp/StockService/GetStockLabel", "{\"result\":1,\"data\":{\"name\":\"AI\",\"desc\":\"Thinking machines\",\"serialno\":\"L1\"}}");
        Intent intent = new Intent().putExtra("serialno", "L1").putExtra("titile", "AI");
        StockslabelActivity screen = Robolectric.buildActivity(StockslabelActivity.class, intent).setup().get();

        // The screen must show its base_load_data_no_data4 text instead of an empty list.
        await(() -> shows(screen, screen.getString(R.string.base_load_data_no_data4)));
    }

    @Test
    public void aCommentIsPostedOnTheSubject() throws Exception {
        signIn(RuntimeEnvironment.getApplication());
        server.answer("/jybapp/SubjectService/PostComment", "{\"result\":1,\"time\":\"2024-05-06 10:00:00\",\"mid\":\"m9\"}");
        // The subject's serial goes in under the code extra.
        Intent intent = new Intent().putExtra("code", "S2");
        SubjectCommentActivity screen = Robolectric.buildActivity(SubjectCommentActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.et_subject_comment_input)).setText("Nice");
        tap(screen, R.id.tv_subject_comment_send);
        String posted = request(server, "/jybapp/SubjectService/PostComment");
        // The posted body must carry both the serial and the typed comment, and after a result 1
        // reply the screen must close.
        assertTrue(posted, posted.contains("S2") && posted.contains("Nice"));
        await(screen::isFinishing);
    }

    @Test
    public void tappingTheHeaderOfTheStockPickingPageOpensNoSubject() throws Exception {
        server.answer(SUBJECTS, page(subject("S1", "Banks", "classic"), subject("S2", "Chips", "recommend")));
        StockSelectionActivity screen = Robolectric.buildActivity(StockSelectionActivity.class, new Intent()).setup().get();
        await(() -> shows(screen, "Banks"));

        ListView list = firstList(screen);
        // Header positions run from 0 to getHeaderViewsCount() - 1, so this is the last header.
        // Its child index is its position minus the first visible position; with the list
        // unscrolled that is 0 and the two are equal.
        int header = list.getHeaderViewsCount() - 1;
        View row = list.getChildAt(header - list.getFirstVisiblePosition());
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        // Clicking the header through performItemClick, with its real view and id, must start no
        // activity.
        list.performItemClick(row, header, list.getItemIdAtPosition(header));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aLaterVisitWithThreeRecommendedSubjectsShowsAllThree() throws Exception {
        server.answer(SUBJECTS, page(subject("S2", "Chips", "recommend")));
        StockSelectionActivity first = Robolectric.buildActivity(StockSelectionActivity.class, new Intent()).setup().get();
        await(() -> shows(first, "Chips"));
        // The first visit shows one recommended subject and is finished; the second visit is then
        // answered with three.
        settle();
        first.finish();

        server.answer(SUBJECTS, page(subject("S2", "Chips", "recommend"), subject("S3", "Cars", "recommend"), subject("S4", "Ships", "recommend")));
        StockSelectionActivity screen = Robolectric.buildActivity(StockSelectionActivity.class, new Intent()).setup().get();
        await(() -> shows(screen, "Ships"));
        assertTrue(shows(screen, "Cars"));
        // All three must show, and the second recommended tab must be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_recomment_tab_two).getVisibility());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        // Each of the three screens loads a first page that reports three pages, then goes through
        // failThenLoadMore, which must return pageindex 2 for the retry.
        server.answer(SUBJECTS, pageOf3(subject("S1", "Banks", "classic")));
        ClassicMoreActivity classics = Robolectric.buildActivity(ClassicMoreActivity.class, new Intent()).setup().get();
        await(() -> shows(classics, "Banks"));
        assertEquals("\"pageindex\":2", failThenLoadMore(classics, SUBJECTS, pageOf3(subject("S5", "Ports", "classic")), "Ports"));
        settle();
        classics.finish();

        server.answer(SUBJECTS, pageOf3(subject("S2", "Chips", "recommend")));
        RecommentMoreActivity recommended = Robolectric.buildActivity(RecommentMoreActivity.class, new Intent()).setup().get();
        await(() -> shows(recommended, "Chips"));
        assertEquals("\"pageindex\":2", failThenLoadMore(recommended, SUBJECTS, pageOf3(subject("S6", "Mines", "recommend")), "Mines"));
        settle();
        recommended.finish();

        String stocks = "/jybapp/StockService/GetStockLabel";
        // The label replies carry no pagecount; the same retry rule is checked, with a different
        // stock name marking the later page.
        server.answer(stocks, label("Tencent"));
        Intent intent = new Intent().putExtra("serialno", "L1").putExtra("titile", "AI");
        StockslabelActivity labelled = Robolectric.buildActivity(StockslabelActivity.class, intent).setup().get();
        await(() -> shows(labelled, "Tencent"));
        assertEquals("\"pageindex\":2", failThenLoadMore(labelled, stocks, label("Alibaba"), "Alibaba"));
    }

    /** Scrolls to the end while the server fails, then again once it answers page: gives the page the second load asked for. */
    private String failThenLoadMore(Activity screen, String path, String page, String shown) throws Exception {
        server.answer(path, FAILED);
        // The failure is scripted and the requests so far are counted before the scroll, so the
        // failed request will be at index asked.
        int asked = requests(path).size();
        ListView list = firstList(screen);
        // A fling of 2000 px/s scrolls the list toward its end, which is expected to make the
        // screen ask for the next page.
        list.fling(2000);
        // Exactly one more request must arrive: the failed one.
        await(() -> requests(path).size() == asked + 1);
        settle();

        server.answer(path, page);
        // The second fling is the retry; its request is at index asked + 1, and the shown text
        // proves the page arrived.
        list.fling(2000);
        await(() -> shows(screen, shown));
        String second = requests(path).get(asked + 1);
        // Only the pageindex field is taken from the retry's body, for example "pageindex":2, and
        // returned for the caller to compare; if it is missing, the assertion fails with the whole
        // request as its message.
        Matcher index = Pattern.compile("\"pageindex\":\\d+").matcher(second);
        assertTrue(second, index.find());
        return index.group();
    }

    private List<String> requests(String path) {
        List<String> out = new ArrayList<>();
        for (String r : server.requests()) {
            // A space must come before the path and a '?', a newline or the end of the text after
            // it. That keeps the subject paths apart: a request to GetStockSubjects is not counted
            // for GetStockSubject, whose path is the start of it.
            if (r.contains(" " + path + "?") || r.contains(" " + path + "\n") || r.endsWith(" " + path)) {
                out.add(r);
            }
        }
        return out;
    }

    @Test
    public void aReplyThatFailedToPostStaysInItsBar() throws Exception {
        signIn(RuntimeEnvironment.getApplication());
        server.answer("/jybapp/SubjectService/GetStockSubject", "{\"result\":1,\"data\":" + subject("S2", "Chips", "recommend")
                .replace("\"name\":\"Chips\"", "\"name\":\"Chips\",\"desc\":\"Chip makers\",\"ptime\":\"2024-05-06\"") + "}");
        server.answer("/jybapp/SubjectService/QueryCommentList", "{\"result\":1,\"data\":{\"page\":1,\"total\":1,\"list\":["
                + "{\"mid\":\"m1\",\"dstr\":\"Good pick\",\"likes\":3,\"unm\":\"Bob\",\"time\":\"2024-05-06 10:00:00\",\"uid\":\"u-2\"}]}}");
        server.answer("/jybapp/SubjectService/GetMySubjects", "{\"result\":1,\"data\":[]}");
        // ReplyComment fails, so the typed reply has to stay where it is.
        server.answer("/jybapp/SubjectService/ReplyComment", FAILED);
        SubjectInList chips = new SubjectInList();
        chips.m_serialno = "S2";
        SubjectActivity screen = Robolectric.buildActivity(SubjectActivity.class, new Intent().putExtra("SubjectInList", chips)).setup().get();
        ListView comments = screen.findViewById(R.id.lv_sbject_recoment_listview);
        await(() -> shows(screen, "Good pick"));
        // Scrolled down past the subject's header to the comments.
        comments.setSelection(comments.getHeaderViewsCount());
        // Rows exist only for what is on screen, so after the scroll the comment row is awaited
        // until it exists with a height.
        await(() -> row(comments, "Good pick") != null && row(comments, "Good pick").getHeight() > 0);

        View bob = row(comments, "Good pick");
        assertTrue(bob.isShown() && bob.getWidth() > 0);
        // Clicking the comment opens the reply bar: the send button must become visible with a
        // size while rg_selectionstock_subject is GONE.
        bob.performClick();
        View send = screen.findViewById(R.id.news_common_button);
        await(() -> send.isShown() && send.getWidth() > 0 && send.getHeight() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.rg_selectionstock_subject).getVisibility());
        EditText input = screen.findViewById(R.id.news_common_editext);
        input.setText("Agreed");
        send.performClick();
        // The reply request must carry the typed text even though the server will fail it.
        assertTrue(request(server, "/jybapp/SubjectService/ReplyComment").contains("Agreed"));
        settle();

        // After the failed reply, news_common_layout must still be visible and the input must
        // still hold the typed text.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.news_common_layout).getVisibility());
        assertEquals("Agreed", input.getText().toString());
    }

    /** The shown row of list that shows text, or null. */
    private static View row(ListView list, String text) {
        // Only the list's current children are searched, and texts(child).contains needs an exact
        // text, unlike shows, which matches part of a text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void aRowReusedForASubjectWithoutStocksShowsNoStockOfTheRowBefore() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SubjectInList banks = new SubjectInList();
        banks.m_name = "Banks";
        // The first subject has one stock and a stockcount of 1; the second has neither.
        banks.m_stockcount = 1;
        StockInSubject tencent = new StockInSubject();
        tencent.m_name = "Tencent";
        tencent.m_zdf = 1.2;
        banks.m_stocks.add(tencent);
        SubjectInList chips = new SubjectInList();
        chips.m_name = "Chips";
        Vector<SubjectInList> subjects = new Vector<>();
        subjects.add(banks);
        subjects.add(chips);

        // For each of the three adapters, row 0 is built fresh and then passed back as the reused
        // view for row 1, as a ListView recycles rows.
        for (BaseAdapter adapter : new BaseAdapter[] {new ClassicHotAdapter(screen, subjects), new RcommentHotAdapter(screen, subjects),
                new SubjectClassicAdapter(screen, subjects)}) {
            FrameLayout parent = new FrameLayout(screen);
            View row = adapter.getView(0, null, parent);
            assertTrue(texts(row).contains("Tencent"));
            row = adapter.getView(1, row, parent);
            // The reused row must show the second subject's name as the exact text 「Chips」,
            // brackets included, and no longer the first subject's stock; the adapter's class name
            // is the failure message.
            assertTrue(adapter.getClass().getSimpleName(), texts(row).contains("「Chips」"));
            assertFalse(adapter.getClass().getSimpleName(), texts(row).contains("Tencent"));
        }
    }

    private static ListView firstList(Activity screen) {
        return find(screen.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order for the first ListView; a ListView is returned without
     * looking inside it, and null comes back when the tree holds none.
     */
    private static ListView find(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
