package com.ixnelia.eipo.versionB.soc;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.soc.ui.SOC_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.soc.ui.SOC_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;

import org.junit.Test;

/** The SOC broker's own screens, on the AYERS counter. */
public class SocJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        assertEquals("90", formWorksOutTheLoan("soc", SOC_EipoApplyStockFillActivity.class, 1, "4,772.70", "3.20", "150.00"));
    }

    @Test
    public void recordDetailShowsTheChargeAndTheCostWithoutTheFee() {
        // Reads the record detail screen through AyersFlow's recordDetail with SOC's own activity.
        View screen = recordDetail("soc", SOC_EipoMySubscribeDetailActivity.class);
        // The charge of 100.00 is shown on its own, and the cost of 504.00 is 50.00 below MRS's
        // 554.00 on the same record.
        assertEquals("100.00", text(screen, R.id.tv_eipo_mysub_charge));
        assertEquals("504.00", text(screen, R.id.tv_eipo_mysub_cost_cash));
    }
}
