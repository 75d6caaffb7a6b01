/*
 * Runs the AMC broker's form, confirmation and record detail through AyersFlow helpers, using
 * AMC's own screen classes.
 */
package com.ixnelia.eipo.versionB.amc;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.amc.ui.AMC_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.amc.ui.AMC_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.amc.ui.AMC_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;

import org.junit.Test;

/** The AMC broker's own screens, on the AYERS counter. */
public class AmcJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // Loan option 1 yields 90% of 5303, shown as 4,772.70 with grouping. Interest is 3.20 for
        // 7 days at 3.5%, and the fee is 150.00, the charge of 100 plus the loan charge of 50.
        assertEquals("90", formWorksOutTheLoan("amc", AMC_EipoApplyStockFillActivity.class, 1, "4,772.70", "3.20", "150.00"));
    }

    @Test
    public void confirmationPlacesTheSubscription() {
        confirmationPlacesTheSubscription("amc", AMC_EipoConfirmActivity.class, AMC_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        assertEquals("554.00", text(recordDetail("amc", AMC_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_cost_cash));
    }
}
