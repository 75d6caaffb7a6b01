/*
 * Checks the HGK form, confirmation and record-detail activities through the shared AYERS steps
 * under the broker key hgk, and expects the detail screen to group thousands.
 */
package com.ixnelia.eipo.versionB.hgk;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.hgk.ui.HGK_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.hgk.ui.HGK_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hgk.ui.HGK_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;

import org.junit.Test;

/** The HGK broker's own screens, on the AYERS counter. */
public class HgkJobsTest extends AyersFlow {

    @Test
    public void formWorksOutTheLoanWithoutTheLoanCharge() {
        // Only the last figure differs from the GYS case, 100.00 here against 150.00 there.
        assertEquals("90", formWorksOutTheLoan("hgk", HGK_EipoApplyStockFillActivity.class, 1, "4,772.70", "3.20", "100.00"));
    }

    @Test
    public void confirmationPlacesTheSubscription() {
        confirmationPlacesTheSubscription("hgk", HGK_EipoConfirmActivity.class, HGK_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void recordDetailShowsTheSubscriptionWithCommas() {
        View screen = recordDetail("hgk", HGK_EipoMySubscribeDetailActivity.class);
        // The applied quantity must carry a thousands separator, 2,000, while the cash keeps two
        // decimals.
        assertEquals("2,000", text(screen, R.id.tv_eipo_mysub_apply_num));
        assertEquals("554.00", text(screen, R.id.tv_eipo_mysub_cost_cash));
    }
}
