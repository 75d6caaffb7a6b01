/*
 * Runs three shared AYERS-counter flows against the CCI broker's own activity classes: the loan
 * form, the placing confirmation and the main list of offerings and records. Each flow is keyed by
 * "cci".
 */
package com.ixnelia.eipo.versionB.cci;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.cci.ui.CCI_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.cci.ui.CCI_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.cci.ui.CCI_EipoMainActivity;

import org.junit.Test;

/** The CCI broker's own screens, on the AYERS counter. */
public class CciJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        assertEquals("90", formWorksOutTheLoan("cci", CCI_EipoApplyStockFillActivity.class, 1, "4772.70", "3.20", "150.00"));
    }

    @Test
    public void confirmationPlacesTheSubscription() {
        // The success code is read from the CCI confirmation class itself, so the check follows
        // whatever value that class defines.
        confirmationPlacesTheSubscription("cci", CCI_EipoConfirmActivity.class, CCI_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecords() {
        mainListShowsOfferingsAndRecords("cci", CCI_EipoMainActivity.class);
    }
}
