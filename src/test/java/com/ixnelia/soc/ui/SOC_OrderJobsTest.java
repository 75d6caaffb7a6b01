/*
 * Walks an order through its screens with the stub server answering querystockinfo with the
 * TENCENT quote, whose lot size of 100 is what each test waits to see before typing. Buys start
 * from BaseTradeAgent.buy for the soc broker or from a stock page's trade button;
 * confirmationOfABuy and orderScreen reach the confirmation and order screens, and openOrders
 * lists one open order whose swipe menu edits or cancels it. Outcomes are checked through toasts,
 * the next started activity, and the raw trade requests the server recorded under request 31008,
 * whose fields appear as key|value| pairs.
 */
package com.ixnelia.soc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.ixnelia.soc.R;
import com.ixnelia.soc.TradeTestSupport;
import com.ixnelia.soc.comm.model.StockPriceTen;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.comm.view.swipemenulistview.PullToRefreshSwipeListView;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Orders: placing one from a stock, its confirmation, then editing and cancelling it. */
public class SOC_OrderJobsTest extends TradeTestSupport {

    /**
     * The quote every order screen here loads: LotSize 100 fills the lot field, and Name and Code
     * form the 腾讯控股 ( 00700 ) title.
     */
    public static final String TENCENT = "{\"data\":{\"Name\":\"腾讯控股\",\"Code\":\"00700\",\"LotSize\":100,\"Now\":350.2,"
            + "\"Currency\":\"HKD\",\"Sell1\":350.4,\"Buy1\":350.2}}";

    /** A buy of 200 Tencent at 350.4 from the stock's page (BaseTradeAgent.buy), typed on the order screen: its confirmation. */
    private SOC_OrderConfirmActivity confirmationOfABuy() {
        logIn();
        server.answer("/jybapp/tradeservice/querystockinfo", TENCENT);
        Activity stock = Robolectric.setupActivity(Activity.class);
        BaseTradeAgent.buy("soc", stock, "E00700", "腾讯控股", "350.4");
        SOC_OrderActivity order = awaitNext(stock);
        // buy200At350 types the order on this screen and returns the SOC_OrderConfirmActivity that
        // results.
        return buy200At350(order);
    }

    /** A stock's page (as a quote list opens it): its trade button, then 买入, opens this build's broker's (soc) order screen for the stock. */
    @Test
    public void aBuyFromAStocksPageOpensTheBrokersOrderScreenWithTheStock() {
        logIn();
        server.answer("/jybapp/tradeservice/querystockinfo", TENCENT);
        ItemBaseInfo tencent = new ItemBaseInfo();
        tencent.m_itemcode = "E00700";
        tencent.m_name = "腾讯控股";
        Activity quotes = Robolectric.setupActivity(Activity.class);
        // The stock page is opened the way a quote list opens it, with list position 0 and a
        // one-item list of stocks.
        StockDetailsViewPagerActivity.intentMe(quotes, 0, new ArrayList<>(List.of(tencent)));
        Activity stock = awaitNext(quotes);
        View trade = stock.findViewById(com.velverio.market.R.id.tv_gotrade);
        // The trade button is tapped only after it turns visible.
        await(() -> trade.getVisibility() == View.VISIBLE);

        tap(trade);
        // The buy button sits in the dialog that the trade button opened.
        tap(ShadowDialog.getLatestDialog().findViewById(com.velverio.market.R.id.iv_buy));

        SOC_OrderActivity order = awaitNext(stock);
        await(() -> "100".equals(text(order.getWindow().getDecorView(), R.id.tv_lot)));
        assertEquals("腾讯控股 ( 00700 )", text(order.getWindow().getDecorView(), R.id.tv_stock_code_name));
    }

    /** The order screen's ten-level quote when the server sends only the first level: the others' volumes show as --. */
    @Test
    public void aQuoteWithOneLevelShowsTheOtherVolumesAsDashes() {
        server.answer("/jybapp/tradeservice/getofferstocks", "{\"result\":1,\"data\":{\"Buy_0\":\"350.2\",\"BV0\":\"1200\","
                + "\"Sell_0\":\"350.4\",\"SV0\":\"800\",\"Close\":\"349.8\"}}");

        // The quote is fetched and parsed within this call, so its fields can be checked as soon
        // as it returns.
        StockPriceTen quote = SOC_TradeDataService.getInstance().queryQuoteDetail_2(RuntimeEnvironment.getApplication(), "E00700");

        assertEquals(1, quote.result);
        // The one level the server sent is formatted with a thousands separator, 1200 becoming
        // 1,200, while the missing levels, up to the tenth sell level at index 9, show --.
        assertEquals("1,200", quote.stockPriceTenListBuy.get(0).number);
        assertEquals("--", quote.stockPriceTenListBuy.get(1).number);
        assertEquals("--", quote.stockPriceTenListSell.get(9).number);
    }

    /** The order screen's amount in words: nothing yet (no price typed) reads 零元整, then 200 at 350.4. */
    @Test
    public void theOrdersAmountInWordsReadsZeroYuanBeforeAPriceIsTyped() {
        logIn();
        server.answer("/jybapp/tradeservice/querystockinfo", TENCENT);
        Activity stock = Robolectric.setupActivity(Activity.class);
        BaseTradeAgent.buy("soc", stock, "E00700", "腾讯控股", "350.4");
        SOC_OrderActivity order = awaitNext(stock);
        await(() -> "100".equals(text(order.getWindow().getDecorView(), R.id.tv_lot)));

        assertEquals("零元整", text(order.getWindow().getDecorView(), R.id.tv_preference_cash_capital));
        ((EditText) order.findViewById(R.id.et_price)).setText("350.4");
        ((EditText) order.findViewById(R.id.et_number)).setText("200");
        // 200 shares at 350.4 come to 70,080, which the field spells in capital Chinese numerals.
        assertEquals("柒万零捌拾元整", text(order.getWindow().getDecorView(), R.id.tv_preference_cash_capital));
    }

    /** The order screen for a buy of Tencent (lot 100), once it shows the lot. */
    private SOC_OrderActivity orderScreen() {
        logIn();
        server.answer("/jybapp/tradeservice/querystockinfo", TENCENT);
        Activity stock = Robolectric.setupActivity(Activity.class);
        BaseTradeAgent.buy("soc", stock, "E00700", "腾讯控股", "350.4");
        SOC_OrderActivity order = awaitNext(stock);
        await(() -> "100".equals(text(order.getWindow().getDecorView(), R.id.tv_lot)));
        return order;
    }

    /** The minus button on 50 shares, less than a lot of 100, leaves none. */
    @Test
    public void theMinusButtonBelowOneLotLeavesNoShares() {
        SOC_OrderActivity order = orderScreen();
        ((EditText) order.findViewById(R.id.et_number)).setText("50");

        tap(order.findViewById(R.id.tv_sub_number));

        // 50 less one lot of 100 would be -50; the minus button stops at 0 instead.
        assertEquals("0", ((EditText) order.findViewById(R.id.et_number)).getText().toString());
    }

    /** A price off Tencent's tick of 0.2 (350.5) is refused with the tick's warning, and no confirmation opens. */
    @Test
    public void aPriceOffTheTickIsRefused() {
        SOC_OrderActivity order = orderScreen();
        ((EditText) order.findViewById(R.id.et_price)).setText("350.5");
        ((EditText) order.findViewById(R.id.et_number)).setText("200");

        // 350.5 / 0.2 = 1752.5 is not whole while 350.4 / 0.2 = 1752 is, so this order is refused
        // before any confirmation opens.
        tap(order.findViewById(R.id.ib_order));

        await(() -> order.getString(R.string.soc_order_error_price_diff_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, org.robolectric.Shadows.shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void aBuyFromAStockIsConfirmedAndPlaced() {
        // The placing answer is registered before the confirmation is built, so it is waiting when
        // the order button sends request 31008.
        server.answerTrade(31008, domain(31016, "TO", "OID", "88001", "SC", "00700", "OS", "B", "OP", "350.4", "OQ", "200"));

        SOC_OrderConfirmActivity confirm = confirmationOfABuy();
        // The confirmation shows the code with the .HK suffix.
        assertEquals("00700.HK", text(confirm.getWindow().getDecorView(), R.id.tv_code));
        confirm.findViewById(R.id.bt_order).performClick();

        // The confirmation finishes once the order is accepted, and the success toast follows.
        await(confirm::isFinishing);
        assertEquals(confirm.getString(R.string.soc_Order_successfully), ShadowToast.getTextOfLatestToast());
        String placed = tradeRequests(31008).get(0);
        // The recorded request is passed as the message so a failed check prints it; its pairs
        // carry the code, quantity and price typed on the order screen.
        assertTrue(placed, placed.contains("SC|00700|") && placed.contains("OQ|200|") && placed.contains("OP|350.4|"));
    }

    @Test
    public void aRefusedOrderShowsTheServersReason() {
        server.answerTrade(31008, notice(-8, "E8:资金不足"));
        SOC_OrderConfirmActivity confirm = confirmationOfABuy();

        confirm.findViewById(R.id.bt_order).performClick();

        // The toast is the failure text followed by the server's message with its E8: prefix
        // removed, here failure text + 资金不足.
        await(() -> (confirm.getString(R.string.soc_Order_failure) + "资金不足").equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Column names for the TO orders table; TM 093015 is shown as 09:30:15 on the row.
     */
    public static final String[] ORDER_COLUMNS = {"OID", "SC", "OS", "OP", "OQ", "FQ", "OSS", "HKE", "EXC", "TM"};

    /** The trade tab's orders tab with today's open buy of 200 Tencent at 350.4: the list of open orders. */
    private ListView openOrders() {
        logIn();
        // One open order, OS 1, for 200 at 350.4; the cancel test expects it shown as a buy and
        // its request to carry OS|1|.
        server.answerTrade(31012, table(31006, "TO", ORDER_COLUMNS, "88001", "00700", "1", "350.4", "200", "0", "1", "L", "HKEX", "093015"));
        server.answer("/jybapp/tradeservice/querystockinfo", TENCENT);
        FragmentActivity host = tradeTabLoaded();
        host.findViewById(R.id.rb_trade_delegation).performClick();
        SOC_DelegationFragment orders = fragment(host, SOC_DelegationFragment.class);
        ListView list = ((PullToRefreshSwipeListView) orders.getView().findViewById(R.id.cv_ptr)).getRefreshableView();
        // Header and footer views are subtracted, so the count is the number of orders alone.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        return list;
    }

    /** Taps the swipe menu's button with this text on the first open order. */
    private static void swipeMenu(ListView list, String title) {
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The row's second child is the swipe menu, whose children are text buttons matched by
        // their text.
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        // No button with that text fails the test by name.
        throw new AssertionError("no " + title);
    }

    @Test
    public void anOpenOrderIsEditedFromTheOrdersTab() {
        ListView list = openOrders();
        assertEquals("09:30:15", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tv_time));
        server.answerTrade(31008, domain(31016, "TO", "OID", "88001"));

        swipeMenu(list, list.getContext().getString(R.string.soc_edit_order));
        SOC_EditOrderActivity edit = awaitNext((Activity) list.getContext());
        // The edit screen shows the order's price with three decimals, 350.4 as 350.400.
        assertEquals("350.400", ((EditText) edit.findViewById(R.id.et_price)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_number)).setText("100");
        edit.findViewById(R.id.bt_order).performClick();

        await(edit::isFinishing);
        String edited = tradeRequests(31008).get(0);
        // An edit is sent with OAT 2 and the order's OID, and carries the new quantity of 100.
        assertTrue(edited, edited.contains("OAT|2|OID|88001|") && edited.contains("OQ|100|"));
    }

    @Test
    public void anOpenOrderIsCancelledFromTheOrdersTab() {
        ListView list = openOrders();
        server.answerTrade(31008, domain(31016, "TO", "OID", "88001"));

        swipeMenu(list, list.getContext().getString(R.string.soc_cancle_order));
        SOC_CancleOrderActivity cancel = awaitNext((Activity) list.getContext());
        assertEquals("200", text(cancel.getWindow().getDecorView(), R.id.tv_number));
        assertEquals(cancel.getString(R.string.soc_buy), text(cancel.getWindow().getDecorView(), R.id.tv_order_type));
        cancel.findViewById(R.id.bt_order).performClick();

        await(cancel::isFinishing);
        String cancelled = tradeRequests(31008).get(0);
        // A cancel is sent with OAT 3 for the same OID and the order's side, OS 1.
        assertTrue(cancelled, cancelled.contains("OAT|3|OID|88001|") && cancelled.contains("OS|1|"));
    }
}
