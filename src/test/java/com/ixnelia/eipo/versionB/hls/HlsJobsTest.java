/*
 * Checks the HLS screens on the IASIA counter, where the form leads to a statement screen and only
 * a ticked statement opens the confirmation. The tests walk that chain from the form to the
 * placement and check the JSON posted for addNewIpo and updateIpo. They also check the
 * comma-grouped figures on the record detail and two failure paths: leaving the confirmation
 * before the reply must give no message, and an empty updateIpo reply must show the cancel-failure
 * text.
 */
package com.ixnelia.eipo.versionB.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.hls.ui.HLS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.hls.ui.HLS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hls.ui.HLS_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.hls.ui.HLS_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.iasia.IasiaFlow;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The HLS broker's own screens, on the IASIA counter: its statement stands between the form and the confirmation. */
public class HlsJobsTest extends IasiaFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheStatement() {
        Activity form = formWithLoan("hls", HLS_EipoApplyStockFillActivity.class);
        // The cash-and-charge total is expected grouped, 5,353.00, unlike the HSG form's 5353.00.
        assertEquals("5,353.00", text(form.getWindow().getDecorView(), R.id.eipo_fill_tv_apply_cash_charge));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        // Ensure opens the statement, not the confirmation.
        assertEquals(HLS_EipoConfirmBookActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statementShowsHlsTermsAndOpensTheConfirmationOnceTicked() {
        Activity book = confirmationOfTheLoan("hls", HLS_EipoApplyStockFillActivity.class);
        assertEquals(HLS_EipoConfirmBookActivity.class, book.getClass());
        assertEquals("I have read the prospectus of HLS and apply on its terms.",
                text(book.getWindow().getDecorView(), R.id.eipo_confirm_list_tv_contract));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        // Confirming before the box is ticked must start nothing.
        assertEquals(null, shadowOf(book).getNextStartedActivity());
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertEquals(HLS_EipoConfirmActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmationPlacesTheLoan() {
        Activity book = confirmationOfTheLoan("hls", HLS_EipoApplyStockFillActivity.class);
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        Activity confirm = next(book);
        assertEquals(HLS_EipoConfirmActivity.class, confirm.getClass());

        // After placing, the addNewIpo body must carry stock 02100 and an amount of 500, and the
        // activity's result must be the success code.
        assertEquals("申购成功", placeTwice(confirm, "hls", "addNewIpo"));
        String body = posted("hls", "addNewIpo");
        assertTrue(body, body.contains("\"stock_code\":\"02100\"") && body.contains("\"subscribe_amount\":\"500\""));
        assertEquals(HLS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void confirmationLeftBeforeTheAnswerShowsNoMessage() {
        Activity book = confirmationOfTheLoan("hls", HLS_EipoApplyStockFillActivity.class);
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        Activity confirm = next(book);
        assertEquals(HLS_EipoConfirmActivity.class, confirm.getClass());
        // A null message means that leaving the screen before the reply arrives brings up no
        // dialog.
        assertNull(messageAfterLeaving(confirm, "hls", "addNewIpo"));
    }

    @Test
    public void recordDetailShowsTheSubscriptionWithCommas() {
        Activity detail = recordDetails("hls");
        assertEquals(HLS_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        // Both the allotted quantity and the cash needed are expected with thousands separators
        // and two decimals.
        assertEquals("2,000.00", text(screen, R.id.tv_eipo_mysub_allot_num));
        assertEquals("4,090.00", text(screen, R.id.tv_eipo_mysub_need_cash));
    }

    @Test
    public void recordCancelWithoutAnAnswerSaysItFailed() {
        Activity main = offerings("hls");
        // The updateIpo reply is stubbed empty first, so the cancel that the dialog confirms gets
        // no readable answer.
        answer("hls", "updateIpo", "");
        tap(record(main).findViewById(R.id.eipo_tv_mystock_area_change));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfin));
        assertEquals("撤销失败", confirmDialog());
        // The cancel request is still posted, with operation type D.
        assertTrue(posted("hls", "updateIpo").contains("\"operation_type\":\"D\""));
    }
}
