/*
 * Checks the MSN screens that differ from the TTL counter's, on TtlFlow's replies. A subscribe tap
 * opens MSN's own statement, which passes on to TTL's form once it is ticked. A record's details
 * open from the row's detail area and are asked of the server by stock code.
 */
package com.ixnelia.eipo.versionB.msn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.msn.ui.MSN_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.msn.ui.MSN_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.ttl.TtlFlow;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoApplyStockFillActivity;

import org.junit.Test;

/** The MSN broker, on the TTL counter: its statement before the form, its records' details from the row's menu. */
public class MsnJobsTest extends TtlFlow {

    @Test
    public void offeringsOpenMsnsStatementWhichOpensTheForm() {
        Activity main = offerings("msn");
        tap(firstOffering(main).findViewById(R.id.eipo_tv_subscribe_stock));
        Activity book = next(main);
        assertEquals(MSN_EipoConfirmBookActivity.class, book.getClass());
        assertEquals("I have read the prospectus of MSN and apply on its terms.",
                text(book.getWindow().getDecorView(), R.id.eipo_confirm_list_tv_contract));
        // The check box must be tapped before confirming. The form that then starts is TTL's,
        // since MSN has no form of its own here.
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertEquals(TTL_EipoApplyStockFillActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordDetailAsksTheServerForTheSubscription() {
        Activity main = offerings("msn");
        tap(record(main).findViewById(R.id.eipo_tv_mystock_area_detail));
        Activity detail = awaitScreen(main);
        assertEquals(MSN_EipoMySubscribeDetailActivity.class, detail.getClass());
        // MSN keys the detail request by stock code 03300, where TTL's own test sends the
        // entitlement.
        assertTrue(posted("msn", "getEipoMyApplyStockDetailInfo").contains("\"stockCode\":\"03300\""));
        View screen = detail.getWindow().getDecorView();
        assertEquals("Dawn Ltd", text(screen, R.id.tv_eipo_mysub_stock_name));
        // LendingPercentage 90 from the detail reply is shown with two decimals.
        assertEquals("90.00", text(screen, R.id.tv_eipo_mysub_margin_rate));
    }
}
