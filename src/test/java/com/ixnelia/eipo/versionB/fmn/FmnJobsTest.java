/*
 * Runs the FMN fill form and record detail through the AyersFlow checks, with FMN's classes and
 * its expected figures.
 */
package com.ixnelia.eipo.versionB.fmn;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.fmn.ui.FMN_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.fmn.ui.FMN_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The FMN broker's own screens, on the AYERS counter. */
public class FmnJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // FMN expects "2651.50" without a thousands separator, where CTS expects "2,651.50" for
        // the same check.
        assertEquals("50", formWorksOutTheLoan("fmn", FMN_EipoApplyStockFillActivity.class, 1, "2651.50", "1.78", "150.00"));
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        // The loan figure read here, 3636.00, is unformatted. CTS and FUT check the cash cost
        // field instead.
        assertEquals("3636.00", text(recordDetail("fmn", FMN_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_margin_cash));
    }
}
