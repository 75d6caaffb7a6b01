/*
 * Checks the price alert screen of one stock. It shows the alert stored on the server, saves a
 * changed alert and then closes. Prices it refuses are rejected with toasts and nothing is sent.
 * Setup answers the query with a rise price of 12, a fall price of 0 and notice 1, answers the
 * update, and opens the screen with a last price of 10. It waits until tb_select2 is checked
 * before the tests begin. The query is then the first recorded request and any update is the
 * second.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.velverio.market.R;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockPriceAlertActivityTest {
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;
    private StockPriceAlertActivity screen;

    @Before
    public void open() throws Exception {
        server = quotes.server;
        // hi 12 fills the rise field, and lo 0 leaves the fall price unset.
        server.answer("/jybapp/tips/query", "{\"result\":1,\"data\":{\"code\":\"00700\",\"notice\":1,\"price\":{\"hi\":12,\"lo\":0,\"zdf\":0}}}");
        server.answer("/jybapp/tips/update", "{\"result\":1,\"data\":{\"chk_code\":\"c1\"}}");
        // As the stock page's bottom bar opens it: name, code, last price and change.
        Activity from = Robolectric.setupActivity(Activity.class);
        // The fourth argument, "10", is the last price the checks compare against.
        StockPriceAlertActivity.intentMe(from, "Tencent", "00700", "10", "1.5", "");
        screen = quotes.start(StockPriceAlertActivity.class, shadowOf(from).getNextStartedActivity());
        // The tests rely on this wait, so the fields already hold the queried values when they
        // start.
        await(() -> ((ToggleButton) screen.findViewById(R.id.tb_select2)).isChecked());
    }

    @Test
    public void showsTheStoredAlertAndSavesANewFallPrice() throws Exception {
        // The query is the first recorded request and names the stock by its code.
        assertTrue(server.requests().get(0), server.requests().get(0).contains("&code=00700"));
        // The stored 12 is shown as a double, "12.0".
        assertEquals("12.0", ((EditText) screen.findViewById(R.id.et_z)).getText().toString());
        assertEquals("10", ((android.widget.TextView) screen.findViewById(R.id.tv_zxbj)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_d)).setText("9");
        ((ToggleButton) screen.findViewById(R.id.tb_select3)).setChecked(true);
        // Sets a fall price of 9, below the last price of 10, and checks tb_select3 before saving.
        screen.findViewById(R.id.btFinish).performClick();

        await(screen::isFinishing);
        // Index 1, because the query came first.
        String sent = server.requests().get(1);
        assertTrue(sent, sent.startsWith("POST /jybapp/tips/update"));
        // The saved alert is under data in the posted body.
        JSONObject data = new JSONObject(sent.substring(sent.indexOf('\n') + 1)).getJSONObject("data");
        // Rise stays at the queried 12, fall becomes the typed 9, and notice stays 1.
        assertEquals(12.0, data.getJSONObject("price").getDouble("hi"), 0);
        assertEquals(9.0, data.getJSONObject("price").getDouble("lo"), 0);
        assertEquals(1, data.getInt("notice"));
        assertEquals(screen.getString(R.string.set_remind_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRisePriceMustLieBetweenTheLastPriceAndTwiceItAndAFallPriceBelowIt() throws Exception {
        EditText rise = screen.findViewById(R.id.et_z);
        // 20 is twice the last price of 10, so it is refused with zhang_jia_notice1.
        rise.setText("20");
        screen.findViewById(R.id.btFinish).performClick();
        assertEquals(screen.getString(R.string.zhang_jia_notice1), ShadowToast.getTextOfLatestToast());
        // 10 equals the last price, so it is refused with zhang_jia_notice3.
        rise.setText("10");
        screen.findViewById(R.id.btFinish).performClick();
        assertEquals(screen.getString(R.string.zhang_jia_notice3), ShadowToast.getTextOfLatestToast());
        // 11 lies inside the allowed range, but a fall price of 10 equal to the last price is
        // refused with zhang_jia_notice4.
        rise.setText("11");
        ((EditText) screen.findViewById(R.id.et_d)).setText("10");
        ((ToggleButton) screen.findViewById(R.id.tb_select3)).setChecked(true);
        screen.findViewById(R.id.btFinish).performClick();
        assertEquals(screen.getString(R.string.zhang_jia_notice4), ShadowToast.getTextOfLatestToast());

        // Only the setup's query was sent: none of the three refused saves made a request.
        assertEquals(1, server.requests().size());
        // Refused saves leave the screen open.
        assertFalse(screen.isFinishing());
    }
}
