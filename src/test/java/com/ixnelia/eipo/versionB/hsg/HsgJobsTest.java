/*
 * Checks the HSG counter's screens against its own stubbed replies: one offering of 02100 with a
 * lot of 500, one record of 03300, funds, and a quantity list of 500 and 1000 shares priced
 * 5303.00 and 10606.00. The statement comes before the form here, so the path runs disclaimer,
 * main list, statement, form, confirmation. formWithLoan waits for the first quantity to fill in,
 * then picks the second margin option and types a 90 per cent rate. The form and confirmation
 * tests start from it.
 */
package com.ixnelia.eipo.versionB.hsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.evdevan.comm.trade.BaseTradeAgent;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.CounterFlow;
import com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoMainActivity;
import com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The HSG counter's screens: offerings of a time window, quantities asked per offering, loans at a typed share. */
public class HsgJobsTest extends CounterFlow {

    /**
     * Sets HSG's reply shapes for every request its screens make. Tests that build their own path
     * call this first, and the test without quantities answers getIpoQtyCostInfo again afterwards
     * so its own reply is used.
     */
    @Override
    protected void answerCounter(String broker) {
        answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"newStockList\":[{\"market_code\":\"HKG\",\"stock_code\":\"02100\",\"stock_name\":\"Bright Co\","
                + "\"ccy\":\"HKD\",\"start_time\":\"2024/06/05 09:00\",\"stop_time\":\"2024/06/10 12:00\",\"eiponum\":\"EIPO77\",\"trade_date\":\"2024/06/18\","
                + "\"offer_price\":\"10.50\",\"loan_interest\":\"5\",\"loan_amount\":\"50\",\"cash_amount\":\"100\",\"loan_percentage\":\"90\","
                + "\"loan_day\":\"5\",\"lot_size\":\"500\",\"financing_type\":\"M\"}]}");
        answer(broker, "getMyIpoListInfo", "{\"result\":\"1\",\"buyList\":[{\"stock_code\":\"03300\",\"stock_name\":\"Dawn Ltd\",\"market_code\":\"HKG\","
                + "\"eiponum\":\"EIPO78\",\"order_id\":\"9001\",\"appdetailrefid\":\"A1\",\"order_qty\":\"2000\",\"order_amount\":\"4040.00\",\"apply_type\":\"M\","
                + "\"apply_time\":\"2024/06/05 10:00\",\"status\":\"2\",\"origin_status\":\"Accepted\",\"loan_ratio\":\"90\",\"apply_fee\":\"50\","
                + "\"loan_days\":\"5\",\"lot_qty\":\"2000\"}]}");
        answer(broker, "getFundsInfo", "{\"result\":\"1\",\"purchase\":\"250000\"}");
        // The first entry, 500 shares for 5303.00, is the one the form starts on.
        answer(broker, "getIpoQtyCostInfo", "{\"result\":\"1\",\"max_share\":\"1000\",\"stockMoneyAmountList\":[{\"apply_qty\":\"500\",\"apply_amount\":\"5303.00\"},"
                + "{\"apply_qty\":\"1000\",\"apply_amount\":\"10606.00\"}]}");
        answer(broker, "addNewIpo", "{\"result\":\"\",\"errMsg\":\"\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }

    /** The form with a loan of 90 per cent typed in, once the offering's quantities have come. */
    private Activity formWithLoan() {
        Activity form = applyForm("hsg");
        assertEquals(HSG_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        // The margin choices are made only once the quantity field shows 500, the first quantity
        // of the getIpoQtyCostInfo reply.
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500"));
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // Option 1 is the picker's second entry, and the typed 90 is the loan share.
        pick(1);
        ((EditText) form.findViewById(R.id.eipo_fill_margin_rate)).setText("90");
        return form;
    }

    @Test
    public void disclaimerShowsTheCountersTextAndGoesOnToTheOfferings() {
        answerCounter("hsg");
        Activity host = host();
        // With an empty code, the confirmed disclaimer opens the main list; with E02100, as in the
        // later tests, it leads to the statement.
        BaseTradeAgent.gotoEipoDisclimer(host, "hsg", "");
        HSG_EipoDisclaimerActivity disclaimer = next(host);
        assertEquals("Disclaimer of HSG: subscriptions for new shares carry risk; read the prospectus before you apply.",
                text(disclaimer.getWindow().getDecorView(), R.id.eipo_trade_disclaimer));
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        assertEquals(HSG_EipoMainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainListShowsTheWindowsOfferingsAndRecordsAndOpensTheStatement() {
        Activity main = offerings("hsg");
        assertEquals(HSG_EipoMainActivity.class, main.getClass());
        View offer = firstOffering(main);
        assertEquals("03300.HK", text(record(main), R.id.eipo_tv_mystock_code));
        // The list request must name the market HKG.
        assertTrue(posted("hsg", "getIpoListInfo").contains("\"marketCode\":\"HKG\""));
        tap(offer.findViewById(R.id.eipo_tv_subscribe_stock));
        // Subscribing from the list opens the statement, not the form.
        assertEquals(HSG_EipoConfirmBookActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statementOpensTheFormOnceTicked() {
        Activity book = afterDisclaimer("hsg", "E02100");
        assertEquals(HSG_EipoConfirmBookActivity.class, book.getClass());
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        // Without the tick, the confirm button starts nothing.
        assertEquals(null, shadowOf(book).getNextStartedActivity());
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertEquals(HSG_EipoApplyStockFillActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formAsksForTheOfferingsQuantitiesAndWorksOutTheCashNeeded() {
        View screen = formWithLoan().getWindow().getDecorView();
        // The quantity request carries the offering's eiponum, EIPO77.
        assertTrue(posted("hsg", "getIpoQtyCostInfo").contains("\"eipoNum\":\"EIPO77\""));
        assertEquals("50.00", text(screen, R.id.eipo_fill_tv_apply_charge));
        // 5353.00 is 5303.00 for 500 shares plus the 50.00 charge. 580.30 agrees with the 10 per
        // cent not lent, 530.30, plus the same charge. No thousands separator is expected here.
        assertEquals("5353.00", text(screen, R.id.eipo_fill_tv_apply_cash_charge));
        assertEquals("580.30", text(screen, R.id.eipo_fill_tv_num_of_need_cash));
    }

    @Test
    public void confirmationPlacesTheLoanForTheOffering() {
        Activity form = formWithLoan();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals(HSG_EipoConfirmActivity.class, confirm.getClass());

        assertEquals("申购成功", placeTwice(confirm, "hsg", "addNewIpo"));
        String body = posted("hsg", "addNewIpo");
        // financingRatio is matched without a closing quote, so 90 followed by any decimals also
        // passes.
        assertTrue(body, body.contains("\"stockCode\":\"02100\"") && body.contains("\"qty\":\"500\"") && body.contains("\"financingRatio\":\"90")
                && body.contains("\"eipoNum\":\"EIPO77\""));
        assertEquals(HSG_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        Activity detail = recordDetails("hsg");
        assertEquals(HSG_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("03300", text(screen, R.id.tv_eipo_mysub_stock_code));
        assertEquals("Accepted", text(screen, R.id.tv_eipo_mysub_status));
    }

    @Test
    public void formWithoutQuantitiesStaysOpenAndTakesALoan() {
        answerCounter("hsg");
        // Replaces the quantity reply set by answerCounter with an empty list and max_share 0.
        answer("hsg", "getIpoQtyCostInfo", "{\"result\":\"1\",\"max_share\":\"0\",\"stockMoneyAmountList\":[]}");
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, "hsg", "E02100");
        Activity disclaimer = next(host);
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        Activity book = awaitScreen(disclaimer);
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        Activity form = next(book);
        // This is the same idle wait as in the HNI list test: counting starts only once
        // getIpoQtyCostInfo has been requested, so the form has had 21 polls to handle the empty
        // reply.
        int[] idled = {0};
        await(() -> server.requests().toString().contains("getIpoQtyCostInfo") && ++idled[0] > 20);

        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(1);
        ((EditText) form.findViewById(R.id.eipo_fill_margin_rate)).setText("90");
        // Even with no quantities, the rate field must show once the loan option is picked, and
        // the form must still be open.
        assertEquals(View.VISIBLE, form.findViewById(R.id.eipo_margin_rate).getVisibility());
        assertTrue(!form.isFinishing());
    }
}
