/*
 * Checks the home tab and the screens reached from it: the index card with its pages and live
 * quotes, the ad banner's timing, the subject and match lists, and the web pages opened directly
 * or through a route. It also checks that a pay cancel reaches the Level2 page and how the push
 * receiver handles news. Screens are built through show(), which keeps each controller so that
 * tearDown can destroy any still alive before the server stops. Answers are set on the server
 * before a screen is built, and await polls until the screen shows them. Routed screens are first
 * caught as started intents by routed(), then built from those intents.
 */
package com.velverio.market.module.home;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.pdf.PdfJobsTest;
import com.meltero.paysdk.JYBPayActivity;
import com.meltero.paysdk.bean.UnionPayInfo;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.home.ui.DynamicListActivity;
import com.velverio.market.module.home.ui.ExprienceVideoActivity;
import com.velverio.market.module.home.ui.Level2Activity;
import com.velverio.market.module.home.utils.MessageCenterUtils;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.threelibs.HeziWebViewActivity;
import com.velverio.market.view.pullzoom.PullZoomRecyclerView;
import com.velverio.market.threelibs.MutualMarketWebActivity;
import com.velverio.market.threelibs.jpush.MyPushBroadCastReceiver;
import com.velverio.market.threelibs.jpush.WebViewNoParameterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private StandInServer server;
    /**
     * Every controller built by show(), in build order, so that tearDown can close the ones still
     * alive.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        // The router is set up before each test, since the route tests start their screens through
        // BaseRouteConfig.
        PdfJobsTest.initRouter(RuntimeEnvironment.getApplication());
    }

    /** Closes the screens, so that their timers and requests end with the test, and undoes what the test kept. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Screens already destroyed are skipped, because pause, stop and destroy apply only to
            // a live one.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        MessageCenterUtils.getInstance().setAllMessageReadTimeFirst(RuntimeEnvironment.getApplication());
        server.stop();
    }

    /**
     * The controller is recorded before setup, so tearDown still destroys it if setup throws part
     * way through.
     */
    private <T extends Activity> T show(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /** The screen that the app's route started (its interceptors run on their own thread), which must be the given one. */
    private static Intent routed(Class<? extends Activity> screen) throws Exception {
        // Peeks first, so the intent is taken only after the route's thread has started it;
        // getNextStartedActivity would give null before then.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if the route started any screen other than the one expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Whether a TextView under view shows text, laid out with a height. */
    private static boolean shown(View view, String text) {
        // A view that is not visible hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            // A height of zero means the text has not been laid out, so it does not count as
            // shown.
            return text.contentEquals(((TextView) view).getText()) && view.getHeight() > 0;
        }
        // Only a ViewGroup has children to search; for any other view the loop does not run and
        // the result is false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theHomeTabShowsTheMarketIndicesOfItsIndexCard() throws Exception {
        server.answer("/jybapp/price/stock/getmarketindex", "{\"result\":1,\"data\":{\"list\":[{\"code\":\"HKHSI\","
                + "\"name\":\"Hang Seng\",\"type\":\"1\",\"xj\":\"25000.1\",\"zd\":\"12.5\",\"zdf\":\"0.05\"}]}}");
        server.answer("/jybapp/Config/HomeIconList", "{\"result\":1,\"data\":{\"list\":[{\"ChsName\":\"Quotes\",\"ChtName\":\"Quotes\","
                + "\"IconNo\":\"1\",\"ResourceType\":\"1\",\"Sorting\":1}]}}");
        String subject = "{\"name\":\"%s\",\"type\":\"recommend\",\"hit\":5,\"stockcount\":1,"
                + "\"stocks\":[{\"code\":\"E00981\",\"name\":\"SMIC\",\"xj\":20.1,\"zdf\":2.5}],\"labels\":[{\"name\":\"Tech\"}]}";
        server.answer("/jybapp/SubjectService/GetStockSubjects", "{\"result\":1,\"pagecount\":1,\"data\":["
                + String.format(subject, "Chips") + "," + String.format(subject, "Cars") + "]}");
        MainTabActivity tabs = show(Robolectric.buildActivity(MainTabActivity.class));

        // The index card's views exist only once the home list has built the card, so findViewById
        // may give null while this polls.
        await(() -> tabs.findViewById(R.id.tv_index_name_1) != null
                && "Hang Seng".contentEquals(((TextView) tabs.findViewById(R.id.tv_index_name_1)).getText()));
        // The value "25000.1" is shown with two decimals as "25000.10", and the zdf "0.05" gains a
        // sign and a percent sign as "+0.05%".
        assertEquals("25000.10", ((TextView) tabs.findViewById(R.id.tv_index_value_1)).getText().toString());
        assertEquals("+0.05%", ((TextView) tabs.findViewById(R.id.tv_index_zdf_1)).getText().toString());
        RecyclerView home = ((PullZoomRecyclerView) tabs.findViewById(R.id.recycler_view)).getRecyclerView();
        await(() -> shown(home, "Quotes"));
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        // The subject's name is shown between two marks. The list was scrolled to its end first so
        // that the subject rows get laid out.
        await(() -> shown(home, "\u300cChips\u300d"));
    }

    @Test
    public void aQuoteOfAnIndexOnTheShownPageOfTheIndexCardShowsOnThatPage() throws Exception {
        StringBuilder list = new StringBuilder();
        // Seven indices, HKX1 to HKX7, all with the same quote values, so only their names tell
        // the pages apart.
        for (int i = 1; i <= 7; i++) {
            list.append(i > 1 ? "," : "").append("{\"code\":\"HKX").append(i).append("\",\"name\":\"Index ").append(i)
                    .append("\",\"type\":\"1\",\"xj\":\"100\",\"zd\":\"1\",\"zdf\":\"1\"}");
        }
        server.answer("/jybapp/price/stock/getmarketindex", "{\"result\":1,\"data\":{\"list\":[" + list + "]}}");
        MainTabActivity tabs = show(Robolectric.buildActivity(MainTabActivity.class));
        // The seven indices fill three pages, which the pager holds as three children.
        await(() -> tabs.findViewById(R.id.cycle_viewpager) != null
                && ((ViewPager) tabs.findViewById(R.id.cycle_viewpager)).getChildCount() == 3);
        ViewPager pager = tabs.findViewById(R.id.cycle_viewpager);
        // The second of the three pages (indexes 4 to 6) is turned to.
        pager.setCurrentItem(1, false);
        // The pager has no width until it is laid out, and shownPage compares child offsets with
        // the scroll offset, so both must settle before the name is read.
        await(() -> pager.getWidth() > 0 && "Index 4".contentEquals(nameOnShownPage(pager)));

        ItemReport quote = new ItemReport();
        quote.stockCode = "HKX4";
        quote.m_nominal = 123.45f;
        quote.m_chg = 23.45f;
        quote.m_chgPer = 23.45f;
        // The quote for HKX4, the first index on the page now shown, is posted on the default
        // EventBus as a socket event.
        EventBus.getDefault().post(new StockInfoSocketReceiveEvent(1, "HKX4", quote));

        // The value 123.45 must appear on the page in view. The name check after it confirms that
        // the page did not change while the quote was applied.
        await(() -> "123.45".contentEquals(((TextView) shownPage(pager).findViewById(R.id.tv_index_value_1)).getText()));
        assertEquals("Index 4", nameOnShownPage(pager).toString());
    }

    /** The page that the pager shows: the child at its scroll offset. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the scroll offset is the one in view. While a scroll
            // is under way none may match, and the assertion below fails.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    private static CharSequence nameOnShownPage(ViewPager pager) {
        return ((TextView) shownPage(pager).findViewById(R.id.tv_index_name_1)).getText();
    }

    @Test
    public void withTwoAdsTheHomeBannerTurnsEveryFiveSecondsNotFaster() throws Exception {
        server.answer("/jybapp/ConfigService/QueryAdvertisementList", "{\"result\":1,\"data\":[{\"title\":\"A\",\"resourceurl\":\"\"},"
                + "{\"title\":\"B\",\"resourceurl\":\"\"}]}");
        MainTabActivity tabs = show(Robolectric.buildActivity(MainTabActivity.class));
        await(() -> tabs.findViewById(R.id.convenientBanner) != null && ((RecyclerView) ((ConvenientBanner<?>) tabs
                .findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter().getItemCount() == 2);
        ConvenientBanner<?> banner = tabs.findViewById(R.id.convenientBanner);

        // Steps the main looper one millisecond at a time up to 4900 ms, so a turn at any moment
        // before then fails and names the exact time.
        for (int ms = 0; ms < 4900; ms++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals("the first ad still shows after " + ms + " ms", 0, banner.getCurrentItem());
        }
        // Another 200 ms brings the clock to 5100 ms, past the five-second mark, by which time the
        // banner must have turned to the second ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void theMatchDynamicsAreListed() throws Exception {
        server.answer("/jybapp/Match/MatchDynamic", "{\"result\":1,\"data\":{\"list\":[{\"mdid\":\"d1\",\"matchno\":\"7\",\"uid\":\"u1\","
                + "\"unm\":\"Ann\",\"code\":\"HK00700\",\"name\":\"Tencent\",\"oside\":1,\"price\":\"300\",\"qty\":\"100\",\"time\":\"10:01\"}]}}");
        DynamicListActivity screen = show(Robolectric.buildActivity(DynamicListActivity.class));

        // The list fills asynchronously, so this polls the joined texts under base_ptr for the
        // stock name.
        await(() -> String.join(" ", texts(screen.findViewById(R.id.base_ptr))).contains("Tencent"));
        // The screen's first request must be a POST to the match-dynamics address.
        assertTrue(server.requests().get(0).startsWith("POST /jybapp/Match/MatchDynamic"));
    }

    @Test
    public void theExperienceVideoClosesFromItsCloseButton() {
        ExprienceVideoActivity screen = show(Robolectric.buildActivity(ExprienceVideoActivity.class));
        screen.findViewById(R.id.exprience_close).performClick();
        // The check is on isFinishing, which turns true as soon as the screen asks to finish.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLevel2PageOpensTheGivenAddress() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:18090/level2.html").putExtra("title", "Level-2");
        Level2Activity screen = show(Robolectric.buildActivity(Level2Activity.class, intent));
        // Only the start of the address is compared, which leaves room for anything the screen
        // appends.
        assertTrue(loaded(screen.findViewById(R.id.level2_web)).startsWith("http://127.0.0.1:18090/level2.html"));
    }

    @Test
    public void theLevel2PageHearsThatThePayScreenWasCancelled() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:18090/level2.html").putExtra("title", "Level-2");
        Level2Activity screen = show(Robolectric.buildActivity(Level2Activity.class, intent));
        // The progress bar is shown by hand, so that only the cancel can hide it again.
        View progress = screen.findViewById(R.id.pb_news_main_progress);
        progress.setVisibility(View.VISIBLE);   // a payment under way
        Bundle union = new Bundle();
        union.putInt(JYBPayActivity.PAY_TYPE, 2);
        union.putSerializable(JYBPayActivity.PAY_INFO, new UnionPayInfo());
        // The pay screen is built with pay type 2 and an empty UnionPayInfo, both in the bundle
        // under PAY_BUNDLE.
        JYBPayActivity pay = show(Robolectric.buildActivity(JYBPayActivity.class, new Intent().putExtra(JYBPayActivity.PAY_BUNDLE, union)));

        // onActivityResult is called by reflection with request code 10, RESULT_OK and a
        // pay_result of "cancel".
        ReflectionHelpers.callInstanceMethod(pay, "onActivityResult", ClassParameter.from(int.class, 10),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().putExtra("pay_result", "cancel")));
        // Runs the work posted to the main looper, so the Level2 page reacts to the cancel before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void theHeziPageOpensThroughItsRouteAtItsAddress() throws Exception {
        // The route starts the screen from another thread. routed() waits for the intent, and the
        // screen is built from it so that its extras are the ones the route set.
        BaseRouteConfig.startHeziWebViewActivity("http://127.0.0.1:18090/hezi.html", "Box", "");
        HeziWebViewActivity screen = show(Robolectric.buildActivity(HeziWebViewActivity.class, routed(HeziWebViewActivity.class)));
        // Here the whole address is compared, unlike the prefix checks elsewhere.
        assertEquals("http://127.0.0.1:18090/hezi.html", loaded(screen.findViewById(R.id.webView)));
    }

    @Test
    public void theMutualMarketPageOpensItsAddressWithTheSession() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:18090/MutualMarket/index.html");
        MutualMarketWebActivity screen = show(Robolectric.buildActivity(MutualMarketWebActivity.class, intent));
        // The trailing "?" requires a query appended to the given address; the query's contents
        // are not checked.
        assertTrue(loaded(screen.findViewById(R.id.webview)).startsWith("http://127.0.0.1:18090/MutualMarket/index.html?"));
    }

    @Test
    public void thePushWebPageOpensThroughItsRouteAtTheAddressOfTheMessage() throws Exception {
        BaseRouteConfig.startWebViewNoParameterActivity("http://127.0.0.1:18090/notice.html", "Notice");
        WebViewNoParameterActivity screen = show(Robolectric.buildActivity(WebViewNoParameterActivity.class,
                routed(WebViewNoParameterActivity.class)));
        // String.valueOf turns a null address into "null", so a missing load fails the startsWith
        // assertion instead of throwing an exception.
        assertTrue(String.valueOf(shadowOf((WebView) screen.findViewById(R.id.wb_open2)).getLastLoadedUrl())
                .startsWith("http://127.0.0.1:18090/notice.html"));
    }

    @Test
    public void aTappedNewsPushOpensTheArticleAndAReceivedOneMarksTheMessageCentre() {
        MyPushBroadCastReceiver receiver = new MyPushBroadCastReceiver();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"tp\":\"news\",\"id\":\"n9\",\"title\":\"Rates\"}")
                .putExtra(JPushInterface.EXTRA_ALERT, "Rates");
        // The receiver is called directly with an opened-notification intent whose extra JSON has
        // tp "news", and it must start the article screen.
        receiver.onReceive(RuntimeEnvironment.getApplication(), opened);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());

        Intent received = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"tp\":\"news\",\"id\":\"n9\"}");
        receiver.onReceive(RuntimeEnvironment.getApplication(), received);
        // A received news push, one that was not opened, must leave isIsHasNewMessage true.
        assertTrue(MessageCenterUtils.isIsHasNewMessage(RuntimeEnvironment.getApplication()));
    }
}
