/*
 * Checks the query screens against tables the stub server returns: trades come in a TH table and
 * orders in a TO table, both answering request 31012, while fund and stock moves come inside the
 * login answer itself. rows waits until a pull-to-refresh list holds the expected number of data
 * rows, header and footer excluded, and row builds the first data row through the adapter. Tests
 * then read the row texts, follow the past-trades button, and tap a row after a refused reload.
 */
package com.ixnelia.soc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnelia.soc.R;
import com.ixnelia.soc.TradeTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import standin.Person;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The queries: today's and past trades, past orders, and the fund and stock moves reported at login. */
public class SOC_QueryJobsTest extends TradeTestSupport {

    /**
     * Column names for the TH trades table, ten values per trade.
     */
    private static final String[] TRADE_COLUMNS = {"OID", "SC", "OS", "OP", "FQ", "EXC", "DT", "TM", "TD", "TT"};

    /** The rows of the pull-to-refresh list in view, once it shows count of them. */
    private static ListView rows(View screen, int count) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.cv_ptr)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        return list;
    }

    private static View row(ListView list) {
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void theQueryTabListsTodaysTradesAndOpensThePastOnes() {
        logIn();
        // The trade is dated today at run time, in the yyyyMMdd form the table uses, since the tab
        // lists today's trades.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        server.answerTrade(31012, table(31011, "TH", TRADE_COLUMNS, "88001", "00700", "2", "351", "100", "HKEX", today, "101500", today, "101500"));
        server.answer("/jybapp/tradeservice/querystockinfomulti", "{\"DataArr\":[{\"Code\":\"00700\",\"Name\":\"腾讯控股\"}]}");
        FragmentActivity host = tradeTabLoaded();
        host.findViewById(R.id.rb_trade_query).performClick();
        SOC_QueryFragment query = fragment(host, SOC_QueryFragment.class);

        assertEquals("腾讯控股", text(row(rows(query.getView(), 1)), R.id.tv_stock_name));
        query.getView().findViewById(R.id.bt_his_order).performClick();
        SOC_QueryTradeActivity past = awaitNext(host);
        View trade = row(rows(past.getWindow().getDecorView(), 1));
        assertEquals("351", text(trade, R.id.tv_trade_price));
        // Two 31012 requests were recorded: one for the query tab and one for the past-trades
        // screen.
        assertEquals(2, tradeRequests(31012).size());
    }

    /** Today's trades listed, then a reload the server refuses: the row shown still opens its trade's detail. */
    @Test
    public void aTradeShownStillOpensAfterARefusedReload() {
        logIn();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        server.answerTrade(31012, table(31011, "TH", TRADE_COLUMNS, "88001", "00700", "2", "351", "100", "HKEX", today, "101500", today, "101500"));
        server.answer("/jybapp/tradeservice/querystockinfomulti", "{\"DataArr\":[{\"Code\":\"00700\",\"Name\":\"腾讯控股\"}]}");
        FragmentActivity host = tradeTabLoaded();
        host.findViewById(R.id.rb_trade_query).performClick();
        SOC_QueryFragment query = fragment(host, SOC_QueryFragment.class);
        ListView list = rows(query.getView(), 1);
        // From here request 31012 gets a refusal, and leaving the query tab and coming back sends
        // it again.
        server.answerTrade(31012, notice(-11, "busy"));
        host.findViewById(R.id.rb_trade_account).performClick();
        host.findViewById(R.id.rb_trade_query).performClick();
        android.app.Dialog loading = ReflectionHelpers.getField(query, "loadingDialog");
        // The private loadingDialog is read by reflection; waiting for the second request and for
        // that dialog to close puts the tap after the refused reload has been handled.
        await(() -> tradeRequests(31012).size() == 2 && !loading.isShowing());

        View shown = Person.shownRow(list, 0);
        // The row still on screen is clicked at the first data position, and the detail dialog
        // must open for the trade loaded before the refusal.
        list.performItemClick(shown, list.getHeaderViewsCount(), list.getItemIdAtPosition(list.getHeaderViewsCount()));

        assertTrue(ShadowDialog.getLatestDialog() instanceof SOC_TradeDetailDialog);
    }

    @Test
    public void pastOrdersAreListedWithTheirState() {
        logIn();
        // A past order of 200 at 350.4, with FQ 200 and OSS 5.
        server.answerTrade(31012, table(31006, "TO", SOC_OrderJobsTest.ORDER_COLUMNS, "88001", "00700", "1", "350.4", "200", "200", "5", "L", "HKEX", "093015"));
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SOC_QueryDelegationActivity.class);
        // The type extra asks the activity for its history list.
        intent.putExtra(SOC_QueryDelegationActivity.INTENT_EXTRA_TYPE_NAME, SOC_QueryDelegationActivity.TYPE_HISTORY_DELEGATION);
        SOC_QueryDelegationActivity past = Robolectric.buildActivity(SOC_QueryDelegationActivity.class, intent).setup().get();

        View order = row(rows(past.getWindow().getDecorView(), 1));
        assertEquals("00700.HK", text(order, R.id.tv_code_market));
        assertEquals("200", text(order, R.id.tv_trade_number));
    }

    @Test
    public void fundMovesReportedAtLoginAreListed() {
        // The login answer is built from its parts, so a CM funds-moves table sits between
        // loginPassed and the second part of loginAnswered.
        logIn(loginPassed(), table(31018, "CM", new String[]{"DT", "TD", "VD", "CC", "AT"},
                "Deposit", "20240102", "20240103", "HKD", "5000", "Withdraw", "20240104", "20240105", "HKD", "800"),
                loginAnswered()[1]);

        SOC_QueryFundsMoveActivity moves = Robolectric.setupActivity(SOC_QueryFundsMoveActivity.class);

        ListView list = rows(moves.getWindow().getDecorView(), 2);
        // The first row is the Withdraw, whose TD 20240104 is shown as 2024-01-04, so the later
        // move comes first.
        assertEquals("2024-01-04", text(row(list), R.id.tv_trade_date_funds_move_item));
    }

    @Test
    public void stockMovesReportedAtLoginAreListed() {
        logIn(loginPassed(), table(31021, "SM", new String[]{"DT", "TD", "VD", "SC", "QT", "EC"},
                "IN", "20240102", "20240103", "00700", "300", "HKEX"));

        SOC_QueryStocksMoveActivity moves = Robolectric.setupActivity(SOC_QueryStocksMoveActivity.class);

        View move = row(rows(moves.getWindow().getDecorView(), 1));
        assertEquals("00700", text(move, R.id.tv_stockCode));
        // The view with this id shows the QT value 300.
        assertEquals("300", text(move, R.id.tv_change_date_stocks_move_item));
    }
}
