/*
 * Drives the app's start under Robolectric against a local StandInServer, from the manifest's
 * launcher screen through the splash to MainTabActivity and its tabs. setUp resets the user and
 * preference singletons to a new install before each test. Every activity built through started()
 * is recorded in screens, so tearDown can close it. The helpers chain: launch() builds the splash,
 * next() runs the main looper until the app starts another screen, and mainTabs() checks that
 * intent and builds the tab screen from it. await() is the one wait used throughout, and texts()
 * reads the visible labels in view order for the checks.
 */
package com.velverio.market.module.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.db.database.PortfolioDbOperate;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.moduleconfig.IMarketModuleService;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.applaction.MarketModuleService;
import com.velverio.market.module.contest.fragment.MyGradeFragment;
import com.velverio.market.module.markets.QuoteTestSupport;
import com.velverio.market.module.news.logic.NewsLogic;
import com.ixnelia.soc.database.manager.DaoManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The start: the app (MyApplication, from the manifest) from its launcher to the main tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class StartJobsTest {
    /**
     * Path of the splash's ad list request; the full start test answers it with an empty list.
     */
    private static final String AD_LIST = "/jybapp/ConfigService/QueryAdvertisementList";
    private StandInServer server;
    private Application app;
    /**
     * Every activity controller built through started(), kept so tearDown can close the ones still
     * alive.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server; tests add answers per path with answer() and inspect what
        // the app sent with requests().
        server = StandInServer.start(null);
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, so no screen finds this permission missing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a new install (these settings live in singletons that outlast a test): no user, no stocks or news channels kept, no ad
        JYB_User.getInstance(app).clear(true, true);
        // Both kept channel maps, the original and the changed one, are emptied, as a new install
        // has neither.
        NewsLogic.getInstance(app).saveChannelCollectedOringined("", new LinkedHashMap<>());
        NewsLogic.getInstance(app).saveChannelCollectedChanged("", new LinkedHashMap<>());
        // With islogined false the splash shows the disclaimer first; tests that skip it set it to
        // true.
        JPreferences.getInstance(app).setBoolean("islogined", false);
        // No ad and a zero stay time, so the splash has no ad to wait on.
        CommSharedUtil.getInstance(app).putBoolean("is_has_ad", false);
        CommSharedUtil.getInstance(app).putInt("ad_stay_time", 0);
    }

    /** Closes the screens, so that their timers and requests end with the test. */
    @After
    public void tearDown() {
        // A controller whose activity the app already finished and destroyed is skipped; the
        // others go through pause, stop and destroy in lifecycle order.
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // Stopped after the screens, so no live screen is left sending to a closed server.
        server.stop();
    }

    @Test
    public void startUpLetsTheRouterFindTheDeclaredServicesAndScreensAndOpensTheDatabase() {
        // The navigation finds the module service only if start-up registered the routes; the
        // grade fragment is resolved through the route config as well.
        assertTrue(ARouter.getInstance().navigation(IMarketModuleService.class) instanceof MarketModuleService);
        assertTrue(BaseRouteConfig.getMyGradeFragment() instanceof MyGradeFragment);
        // A non-null query result shows that start-up opened the DAO session and its database.
        assertNotNull(DaoManager.getInstance().getDaoSession().getSOC_StockInfoDao().queryBuilder().list());
    }

    @Test
    public void theLauncherGoesOnToTheMainTabsAndEachTabShowsTheServersData() throws Exception {
        // Marked as signed in, so the splash skips the disclaimer and goes straight on.
        JPreferences.getInstance(app).setBoolean("islogined", true);
        // One kept stock gives the self tab a row, and its code must later show up in a request.
        StockInList kept = new StockInList();
        kept.m_code = "E00700";
        kept.m_name = "Tencent";
        PortfolioDbOperate.getInstance(app).operate(PortfolioDbOperate.INSERT, kept, null);
        // Answers for each call the start and the four tabs make; the formatting checks below are
        // traced from these numbers.
        server.answer(AD_LIST, "{\"result\":1,\"data\":[]}");
        server.answer("/jybapp/login/anonymous-login", "{\"result\":1,\"data\":{\"session\":\"s1\"}}");
        server.answer("/jybapp/price/stock/getmarketindex", "{\"result\":1,\"data\":{\"list\":["
                + "{\"code\":\"EHSI\",\"name\":\"Hang Seng\",\"type\":\"idx\",\"xj\":\"25000.5\",\"zd\":\"120.3\",\"zdf\":\"0.481\"},"
                + "{\"code\":\"EHSTECH\",\"name\":\"HS Tech\",\"type\":\"idx\",\"xj\":\"5000\",\"zd\":\"-5\",\"zdf\":\"-0.1\"},"
                + "{\"code\":\"NDJI\",\"name\":\"Dow Jones\",\"type\":\"idx\",\"xj\":\"40000\",\"zd\":\"0\",\"zdf\":\"0\"}]}}");
        server.answer("/jybapp/news/user/get_my_channels", "{\"result\":1,\"data\":["
                + "{\"cid\":\"HKN\",\"title\":\"HK news\",\"type\":1},{\"cid\":\"USN\",\"title\":\"US news\",\"type\":1}]}");
        server.answer("/jybapp/price/mkt_hk/index", "{\"result\":1,\"data\":{\"sections\":[{\"type\":\"lk_idx\",\"list\":["
                + "{\"code\":\"EHSCEI\",\"name\":\"China Enterprises\",\"type\":\"idx\",\"xj\":9800.254,\"zd\":-50.5,\"zdf\":-0.512}]}]}}");
        server.answer("/jybapp/price/stockpicks", "{\"result\":1,\"data\":{\"list\":["
                + "{\"code\":\"E00700\",\"name\":\"Tencent\",\"type\":\"stock\",\"xj\":380.2,\"zd\":4.2,\"zdf\":1.117,\"status\":1,\"halt\":0}]}}");

        launch();
        MainTabActivity main = mainTabs(next());

        await(() -> texts(main).contains("Hang Seng"));
        List<String> home = texts(main);
        // xj "25000.5" is shown with two decimals as 25000.50, in the view right after the index
        // name.
        assertEquals("25000.50", home.get(home.indexOf("Hang Seng") + 1));
        // zd 120.3 and zdf 0.481 get a plus sign and two decimals: +120.30 and +0.48%.
        assertTrue(home.contains("+120.30") && home.contains("+0.48%"));

        main.findViewById(R.id.rb_news).performClick();
        await(() -> texts(main).contains("US news"));
        // The channels keep the order of the server's answer.
        assertTrue(texts(main).indexOf("HK news") < texts(main).indexOf("US news"));

        main.findViewById(R.id.rb_market).performClick();
        await(() -> texts(main).contains("China Enterprises"));
        // This tab's answer holds numbers, not strings: 9800.254 rounds to 9800.25, -50.5 to
        // -50.50 and -0.512 to -0.51%.
        assertTrue(texts(main).containsAll(List.of("9800.25", "-50.50", "-0.51%")));

        main.findViewById(R.id.rb_self).performClick();
        // the list's first row as the tab lays it out: name, code, price, change ratio, change
        await(() -> main.findViewById(R.id.move_recyclerview) != null);
        RecyclerView list = main.findViewById(R.id.move_recyclerview).findViewById(R.id.recycler_view);
        // Waits until the first row is bound with the answered price, not just laid out.
        await(() -> list.getChildCount() > 0 && QuoteTestSupport.texts(list.getChildAt(0)).contains("380.200"));
        List<String> self = QuoteTestSupport.texts(list.getChildAt(0));
        // Skipping name and code, price and change get three decimals and the ratio two: 380.2
        // becomes 380.200, 1.117 becomes +1.12% and 4.2 becomes 4.200.
        assertEquals(List.of("380.200", "+1.12%", "4.200"), self.subList(self.indexOf("Tencent") + 2, self.indexOf("Tencent") + 5));
        // The kept code reaching the server shows that the self tab asked for quotes on the stored
        // portfolio.
        assertTrue(server.requests().toString().contains("E00700"));
    }

    @Test
    public void aFirstStartShowsTheBrokersDisclaimerWhoseConfirmationOpensTheMainTabs() throws Exception {
        // islogined stays false from setUp, which is the first start case.
        FlashADActivity splash = launch();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertEquals("免责声明", ((TextView) disclaimer.findViewById(R.id.tv_content)).getText().toString());

        // Confirming sets islogined and starts the main tabs, and the splash finishes.
        disclaimer.findViewById(R.id.tv_comfin).performClick();
        mainTabs(next());
        assertTrue(JPreferences.getInstance(app).getBoolean("islogined", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNoAnswerTheSplashGoesOnToTheMainTabsAtOnce() throws Exception {
        JPreferences.getInstance(app).setBoolean("islogined", true);

        FlashADActivity splash = launch();
        ImageView loading = splash.findViewById(R.id.broker_Home_Loading);
        // While the sign-in is unanswered, the loading image is visible and has a drawable.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertNotNull(loading.getDrawable());
        // No answer is set for the sign-in, yet the main tabs still start.
        mainTabs(next());

        assertTrue(server.requests().toString().contains("/jybapp/login/anonymous-login"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashLeftBeforeItsSignInIsAnsweredOpensNoMainTabs() throws Exception {
        JPreferences.getInstance(app).setBoolean("islogined", true);
        server.answer("/jybapp/login/anonymous-login", "{\"result\":1,\"data\":{\"session\":\"s1\"}}");
        FlashADActivity splash = launch();

        // Left before the sign-in answer arrives; the answer still lands and is stored below.
        splash.onBackPressed();

        // Waits until the answered sign-in is stored as the anonymous state, the point at which
        // the splash would otherwise move on.
        await(() -> JYB_User.getInstance(app).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_ANONYMOUS);
        // One more second of looper time lets any delayed start run before the check that none
        // happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No intent queued means the splash opened no further screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The broker's build tells on the home tab's quote bar whether Hong Kong quotes are delayed or real-time. */
    @Test
    public void theQuoteBarOfTheHomeTabTellsDelayedThenRealTimeHongKongQuotes() throws Exception {
        // MainTabActivity is built here directly, without the splash, with the static restart flag
        // at 0.
        MarketApplication.flag_is_app_restart = 0;
        ActivityController<MainTabActivity> main = started(Robolectric.buildActivity(MainTabActivity.class));
        TextView bar = main.get().findViewById(R.id.hk_prompt_text);
        // Before the price service is answered, the bar shows the delayed quotes text.
        await(() -> server.requests().toString().contains("/jybapp/service/price"));
        await(() -> bar.isShown() && "港股为延时行情，开通实时行情".equals(bar.getText().toString()));

        // Market E with power type 1 and level 1 is the answer under which the bar shows the
        // real-time text.
        server.answer("/jybapp/service/price", "{\"result\":1,\"data\":{\"mk\":[\"E\"],"
                + "\"MarketPowerList\":[{\"Market\":\"E\",\"PowerType\":1,\"PowerLevel\":1}]}}");
        // Pause and resume make the screen read the price service again and redraw the bar.
        main.pause().resume();
        await(() -> bar.isShown() && "已开通实时行情".equals(bar.getText().toString()));
    }

    /** Starts the launcher of the manifest as the system does. */
    private FlashADActivity launch() {
        // The launcher is looked up in the manifest with MAIN and LAUNCHER in the app's package,
        // and the found class is set on the intent, as a system launch carries it.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return started(Robolectric.buildActivity(FlashADActivity.class, intent)).get();
    }

    private MainTabActivity mainTabs(Intent started) {
        // Fails unless the started screen is MainTabActivity; that same intent then builds it, so
        // its extras reach the new screen.
        assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
        return started(Robolectric.buildActivity(MainTabActivity.class, started)).get();
    }

    private <T extends Activity> ActivityController<T> started(ActivityController<T> screen) {
        // Recorded before setup, so tearDown still reaches it if setup throws partway.
        screens.add(screen);
        return screen.setup();
    }

    /** Lets the app run (its clock in steps of 100 ms) until it starts another screen. */
    private Intent next() throws Exception {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] started = new Intent[1];
        await(() -> {
            // getNextStartedActivity removes each intent it returns; one without a component, such
            // as an implicit intent, is dropped and polling goes on.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // A limit of 15 s of wall-clock time; the looper's clock moves 100 ms per round, so app
        // timers are reached in far fewer real seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the main-looper work due in the next 100 ms, then sleeps 10 ms of real time so
            // threads answering requests can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The texts that the screen shows, in the order of its views. */
    private static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        // The walk starts at the decor view, so dialogs in other windows are not included.
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view and everything under it are skipped, so tabs not on screen add nothing.
        if (!view.isShown()) {
            return;
        }
        // Any TextView, buttons and edit fields included, counts as one entry; only ViewGroups are
        // walked into.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
