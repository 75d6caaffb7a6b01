/*
 * Runs the CTS fill form and record detail through the checks inherited from AyersFlow. It passes
 * in CTS's own activity classes and expected figures, so only the broker's values live here.
 */
package com.ixnelia.eipo.versionB.cts;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.cts.ui.CTS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.cts.ui.CTS_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The CTS broker's own screens, on the AYERS counter. */
public class CtsJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // The flow's result is compared with "50". CTS expects the loan figure with a thousands
        // separator, "2,651.50", where FMN expects "2651.50" for the same check.
        assertEquals("50", formWorksOutTheLoan("cts", CTS_EipoApplyStockFillActivity.class, 1, "2,651.50", "1.78", "150.00"));
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        assertEquals("554.00", text(recordDetail("cts", CTS_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_cost_cash));
    }
}
