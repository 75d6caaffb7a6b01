/*
 * Checks the GCS disclaimer, fill form, statement and record detail on top of HundsBrokerFlow,
 * which supplies the server answers and the shared flows. The fill form test is the one written
 * out here. It waits for the quantity and the total, switches the loan on, then changes the
 * quantity and checks that the deposit follows.
 */
package com.ixnelia.eipo.versionB.gcs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.gcs.ui.GCS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.gcs.ui.GCS_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.gcs.ui.GCS_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.gcs.ui.GCS_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.hunds.HundsBrokerFlow;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoMainActivity;

import org.junit.Test;

/** The GCS broker's own screens, on the HUNDS counter. */
public class GcsJobsTest extends HundsBrokerFlow {

    @Test
    public void ownDisclaimerShowsTheBrokersTextAndGoesOnToTheOfferings() {
        // pickBroker gets an empty second argument. After GCS's own disclaimer the shared HUNDS
        // main list is expected, not a GCS one.
        disclaimerLeadsToTheOfferings(pickBroker("gcs", ""), "GCS", GCS_EipoDisclaimerActivity.class, HUNDS_EipoMainActivity.class);
    }

    @Test
    public void formWorksOutTheLoanForEachQuantityAndHandsItOn() {
        Activity form = applyForm("gcs");
        assertEquals(GCS_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        // the total is shown once the financing rate has come (the form works out the interest from it)
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500") && !text(screen, R.id.eipo_fill_tv_apply_all_cash).isEmpty());
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // This is the second loan type. At 500 shares the cash needed is 530.30, and the interest
        // is shown to four decimals, 2.2883.
        pick(1);

        assertEquals("530.30", text(screen, R.id.eipo_fill_tv_num_of_need_cash));
        assertEquals("2.2883", text(screen, R.id.eipo_fill_tv_interest));
        form.findViewById(R.id.eipo_fill_et_number).performClick();
        // This takes the second quantity in the list. The amount becomes 10606.00 and the cash
        // needed 1060.60, still a tenth of it, which matches the 90.00% rate handed on below.
        pick(1);
        assertEquals("10606.00", text(screen, R.id.eipo_fill_tv_apply_cash));
        assertEquals("1060.60", text(screen, R.id.eipo_fill_tv_num_of_need_cash));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        assertEquals("90.00%", shadowOf(form).getNextStartedActivity().getStringExtra("MARGIN_RATE"));
    }

    @Test
    public void statementOpensTheFormOnceTicked() {
        statementOpensTheFormOnceTicked(afterDisclaimer("gcs", "E02100"), "GCS", GCS_EipoConfirmBookActivity.class,
                GCS_EipoApplyStockFillActivity.class);
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        // recordDetail's return value is not checked here; any checks are the shared flow's own.
        recordDetail("gcs", GCS_EipoMySubscribeDetailActivity.class);
    }
}
