/*
 * Runs the BCI broker's form, confirmation and record detail through IasiaBrokerFlow helpers,
 * using BCI's screen classes. It also checks that a confirmation left before addNewIpo answers
 * shows no message.
 */
package com.ixnelia.eipo.versionB.bci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.bci.ui.BCI_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.bci.ui.BCI_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.bci.ui.BCI_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.iasia.IasiaBrokerFlow;

import org.junit.Test;

/** The BCI broker's own screens, on the IASIA counter. */
public class BciJobsTest extends IasiaBrokerFlow {

    @Test
    public void formWorksOutTheLoanAtTheTypedRate() {
        // The form hands on 4772.70 as the loan at the typed rate.
        assertEquals("4772.70", formHandsOnTheLoan("bci", BCI_EipoApplyStockFillActivity.class));
    }

    @Test
    public void confirmationPlacesTheLoan() {
        confirmationPlacesTheLoan("bci", BCI_EipoApplyStockFillActivity.class, BCI_EipoConfirmActivity.class,
                BCI_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void confirmationLeftBeforeTheAnswerShowsNoMessage() {
        // The confirmation is reached by the same path as in the loan-placing test, with BCI's
        // form class.
        Activity confirm = confirmationOfTheLoan("bci", BCI_EipoApplyStockFillActivity.class);
        assertEquals(BCI_EipoConfirmActivity.class, confirm.getClass());
        assertNull(messageAfterLeaving(confirm, "bci", "addNewIpo"));
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        assertEquals("Accepted", text(recordDetail("bci", BCI_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_status));
    }
}
