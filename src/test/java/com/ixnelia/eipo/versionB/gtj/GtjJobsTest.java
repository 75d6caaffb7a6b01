/*
 * Tests the GTJ screens directly on EipoTestSupport under Robolectric, so answerBroker registers
 * each server reply itself. These are the two offerings, one record, the account cash, the
 * quantities, and the no-loan and loan fee replies. Fees come from the server rather than the
 * form: the fill form posts the quantity and deposit, the confirmation shows the returned figures,
 * and the confirm book posts the order and shows its number. readyForm and confirm give the
 * starting points, and results are handed back through receiveResult. The disclaimer's
 * do-not-remind flag is stored in preferences, so the test that sets it puts it back.
 */
package com.ixnelia.eipo.versionB.gtj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.gtj.GTJ_IpoFeeInfo;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.EipoTestSupport;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoMainActivity;
import com.ixnelia.eipo.versionB.gtj.ui.GTJ_EipoMySubscribeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The GTJ counter: the server works out the fees, the confirmation shows them, the confirm book places the order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GtjJobsTest extends EipoTestSupport {

    @Override
    protected void answerBroker(String broker) {
        // Two offerings are registered: 02100 is open and 03300 closed. Only the first row is
        // checked below.
        answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"newStockList\":[{\"stockCode\":\"02100\",\"stockName\":\"Bright Co\","
                + "\"openDate\":\"2024-06-03\",\"closeDate\":\"2024-06-10\",\"price\":\"10.50\",\"qty\":\"100000000\",\"minDepositPer\":\"10\","
                + "\"ccy\":\"HKD\",\"ipoStatus\":\"OPEN\",\"status\":\"1\"},{\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\","
                + "\"openDate\":\"2024-06-04\",\"closeDate\":\"2024-06-11\",\"price\":\"2.00\",\"qty\":\"5000000\",\"minDepositPer\":\"10\","
                + "\"ccy\":\"HKD\",\"ipoStatus\":\"CLOSE\",\"status\":\"1\"}]}");
        // One record: depositAmount 404 and financeAmount 3636 add up to the 4040 price field, a
        // 90% loan as financePer says. The list shows the loan as 3,636.00 and the detail shows
        // the deposit as 404.00.
        answer(broker, "getMyIpoListInfo", "{\"result\":\"1\",\"buyList\":[{\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\","
                + "\"orderDate\":\"2024-06-05\",\"qty\":\"2000\",\"price\":\"4040\",\"ipoStatus\":\"CLOSE\",\"depositAmount\":\"404\","
                + "\"financeAmount\":\"3636\",\"financePer\":\"90\",\"holdQty\":\"0\",\"orderId\":\"G-9001\",\"status\":\"2\",\"ccy\":\"HKD\"}]}");
        answer(broker, "getFundsInfo", "{\"result\":\"1\",\"purchase\":\"250000\"}");
        answer(broker, "getIpoBuyQty", "{\"result\":\"1\",\"stockCode\":\"02100\",\"buyQtyList\":[\"500\",\"1000\"]}");
        // The no-loan reply's mimDepositAmount, 530.30, is a tenth of the 5303.00 amount.
        // readyForm waits for it, and the loan test's toast names it as the floor.
        answer(broker, "getIpoFeeNoloan", "{\"result\":\"1\",\"amount\":\"5303.00\",\"commission\":\"5.30\",\"levy\":\"0.14\","
                + "\"invLevy\":\"0.01\",\"fee\":\"0.27\",\"otherCharges\":\"0\",\"charge\":\"100\",\"mimDepositAmount\":\"530.30\"}");
        // loanAmount 4703 is the amount less the 600 deposit, 5303.00 minus 600. The loan test
        // posts exactly that 600.
        answer(broker, "getIpoFeeLoan", "{\"result\":\"1\",\"amount\":\"5303.00\",\"commission\":\"5.30\",\"levy\":\"0.14\","
                + "\"invLevy\":\"0.01\",\"fee\":\"0.27\",\"otherCharges\":\"0\",\"charge\":\"100\",\"depositAmount\":\"600\","
                + "\"loanAmount\":\"4703\",\"interest\":\"3.16\",\"bankCharges\":\"50\"}");
        answer(broker, "addNewIpoNoloan", "{\"result\":\"1\",\"orderId\":\"G-1\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }

    /** The form of 02100, once the server has given its quantities and the minimum deposit. */
    private Activity readyForm() {
        Activity form = form("gtj");
        // The title's figure is the no-loan reply's mimDepositAmount, so waiting for it means that
        // reply has been shown before a test acts.
        await(() -> text(form.getWindow().getDecorView(), R.id.max_cash_title).endsWith("530.30"));
        return form;
    }

    /** The confirmation of 500 shares paid in cash. */
    private Activity confirm() {
        Activity form = readyForm();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        return awaitNext(form);
    }

    @Test
    public void disclaimerShowsTheBrokersTextAndGoesOnToTheOfferings() {
        // Replies go in before the route starts the disclaimer.
        answerBroker("gtj");
        Activity host = host();
        BrokerRouteUtils.startEipoDisclaimerActivity(host, "", "gtj");
        disclaimerLeadsToTheOfferings(next(host), "GTJ", GTJ_EipoDisclaimerActivity.class, GTJ_EipoMainActivity.class);
    }

    @Test
    public void disclaimerConfirmedWithDoNotRemindTickedIsNotShownAgain() {
        answerBroker("gtj");
        Activity host = host();
        try {
            BrokerRouteUtils.startEipoDisclaimerActivity(host, "", "gtj");
            Activity disclaimer = next(host);
            // The do-not-remind box is ticked before confirming, so the choice is stored under
            // EIPO_NOT_NOTICE for gtj.
            tap(disclaimer.findViewById(R.id.cb_not_notice));
            tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
            assertEquals(GTJ_EipoMainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());

            BrokerRouteUtils.startEipoDisclaimerActivity(host, "", "gtj");
            // Routed a second time, the host goes straight to the main list and the disclaimer is
            // skipped.
            assertEquals(GTJ_EipoMainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The flag goes back to false whether or not the assertions passed, so the stored tick
            // does not carry into tests that expect the disclaimer.
            JPreferences.getInstance(host).setBoolean(GTJ_EipoDisclaimerActivity.EIPO_NOT_NOTICE, "gtj", false);
        }
    }

    @Test
    public void mainListOpensWithoutDisclaimerAndShowsOfferingsAndRecords() {
        Activity main = mainList("gtj");
        assertEquals(GTJ_EipoMainActivity.class, main.getClass());

        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        assertEquals("Bright Co", text(row(offers, 0), R.id.eipo_tv_stock_name));
        // Statuses are shown as words, OPEN as Open and the record as Accepted. The loan is shown
        // with two decimals and a separator.
        assertEquals("Open", text(row(offers, 0), R.id.eipo_tv_current_status));
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        assertEquals("Accepted", text(row(mine, 0), R.id.eipo_tv_mystock_status));
        assertEquals("3,636.00", text(row(mine, 0), R.id.eipo_tv_mystock_margin_cash));
    }

    @Test
    public void formAsksTheServerForTheLoanFeesOfTheUsersDeposit() {
        Activity form = readyForm();
        assertEquals(GTJ_EipoApplyStockFillActivity.class, form.getClass());
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // The third loan type takes a deposit amount.
        pick(2);
        EditText deposit = form.findViewById(R.id.eipo_fill_margin_cash);

        deposit.setText("100");
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        // 100 is below the 530.30 floor from the no-loan reply, so a toast names it and nothing
        // starts.
        assertEquals("融资金额不能低于530.30", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        deposit.setText("600");
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        // The intent carries the reply's loanAmount, so the confirmation can start only after the
        // loan fee reply; hence awaitNextIntent.
        Intent confirm = awaitNextIntent(form);
        assertEquals(GTJ_EipoConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("MC", confirm.getStringExtra("MARGIN_TYPE"));
        assertEquals("4703", ((GTJ_IpoFeeInfo) confirm.getSerializableExtra("IPOFEEINFO")).loanAmount);
        // mortgageType "1" and mortgageNum "600" carry the deposit. The comparison is on the whole
        // string, so field order and quoting are checked too.
        assertEquals("{\"stockCode\":\"02100\",\"qty\":\"500\",\"amount\":\"5303.00\",\"mortgageType\":\"1\",\"mortgageNum\":\"600\"}",
                posted("gtj", "getIpoFeeLoan"));
    }

    @Test
    public void confirmationShowsTheServersFeesAndHandsOnToTheConfirmBook() {
        Activity confirm = confirm();
        assertEquals(GTJ_EipoConfirmActivity.class, confirm.getClass());
        View screen = confirm.getWindow().getDecorView();
        // These figures come straight from the no-loan reply, formatted: 5303.00 as 5,303.00 and a
        // charge of 100 as 100.00.
        assertEquals("5,303.00", text(screen, R.id.tv_eipo_confirm_apply_cash));
        assertEquals("5.30", text(screen, R.id.tv_eipo_confirm_apply_comm));
        assertEquals("100.00", text(screen, R.id.tv_eipo_confirm_apply_charge));

        confirm.findViewById(R.id.eipo_confirm_tv_yes).performClick();

        Intent book = shadowOf(confirm).getNextStartedActivity();
        assertEquals(GTJ_EipoConfirmBookActivity.class.getName(), book.getComponent().getClassName());
        // The book receives the amount already formatted.
        assertEquals("5,303.00", book.getStringExtra("APPLY_CASH"));
    }

    @Test
    public void confirmBookPlacesTheOrderAndGivesItsNumber() {
        Activity confirm = confirm();
        confirm.findViewById(R.id.eipo_confirm_tv_yes).performClick();
        Intent started = shadowOf(confirm).getNextStartedActivity();
        Activity book = open(started);
        String terms = text(book.getWindow().getDecorView(), R.id.eipo_trade_confirm_book);
        // The terms text includes the offering's closing date and the amount in brackets.
        assertTrue(terms, terms.contains("2024-06-10") && terms.contains("(5,303.00)"));

        book.findViewById(R.id.bt_eipo_book_confirm).performClick();

        // The dialog adds the reply's orderId, G-1. The posted body has no deposit fields, because
        // no loan was chosen.
        assertEquals("申购成功\n申购单号：G-1", confirmDialog());
        assertEquals("{\"stockCode\":\"02100\",\"qty\":\"500\",\"amount\":\"5303.00\"}", posted("gtj", "addNewIpoNoloan"));
        // Robolectric records the book's result without delivering it, so the test passes it to
        // the confirmation, which finishes on it.
        shadowOf(confirm).receiveResult(started, shadowOf(book).getResultCode(), null);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void recordDetailShowsTheOrderItsLoanAndStatus() {
        Activity detail = detail("gtj");
        assertEquals(GTJ_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("G-9001", text(screen, R.id.tv_eipo_mysub_apply_id));
        // ipoStatus CLOSE shows as Closed, and the record's depositAmount 404 shows as the bond,
        // 404.00.
        assertEquals("Closed", text(screen, R.id.tv_eipo_mysub_apply_ipo_status));
        assertEquals("Accepted", text(screen, R.id.tv_eipo_mysub_status));
        assertEquals("404.00", text(screen, R.id.tv_eipo_mysub_bond));
    }

    @Test
    public void depositKeepsTwoDecimalsOfAPastedAmount() {
        EditText deposit = readyForm().findViewById(R.id.eipo_fill_margin_cash);
        deposit.setText("600.5");
        // Index 5 is the end of "600.5", so the insert would give "600.5678". The field keeps two
        // decimals, leaving 600.56.
        deposit.getText().insert(5, "678");
        assertEquals("600.56", deposit.getText().toString());
    }
}
