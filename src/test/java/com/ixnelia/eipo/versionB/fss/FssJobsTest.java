/*
 * Tests the FSS screens on top of AyersFlow's answers, replacing two of them: the account cash,
 * which a test can blank, and the reply to a placed subscription. The fill form takes a deposit
 * ratio that is checked against a lower limit. The confirmation passes the application on to FSS's
 * own disclaimer, and the disclaimer is where the order is posted. Results travel back by hand
 * through receiveResult, because the test itself opens each later screen. The main list and record
 * detail are checked for their status text and for the deposit and loan shares.
 */
package com.ixnelia.eipo.versionB.fss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.fss.ui.FSS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.fss.ui.FSS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.fss.ui.FSS_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.fss.ui.FSS_EipoMainActivity;
import com.ixnelia.eipo.versionB.fss.ui.FSS_EipoMySubscribeDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The FSS broker: no disclaimer before the offerings, its own after the confirmation, loans chosen freely. */
public class FssJobsTest extends AyersFlow {

    /** The account's cash, as FSS's server answers it. */
    private String funds = "{\"result\":\"1\",\"purchase\":\"0\"}";

    /** FSS's server answers a placed subscription with "0"; the account holds no cash. */
    @Override
    protected void answerBroker(String broker) {
        // These two are registered after the parent's answers, so they are the last ones set for
        // getFundsInfo and addNewIpo.
        super.answerBroker(broker);
        // funds is read each time answerBroker runs. A String reference is passed, so reassigning
        // the field after this call does not change what was registered, which is why the
        // empty-answer test sets it as its first step.
        answer(broker, "getFundsInfo", funds);
        answer(broker, "addNewIpo", "{\"result\":\"0\"}");
    }

    @Test
    public void formTakesTheUsersOwnDepositWithinTheLoanLimit() {
        Activity form = form("fss");
        assertEquals(FSS_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // pick(4) takes the fifth loan type, the one whose deposit ratio field is read below.
        pick(4);
        EditText deposit = form.findViewById(R.id.eipo_fill_et_margin_ratio);

        // A ratio of 5 trips the lower-limit toast and leaves the form where it is; the 10 typed
        // next passes.
        deposit.setText("5");
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        assertEquals("按金比例低于下限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        deposit.setText("10");
        // With a 10% deposit the loan is 90% of 5,303.00, that is 4,772.70. The loan, the interest
        // and the 150.00 poundage are read right after setText with no await, so the form works
        // them out as the text changes.
        assertEquals("4,772.70", text(screen, R.id.eipo_fill_tv_margin_cash));
        assertEquals("3.20", text(screen, R.id.eipo_fill_tv_interest));
        assertEquals("150.00", text(screen, R.id.eipo_fill_tv_poundage));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        android.content.Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals(FSS_EipoConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The ratio is handed on as the typed string "10", not as a formatted percentage.
        assertEquals("10", confirm.getStringExtra("DEPOSIT_RATIO"));
    }

    @Test
    public void formStillOpensTheConfirmationWhenTheCashQueryGetsNoAnswer() {
        // The empty body makes the cash query come back with nothing. JUnit builds a new instance
        // for each test method, so the blank stays in this test.
        funds = "";
        Activity form = form("fss");
        // The test waits until the form has actually asked for the cash, then 300 ms more, so the
        // empty reply has been handled before the click. Clicking earlier would test the form
        // before any answer came rather than after an empty one.
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /eipo/fss/getFundsInfo")));
        long asked = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() - asked > 300);

        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();

        android.content.Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals(FSS_EipoConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The quantity still reaches the confirmation even though no cash figure arrived.
        assertEquals("500", confirm.getStringExtra("APPLY_NUM"));
    }

    @Test
    public void confirmationHandsTheApplicationToTheDisclaimer() {
        Activity confirm = confirm("fss");
        assertEquals(FSS_EipoConfirmActivity.class, confirm.getClass());
        assertEquals("Bright Co", text(confirm.getWindow().getDecorView(), R.id.tv_eipo_confirm_stock_name));

        // On FSS the confirmation's yes opens the disclaimer with the application.
        confirm.findViewById(R.id.eipo_confirm_tv_yes).performClick();

        android.content.Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(FSS_EipoDisclaimerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("500", next.getStringExtra("APPLY_NUM"));
    }

    @Test
    public void disclaimerPlacesTheSubscriptionAndRemindsOfTheCashToPayIn() {
        Activity confirm = confirm("fss");
        confirm.findViewById(R.id.eipo_confirm_tv_yes).performClick();
        android.content.Intent started = shadowOf(confirm).getNextStartedActivity();
        Activity disclaimer = open(started);
        assertEquals(FSS_EipoDisclaimerActivity.class, disclaimer.getClass());
        // The disclaimer is the build's own broker's (org_broker_key, soc here), its closing time filled in.
        assertEquals(String.format(disclaimer.getString(R.string.soc_eipo_disclaimer_text), "2024-06-10 12:00:00"),
                text(disclaimer.getWindow().getDecorView(), R.id.eipo_trade_disclaimer));

        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));

        // 5,303.00 to pay and the 100.00 fee, no loan, and no cash in the account: the user is reminded.
        assertEquals("申购已提交，请确保账户资金充足", confirmDialog());
        // FSS names the stock PC and sends the quantity QT as a string, where ECG uses SC.
        String body = posted("fss", "addNewIpo");
        assertTrue(body, body.contains("\"PC\":\"02100\"") && body.contains("\"QT\":\"500\""));
        assertEquals(FSS_EipoDisclaimerActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(disclaimer).getResultCode());
        // Robolectric records the disclaimer's result but does not deliver it, so the test passes
        // it to the confirmation, which finishes on the success code.
        shadowOf(confirm).receiveResult(started, shadowOf(disclaimer).getResultCode(), null);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void mainListOpensWithoutDisclaimerAndShowsOfferingsAndRecords() {
        Activity main = mainList("fss");
        assertEquals(FSS_EipoMainActivity.class, main.getClass());

        // Two offerings and one record are awaited, and the record's status shows as the accepted
        // label.
        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        assertEquals("Bright Co", text(row(offers, 0), R.id.eipo_tv_stock_name));
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        assertEquals("已受理", text(row(mine, 0), R.id.eipo_tv_mystock_statu));
    }

    @Test
    public void recordDetailShowsStatusDepositAndLoanShares() {
        Activity detail = detail("fss");
        assertEquals(FSS_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("已受理", text(screen, R.id.tv_eipo_statu));
        // The deposit share of 10.00% and the loan share of 90.00% add up to 100.00%. The
        // input-user field stays empty for this record.
        assertEquals("10.00%", text(screen, R.id.tv_eipo_deposit_ratio));
        assertEquals("90.00%", text(screen, R.id.tv_eipo_mysub_margin_percent));
        assertEquals("", text(screen, R.id.tv_eipo_input_user));
    }
}
