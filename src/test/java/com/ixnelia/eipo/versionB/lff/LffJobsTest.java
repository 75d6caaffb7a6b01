/*
 * Runs two shared AyersFlow checks for the LFF broker, with LFF's own main and form activities.
 */
package com.ixnelia.eipo.versionB.lff;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.versionB.lff.ui.LFF_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.lff.ui.LFF_EipoMainActivity;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;

import org.junit.Test;

/** The LFF broker's own screens, on the AYERS counter. */
public class LffJobsTest extends AyersFlow {

    @Test
    public void mainListShowsTheOfferingsAndTheRecords() {
        mainListShowsOfferingsAndRecords("lff", LFF_EipoMainActivity.class);
    }

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // Picks index 1 and expects a loan written with a thousands comma, 4,772.70, then 3.20 and
        // 150.00. The 90 the helper returns is checked here.
        assertEquals("90", formWorksOutTheLoan("lff", LFF_EipoApplyStockFillActivity.class, 1, "4,772.70", "3.20", "150.00"));
    }
}
