/*
 * Drives the HUNDS screens under Robolectric against the replies HundsFlow primes. The path runs
 * from the disclaimer through the offerings list, the prospectus statement, the application form
 * and the confirmation, and on to the record details. Each test reaches its screen through the
 * inherited helpers, then checks the shown text, the next started activity and its extras, the
 * bodies posted to the server and the result code a screen closes with. Two tests first reassign
 * the inherited records or subscribed field so that the server answers with their data.
 */
package com.ixnelia.eipo.versionB.hunds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evdevan.comm.trade.BaseTradeAgent;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoMainActivity;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoMySubscribeDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The HUNDS counter's own screens, which its brokers share where they have none of their own. */
public class HundsJobsTest extends HundsFlow {

    @Test
    public void disclaimerShowsTheBrokersTextAndGoesOnToTheOfferings() {
        // The test starts the disclaimer itself through BaseTradeAgent, so it answers the server
        // first.
        answerCounter("hunds");
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, "hunds", "");
        HUNDS_EipoDisclaimerActivity disclaimer = next(host);

        assertEquals("Disclaimer of HUNDS: subscriptions for new shares carry risk; read the prospectus before you apply.",
                text(disclaimer.getWindow().getDecorView(), R.id.eipo_trade_disclaimer));
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        // Confirming starts the main list and finishes the disclaimer, so the disclaimer does not
        // stay under it.
        assertEquals(HUNDS_EipoMainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(disclaimer.isFinishing());
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecordsAndOpensTheStatement() {
        Activity main = offerings("hunds");
        assertEquals(HUNDS_EipoMainActivity.class, main.getClass());

        View offer = firstOffering(main);
        // Offering codes are shown with an .HK suffix, while the record row is checked by the
        // stock name from records.
        assertEquals("02100.HK", text(offer, R.id.eipo_tv_stock_code));
        assertEquals("Dawn Ltd", text(record(main), R.id.eipo_tv_mystock_name));

        // On HUNDS, subscribing opens the prospectus statement, not the form.
        tap(offer.findViewById(R.id.eipo_tv_subscribe_stock));
        assertEquals(HUNDS_EipoConfirmBookActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statementOpensTheFormOnlyOnceTicked() {
        Activity book = afterDisclaimer("hunds", "E02100");
        assertEquals(HUNDS_EipoConfirmBookActivity.class, book.getClass());
        assertEquals("I have read the prospectus of HUNDS and apply on its terms.",
                text(book.getWindow().getDecorView(), R.id.eipo_confirm_list_tv_contract));

        // With the box not yet ticked, confirming only shows the toast checked below.
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertEquals("请先阅读并同意招股书", ShadowToast.getTextOfLatestToast());
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        Intent form = shadowOf(book).getNextStartedActivity();
        assertEquals(HUNDS_EipoApplyStockFillActivity.class.getName(), form.getComponent().getClassName());
        // The form receives the offering as the serialized STOCK_INFO extra, and its code keeps
        // the leading zero.
        assertEquals("02100", ((com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo) form.getSerializableExtra("STOCK_INFO")).stockCode);
    }

    @Test
    public void formWorksOutTheLoanItsChargeAndInterest() {
        Activity form = applyForm("hunds");
        assertEquals(HUNDS_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        // the total is shown once the financing rate has come (the form works out the interest from it)
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500") && !text(screen, R.id.eipo_fill_tv_apply_all_cash).isEmpty());
        // The 250000 from the server is shown with grouping and two decimals.
        assertEquals("250,000.00", text(screen, R.id.eipo_tv_fill_account_money));
        // Picking option 1 of the margin-type list turns the form to a loan, and the figures below
        // follow from that.
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(1);

        // 530.30 is the 10 per cent of 5303.00 (500 shares) that deposit_rate 0.9 leaves to be
        // paid in cash.
        assertEquals("530.30", text(screen, R.id.eipo_fill_tv_num_of_need_cash));
        // The charge is the offering's applicationfee_sf of 50, not its handlingCharge of 100.
        assertEquals("50.00", text(screen, R.id.eipo_fill_tv_apply_charge));
        assertEquals("2.29", text(screen, R.id.eipo_fill_tv_interest));
        // 5355.29 = 5303.00 + 50.00 + 2.29, the amount plus the charge and the interest.
        assertEquals("5355.29", text(screen, R.id.eipo_fill_tv_apply_all_cash));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        // The confirmation gets deposit_rate 0.9 as the percentage string 90.0%.
        assertEquals("90.0%", shadowOf(form).getNextStartedActivity().getStringExtra("MARGIN_RATE"));
    }

    @Test
    public void confirmationPlacesTheSubscriptionWithoutTheCodesLeadingZeros() {
        Activity confirm = confirmation("hunds", "500");
        assertEquals(HUNDS_EipoConfirmActivity.class, confirm.getClass());

        // place returns the message the confirmation shows after placing; with the default
        // subscribed reply it is the success text.
        assertEquals("申购成功", place(confirm));
        String body = posted("hunds", "sendSubscribeRequest");
        // 02100 is posted as 2100, and isDeposit 0 with optType 0 is what this cash subscription
        // of 500 sends.
        assertTrue(body, body.contains("\"stockCode\":\"2100\"") && body.contains("\"qty\":\"500\"")
                && body.contains("\"isDeposit\":\"0\"") && body.contains("\"optType\":\"0\""));
        assertEquals(HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void recordDetailShowsTheSubscriptionOnMargin() {
        Activity detail = recordDetails("hunds");
        assertEquals(HUNDS_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("03300", text(screen, R.id.tv_eipo_mysub_stock_code));
        assertEquals("融资申购", text(screen, R.id.tv_eipo_mysub_apply_type));
        // 3636.00 is the record's deposit_amount, which is 90 per cent of its 4040.00.
        assertEquals("3636.00", text(screen, R.id.tv_eipo_mysub_needed_pay_cash));
    }

    @Test
    public void confirmationShowsTheServersRefusalAndClosesAsFailed() {
        // answerCounter reads subscribed when it runs, so the refusal is set before confirmation;
        // its errMsg becomes the shown message.
        subscribed = "{\"result\":\"0\",\"errMsg\":\"Offer closed\"}";
        Activity confirm = confirmation("hunds", "500");

        assertEquals("Offer closed", place(confirm));
        assertEquals(HUNDS_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL, shadowOf(confirm).getResultCode());
    }

    @Test
    public void recordsCancelOnlyCashSubscriptionsAndReloadAfterwards() {
        // Two records: 03300 on margin (apply_type 1) and 06600 in cash (apply_type 0).
        records = "[{\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\",\"apply_qty\":\"2000\",\"apply_amount\":\"4040.00\","
                + "\"apply_type\":\"1\",\"deposit_rate\":\"0.9\",\"deposit_amount\":\"3636.00\"},"
                + "{\"stockCode\":\"06600\",\"stockName\":\"Noon Inc\",\"apply_qty\":\"1000\",\"apply_amount\":\"3030.00\","
                + "\"apply_type\":\"0\",\"deposit_rate\":\"0\",\"deposit_amount\":\"0\"}]";
        Activity main = offerings("hunds");
        // Waits until both rows are listed before tapping into them.
        android.widget.ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 2);

        tap(shownRow(mine, 0).findViewById(R.id.eipo_mystock_main_group));
        tap(shownRow(mine, 0).findViewById(R.id.eipo_tv_mystock_area_change));
        // For the margin record, the change action only brings up a dialog saying it cannot be
        // cancelled.
        assertEquals("该申购不可撤销", confirmDialog());
        // Fails if any sendSubscribeRequest has reached the server, and prints every request so
        // far.
        assertTrue(server.requests().toString(), !server.requests().toString().contains("sendSubscribeRequest"));

        tap(shownRow(mine, 1).findViewById(R.id.eipo_mystock_main_group));
        tap(shownRow(mine, 1).findViewById(R.id.eipo_tv_mystock_area_change));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfin));
        // The request count is taken before the success dialog, so the reload check below looks
        // only at requests from this point on.
        int asked = server.requests().size();
        assertEquals("撤销成功", confirmDialog());
        String body = posted("hunds", "sendSubscribeRequest");
        // The cancel posts 06600 as 6600 with optType 2.
        assertTrue(body, body.contains("\"stockCode\":\"6600\"") && body.contains("\"optType\":\"2\""));
        // A successful cancel makes the screen ask for the records again.
        await(() -> server.requests().subList(asked, server.requests().size()).toString().contains("getMyIpoListInfo"));
    }
}
