package com.ixnelia.eipo.versionB.adn;

import static org.junit.Assert.assertEquals;

import com.ixnelia.eipo.versionB.adn.ui.ADN_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.adn.ui.ADN_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.adn.ui.ADN_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.adn.ui.ADN_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.hunds.HundsBrokerFlow;

import org.junit.Test;

/** The ADN broker's own screens, on the HUNDS counter. */
public class AdnJobsTest extends HundsBrokerFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        assertEquals("90.00%", formWorksOutTheLoan("adn", ADN_EipoApplyStockFillActivity.class, "530.30", "2.29"));
    }

    @Test
    public void confirmationPlacesTheSubscription() {
        confirmationPlacesTheSubscription("adn", ADN_EipoConfirmActivity.class, ADN_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void statementOpensTheFormOnceTicked() {
        statementOpensTheFormOnceTicked(afterDisclaimer("adn", "E02100"), "ADN", ADN_EipoConfirmBookActivity.class,
                ADN_EipoApplyStockFillActivity.class);
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        recordDetail("adn", ADN_EipoMySubscribeDetailActivity.class);
    }
}
