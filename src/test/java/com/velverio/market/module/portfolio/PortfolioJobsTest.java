/*
 * Exercises the portfolio screens under Robolectric against a server whose answers are scripted
 * per path: the portfolio tab and its stock rows, the market filter, the sort comparator, both
 * edit screens, the paged notice list, recommended subjects and broker stock sync. setUp signs the
 * user in before each test. Tests either script server answers or seed the shared PortfolioLogic
 * lists through have, then build a screen and check what it shows and what it sent. tearDown stops
 * the server and empties the lists the tests fill, and small helpers search the view tree by id or
 * text and filter the recorded requests by path.
 */
package com.velverio.market.module.portfolio;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.personal.PersonalTestSupport.finished;
import static com.velverio.market.module.personal.PersonalTestSupport.request;
import static com.velverio.market.module.personal.PersonalTestSupport.settle;
import static com.velverio.market.module.personal.PersonalTestSupport.signIn;
import static com.velverio.market.module.personal.PersonalTestSupport.started;
import static com.velverio.market.module.personal.PersonalTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.portfolio.activity.MyStockEditActivity;
import com.velverio.market.module.portfolio.activity.MyStockNoticeActivity;
import com.velverio.market.module.portfolio.activity.PortfolioBrokerStockSyncActivity;
import com.velverio.market.module.portfolio.activity.PortfolioEditActivity;
import com.velverio.market.module.portfolio.activity.PortfolioRecommendActivity;
import com.velverio.market.module.portfolio.logic.MyStockSortComparator;
import com.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Person;
import standin.StandInServer;

/** The portfolio: the user's stocks on their tab, editing their order, their notices, recommended subjects to add. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioJobsTest {
    private StandInServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        app = RuntimeEnvironment.getApplication();
        started();
        signIn(app);
    }

    @After
    public void tearDown() {
        server.stop();
        // PortfolioLogic is reached through getInstance rather than created per test, so its lists
        // outlive a test; beans, myStock and casuallyBeans are emptied here because have and the
        // screens fill them.
        PortfolioLogic.getInstance(app).beans.clear();
        PortfolioLogic.getInstance(app).myStock.clear();
        PortfolioLogic.getInstance(app).casuallyBeans.clear();
        finished();
    }

    /**
     * Takes code and name in pairs, so four arguments add two stocks in that order. Each stock
     * goes both into beans and, by code, into myStock, so a screen reading either list sees the
     * same stocks. An odd number of arguments fails on the missing name with an index out of
     * bounds.
     */
    private void have(String... codesAndNames) {
        PortfolioLogic logic = PortfolioLogic.getInstance(app);
        for (int i = 0; i < codesAndNames.length; i += 2) {
            StockInList stock = new StockInList();
            stock.m_code = codesAndNames[i];
            stock.m_name = codesAndNames[i + 1];
            logic.beans.add(stock);
            logic.myStock.add(stock.m_code);
        }
    }

    /**
     * True when any text in the window contains text as a substring, so part of a longer label is
     * enough to match.
     */
    private static boolean shows(Activity screen, String text) {
        for (String shown : texts(screen.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first walk that adds every view with the id, the starting view included, in child
     * order. out is only appended to, so callers clear it before each new walk, as the await loops
     * below do.
     */
    private static void views(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The requests to path so far, each with its body. */
    private List<String> requests(String path) {
        List<String> out = new ArrayList<>();
        for (String r : server.requests()) {
            // A request counts only when a space comes before the path and a '?', a newline or the
            // end of the text comes after it, so a path that is the start of a longer path is not
            // counted for it.
            if (r.contains(" " + path + "?") || r.contains(" " + path + "\n") || r.endsWith(" " + path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** A finger on the row drags the list up 150 px and lets go, as a person scrolls to its end. */
    private static void dragUp(Activity screen, View row) {
        // The row's position in the window is the starting point, because the events go to the
        // decor view, whose coordinates are window coordinates.
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // Eleven events 16 ms apart: down at step 0, moves at steps 1 to 9, up at step 10. The
        // finger starts at the row's centre and rises 15 px a step, so it is 150 px higher when
        // lifted 160 ms after touching down.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Sending the touches to the decor view runs them through the window's normal
            // dispatch, so the list receives them as it would from a finger.
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, action,
                    at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f - 15 * i, 0));
        }
    }

    @Test
    public void thePortfolioTabFetchesTheUsersStocks() throws Exception {
        server.answer("/jybapp/stockpicks/list", "{\"result\":1,\"data\":{\"uid\":\"u-1\",\"chk_code\":\"c1\",\"groups\":[{\"info\":{\"id\":1,\"name\":\"all\"},"
                + "\"list\":[{\"code\":\"E00700\"},{\"code\":\"E00005\"}]}]}}");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        // The stock list is expected to be fetched once the portfolio tab is selected.
        tap(tabs, R.id.rb_self);

        // The test waits for the last code of the reply, then checks the first, so the codes must
        // reach myStock in the order the server listed them.
        await(() -> PortfolioLogic.getInstance(app).myStock.contains("E00005"));
        assertEquals("E00700", PortfolioLogic.getInstance(app).myStock.get(0));
    }

    @Test
    public void aStockOfThePortfolioTabIsShownInARowThatOpensItsPage() throws Exception {
        server.answer("/jybapp/stockpicks/list", "{\"result\":1,\"data\":{\"uid\":\"u-1\",\"chk_code\":\"c1\",\"groups\":[{\"info\":{\"id\":1,\"name\":\"all\"},"
                + "\"list\":[{\"code\":\"E00700\"}]}]}}");
        server.answer("/jybapp/price/stockpicks", "{\"result\":1,\"data\":{\"list\":[{\"code\":\"E00700\",\"name\":\"Tencent\",\"xj\":380.2,\"status\":1}]}}");
        ActivityController<MainTabActivity> screen = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup();
        MainTabActivity tabs = screen.get();
        tap(tabs, R.id.rb_self);

        // The tab's content appears only after the tap, so its holder view is awaited before
        // anything inside it is looked up.
        await(() -> tabs.findViewById(R.id.move_recyclerview) != null);
        RecyclerView list = tabs.findViewById(R.id.move_recyclerview).findViewById(R.id.recycler_view);
        // The price 380.2 from the price reply must appear in the first row's tv_xj with three
        // decimals, as 380.200, before the row is clicked.
        await(() -> list.getChildCount() > 0
                && "380.200".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_xj)).getText().toString()));
        list.getChildAt(0).performClick();

        // Clicking the row must start the stock details pager, read here as the next intent the
        // tab activity started.
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(StockDetailsViewPagerActivity.class.getName(), opened.getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    @Test
    public void theMarketFilterCountsEachStockOnceWhateverItsOrgs() throws Exception {
        server.answer("/jybapp/stockpicks/list", "{\"result\":1,\"data\":{\"uid\":\"u-1\",\"chk_code\":\"c1\",\"groups\":[{\"info\":{\"id\":1,\"name\":\"all\"},"
                + "\"list\":[{\"code\":\"E00700\"},{\"code\":\"E00005\"}]}]}}");
        // Both stocks carry the same two-part org value. The trade_ganggu option must then read
        // (2), one per stock, so a stock is not counted again for its second org entry.
        server.answer("/jybapp/price/stockpicks", "{\"result\":1,\"data\":{\"list\":["
                + "{\"code\":\"E00700\",\"name\":\"Tencent\",\"xj\":390.4,\"status\":1,\"org\":\"soc;hk\"},"
                + "{\"code\":\"E00005\",\"name\":\"HSBC\",\"xj\":60.5,\"status\":1,\"org\":\"soc;hk\"}]}}");
        ActivityController<MainTabActivity> screen = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup();
        MainTabActivity tabs = screen.get();
        tap(tabs, R.id.rb_self);

        await(() -> tabs.findViewById(R.id.move_recyclerview) != null);
        View stocks = tabs.findViewById(R.id.move_recyclerview);
        // Both prices, as 390.400 and 60.500, must be shown before the filter opens, so the list
        // already holds both stocks.
        await(() -> texts(stocks).contains("390.400") && texts(stocks).contains("60.500"));
        Person.tap(stocks.findViewById(R.id.rl_all));

        // The filter's options are in the latest popup window the application shadow recorded; the
        // full-width parentheses are part of the expected label.
        List<String> options = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(options.toString(), options.contains(tabs.getString(R.string.trade_ganggu) + "（2）"));
        settle();
        screen.pause().stop().destroy();
    }

    @Test
    public void sortingByChangeOrdersEachMarketsStocksAndKeepsTheMarketsApart() {
        List<StockInList> stocks = new ArrayList<>();
        // Each string is a code and a change ratio separated by a space, split into m_code and
        // m_chgRatio.
        for (String codeAndChange : new String[] {"E00700 0.02", "A000001 0.05", "E00005 0.01", "B600000 0.03"}) {
            StockInList stock = new StockInList();
            stock.m_code = codeAndChange.split(" ")[0];
            stock.m_chgRatio = Float.parseFloat(codeAndChange.split(" ")[1]);
            stocks.add(stock);
        }
        // With the flag false, the expected result groups codes by their leading letter, E before
        // B before A, and orders each group by change ascending: E00005 at 0.01 comes before
        // E00700 at 0.02, and the one-code groups keep their single code.
        java.util.Collections.sort(stocks, new MyStockSortComparator(false, stocks));

        List<String> codes = new ArrayList<>();
        for (StockInList stock : stocks) {
            codes.add(stock.m_code);
        }
        assertEquals("[E00005, E00700, B600000, A000001]", codes.toString());
    }

    @Test
    public void editingPutsAStockOnTopAndSavesTheNewOrder() throws Exception {
        // Two stocks, so two up buttons are expected on the edit screen.
        have("E00700", "Tencent", "E00005", "HSBC");
        server.answer("/jybapp/stockpicks/update", "{\"result\":1,\"data\":{\"chk_code\":\"c2\"}}");
        MyStockEditActivity edit = Robolectric.buildActivity(MyStockEditActivity.class, new Intent()).setup().get();

        List<View> ups = new ArrayList<>();
        // The up buttons are cleared and collected again on each check, because views only appends
        // and the rows may not be built yet.
        await(() -> {
            ups.clear();
            views(edit.getWindow().getDecorView(), R.id.iv_up, ups);
            return ups.size() == 2;
        });
        // The second row's up button moves E00005 to the top, ahead of E00700.
        ups.get(1).performClick();
        tap(edit, R.id.ib_title_right);

        String saved = request(server, "/jybapp/stockpicks/update");
        // The saved body must list E00005 before E00700, the order after the move.
        assertTrue(saved, saved.indexOf("E00005") < saved.indexOf("E00700"));
        // A save answered with result 1 must close the edit screen.
        await(edit::isFinishing);
    }

    @Test
    public void theEditScreenMakesARowForEachStockUnderItsMarket() throws Exception {
        // Three stocks are seeded, so three name views are expected, one per row.
        have("E00700", "Tencent", "E00005", "HSBC", "E00001", "CKH");
        MyStockEditActivity edit = Robolectric.buildActivity(MyStockEditActivity.class, new Intent()).setup().get();

        List<View> names = new ArrayList<>();
        await(() -> {
            names.clear();
            views(edit.getWindow().getDecorView(), R.id.tv_name, names);
            return names.size() == 3;
        });
        assertTrue(shows(edit, "Tencent") && shows(edit, "HSBC") && shows(edit, "CKH"));
        // The third row must have a height, meaning it was laid out and not only created.
        assertTrue(names.get(2).getHeight() > 0);
    }

    @Test
    public void aSaveThatFailsKeepsTheEditScreenAndItsNewOrderToSaveAgain() throws Exception {
        have("E00700", "Tencent", "E00005", "HSBC");
        // The first save is answered with result 0, a failure.
        server.answer("/jybapp/stockpicks/update", "{\"result\":0,\"msg\":\"busy\"}");
        MyStockEditActivity edit = Robolectric.buildActivity(MyStockEditActivity.class, new Intent()).setup().get();

        List<View> ups = new ArrayList<>();
        await(() -> {
            ups.clear();
            views(edit.getWindow().getDecorView(), R.id.iv_up, ups);
            return ups.size() == 2;
        });
        Person.tap(ups.get(1));
        Person.tap(edit.findViewById(R.id.ib_title_right));

        // The failure must show the bian_jie_shibai toast and leave the screen open rather than
        // finishing it.
        await(() -> edit.getString(R.string.bian_jie_shibai).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        // The answer becomes a success before the second tap, so only the retry succeeds.
        server.answer("/jybapp/stockpicks/update", "{\"result\":1,\"data\":{\"chk_code\":\"c5\"}}");
        Person.tap(edit.findViewById(R.id.ib_title_right));
        await(edit::isFinishing);
        // There must be exactly two update requests, and the last must still put E00005 before
        // E00700, so the moved order survived the failure and was sent again.
        List<String> saves = requests("/jybapp/stockpicks/update");
        String saved = saves.get(saves.size() - 1);
        assertTrue(saves.toString(), saves.size() == 2 && saved.indexOf("E00005") < saved.indexOf("E00700"));
    }

    @Test
    public void theNoticesOfTheUsersStocksAreListed() throws Exception {
        have("E00700", "Tencent");
        server.answer("/jybapp/f10/notice/list", "{\"result\":1,\"data\":{\"list\":[{\"nid\":\"n1\",\"code\":\"E00700\","
                + "\"title\":\"Interim results\",\"time\":\"2024-05-06\"}]}}");
        MyStockNoticeActivity notices = Robolectric.buildActivity(MyStockNoticeActivity.class, new Intent()).setup().get();

        // The notice title from the reply must appear, and the request must name the stock seeded
        // by have.
        await(() -> shows(notices, "Interim results"));
        assertTrue(request(server, "/jybapp/f10/notice/list").contains("E00700"));
    }

    @Test
    public void aNoticePageThatFailsIsAskedForAgainAtTheNextScrollToTheEnd() throws Exception {
        String path = "/jybapp/f10/notice/list";
        have("E00700", "Tencent");
        server.answer(path, "{\"result\":1,\"data\":{\"list\":[{\"nid\":\"n1\",\"code\":\"E00700\","
                + "\"title\":\"Interim results\",\"time\":\"2024-05-06\"}]}}");
        MyStockNoticeActivity notices = Robolectric.buildActivity(MyStockNoticeActivity.class, new Intent()).setup().get();
        // The first page has loaded with one notice before the list is scrolled.
        await(() -> shows(notices, "Interim results"));
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.pull_refresh_list)).getRefreshableView();

        // From here the server fails, so the next page the drag asks for will not arrive.
        server.answer(path, "{\"result\":0,\"msg\":\"busy\"}");
        View row = Person.shownRow(list, 0);
        // The drag starts from this row, so it must be visible with a size for the touch to land
        // on it.
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        dragUp(notices, row);
        // The drag to the end must cause a second request, the one that fails.
        await(() -> requests(path).size() == 2);
        settle();

        server.answer(path, "{\"result\":1,\"data\":{\"list\":[{\"nid\":\"n2\",\"code\":\"E00700\","
                + "\"title\":\"Final dividend\",\"time\":\"2024-03-20\"}]}}");
        // The row is looked up again instead of reusing the one from before the failure.
        dragUp(notices, Person.shownRow(list, 0));
        await(() -> shows(notices, "Final dividend"));
        List<String> asked = requests(path);
        // Three requests in all: the first page, the failed one and the retry. Both the failed
        // request and the retry must ask for page 2, so a failed page is asked for again instead
        // of skipped; a retry asking for page 3 would fail here.
        assertTrue(asked.toString(), asked.size() == 3 && asked.get(1).contains("\"page\":2") && asked.get(2).contains("\"page\":2"));
    }

    @Test
    public void recommendedSubjectsAddTheirStocksToThePortfolio() throws Exception {
        // One recommended subject holding a single stock, E00981.
        server.answer("/jybapp/SubjectService/GetStockSubjects", "{\"result\":1,\"pagecount\":1,\"data\":[{\"serialno\":\"S2\",\"name\":\"Chips\","
                + "\"type\":\"recommend\",\"stockcount\":1,\"stocks\":[{\"code\":\"E00981\",\"name\":\"SMIC\",\"xj\":20.1,\"zdf\":2.5}],\"labels\":[]}]}");
        server.answer("/jybapp/stockpicks/update", "{\"result\":1,\"data\":{\"chk_code\":\"c3\"}}");
        PortfolioRecommendActivity recommend = Robolectric.buildActivity(PortfolioRecommendActivity.class, new Intent()).setup().get();

        await(() -> shows(recommend, "Chips"));
        List<View> adds = new ArrayList<>();
        views(recommend.getWindow().getDecorView(), R.id.ib_add, adds);
        // Clicking the first ib_add view found must send an update carrying that stock's code.
        adds.get(0).performClick();
        assertTrue(request(server, "/jybapp/stockpicks/update").contains("E00981"));
    }

    @Test
    public void brokerStockSyncShowsThatThereIsNothingToSync() throws Exception {
        // A reply with result 1 and no data is the nothing-to-sync case, for which iv_blank must
        // be shown.
        server.answer("/jybapp/userservice/mergelist", "{\"result\":1}");
        PortfolioBrokerStockSyncActivity sync = Robolectric.buildActivity(PortfolioBrokerStockSyncActivity.class, new Intent()).setup().get();

        // The request is looked up before waiting, so the screen must have asked the mergelist
        // path by itself.
        request(server, "/jybapp/userservice/mergelist");
        await(() -> sync.findViewById(R.id.iv_blank) != null && sync.findViewById(R.id.iv_blank).isShown());
    }

    @Test
    public void brokersWithStocksToSyncAreListedWithoutAFailureMessage() throws Exception {
        // One broker in the list: its name must be shown, and the latest toast must not be the
        // qing_qiu_shibai text.
        server.answer("/jybapp/userservice/mergelist", "{\"result\":1,\"data\":{\"list\":[{\"cn\":\"Broker One\",\"bo\":\"Head office\",\"tradeno\":\"T1\"}]}}");
        PortfolioBrokerStockSyncActivity sync = Robolectric.buildActivity(PortfolioBrokerStockSyncActivity.class, new Intent()).setup().get();

        await(() -> shows(sync, "Broker One"));
        assertNotEquals(sync.getString(R.string.qing_qiu_shibai), ShadowToast.getTextOfLatestToast());
        // tearDown does not empty beansMergeList, so this test clears what the screen put there.
        PortfolioLogic.getInstance(app).beansMergeList.clear();
    }

    @Test
    public void theOlderEditScreenSavesTheListItShows() throws Exception {
        StockInList tencent = new StockInList();
        tencent.m_code = "E00700";
        tencent.m_name = "Tencent";
        // The stock goes only into casuallyBeans, the list the older edit screen is expected to
        // show.
        PortfolioLogic.getInstance(app).casuallyBeans.add(tencent);
        server.answer("/jybapp/stockpicks/update", "{\"result\":1,\"data\":{\"chk_code\":\"c4\"}}");
        PortfolioEditActivity edit = Robolectric.buildActivity(PortfolioEditActivity.class, new Intent()).setup().get();

        await(() -> shows(edit, "Tencent"));
        // Tapping ib_finish must send an update carrying the shown stock's code and then close the
        // screen.
        standin.Person.tap(edit.findViewById(R.id.ib_finish));
        assertTrue(request(server, "/jybapp/stockpicks/update").contains("E00700"));
        await(edit::isFinishing);
    }
}
