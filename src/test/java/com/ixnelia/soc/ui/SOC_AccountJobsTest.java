/*
 * Checks the account tab after login: each test scripts the stub server first, trade answers by
 * request number through answerTrade and HTTP paths through answer, then waits for the positions
 * list and funds text to show them. answerTencentHolding supplies one Tencent position with 50
 * shares on hold, the cash balance, currency rates and the stock name lookup, and
 * assertShowsTencentHolding reads them back from whichever activity hosts the tab. The tab is
 * reached both directly and through the main tabs' trade button and login form, and further tests
 * cover the open-account button, a tap on the funds row and live prices after sorting.
 */
package com.ixnelia.soc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnelia.soc.R;
import com.ixnelia.soc.TradeTestSupport;
import com.ixnelia.soc.comm.bean.StockPositionItem;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import standin.Person;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The trade tab as the app shows it once an account is logged in: its funds and positions. */
public class SOC_AccountJobsTest extends TradeTestSupport {

    /**
     * Column names for the SR positions table; its values run row after row in this order, ten per
     * holding, so twenty values make two holdings.
     */
    static final String[] POSITION_COLUMNS = {"SC", "QTY", "QTY_T_1", "QTY_T_2", "QOH", "AP", "PC", "EC", "SN", "CCY"};

    /** The account's answer: 5,000.50 cash and 200 Tencent, 50 of them on hold. */
    private void answerTencentHolding() {
        // Request 21000 is answered with three parts together: a funds domain given as key and
        // value pairs, the positions table and the per-currency cash table.
        server.answerTrade(21000,
                domain(31200, "CB", "TI", "2", "PP", "8000", "AB", "5000.5", "COH", "100", "CR", "HKD", "UPP", "9000"),
                table(31005, "SR", POSITION_COLUMNS, "00700", "200", "0", "0", "50", "300", "350.2", "HKEX", "TENCENT", "HKD"),
                table(31005, "CCYR", new String[]{"CCY", "AMT"}, "HKD", "5000.5"));
        server.answerTrade(31014, table(31028, "CCYRATE", new String[]{"CCY", "RATE"}, "HKD", "1", "USD", "7.8"));
        // The name lookup supplies 腾讯控股, the name the row is expected to show instead of the
        // TENCENT given in the positions table.
        server.answer("/jybapp/tradeservice/querystockinfomulti",
                "{\"DataArr\":[{\"Code\":\"00700\",\"Name\":\"腾讯控股\",\"Price\":\"351\",\"CurrencyCode\":\"HKD\"}]}");
    }

    @Test
    public void theTradeTabShowsTheFundsAndPositionsOfTheAccount() {
        logIn();
        answerTencentHolding();

        assertShowsTencentHolding(tradeTab());
    }

    /** The main tabs' 交易 (this build's broker, soc) shows the trade login; signed in, the account tab's holdings. */
    @Test
    public void theMainTabsTradeTabSignsInToTheBrokerAndShowsTheHoldings() {
        MarketApplication.flag_is_app_restart = 0;
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
        // The login answer is registered before the form is used, so it is ready when the login
        // button sends its request.
        server.answerTrade(31000, loginAnswered());
        answerTencentHolding();
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();

        main.get().findViewById(com.velverio.market.R.id.rb_trade).performClick();
        View login = fragment(main.get(), SOC_TradeLoginFragment.class).getView();
        ((EditText) login.findViewById(R.id.et_account)).setText("ACC01");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        login.findViewById(R.id.bt_login).performClick();
        // signed in, the login starts the main tabs (singleTask) again at their trade tab: paused, the new intent, resumed
        main.pause().newIntent(awaitNextIntent(main.get())).resume();

        assertShowsTencentHolding(main.get());
    }

    /** Before sign-in, the trade tab's open-account button starts the broker's own account-opening page. */
    @Test
    public void theTradeTabsOpenAccountButtonStartsTheBrokersAccountOpening() {
        FragmentActivity host = tradeTab();

        host.findViewById(R.id.ib_open_account).performClick();

        assertEquals(SOC_OpenAccountWebViewActivity.class.getName(), awaitNextIntent(host).getComponent().getClassName());
    }

    /** A tap on the funds row above the holdings, outside its own buttons, opens nothing. */
    @Test
    public void aTapOnTheFundsRowAboveTheHoldingsOpensNothing() {
        logIn();
        answerTencentHolding();
        FragmentActivity host = tradeTab();
        ListView positions = ((PullToRefreshListView) fragment(host, SOC_AccountFragment.class).getView().findViewById(R.id.cv_ptr)).getRefreshableView();
        await(() -> positions.getAdapter() != null && positions.getAdapter().getCount() - positions.getHeaderViewsCount() == 1);
        View funds = Person.shownRow(positions, -1);
        // The funds row must have a laid-out size, or the click below would not test a real tap.
        assertTrue(funds.getWidth() > 0 && funds.getHeight() > 0);

        positions.performItemClick(funds, 1, positions.getItemIdAtPosition(1));

        // The item click at position 1 uses the funds view; an empty next-started-activity queue
        // shows that nothing opened.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** Holdings sorted by value (Tencent above HSBC), then a price of Tencent arrives: it goes to Tencent's holding only. */
    @Test
    public void aPriceAfterSortingGoesToItsOwnHolding() {
        logIn();
        // HSBC arrives first; Tencent's 200 shares at 350.2 (70,040) outvalue HSBC's 100 at 60
        // (6,000), so sorting by value moves Tencent to the top.
        server.answerTrade(21000,
                domain(31200, "CB", "TI", "2", "PP", "8000", "AB", "5000.5", "COH", "100", "CR", "HKD", "UPP", "9000"),
                table(31005, "SR", POSITION_COLUMNS, "00005", "100", "0", "0", "0", "60", "60", "HKEX", "HSBC", "HKD",
                        "00700", "200", "0", "0", "0", "300", "350.2", "HKEX", "TENCENT", "HKD"),
                table(31005, "CCYR", new String[]{"CCY", "AMT"}, "HKD", "5000.5"));
        server.answerTrade(31014, table(31028, "CCYRATE", new String[]{"CCY", "RATE"}, "HKD", "1"));
        FragmentActivity host = tradeTab();
        ListView positions = ((PullToRefreshListView) fragment(host, SOC_AccountFragment.class).getView().findViewById(R.id.cv_ptr)).getRefreshableView();
        await(() -> positions.getAdapter() != null && positions.getAdapter().getCount() - positions.getHeaderViewsCount() == 2);
        tap(host.findViewById(R.id.tv_sort));
        assertEquals("00700", ((StockPositionItem) positions.getAdapter().getItem(positions.getHeaderViewsCount())).stockCode);

        // The global stock list keeps the server's order, HSBC at index 0 and Tencent at 1, even
        // after the list on screen is sorted, as the assertions below rely on.
        String hsbc = SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(0).nominalPrice;
        ItemReport price = new ItemReport();
        price.m_nominal = 360f;
        // A price event for E00700 carrying a nominal of 360 must change only Tencent's entry, to
        // 360.0, and leave the HSBC price read above unchanged.
        EventBus.getDefault().post(new StockInfoSocketReceiveEvent(0, "E00700", price));

        assertEquals(hsbc, SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(0).nominalPrice);
        assertEquals("360.0", SOC_TradeGlobal.fundsAndStockHolding.mHolding.stockList.get(1).nominalPrice);
    }

    private void assertShowsTencentHolding(FragmentActivity host) {
        await(() -> host.findViewById(R.id.cv_ptr) != null);
        ListView positions = ((PullToRefreshListView) host.findViewById(R.id.cv_ptr)).getRefreshableView();
        await(() -> positions.getAdapter() != null && positions.getAdapter().getCount() - positions.getHeaderViewsCount() == 1);
        // The data row is built through the adapter rather than taken from the laid-out children,
        // so it does not depend on scrolling or layout.
        View row = positions.getAdapter().getView(positions.getHeaderViewsCount(), null, positions);
        assertEquals("腾讯控股", text(row, R.id.tv_stock_name));
        assertEquals("200", text(row, R.id.tv_main_data_2));
        // 150 is the 200 shares held less the 50 on hold.
        assertEquals("150", text(row, R.id.tv_sub_data_2));
        View funds = host.getWindow().getDecorView();
        await(() -> text(funds, R.id.tv_funds_avalible_cash).length() > 0);
        // 5000.5 is shown with a thousands separator and two decimals; trim drops the spaces
        // around the text.
        assertEquals("5,000.50", text(funds, R.id.tv_funds_avalible_cash).trim());
    }
}
