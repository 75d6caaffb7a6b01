/*
 * Drives the AFE counter's screens as the afe broker: disclaimer, offerings list, apply form, edit
 * form, confirmation, terms page and record detail, against the answers AfeFlow sets up. The form
 * tests check the loan-ratio limit, the fee-inclusive cash handed to the confirmation and the
 * fields posted to addNewIpo. The last test empties the fee answer midway to show that the form
 * keeps the last fee it had.
 */
package com.ixnelia.eipo.versionB.afe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoMainActivity;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.afe.utils.AFE_EipoConfirmBookActivityFactory;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The AFE counter's own screens, as the afe broker uses them. */
public class AfeJobsTest extends AfeFlow {

    @Test
    public void disclaimerShowsTheBrokersTextAndGoesOnToTheOfferings() {
        // Picking afe with no stock leads through the AFE disclaimer to the AFE offerings list.
        disclaimerLeadsToTheOfferings(pickBroker("afe", ""), "AFE", AFE_EipoDisclaimerActivity.class, AFE_EipoMainActivity.class);
    }

    @Test
    public void mainListShowsTheOfferingsWithTheirTermsAndTheRecords() {
        Activity main = mainList("afe");
        assertEquals(AFE_EipoMainActivity.class, main.getClass());

        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        assertEquals("Bright Co", text(row(offers, 0), R.id.eipo_tv_stock_name));
        // orderPrice 10.50 is shown with three decimals, and the next check expects the margin
        // label for this offering.
        assertEquals("10.500", text(row(offers, 0), R.id.eipo_tv_stock_price));
        assertEquals("融资", text(row(offers, 0), R.id.eipo_tv_apply_type));
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        // The record's status "2" shows as Accepted.
        assertEquals("Accepted", text(row(mine, 0), R.id.eipo_tv_mystock_status));
    }

    @Test
    public void formKeepsTheLoanWithinTheOfferingsLimitAndHandsItOn() {
        Activity form = form("afe");
        assertEquals(AFE_EipoApplyStockFillActivity.class, form.getClass());
        // Option 1 is margin as a share of the amount, which brings up the rate field.
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(1);
        EditText rate = form.findViewById(R.id.eipo_fill_margin_rate);

        // 95% is above the offering's rateMax of 0.9, so the form only toasts and starts nothing.
        rate.setText("95");
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        assertEquals("融资比例超过上限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        rate.setText("50");
        // Waiting for the 100.00 fee makes sure the fee answer is in before ensuring. The 5403
        // handed on is needCash 5303 plus the fee of 100.
        await(() -> text(form.getWindow().getDecorView(), R.id.eipo_fill_tv_apply_charge).equals("100.00"));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals(AFE_EipoConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The intent carries MR for this margin type, while the posted order in the ratio test
        // uses R.
        assertEquals("MR", confirm.getStringExtra("MARGIN_TYPE"));
        assertEquals("50", confirm.getStringExtra("MARGIN_RATE"));
        assertEquals("5403", confirm.getStringExtra("ALL_CASH"));
    }

    @Test
    public void formOpensToEditASubscriptionWithTheOfferingsMarginTypes() {
        Activity edit = editForm("afe");
        View screen = edit.getWindow().getDecorView();
        assertEquals("修改申购", text(screen, R.id.tv_title));
        // An edit opens on Cash with one lot of 500 shares, the offering's lotSize.
        assertEquals("Cash", text(screen, R.id.eipo_fill_et_margin_type));
        assertEquals("500", text(screen, R.id.eipo_fill_et_number));

        tap(edit.findViewById(R.id.eipo_fill_et_margin_type));
        // pick returns the option texts in order, and index 1 is the share-of-amount margin.
        assertEquals(Arrays.asList("Cash", "Margin, as a share of the amount", "Margin, as an amount"), pick(1));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.eipo_margin_rate).getVisibility());
    }

    @Test
    public void confirmationPlacesAMarginSubscriptionByRatio() {
        Activity form = form("afe");
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(1);
        ((EditText) form.findViewById(R.id.eipo_fill_margin_rate)).setText("50");
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals(AFE_EipoConfirmActivity.class, confirm.getClass());
        assertEquals("50.00%", text(confirm.getWindow().getDecorView(), R.id.tv_eipo_confirm_margin_rate));

        confirm.findViewById(R.id.eipo_confirm_tv_yes).performClick();

        assertEquals("申购成功", confirmDialog());
        String body = posted("afe", "addNewIpo");
        // The order is sent as apply type T, margin type R, a financing amount of 50.0 (the typed
        // rate) and 500 shares. The body doubles as the failure message.
        assertTrue(body, body.contains("\"APPLY_TYPE\":\"T\"") && body.contains("\"MARGIN_TYPE\":\"R\"")
                && body.contains("\"FIN_AMOUNT\":50.0") && body.contains("\"QTY\":500"));
        assertEquals(AFE_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void confirmBookWantsTheTermsTickedBeforeTheForm() {
        Activity main = mainList("afe");
        AFE_NewStockInfo offer = new AFE_NewStockInfo();
        offer.stockCode = "02100";
        // The factory opens the terms page from the list for an offering that carries only its
        // stock code.
        AFE_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(main, offer, "afe");
        Activity book = next(main);
        assertEquals(AFE_EipoConfirmBookActivity.class, book.getClass());
        assertEquals("I have read the prospectus of AFE and apply on its terms.",
                text(book.getWindow().getDecorView(), R.id.eipo_confirm_list_tv_contract));

        // Confirming before the box is ticked only toasts; the form opens only after the tick.
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertEquals("请先阅读并同意招股书", ShadowToast.getTextOfLatestToast());
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();

        Intent form = shadowOf(book).getNextStartedActivity();
        assertEquals(AFE_EipoApplyStockFillActivity.class.getName(), form.getComponent().getClassName());
        // The offering reaches the form as the STOCK_INFO extra.
        assertEquals("02100", ((AFE_NewStockInfo) form.getSerializableExtra("STOCK_INFO")).stockCode);
    }

    @Test
    public void recordDetailAsksTheServerForTheLoanOfTheSubscription() {
        Activity detail = detail("afe");
        assertEquals(AFE_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("Accepted", text(screen, R.id.tv_eipo_mysub_status));
        // 4,140.00 is the record's totalPayment, shown with thousands grouping.
        assertEquals("4,140.00", text(screen, R.id.tv_eipo_mysub_all_cash));

        // The margin rate arrives from a later detail request, so the test waits for it;
        // applyAmount 0.5 becomes 50.00%.
        await(() -> text(screen, R.id.tv_eipo_mysub_margin_rate).equals("50.00%"));
        assertEquals("1.356", text(screen, R.id.tv_eipo_mysub_interest));
        assertTrue(posted("afe", "getMyIpoStockDetailInfo").contains("\"ORDER_ID\":\"A-9001\""));
    }

    @Test
    public void formStillHandsOnTheLastFeeWhenAFeeQueryGetsNoAnswer() {
        Activity form = form("afe");
        await(() -> text(form.getWindow().getDecorView(), R.id.eipo_fill_tv_apply_charge).equals("100.00"));
        // From here on, the fee query returns an empty body.
        answer("afe", "getIpoFee", "");
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // Switching to Cash sends a second fee query.
        pick(0);
        // Two fee POSTs in the server's log mean the empty answer has been requested.
        await(() -> server.requests().stream().filter(r -> r.startsWith("POST /eipo/afe/getIpoFee")).count() == 2);
        await(() -> {
            try {
                Thread.sleep(200); // the unanswered query comes back meanwhile
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return true;
        });

        // ALL_CASH is still 5403, built from the fee of 100 in the first answer.
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals(AFE_EipoConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("5403", confirm.getStringExtra("ALL_CASH"));
    }
}
