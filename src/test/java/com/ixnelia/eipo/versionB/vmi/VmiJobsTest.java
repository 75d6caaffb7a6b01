/*
 * Checks VMI's form, confirmation and record detail on the IASIA counter through the inherited
 * flow steps. The form's quantities come from the ipoGearDetail request, and its amounts are shown
 * with thousands separators.
 */
package com.ixnelia.eipo.versionB.vmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.iasia.IasiaFlow;
import com.ixnelia.eipo.versionB.vmi.ui.VMI_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.vmi.ui.VMI_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.vmi.ui.VMI_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The VMI broker's own screens, on the IASIA counter: its form asks the server for the offering's quantities. */
public class VmiJobsTest extends IasiaFlow {

    @Test
    public void formOffersTheServersQuantitiesAndWorksOutTheLoan() {
        Activity form = formWithLoan("vmi", VMI_EipoApplyStockFillActivity.class);
        // The request log is the assertion's message, so a failure shows what was sent; the gear
        // request must name the offering's stock code.
        assertTrue(server.requests().toString(), posted("vmi", "ipoGearDetail").contains("\"stock_code\":\"02100\""));
        View screen = form.getWindow().getDecorView();
        // The server's quantities set the form's maximum, shown with a comma and two places.
        assertEquals("1,000.00", text(screen, R.id.eipo_fill_tv_apply_max_num));
        // 5,353.00 is 50.00 more than the 5303.00 that the TWOGO answers give for 500 shares.
        assertEquals("5,353.00", text(screen, R.id.eipo_fill_tv_apply_cash_charge));
    }

    @Test
    public void formTakesALoanAmountOverTheFirstQuantitysCapOnceTheLargerIsPicked() {
        // 10,656.00 (10,606.00 and its charge) less the 6000 lent, which is over 500 shares' cap and within 1,000's
        assertEquals("4,656.00", neededCashAfterTheLargerQuantity("vmi"));
    }

    @Test
    public void confirmationPlacesTheLoan() {
        Activity confirm = confirmationOfTheLoan("vmi", VMI_EipoApplyStockFillActivity.class);
        assertEquals(VMI_EipoConfirmActivity.class, confirm.getClass());

        assertEquals("申购成功", place(confirm));
        String body = posted("vmi", "addNewIpo");
        // Only the stock code is checked in the placed body, in VMI's snake-case key.
        assertTrue(body, body.contains("\"stock_code\":\"02100\""));
        assertEquals(VMI_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void recordDetailShowsTheSubscriptionWithCommas() {
        Activity detail = recordDetails("vmi");
        assertEquals(VMI_EipoMySubscribeDetailActivity.class, detail.getClass());
        // The record's quantity is shown as an amount, with a thousands comma and two decimal
        // places.
        assertEquals("2,000.00", text(detail.getWindow().getDecorView(), R.id.tv_eipo_mysub_apply_num));
    }
}
