/*
 * Tests the message centre and its lists under Robolectric: pushes fetched from the server by
 * kind, replies to the user, and price, notice, road-show and subject alerts kept in ACache from
 * earlier pushes. Server-backed tests set answers for the paths first, build or navigate to the
 * screen, and wait with await until the text shows anywhere in the screen's view tree.
 * Cache-backed tests put lists into ACache under fixed keys before building the screen directly.
 * setUp starts a fresh server, runs start-up and signs in; tearDown stops the server, clears the
 * static collections of MessageCenterUtils and signs the static user store out, since all of these
 * outlive a test.
 */
package com.velverio.market.module.personal.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.personal.PersonalTestSupport.finished;
import static com.velverio.market.module.personal.PersonalTestSupport.next;
import static com.velverio.market.module.personal.PersonalTestSupport.settle;
import static com.velverio.market.module.personal.PersonalTestSupport.request;
import static com.velverio.market.module.personal.PersonalTestSupport.signIn;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static com.velverio.market.module.personal.PersonalTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.WrapperListAdapter;
import android.widget.TextView;

import com.evdevan.comm.db.service.PushMessageDataService;
import com.evdevan.comm.db.utils.GreenDaoHelper;
import com.evdevan.comm.utils.ACache;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.utils.MessageCenterUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.threelibs.jpush.bean.BeanJPushRoadShow;
import com.velverio.market.threelibs.jpush.bean.BeanJPushStockPrice;
import com.velverio.market.threelibs.jpush.bean.BeanJPushSubject;
import com.velverio.market.threelibs.jpush.bean.BeanStockNotice;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.Person;
import standin.StandInServer;

/** The message centre and its lists: pushes by kind, replies to the user, stock notices kept from pushes. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * The push log path, used both to answer it and to pick its requests out of the recorded ones
     * in pushPages.
     */
    private static final String PUSHES = "/jybapp/PushSendLog/GetPushSendLog";
    private StandInServer server;
    /**
     * The application context, used for signing in, the ACache lookups and the language strings.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        app = RuntimeEnvironment.getApplication();
        started();
        // Every test here runs with the user signed in.
        signIn(app);
    }

    @After
    public void tearDown() {
        server.stop();
        // tpsMap and m_mypoints are static and outlive the test; clearing them means the next
        // test's await on tpsMap waits for its own fetch, not for stale entries.
        MessageCenterUtils.tpsMap.clear();
        MessageCenterUtils.m_mypoints.clear();
        finished();
    }

    /**
     * Builds one push-log entry whose kind tp appears both at the top level and in the Android
     * notification extras, next to the pushid and the alert text that the lists show; e.g.
     * push("pts", "p1", "Alert 1") gives tp "pts" in both places.
     */
    private static String push(String tp, String pushid, String alert) {
        return "{\"tp\":\"" + tp + "\",\"createdate\":\"2024-05-06 10:00:00\",\"desc\":{\"notification\":{\"android\":"
                + "{\"title\":\"\",\"alert\":\"" + alert + "\",\"extras\":{\"tp\":\"" + tp + "\",\"pushid\":\"" + pushid + "\",\"dtitle\":\"Price\"}}}}}";
    }

    /**
     * Matches a substring of each collected text, so a row that shows the wanted text with more
     * around it still counts.
     */
    private static boolean shows(Activity screen, String text) {
        for (String shown : texts(screen.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The message of an empty list: on screen, laid out, with this text. */
    private static void saysEmpty(Activity screen, int text) {
        // Runs posted layout work first, so the size check sees the laid-out view.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = screen.findViewById(R.id.tv_content);
        assertNotNull("no empty message on screen", message);
        // Visible and with a nonzero size, so a message that exists but collapses to 0 px fails.
        assertTrue(message.isShown() && message.getWidth() > 0 && message.getHeight() > 0);
        assertEquals(screen.getString(text), message.getText().toString());
    }

    /** A person's drag of the push list up from its last row, past its footer, to load more. */
    private static void pullUp(PersonalPushListActivity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Scrolls to the last row first, so the drag starts at the end of the list, where pulling
        // up loads more instead of scrolling.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = list.findViewById(R.id.refreshLayout);
        assertTrue(layout.isShown() && layout.getWidth() > 0 && layout.getHeight() > 0);
        // The press starts in the horizontal middle, 10 px above the bottom edge.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10f;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each a tenth of the height up and 10 ms apart; e.g. a 1000 px tall layout is
        // dragged from y 990 to y -10, one full height, past the footer.
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y - step * layout.getHeight() / 10f, 0));
        }
        // Released 110 ms after the press, at the point of the last move.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x, y - layout.getHeight(), 0));
        // Lets the release and the load it starts run their posted work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The requests for push pages so far. */
    private java.util.List<String> pushPages() {
        // Kept in the order the requests were recorded, so a list index tells which push request
        // came when.
        java.util.List<String> pages = new ArrayList<>();
        for (String r : server.requests()) {
            if (r.contains(PUSHES)) {
                pages.add(r);
            }
        }
        return pages;
    }

    @Test
    public void theMessageCentreFetchesTheNewestPushesAndListsThoseOfAKind() throws Exception {
        // One push of kind pts.
        server.answer(PUSHES, "{\"result\":1,\"data\":[" + push("pts", "p1", "HSBC rose 5%") + "]}");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup().get();
        tap(personal, R.id.iv_person_notify);
        MessageNoticeCenterActivity centre = next(personal, MessageNoticeCenterActivity.class);

        // The centre's fetch fills the static tpsMap by kind; the key being present means the
        // answer has been handled.
        await(() -> MessageCenterUtils.tpsMap.containsKey("pts"));
        // The first fetch asks for a page of 20.
        assertTrue(request(server, PUSHES).contains("\"pagesize\":20"));
        tap(centre, R.id.tv_stock_price_remind);
        PersonalPushListActivity list = next(centre, PersonalPushListActivity.class);
        // The stock price entry opens the list with kind pts in the tp extra.
        assertEquals("pts", list.getIntent().getStringExtra("tp"));
        await(() -> shows(list, "HSBC rose 5%"));
    }

    @Test
    public void aTappedPushLeavesNoUnreadMessageInTheStore() throws Exception {
        server.answer(PUSHES, "{\"result\":1,\"data\":[" + push("pts", "p1", "HSBC rose 5%") + "]}");
        // Built straight with the kind extra, without going through the centre.
        PersonalPushListActivity list = Robolectric.buildActivity(PersonalPushListActivity.class,
                new Intent().putExtra("tp", "pts")).setup().get();
        await(() -> shows(list, "HSBC rose 5%"));
        // findViewById returns the first matching view, which is the only row here.
        View row = list.findViewById(R.id.rl_container);
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);

        // Tapping the row stores the push under its pushid; the checks wait until it is stored.
        row.performClick();
        PushMessageDataService store = PushMessageDataService.getInstance();
        await(() -> store.getPusMessageByPushId("p1") != null);
        // Once stored, the store must count no unread message and report no new one.
        assertEquals(0, store.getUnReadMessageCount());
        assertFalse(store.isHasNewPushMessage());
        // Deletes every stored push message so later tests do not find this one.
        GreenDaoHelper.getDaoSession().getPushMessageEntityDao().deleteAll();
    }

    @Test
    public void theRepliesToTheUserAreListed() throws Exception {
        server.answer("/jybapp/StockDiscussService/QueryDiscussReplyList", "{\"result\":1,\"data\":{\"page\":1,\"total_num\":1,\"list\":["
                + "{\"code\":\"S2\",\"sub_type\":\"3\",\"sub_name\":\"Chips\",\"uid\":\"u-2\",\"unm\":\"Bob\",\"time\":\"2024-05-06 10:00:00\","
                + "\"mid\":\"m1\",\"dstr\":\"Agreed\"}]}}");
        MessageNoticeCenterActivity centre = Robolectric.buildActivity(MessageNoticeCenterActivity.class, new Intent()).setup().get();
        tap(centre, R.id.tv_reply_me);
        PersonalReplyMeActivity replies = next(centre, PersonalReplyMeActivity.class);

        await(() -> shows(replies, "Bob") && shows(replies, "Agreed"));
        assertTrue(shows(replies, "Chips"));
    }

    @Test
    public void stockNoticesKeptFromPushesShowNewestFirst() throws Exception {
        // Two notices are cached in the order first, second.
        ArrayList<BeanStockNotice> kept = new ArrayList<>();
        for (String content : new String[]{"First notice", "Second notice"}) {
            BeanStockNotice notice = new BeanStockNotice();
            notice.m_content = content;
            notice.m_time = "2024-05-06";
            kept.add(notice);
        }
        // Put under the key the notice screen is built to show, before the screen is created.
        ACache.get(app).put("beanStockNoticeArrayList", kept);
        PersonalStockAnnouncementActivity notices = Robolectric.buildActivity(PersonalStockAnnouncementActivity.class, new Intent()).setup().get();

        await(() -> shows(notices, "Second notice"));
        java.util.List<String> shown = texts(notices.getWindow().getDecorView());
        int second = -1, first = -1;
        // Positions come from the order of texts in the view tree; startsWith allows text after
        // the content.
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).startsWith("Second notice")) second = i;
            if (shown.get(i).startsWith("First notice")) first = i;
        }
        // Both must be found: if the first notice were missing, first stays -1 and second < first
        // fails.
        assertTrue(second >= 0 && second < first);
    }

    @Test
    public void priceAlertsKeptFromPushesShowTheStockAndItsText() throws Exception {
        ArrayList<BeanJPushStockPrice> kept = new ArrayList<>();
        BeanJPushStockPrice alert = new BeanJPushStockPrice();
        // The detail holds the stock name, a comma, then the alert text.
        alert.detail = "Tencent,rose above 300";
        alert.time = "2024-05-06 10:00";
        kept.add(alert);
        BeanJPushStockPrice broken = new BeanJPushStockPrice();
        // A detail with no comma and no time; the screen is expected to show the BASE_WRONG text
        // for it.
        broken.detail = "no name";
        kept.add(broken);
        ACache.get(app).put("beanJPushStockPriceArrayList", kept);
        PersonalStockPriceNoticeActivity alerts = Robolectric.buildActivity(PersonalStockPriceNoticeActivity.class, new Intent()).setup().get();

        await(() -> shows(alerts, "rose above 300"));
        assertTrue(shows(alerts, "Tencent"));
        assertTrue(shows(alerts, LanguageTransferUtils.getInstance(app).BASE_WRONG));
    }

    @Test
    public void roadShowAndSubjectAlertsKeptFromPushesAreListed() throws Exception {
        ArrayList<BeanJPushRoadShow> shows = new ArrayList<>();
        BeanJPushRoadShow roadShow = new BeanJPushRoadShow();
        roadShow.title = "Chips road show";
        roadShow.content = "Starts at ten";
        shows.add(roadShow);
        ACache.get(app).put("beanJPushRoadShowArrayList", shows);
        ArrayList<BeanJPushSubject> subjects = new ArrayList<>();
        BeanJPushSubject subject = new BeanJPushSubject();
        subject.title = "AI subject";
        subject.content = "Three new stocks";
        subjects.add(subject);
        ACache.get(app).put("beanJPushSubjectArrayList", subjects);

        // The road-show and subject screens each read their own cache key set above.
        RoadShowAlertActivity roadShows = Robolectric.buildActivity(RoadShowAlertActivity.class, new Intent()).setup().get();
        await(() -> shows(roadShows, "Chips road show") && shows(roadShows, "Starts at ten"));
        SubjectAlertActivity subjectAlerts = Robolectric.buildActivity(SubjectAlertActivity.class, new Intent()).setup().get();
        await(() -> shows(subjectAlerts, "AI subject") && shows(subjectAlerts, "Three new stocks"));
    }

    @Test
    public void theOlderReplyListShowsTheRepliesToo() throws Exception {
        server.answer("/jybapp/StockDiscussService/QueryDiscussReplyList", "{\"result\":1,\"data\":{\"page\":1,\"total_num\":1,\"list\":["
                + "{\"code\":\"S2\",\"sub_type\":\"3\",\"sub_name\":\"Chips\",\"uid\":\"u-2\",\"unm\":\"Bob\",\"time\":\"2024-05-06 10:00:00\","
                + "\"mid\":\"m1\",\"dstr\":\"Agreed\"}]}}");
        // The older reply screen shows replies from the same query path.
        WriteBackActivity replies = Robolectric.buildActivity(WriteBackActivity.class, new Intent()).setup().get();
        await(() -> shows(replies, "Chips") && shows(replies, "Agreed"));
    }

    @Test
    public void aReplyDeletedWhileThePageIsCoveredIsGoneWhenTheUserComesBack() throws Exception {
        server.answer("/jybapp/StockDiscussService/QueryDiscussReplyList", "{\"result\":1,\"data\":{\"page\":1,\"total_num\":1,\"list\":["
                + "{\"code\":\"S2\",\"sub_type\":\"3\",\"sub_name\":\"Chips\",\"uid\":\"u-2\",\"unm\":\"Bob\",\"time\":\"2024-05-06 10:00:00\","
                + "\"mid\":\"m1\",\"dstr\":\"Agreed\"}]}}");
        // The delete answer is set up front; the test checks it arrives while the screen is
        // stopped.
        server.answer("/jybapp/StockDiscussService/DeleteDiscussReplyList", "{\"result\":1}");
        // Kept as a controller so the test can drive pause, stop, restart and resume itself.
        ActivityController<WriteBackActivity> controller = Robolectric.buildActivity(WriteBackActivity.class, new Intent()).setup();
        WriteBackActivity replies = controller.get();
        await(() -> shows(replies, "Agreed"));
        // The list's first shown row; its nonzero size proves it was laid out before the long
        // press.
        View row = Person.shownRow(replies.findViewById(android.R.id.list), 0);
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        // A long press opens a popup whose delete entry is tapped; a loading dialog must then be
        // showing.
        row.performLongClick();
        Person.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.personal_collection_del));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // The home button, before the server answers; the user comes back after it has.
        controller.pause().stop();
        // Waits for the delete request and lets its answer arrive while the screen is stopped.
        request(server, "/jybapp/StockDiscussService/DeleteDiscussReplyList");
        settle();
        // After the user comes back, the dialog must be gone, the row removed, and the reply list
        // cached under beanReplyArrayList empty.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertFalse(shows(replies, "Agreed"));
        assertTrue(((ArrayList<?>) ACache.get(app).getAsObject("beanReplyArrayList")).isEmpty());
        // Destroyed, so the screen does not linger into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void aPageOfPushesThatFailsToLoadIsAskedForAgain() throws Exception {
        StringBuilder page = new StringBuilder("{\"result\":1,\"data\":[");
        // Twenty pushes fill the page size of 20 that the first fetch asks for, so the list has a
        // next page to load.
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append(push("pts", "p" + i, "Alert " + i));
        }
        server.answer(PUSHES, page.append("]}").toString());
        PersonalPushListActivity list = Robolectric.buildActivity(PersonalPushListActivity.class,
                new Intent().putExtra("tp", "pts")).setup().get();
        await(() -> shows(list, "Alert 20"));
        // Push requests so far; each pull below must add exactly one.
        int asked = pushPages().size();

        // The next page answers with result 0.
        server.answer(PUSHES, "{\"result\":0,\"msg\":\"busy\"}");
        pullUp(list);
        await(() -> pushPages().size() == asked + 1);
        // The failed request asked for page 2.
        assertTrue(pushPages().get(asked).contains("\"pageindex\":2"));
        SmartRefreshLayout layout = list.findViewById(R.id.refreshLayout);
        // The refresh layout back in state None means the failed load has ended.
        await(() -> layout.getState() == RefreshState.None);
        // The rows already loaded stay after the failure.
        assertTrue(shows(list, "Alert 1"));

        // The retry succeeds with one more push.
        server.answer(PUSHES, "{\"result\":1,\"data\":[" + push("pts", "p21", "Alert 21") + "]}");
        pullUp(list);
        await(() -> pushPages().size() == asked + 2);
        String retry = pushPages().get(asked + 1);
        // The retry asks for page 2 again, not 3, so the page that failed is not skipped.
        assertTrue(retry, retry.contains("\"pageindex\":2"));
        // The row from the retried page appears.
        await(() -> shows(list, "Alert 21"));
    }

    @Test
    public void clearingThePriceAlertsKeepsTheStockNotices() throws Exception {
        ArrayList<BeanJPushStockPrice> alerts = new ArrayList<>();
        BeanJPushStockPrice alert = new BeanJPushStockPrice();
        alert.detail = "Tencent,rose above 300";
        alert.time = "2024-05-06 10:00";
        alerts.add(alert);
        // Price alerts and stock notices are cached under separate keys.
        ACache.get(app).put("beanJPushStockPriceArrayList", alerts);
        ArrayList<BeanStockNotice> notices = new ArrayList<>();
        BeanStockNotice notice = new BeanStockNotice();
        notice.m_content = "Annual results";
        notice.m_time = "2024-05-06";
        notices.add(notice);
        ACache.get(app).put("beanStockNoticeArrayList", notices);
        PersonalStockPriceNoticeActivity screen = Robolectric.buildActivity(PersonalStockPriceNoticeActivity.class, new Intent()).setup().get();
        await(() -> shows(screen, "rose above 300"));

        // The more button opens a popup whose clean entry must be visible and laid out before the
        // click.
        tap(screen, R.id.ib_more);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View clean = menu.getContentView().findViewById(R.id.tv_clean);
        assertTrue(clean.isShown() && clean.getWidth() > 0 && clean.getHeight() > 0);
        clean.performClick();

        // Only the price-alert key is removed; the stock notices keep their one entry.
        assertNull(ACache.get(app).getAsObject("beanJPushStockPriceArrayList"));
        assertEquals(1, ((ArrayList<?>) ACache.get(app).getAsObject("beanStockNoticeArrayList")).size());
    }

    @Test
    public void alertAndReplyListsWithNothingInThemSaySo() throws Exception {
        RoadShowAlertActivity roadShows = Robolectric.buildActivity(RoadShowAlertActivity.class, new Intent()).setup().get();
        // No alerts are cached, so each screen must show its own empty message.
        saysEmpty(roadShows, R.string.you_have_not_recive_any_luyan_remind);
        SubjectAlertActivity subjectAlerts = Robolectric.buildActivity(SubjectAlertActivity.class, new Intent()).setup().get();
        saysEmpty(subjectAlerts, R.string.you_have_not_recive_ticai_remind);

        // An empty reply page with total 0.
        server.answer("/jybapp/StockDiscussService/QueryDiscussReplyList", "{\"result\":1,\"data\":{\"page\":1,\"total_num\":0,\"list\":[]}}");
        WriteBackActivity replies = Robolectric.buildActivity(WriteBackActivity.class, new Intent()).setup().get();
        // Waits for the request and then for the loading image to leave, so the empty message is
        // checked after the answer has been handled.
        request(server, "/jybapp/StockDiscussService/QueryDiscussReplyList");
        await(() -> replies.findViewById(R.id.iv_loading).getVisibility() != View.VISIBLE);
        saysEmpty(replies, R.string.you_have_not_recive_reply);
    }

    @Test
    public void aReplyRowReusedForAnImageReplyOfAnotherKindShowsNothingOfTheFirst() throws Exception {
        // Two replies of different dtype: the first is text, the second is an image with an empty
        // dstr.
        server.answer("/jybapp/StockDiscussService/QueryDiscussReplyList", "{\"result\":1,\"data\":{\"page\":1,\"total_num\":2,\"list\":["
                + "{\"code\":\"S2\",\"sub_type\":\"3\",\"sub_name\":\"Chips\",\"uid\":\"u-2\",\"unm\":\"Bob\",\"time\":\"2024-05-06 10:00:00\","
                + "\"mid\":\"m1\",\"dtype\":\"text\",\"dstr\":\"Agreed\"},"
                + "{\"code\":\"S3\",\"sub_type\":\"9\",\"sub_name\":\"Clouds\",\"uid\":\"u-3\",\"unm\":\"Cy\",\"time\":\"2024-05-06 09:00:00\","
                + "\"mid\":\"m2\",\"dtype\":\"image\",\"dstr\":\"\"}]}}");
        WriteBackActivity replies = Robolectric.buildActivity(WriteBackActivity.class, new Intent()).setup().get();
        await(() -> shows(replies, "Agreed") && shows(replies, "Clouds"));

        // As the list does on a scroll: the first reply's row is bound to the second reply.
        ListView list = replies.findViewById(android.R.id.list);
        ListAdapter rows = list.getAdapter();
        // Unwraps any wrapping adapters, such as a header or footer wrapper, to reach the one that
        // binds rows.
        while (rows instanceof WrapperListAdapter) {
            rows = ((WrapperListAdapter) rows).getWrappedAdapter();
        }
        // Binds position 0 into a new row, then passes that row as the convertView for position 1,
        // as recycling does.
        View row = rows.getView(1, rows.getView(0, null, list), list);
        // The reused row must show the second reply's name.
        assertEquals("Clouds", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The tv_hf1 and tv_bq texts must be empty and keep nothing from the first reply.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_hf1)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_bq)).getText().toString());
    }
}
