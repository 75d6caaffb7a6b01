/*
 * Runs the broker's trade screens as whole activities. After logging in and setting the trade-tab
 * flag, the main trade screen's delegation fragment fills its list from the 31012 answer. The
 * order screen, started with a stock and a limit-price buy, survives recreation, leads to the
 * confirm screen, and hands the stock code back when closed.
 */
package com.ixnelia.soc.ui.ibroker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fennoto.basebrokers.utils.BrokerGlobalFlag;
import com.ixnelia.soc.R;
import com.ixnelia.soc.TradeTestSupport;
import com.ixnelia.soc.comm.view.swipemenulistview.PullToRefreshSwipeListView;
import com.ixnelia.soc.ui.SOC_DelegationFragment;
import com.ixnelia.soc.ui.SOC_OrderConfirmActivity;
import com.ixnelia.soc.ui.SOC_OrderJobsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The broker's own trade screens: the trade tabs as one screen, and the order screen that reports back. */
public class IB_SOC_JobsTest extends TradeTestSupport {

    /** The broker's screens load their lists only while the app shows its trade tab (TradeFragmentBroker sets this). */
    private static void onTheTradeTab() {
        BrokerGlobalFlag.setTradeFragmentFlag(true);
    }

    @Test
    public void theTradeScreenOpensOnTheOpenOrders() {
        logIn();
        onTheTradeTab();
        // One open-order row in the column order SOC_OrderJobsTest uses; its last field, 093015,
        // is shown as the time 09:30:15.
        server.answerTrade(31012, table(31006, "TO", SOC_OrderJobsTest.ORDER_COLUMNS,
                "88001", "00700", "1", "350.4", "200", "0", "1", "L", "HKEX", "093015"));

        ActivityController<IB_SOC_MainTradeActivity> trade = Robolectric.buildActivity(IB_SOC_MainTradeActivity.class).setup();

        SOC_DelegationFragment orders = fragment(trade.get(), SOC_DelegationFragment.class);
        ListView list = ((PullToRefreshSwipeListView) orders.getView().findViewById(R.id.cv_ptr)).getRefreshableView();
        // The pull-to-refresh list wraps the adapter with header and footer views, so those are
        // subtracted to count order rows, and the first row sits after the headers.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        assertEquals("09:30:15", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tv_time));
    }

    @Test
    public void anOrderIsConfirmedAndTheScreenReportsTheStockBack() {
        logIn();
        answerEmptyAccount();
        // Served so the order screen's lookup of the stock code is answered.
        server.answer("/jybapp/tradeservice/querystockinfo", SOC_OrderJobsTest.TENCENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IB_SOC_OrderActivity.class)
                .putExtra("stockcode", "E00700").putExtra("stockName", "腾讯控股").putExtra("tradeType", "1")
                .putExtra("priceType", "L").putExtra("price", "350.4");
        ActivityController<IB_SOC_OrderActivity> controller = Robolectric.buildActivity(IB_SOC_OrderActivity.class, intent).setup();
        // Recreating checks that the restored screen holds a single fragment rather than adding a
        // second one over the saved one.
        controller.recreate();
        IB_SOC_OrderActivity order = controller.get();
        assertEquals(1, order.getSupportFragmentManager().getFragments().size());
        assertEquals("买入", text(order.getWindow().getDecorView(), R.id.tv_title));

        SOC_OrderConfirmActivity confirm = buy200At350(order);
        // The confirm screen shows the name passed in the order screen's intent and the quantity
        // of 200.
        assertEquals("腾讯控股", text(confirm.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("200", text(confirm.getWindow().getDecorView(), R.id.tv_number));
        order.findViewById(R.id.ib_back).performClick();
        // Backing out leaves a result intent carrying the stock code as passed in, under the key
        // stockCode.
        assertEquals("E00700", shadowOf(order).getResultIntent().getStringExtra("stockCode"));
    }
}
