/*
 * Drives the IASIA counter's own screens under Robolectric against the replies IasiaFlow primes,
 * and reuses its loan steps for the form and the confirmation. Here the offerings list opens the
 * form directly. The statement is instead started by hand with an IASIA_NewStockInfo passed to
 * intentMe. Tests check the shown text, the extras handed to the confirmation, the posted
 * addNewIpo body and the result code.
 */
package com.ixnelia.eipo.versionB.iasia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evdevan.comm.trade.BaseTradeAgent;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoMainActivity;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoMySubscribeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The IASIA counter's own screens, which its brokers share where they have none of their own. */
public class IasiaJobsTest extends IasiaFlow {

    @Test
    public void disclaimerShowsTheBrokersTextAndGoesOnToTheOfferings() {
        // The test opens the disclaimer itself, so it answers the server first.
        answerCounter("iasia");
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, "iasia", "");
        IASIA_EipoDisclaimerActivity disclaimer = next(host);

        assertEquals("Disclaimer of IASIA: subscriptions for new shares carry risk; read the prospectus before you apply.",
                text(disclaimer.getWindow().getDecorView(), R.id.eipo_trade_disclaimer));
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        assertEquals(IASIA_EipoMainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecordsAndOpensTheForm() {
        Activity main = offerings("iasia");
        assertEquals(IASIA_EipoMainActivity.class, main.getClass());
        View offer = firstOffering(main);
        // Record codes are shown with an .HK suffix.
        assertEquals("03300.HK", text(record(main), R.id.eipo_tv_mystock_code));

        // On IASIA, subscribing opens the form without passing through the statement.
        tap(offer.findViewById(R.id.eipo_tv_subscribe_stock));
        assertEquals(IASIA_EipoApplyStockFillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statementOpensTheFormOnceTicked() {
        answerCounter("iasia");
        // This path opens the statement without the disclaimer or the list, so the broker key is
        // set by hand.
        EipoConfig.setBrokerKey("iasia");
        IASIA_NewStockInfo offer = new IASIA_NewStockInfo();
        // Only the stock code is filled in on the offering handed to the statement.
        offer.stockCode = "02100";
        Activity host = host();
        IASIA_EipoConfirmBookActivity.intentMe(host, offer);
        Activity book = next(host);
        assertEquals("I have read the prospectus of IASIA and apply on its terms.",
                text(book.getWindow().getDecorView(), R.id.eipo_confirm_list_tv_contract));
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        Intent form = shadowOf(book).getNextStartedActivity();
        assertEquals(IASIA_EipoApplyStockFillActivity.class.getName(), form.getComponent().getClassName());
    }

    @Test
    public void formWorksOutTheLoanAtTheTypedRate() {
        Activity form = formWithLoan("iasia", IASIA_EipoApplyStockFillActivity.class);
        View screen = form.getWindow().getDecorView();
        // 50.00 is the offering's fin_apply_fee.
        assertEquals("50.00", text(screen, R.id.eipo_fill_tv_apply_charge));
        // 5353.00 = 5303.00 + 50.00.
        assertEquals("5353.00", text(screen, R.id.eipo_fill_tv_apply_cash_charge));
        // 4772.70 is 90 per cent of 5303.00, the loan at the typed rate.
        assertEquals("4772.70", text(screen, R.id.max_cash));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Intent confirm = shadowOf(form).getNextStartedActivity();
        // MR marks a loan, and its amount is handed on as MARGIN_CASH.
        assertEquals("MR", confirm.getStringExtra("MARGIN_TYPE"));
        assertEquals("4772.70", confirm.getStringExtra("MARGIN_CASH"));
    }

    @Test
    public void confirmationPlacesTheLoanAsAShareOfTheAmount() {
        Activity confirm = confirmationOfTheLoan("iasia", IASIA_EipoApplyStockFillActivity.class);
        assertEquals(IASIA_EipoConfirmActivity.class, confirm.getClass());

        assertEquals("申购成功", place(confirm));
        String body = posted("iasia", "addNewIpo");
        // IASIA keeps the leading zero of 02100, and financing_proportion is the typed 90 with two
        // decimals.
        assertTrue(body, body.contains("\"stock_code\":\"02100\"") && body.contains("\"subscribe_amount\":\"500\"")
                && body.contains("\"financing_proportion\":\"90.00\"") && body.contains("\"subscribe_type\":\"1\"")
                && body.contains("\"financing_type\":\"P\""));
        assertEquals(IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        Activity detail = recordDetails("iasia");
        assertEquals(IASIA_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("03300", text(screen, R.id.tv_eipo_mysub_stock_code));
        // subscribeStatus 2 is shown as Accepted.
        assertEquals("Accepted", text(screen, R.id.tv_eipo_mysub_status));
    }
}
