/*
 * Runs the FWB fill form through AyersFlow's loan check with FWB's activity class.
 */
package com.ixnelia.eipo.versionB.fwb;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.fwb.ui.FWB_EipoApplyStockFillActivity;

import org.junit.Test;

/** The FWB broker's own screens, on the AYERS counter. */
public class FwbJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // The same figures and result as FUT: "90" with 4772.70 and 3.20.
        assertEquals("90", formWorksOutTheLoan("fwb", FWB_EipoApplyStockFillActivity.class, 1, "4772.70", "3.20", "150.00"));
    }
}
