/*
 * Runs AyersFlow's form and record detail checks for MRS, with MRS's own activities.
 */
package com.ixnelia.eipo.versionB.mrs;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.mrs.ui.MRS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.mrs.ui.MRS_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;

import org.junit.Test;

/** The MRS broker's own screens, on the AYERS counter. */
public class MrsJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // Uses the same arguments as LFF, SOC and SOO, and expects 90 back.
        assertEquals("90", formWorksOutTheLoan("mrs", MRS_EipoApplyStockFillActivity.class, 1, "4,772.70", "3.20", "150.00"));
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        // On the shared record MRS shows a cost of 554.00, where SOC shows 504.00 and SOO shows
        // 404.00.
        assertEquals("554.00", text(recordDetail("mrs", MRS_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_cost_cash));
    }
}
