/*
 * Runs the FUT fill form and record detail through the AyersFlow checks, with FUT's classes and
 * expected figures.
 */
package com.ixnelia.eipo.versionB.fut;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.fut.ui.FUT_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.fut.ui.FUT_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The FUT broker's own screens, on the AYERS counter. */
public class FutJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // FUT's flow returns "90" with 4772.70 and 3.20, where FMN returns "50" with 2651.50 and
        // 1.78. 4772.70 over 2651.50 is 1.8, the same as 90 over 50.
        assertEquals("90", formWorksOutTheLoan("fut", FUT_EipoApplyStockFillActivity.class, 1, "4772.70", "3.20", "150.00"));
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        // Here the cash cost field is read as 404.00; CTS reads the same field as 554.00.
        assertEquals("404.00", text(recordDetail("fut", FUT_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_cost_cash));
    }
}
