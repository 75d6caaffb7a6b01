/*
 * Checks the AYERS counter's shared screens, mostly through the bwg broker, for which the AYERS
 * disclaimer, list, confirmation and detail classes open but bwg's own apply form is used. The
 * form test uses the ayers key. One test leaves the confirmation before the order's answer
 * arrives.
 */
package com.ixnelia.eipo.versionB.ayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoMainActivity;
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.bwg.ui.BWG_EipoApplyStockFillActivity;

import org.junit.Test;

/** The AYERS counter's own screens, which its brokers share where they have none of their own (bwg). */
public class AyersJobsTest extends AyersFlow {

    @Test
    public void disclaimerShowsTheBrokersTextAndGoesOnToTheOfferings() {
        disclaimerLeadsToTheOfferings(pickBroker("bwg", ""), "BWG", AYERS_EipoDisclaimerActivity.class, AYERS_EipoMainActivity.class);
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecordsAndOpensTheBrokersForm() {
        Activity main = mainList("bwg");
        assertEquals(AYERS_EipoMainActivity.class, main.getClass());

        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        View first = shownRow(offers, 0);
        assertEquals("Bright Co", text(first, R.id.eipo_tv_stock_name));
        // The stock code is shown with a .HK suffix.
        assertEquals("02100.HK", text(first, R.id.eipo_tv_stock_code));
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        assertEquals("Dawn Ltd", text(row(mine, 0), R.id.eipo_tv_mystock_name));

        assertEquals("认购", text(first, R.id.eipo_tv_subscribe_stock));
        // Subscribing from the shared AYERS list opens bwg's own form class, not the AYERS one.
        tap(first.findViewById(R.id.eipo_tv_subscribe_stock));
        assertEquals(BWG_EipoApplyStockFillActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formWorksOutMarginInterestAndFeeForTheChosenLoan() {
        // Option 1 is the 90% maximum margin ratio: 5303 × 0.9 = 4772.70 margin cash. Interest is
        // 4772.70 × 3.5% × 7 / 365 ≈ 3.20, and the fee is 100 + loan charge 50 = 150.00.
        assertEquals("90", formWorksOutTheLoan("ayers", AYERS_EipoApplyStockFillActivity.class, 1, "4772.70", "3.20", "150.00"));
    }

    @Test
    public void confirmationPlacesTheSubscriptionAndReportsSuccess() {
        confirmationPlacesTheSubscription("bwg", AYERS_EipoConfirmActivity.class, AYERS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void confirmationLeftBeforeTheAnswerShowsNoMessage() {
        Activity confirm = confirm("ayers");
        assertEquals(AYERS_EipoConfirmActivity.class, confirm.getClass());
        // The test expects null from messageAfterLeaving for a confirmation left before its
        // addNewIpo answer.
        assertNull(messageAfterLeaving(confirm, "ayers", "addNewIpo"));
    }

    @Test
    public void recordDetailShowsTheSubscriptionWithItsCostAndListingDay() {
        View screen = recordDetail("bwg", AYERS_EipoMySubscribeDetailActivity.class);
        assertEquals("554.00", text(screen, R.id.tv_eipo_mysub_cost_cash));
        // The listing day is the listingDate of offering 03300, the record's stock.
        assertEquals("2024-06-20", text(screen, R.id.tv_eipo_mysub_listing_day));
    }
}
