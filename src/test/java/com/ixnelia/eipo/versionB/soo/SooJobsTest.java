/*
 * Runs AyersFlow's form and record detail checks for SOO, with SOO's own activities.
 */
package com.ixnelia.eipo.versionB.soo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.soo.ui.SOO_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.soo.ui.SOO_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;

import org.junit.Test;

/** The SOO broker's own screens, on the AYERS counter. */
public class SooJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // Uses the same pick and figures as the other AYERS brokers, and expects 90 back.
        assertEquals("90", formWorksOutTheLoan("soo", SOO_EipoApplyStockFillActivity.class, 1, "4,772.70", "3.20", "150.00"));
    }

    @Test
    public void recordDetailShowsTheCostAndNoAllotmentYet() {
        View screen = recordDetail("soo", SOO_EipoMySubscribeDetailActivity.class);
        // The cost is 404.00, which is 100.00 below SOC's. The winning number shows -- while
        // nothing is allotted.
        assertEquals("404.00", text(screen, R.id.tv_eipo_mysub_cost_cash));
        assertEquals("--", text(screen, R.id.tv_eipo_mysub_winning_number));
    }
}
