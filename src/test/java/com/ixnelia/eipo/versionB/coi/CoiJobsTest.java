package com.ixnelia.eipo.versionB.coi;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.versionB.coi.ui.COI_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.coi.ui.COI_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.coi.ui.COI_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.hunds.HundsBrokerFlow;

import org.junit.Test;

/** The COI broker's own screens, on the HUNDS counter. */
public class CoiJobsTest extends HundsBrokerFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        assertEquals("90.0%", formWorksOutTheLoan("coi", COI_EipoApplyStockFillActivity.class, "530.30", "2.29"));
    }

    @Test
    public void confirmationPlacesTheSubscription() {
        confirmationPlacesTheSubscription("coi", COI_EipoConfirmActivity.class, COI_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        recordDetail("coi", COI_EipoMySubscribeDetailActivity.class);
    }
}
