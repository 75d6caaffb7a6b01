/*
 * Drives the ECG fill form, confirmation, confirm book, main list and record detail against the
 * answers AfeFlow registers, and reads each figure straight off the views. Most form tests start
 * from formWithHalfBorrowed, which waits for the account cash and the fee, chooses the second loan
 * type and enters a 50 rate until the interest shows. Server-fed figures arrive asynchronously, so
 * each one is read behind await rather than at once. A placed subscription is checked twice: once
 * through the dialog text and once through the JSON body posted to addNewIpo.
 */
package com.ixnelia.eipo.versionB.ecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.AfeFlow;
import com.ixnelia.eipo.versionB.ecg.ui.ECG_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.ecg.ui.ECG_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.ecg.ui.ECG_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.ecg.ui.ECG_EipoMainActivity;
import com.ixnelia.eipo.versionB.ecg.ui.ECG_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The ECG broker's own screens, on the AFE counter: loans by ratio are charged by the server's rate table. */
public class EcgJobsTest extends AfeFlow {

    /** The form with half of the amount borrowed, once the server's fee, rates and the account's cash are in. */
    private Activity formWithHalfBorrowed() {
        Activity form = form("ecg");
        View screen = form.getWindow().getDecorView();
        // the cash to pay adds the server's fee, which the form shows once it has come
        await(() -> text(screen, R.id.eipo_tv_fill_account_money).equals("250,000.00")
                && text(screen, R.id.eipo_fill_tv_apply_charge).equals("100.00"));
        // pick(1) takes the second entry of the loan-type list the click opens. The body placed
        // later carries FT "R", so this is the loan given as a ratio.
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(1);
        EditText rate = form.findViewById(R.id.eipo_fill_margin_rate);
        // The rate is retyped on every poll rather than once, so an edit made before the server's
        // rates were in gets another chance to take effect. The loop ends when the interest reads
        // 1.78.
        await(() -> {
            rate.setText("");
            rate.setText("50");
            return text(screen, R.id.eipo_fill_tv_interest).equals("1.78");
        });
        return form;
    }

    @Test
    public void formWorksOutTheInterestFromTheRateTableAndTheCashToPay() {
        Activity form = formWithHalfBorrowed();
        assertEquals(ECG_EipoApplyStockFillActivity.class, form.getClass());
        // 2,751.50 is the user's 2,651.50 plus the 100.00 fee. The 1.78 interest is not added into
        // it.
        assertEquals("2,751.50", text(form.getWindow().getDecorView(), R.id.eipo_fill_tv_num_of_need_cash));

        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();

        // The extras carry the same figures as the screen but without thousands separators.
        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals(ECG_EipoConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("2651.50", confirm.getStringExtra("MARGIN_CASH"));
        assertEquals("2751.50", confirm.getStringExtra("ALL_CASH"));
    }

    @Test
    public void confirmationPlacesTheSubscriptionWithItsMarket() {
        Activity form = formWithHalfBorrowed();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);

        confirm.findViewById(R.id.eipo_confirm_tv_yes).performClick();

        assertEquals("申购成功", confirmDialog());
        String body = posted("ecg", "addNewIpo");
        // A loan given as a ratio is sent with FT "R" and the entered 50 as RA, a double. MK
        // carries the market and SC the stock code.
        assertTrue(body, body.contains("\"MK\":\"HKEX\"") && body.contains("\"SC\":\"02100\"") && body.contains("\"AT\":\"T\"")
                && body.contains("\"FT\":\"R\"") && body.contains("\"RA\":50.0"));
        assertEquals(ECG_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void aLoanGivenAsAnAmountSendsTheAmountTheUserEntered() {
        Activity form = form("ecg");
        View screen = form.getWindow().getDecorView();
        await(() -> text(screen, R.id.eipo_tv_fill_account_money).equals("250,000.00")
                && text(screen, R.id.eipo_fill_tv_apply_charge).equals("100.00"));
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // The third loan type takes an amount instead of a rate.
        pick(2);
        ((EditText) form.findViewById(R.id.eipo_fill_margin_cash)).setText("3000");
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals("3,000.00", text(confirm.getWindow().getDecorView(), R.id.tv_eipo_confirm_margin_cash));

        confirm.findViewById(R.id.eipo_confirm_tv_yes).performClick();

        assertEquals("申购成功", confirmDialog());
        String body = posted("ecg", "addNewIpo");
        // The same RA field now carries the amount, 3000.0, and FT switches to "A". FT is what
        // tells the two kinds of loan apart in the body.
        assertTrue(body, body.contains("\"FT\":\"A\"") && body.contains("\"RA\":3000.0"));
    }

    @Test
    public void formOpensToChangeAnApplicationAndHandsOnItsOrder() {
        Activity edit = editForm("ecg");
        View screen = edit.getWindow().getDecorView();
        // The quantity is checked only after the fee has arrived, which marks the edit form as
        // filled.
        await(() -> text(screen, R.id.eipo_fill_tv_apply_charge).equals("100.00"));
        assertEquals("500", text(screen, R.id.eipo_fill_et_number));

        tap(edit.findViewById(R.id.eipo_fill_btn_ensure));

        // Changing an application hands IS_MODIFY and the existing order id, A-9001, on to the
        // confirmation.
        Intent confirm = shadowOf(edit).getNextStartedActivity();
        assertTrue(confirm.getBooleanExtra("IS_MODIFY", false));
        assertEquals("A-9001", confirm.getStringExtra("ORDER_ID"));
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecords() {
        Activity main = mainList("ecg");
        assertEquals(ECG_EipoMainActivity.class, main.getClass());

        // awaitRows waits for the given number of rows: two offerings, then one record of the
        // user's.
        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        assertEquals("Bright Co", text(row(offers, 0), R.id.eipo_tv_stock_name));
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        assertEquals("03300.HK", text(row(mine, 0), R.id.eipo_tv_mystock_code));
    }

    @Test
    public void confirmBookComesBeforeTheFormOfAnOffering() {
        Activity main = mainList("ecg");
        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        View offer = shownRow(offers, 0);
        assertEquals("认购", text(offer, R.id.eipo_tv_subscribe_stock));
        // The tap goes to the row's subscribe text view, whose label is checked just above.
        tap(offer.findViewById(R.id.eipo_tv_subscribe_stock));
        Activity book = next(main);
        assertEquals(ECG_EipoConfirmBookActivity.class, book.getClass());
        assertEquals("I have read the prospectus of ECG and apply on its terms.",
                text(book.getWindow().getDecorView(), R.id.eipo_confirm_list_tv_contract));

        // Confirming the book starts the fill form and finishes the book, so the book is no longer
        // on the back stack behind the form.
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();

        assertEquals(ECG_EipoApplyStockFillActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        assertTrue(book.isFinishing());
    }

    @Test
    public void recordDetailShowsTheLoanAndTheCashPaidIn() {
        Activity detail = detail("ecg");
        assertEquals(ECG_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();

        // The detail fills in after the server answers, so the rate is awaited first. The loan and
        // total cash are read only once it shows.
        await(() -> text(screen, R.id.tv_eipo_mysub_margin_rate).equals("50.00%"));
        assertEquals("2,020.00", text(screen, R.id.tv_eipo_mysub_margin_cash));
        assertEquals("4,138.64", text(screen, R.id.tv_eipo_mysub_all_cash));
    }
}
