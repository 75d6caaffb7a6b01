/*
 * Drives the SNP counter's screens against replies keyed by request name. The offering list, in
 * snake_case fields, carries a loan share of 90, the yearly interest and a handling fee of 50.
 * getIPODetail, asked once the form opens, gives the lots of 500 and 1000 and 5 interest days. Two
 * fields let a test change the replies before answerCounter builds them: loanInterest goes into
 * loan_interest and noDetails empties the detail rows. formWithLoan waits for the first lot before
 * it picks the loan.
 */
package com.ixnelia.eipo.versionB.snp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.evdevan.comm.trade.BaseTradeAgent;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.CounterFlow;
import com.ixnelia.eipo.versionB.snp.ui.SNP_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.snp.ui.SNP_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.snp.ui.SNP_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.snp.ui.SNP_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.snp.ui.SNP_EipoMainActivity;
import com.ixnelia.eipo.versionB.snp.ui.SNP_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The SNP counter's screens: offerings of a time window, an offering's details asked for its form, a loan at the listed share. */
public class SnpJobsTest extends CounterFlow {

    /** The offering's loan interest, per cent a year. */
    private String loanInterest = "5";
    /** Whether the offering's details come without rows. */
    private boolean noDetails;

    /**
     * Builds the replies from the current loanInterest and noDetails, so a test sets them before
     * opening the screen that asks. The list's handle fee of 50 and the detail's 100 differ, and
     * the form's charge shows 50.
     */
    @Override
    protected void answerCounter(String broker) {
        answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"rowList\":[{\"market_code\":\"HKG\",\"stock_code\":\"02100\",\"stock_name\":\"Bright Co\","
                + "\"offer_price\":\"10.50\",\"start_time\":\"2024/06/05 09:00\",\"stop_time\":\"2024/06/10 12:00\",\"trade_date\":\"2024/06/18\","
                + "\"loan_percentage\":\"90\",\"loan_interest\":\"" + loanInterest + "\",\"fin_status\":\"Y\",\"iorder_handle_fee\":\"50\"}]}");
        answer(broker, "getMyIpoListInfo", "{\"result\":\"1\",\"ipoMyApplyRowList\":[{\"order_id\":\"9001\",\"market_code\":\"HKG\",\"stock_code\":\"03300\","
                + "\"stock_name\":\"Dawn Ltd\",\"order_qty\":\"2000\",\"lot_qty\":\"2000\",\"DEPOSIT_AMT\":\"404.00\",\"loan_ratio\":\"90\",\"fin_int_rate\":\"5\","
                + "\"apply_fee\":\"100\",\"origin_status\":\"Accepted\",\"changable\":\"Y\",\"open_date\":\"2024/06/05 09:00\",\"apply_time\":\"2024/06/05 10:00\","
                + "\"Order_Date\":\"20240605\",\"SEQ_NO\":\"7\"}]}");
        answer(broker, "getUsableMoney", "{\"result\":\"1\",\"purchase\":\"250000\"}");
        // With noDetails the reply still has result 1 but an empty ipoDetailRowList, so the form
        // gets no lots and no fee.
        answer(broker, "getIPODetail", noDetails ? "{\"result\":\"1\",\"ipoDetailRowList\":[]}" : "{\"result\":\"1\",\"ipoDetailRowList\":[{\"stock_code\":\"02100\",\"iorder_handle_fee\":\"100\",\"fin_int_days\":\"5\","
                + "\"open_date\":\"2024/06/05\",\"appInfoRowList\":[{\"apply_qty\":\"500\",\"apply_amount\":\"5303.00\"},"
                + "{\"apply_qty\":\"1000\",\"apply_amount\":\"10606.00\"}]}]}");
        answer(broker, "getIPOApply", "{\"result\":\"1\"}");
        answer(broker, "getIpoChange", "{\"result\":\"1\"}");
        answer(broker, "getIpoCancel", "{\"result\":\"1\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }

    /** The form with the loan chosen, once the offering's details have come. */
    private Activity formWithLoan() {
        Activity form = applyForm("snp");
        assertEquals(SNP_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        // 500 is the detail reply's first apply_qty, so the loan is picked only after the details
        // have filled the form.
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500"));
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(1);
        return form;
    }

    @Test
    public void disclaimerShowsTheCountersTextAndGoesOnToTheOfferings() {
        answerCounter("snp");
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, "snp", "");
        SNP_EipoDisclaimerActivity disclaimer = next(host);
        assertEquals("Disclaimer of SNP: subscriptions for new shares carry risk; read the prospectus before you apply.",
                text(disclaimer.getWindow().getDecorView(), R.id.eipo_trade_disclaimer));
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        assertEquals(SNP_EipoMainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainListAsksForTheWindowsOfferingsAndRecords() {
        Activity main = offerings("snp");
        assertEquals(SNP_EipoMainActivity.class, main.getClass());
        firstOffering(main);
        assertEquals("Dawn Ltd", text(record(main), R.id.eipo_tv_mystock_name));
        // The list request carries the market code HKG.
        assertTrue(posted("snp", "getIpoListInfo").contains("\"marketCode\":\"HKG\""));
    }

    @Test
    public void statementOpensTheFormOnceTicked() {
        Activity book = afterDisclaimer("snp", "E02100");
        assertEquals(SNP_EipoConfirmBookActivity.class, book.getClass());
        // Confirming before the box is ticked starts nothing. After the tap on the check box the
        // same button starts the form.
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertEquals(null, shadowOf(book).getNextStartedActivity());
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertEquals(SNP_EipoApplyStockFillActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formWorksOutTheLoanOverTheOfferingsInterestDays() {
        View screen = formWithLoan().getWindow().getDecorView();
        assertTrue(posted("snp", "getIPODetail").contains("\"stockCode\":\"02100\""));
        // The cash needed is the 10 per cent not lent: 5303.00 × 0.10 = 530.30.
        assertEquals("530.30", text(screen, R.id.eipo_fill_tv_num_of_need_cash));
        assertEquals("50.00", text(screen, R.id.eipo_fill_tv_apply_charge));
        // The interest is 4772.70 lent × 5 % × 5 days / 365 = 3.269, shown as 3.27.
        assertEquals("3.27", text(screen, R.id.eipo_fill_tv_interest));
        // The total is 5303.00 + 50.00 + 3.27 = 5356.27.
        assertEquals("5356.27", text(screen, R.id.eipo_fill_tv_apply_all_cash));
    }

    @Test
    public void formWorksOutTheInterestAtAFractionalRate() {
        // Set before formWithLoan, since answerCounter reads it when the form is opened. With a
        // 365-day year, 4772.70 × 0.045 × 5 / 365 = 2.942 before rounding to two places.
        loanInterest = "4.5";
        View screen = formWithLoan().getWindow().getDecorView();
        // 4772.70 lent at 4.5 per cent for 5 days
        assertEquals("2.94", text(screen, R.id.eipo_fill_tv_interest));
    }

    @Test
    public void formWithoutTheOfferingsDetailsStaysOpenOnConfirm() {
        noDetails = true;
        Activity form = applyForm("snp");
        // Without detail rows the charge field falls back to --. The wait shows that the empty
        // reply was handled before confirm is tapped.
        await(() -> text(form.getWindow().getDecorView(), R.id.eipo_fill_tv_apply_charge).equals("--"));
        tap(form.findViewById(R.id.eipo_fill_btn_ensure));
        // No activity starts, so the form stays open.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void confirmationPlacesTheLoan() {
        Activity form = formWithLoan();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals(SNP_EipoConfirmActivity.class, confirm.getClass());

        // The order is placed through placeTwice with getIPOApply, and the success message is
        // expected.
        assertEquals("申购成功", placeTwice(confirm, "snp", "getIPOApply"));
        String body = posted("snp", "getIPOApply");
        // marginRate is matched only on its leading 90, so a value of 90 or 90.00 both pass.
        assertTrue(body, body.contains("\"stockCode\":\"02100\"") && body.contains("\"marketCode\":\"HKG\"") && body.contains("\"qty\":\"500\"")
                && body.contains("\"marginRate\":\"90"));
        assertEquals(SNP_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void confirmationLeftBeforeTheAnswerShowsNoMessage() {
        Activity form = formWithLoan();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals(SNP_EipoConfirmActivity.class, confirm.getClass());
        // When the confirmation is left before getIPOApply answers, no message is found.
        assertNull(messageAfterLeaving(confirm, "snp", "getIPOApply"));
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        Activity detail = recordDetails("snp");
        assertEquals(SNP_EipoMySubscribeDetailActivity.class, detail.getClass());
        // origin_status is shown as it comes.
        assertEquals("Accepted", text(detail.getWindow().getDecorView(), R.id.tv_eipo_mysub_apply_status));
    }
}
