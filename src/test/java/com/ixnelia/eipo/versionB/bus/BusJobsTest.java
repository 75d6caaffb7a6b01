package com.ixnelia.eipo.versionB.bus;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.bus.ui.BUS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.bus.ui.BUS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.bus.ui.BUS_EipoMainActivity;
import com.ixnelia.eipo.versionB.bus.ui.BUS_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The BUS broker's own screens, on the AYERS counter. */
public class BusJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        assertEquals("90", formWorksOutTheLoan("bus", BUS_EipoApplyStockFillActivity.class, 1, "4,772.70", "3.20", "150.00"));
    }

    @Test
    public void confirmationPlacesTheSubscription() {
        confirmationPlacesTheSubscription("bus", BUS_EipoConfirmActivity.class, BUS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecords() {
        mainListShowsOfferingsAndRecords("bus", BUS_EipoMainActivity.class);
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        assertEquals("554.00", text(recordDetail("bus", BUS_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_cost_cash));
    }
}
