/*
 * Checks GDS's fill form and confirmation on top of IasiaBrokerFlow's answers. Each test starts
 * from readyForm, which waits until the form shows 500 shares and the account's 250,000.00. One
 * test covers the ten-lot rule for loans, one shows that the loan figure appears as soon as the
 * loan is chosen, and one checks that a cash order is posted.
 */
package com.ixnelia.eipo.versionB.gds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.gds.ui.GDS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.gds.ui.GDS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.iasia.IasiaBrokerFlow;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The GDS broker's own screens, on the IASIA counter: a loan only for ten lots or more, at the largest ratio. */
public class GdsJobsTest extends IasiaBrokerFlow {

    /** The form of 02100 once it has the quantities and the account's cash. */
    private Activity readyForm() {
        Activity form = applyForm("gds");
        View screen = form.getWindow().getDecorView();
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500") && text(screen, R.id.eipo_tv_fill_account_money).equals("250,000.00"));
        return form;
    }

    @Test
    public void formLendsOnlyForTenLotsOrMoreAndOtherwiseTakesCash() {
        Activity form = readyForm();
        assertEquals(GDS_EipoApplyStockFillActivity.class, form.getClass());
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // At 500 shares the loan is refused with a toast and nothing starts. Cash, the first
        // entry, then goes through with MARGIN_TYPE "C".
        pick(1);
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        assertEquals("申购数量未达融资最低要求", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(0);
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();

        assertEquals("C", shadowOf(form).getNextStartedActivity().getStringExtra("MARGIN_TYPE"));
    }

    @Test
    public void theLoanIsShownAsSoonAsTheLoanIsChosen() {
        Activity form = readyForm();
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // No ensure click is needed: choosing the loan fills in the loan figure at once, without a
        // thousands separator.
        pick(1);

        assertEquals("4772.70", text(form.getWindow().getDecorView(), R.id.tv_eipo_confirm_margin_cash));
    }

    @Test
    public void confirmationPlacesTheCashSubscription() {
        Activity form = readyForm();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals(GDS_EipoConfirmActivity.class, confirm.getClass());

        assertEquals("申购成功", place(confirm));
        String body = posted("gds", "addNewIpo");
        // GDS names the quantity subscribe_amount and sends it as a string.
        assertTrue(body, body.contains("\"subscribe_amount\":\"500\""));
        assertEquals(GDS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }
}
