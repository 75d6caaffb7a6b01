/*
 * Drives the INFOC counter's e-IPO screens under Robolectric against replies set up per request
 * name. answerCounter registers one offering, 02100 at 10.50 with lots of 500 and 1000 and loan
 * ratios 50 and 90, and one record, 03300. The tests then walk the disclaimer, the main list,
 * offering and record details, the application form, the edit form and the confirmation. Most form
 * and confirmation tests start from formWithLoan, which returns only after the interest reply is
 * on screen. A test that changes a reply once a screen is open calls answer again, and the next
 * request the screen makes gets the new reply.
 */
package com.ixnelia.eipo.versionB.infoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.evdevan.comm.trade.BaseTradeAgent;
import com.fennoto.baseeipo.model.infoc.INFOC_MySubscribeStockInfo;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.CounterFlow;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoMainActivity;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoOpenSubscribeDetailActivity;

import org.junit.Test;

/** The INFOC counter's screens: loans at a listed share of the amount, their interest asked of the server. */
public class InfocJobsTest extends CounterFlow {

    /**
     * Sets the INFOC replies for the given broker key. finRatioList arrives as a string that holds
     * a JSON array, not as an array. The first lot's amount of 5303.00 and the fees of 100 and 50
     * are the inputs to every form total checked below.
     */
    @Override
    protected void answerCounter(String broker) {
        answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"newStockList\":[{\"marketCode\":\"HKEX\",\"seqNo\":\"31\",\"stockCode\":\"02100\","
                + "\"stockName\":\"Bright Co\",\"stockNameCN\":\"Bright Co\",\"issuePrice\":\"10.50\",\"finInd\":\"true\",\"finRatioList\":\"[50,90]\","
                + "\"onlineHandlingFee\":\"100\",\"finHandlingFee\":\"50\",\"minFinAmt\":\"1000\",\"maxFinAmt\":\"10000\",\"finIntRate\":\"3.5\","
                + "\"allotmentDate\":\"2024-06-14\",\"refundDate\":\"2024-06-17\",\"listDate\":\"2024-06-18\",\"onlineStartDate\":\"2024-06-05\","
                + "\"onlineStartTime\":\"09:00\",\"onlineEndDate\":\"2024-06-10\",\"onlineEndTime\":\"12:00\",\"finStartTime\":\"09:00\",\"finEndTime\":\"10:00\","
                + "\"stockMoneyAmountList\":[{\"qty\":\"500\",\"amount\":\"5303.00\"},{\"qty\":\"1000\",\"amount\":\"10606.00\"}]}]}");
        answer(broker, "getMyIpoListInfo", "{\"result\":\"1\",\"mySubscribeStockList\":[{\"refNo\":\"R9001\",\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\","
                + "\"stockNameCN\":\"Dawn Ltd\",\"appQty\":\"2000\",\"appAmount\":\"4040.00\",\"finInd\":\"true\",\"finRatio\":\"90\",\"finAmount\":\"3636.00\","
                + "\"depositAmount\":\"404.00\",\"handlingFee\":\"100\",\"finIntRate\":\"3.5\",\"allotmentDate\":\"2024-06-14\",\"allotedQty\":\"0\","
                + "\"refundAmt\":\"0\",\"status\":\"2\",\"inputTime\":\"2024-06-05 10:00\"}]}");
        answer(broker, "getFundsInfo", "{\"result\":\"1\",\"purchase\":\"250000\"}");
        answer(broker, "getFinInterest", "{\"result\":\"1\",\"interestAmt\":\"1.27\"}");
        answer(broker, "addNewIpo", "{\"result\":\"1\",\"refNo\":\"R9002\"}");
        answer(broker, "cancelIpo", "{\"result\":\"1\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }

    /** The form with a loan of the first listed share, once its interest has come. */
    private Activity formWithLoan() {
        Activity form = applyForm("infoc");
        assertEquals(INFOC_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        // Index 1 of the margin type picker chooses the loan, and the form then asks
        // getFinInterest. The wait ends only when the reply's 1.27 is shown, so totals are read
        // after the interest has arrived.
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(1);
        await(() -> text(screen, R.id.eipo_fill_tv_apply_interest).equals("1.27"));
        return form;
    }

    @Test
    public void disclaimerShowsTheCountersTextAndGoesOnToTheOfferings() {
        answerCounter("infoc");
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, "infoc", "");
        INFOC_EipoDisclaimerActivity disclaimer = next(host);
        assertEquals("Disclaimer of INFOC: subscriptions for new shares carry risk; read the prospectus before you apply.",
                text(disclaimer.getWindow().getDecorView(), R.id.eipo_trade_disclaimer));
        // Only the started intent is checked, so the main list is named here but never opened.
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        assertEquals(INFOC_EipoMainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecordsAndOpensTheForm() {
        Activity main = offerings("infoc");
        assertEquals(INFOC_EipoMainActivity.class, main.getClass());
        View offer = firstOffering(main);
        // The record row's name comes from getMyIpoListInfo, apart from the offering row.
        assertEquals("Dawn Ltd", text(record(main), R.id.eipo_tv_mystock_name));
        // A tap on the row's subscribe text, not on the row itself, starts the form.
        tap(offer.findViewById(R.id.eipo_tv_subscribe_stock));
        assertEquals(INFOC_EipoApplyStockFillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offeringDetailShowsTheOfferingsDaysAndFees() {
        Activity main = offerings("infoc");
        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 1);
        // The click passes position 1 together with the view of row 0 and id 0.
        offers.performItemClick(row(offers, 0), 1, 0);
        Activity detail = next(main);
        assertEquals(INFOC_EipoOpenSubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("02100", text(screen, R.id.tv_eipo_opensub_stock_code));
        // The offering's listDate fills the trade date field.
        assertEquals("2024-06-18", text(screen, R.id.tv_eipo_opensub_trade_date));
    }

    @Test
    public void formWorksOutTheLoanAndItsInterestFromTheServer() {
        Activity form = formWithLoan();
        View screen = form.getWindow().getDecorView();
        String asked = server.requests().toString();
        // The loan asked for is the first listed ratio, 50 per cent, of the first lot: 5303.00 ×
        // 0.5 = 2651.50.
        assertTrue(asked, asked.contains("\"finAmt\":\"2651.50\""));
        // The cash still needed is the part not lent: 5303.00 − 2651.50 = 2651.50.
        assertEquals("2651.50", text(screen, R.id.eipo_fill_tv_num_of_need_cash));
        // The charge adds onlineHandlingFee 100 and finHandlingFee 50.
        assertEquals("150.00", text(screen, R.id.eipo_fill_tv_apply_charge));
        // The total is 5303.00 + 150.00 + 1.27 interest = 5454.27.
        assertEquals("5454.27", text(screen, R.id.eipo_fill_tv_apply_all_cash));
    }

    @Test
    public void formTotalsTheQuantityPickedWhenItsInterestFails() {
        Activity form = formWithLoan();
        // From here getFinInterest answers with result 0, so the interest asked for the new lot
        // fails.
        answer("infoc", "getFinInterest", "{\"result\":\"0\"}");
        // Index 1 of the quantity picker is the 1000-share lot at 10606.00.
        form.findViewById(R.id.eipo_fill_et_number).performClick();
        pick(1);
        // 10606.00 and the charge of 150.00, with the interest shown
        assertEquals("10757.27", text(form.getWindow().getDecorView(), R.id.eipo_fill_tv_apply_all_cash));
    }

    @Test
    public void confirmationPlacesTheLoanAndClosesTheForm() {
        Activity form = formWithLoan();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals(INFOC_EipoConfirmActivity.class, confirm.getClass());
        // The confirmation carries the form's total over unchanged.
        assertEquals("5454.27", text(confirm.getWindow().getDecorView(), R.id.tv_eipo_confirm_apply_all_cash));

        // place returns the message shown after the order is sent.
        assertEquals("申购成功", place(confirm));
        String body = posted("infoc", "addNewIpo");
        // The order carries the offering's seqNo of 31, the 500-share lot, margin type MR and the
        // ratio of 50 picked on the form.
        assertTrue(body, body.contains("\"stockCode\":\"02100\"") && body.contains("\"seqNo\":\"31\"") && body.contains("\"appQty\":\"500\"")
                && body.contains("\"marginType\":\"MR\"") && body.contains("\"finRatio\":\"50\""));
        assertEquals(INFOC_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void confirmationWithoutAnAnswerSaysItFailedAndClosesTheForm() {
        Activity form = formWithLoan();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        // addNewIpo now answers with an empty body. The confirmation shows the failure message,
        // sets the fail result code and finishes.
        answer("infoc", "addNewIpo", "");

        assertEquals("申购失败", place(confirm));
        assertEquals(INFOC_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL, shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void formOpensToChangeAnApplicationWithTheOfferingsChoices() {
        // The record holds only a stock code that matches offering 02100 and a reference number.
        // The edit form opens with the edit title, Cash as margin type and the first lot of 500.
        INFOC_MySubscribeStockInfo mine = new INFOC_MySubscribeStockInfo();
        mine.stockCode = "02100";
        mine.refNo = "R9001";
        View screen = editForm("infoc", mine).getWindow().getDecorView();
        assertEquals("修改申购", text(screen, R.id.tv_title));
        assertEquals("Cash", text(screen, R.id.eipo_fill_et_margin_type));
        assertEquals("500", text(screen, R.id.eipo_fill_et_number));
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        Activity detail = recordDetails("infoc");
        assertEquals(INFOC_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("03300", text(screen, R.id.tv_eipo_mysub_stock_code));
        // Status code 2 from getMyIpoListInfo is shown as Accepted.
        assertEquals("Accepted", text(screen, R.id.tv_eipo_mysub_apply_status));
    }
}
