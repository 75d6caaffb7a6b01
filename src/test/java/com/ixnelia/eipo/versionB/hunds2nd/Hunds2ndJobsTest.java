/*
 * Drives the HUNDS2ND screens under Robolectric against its own primed replies, whose field names
 * differ from HUNDS and which add a separate sendLoanSubscribeRequest. On the loan path the form
 * asks getFinancingRate twice. The first request carries the full amount of the default quantity;
 * once the loan is picked, the form asks again for the loaned part. formWithLoan waits for that
 * second answer before any figure is read. Further tests cover the disclaimer, both lists, a
 * refused pull-to-refresh, the statement, the confirmation and the record details.
 */
package com.ixnelia.eipo.versionB.hunds2nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evdevan.comm.trade.BaseTradeAgent;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.CounterFlow;
import com.ixnelia.eipo.versionB.hunds2nd.ui.HUNDS2ND_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.hunds2nd.ui.HUNDS2ND_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hunds2nd.ui.HUNDS2ND_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.hunds2nd.ui.HUNDS2ND_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.hunds2nd.ui.HUNDS2ND_EipoMainActivity;
import com.ixnelia.eipo.versionB.hunds2nd.ui.HUNDS2ND_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The HUNDS2ND counter's screens: a loan at the offering's cash ratio, its rate asked for the amount. */
public class Hunds2ndJobsTest extends CounterFlow {

    /**
     * The offering's cashRatio 0.9 sets the loaned part, and getFinancingRate returns the same
     * ipoInterest whatever amount is asked.
     */
    @Override
    protected void answerCounter(String broker) {
        // marketCode K reappears in the loan placement body.
        answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"newStockList\":[{\"stockCode\":\"02100\",\"stockName\":\"Bright Co\",\"marketCode\":\"K\","
                + "\"issuedPrice\":\"10.50\",\"cashRatio\":\"0.9\",\"handlingCharge\":\"100\",\"financingHandleFee\":\"50\","
                + "\"financeingBeginDate\":\"20240605\",\"financeingEndDate\":\"20240610\",\"minFinancingInterest\":\"1\",\"applyEndDate\":\"20240610\"}]}");
        answer(broker, "getMyIpoListInfo", "{\"result\":\"1\",\"mySubscribeStockList\":[{\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\",\"marketCode\":\"K\","
                + "\"apply_qty\":\"2000\",\"applyBalance\":\"4040.00\",\"status\":\"2\",\"financingType\":\"1\",\"cashRatio\":\"0.9\","
                + "\"handling_fee\":\"100\",\"financingHandleFee\":\"50\",\"allottedQty\":\"0\"}]}");
        answer(broker, "getUsableMoney", "{\"result\":\"1\",\"purchase\":\"250000\"}");
        // 500 shares for 5303.00 and 1000 for 10606.00.
        answer(broker, "getGearAndMoney", "{\"result\":\"1\",\"stockMoneyAmountList\":[{\"applyQty\":\"500\",\"applyBalance\":\"5303.00\"},"
                + "{\"applyQty\":\"1000\",\"applyBalance\":\"10606.00\"}]}");
        answer(broker, "getFinancingRate", "{\"result\":\"1\",\"financingRateList\":[{\"ipoInterest\":\"0.035\"}]}");
        answer(broker, "sendSubscribeRequest", "{\"result\":\"1\"}");
        // A loan is placed through its own request, separate from cash subscriptions.
        answer(broker, "sendLoanSubscribeRequest", "{\"result\":\"1\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }

    /** The form with the loan chosen, once the rate for its amount has come. */
    private Activity formWithLoan() {
        Activity form = applyForm("hunds2nd");
        assertEquals(HUNDS2ND_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        // the first rate (for the cash subscription) has come once the total is shown; the loan asks again
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500") && !text(screen, R.id.eipo_fill_tv_apply_all_cash).isEmpty());
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(1);
        // Waits until the interest is neither 0.00 nor 0.0, which is taken as the sign that the
        // loan's rate has been applied.
        await(() -> !text(screen, R.id.eipo_fill_tv_interest).equals("0.00") && !text(screen, R.id.eipo_fill_tv_interest).equals("0.0"));
        return form;
    }

    @Test
    public void disclaimerShowsTheCountersTextAndGoesOnToTheOfferings() {
        // The test opens the disclaimer itself through BaseTradeAgent, so it answers the server
        // first.
        answerCounter("hunds2nd");
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, "hunds2nd", "");
        HUNDS2ND_EipoDisclaimerActivity disclaimer = next(host);
        assertEquals("Disclaimer of HUNDS2ND: subscriptions for new shares carry risk; read the prospectus before you apply.",
                text(disclaimer.getWindow().getDecorView(), R.id.eipo_trade_disclaimer));
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        assertEquals(HUNDS2ND_EipoMainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecordsAndOpensTheStatement() {
        Activity main = offerings("hunds2nd");
        assertEquals(HUNDS2ND_EipoMainActivity.class, main.getClass());
        View offer = firstOffering(main);
        // The record row shows the name from the primed getMyIpoListInfo reply.
        assertEquals("Dawn Ltd", text(record(main), R.id.eipo_tv_mystock_name));
        tap(offer.findViewById(R.id.eipo_tv_subscribe_stock));
        assertEquals(HUNDS2ND_EipoConfirmBookActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullOnTheOfferingsThatTheServerRefusesEndsTheRefresh() {
        Activity main = offerings("hunds2nd");
        View row = firstOffering(main);
        // The refusal is set only after the list has loaded, so only the refresh receives it.
        answer("hunds2nd", "getIpoListInfo", "{\"result\":\"0\",\"errMsg\":\"busy\"}");
        PullToRefreshListView list = main.findViewById(R.id.lv_eipo_new_stock_list);
        // A finger on the first offering drags down 200 px and lets go.
        int[] at = new int[2];
        // The touch starts 10 px inside the row's top-left corner in window coordinates.
        row.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Each event comes 16 ms after the one before and 100 px lower: down at 0, move at
            // +100, up at +200.
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, actions[i], at[0] + 10, at[1] + 10 + 100 * i, 0));
        }
        // The pull has started a refresh, and the await shows that the refused reply still ends
        // it.
        assertTrue(list.isRefreshing());
        await(() -> !list.isRefreshing());
    }

    @Test
    public void statementOpensTheFormOnceTicked() {
        Activity book = afterDisclaimer("hunds2nd", "E02100");
        assertEquals(HUNDS2ND_EipoConfirmBookActivity.class, book.getClass());
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        // Without the tick, confirming starts no activity at all.
        assertEquals(null, shadowOf(book).getNextStartedActivity());
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertEquals(HUNDS2ND_EipoApplyStockFillActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formWorksOutTheLoanWithTheRateForItsAmount() {
        Activity form = formWithLoan();
        View screen = form.getWindow().getDecorView();
        // 4772.7 is 90 per cent of 5303.00, the loan asked for; the prefix match accepts both
        // 4772.7 and 4772.70.
        assertTrue(server.requests().toString().contains("\"financingAmount\":\"4772.7"));
        // 530.30 is the 10 per cent of 5303.00 paid in cash.
        assertEquals("530.30", text(screen, R.id.eipo_fill_tv_num_of_need_cash));
        assertEquals("50.00", text(screen, R.id.eipo_fill_tv_apply_charge));
        assertEquals("2.75", text(screen, R.id.eipo_fill_tv_interest));
        // 5355.75 = 5303.00 + 50.00 + 2.75.
        assertEquals("5355.75", text(screen, R.id.eipo_fill_tv_apply_all_cash));
    }

    @Test
    public void confirmationPlacesTheLoanWithItsShares() {
        Activity form = formWithLoan();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals(HUNDS2ND_EipoConfirmActivity.class, confirm.getClass());

        assertEquals("申购成功", place(confirm));
        // The loan goes out through sendLoanSubscribeRequest rather than sendSubscribeRequest.
        String body = posted("hunds2nd", "sendLoanSubscribeRequest");
        // marginRate 0.9 is the cashRatio and cashRate 0.1 is what remains to 1; the prefix
        // matches allow trailing digits.
        assertTrue(body, body.contains("\"stockCode\":\"2100\"") && body.contains("\"marketCode\":\"K\"") && body.contains("\"optType\":\"1\"")
                && body.contains("\"marginRate\":\"0.9") && body.contains("\"cashRate\":\"0.1"));
        assertEquals(HUNDS2ND_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void recordDetailShowsTheLoan() {
        Activity detail = recordDetails("hunds2nd");
        assertEquals(HUNDS2ND_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        // Record status 2 is shown as Accepted.
        assertEquals("Accepted", text(screen, R.id.tv_eipo_mysub_apply_status));
        // The record's cashRatio 0.9 is shown as 90.00%.
        assertEquals("90.00%", text(screen, R.id.tv_eipo_mysub_margin_rate));
        // The charge shown is the record's handling_fee of 100.
        assertEquals("100.00", text(screen, R.id.tv_eipo_mysub_charge));
    }

    @Test
    public void formAsksTheRateForTheAmountOfTheFirstQuantity() {
        Activity form = applyForm("hunds2nd");
        View screen = form.getWindow().getDecorView();
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500") && !text(screen, R.id.eipo_fill_tv_apply_all_cash).isEmpty());
        String body = posted("hunds2nd", "getFinancingRate");
        // Before any loan is chosen, the rate is asked for the whole 5303.00 of 500 shares.
        assertTrue(body, body.contains("\"financingAmount\":\"5303.00\""));
    }

    @Test
    public void confirmationWithoutAnAnswerSaysItFailed() {
        Activity confirm = confirmation("hunds2nd", "500");
        // The empty reply is set after the confirmation has opened, so only the placement receives
        // it.
        answer("hunds2nd", "sendSubscribeRequest", "");

        assertEquals("申购失败", place(confirm));
        assertEquals(HUNDS2ND_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL, shadowOf(confirm).getResultCode());
    }
}
