/*
 * Drives the TWOGO counter's screens in Robolectric against canned JSON answers, from the
 * disclaimer through the offerings list and the statement to the subscription form, its
 * confirmation and a record's detail. answerCounter builds each endpoint's answer from the two
 * fields, so a test sets them before it opens a screen. formWithLoan brings the form to a 90 per
 * cent loan on the first quantity, and the cash, charge and confirmation tests check figures
 * worked out from that state. The other tests open their screens through the inherited steps.
 */
package com.ixnelia.eipo.versionB.twogo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.evdevan.comm.trade.BaseTradeAgent;
import com.ixnelia.eipo.R;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockInfo;
import com.ixnelia.eipo.versionB.CounterFlow;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.twogo.ui.TWOGO_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.twogo.ui.TWOGO_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.twogo.ui.TWOGO_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.twogo.ui.TWOGO_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.twogo.ui.TWOGO_EipoMainActivity;
import com.ixnelia.eipo.versionB.twogo.ui.TWOGO_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The TWOGO counter's screens: charges asked per kind of subscription, loans at a typed share with the rate for their amount. */
public class TwogoJobsTest extends CounterFlow {

    /** More of offering 02100's fields, as JSON members after a comma. */
    private String offeringMore = "";
    /** Whether the offering's quantities come back as none. */
    private boolean noQuantities;

    /**
     * Runs each time the counter's answers are set up, and reads offeringMore and noQuantities as
     * they are at that moment, so a later change to them has no effect on answers already given.
     */
    @Override
    protected void answerCounter(String broker) {
        // One offering, 02100, in lots of 500; offeringMore is spliced in just before the object's
        // closing brace, so it must start with a comma or be empty.
        answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"newStockList\":[{\"stockCode\":\"02100\",\"stockNameEN\":\"Bright Co\",\"marketCode\":\"HKEX\","
                + "\"num\":\"EIPO77\",\"lotsize\":\"500\",\"marginApplication\":\"Y\",\"cashApplication\":\"Y\",\"offerPriceMax\":\"10.50\",\"offerPriceMin\":\"10.00\","
                + "\"currency\":\"HKD\",\"cashCutoffDate\":\"2024-06-10T04:00:00Z\",\"listingDate\":\"2024-06-18\"" + offeringMore + "}]}");
        // One record, for 03300, with a loan of 3636.00 at ratio 0.9 against an application cost
        // of 4040.00; the main-list and record-detail tests read it.
        answer(broker, "getMyIpoListInfo", "{\"result\":\"1\",\"buyList\":[{\"refId\":\"R9001\",\"detailRefId\":\"D1\",\"eipoNum\":\"EIPO78\",\"stockCode\":\"03300\","
                + "\"stockName\":\"Dawn Ltd\",\"marketCode\":\"HKEX\",\"submissionDate\":\"2024-06-05T02:00:00Z\",\"appQty\":\"2000\",\"appCost\":\"4040.00\","
                + "\"totalAppCost\":\"4142.44\",\"finType\":\"M\",\"loanRatio\":\"0.9\",\"loanAmt\":\"3636.00\",\"depositAmt\":\"404.00\",\"status\":\"2\","
                + "\"currency\":\"HKD\",\"marginApplication\":\"Y\",\"handlingCharge\":\"100\",\"hcWaive\":\"N\",\"otherCost\":\"0\",\"ocCharge\":\"0\","
                + "\"interestRate\":\"3.5\",\"interestAmt\":\"2.44\",\"lotsize\":\"2000\"}]}");
        answer(broker, "getFundsInfo", "{\"result\":\"1\",\"purchase\":\"250000\"}");
        // With noQuantities set the list is empty, so the form gets no quantity or cost to offer;
        // otherwise it offers 500 at 5303.00 and 1000 at 10606.00.
        answer(broker, "getIpoQtyCostInfo", noQuantities ? "{\"result\":\"1\",\"stockMoneyAmountList\":[]}"
                : "{\"result\":\"1\",\"stockMoneyAmountList\":[{\"qty\":\"500\",\"cost\":\"5303.00\"},{\"qty\":\"1000\",\"cost\":\"10606.00\"}]}");
        // loanRatioMax 0.9 is what the form shows as 90.0%, and handlingCharge 100 is the 100.00
        // charge the cash test expects.
        answer(broker, "getChargeInfo", "{\"result\":\"1\",\"loanSizeMin\":\"1000\",\"loanSizeMax\":\"100000\",\"loanRatioMax\":\"0.9\",\"hcWaive\":\"N\","
                + "\"handlingCharge\":\"100\",\"hcMinCost\":\"\",\"ocCharge\":\"0\",\"otherCost\":\"0\"}");
        // A single rate band from 0 to 1000000, so every loan these tests make falls in it.
        answer(broker, "getFinanceInfo", "{\"result\":\"1\",\"ipoFinanceList\":[{\"loanAmtFrom\":\"0\",\"loanAmtTo\":\"1000000\",\"clientInterestRate\":\"3.5\"}]}");
        answer(broker, "addNewIpo", "{\"result\":\"\",\"errMsg\":\"\"}");
        answer(broker, "cancelIpo", "{\"result\":\"\",\"errMsg\":\"\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }

    /** The form with a loan of 90 per cent typed in, once its charges and rates have come. */
    private Activity formWithLoan() {
        // Fails at once if the broker key opened another broker's form.
        Activity form = applyForm("twogo");
        assertEquals(TWOGO_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        // Both values come from server answers (the first quantity and the charge info's
        // loanRatioMax), so the loan is chosen only once both have been applied.
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500") && text(screen, R.id.max_rate).equals("90.0%"));
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // Chooses option 1 of the list that the margin-type click opened; the typed rate below is
        // read as the loan's share.
        pick(1);
        ((EditText) form.findViewById(R.id.eipo_fill_margin_rate)).setText("90");
        return form;
    }

    @Test
    public void disclaimerShowsTheCountersTextAndGoesOnToTheOfferings() {
        answerCounter("twogo");
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, "twogo", "");
        TWOGO_EipoDisclaimerActivity disclaimer = next(host);
        assertEquals("Disclaimer of TWOGO: subscriptions for new shares carry risk; read the prospectus before you apply.",
                text(disclaimer.getWindow().getDecorView(), R.id.eipo_trade_disclaimer));
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        // Confirming the disclaimer starts the main screen rather than returning to the host.
        assertEquals(TWOGO_EipoMainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecordsAndOpensTheForm() {
        Activity main = offerings("twogo");
        assertEquals(TWOGO_EipoMainActivity.class, main.getClass());
        View offer = firstOffering(main);
        // The record's stock code is shown with the exchange suffix .HK added.
        assertEquals("03300.HK", text(record(main), R.id.eipo_tv_mystock_code));
        tap(offer.findViewById(R.id.eipo_tv_subscribe_stock));
        assertEquals(TWOGO_EipoApplyStockFillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statementOpensTheFormOnceTicked() {
        answerCounter("twogo");
        EipoConfig.setBrokerKey("twogo");
        TWOGO_NewStockInfo offer = new TWOGO_NewStockInfo();
        offer.stockCode = "02100";
        Activity host = host();
        TWOGO_EipoConfirmBookActivity.intentMe(host, offer);
        Activity book = next(host);
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        // Before the box is ticked, pressing confirm starts no screen.
        assertEquals(null, shadowOf(book).getNextStartedActivity());
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertEquals(TWOGO_EipoApplyStockFillActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formWorksOutTheCashNeededWithTheCharge() {
        View screen = formWithLoan().getWindow().getDecorView();
        // 90 per cent of 5303.00 is 4772.70, leaving 530.30 in cash, and the 100.00 handling
        // charge brings it to 630.30.
        assertEquals("630.30", text(screen, R.id.eipo_fill_tv_num_of_need_cash));
        assertEquals("100.00", text(screen, R.id.eipo_fill_tv_apply_charge));
        // The maximum cash is the cost of the first quantity, 500 shares.
        assertEquals("5303.00", text(screen, R.id.max_cash));
    }

    @Test
    public void confirmationShowsTheLoanAsTheShareOfTheAmount() {
        // Gives the offering a loanDate, which the confirmation path reads.
        offeringMore = ",\"loanDate\":\"5\"";
        Activity form = formWithLoan();
        tap(form.findViewById(R.id.eipo_fill_btn_ensure));
        Activity confirm = next(form);
        // 90 per cent of 5303.00, the interest on it not counted
        assertEquals("4772.70", text(confirm.getWindow().getDecorView(), R.id.tv_eipo_confirm_margin_cash));
    }

    @Test
    public void formWithoutQuantitiesStaysOpenOnConfirm() {
        noQuantities = true;
        Activity form = applyForm("twogo");
        int[] ticks = {0};
        // Waits until the finance request has been logged, and then for ten more polls, giving the
        // form time to handle the empty quantity list before confirm is pressed.
        await(() -> server.requests().toString().contains("/getFinanceInfo") && ++ticks[0] > 10);
        tap(form.findViewById(R.id.eipo_fill_btn_ensure));
        // Without a quantity and cost, confirm starts no screen, so the form stays open.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void confirmationPlacesTheLoanForTheOffering() {
        Activity form = formWithLoan();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals(TWOGO_EipoConfirmActivity.class, confirm.getClass());

        assertEquals("申购成功", place(confirm));
        String body = posted("twogo", "addNewIpo");
        // EN carries the offering's num, EMSID its stock code, AQ the 500 shares, and LR the typed
        // 90 per cent written as the fraction 0.90. The body is the assertion's message, so a
        // failure prints what was posted.
        assertTrue(body, body.contains("\"EN\":\"EIPO77\"") && body.contains("\"EMSID\":\"02100\"") && body.contains("\"FT\":\"M\"")
                && body.contains("\"AQ\":\"500\"") && body.contains("\"LR\":\"0.90\""));
        // A placed order also sets the confirmation's result code to success for the screen that
        // opened it.
        assertEquals(TWOGO_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        Activity detail = recordDetails("twogo");
        assertEquals(TWOGO_EipoMySubscribeDetailActivity.class, detail.getClass());
        // The record's submission time is shown with the T replaced by a space and the Z dropped,
        // the hour left as given.
        assertEquals("2024-06-05 02:00:00", text(detail.getWindow().getDecorView(), R.id.tv_eipo_mysub_apply_day));
    }
}
