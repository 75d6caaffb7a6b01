/*
 * Runs the EVG fill form, confirmation, statement and record detail through the shared
 * HundsBrokerFlow checks, each given EVG's activity classes and the figures it should show.
 */
package com.ixnelia.eipo.versionB.evg;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.versionB.evg.ui.EVG_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.evg.ui.EVG_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.evg.ui.EVG_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.evg.ui.EVG_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.hunds.HundsBrokerFlow;

import org.junit.Test;

/** The EVG broker's own screens, on the HUNDS counter. */
public class EvgJobsTest extends HundsBrokerFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // For EVG the flow's result is the loan ratio with one decimal and a percent sign,
        // "90.0%". The expected figures passed in are 530.30 and 2.75.
        assertEquals("90.0%", formWorksOutTheLoan("evg", EVG_EipoApplyStockFillActivity.class, "530.30", "2.75"));
    }

    @Test
    public void confirmationPlacesTheSubscription() {
        confirmationPlacesTheSubscription("evg", EVG_EipoConfirmActivity.class, EVG_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void statementOpensTheFormOnceTicked() {
        // The statement check starts from the screen afterDisclaimer opens for "evg" and "E02100",
        // and expects the "EVG" text.
        statementOpensTheFormOnceTicked(afterDisclaimer("evg", "E02100"), "EVG", EVG_EipoConfirmBookActivity.class,
                EVG_EipoApplyStockFillActivity.class);
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        // recordDetail's return value is not checked here; the only checks are those the shared
        // flow makes itself.
        recordDetail("evg", EVG_EipoMySubscribeDetailActivity.class);
    }
}
