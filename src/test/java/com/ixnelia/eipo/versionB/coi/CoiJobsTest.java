/*
 * Runs the HUNDS-counter broker flows for COI plus one COI-only check of a margin submission. That
 * check fills the form, picks the second margin type and reads the rate on the confirmation. It
 * then taps Yes twice and inspects both the posted body and the server's request log.
 */
package com.ixnelia.eipo.versionB.coi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ixnelia.eipo.R;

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

    @Test
    public void confirmationSendsTheLoanRateAsAFractionOnceHoweverOftenConfirmIsTapped() {
        Activity form = applyForm("coi");
        View screen = form.getWindow().getDecorView();
        // The quantity must read 500 and the total must be filled before the margin type is
        // picked, so the pick acts on a loaded form.
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500") && !text(screen, R.id.eipo_fill_tv_apply_all_cash).isEmpty());
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(1);
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        // The margin choice must reach the confirmation as a percentage with two decimals.
        assertEquals("90.00%", text(confirm.getWindow().getDecorView(), R.id.tv_eipo_confirm_margin_rate));

        tap(confirm.findViewById(R.id.eipo_confirm_tv_yes));
        // The second tap follows the first at once, yet the request count below must still be one.
        tap(confirm.findViewById(R.id.eipo_confirm_tv_yes));
        assertEquals("申购成功", confirmDialog());
        // A 200 ms pause run as an await condition gives any stray second submission time to be
        // logged before the count.
        await(() -> {
            try {
                Thread.sleep(200); // a second submission, if one went out, reaches the server meanwhile
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return true;
        });

        String body = posted("coi", "sendSubscribeRequest");
        // The rate shown as 90.00% is posted as the fraction 0.9000000000, with ten decimals,
        // together with isDeposit 1. The body serves as the failure message.
        assertTrue(body, body.contains("\"depositRate\":\"0.9000000000\"") && body.contains("\"isDeposit\":\"1\""));
        // Requests are matched by their method-and-path prefix, so exactly one
        // sendSubscribeRequest may appear.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST /eipo/coi/sendSubscribeRequest")).count());
    }
}
