package com.ixnelia.eipo.versionB.hunds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixnelia.eipo.R;

/** The steps by which the brokers on the HUNDS counter (adn, coi, evg, gcs) are checked, each on its own screens. */
public abstract class HundsBrokerFlow extends HundsFlow {

    /**
     * The broker's form for 500 shares of 02100 at the largest loan: the cash the user puts in and
     * the interest it shows; the loan ratio it hands the confirmation.
     */
    protected String formWorksOutTheLoan(String broker, Class<?> formScreen, String ownCash, String interest) {
        Activity form = applyForm(broker);
        assertEquals(formScreen, form.getClass());
        View screen = form.getWindow().getDecorView();
        // the total is shown once the financing rate has come (the form works out the interest from it)
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500") && !text(screen, R.id.eipo_fill_tv_apply_all_cash).isEmpty());
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(1);

        assertEquals(ownCash, text(screen, R.id.eipo_fill_tv_num_of_need_cash));
        assertEquals(interest, text(screen, R.id.eipo_fill_tv_interest));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        return shadowOf(form).getNextStartedActivity().getStringExtra("MARGIN_RATE");
    }

    /** The broker's confirmation places the new subscription of 500 shares and closes with success. */
    protected void confirmationPlacesTheSubscription(String broker, Class<?> confirmScreen, int success) {
        Activity confirm = confirmation(broker, "500");
        assertEquals(confirmScreen, confirm.getClass());

        assertEquals("申购成功", place(confirm));
        String body = posted(broker, "sendSubscribeRequest");
        assertTrue(body, body.contains("\"qty\":\"500\"") && body.contains("\"optType\":\"0\""));
        assertEquals(success, shadowOf(confirm).getResultCode());
    }

    /** The broker's details of record 03300, as shown. */
    protected View recordDetail(String broker, Class<?> detailScreen) {
        return shownRecord(recordDetails(broker), detailScreen);
    }
}
