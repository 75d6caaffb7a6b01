/*
 * Checks the rank screen of one "other markets" section. The screen is opened through
 * MarketOtherRankActivity.startActivity with a section that Gson parses from the JSON shape the
 * server sends. The first test parses the body of the POST the screen sent, requires block xsb and
 * top 20, and requires a row showing the formatted change. The second test requires the no-data
 * text for an empty list. AppInit is initialised with the test application before each test.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.google.gson.Gson;
import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.teletext.QuoteServer;
import com.velverio.market.service.market.response.ResponseMarketOther;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MarketOtherRankActivityTest {
    private static final String PATH = "/jybapp/price/mkt_other/rank";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * The section is built from JSON through Gson, so its fields are filled the same way as from a
     * server answer.
     */
    private MarketOtherRankActivity open() {
        // As the "other markets" list opens a section it got from the server.
        ResponseMarketOther.DataBean.SectionsBean.ListBean section = new Gson().fromJson(
                "{\"name\":\"NEEQ gainers\",\"block\":\"xsb\",\"code\":\"zdf\"}",
                ResponseMarketOther.DataBean.SectionsBean.ListBean.class);
        Activity list = Robolectric.setupActivity(Activity.class);
        MarketOtherRankActivity.startActivity(list, section, "lk_xsb");
        // The Intent that startActivity fired on the bare Activity is the one the screen starts
        // with.
        return quotes.start(MarketOtherRankActivity.class, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void listsTheStocksOfTheSection() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":{\"title\":\"NEEQ\",\"total\":\"20\",\"type\":\"lk_rank\","
                + "\"cols\":[{\"name\":\"Name\",\"code\":\"name\"},{\"name\":\"Price\",\"code\":\"xj\"},{\"name\":\"Change\",\"code\":\"zdf\"}],"
                + "\"list\":[{\"code\":\"E08001\",\"name\":\"Small Co\",\"type\":\"stock\",\"xj\":1.25,\"zdf\":3.5}]}}");
        MarketOtherRankActivity screen = open();

        await(() -> texts(screen.findViewById(R.id.base_ptr)).contains("Small Co"));

        // Picks the first POST to the rank path out of all recorded requests. Its text up to the
        // first newline is treated as the request line and the rest as the JSON body.
        String sent = server.requests().stream().filter(r -> r.startsWith("POST " + PATH)).findFirst().get();
        JSONObject body = new JSONObject(sent.substring(sent.indexOf('\n') + 1));
        assertEquals("xsb", body.getString("block"));
        // The page size asked for must be 20.
        assertEquals(20, body.getInt("top"));
        // zdf 3.5 must be shown as +3.50%.
        assertTrue(texts(screen.findViewById(R.id.base_ptr)).contains("+3.50%"));
    }

    @Test
    public void anEmptySectionSaysThereIsNoData() throws Exception {
        // A total of 0 and an empty list.
        server.answer(PATH, "{\"result\":1,\"data\":{\"title\":\"NEEQ\",\"total\":\"0\",\"type\":\"lk_rank\",\"cols\":[],\"list\":[]}}");
        MarketOtherRankActivity screen = open();

        String none = LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA;
        // The empty section must show the shared NODATA text inside the list view.
        await(() -> texts(screen.findViewById(R.id.base_ptr)).contains(none));
    }
}
