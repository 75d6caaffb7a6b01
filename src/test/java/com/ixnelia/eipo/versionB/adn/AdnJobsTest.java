/*
 * Runs the ADN broker's form, confirmation, statement and record screens through shared HUNDS
 * helpers, passing each helper the broker key and ADN's own screen classes. One test drives the
 * form's background work by hand. It holds the form's queued async tasks and releases all but the
 * financing-tiers task. It then picks a loan and only afterwards lets the tiers answer, so the
 * interest must be worked out after the pick.
 */
package com.ixnelia.eipo.versionB.adn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.adn.ui.ADN_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.adn.ui.ADN_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.adn.ui.ADN_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.adn.ui.ADN_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.hunds.HundsBrokerFlow;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The ADN broker's own screens, on the HUNDS counter. */
public class AdnJobsTest extends HundsBrokerFlow {

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        assertEquals("90.00%", formWorksOutTheLoan("adn", ADN_EipoApplyStockFillActivity.class, "530.30", "2.29"));
    }

    @Test
    public void formWorksOutTheInterestAtTheTierRateThatComesAfterTheLoanIsPicked() {
        Activity book = afterDisclaimer("adn", "E02100");
        // The statement box is ticked before confirming, so the confirm click goes on to the form.
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        List<Runnable> requests = new ArrayList<>();
        // Queued AsyncTask work is collected here instead of run. This must come before
        // next(book), since the form's requests are queued as it opens.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        Activity form = next(book);
        View screen = form.getWindow().getDecorView();
        // the form's requests run in turn; all but its last (the financing tiers) come first
        Runnable tiers = requests.remove(requests.size() - 1);
        requests.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        View marginType = form.findViewById(R.id.eipo_fill_et_margin_type);
        // Checks that the margin-type field is on screen with a real size before it is clicked, so
        // the pick is made on a laid-out form.
        assertTrue(marginType.isShown() && marginType.getWidth() > 0 && marginType.getHeight() > 0);
        marginType.performClick();
        pick(1);
        // The tiers task runs only now, after loan option 1 is picked. The looper is then idled so
        // its result reaches the screen before the interest is read.
        tiers.run();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2.29", text(screen, R.id.eipo_fill_tv_interest));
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
