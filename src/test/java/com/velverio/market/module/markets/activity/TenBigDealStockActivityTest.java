/*
 * Tests the screen that lists a connect channel's most traded stocks, started with a fundsFlowType
 * extra as the funds-flow page starts it. Each test registers the ActiveStock answer before it
 * opens the screen, then waits for a row's name. The tests check the request body and the title,
 * and the buy and sell shares worked out from amounts written in 亿, 万 or plain units. They also
 * check "--" for a row with no turnover, that a row tap opens the stock details with that row's
 * stock, and that an empty list shows the empty view, where a pull-down sends a second request.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.view.TopTitleView;
import com.pulltorefresh.library.PullToRefreshListView;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import standin.Person;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TenBigDealStockActivityTest {
    private static final String PATH = "/jybapp/price/ActiveStock";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    private TenBigDealStockActivity open() {
        // As the funds-flow page's "ten most traded" link opens it, for the Shanghai connect.
        Intent intent = new Intent().putExtra("fundsFlowType", "0");
        return quotes.start(TenBigDealStockActivity.class, intent);
    }

    @Test
    public void listsTheMostTradedStocksWithTheirBuyAndSellShares() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":{\"date\":\"20200102\","
                + "\"today\":{\"TBuyIn\":\"10亿\",\"TBuySell\":\"20亿\",\"TSellOut\":\"10亿\"},\"list\":["
                + "{\"Name\":\"Stock A\",\"Code\":\"600000\",\"BuySell\":\"1.6亿\",\"BuyIn\":\"6000万\",\"SellOut\":\"1亿\"},"
                + "{\"Name\":\"Stock B\",\"Code\":\"600001\",\"BuySell\":\"250000000\",\"BuyIn\":\"50000000\",\"SellOut\":\"200000000\"}]}}");
        TenBigDealStockActivity screen = open();

        await(() -> texts(screen.findViewById(R.id.ten_big_deal_listview)).contains("Stock B"));

        // The first recorded request must end with this JSON body: code "0", start "0", count "-1"
        // and type "0".
        assertTrue(server.requests().get(0), server.requests().get(0).endsWith("{\"code\":\"0\",\"start\":\"0\",\"count\":\"-1\",\"type\":\"0\"}"));
        assertEquals(screen.getString(R.string.hu_gu_tong), ((TopTitleView) screen.findViewById(R.id.ten_big_title)).tv_title.getText().toString());
        // Stock B's plain amounts give 50000000 / 250000000 = 20.0% bought and 200000000 /
        // 250000000 = 80.0% sold; Stock A's 1亿 of 1.6亿 gives the 62.5% sold.
        List<String> shown = texts(screen.findViewById(R.id.ten_big_deal_listview));
        // Amounts in 亿, 万 and plain units are compared in one scale: 0.6 of 1.6 is 37.5% bought.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("37.5%", "62.5%", "20.0%", "80.0%")));
    }

    @Test
    public void aRowWithNoTurnoverShowsNoSharesBesideTheOthers() throws Exception {
        // This answer has no "today" block, unlike the first test, yet both rows are still listed.
        server.answer(PATH, "{\"result\":1,\"data\":{\"date\":\"20200102\",\"list\":["
                + "{\"Name\":\"Stock A\",\"Code\":\"600000\",\"BuySell\":\"1.6亿\",\"BuyIn\":\"6000万\",\"SellOut\":\"1亿\"},"
                + "{\"Name\":\"Stock B\",\"Code\":\"600001\",\"BuySell\":\"0\",\"BuyIn\":\"0\",\"SellOut\":\"0\"}]}}");
        TenBigDealStockActivity screen = open();

        await(() -> texts(screen.findViewById(R.id.ten_big_deal_listview)).contains("Stock B"));

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ten_big_deal_listview)).getRefreshableView();
        // The list has header or footer views, so getAdapter returns a HeaderViewListAdapter
        // around the screen's own adapter. Building views from the wrapped adapter reads a row's
        // cells whether or not the row is on screen.
        View first = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        View second = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, null, list);
        assertEquals("37.5%", ((TextView) first.findViewById(R.id.buypercent)).getText().toString());
        // Stock B's amounts are all 0, so both of its cells show "--", while Stock A in the same
        // list still shows 37.5%.
        assertEquals("--", ((TextView) second.findViewById(R.id.buypercent)).getText().toString());
        assertEquals("--", ((TextView) second.findViewById(R.id.sellpercent)).getText().toString());
    }

    @Test
    public void aTapOnTheFirstRowOpensItsOwnStock() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":{\"date\":\"20200102\",\"list\":["
                + "{\"Name\":\"Stock A\",\"Code\":\"600000\",\"BuySell\":\"1亿\",\"BuyIn\":\"6000万\",\"SellOut\":\"4000万\"},"
                + "{\"Name\":\"Stock B\",\"Code\":\"600001\",\"BuySell\":\"2亿\",\"BuyIn\":\"1亿\",\"SellOut\":\"1亿\"}]}}");
        TenBigDealStockActivity screen = open();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ten_big_deal_listview)).getRefreshableView();
        await(() -> texts(list).contains("Stock B"));

        View row = Person.shownRow(list, 0);
        // The row must be laid out and visible, so that the click below is one a user could make.
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        int position = list.getPositionForView(row);
        // performItemClick runs the list's item listener with the row's position, which includes
        // any header rows, as a real tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));

        Intent opened = shadowOf(screen).getNextStartedActivity();
        Bundle stock = opened.getBundleExtra(StockDetailsViewPagerActivity.BUNDLE_STOCK_INFO);
        // The started intent carries a bundle whose parcelable list holds the stocks; its first
        // entry must be the tapped row's Stock A.
        ItemBaseInfo info = stock.<ItemBaseInfo>getParcelableArrayList(StockDetailsViewPagerActivity.INTENT_STOCKINFOS).get(0);
        assertEquals("Stock A", info.m_name);
    }

    @Test
    public void noRowsShowTheEmptyViewWhichADragDownAsksAgain() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":{\"date\":\"20200102\",\"list\":[]}}");
        TenBigDealStockActivity screen = open();
        // The empty-view text is taken from LanguageTransferUtils, not written out in the test.
        String noData = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4;
        await(() -> texts(screen.findViewById(R.id.ten_big_deal_listview)).contains(noData));
        // Lets 50 ms of main-looper time pass, so that the empty view is laid out before its size
        // and position are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TextView shown = screen.findViewById(R.id.ten_big_deal_listview).findViewById(R.id.tv_content);
        assertTrue(shown.getText().toString().equals(noData) && shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);

        // A finger on 暂无数据 drags down 150 px and lets go.
        int[] at = new int[2];
        // The drag starts at the centre of the empty text, in window coordinates, because the
        // events go to the window's decor view.
        shown.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            // Eleven events 16 ms apart: DOWN at step 0, MOVE at steps 1 to 9 and UP at step 10,
            // each one 15 px below the one before.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, action,
                    at[0] + shown.getWidth() / 2f, at[1] + shown.getHeight() / 2f + 15 * i, 0));
        }

        // One request when the screen opens plus one from the drag make two.
        await(() -> server.requests().stream().filter(r -> r.contains(PATH)).count() == 2);
    }
}
