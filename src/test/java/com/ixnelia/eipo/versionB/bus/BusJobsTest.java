/*
 * Runs the shared AYERS-counter flows against the BUS broker's own activity classes. Each test
 * passes the broker key "bus" and the class that the flow is expected to land on. One switch,
 * recordsWithoutResult, changes the records answer that answerBroker sets up. The one test that
 * uses it sets the switch before opening any screen, so answerBroker sees it when the answers are
 * registered.
 */
package com.ixnelia.eipo.versionB.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.AyersFlow;
import com.ixnelia.eipo.versionB.bus.ui.BUS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.bus.ui.BUS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.bus.ui.BUS_EipoMainActivity;
import com.ixnelia.eipo.versionB.bus.ui.BUS_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The BUS broker's own screens, on the AYERS counter. */
public class BusJobsTest extends AyersFlow {

    /** Whether the server answers the records without a result code. */
    private boolean recordsWithoutResult;

    @Override
    protected void answerBroker(String broker) {
        // Calling super first keeps every default answer for the broker and then registers the
        // bare records answer after them.
        super.answerBroker(broker);
        if (recordsWithoutResult) {
            // The body has an empty mySubscribeStockList and no result field, which is the case
            // the last test checks.
            answer(broker, "getMyIpoListInfo", "{\"mySubscribeStockList\":[]}");
        }
    }

    @Test
    public void formWorksOutTheLoanAndHandsItToTheConfirmation() {
        // The figure is passed as typed with its grouping comma, "4,772.70", and the helper's
        // result must be "90".
        assertEquals("90", formWorksOutTheLoan("bus", BUS_EipoApplyStockFillActivity.class, 1, "4,772.70", "3.20", "150.00"));
    }

    @Test
    public void confirmationPlacesTheSubscription() {
        confirmationPlacesTheSubscription("bus", BUS_EipoConfirmActivity.class, BUS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS);
    }

    @Test
    public void confirmationLeftBeforeTheAnswerShowsNoMessage() {
        Activity confirm = confirm("bus");
        assertEquals(BUS_EipoConfirmActivity.class, confirm.getClass());
        // Leaving the confirmation before the addNewIpo answer arrives must leave no message
        // behind, so the result has to be null.
        assertNull(messageAfterLeaving(confirm, "bus", "addNewIpo"));
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecords() {
        mainListShowsOfferingsAndRecords("bus", BUS_EipoMainActivity.class);
    }

    @Test
    public void recordDetailShowsTheSubscription() {
        assertEquals("554.00", text(recordDetail("bus", BUS_EipoMySubscribeDetailActivity.class), R.id.tv_eipo_mysub_cost_cash));
    }

    @Test
    public void recordsAnsweredWithoutAResultCodeLeaveTheListEmpty() {
        recordsWithoutResult = true;
        Activity main = mainList("bus");
        // Waiting for the two offering rows first ensures the main list has loaded before the
        // records are looked at.
        awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        ListView mine = ((PullToRefreshListView) main.findViewById(R.id.lv_eipo_my_subscribe)).getRefreshableView();
        // Both the adapter and the logged records request must exist before the pause, so the
        // pause covers only the answer's trip back.
        await(() -> mine.getAdapter() != null && server.requests().stream().anyMatch(r -> r.startsWith("POST /eipo/bus/getMyIpoListInfo")));
        // This is a fixed 200 ms pause run as an await condition that sleeps and then succeeds; an
        // interrupt fails the test as an AssertionError.
        await(() -> {
            try {
                Thread.sleep(200); // the records' answer comes back meanwhile
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return true;
        });

        // A records answer without a result code must not close the main list.
        assertFalse(main.isFinishing());
        // A ListView with header views counts those headers in its adapter, so subtracting them
        // leaves only the record rows, which must be zero.
        assertEquals(0, mine.getAdapter().getCount() - mine.getHeaderViewsCount());
    }
}
