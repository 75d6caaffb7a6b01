/*
 * Robolectric tests of the news screens: article detail, tag and my-stock lists, posting comments,
 * the discussion list, channel choosing and list paging. setUp starts a fresh local server per
 * test, and the app's requests reach it. Each test registers JSON answers by path before it shows
 * a screen, then waits with await and checks the recorded request lines ("GET /path?query"). show
 * records every controller, so tearDown can destroy the screens still alive, reset the saved
 * channels and user prefs, and stop the server. drag and answered give the list tests a real
 * scroll gesture and a way to wait until HTTP calls are over.
 */
package com.velverio.market.module.news;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.personal.PersonalTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.service.newsService.ChannelInList;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.module.news.activity.MyStockNewsActivity;
import com.velverio.market.module.news.activity.NewsChannelActivity;
import com.velverio.market.module.news.activity.NewsCommentActivity;
import com.velverio.market.module.news.activity.NewsDiscussActivity;
import com.velverio.market.module.news.activity.NewsDiscussListActivity;
import com.velverio.market.module.news.bean.SortChannelEvent;
import com.velverio.market.module.news.fragment.HomeNewsFragment;
import com.velverio.market.module.news.fragment.NewsListFragment;
import com.velverio.market.module.news.fragment.NewsListOptionalFragment;
import com.velverio.market.module.news.logic.NewsLogic;

import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.pulltorefresh.library.PullToRefreshExpandableListView;
import com.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.news.activity.NewsTagListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
    /**
     * Not final, because paging tests stop this server and assign a new one; tearDown then stops
     * the newest.
     */
    private StandInServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        // This is a static on the application class, so it is set anew for each test.
        MarketApplication.flag_is_app_restart = 0;
    }

    /** Closes the screens, so that their timers and requests end with the test, and undoes what the test kept. */
    @After
    public void tearDown() {
        // Screens already destroyed are skipped, since taking them through pause, stop and destroy
        // again would be an invalid lifecycle step.
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // NewsLogic is a singleton whose saved lists outlive a test, and the channel tests write
        // into both lists.
        NewsLogic.getInstance(RuntimeEnvironment.getApplication()).saveChannelCollectedChanged(new ArrayList<ChannelInList>());
        NewsLogic.getInstance(RuntimeEnvironment.getApplication()).saveHotChannels2Local(new ArrayList<>());
        // This clears the login state that logIn and the guest test set.
        JYB_User.getInstance(RuntimeEnvironment.getApplication()).clear(true, true);
        server.stop();
    }

    /**
     * The controller is recorded for tearDown first. setup then runs create, start and resume, and
     * the activity is returned.
     */
    private <T extends Activity> T show(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    @Test
    public void anArticleOpensItsPageAndShowsHowManyCommentsItHas() throws Exception {
        // The total is sent as the string "8", and the screen shows it unchanged.
        server.answer("/jybapp/NewsService/QueryCommentList", "{\"result\":1,\"data\":{\"total\":\"8\",\"list\":[]}}");
        NewsInList news = new NewsInList();
        news.m_nid = "n123";
        Intent intent = new Intent().putExtra(NewsDetailActivity.NEWS_ITEM, news);
        NewsDetailActivity screen = show(Robolectric.buildActivity(NewsDetailActivity.class, intent));

        TextView count = screen.findViewById(R.id.tv_common_number);
        // The answer comes back on an OkHttp thread, so the count is awaited rather than read at
        // once.
        await(() -> "8".contentEquals(count.getText()));
        assertTrue(shadowOf((android.webkit.WebView) screen.findViewById(R.id.wb_news_main_webview))
                .getLastLoadedUrl().contains("News/Detail.html?id=n123"));
        // The first recorded request must carry the article id.
        assertTrue(server.requests().get(0).contains("n123"));
    }

    @Test
    public void aTagListsItsNews() throws Exception {
        server.answer("/jybapp/news/tag_news", "{\"result\":1,\"data\":{\"tid\":\"t9\",\"title\":\"Banks\",\"total_num\":1,"
                + "\"page\":1,\"list\":[{\"nid\":\"n1\",\"title\":\"Banks raise rates\",\"time\":\"2020-01-01 10:00\","
                + "\"views\":5,\"source\":\"Wire\"}]}}");
        Intent intent = new Intent().putExtra("news_list_id", "t9").putExtra("news_list_tag", "Banks").putExtra("news_list_type", 2);
        NewsTagListActivity screen = show(Robolectric.buildActivity(NewsTagListActivity.class, intent));

        await(() -> texts(screen.findViewById(R.id.news_list_pull_refresh_list)).contains("Banks raise rates"));
        // The line must start with the GET and path, and have tid=t9 in its query.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /jybapp/news/tag_news?") && r.contains("tid=t9")));
    }

    private static NewsInList news(String id) {
        NewsInList news = new NewsInList();
        news.m_nid = id;
        return news;
    }

    private static void logIn() {
        // Sets only the stored login state, which tearDown clears again.
        JYB_User.getInstance(RuntimeEnvironment.getApplication()).setInt("loginstate", JYB_AccountBase.US_NON_ANONYMOUS);
    }

    @Test
    public void myStockNewsListsTheNewsOfTheUsersStocks() throws Exception {
        server.answer("/jybapp/news/channel_news", "{\"result\":1,\"data\":{\"cid\":\"WDZX\",\"total_num\":1,\"page\":1,"
                + "\"list\":[{\"nid\":\"n2\",\"title\":\"Tencent results\",\"time\":\"2020-01-01 10:00:00\",\"source\":\"Wire\"}]}}");
        MyStockNewsActivity screen = show(Robolectric.buildActivity(MyStockNewsActivity.class));

        await(() -> texts(screen.findViewById(R.id.pull_refresh_list)).contains("Tencent results"));
        // The first page asks for channel WDZX, page 1.
        assertTrue(server.requests().get(0).contains("/jybapp/news/channel_news?cid=WDZX&page=1"));
    }

    @Test
    public void aCommentIsPostedAndHandedBackToTheArticle() throws Exception {
        logIn();
        server.answer("/jybapp/NewsService/PostComment", "{\"result\":1,\"data\":{\"mid\":\"m7\",\"time\":\"10:01\"}}");
        Intent intent = new Intent().putExtra("news_id", "n3");
        NewsCommentActivity screen = show(Robolectric.buildActivity(NewsCommentActivity.class, intent));

        ((EditText) screen.findViewById(R.id.et_subject_comment_input)).setText("Good news");
        screen.findViewById(R.id.tv_subject_comment_send).performClick();

        // The screen finishes once the post is answered, and hands RETURN_COMMENT back as its
        // result.
        await(screen::isFinishing);
        assertEquals(NewsCommentActivity.RETURN_COMMENT, shadowOf(screen).getResultCode());
        // The recorded request holds the comment text.
        assertTrue(server.requests().get(0).contains("Good news"));
    }

    @Test
    public void aCommentWithoutTextIsNotSent() {
        logIn();
        NewsCommentActivity screen = show(Robolectric.buildActivity(NewsCommentActivity.class, new Intent().putExtra("news_id", "n3")));
        screen.findViewById(R.id.tv_subject_comment_send).performClick();
        // An empty comment shows the warning view, and no PostComment request is made.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.rl_subject_comment_warm).getVisibility());
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("PostComment")));
    }

    @Test
    public void theDiscussScreenPostsAndOpensTheArticlesComments() throws Exception {
        logIn();
        server.answer("/jybapp/NewsService/PostComment", "{\"result\":1,\"data\":{\"mid\":\"m8\",\"time\":\"10:02\"}}");
        Bundle extras = new Bundle();
        extras.putSerializable("news", news("n4"));
        NewsDiscussActivity screen = show(Robolectric.buildActivity(NewsDiscussActivity.class, new Intent().putExtras(extras)));

        ((EditText) screen.findViewById(R.id.ed_content)).setText("Agreed");
        standin.Person.tap(screen.findViewById(R.id.tv_submit));

        await(screen::isFinishing);
        // After posting, the screen opens the discussion list for the same article and finishes.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDiscussListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n4", ((NewsInList) next.getSerializableExtra("news")).m_nid);
    }

    @Test
    public void theDiscussListShowsAnArticlesComments() throws Exception {
        server.answer("/jybapp/NewsService/QueryCommentList", "{\"result\":1,\"data\":{\"total\":\"1\",\"list\":[{\"mid\":\"m1\","
                + "\"uid\":\"u1\",\"unm\":\"Ann\",\"dstr\":\"Nice one\",\"time\":\"2020-01-01 10:00:00\",\"likes\":\"2\",\"hotspots\":\"0\"}]}}");
        Bundle extras = new Bundle();
        extras.putSerializable("news", news("n5"));
        extras.putString("title", "Comments");
        NewsDiscussListActivity screen = show(Robolectric.buildActivity(NewsDiscussListActivity.class, new Intent().putExtras(extras)));

        await(() -> texts(screen.findViewById(R.id.pull_refresh_list)).contains("Nice one"));
        assertTrue(server.requests().get(0).contains("n5"));
        // The pull-to-refresh wrapper holds the real ExpandableListView, and that list is where
        // the rows live.
        ExpandableListView list = ((PullToRefreshExpandableListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Waits until a second child has been laid out with a height, so the visibility check runs
        // on a laid-out list.
        await(() -> list.getChildCount() > 1 && list.getChildAt(1).getHeight() > 0);
        assertFalse(screen.findViewById(R.id.tv_content).isShown());
    }

    @Test
    public void aLikeAnsweredAfterItsRowWasReusedLeavesTheRowsNewCommentAsItIs() throws Exception {
        logIn();
        // answer returns the server, so the Praise answer is chained on.
        server.answer("/jybapp/NewsService/QueryCommentList", "{\"result\":1,\"data\":{\"total\":\"2\",\"list\":["
                + "{\"mid\":\"m1\",\"uid\":\"u1\",\"unm\":\"Ann\",\"dstr\":\"Nice one\",\"time\":\"2020-01-01 10:00:00\",\"likes\":\"2\",\"hotspots\":\"0\"},"
                + "{\"mid\":\"m2\",\"uid\":\"u2\",\"unm\":\"Bob\",\"dstr\":\"Not sure\",\"time\":\"2020-01-01 10:05:00\",\"likes\":\"7\",\"hotspots\":\"0\"}]}}")
                .answer("/jybapp/NewsService/Praise", "{\"result\":1,\"data\":{}}");
        Bundle extras = new Bundle();
        extras.putSerializable("news", news("n7"));
        extras.putString("title", "Comments");
        NewsDiscussListActivity screen = show(Robolectric.buildActivity(NewsDiscussListActivity.class, new Intent().putExtras(extras)));
        ExpandableListView list = ((PullToRefreshExpandableListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        await(() -> rowShowing(list, "Nice one") != null && rowShowing(list, "Nice one").getHeight() > 0);
        View row = rowShowing(list, "Nice one");

        // Ann's comment is liked; before the server answers, the list reuses its row for Bob's comment.
        standin.Person.tap(row.findViewById(R.id.rl_like));
        // Binds group 0, child 1 (Bob's comment, the second in the answer) into the same row view,
        // as list recycling would.
        list.getExpandableListAdapter().getChildView(0, 1, false, row, list);

        // Once the single Praise request has been answered and no OkHttp call is running, the
        // like's callback has had its chance to touch the row.
        answered("/jybapp/NewsService/Praise", 1);
        // The row must still show Bob's text and his 7 likes. A late callback for Ann's comment
        // must not write into it.
        assertEquals("Not sure", ((TextView) row.findViewById(R.id.tv_discuss)).getText().toString());
        assertEquals("7", ((TextView) row.findViewById(R.id.tv_like_num)).getText().toString());
    }

    /** The row of the list now showing the comment with this text, or null. */
    private static View rowShowing(ExpandableListView list, String comment) {
        // Only attached children are searched, not every adapter item. The result is null until a
        // row with that text is laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_discuss);
            // Rows without tv_discuss, such as group rows, are skipped. contentEquals compares the
            // CharSequence without building a String.
            if (text != null && comment.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A public static subscriber, so EventBus can call on. It collects each SortChannelEvent
     * posted while it is registered.
     */
    public static class Events {
        final List<SortChannelEvent> got = new ArrayList<>();

        @Subscribe
        public void on(SortChannelEvent event) {
            got.add(event);
        }
    }

    @Test
    public void channelsAreSubscribedByATapAndTheNewOrderGoesBackToTheNewsTab() {
        NewsLogic logic = NewsLogic.getInstance(RuntimeEnvironment.getApplication());
        ArrayList<ChannelInList> mine = new ArrayList<>();
        for (String c : new String[]{"A", "B", "C"}) mine.add(new ChannelInList(c, "Channel " + c));
        // A, B and C are already chosen, and the hot list is B and D. Only D is left for the other
        // grid, so the count is 1.
        logic.saveChannelCollectedChanged(mine);
        ArrayList<ChannelInList> hot = new ArrayList<>();
        hot.add(new ChannelInList("B", "Channel B"));
        hot.add(new ChannelInList("D", "Channel D"));
        logic.saveHotChannels2Local(hot);
        Events events = new Events();
        // Registered before the screen opens, so the event sent by its up button is caught.
        EventBus.getDefault().register(events);

        NewsChannelActivity screen = show(Robolectric.buildActivity(NewsChannelActivity.class, new Intent().putExtra("position", 1)));
        android.widget.GridView others = screen.findViewById(R.id.news_otherGridView);
        assertEquals(1, others.getAdapter().getCount());
        // The tap lands on item 0, which is D.
        others.performItemClick(null, 0, 0);
        screen.findViewById(R.id.news_channel_up).performClick();

        // Unregistered before the asserts, so a failing assert does not leave it on the shared
        // default bus.
        EventBus.getDefault().unregister(events);
        // The selected index matches the position 1 passed in the intent.
        assertEquals(1, events.got.get(0).getSelectNum());
        List<String> titles = new ArrayList<>();
        for (ChannelInList c : logic.getChannelCollectedChangedArrayList()) titles.add(c.m_title);
        // The new channel D is appended after the three saved ones.
        assertEquals("[Channel A, Channel B, Channel C, Channel D]", titles.toString());
    }

    @Test
    public void aCommentOverTheLengthLimitLeavesTheScreenUsable() {
        logIn();
        Bundle extras = new Bundle();
        extras.putSerializable("news", news("n6"));
        NewsDiscussActivity screen = show(Robolectric.buildActivity(NewsDiscussActivity.class, new Intent().putExtras(extras)));

        ((EditText) screen.findViewById(R.id.ed_content)).setText(new String(new char[501]).replace('\0', 'a'));
        standin.Person.tap(screen.findViewById(R.id.tv_submit));
        shadowOf(Looper.getMainLooper()).idle(); // lets the tap's debounce take the next tap again

        // The private field is read by name. If it were renamed, ReflectionHelpers would throw
        // here. The loading dialog must not be left showing.
        assertFalse(((Dialog) ReflectionHelpers.getField(screen, "mLoadingDailog")).isShowing());
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("PostComment")));
    }

    /** A page of channel news: one article, the total the paging counts on, and the cursor for the next page. */
    private static String channelPage(String title, int total) {
        // total sets whether more pages are asked for, and "L1" is the cursor the next page sends
        // back. The nid is the title's hashCode, so each title gives its own article id.
        return "{\"result\":1,\"data\":{\"cid\":\"WDZX\",\"total_num\":" + total + ",\"page\":1,\"lastId\":\"L1\","
                + "\"list\":[{\"nid\":\"" + title.hashCode() + "\",\"title\":\"" + title + "\",\"time\":\"2020-01-01 10:00:00\",\"source\":\"Wire\"}]}}";
    }

    /**
     * The same as channelPage, for tag news, without a cursor.
     */
    private static String tagPage(String title, int total) {
        return "{\"result\":1,\"data\":{\"tid\":\"t9\",\"title\":\"Banks\",\"total_num\":" + total + ",\"page\":1,"
                + "\"list\":[{\"nid\":\"" + title.hashCode() + "\",\"title\":\"" + title + "\",\"time\":\"2020-01-01 10:00\",\"views\":5,\"source\":\"Wire\"}]}}";
    }

    /** A finger on the row drags 150 px, down (dy > 0) or up, and lets go; the main looper is not run meanwhile. */
    private static void drag(Activity screen, View row, int dy) {
        // The row must be shown and sized. Otherwise its window location gives no real point to
        // press.
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // A drag down starts 10 px below the row's top, and a drag up starts 2 px above its
        // bottom, so the press begins inside the row either way.
        float from = dy > 0 ? at[1] + 10 : at[1] + row.getHeight() - 2;
        // Sent through the decor view, so the pull-to-refresh wrapper and the list both see the
        // gesture.
        View root = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Eleven events, 16 ms apart: down, nine moves and up. With dy = -150 each step moves y by
        // -15, ending 150 px above the start.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, action, at[0] + row.getWidth() / 2f, from + dy * i / 10f, 0));
        }
    }

    /** Waits until the server has had count requests for path and every answer has reached the screen. */
    private void answered(String path, int count) throws Exception {
        // " " + path + "?" matches only request lines for this exact path with a query. The
        // dispatcher check makes sure no OkHttp call is still running.
        await(() -> server.requests().stream().filter(r -> r.contains(" " + path + "?")).count() == count
                && OkHttpUtils.client().dispatcher().runningCallsCount() == 0);
    }

    private static String footerErrorText() {
        // This is the error text the list footer shows when a page fails. It is read from the
        // app's language util, so it follows the current language.
        return LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4;
    }

    @Test
    public void myStockNewsAsksAgainForAPageThatFailedToLoad() throws Exception {
        // A total of 100 leaves more pages, so scrolling to the end asks for page 2.
        server.answer("/jybapp/news/channel_news", channelPage("First news", 100));
        MyStockNewsActivity screen = show(Robolectric.buildActivity(MyStockNewsActivity.class));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        await(() -> texts(list).contains("First news"));
        View row = standin.Person.shownRow(list, 0);

        // The network goes away while the user scrolls to the end for page 2.
        server.stop();
        drag(screen, row, -150);
        await(() -> texts(list).contains(footerErrorText()));
        // The field is reassigned, so tearDown stops this server.
        server = StandInServer.start(null).answer("/jybapp/news/channel_news", channelPage("Second news", 100));
        drag(screen, row, -150);

        // The line this new server got for the path.
        String asked = request(server, "/jybapp/news/channel_news");
        // The failed page 2 is asked for again.
        assertTrue(asked, asked.contains("&page=2&"));
    }

    @Test
    public void aRefreshWhilePage2LoadsShowsTheFreshFirstPage() throws Exception {
        server.answer("/jybapp/news/channel_news", channelPage("First news", 100));
        MyStockNewsActivity screen = show(Robolectric.buildActivity(MyStockNewsActivity.class));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        await(() -> texts(list).contains("First news"));
        View row = standin.Person.shownRow(list, 0);
        // The first request's line, without the leading "GET ".
        String first = request(server, "/jybapp/news/channel_news").substring("GET ".length());
        // The page-2 answer is keyed to the full URL: the first request with page=2 and the cursor
        // L1 from page 1. Every other request on the path, the refresh here, gets "Fresh news".
        server.answer(first.replace("&page=1&", "&page=2&").replace("&lastId=&", "&lastId=L1&"), channelPage("Second news", 100))
                .answer("/jybapp/news/channel_news", channelPage("Fresh news", 100));

        // The user scrolls to the end, and pulls the list down before page 2 has come.
        drag(screen, row, -150);
        // The pull down follows the scroll up at once. The main looper has not run in between, so
        // page 2 is still on its way.
        drag(screen, row, 150);

        // Three requests: the first page, page 2 and the refresh.
        answered("/jybapp/news/channel_news", 3);
        assertTrue(texts(list).contains("Fresh news"));
        // The page-2 answer arrives after the refresh and must not be added to the fresh list.
        assertFalse(texts(list).contains("Second news"));
    }

    @Test
    public void aTagPageThatFailedToLoadIsAskedForAgain() throws Exception {
        server.answer("/jybapp/news/tag_news", tagPage("Banks raise rates", 100));
        Intent intent = new Intent().putExtra("news_list_id", "t9").putExtra("news_list_tag", "Banks").putExtra("news_list_type", 2);
        NewsTagListActivity screen = show(Robolectric.buildActivity(NewsTagListActivity.class, intent));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.news_list_pull_refresh_list)).getRefreshableView();
        await(() -> texts(list).contains("Banks raise rates"));
        View row = standin.Person.shownRow(list, 0);

        // The same failure and retry as in the my-stock test, on the tag list's paging.
        server.stop();
        drag(screen, row, -150);
        await(() -> texts(list).contains(footerErrorText()));
        server = StandInServer.start(null).answer("/jybapp/news/tag_news", tagPage("Banks cut costs", 100));
        drag(screen, row, -150);

        String asked = request(server, "/jybapp/news/tag_news");
        assertTrue(asked, asked.contains("&page=2&"));
    }

    @Test
    public void aGuestUnsubscribingATagSavesTheShorterListToTheServer() throws Exception {
        // The user is a guest for this test.
        JYB_User.getInstance(RuntimeEnvironment.getApplication()).setInt("loginstate", JYB_AccountBase.US_ANONYMOUS);
        ArrayList<ChannelInList> mine = new ArrayList<>();
        mine.add(new ChannelInList("c1", "Markets"));
        // The tag's type and keywords match the screen's id and type, so the screen sees it as
        // already chosen, and the tap removes it.
        ChannelInList tag = new ChannelInList("t9", "Banks");
        tag.m_type = 2;
        tag.m_keywords = "t9";
        mine.add(tag);
        NewsLogic.getInstance(RuntimeEnvironment.getApplication()).saveChannelCollectedChanged(mine);
        server.answer("/jybapp/news/tag_news", tagPage("Banks raise rates", 1));
        Intent intent = new Intent().putExtra("news_list_id", "t9").putExtra("news_list_tag", "Banks").putExtra("news_list_type", 2);
        NewsTagListActivity screen = show(Robolectric.buildActivity(NewsTagListActivity.class, intent));

        standin.Person.tap(screen.findViewById(R.id.ib_news_list_subscibe));

        String saved = request(server, "/jybapp/news/user/save_subscription");
        // Only c1 is left in the saved list. The key is spelled "channals" in the request.
        assertTrue(saved, saved.contains("\"channals\":\"c1\""));
    }

    /** A screen of the app's holding the fragment, as the news tab's pager holds it. */
    private ActivityController<FragmentActivity> host(android.support.v4.app.Fragment page) {
        // A plain FragmentActivity, recorded by show. commitNow adds the fragment at once, so its
        // views exist on return.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        show(host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    @Test
    public void anUnreadableAnswerToARefreshKeepsTheNewsShown() throws Exception {
        server.answer("/jybapp/news/channel_news", channelPage("First news", 1));
        FragmentActivity screen = host(NewsListFragment.newInstance("c1", 0, NewsListFragment.NEWS_TAG_CHANNEL, "News")).get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        await(() -> texts(list).contains("First news"));
        View row = standin.Person.shownRow(list, 0);
        // A non-JSON answer, for the refresh only.
        server.answer("/jybapp/news/channel_news", "<html>Service busy</html>");

        drag(screen, row, 150);

        // Two requests: the first load and the refresh.
        answered("/jybapp/news/channel_news", 2);
        assertTrue(texts(list).contains("First news"));
    }

    @Test
    public void aTagListPagedOnIsNotAskedAgainWhenTheScreenComesBack() throws Exception {
        server.answer("/jybapp/news/tag_news", tagPage("Banks raise rates", 100));
        ActivityController<FragmentActivity> controller = host(NewsListOptionalFragment.newInstance("t9", 0, 2, "Banks"));
        FragmentActivity screen = controller.get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        await(() -> texts(list).contains("Banks raise rates"));
        // Scrolling to the end asks for page 2. The total is 100, so there is one.
        drag(screen, standin.Person.shownRow(list, 0), -150);
        answered("/jybapp/news/tag_news", 2);
        int rows = list.getAdapter().getCount();

        // The screen goes away and comes back without being rebuilt.
        controller.pause().resume();

        // The count is still 2 and the row count is unchanged, so coming back asked for nothing.
        answered("/jybapp/news/tag_news", 2);
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void aChannelAddedAndPickedOnTheChannelScreenOpensOnTheNewsTab() throws Exception {
        // The server gives two channels, so the pager starts with two pages.
        server.answer("/jybapp/news/user/get_my_channels", "{\"result\":1,\"data\":[{\"cid\":\"A\",\"title\":\"Channel A\",\"type\":1},"
                + "{\"cid\":\"B\",\"title\":\"Channel B\",\"type\":1}]}");
        HomeNewsFragment page = new HomeNewsFragment();
        host(page);
        try {
            ViewPager pager = page.getView().findViewById(R.id.vp_news);
            await(() -> pager.getAdapter().getCount() == 2);
            ArrayList<ChannelInList> mine = new ArrayList<>();
            for (String c : new String[]{"A", "B", "C", "D"}) mine.add(new ChannelInList(c, "Channel " + c));
            // Four channels are saved locally, as the channel screen would leave them.
            NewsLogic.getInstance(RuntimeEnvironment.getApplication()).saveChannelCollectedChanged(mine);

            // Back from the channel screen, where C and D were added and D was picked.
            EventBus.getDefault().post(new SortChannelEvent(3, mine));

            // ViewPager clamps the current item to count - 1, so item 3 also shows that the pager
            // grew to at least four pages.
            assertEquals(3, pager.getCurrentItem());
        } finally {
            // The default bus is shared across tests, so the fragment is unregistered here even
            // when the assert fails.
            EventBus.getDefault().unregister(page);
        }
    }
}
