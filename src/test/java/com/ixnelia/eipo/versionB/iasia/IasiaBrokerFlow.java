package com.ixnelia.eipo.versionB.iasia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixnelia.eipo.R;

/**
 * The brokers on the IASIA counter (bci, cis, gds), each on its own screens: opened as the app opens
 * them, through the disclaimer or, for cis, straight from the new-stock page.
 */
public abstract class IasiaBrokerFlow extends IasiaFlow {

    @Override
    protected void answerBroker(String broker) {
        answerCounter(broker);
    }

    @Override
    protected Activity applyForm(String broker) {
        return form(broker);
    }

    @Override
    protected Activity offerings(String broker) {
        return mainList(broker);
    }

    /** The loan of 90 per cent that the broker's form hands on to the confirmation. */
    protected String formHandsOnTheLoan(String broker, Class<?> formScreen) {
        Activity form = formWithLoan(broker, formScreen);
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        return shadowOf(form).getNextStartedActivity().getStringExtra("MARGIN_CASH");
    }

    /** The broker's confirmation of the 90 per cent loan places it and closes with success. */
    protected void confirmationPlacesTheLoan(String broker, Class<?> formScreen, Class<?> confirmScreen, int success) {
        Activity confirm = confirmationOfTheLoan(broker, formScreen);
        assertEquals(confirmScreen, confirm.getClass());

        assertEquals("申购成功", place(confirm));
        String body = posted(broker, "addNewIpo");
        assertTrue(body, body.contains("\"subscribe_amount\":\"500\"") && body.contains("\"financing_proportion\":\"90.00\"")
                && body.contains("\"stock_code\":\"2100\""));
        assertEquals(success, shadowOf(confirm).getResultCode());
    }

    /** The broker's details of record 03300, as shown. */
    protected View recordDetail(String broker, Class<?> detailScreen) {
        return shownRecord(recordDetails(broker), detailScreen);
    }
}
