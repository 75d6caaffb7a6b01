/*
 * Runs the shared AYERS steps against the GYS form, confirmation and record-detail activities
 * under the broker key gys. The one test written out in full is a failure case: with an empty
 * addNewIpo reply, tapping yes must show the failure text, enable the button again, and leave the
 * activity open with no result set.
 */
package com.ixnelia.eipo.versionB.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.gys.ui.GYS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.gys.ui.GYS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.gys.ui.GYS_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The GYS broker's own screens, on the AYERS counter. */
public class GysJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // The figures match the HGK case except the last, 150.00 here against 100.00 there; the
        // returned string must be 90.
        assertEquals("90", formWorksOutTheLoan("gys", GYS_EipoApplyStockFillActivity.class, 1, "4,772.70", "3.20", "150.00"));
    }

    @Test
    public void confirmationPlacesTheSubscription() {
        confirmationPlacesTheSubscription("gys", GYS_EipoConfirmActivity.class, GYS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void confirmationWithoutAnAnswerSaysItFailedAndStaysOpen() {
        Activity confirm = confirm("gys");
        // The addNewIpo reply is stubbed empty before the tap, so the placement the tap starts
        // gets no answer it can read.
        answer("gys", "addNewIpo", "");
        View yes = confirm.findViewById(R.id.eipo_confirm_tv_yes);
        tap(yes);

        assertEquals("申购失败", confirmDialog());
        assertTrue(yes.isEnabled());
        assertFalse(confirm.isFinishing());
        // RESULT_CANCELED is what the shadow reports when no result was set, so the caller is not
        // told of a success.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirm).getResultCode());
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        assertEquals("554.00", text(recordDetail("gys", GYS_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_cost_cash));
    }
}
