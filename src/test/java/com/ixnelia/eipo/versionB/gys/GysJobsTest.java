package com.ixnelia.eipo.versionB.gys;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.gys.ui.GYS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.gys.ui.GYS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.gys.ui.GYS_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The GYS broker's own screens, on the AYERS counter. */
public class GysJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        assertEquals("90", formWorksOutTheLoan("gys", GYS_EipoApplyStockFillActivity.class, 1, "4,772.70", "3.20", "150.00"));
    }

    @Test
    public void confirmationPlacesTheSubscription() {
        confirmationPlacesTheSubscription("gys", GYS_EipoConfirmActivity.class, GYS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        assertEquals("554.00", text(recordDetail("gys", GYS_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_cost_cash));
    }
}
