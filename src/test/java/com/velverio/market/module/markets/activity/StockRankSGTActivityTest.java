package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.utils.ACache;
import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.home.utils.FlashADUtils;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockRankSGTActivityTest {
    private static final String PATH = "/jybapp/price/mkt_sgt_rank";
    private static final String PACKAGES = "/jybapp/service/price";
    /**
     * One A-share row, code A000001, which the tests expect to show as 000001.SZ.
     */
    private static final String RANK = "{\"result\":1,\"data\":{\"title\":\"SZ connect\",\"total\":\"20\",\"type\":\"lk_rank\","
            + "\"cols\":[{\"name\":\"Name\",\"code\":\"name\"},{\"name\":\"Price\",\"code\":\"xj\"},{\"name\":\"Change\",\"code\":\"zdf\"}],"
            + "\"list\":[{\"code\":\"A000001\",\"name\":\"Ping An Bank\",\"type\":\"stock\",\"xj\":15.2,\"zdf\":1.25}]}}";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The permission test leaves openAMarket as the last package answer set it. Putting it
        // back to true keeps that static state out of the tests that run after it.
        BaseApplication.openAMarket = true;
    }

    private StockRankSGTActivity open() {
        // As the Shenzhen connect list's "more" opens a ranking block.
        RequestBlockSortInfo req = new RequestBlockSortInfo();
        req.m_blockType = 2;
        req.m_market = "mkt_sgt";
        req.m_code = "zf";
        // intentMe needs an activity to start from, so the main tab screen acts as the caller; its
        // next started intent is then replayed to build the ranking screen.
        Activity tab = quotes.start(MainTabActivity.class, null);
        StockRankSGTActivity.intentMe(tab, "SZ connect gainers", req, "MarketHotPlateAdapter", null);
        return quotes.start(StockRankSGTActivity.class, shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void listsTheRankingOfTheShenzhenConnect() throws Exception {
        server.answer(PATH, RANK);
        StockRankSGTActivity screen = open();

        await(() -> texts(screen.findViewById(R.id.cv_ptr)).contains("Ping An Bank"));

        assertEquals("SZ connect gainers", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Takes the first POST to the ranking path. Its recorded text is a first line followed by
        // the body, so everything after the first newline is parsed as JSON.
        String sent = server.requests().stream().filter(r -> r.startsWith("POST " + PATH)).findFirst().get();
        JSONObject body = new JSONObject(sent.substring(sent.indexOf('\n') + 1));
        assertEquals("013099", body.getString("start"));
        assertTrue(texts(screen.findViewById(R.id.cv_ptr)).contains("000001.SZ"));
    }

    @Test
    public void anAShareShowsItsChangeOnlyToAUserWithTheAShareQuotes() throws Exception {
        server.answer(PATH, RANK);
        // The user's service packages, as the app reads them at start (in the broker's build they, not the country, decide).
        server.answer(PACKAGES, "{\"result\":1,\"data\":{\"country_id\":\"CN\",\"mk\":[\"E\"]}}");
        // The answer lists only E, so the awaited result is openAMarket turning false.
        FlashADUtils.queryPermission();
        await(() -> !BaseApplication.openAMarket);
        StockRankSGTActivity without = open();
        await(() -> texts(without.findViewById(R.id.cv_ptr)).contains("Ping An Bank"));
        // With openAMarket false, the third text of the list is "--" and not the row's change.
        assertEquals("--", texts(without.findViewById(R.id.cv_ptr)).get(2));

        // Adding A to the packages and asking again turns openAMarket back to true, so a newly
        // opened screen shows +1.25%.
        server.answer(PACKAGES, "{\"result\":1,\"data\":{\"country_id\":\"CN\",\"mk\":[\"E\",\"A\"]}}");
        FlashADUtils.queryPermission();
        await(() -> BaseApplication.openAMarket);
        StockRankSGTActivity with = open();
        await(() -> texts(with.findViewById(R.id.cv_ptr)).contains("+1.25%"));
    }

    @Test
    public void theLastRankingShowsAtOnceWhenTheScreenOpensAgain() throws Exception {
        server.answer(PATH, RANK);
        StockRankSGTActivity first = open();
        await(() -> texts(first.findViewById(R.id.cv_ptr)).contains("Ping An Bank"));
        // The answer is kept on a thread of its own; from now on the server gives nothing usable.
        await(() -> ACache.get(first).getAsObject(StockRankSGTActivity.MARKET_STG_CACHE) != null);
        // Once the cached copy exists, the ranking path answers with a body that is not JSON.
        server.answer(PATH, "unavailable");

        StockRankSGTActivity again = open();

        // There is no await here: the row must be in the list as soon as the screen starts, so it
        // can only come from the cache.
        assertTrue(texts(again.findViewById(R.id.cv_ptr)).contains("Ping An Bank"));
    }
}
