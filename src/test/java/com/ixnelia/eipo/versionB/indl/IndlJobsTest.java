/*
 * Runs the INDL broker's own form and confirmation through IasiaFlow's loan steps and replies, so
 * the IASIA figures apply unchanged.
 */
package com.ixnelia.eipo.versionB.indl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.iasia.IasiaFlow;
import com.ixnelia.eipo.versionB.indl.ui.INDL_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.indl.ui.INDL_EipoConfirmActivity;

import org.junit.Test;

/** The INDL broker's own form and confirmation, on the IASIA counter. */
public class IndlJobsTest extends IasiaFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        Activity form = formWithLoan("indl", INDL_EipoApplyStockFillActivity.class);
        // 5353.00 = 5303.00 + the loan fee of 50, as on IASIA.
        assertEquals("5353.00", text(form.getWindow().getDecorView(), R.id.eipo_fill_tv_apply_cash_charge));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        assertEquals("MR", shadowOf(form).getNextStartedActivity().getStringExtra("MARGIN_TYPE"));
    }

    @Test
    public void confirmationPlacesTheLoanWithoutTheCodesLeadingZeros() {
        Activity confirm = confirmationOfTheLoan("indl", INDL_EipoApplyStockFillActivity.class);
        assertEquals(INDL_EipoConfirmActivity.class, confirm.getClass());

        assertEquals("申购成功", place(confirm));
        String body = posted("indl", "addNewIpo");
        // Unlike IASIA, INDL posts 02100 without its leading zero.
        assertTrue(body, body.contains("\"stock_code\":\"2100\"") && body.contains("\"subscribe_amount\":\"500\""));
        assertEquals(INDL_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }
}
