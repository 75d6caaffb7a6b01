package com.ixnelia.eipo.versionB.cis;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.cis.ui.CIS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.cis.ui.CIS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.cis.ui.CIS_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.iasia.IasiaBrokerFlow;

import org.junit.Test;

/** The CIS broker's own screens, on the IASIA counter. */
public class CisJobsTest extends IasiaBrokerFlow {

    @Test
    public void formWorksOutTheLoanAtTheTypedRate() {
        assertEquals("4772.70", formHandsOnTheLoan("cis", CIS_EipoApplyStockFillActivity.class));
    }

    @Test
    public void confirmationPlacesTheLoan() {
        confirmationPlacesTheLoan("cis", CIS_EipoApplyStockFillActivity.class, CIS_EipoConfirmActivity.class,
                CIS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        assertEquals("Accepted", text(recordDetail("cis", CIS_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_status));
    }
}
