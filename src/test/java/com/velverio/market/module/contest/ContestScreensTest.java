/*
 * Opens each contest screen, plus the money-flow and search screens, against fixed server answers,
 * and checks the text it shows or the request it sends. Tests share the inherited server and
 * helpers: answers are set per path, each screen is started through its own static starter or an
 * intent from caller(), and then the shown texts or the recorded requests are checked. Some tests
 * change an answer midway and drive the screen with a click, a refresh, a pause and resume, or a
 * call through reflection, to check that it reads the server again. One test rebuilds a screen
 * from its first intent, to check that the screen takes its user from that intent.
 */
package com.velverio.market.module.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.module.ScreenTest;
import com.velverio.market.module.contest.activity.ContestDetailActivity;
import com.velverio.market.module.contest.activity.GameDetailActivity;
import com.velverio.market.module.contest.activity.GameNoticeActivity;
import com.velverio.market.module.contest.activity.GameRegisterActivity;
import com.velverio.market.module.contest.activity.GameReportActivity;
import com.velverio.market.module.contest.activity.GameSearchActivity;
import com.velverio.market.module.contest.activity.MoneyFlowActivity2;
import com.velverio.market.module.contest.activity.MyAwardActivity;
import com.velverio.market.module.contest.activity.MyInvitationActivity;
import com.velverio.market.module.contest.activity.OtherUserHomePageActivity;
import com.velverio.market.module.contest.activity.SimulateContestActivity;
import com.velverio.market.module.contest.activity.TargetPoolWebActivity;
import com.velverio.market.module.contest.activity.VideoCommActivity;
import com.velverio.market.module.contest.contact.GameDynamicContact;
import com.velverio.market.module.contest.view.GameDynamicListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.pulltorefresh.library.PullToRefreshBase;
import androidx.test.platform.app.InstrumentationRegistry;

import standin.Person;
import standin.StandInServer;

public class ContestScreensTest extends ScreenTest {

    /**
     * A running contest the user has not joined, with no prizes; with registcode 1 the detail
     * screen does not yet offer registration, as the last detail test checks.
     */
    private static final String DETAIL = "{\"no\":\"M1\",\"matchno\":\"M1\",\"name\":\"港股模拟大赛\",\"simp\":\"港赛\",\"cooperator\":\"jyb\","
            + "\"description\":\"说明\",\"registtime\":{\"start\":\"2017/03/01 00:00:00\",\"end\":\"2017/03/31 00:00:00\"},"
            + "\"matchtime\":{\"start\":\"2017/04/01 00:00:00\",\"end\":\"2017/06/30 00:00:00\"},"
            + "\"matchstatus\":{\"registstatus\":\"报名中\",\"registcode\":1,\"gamestatus\":\"进行中\",\"gamecode\":1},"
            + "\"usermatchstatus\":{\"registstatus\":false},\"showpool\":false,\"configuration\":[],\"prize\":[]}";
    /**
     * One trade, plus a trade count bs of 3 that the contest list shows.
     */
    private static final String DYNAMIC = "{\"expire\":0,\"bs\":3,\"turnover\":\"1.2\",\"unit\":\"万\",\"list\":[{\"mdid\":\"9\",\"matchno\":\"M1\","
            + "\"uid\":\"u7\",\"unm\":\"老王\",\"code\":\"E00700\",\"name\":\"腾讯控股\",\"oside\":1,\"price\":\"300.2\",\"qty\":\"100\","
            + "\"pfr\":\"3.5\",\"time\":\"2017/04/02 10:00:00\"}]}";

    @Test
    public void contestDetailShowsTheMatchAndItsTrades() throws Exception {
        server.answer("/jybapp/Match/MatchDetail", ok(DETAIL)).answer("/jybapp/Match/MatchDynamic", ok(DYNAMIC));
        ContestDetailActivity.startActivity(caller(), "M1");

        // Start and end keep only their date part, joined by --; turnover 1.2 joins its unit;
        // E00700 shows as 00700.HK after the name; pfr 3.5 gains a plus sign and a percent sign.
        shows(started(ContestDetailActivity.class), "港股模拟大赛", "2017/04/01 -- 2017/06/30", "1.2万", "老王", "腾讯控股  (00700.HK)", "300.2", "+3.5%");
    }

    @Test
    public void contestDetailRegistersTheSignedInUser() throws Exception {
        // A signed-in, non-anonymous user with a verified phone; the number must reach the
        // registration request.
        JYB_User user = JYB_User.getInstance(RuntimeEnvironment.getApplication());
        user.setInt("loginstate", JYB_AccountBase.US_NON_ANONYMOUS);
        user.setInt("u_phone_verified", 1);
        user.setString("u_phone", "13800000000");
        // With registcode and gamecode 2, the detail offers registration.
        String open = DETAIL.replace("\"registcode\":1", "\"registcode\":2").replace("\"gamecode\":1", "\"gamecode\":2");
        server.answer("/jybapp/Match/MatchDetail", ok(open))
                .answer("/jybapp/Match/MatchDynamic", ok(DYNAMIC))
                .answer("/jybapp/user/partakecompete", "{\"result\":1,\"msg\":\"报名成功\"}");
        ContestDetailActivity.startActivity(caller(), "M1");
        ContestDetailActivity screen = started(ContestDetailActivity.class);
        shows(screen, "立即报名");
        // The screen re-reads the detail after registering and redraws its buttons from it: the
        // server then counts the user in.
        server.answer("/jybapp/Match/MatchDetail", ok(open.replace("{\"registstatus\":false}", "{\"registstatus\":true}")));

        screen.findViewById(R.id.detail_left_btn).performClick();

        // Buy and sell buttons replace registration once the detail, read again, says the user is
        // registered.
        shows(screen, "立即买入", "立即卖出");
        // The server's message after registering is shown as a toast.
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/user/partakecompete") && r.contains("13800000000")));
    }

    @Test
    public void contestRankTabsAskForTheirListsAndShowThem() throws Exception {
        // One row template; NAME is replaced so that the answer each list got can be told apart.
        String rows = "{\"week\":1,\"maxweek\":1,\"list\":[{\"uid\":\"u7\",\"unm\":\"NAME\",\"rank\":1,\"pfr\":\"3.5\"}]}";
        server.answer("/jybapp/Match/MatchDetail", ok(DETAIL)).answer("/jybapp/Match/MatchDynamic", ok(DYNAMIC))
                .answer("/jybapp/Match/ProfitRankList", ok(rows.replace("NAME", "总榜老王")));
        ContestDetailActivity.startActivity(caller(), "M1");
        ContestDetailActivity screen = started(ContestDetailActivity.class);
        shows(screen, "港股模拟大赛");

        ((ViewPager) screen.findViewById(R.id.vp_viewpager_content)).setCurrentItem(1);
        shows(screen, "总榜老王");
        server.answer("/jybapp/Match/ProfitRankList", ok(rows.replace("NAME", "周榜小李")));
        until(() -> screen.findViewById(R.id.radio_left) != null && screen.findViewById(R.id.radio_left).isShown());
        screen.findViewById(R.id.radio_left).performClick();

        shows(screen, "周榜小李");
        // Both list kinds are asked for: sortcol 0 and sortcol 1.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/Match/ProfitRankList") && r.contains("\"sortcol\":0")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/Match/ProfitRankList") && r.contains("\"sortcol\":1")));
    }

    @Test
    public void gameDetailShowsTheMatch() throws Exception {
        server.answer("/jybapp/Match/MatchDetail", ok(DETAIL)).answer("/jybapp/Match/MatchDynamic", ok(DYNAMIC));
        GameDetailActivity.startActivity(caller(), "M1");

        shows(started(GameDetailActivity.class), "港股模拟大赛", "2017/04/01 -- 2017/06/30", "1.2万");
    }

    @Test
    public void aMatchsDynamicListAsksForTheDetailOfItsMatch() throws Exception {
        // Built directly, with null as its third argument and no screen hosting it.
        GameDynamicListView list = new GameDynamicListView(caller(), "M1", null);

        // The presenter is private, so reflection reaches it to call getMatchDetail.
        ReflectionHelpers.<GameDynamicContact.Presenter>getField(list, "mPresenter").getMatchDetail();

        // The request must name the list's own match.
        until(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/Match/MatchDetail") && r.contains("\"matchno\":\"M1\"")));
    }

    @Test
    public void noticesListTheMatchNews() throws Exception {
        server.answer("/jybapp/match/news/mc_news", ok("{\"list\":[{\"nid\":5,\"title\":\"比赛规则更新\",\"time\":\"2017/04/02 10:00:00\"}]}"));
        GameNoticeActivity.intentMe(caller(), "", GameNoticeActivity.NOTICE_TYPE_GAME, "M1");

        shows(started(GameNoticeActivity.class), "大赛公告", "比赛规则更新");
    }

    @Test
    public void registerScreenShowsTheBroker() throws Exception {
        // A broker config whose name cn appears in the three texts checked below.
        server.answer("/jybapp/Match/MatchBrokerConfig", ok("{\"bo\":\"jyb\",\"cn\":\"金元宝证券\",\"bp\":\"\",\"hl\":\"http://127.0.0.1:18090/open\",\"tag\":\"1\"}"));
        GameRegisterActivity.startActivity(caller(), "M1", 100.0, 1, "jyb");

        shows(started(GameRegisterActivity.class), "金元宝证券", "请先在金元宝证券开户", "报名需要金元宝证券账户，请先开通金元宝证券账户");
    }

    @Test
    public void reportListsTheMatchReportsByDay() throws Exception {
        // The placeholders ##matchcname## and ##unm0## in tcontent are filled from
        // values.matchcname and values.unm[0].
        server.answer("/jybapp/Match/MatchReport", ok("{\"expire\":0,\"list\":[{\"rid\":\"1\",\"matchno\":\"M1\",\"time\":\"2017-04-02 10:00:00\","
                + "\"tcontent\":\"##matchcname##今日收官，##unm0##夺冠\",\"values\":{\"matchcname\":\"港赛\",\"filled_hour_min\":\"10:00\","
                + "\"uid\":[\"u7\"],\"unm\":[\"老王\"],\"code\":[],\"name_code\":[]}}]}"));
        Activity caller = caller();
        caller.startActivity(new Intent(caller, GameReportActivity.class));

        // The time is split into year, month, day and the filled hour and minute, and the content
        // shows with its placeholders filled.
        shows(started(GameReportActivity.class), "2017", "4月", "2", "10:00", "港赛今日收官，老王夺冠");
    }

    @Test
    public void myAwardsListThePrizes() throws Exception {
        // amount sits beside data at the top level, so the body is written out in full.
        server.answer("/jybapp/Match/MyPrize", "{\"result\":1,\"amount\":88.5,\"data\":[{\"prizeName\":\"周冠军\",\"profit\":\"12.5\",\"ranking\":\"1\",\"date\":\"2017/04/07\"}]}");
        MyAwardActivity.startActivity(caller(), "M1", "jyb");

        // amount 88.5 shows with a currency sign, and the prize name gets a suffix.
        shows(started(MyAwardActivity.class), "¥88.5", "周冠军奖励", "12.5");
    }

    @Test
    public void invitationsListTheInvited() throws Exception {
        server.answer("/jybapp/user/invitation", ok("{\"url\":\"http://127.0.0.1:18090/invite\",\"no\":\"I1\"}"))
                .answer("/jybapp/user/invitelist", ok("{\"invitenumber\":3,\"validnumber\":2,\"bonus\":15,\"simulatecount\":1}"));
        MyInvitationActivity.startActivity(caller(), "港股模拟大赛", "M1", "jyb", "");

        // invitenumber 3, bonus 15 (shown as 15.0, with one decimal) and simulatecount 1 each get
        // a unit suffix.
        shows(started(MyInvitationActivity.class), "3人", "15.0元", "1次");
    }

    @Test
    public void otherUsersPageShowsTheirPerformance() throws Exception {
        server.answer("/jybapp/Match/Performance", ok("{\"total_amount\":\"1000000\",\"available_balance\":\"500000\",\"total_revenue\":\"50000\","
                + "\"revenue_rate\":\"5\",\"weekpfr\":\"1.2\",\"pfr\":\"5.0\",\"rank\":12,\"maxlr\":\"8.8\",\"position\":50,\"weekrank\":3,"
                + "\"hscount\":2,\"startdate\":\"2017/04/01\",\"list\":[]}"));
        OtherUserHomePageActivity.startActivity(caller(), "M1", "u7", "老王");

        // rank 12 and the two amounts show as given; pfr 5.0 and maxlr 8.8 get a percent sign; the
        // three tab labels follow.
        shows(started(OtherUserHomePageActivity.class), "老王", "12", "1000000", "500000", "5.0%", "8.8%", "持仓", "交易动态", "成绩");
    }

    @Test
    public void simulateContestShowsTheTrades() throws Exception {
        // The listed contest carries one prize.
        server.answer("/jybapp/Match/MatchDynamic", ok(DYNAMIC)).answer("/jybapp/Match/MatchList", ok("[" + DETAIL.replace("\"prize\":[]",
                "\"prize\":[{\"description\":\"iPhone\"}]") + "]"));
        Activity caller = caller();
        caller.startActivity(new Intent(caller, SimulateContestActivity.class));

        // bs 3 shows with a count suffix, and the two status strings are joined by a slash.
        shows(started(SimulateContestActivity.class), "1.2万", "3笔", "港股模拟大赛", "报名中/进行中", "iPhone");
    }

    @Test
    public void targetPoolOpensThePoolPage() throws Exception {
        TargetPoolWebActivity.startActivity(caller(), "港股模拟大赛", "M1");
        TargetPoolWebActivity screen = started(TargetPoolWebActivity.class);

        // The web view's last loaded URL must be the pool page on the server's base URL, with the
        // match number in the query.
        String page = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(StandInServer.URL + "/web/match/TradeStockList.aspx?") && page.contains("matchno=M1"));
    }

    @Test
    public void videosListTheMatchVideos() throws Exception {
        server.answer("/jybapp/match/news/mc_videos", ok("{\"list\":[{\"nid\":3,\"title\":\"选股课\",\"time\":\"2017/04/02 10:00:00\",\"img\":\"\"}]}"));
        VideoCommActivity.startActivity(caller(), "M1");

        shows(started(VideoCommActivity.class), "视频点评", "选股课");
    }

    @Test
    public void moneyFlowShowsTheIndustries() throws Exception {
        server.answer("/jybapp/price/industryMF", ok("{\"list\":[{\"Code\":\"HK0011\",\"Name\":\"地产\",\"Netinflow\":\"1.5亿\","
                + "\"Chgper\":\"2.1\",\"NetinflowRate\":\"3.3\",\"IndustryLedCode\":\"E00016\",\"IndustryLedName\":\"新鸿基地产\"}]}"));
        Activity caller = caller();
        caller.startActivity(new Intent(caller, MoneyFlowActivity2.class));
        MoneyFlowActivity2 screen = started(MoneyFlowActivity2.class);

        // A tap opens the industry tab, which sends the industry request.
        Person.tap(screen.findViewById(R.id.rb_trade_delegation));

        // Chgper 2.1 gains a plus sign, NetinflowRate 3.3 only a percent sign, and the leading
        // stock shows its name and code.
        shows(screen, "领涨股", "地产", "1.5亿", "+2.1%", "3.3%", "新鸿基地产", "E00016");
    }

    @Test
    public void gameSearchFindsStocks() throws Exception {
        server.answer("/jybapp/price/search", "{\"result\":1,\"data\":{\"key\":\"00700\",\"list\":[{\"code\":\"E00700\",\"name\":\"腾讯控股\",\"type\":\"1\"}]}}");
        GameSearchActivity.intentMe(caller(), "港股模拟大赛", "M1", "1");
        GameSearchActivity screen = started(GameSearchActivity.class);
        // The title is the contest name followed by a buy suffix.
        shows(screen, "港股模拟大赛买入");

        ((EditText) screen.findViewById(R.id.et_search)).setText("00700");

        // Setting the text alone starts the search; no button is pressed.
        shows(screen, "腾讯控股");
    }

    @Test
    public void contestDetailOpensRegistrationOnceItBegins() throws Exception {
        server.answer("/jybapp/Match/MatchDetail", ok(DETAIL)).answer("/jybapp/Match/MatchDynamic", ok(DYNAMIC));
        ContestDetailActivity.startActivity(caller(), "M1");
        ContestDetailActivity screen = started(ContestDetailActivity.class);
        shows(screen, "报名未开始");
        // Registration opens while the screen is in the background; it re-reads the detail on return.
        server.answer("/jybapp/Match/MatchDetail", ok(DETAIL.replace("\"registcode\":1", "\"registcode\":2")));
        // Pause, then resume, through Instrumentation, the calls the system makes when the screen
        // comes back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);

        shows(screen, "立即报名");
        // The button is relabelled and can be clicked.
        assertTrue(screen.findViewById(R.id.detail_left_btn).isClickable());
    }

    @Test
    public void registerScreenTakesOutEachAmountAsItsKind() throws Exception {
        server.answer("/jybapp/Match/MatchBrokerConfig", ok("{\"bo\":\"jyb\",\"cn\":\"金元宝证券\",\"bp\":\"\",\"hl\":\"\",\"tag\":\"1\"}"))
                .answer("/jybapp/Match/TakeoutCash", "{\"result\":1}");
        // The award dialog's hand-over: the event prize and the invitation bonus.
        GameRegisterActivity.startActivity(caller(), "M1", 200.5, 100.5, "jyb");
        GameRegisterActivity screen = started(GameRegisterActivity.class);
        shows(screen, "金元宝证券");
        ((EditText) screen.findViewById(R.id.register_account_et)).setText("a1");
        ((EditText) screen.findViewById(R.id.register_account_two_et)).setText("a1");
        // Both account fields hold the same value before the register button is tapped; confirming
        // the dialog then sends the takeouts.
        Person.tap(screen.findViewById(R.id.register_btn));
        Person.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfin));

        // Two TakeoutCash requests, one for each amount.
        until(() -> server.requests().stream().filter(r -> r.startsWith("POST /jybapp/Match/TakeoutCash")).count() == 2);
        // The fourth starter argument, 100.5, goes out with taketype 0, and the third, 200.5, with
        // taketype 1.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/Match/TakeoutCash")
                && r.contains("\"amount\":100.5") && r.contains("\"taketype\":0")));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/Match/TakeoutCash")
                && r.contains("\"amount\":200.5") && r.contains("\"taketype\":1")));
    }

    @Test
    public void myAwardsRefreshedToNoneSayThereAreNone() throws Exception {
        server.answer("/jybapp/Match/MyPrize", "{\"result\":1,\"amount\":88.5,\"data\":[{\"prizeName\":\"周冠军\",\"profit\":\"12.5\",\"ranking\":\"1\",\"date\":\"2017/04/07\"}]}");
        MyAwardActivity.startActivity(caller(), "M1", "jyb");
        MyAwardActivity screen = started(MyAwardActivity.class);
        shows(screen, "周冠军奖励");
        // An empty prize list with amount 0.
        server.answer("/jybapp/Match/MyPrize", "{\"result\":1,\"amount\":0,\"data\":[]}");

        // pullToRefresh is private, so reflection calls it with null for its PullToRefreshBase
        // parameter.
        ReflectionHelpers.callInstanceMethod(screen, "pullToRefresh", ClassParameter.from(PullToRefreshBase.class, null));

        // amount 0 shows as ¥0.0, and the empty list gets its own notice.
        shows(screen, "¥0.0", "暂无奖励");
    }

    @Test
    public void videosAskForTheMatchsVideos() throws Exception {
        server.answer("/jybapp/match/news/mc_videos", ok("{\"list\":[{\"nid\":3,\"title\":\"选股课\",\"time\":\"2017/04/02 10:00:00\",\"img\":\"\"}]}"));
        VideoCommActivity.startActivity(caller(), "M1");

        shows(started(VideoCommActivity.class), "选股课");
        // The video request must name the match the screen was started with.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/match/news/mc_videos") && r.contains("\"matchno\":\"M1\"")));
    }

    @Test
    public void gameSearchFindsStocksByName() throws Exception {
        server.answer("/jybapp/price/search", "{\"result\":1,\"data\":{\"key\":\"腾讯\",\"list\":[{\"code\":\"E00700\",\"name\":\"腾讯控股\",\"type\":\"1\"}]}}");
        GameSearchActivity.intentMe(caller(), "港股模拟大赛", "M1", "1");
        GameSearchActivity screen = started(GameSearchActivity.class);
        shows(screen, "港股模拟大赛买入");

        ((EditText) screen.findViewById(R.id.et_search)).setText("腾讯");

        // A search by name finds the same stock as the search by code.
        shows(screen, "腾讯控股");
    }

    @Test
    public void otherUsersPageRebuiltShowsItsOwnUser() throws Exception {
        server.answer("/jybapp/Match/Performance", ok("{\"total_amount\":\"1000000\",\"available_balance\":\"500000\",\"total_revenue\":\"50000\","
                + "\"revenue_rate\":\"5\",\"weekpfr\":\"1.2\",\"pfr\":\"5.0\",\"rank\":12,\"maxlr\":\"8.8\",\"position\":50,\"weekrank\":3,"
                + "\"hscount\":2,\"startdate\":\"2017/04/01\",\"list\":[]}"));
        OtherUserHomePageActivity.startActivity(caller(), "M1", "u7", "老王");
        // The first start's intent is taken off the app's queue of started screens, so it can be
        // rebuilt later.
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A second user's page is then started and shown.
        OtherUserHomePageActivity.startActivity(caller(), "M1", "u8", "小李");
        shows(started(OtherUserHomePageActivity.class), "小李");

        // The system rebuilds the first page (after its process was ended) from the intent it was started with.
        ActivityController<OtherUserHomePageActivity> rebuilt = Robolectric.buildActivity(OtherUserHomePageActivity.class, first).setup();
        try {
            // The rebuilt page shows its own user, not the one opened last.
            shows(rebuilt.get(), "老王");
            // Its performance request names u7, the user in its intent.
            assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/Match/Performance") && r.contains("\"userid\":\"u7\"")));
        } finally {
            // Built outside the shared helpers, so it is closed here, in finally, even if a check
            // fails.
            rebuilt.pause().stop().destroy();
        }
    }
}
