/*
 * Checks the HMN form, confirmation and record-detail activities through the shared AYERS steps
 * under the broker key hmn, and adds a test that a double placement on the confirmation still ends
 * in the success text.
 */
package com.ixnelia.eipo.versionB.hmn;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.hmn.ui.HMN_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.hmn.ui.HMN_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hmn.ui.HMN_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;

import org.junit.Test;

/** The HMN broker's own screens, on the AYERS counter. */
public class HmnJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // Unlike the GYS case, the second figure has no thousands separator here: 4772.70.
        assertEquals("90", formWorksOutTheLoan("hmn", HMN_EipoApplyStockFillActivity.class, 1, "4772.70", "3.20", "150.00"));
    }

    @Test
    public void confirmationPlacesTheSubscription() {
        confirmationPlacesTheSubscription("hmn", HMN_EipoConfirmActivity.class, HMN_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void secondTapOnConfirmWhileTheFirstRunsSendsNothing() {
        assertEquals("申购成功", placeTwice(confirm("hmn"), "hmn", "addNewIpo"));
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        assertEquals("554.00", text(recordDetail("hmn", HMN_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_cost_cash));
    }
}
