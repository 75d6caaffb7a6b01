/*
 * Checks that RFG, on the HUNDS counter, fills the counter's main lists with its own adapters.
 * Both lists hold a HeaderViewListAdapter, so getWrappedAdapter is read to reach RFG's adapter.
 */
package com.ixnelia.eipo.versionB.rfg;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.hunds.HundsFlow;
import com.ixnelia.eipo.versionB.rfg.adapters.RFG_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.rfg.adapters.RFG_OpenSubscribeViewAdapter;

import org.junit.Test;

/** RFG, on the HUNDS counter: the counter's list shows its offerings and records through RFG's own rows. */
public class RfgJobsTest extends HundsFlow {

    @Test
    public void mainListShowsTheOfferingsAndRecordsInRfgsRows() {
        Activity main = offerings("rfg");
        firstOffering(main);
        // awaitRows waits for at least one row in each list before its adapter class is checked.
        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 1);
        assertEquals(RFG_OpenSubscribeViewAdapter.class, ((android.widget.HeaderViewListAdapter) offers.getAdapter()).getWrappedAdapter().getClass());
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        assertEquals(RFG_MySubscribeViewAdapter.class, ((android.widget.HeaderViewListAdapter) mine.getAdapter()).getWrappedAdapter().getClass());
        assertEquals("Dawn Ltd", text(record(main), R.id.eipo_tv_mystock_name));
    }
}
