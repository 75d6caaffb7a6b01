/*
 * Checks contest and money-flow screens for rules that go beyond their first display: reports
 * grouped by day, lists after refresh or paging, the sort order of industry requests, and a failed
 * search. Each test sets path answers on the inherited server, starts a screen and drives it
 * through clicks, refresh calls or dispatched touch gestures. Answers are swapped between steps,
 * so what the screen shows after a step proves that it read the new answer. The request helpers
 * filter server.requests() by method, path and body content, to count calls or to read what they
 * sent.
 */
package com.velverio.market.module.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.pulltorefresh.library.PullToRefreshListView;
import com.velverio.market.R;
import com.velverio.market.module.ScreenTest;
import com.velverio.market.module.contest.activity.ContestDetailActivity;
import com.velverio.market.module.contest.activity.GameReportActivity;
import com.velverio.market.module.contest.activity.GameSearchActivity;
import com.velverio.market.module.contest.activity.MoneyFlowActivity2;
import com.velverio.market.module.contest.activity.SimulateContestActivity;
import com.velverio.market.module.contest.adapter.GameReportAdapter;
import com.velverio.market.service.contestService.response.ResponseMatchReport;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Person;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ContestRulesTest extends ScreenTest {

    /**
     * A contest the user has not joined, with no prizes; shared by the detail screen tests.
     */
    private static final String DETAIL = "{\"no\":\"M1\",\"matchno\":\"M1\",\"name\":\"港股模拟大赛\",\"simp\":\"港赛\",\"cooperator\":\"jyb\","
            + "\"registtime\":{\"start\":\"2017/03/01 00:00:00\",\"end\":\"2017/03/31 00:00:00\"},"
            + "\"matchtime\":{\"start\":\"2017/04/01 00:00:00\",\"end\":\"2017/06/30 00:00:00\"},"
            + "\"matchstatus\":{\"registstatus\":\"报名中\",\"registcode\":1,\"gamestatus\":\"进行中\",\"gamecode\":1},"
            + "\"usermatchstatus\":{\"registstatus\":false},\"showpool\":false,\"configuration\":[],\"prize\":[]}";
    /**
     * One trade row; the empty variant is made from it by replacing the list array.
     */
    private static final String TRADES = "{\"expire\":0,\"bs\":1,\"turnover\":\"1.2\",\"unit\":\"万\",\"list\":[{\"mdid\":\"9\",\"matchno\":\"M1\","
            + "\"uid\":\"u7\",\"unm\":\"老王\",\"code\":\"E00700\",\"name\":\"腾讯控股\",\"oside\":1,\"price\":\"300.2\",\"qty\":\"100\","
            + "\"pfr\":\"3.5\",\"time\":\"2017/04/02 10:00:00\"}]}";

    /**
     * Builds one report whose id is its time, so ids never repeat; substring(11, 16) takes HH:mm,
     * so "2017-04-02 15:00:00" gives 15:00 for filled_hour_min.
     */
    private static String report(String time, String content) {
        return "{\"rid\":\"" + time + "\",\"matchno\":\"M1\",\"time\":\"" + time + "\",\"tcontent\":\"" + content + "\","
                + "\"values\":{\"filled_hour_min\":\"" + time.substring(11, 16) + "\",\"uid\":[],\"unm\":[],\"code\":[],\"name_code\":[]}}";
    }

    @Test
    public void reportsAreShownUnderTheirDays() throws Exception {
        // Three reports, newest first: two on the 2nd and one on the 1st.
        server.answer("/jybapp/Match/MatchReport", ok("{\"expire\":0,\"list\":[" + report("2017-04-02 15:00:00", "次日收官") + ","
                + report("2017-04-02 10:00:00", "次日开盘") + "," + report("2017-04-01 15:00:00", "首日收官") + "]}"));
        Activity caller = caller();
        caller.startActivity(new Intent(caller, GameReportActivity.class));
        GameReportActivity screen = started(GameReportActivity.class);

        shows(screen, "次日开盘", "次日收官", "1");
        List<String> shown = texts(screen.getWindow().getDecorView()).stream().filter(t -> !t.isEmpty()).collect(Collectors.toList());
        // After the title, each day's header (day, month, year) comes before its reports, and each
        // report's text is followed by its time, in the answer's order.
        assertEquals(List.of("大赛战报", "2", "4月", "2017", "次日收官", "15:00", "次日开盘", "10:00", "1", "4月", "2017"), shown.subList(0, 11));
    }

    @Test
    public void aLaterDayDrawnFirstShowsItsOwnReport() throws Exception {
        // The list draws the second day's row first, as it does when it opens scrolled down.
        ResponseMatchReport.DataBean data = new Gson().fromJson("{\"list\":[" + report("2017-04-02 15:00:00", "次日收官") + ","
                + report("2017-04-02 10:00:00", "次日开盘") + "," + report("2017-04-01 15:00:00", "首日收官") + "]}", ResponseMatchReport.DataBean.class);
        Activity screen = caller();
        // A copy of the parsed list is handed to the adapter.
        GameReportAdapter adapter = new GameReportAdapter(screen, new ArrayList<>(data.getList()));

        // With one header row per day, positions run header, report, report, header, report, so
        // position 4 is the first day's only report, drawn here with no earlier row drawn.
        View row = adapter.getView(4, null, new ListView(screen));

        // The row must show its own report's text, not one carried over from a row drawn before.
        assertEquals("首日收官", ((TextView) row.findViewById(R.id.report_content_tv)).getText().toString());
    }

    @Test
    public void refreshedTradesWithNoneLeftSaySo() throws Exception {
        server.answer("/jybapp/Match/MatchDetail", ok(DETAIL)).answer("/jybapp/Match/MatchDynamic", ok(TRADES));
        ContestDetailActivity.startActivity(caller(), "M1");
        ContestDetailActivity screen = started(ContestDetailActivity.class);
        shows(screen, "老王");
        // The greedy pattern runs from the first [ to the last ], swapping the whole list array
        // for [] and keeping the other fields.
        server.answer("/jybapp/Match/MatchDynamic", ok(TRADES.replaceFirst("\\[.*]", "[]")));

        ((BGARefreshLayout) screen.findViewById(R.id.refreshLayout)).beginRefreshing();

        shows(screen, "暂无动态");
        // The old trade must go, not stay beside the empty notice.
        assertFalse(texts(screen.getWindow().getDecorView()).contains("老王"));
    }

    @Test
    public void aWeeklyProfitRankRefreshAsksForTheWeekShown() throws Exception {
        server.answer("/jybapp/Match/MatchDetail", ok(DETAIL)).answer("/jybapp/Match/MatchDynamic", ok(TRADES))
                .answer("/jybapp/Match/ProfitRankList", ok("{\"week\":3,\"maxweek\":3,\"list\":[{\"uid\":\"u7\",\"unm\":\"小李\",\"rank\":1,\"pfr\":\"3.5\"}]}"));
        ContestDetailActivity.startActivity(caller(), "M1");
        ContestDetailActivity screen = started(ContestDetailActivity.class);
        shows(screen, "港股模拟大赛");
        ((ViewPager) screen.findViewById(R.id.vp_viewpager_content)).setCurrentItem(1);
        shows(screen, "小李");
        server.answer("/jybapp/Match/ProfitRankList", ok("{\"week\":3,\"maxweek\":3,\"list\":[{\"uid\":\"u7\",\"unm\":\"周榜小李\",\"rank\":1,\"pfr\":\"3.5\"}]}"));
        // The weekly radio button can be tapped only once the rank page is laid out.
        until(() -> screen.findViewById(R.id.radio_left) != null && screen.findViewById(R.id.radio_left).isShown());
        Person.tap(screen.findViewById(R.id.radio_left));
        shows(screen, "周榜小李");

        ((BGARefreshLayout) screen.findViewById(R.id.refreshLayout)).beginRefreshing();

        // Requests with sortcol 0 are the weekly ones; the tap sent the first and the refresh
        // sends the second.
        until(() -> weeklyRankRequests().size() == 2);
        String asked = weeklyRankRequests().get(1);
        // Week 3 from the last answer must be sent back as the period.
        assertTrue(asked, asked.contains("\"period\":3"));
    }

    private List<String> weeklyRankRequests() {
        // Only POST requests to the rank path whose body has sortcol 0 are kept.
        return server.requests().stream().filter(r -> r.startsWith("POST /jybapp/Match/ProfitRankList") && r.contains("\"sortcol\":0"))
                .collect(Collectors.toList());
    }

    @Test
    public void aContestWithoutPrizesAfterARefreshShowsNoOldPrize() throws Exception {
        String contest = "{\"no\":\"M1\",\"matchno\":\"M1\",\"name\":\"港股模拟大赛\",\"picurl\":\"\","
                + "\"matchstatus\":{\"registstatus\":\"报名中\",\"registcode\":1,\"gamestatus\":\"进行中\",\"gamecode\":1},"
                + "\"usermatchstatus\":{\"registstatus\":false},\"prize\":[{\"description\":\"iPhone\"}]}";
        server.answer("/jybapp/Match/MatchDynamic", ok("{\"expire\":0,\"bs\":0,\"turnover\":\"0\",\"unit\":\"万\",\"list\":[]}"))
                .answer("/jybapp/Match/MatchList", ok("[" + contest + "]"));
        Activity caller = caller();
        caller.startActivity(new Intent(caller, SimulateContestActivity.class));
        SimulateContestActivity screen = started(SimulateContestActivity.class);
        View root = screen.getWindow().getDecorView();
        shows(screen, "港股模拟大赛", "iPhone");
        // The same contest, with its prize array now empty.
        server.answer("/jybapp/Match/MatchList", ok("[" + contest.replace("{\"description\":\"iPhone\"}", "") + "]"));

        // Counted before the gesture, so the wait below needs a request sent after it.
        long asked = contestListRequests();

        pullDownTheContests(root);
        until(() -> contestListRequests() > asked);

        // The prize must vanish from the redrawn row.
        until(() -> !texts(root).contains("iPhone"));
        shows(screen, "港股模拟大赛");
    }

    @Test
    public void aRefreshWithNoContestsLeftEmptiesTheListAndEnds() throws Exception {
        server.answer("/jybapp/Match/MatchDynamic", ok(TRADES)).answer("/jybapp/Match/MatchList", ok("[" + DETAIL + "]"));
        Activity caller = caller();
        caller.startActivity(new Intent(caller, SimulateContestActivity.class));
        View root = started(SimulateContestActivity.class).getWindow().getDecorView();
        until(() -> texts(root).contains("港股模拟大赛"));
        server.answer("/jybapp/Match/MatchList", ok("[]"));

        pullDownTheContests(root);

        until(() -> !texts(root).contains("港股模拟大赛"));
        // The refresh state ends even though no rows came back.
        assertFalse(((PullToRefreshListView) root.findViewById(R.id.base_ptr)).isRefreshing());
    }

    /** A finger on the first contest's row drags down 150 px and lets go. */
    private static void pullDownTheContests(View root) {
        // Touch points come from the row's place in the window, as the events are sent to the
        // decor view.
        View row = Person.shownRow(((PullToRefreshListView) root.findViewById(R.id.base_ptr)).getRefreshableView(), 0);
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // Eleven events 16 ms apart: DOWN at step 0, MOVE for steps 1 to 9, UP at step 10; y goes
        // from 10 px into the row to 160 px, a 150 px drag.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, action, at[0] + row.getWidth() / 2f, at[1] + 10 + 15 * i, 0));
        }
    }

    private long contestListRequests() {
        // Counts every recorded request that names the contest list path.
        return server.requests().stream().filter(r -> r.contains("/jybapp/Match/MatchList")).count();
    }

    @Test
    public void industryHeaderSortsByItsColumnEachWay() throws Exception {
        server.answer("/jybapp/price/industryMF", ok("{\"list\":[]}"));
        Activity caller = caller();
        caller.startActivity(new Intent(caller, MoneyFlowActivity2.class));
        MoneyFlowActivity2 screen = started(MoneyFlowActivity2.class);
        Person.tap(screen.findViewById(R.id.rb_trade_delegation));
        // Opening the industry tab sends the first request.
        until(() -> industryRequests().size() == 1);

        // Two clicks on the same column header send requests two and three.
        screen.findViewById(R.id.zhangfu_ll).performClick();
        until(() -> industryRequests().size() == 2);
        screen.findViewById(R.id.zhangfu_ll).performClick();
        until(() -> industryRequests().size() == 3);

        List<String> asked = industryRequests();
        // The opening order is sortid 102 descending; the first click switches to 202 descending,
        // and a second click on the same column flips it to ascending.
        assertTrue(asked.get(0), asked.get(0).contains("\"sortid\":102") && asked.get(0).contains("\"asc\":0"));
        assertTrue(asked.get(1), asked.get(1).contains("\"sortid\":202") && asked.get(1).contains("\"asc\":0"));
        assertTrue(asked.get(2), asked.get(2).contains("\"sortid\":202") && asked.get(2).contains("\"asc\":1"));
    }

    @Test
    public void anIndustryPageWithoutDataEndsTheList() throws Exception {
        server.answer("/jybapp/price/industryMF", ok("{\"list\":[{\"Code\":\"HK0011\",\"Name\":\"地产\",\"Netinflow\":\"1.5亿\","
                + "\"Chgper\":\"2.1\",\"NetinflowRate\":\"3.3\",\"IndustryLedCode\":\"E00016\",\"IndustryLedName\":\"新鸿基地产\"}]}"));
        Activity caller = caller();
        caller.startActivity(new Intent(caller, MoneyFlowActivity2.class));
        MoneyFlowActivity2 screen = started(MoneyFlowActivity2.class);
        Person.tap(screen.findViewById(R.id.rb_trade_delegation));
        shows(screen, "地产");
        // A page whose data is null, after the first page had a row.
        server.answer("/jybapp/price/industryMF", "{\"result\":1,\"data\":null}");

        // A finger on the row drags up 150 px and lets go, so the list asks for its next page.
        View root = screen.getWindow().getDecorView();
        View row = Person.shownRow(((PullToRefreshListView) root.findViewById(R.id.money_flow_industry_listview)).getRefreshableView(), 0);
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // y starts 2 px above the row's bottom and moves up 15 px per step, 150 px in all, the
            // opposite of the pull-down.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, action, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() - 2 - 15 * i, 0));
        }
        until(() -> industryRequests().size() == 2);

        // The row already shown stays while the end of list notice appears.
        shows(screen, "地产", "已经是最后一条了");
    }

    private List<String> industryRequests() {
        // Only POST requests to the industry path are kept, in the order they were sent.
        return server.requests().stream().filter(r -> r.startsWith("POST /jybapp/price/industryMF")).collect(Collectors.toList());
    }

    @Test
    public void failedStockSearchSaysWhyAndShowsNoMatch() throws Exception {
        // result 0 carries a message instead of data.
        server.answer("/jybapp/price/search", "{\"result\":0,\"msg\":\"行情服务维护中\"}");
        GameSearchActivity.intentMe(caller(), "港股模拟大赛", "M1", "1");
        GameSearchActivity screen = started(GameSearchActivity.class);

        ((EditText) screen.findViewById(R.id.et_search)).setText("00700");

        shows(screen, "没有找到相关股票");
        // The server's message reaches the user as a toast.
        assertEquals("行情服务维护中", ShadowToast.getTextOfLatestToast());
    }
}
