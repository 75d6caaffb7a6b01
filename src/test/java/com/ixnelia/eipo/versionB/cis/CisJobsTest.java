/*
 * Runs the IASIA-counter broker flows for CIS. They cover the loan form, the placed loan, a
 * confirmation left early, a record's detail and a form for an offering that has no quantities.
 * The noGears switch replaces the offering-list answer after the counter's defaults. It has to be
 * set before form is called so that answerCounter sees it.
 */
package com.ixnelia.eipo.versionB.cis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.cis.ui.CIS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.cis.ui.CIS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.cis.ui.CIS_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.iasia.IasiaBrokerFlow;

import org.junit.Test;

/** The CIS broker's own screens, on the IASIA counter. */
public class CisJobsTest extends IasiaBrokerFlow {

    /** Whether the server lists the offering without the quantities (gears) of its code. */
    private boolean noGears;

    @Override
    protected void answerCounter(String broker) {
        // The defaults go first, so only the offering list changes when noGears is set.
        super.answerCounter(broker);
        if (noGears) {
            // The single offering keeps its price, dates, fee and fin_percent, but gearInfoList is
            // empty, so the form has no quantity to offer.
            answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"newStockList\":[{\"stockCode\":\"02100\",\"stockName\":\"Bright Co\","
                    + "\"ipoPrice\":\"10.50\",\"applyDate\":\"2024-06-05\",\"applyLastTime\":\"2024-06-10 12:00\",\"cash_apply_fee\":\"100\","
                    + "\"fin_percent\":\"90\"}],\"gearInfoList\":[]}");
        }
    }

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
    public void confirmationLeftBeforeTheAnswerShowsNoMessage() {
        // The confirmation is reached through the CIS loan form, not through confirm, so its class
        // is checked before the screen is left.
        Activity confirm = confirmationOfTheLoan("cis", CIS_EipoApplyStockFillActivity.class);
        assertEquals(CIS_EipoConfirmActivity.class, confirm.getClass());
        // Leaving before the addNewIpo answer arrives must show no message.
        assertNull(messageAfterLeaving(confirm, "cis", "addNewIpo"));
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        assertEquals("Accepted", text(recordDetail("cis", CIS_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_status));
    }

    @Test
    public void formForAnOfferingWithoutQuantitiesClosesInsteadOfCrashing() {
        noGears = true;
        Activity form = form("cis");
        assertEquals(CIS_EipoApplyStockFillActivity.class, form.getClass());
        // isFinishing being true shows that the form closed itself instead of staying open with
        // nothing to choose.
        assertTrue(form.isFinishing());
    }
}
