/*
 * Checks the hot blocks screen for the hk market against one canned rank answer. The test checks
 * the query of the first request and the row texts. Each row must show the block name, then its
 * change with a sign and two decimals, then the leading stock's name.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velverio.market.R;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HotBlockActivityTest {
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    @Test
    public void listsTheHotBlocksOfTheMarketWithTheirLeaders() throws Exception {
        server.answer("/jybapp/price/hk/industry/rank", "{\"result\":1,\"data\":{\"title\":\"hot\",\"total\":\"1\","
                + "\"type\":\"lk_ind\",\"cols\":[],\"list\":[{\"code\":\"HK001\",\"name\":\"Banks\",\"zdf\":1.5,"
                + "\"ld_name\":\"HSBC\",\"ld_zdf\":2.5}]}}");
        // The market extra hk is expected to appear in the requested path answered above; from is
        // left empty.
        Intent intent = new Intent().putExtra("market", "hk").putExtra("title", "Hot blocks").putExtra("from", "");
        HotBlockActivity screen = quotes.start(HotBlockActivity.class, intent);

        await(() -> texts(screen.findViewById(R.id.cv_ptr)).contains("Banks"));

        assertTrue(server.requests().get(0).startsWith("GET /jybapp/price/hk/industry/rank?"));
        // The first page asks for 20 rows from position 0, with asc=0.
        assertTrue(server.requests().get(0).contains("&asc=0&start=0&top=20"));
        List<String> shown = texts(screen.findViewById(R.id.cv_ptr));
        // zdf 1.5 must be shown as +1.50%, with a plus sign for a gain and two decimals.
        assertEquals("+1.50%", shown.get(shown.indexOf("Banks") + 1));
        assertEquals("HSBC", shown.get(shown.indexOf("Banks") + 2));
    }
}
