/*
 * Runs the shared AYERS loan-form flow for the BWG broker's form class under the key "bwg".
 */
package com.ixnelia.eipo.versionB.bwg;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.bwg.ui.BWG_EipoApplyStockFillActivity;

import org.junit.Test;

/** The BWG broker's own screens, on the AYERS counter. */
public class BwgJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // Unlike BUS, the first figure is passed without a grouping comma, "4772.70", yet the
        // expected result is still "90".
        assertEquals("90", formWorksOutTheLoan("bwg", BWG_EipoApplyStockFillActivity.class, 1, "4772.70", "3.20", "150.00"));
    }
}
