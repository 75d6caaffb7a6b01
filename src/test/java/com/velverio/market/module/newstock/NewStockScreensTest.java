/*
 * Robolectric tests for the new-stock screens: each test stubs one service path on the shared fake
 * server and opens a screen. It then checks the texts the screen shows, the requests it sent, or
 * the screen it starts next. Requests are read back from server.requests() as text that starts
 * with "POST " and the path, with the body after the first newline. Helpers tap list rows, drag
 * lists with raw touch events, turn a screen through recreate, and count matching requests. The
 * server, the starting and waiting helpers and the text readers come from ScreenTest.
 */
package com.velverio.market.module.newstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.pulltorefresh.library.PullToRefreshListView;
import com.velverio.market.R;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.newstock.activity.NewStockAIssueActivity;
import com.velverio.market.module.newstock.activity.NewStockDetailsActivity;
import com.velverio.market.module.newstock.activity.NewStockHistorySponsorProjectActivity;
import com.velverio.market.module.newstock.activity.NewStockIssueAllActivity;
import com.velverio.market.module.markets.view.kline.MyMarginChart;
import com.velverio.market.module.newstock.activity.NewStockMarginChartActivity;
import com.velverio.market.module.newstock.activity.NewStockTableActivity;
import com.velverio.market.module.newstock.activity.NewStockUSAIussueActivity;
import com.velverio.market.module.newstock.activity.NewStockfIntroduceListActivity;
import com.velverio.market.module.newstock.activity.SearchHistorySponsorActivity;
import com.velverio.market.module.newstock.activity.NewStockAStockListedMarketActivity;
import com.velverio.market.module.newstock.activity.NewStockCommonActivity;
import com.velverio.market.module.newstock.activity.NewStockListedMarketActivity;
import com.velverio.market.module.newstock.activity.NewStockUSAStockListMarketActivity;
import com.velverio.market.module.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.Person;


/**
 * Every test replaces the stubbed answer for a path before the screen asks for it. Later answer
 * calls for the same path take over for later requests, as the failure and retry tests rely on.
 */
public class NewStockScreensTest extends ScreenTest {

    @Test
    public void homeListsTodaysHongKongSubscriptions() throws Exception {
        // The stubbed answer holds a price floor and ceiling, a result date with a time, and the
        // code E01914. The expected texts show the range joined by a dash, the date with dashes
        // and no time, and the code as 01914.HK.
        server.answer("/jybapp/F10Service/NewStocksHome", ok("{\"applystocks\":[{\"code\":\"E01914\",\"name\":\"卓呈控股\","
                + "\"ipoprice\":{\"floor\":\"1.26\",\"ceiling\":\"1.68\"},\"minimumcapital\":\"24948.240\","
                + "\"resultdate\":\"2017/04/07 00:00:00\",\"leftdays\":3,\"ipopricing\":\"--\"}],\"listingstocks\":[],\"listedstocks\":[]}"));
        NewStockCommonActivity.startActivity(caller(), "mkt_hk");

        shows(started(NewStockCommonActivity.class), "卓呈控股", "01914.HK", "1.26-1.68", "24948.240", "2017-04-07");
    }

    // Back on the A-share tab, today's subscription takes the row that stood empty before, and a
    // group the first answer lacked opens with its rows.
    @Test
    public void aShareTabShowsTheNewRowsWhenShownAgain() throws Exception {
        // In the first answer both groups are empty, so the screen shows only its group headings.
        // The wait on one heading makes sure the first load has finished before the answer is
        // swapped.
        server.answer("/jybapp/F10Service/NewStocksHome", ok("{\"applystocks\":[],\"listedtodaystocks\":[]}"));
        NewStockCommonActivity.startActivity(caller(), "mkt_hs");
        NewStockCommonActivity screen = started(NewStockCommonActivity.class);
        android.view.View list = screen.findViewById(R.id.newstock_a_listview);
        until(() -> texts(list).contains("当日新股申购"));

        server.answer("/jybapp/F10Service/NewStocksHome", ok("{\"applystocks\":[{\"code\":\"A600001\",\"name\":\"邯郸钢铁\","
                + "\"issueprice\":\"3.90\",\"pe\":\"22.9\",\"purchaselimit\":\"1.2\"}],\"listedtodaystocks\":[],"
                + "\"upcomingissuestocks\":[{\"code\":\"A600002\",\"name\":\"齐鲁石化\",\"issueprice\":\"5.00\","
                + "\"pe\":\"18.1\",\"purchasedate\":\"2017/04/10 00:00:00\"}]}"));
        // Moving to the other tab and back is what makes the A-share tab ask again. The second
        // answer also adds a group, upcoming issues, that the first answer lacked.
        Person.tap(screen.findViewById(R.id.rb_h));
        Person.tap(screen.findViewById(R.id.rb_a));

        until(() -> texts(list).containsAll(java.util.Arrays.asList("邯郸钢铁", "齐鲁石化")));
    }

    @Test
    public void listedHongKongStocksShowTheirColumns() throws Exception {
        server.answer("/jybapp/F10Service/ListedStocks", ok("[{\"code\":\"E01926\",\"name\":\"瑞声达\","
                + "\"lastprice\":\"2.5\",\"prevclose\":\"2.4\",\"listeddate\":\"2017/03/20 00:00:00\",\"subscribed\":\"43.67\","
                + "\"graypricechg\":\"1.5\",\"fistdaychg\":\"-3.2\",\"cumulativechg\":\"5.04\",\"industry\":\"地产\"}]"));
        NewStockListedMarketActivity.startActivity(caller(), "mkt_hk");

        // Each expected text shows one formatting rule: 2.5 is shown as 2.500, gray and cumulative
        // changes gain a sign and a percent mark, and the listed date loses its time.
        shows(started(NewStockListedMarketActivity.class), "瑞声达", "01926.HK", "2.500", "2017-03-20", "43.67", "+1.5%", "-3.2%", "+5.04%", "地产");
        // The market the screen was opened with must reach the server in the request body.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/F10Service/ListedStocks") && r.contains("\"market\":\"mkt_hk\"")));
    }

    @Test
    public void listedAShareStocksShowTheirColumns() throws Exception {
        server.answer("/jybapp/F10Service/ListedStocks", ok("[{\"code\":\"A600001\",\"name\":\"邯郸钢铁\","
                + "\"lastprice\":\"5.1\",\"prevclose\":\"5.0\",\"openingprice\":\"4.80\",\"cumulativechg\":\"12.5\","
                + "\"listdate\":\"2017/03/20 00:00:00\",\"issueprice\":\"3.90\",\"pe\":\"22.9\",\"allocationrate\":\"0.04\"}]"));
        NewStockAStockListedMarketActivity.startActivity(caller(), "mkt_hs");

        // The opening price 4.80 shows as sent, but the last price 5.1 shows with three decimals,
        // and the allocation rate 0.04 gains a percent mark.
        shows(started(NewStockAStockListedMarketActivity.class), "邯郸钢铁", "5.100", "4.80", "2017-03-20", "3.90", "22.9", "0.04%");
    }

    @Test
    public void listedUsStocksShowTheirColumns() throws Exception {
        server.answer("/jybapp/F10Service/ListedStocks", ok("[{\"code\":\"NBABA\",\"name\":\"阿里巴巴\",\"fullname\":\"Alibaba\","
                + "\"lastprice\":\"90.5\",\"prevclose\":\"89\",\"cumulativechg\":\"32.1\",\"issueprice\":\"68\","
                + "\"listeddate\":\"2014/09/19 00:00:00\"}]"));
        NewStockUSAStockListMarketActivity.startActivity(caller(), "mkt_us");

        NewStockUSAStockListMarketActivity screen = started(NewStockUSAStockListMarketActivity.class);
        shows(screen, "阿里巴巴", "2014-09-19", "68", "90.500", "+32.1%");

        // A tapped row opens the stock page of its own code, which already carries the market's prefix.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.newstock_listing_market_pListview)).getRefreshableView();
        // The tap goes to the row's title view rather than the row. The check then reads the stock
        // passed to the details screen out of the bundle in the next started intent.
        Person.tap(Person.shownRow(list, 0).findViewById(R.id.newstock_list_market_title2));
        ItemBaseInfo stock = shadowOf(screen).getNextStartedActivity().getBundleExtra(StockDetailsViewPagerActivity.BUNDLE_STOCK_INFO)
                .<ItemBaseInfo>getParcelableArrayList(StockDetailsViewPagerActivity.INTENT_STOCKINFOS).get(0);
        // NBABA reaches the stock page unchanged, with no second market prefix added.
        assertEquals("NBABA", stock.m_itemcode);
    }

    @Test
    public void aShareIssueShowsItsFacts() throws Exception {
        // Here the issuance facts come as a list of name/value pairs, and each pair shows as its
        // own label and value.
        server.answer("/jybapp/F10Service/NewStockBrief", ok("{\"issuanceinfo\":[{\"name\":\"发行价\",\"value\":\"3.90元\"}],"
                + "\"institutioninfo\":[{\"name\":\"保荐机构\",\"value\":\"中信证券\"}]}"));
        android.app.Activity caller = caller();
        caller.startActivity(new Intent().setClass(caller, NewStockAIssueActivity.class)
                .putExtra("stockCode", "A600001").putExtra("stockName", "邯郸钢铁(600001)").putExtra("marketNo", "mkt_hs"));

        shows(started(NewStockAIssueActivity.class), "邯郸钢铁(600001)", "发行价", "3.90元", "保荐机构", "中信证券");
    }

    @Test
    public void detailsShowTheIssueBrief() throws Exception {
        server.answer("/jybapp/F10Service/NewStockBrief", ok("{\"issuanceinfo\":{\"code\":\"E01914\",\"name\":\"卓呈控股\",\"industry\":\"地产\","
                + "\"ipodate\":{\"start\":\"2017/03/30 09:00:00\",\"end\":\"2017/04/05 12:00:00\"},\"minimumcapital\":\"24948.24\","
                + "\"subscribed\":\"5.5\",\"pe\":\"12.3\",\"shares\":\"2000\",\"ipopricing\":\"1.61\"},\"managerinfo\":[],\"investorinfo\":[]}"));
        android.app.Activity caller = caller();
        caller.startActivity(new Intent().setClass(caller, NewStockDetailsActivity.class).putExtra("stockCode", "E01914")
                .putExtra("stockName", "卓呈控股(01914.HK)").putExtra("marketNo", "mkt_hk").putExtra("isShowCalculator", true)
                .putExtra("isShowSubscribe", true).putExtra("resultDate", "2017/04/07 00:00:00"));

        // The issue period is shown from the start and end dates only, dropping the times:
        // 2017/03/30 09:00:00 and 2017/04/05 12:00:00 become 2017/03/30-2017/04/05.
        shows(started(NewStockDetailsActivity.class), "卓呈控股(01914.HK)", "01914.HK", "地产", "1.61元", "2017/03/30-2017/04/05", "24948.24元");
    }

    // An institution without its shareholders' text stops the brief half-built: the spinner goes and
    // the failure shows instead of part of the page.
    @Test
    public void briefThatCannotBeBuiltClosesTheSpinnerAndShowsTheFailure() throws Exception {
        // The institution here carries only its office and no other institution fields, which is
        // the answer the test's heading calls one that cannot be built.
        server.answer("/jybapp/F10Service/NewStockBrief", ok("{\"issuanceinfo\":{\"code\":\"E01914\",\"name\":\"卓呈控股\",\"industry\":\"地产\","
                + "\"ipodate\":{\"start\":\"2017/03/30 09:00:00\",\"end\":\"2017/04/05 12:00:00\"},\"minimumcapital\":\"24948.24\","
                + "\"subscribed\":\"5.5\",\"pe\":\"12.3\",\"shares\":\"2000\",\"ipopricing\":\"1.61\"},"
                + "\"institutioninfo\":{\"principaloffice\":\"香港中环\"},\"managerinfo\":[],\"investorinfo\":[]}"));
        android.app.Activity caller = caller();
        caller.startActivity(new Intent().setClass(caller, NewStockDetailsActivity.class).putExtra("stockCode", "E01914")
                .putExtra("stockName", "卓呈控股(01914.HK)").putExtra("marketNo", "mkt_hk").putExtra("isShowCalculator", true)
                .putExtra("isShowSubscribe", true).putExtra("resultDate", "2017/04/07 00:00:00"));

        NewStockDetailsActivity screen = started(NewStockDetailsActivity.class);
        // The checks come in order: first the request must have gone out, then no dialog may still
        // be showing, and only then is the failure text looked for.
        until(() -> server.requests().size() > 0);
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        shows(screen, "网络不给力，请检查网络设置");
    }

    // A manager whose resume could not be had shows none, not the one of the manager opened before.
    @Test
    public void managerOpenedWithoutItsResumeShowsNoOtherResume() throws Exception {
        // issuanceinfo is null, so only the two managers fill the page.
        server.answer("/jybapp/F10Service/NewStockBrief", ok("{\"issuanceinfo\":null,\"managerinfo\":["
                + "{\"managername\":\"张三\",\"post\":\"董事长\",\"rankno\":1},{\"managername\":\"李四\",\"post\":\"总经理\",\"rankno\":2}],"
                + "\"investorinfo\":[]}"));
        server.answer("/jybapp/F10Service/ManagerResume", ok("{\"resume\":\"张三曾任公司董事\"}"));
        android.app.Activity caller = caller();
        caller.startActivity(new Intent().setClass(caller, NewStockDetailsActivity.class).putExtra("stockCode", "E01914")
                .putExtra("stockName", "卓呈控股(01914.HK)").putExtra("marketNo", "mkt_hk").putExtra("isShowCalculator", true)
                .putExtra("isShowSubscribe", true).putExtra("resultDate", "2017/04/07 00:00:00"));
        NewStockDetailsActivity screen = started(NewStockDetailsActivity.class);
        shows(screen, "张三", "李四");
        ListView managers = screen.findViewById(R.id.newstock_admin_expandListView);

        // Opening the first manager adds its resume as a child row below it.
        tapRow(managers, 0);
        until(() -> texts(managers).contains("张三曾任公司董事"));

        // The second resume answer is sent raw, not through ok, as a failed result with an empty
        // message.
        server.answer("/jybapp/F10Service/ManagerResume", "{\"result\":0,\"msg\":\"\"}");
        // Index 2 is the second manager: with the first manager open, its resume row sits at index
        // 1.
        tapRow(managers, 2);
        // Four child views mean both managers are open and each has a child row. Waiting also for
        // the second request and for every dialog to close keeps the count below from being read
        // while the second resume is still loading.
        until(() -> server.requests().stream().filter(r -> r.startsWith("POST /jybapp/F10Service/ManagerResume")).count() == 2
                && managers.getChildCount() == 4 && ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        // The first resume may appear only once; a copy under the second manager would raise the
        // count to 2. The message prints every text when the count is wrong.
        assertEquals(texts(managers).toString(), 1, texts(managers).stream().filter("张三曾任公司董事"::equals).count());
    }

    // An investor whose profile could not be had shows none, not the one of the investor opened before.
    @Test
    public void investorOpenedWithoutItsProfileShowsNoOtherProfile() throws Exception {
        // Same steps as the manager test: two investors, a profile for the first, then a failed
        // profile answer for the second.
        server.answer("/jybapp/F10Service/NewStockBrief", ok("{\"issuanceinfo\":null,\"managerinfo\":[],\"investorinfo\":["
                + "{\"institutionname\":\"甲基金\",\"shareholding\":\"100\",\"percentage\":1.5},"
                + "{\"institutionname\":\"乙基金\",\"shareholding\":\"200\",\"percentage\":2.5}]}"));
        server.answer("/jybapp/F10Service/InvestorProfile", ok("{\"profile\":\"甲基金专注港股\"}"));
        android.app.Activity caller = caller();
        caller.startActivity(new Intent().setClass(caller, NewStockDetailsActivity.class).putExtra("stockCode", "E01914")
                .putExtra("stockName", "卓呈控股(01914.HK)").putExtra("marketNo", "mkt_hk").putExtra("isShowCalculator", true)
                .putExtra("isShowSubscribe", true).putExtra("resultDate", "2017/04/07 00:00:00"));
        NewStockDetailsActivity screen = started(NewStockDetailsActivity.class);
        shows(screen, "甲基金", "乙基金");
        ListView investors = screen.findViewById(R.id.newstock_investor_expandListView);

        tapRow(investors, 0);
        until(() -> texts(investors).contains("甲基金专注港股"));

        server.answer("/jybapp/F10Service/InvestorProfile", "{\"result\":0,\"msg\":\"\"}");
        // Index 2 is again the second investor, past the first investor's open profile row.
        tapRow(investors, 2);
        until(() -> server.requests().stream().filter(r -> r.startsWith("POST /jybapp/F10Service/InvestorProfile")).count() == 2
                && investors.getChildCount() == 4 && ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        assertEquals(texts(investors).toString(), 1, texts(investors).stream().filter("甲基金专注港股"::equals).count());
    }

    /**
     * Clicks a row through the list's item-click path with no touch events. The assert makes sure
     * the row is really laid out and visible first.
     */
    private static void tapRow(ListView list, int index) {
        android.view.View row = Person.shownRow(list, index);
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        // The position comes from the view rather than from index, so the click reports the
        // adapter position the list itself gives that row.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void issueFactsListTheOffer() throws Exception {
        server.answer("/jybapp/F10Service/IssuanceInfo", ok("{\"code\":\"E01914\",\"name\":\"卓呈控股\",\"fullname\":\"卓呈控股集团有限公司\","
                + "\"ipodate\":{\"start\":\"2017/03/30 09:00:00\",\"end\":\"2017/04/05 12:00:00\"},\"ipoprice\":{\"ceiling\":\"1.68\",\"floor\":\"1.26\"},"
                + "\"minimumcapital\":\"24948.24\",\"issuenumber\":\"5000\",\"sponsors\":\"中信证券\",\"industry\":\"地产\"}"));
        NewStockIssueAllActivity.startActivity(caller(), "E01914", "mkt_hk");

        // The period joins both dates with " / ", the price range is floor then ceiling with a
        // unit, and the share count gains its unit.
        shows(started(NewStockIssueAllActivity.class), "卓呈控股集团有限公司", "1.26-1.68元", "5000股", "中信证券", "2017-03-30 / 2017-04-05");
    }

    @Test
    public void sponsorHistoryListsItsProjects() throws Exception {
        server.answer("/jybapp/F10Service/SpoHisProjects", ok("[{\"code\":\"E01926\",\"name\":\"瑞声达\",\"listeddate\":\"2017/03/20 00:00:00\","
                + "\"graypricechg\":\"1.5\",\"fistdaychg\":\"-3.2\",\"lastprice\":\"2.5\",\"prevclose\":\"2.4\",\"cumulativechg\":\"5.04\",\"islisted\":true}]"));
        NewStockHistorySponsorProjectActivity.startActivity(caller(), "mkt_hk", "中信证券", 1);

        shows(started(NewStockHistorySponsorProjectActivity.class), "瑞声达", "01926.HK", "+1.5%", "-3.2%", "2017-03-20", "2.500", "+5.04%");
    }

    @Test
    public void sponsorSearchListsTheSponsors() throws Exception {
        server.answer("/jybapp/F10Service/SponsorsList", ok("{\"list\":[{\"market\":\"mkt_hk\",\"name\":\"中信证券\"}]}"));
        SearchHistorySponsorActivity.startActivity(caller(), 1);

        shows(started(SearchHistorySponsorActivity.class), "中信证券");
    }

    @Test
    public void managersListShowsEachManager() throws Exception {
        server.answer("/jybapp/F10Service/ManagerInfo", ok("[{\"managername\":\"张三\",\"post\":\"董事长\",\"rankno\":1}]"));
        NewStockfIntroduceListActivity.startActivity(caller(), "E01914", 0);

        shows(started(NewStockfIntroduceListActivity.class), "张三", "董事长");
    }

    @Test
    public void marginHistoryChartsTheMargins() throws Exception {
        server.answer("/jybapp/F10Service/MarginInfoHistory", ok("{\"StartDate\":\"2017-03-30\",\"EndDate\":\"2017-04-05\",\"margininfo\":["
                + "{\"rate\":\"10\",\"latedmargin\":12.5,\"CreateTime\":\"2017/03/31 10:00:00\"}]}"));
        android.app.Activity caller = caller();
        caller.startActivity(new Intent(caller, NewStockMarginChartActivity.class).putExtra("updatetime", "2017-04-01 10:00")
                .putExtra("stockCode", "E01914").putExtra("margintotal", "12.5").putExtra("stockname", "卓呈控股")
                .putExtra("raisemoney", "1000").putExtra("isenough", true));

        NewStockMarginChartActivity screen = started(NewStockMarginChartActivity.class);

        // Waiting for the request first means the empty-chart text below is checked only after the
        // screen has asked for its data.
        until(() -> server.requests().size() > 0);
        shows(screen, "更新状态-卓呈控股", "2017-04-01 10:00");
        assertFalse(texts(screen.getWindow().getDecorView()).contains("暂无数据"));
    }

    // A margin chart that scrolls, dragged left until its first point leaves the plot, still draws its curve on
    // from the first point left in the plot to the next one.
    @Test
    public void aMarginChartDraggedLeftDrawsOnFromItsFirstShownPoint() {
        // The chart is hosted in a bare activity rather than an app screen, so only its own
        // drawing and touch handling are tested.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            MyMarginChart chart = new MyMarginChart(host.get());
            chart.setScrollable(true);
            // The x range spans only 0 to 1, while the points sit at x = 0, 1 and 2 with y = 2, 5
            // and 8. Part of the curve therefore lies past the plot and can only come in by
            // scrolling.
            chart.setMinX(0);
            chart.setMaxX(1);
            chart.setMinY(0);
            chart.setMaxY(10);
            List<MyMarginChart.PointBean> points = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                MyMarginChart.PointBean point = new MyMarginChart.PointBean();
                point.x = i;
                point.y = 2 + 3 * i;
                points.add(point);
            }
            chart.setDate(points);
            host.get().setContentView(chart, new ViewGroup.LayoutParams(600, 400));
            // Running the main looper lets the 600 × 400 layout pass happen, so the chart has a
            // size before it is touched.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(chart.isShown() && chart.getWidth() > 0 && chart.getHeight() > 0);

            // A finger in the plot drags 250 px to the left and lets go.
            long down = SystemClock.uptimeMillis();
            float[] xs = {300, 280, 50, 50};
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            for (int i = 0; i < xs.length; i++) {
                // The four events share one down time and come 16 ms apart at y = 200: down at
                // 300, a small move to 280, then a jump to 50 and up. That makes a 250 px drag to
                // the left.
                chart.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, actions[i], xs[i], 200, 0));
            }

            // The curve's segments, as the chart draws them.
            List<float[]> curve = new ArrayList<>();
            // The canvas records the start and stop x of every line drawn in the curve's colour,
            // so gridlines and axes drawn in other colours are left out.
            chart.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                    if (paint.getColor() == 0xff3c9dff) {
                        curve.add(new float[]{startX, stopX});
                    }
                    super.drawLine(startX, startY, stopX, stopY, paint);
                }
            });
            assertFalse(curve.isEmpty());
            // The stop x of the first recorded segment is the point the curve must go on from. The
            // check asks for another segment starting at exactly that x and running right, so the
            // curve does not stop after its first piece.
            float firstShown = curve.get(0)[1];
            assertTrue(curve.stream().anyMatch(line -> line[0] == firstShown && line[1] > firstShown));
        } finally {
            // The host is always torn down, even after a failed assertion, so it does not run into
            // the next test.
            host.pause().stop().destroy();
        }
    }

    @Test
    public void listingTableShowsTheApplications() throws Exception {
        server.answer("/jybapp/F10Service/ApplicationListingList", ok("{\"total\":\"1\",\"list\":[{\"InstitutionName\":\"新公司\","
                + "\"Sponsors\":\"中信证券\",\"MajorBusiness\":\"地产\",\"ApplicationDate\":\"2017-03-01 00:00:00\",\"PassDate\":\"2017-03-20 00:00:00\"}]}"));
        android.app.Activity caller = caller();
        caller.startActivity(new Intent(caller, NewStockTableActivity.class));

        NewStockTableActivity screen = started(NewStockTableActivity.class);
        shows(screen, "新公司", "2017-03-20");

        // A row shows its sponsors and business once tapped open.
        screen.findViewById(com.velverio.market.R.id.rl_item).performClick();
        shows(screen, "中信证券", "地产");
    }

    // Answers without a list end the loading: the spinner goes and the table says it has nothing.
    @Test
    public void listingTableWithoutApplicationsClosesItsSpinner() throws Exception {
        // The answer has a total but no list key at all.
        server.answer("/jybapp/F10Service/ApplicationListingList", ok("{\"total\":\"0\"}"));
        android.app.Activity caller = caller();
        caller.startActivity(new Intent(caller, NewStockTableActivity.class));

        NewStockTableActivity screen = started(NewStockTableActivity.class);
        // The test waits for at least two requests to the path, and only then checks that no
        // dialog is showing and that the empty-table text is shown.
        until(() -> server.requests().stream().filter(r -> r.startsWith("POST /jybapp/F10Service/ApplicationListingList")).count() >= 2);
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        shows(screen, "没有标的哦");
    }

    @Test
    public void usIssueShowsTheOffer() throws Exception {
        server.answer("/F10Service/IssuanceInfo", ok("{\"code\":\"NBABA\",\"name\":\"阿里巴巴\",\"fullname\":\"Alibaba\",\"issueprice\":\"68\","
                + "\"ipodate\":{\"start\":\"2014/09/10 09:00:00\",\"end\":\"2014/09/18 12:00:00\"},\"listeddate\":\"2014/09/19 00:00:00\"}"));
        android.app.Activity caller = caller();
        caller.startActivity(new Intent(caller, NewStockUSAIussueActivity.class).putExtra("code", "NBABA").putExtra("name", "阿里巴巴"));

        // The code NBABA is expected in the title as BABA.US, alongside the name, and the listed
        // date is shown with dashes.
        shows(started(NewStockUSAIussueActivity.class), "阿里巴巴(BABA.US)", "68", "2014-09-19");
    }

    @Test
    public void aSponsorsScreenKeepsItsOwnSponsorWhenAnotherSponsorsScreenWasOpened() throws Exception {
        // The row has empty dates and prices and is not listed, so only its name is checked on
        // each screen.
        server.answer("/jybapp/F10Service/SpoHisProjects", ok("[{\"code\":\"E01914\",\"name\":\"卓呈控股\",\"listeddate\":\"\","
                + "\"lastprice\":\"\",\"prevclose\":\"\",\"islisted\":false}]"));
        NewStockHistorySponsorProjectActivity.startActivity(caller(), "mkt_hk", "中信证券", 1);
        NewStockHistorySponsorProjectActivity first = started(NewStockHistorySponsorProjectActivity.class);
        shows(first, "卓呈控股");
        // The second screen opens with a different market and sponsor but the same stub, so it
        // shows the same row.
        NewStockHistorySponsorProjectActivity.startActivity(caller(), "mkt_us", "高盛", 1);
        NewStockHistorySponsorProjectActivity second = started(NewStockHistorySponsorProjectActivity.class);
        shows(second, "卓呈控股");
        second.finish();

        // Back on the first screen, a tapped issue opens in the first screen's market.
        ListView list = ((PullToRefreshListView) first.findViewById(R.id.newstock_listing_market_pListview)).getRefreshableView();
        View row = Person.shownRow(list, 0);
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        int position = list.getPositionForView(row);
        // This is the same item-click path as tapRow, here on the first screen after the second
        // has finished.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent opened = shadowOf(first).getNextStartedActivity();
        assertEquals(NewStockDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The opened details must carry mkt_hk, the first screen's market, not the mkt_us the
        // second screen was opened with.
        assertEquals("mkt_hk", opened.getStringExtra("marketNo"));
    }

    @Test
    public void aSponsorSearchPagesOnAfterAFailedPageAndStartsItsListAgainFromTheTop() throws Exception {
        String sponsors = ok("{\"list\":[{\"market\":\"mkt_hk\",\"name\":\"中信证券\"},{\"market\":\"mkt_hk\",\"name\":\"中金公司\"}]}");
        server.answer("/jybapp/F10Service/SponsorsList", sponsors);
        SearchHistorySponsorActivity.startActivity(caller(), 1);
        SearchHistorySponsorActivity screen = started(SearchHistorySponsorActivity.class);
        shows(screen, "中信证券", "中金公司");
        // The first request body is the unfiltered first page, kept to compare against after the
        // box is cleared.
        String history = sponsorSearches().get(0);

        ((EditText) screen.findViewById(R.id.et_search)).setText("中");
        // Typing into the box must send a second search.
        until(() -> sponsorSearches().size() == 2);
        shows(screen, "中信证券");

        // The next page fails; the next drag to the end asks for that page again.
        server.answer("/jybapp/F10Service/SponsorsList", "{\"result\":0,\"msg\":\"busy\"}");
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_sponsor_list)).getRefreshableView();
        dragUp(screen, list);
        until(() -> sponsorSearches().size() == 3);
        // After the failure, the private page field must still be 1; it is read by reflection
        // because nothing on screen shows it.
        until(() -> (int) org.robolectric.util.ReflectionHelpers.getField(screen, "page") == 1);
        server.answer("/jybapp/F10Service/SponsorsList", sponsors);
        dragUp(screen, list);
        until(() -> sponsorSearches().size() == 4);
        // Equal bodies mean the retry asked for the same page as the failed request, not the one
        // after it.
        assertEquals(sponsorSearches().get(2), sponsorSearches().get(3));

        // Emptied, the box shows the whole list again from its first page.
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        until(() -> sponsorSearches().size() == 5);
        // The fifth body must equal the first, so clearing the box goes back to the first
        // unfiltered page.
        assertEquals(history, sponsorSearches().get(4));
    }

    @Test
    public void turnedScreensAskAgainForWhatTheyWereOpenedFor() throws Exception {
        server.answer("/jybapp/F10Service/IssuanceInfo", ok("{\"code\":\"E01914\",\"name\":\"卓呈控股\"}"));
        NewStockIssueAllActivity.startActivity(caller(), "E01914", "mkt_hk");
        // Each screen must send its request once when opened and again after recreate, with the
        // same code or market in the request.
        turned(NewStockIssueAllActivity.class, "/jybapp/F10Service/IssuanceInfo", "E01914");

        server.answer("/jybapp/F10Service/NewStockBrief", ok("{\"issuanceinfo\":{\"code\":\"E01914\",\"name\":\"卓呈控股\"},"
                + "\"managerinfo\":[],\"investorinfo\":[]}"));
        android.app.Activity caller = caller();
        caller.startActivity(new Intent().setClass(caller, NewStockDetailsActivity.class).putExtra("stockCode", "E01914")
                .putExtra("stockName", "卓呈控股(01914.HK)").putExtra("marketNo", "mkt_hk"));
        turned(NewStockDetailsActivity.class, "/jybapp/F10Service/NewStockBrief", "E01914");

        server.answer("/jybapp/F10Service/ListedStocks", ok("[]"));
        NewStockListedMarketActivity.startActivity(caller(), "mkt_hk");
        // The three listed-stocks screens share one path, so each is matched by the market in its
        // body. Each turned call needs one fresh match to reach a count of 1, then 2.
        turned(NewStockListedMarketActivity.class, "/jybapp/F10Service/ListedStocks", "\"market\":\"mkt_hk\"");
        NewStockAStockListedMarketActivity.startActivity(caller(), "mkt_hs");
        turned(NewStockAStockListedMarketActivity.class, "/jybapp/F10Service/ListedStocks", "\"market\":\"mkt_hs\"");
        NewStockUSAStockListMarketActivity.startActivity(caller(), "mkt_us");
        turned(NewStockUSAStockListMarketActivity.class, "/jybapp/F10Service/ListedStocks", "\"market\":\"mkt_us\"");
    }

    // A pull-down whose request fails, or that brings no stocks, lets the list go back, so the user can pull it again.
    @Test
    public void aFailedOrEmptyPullDownOnTheListedListsEndsTheRefresh() throws Exception {
        NewStockListedMarketActivity.startActivity(caller(), "mkt_hk");
        // Both the Hong Kong and the US listed screens must end a pull-down that fails or brings
        // nothing.
        pulledWhileTheServerFails(NewStockListedMarketActivity.class);
        NewStockUSAStockListMarketActivity.startActivity(caller(), "mkt_us");
        pulledWhileTheServerFails(NewStockUSAStockListMarketActivity.class);
    }

    /** Shows the listed-stocks screen asked for with one stock, and pulls its list down while the server fails, then while it has no stocks. */
    private void pulledWhileTheServerFails(Class<? extends Activity> type) throws Exception {
        server.answer("/jybapp/F10Service/ListedStocks", ok("[{\"code\":\"E01926\",\"name\":\"瑞声达\",\"lastprice\":\"2.5\","
                + "\"prevclose\":\"2.4\",\"listeddate\":\"2017/03/20 00:00:00\",\"issueprice\":\"68\"}]"));
        // The stub holds one stock, so the list has a first row to put the finger on.
        Activity screen = started(type);
        PullToRefreshListView pull = screen.findViewById(R.id.newstock_listing_market_pListview);
        shows(screen, "瑞声达");
        server.answer("/jybapp/F10Service/ListedStocks", "{\"result\":0,\"msg\":\"busy\"}");
        // An empty expected matches every request to the path, so this counts all of them so far
        // as the baseline.
        long asked = asked("/jybapp/F10Service/ListedStocks", "");

        // A positive step drags down by 15 px per step, 150 px in all, which is a pull-down.
        drag(screen, pull.getRefreshableView(), 15);
        until(() -> asked("/jybapp/F10Service/ListedStocks", "") == asked + 1);
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));

        // The refresh must be over once the failed answer has come back, or the list could not be
        // pulled again.
        assertFalse(pull.isRefreshing());

        // Pulled again, the list ends the refresh on an answer without stocks too.
        server.answer("/jybapp/F10Service/ListedStocks", ok("[]"));
        // The second pull must also add exactly one request, now answered with an empty array.
        drag(screen, pull.getRefreshableView(), 15);
        until(() -> asked("/jybapp/F10Service/ListedStocks", "") == asked + 2);
        until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        assertFalse(pull.isRefreshing());
    }

    /** The bodies of the sponsor searches asked so far. */
    private List<String> sponsorSearches() {
        // Keeps only requests to the sponsor list, and cuts each one after its first newline to
        // get the body.
        return server.requests().stream().filter(r -> r.startsWith("POST /jybapp/F10Service/SponsorsList"))
                .map(r -> r.substring(r.indexOf('\n') + 1)).collect(Collectors.toList());
    }

    /** A finger on the list's first row drags it up 150 px and lets go. */
    private static void dragUp(Activity screen, ListView list) {
        // A negative step moves the finger up, 10 steps of 15 px.
        drag(screen, list, -15);
    }

    /** A finger on the list's first row drags it 10 steps of step px (down if step > 0) and lets go. */
    private static void drag(Activity screen, ListView list, int step) {
        // The row must be visible and sized, or its window position would not be on the list.
        View row = Person.shownRow(list, 0);
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // Eleven events in all: down at step 0, moves at steps 1 to 9, up at step 10, each 100 ms
        // after the last. The finger starts at the row's centre and ends 10 × step px away.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The events are sent to the window's decor view, not to the list, so they pass
            // through every parent on the way down as a real touch would.
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 100 * i, action,
                    at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f + step * i, 0));
        }
    }

    /**
     * Shows the screen that the app asks to start next, turns the device once the screen has asked
     * the server at path for what it was opened for (a request holding expected), and waits until
     * the turned screen asks for it again.
     */
    private <T extends Activity> void turned(Class<T> type, String path, String expected) {
        // Waiting on peek leaves the intent in place until it exists, and the get after that takes
        // it out, so a later turned call sees only the next start.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent, so it gets the same extras the app passed.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        try {
            // The count must reach exactly 1 before the turn and 2 after it, so a screen that asks
            // twice on opening also fails the check.
            until(() -> asked(path, expected) == 1);
            screen.recreate();
            until(() -> asked(path, expected) == 2);
        } finally {
            // Teardown runs even when a wait fails.
            screen.pause().stop().destroy();
        }
    }

    private long asked(String path, String expected) {
        // Matches on the path in the first line and on expected anywhere in the text, header or
        // body; an empty expected matches every request to the path.
        return server.requests().stream().filter(r -> r.startsWith("POST " + path) && r.contains(expected)).count();
    }
}
