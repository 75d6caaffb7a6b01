package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockRankSGTActivityTest {
    private static final String PATH = "/jybapp/price/mkt_sgt_rank";
    private static final String RANK = "{\"result\":1,\"data\":{\"title\":\"SZ connect\",\"total\":\"20\",\"type\":\"lk_rank\","
            + "\"cols\":[{\"name\":\"Name\",\"code\":\"name\"},{\"name\":\"Price\",\"code\":\"xj\"},{\"name\":\"Change\",\"code\":\"zdf\"}],"
            + "\"list\":[{\"code\":\"A000001\",\"name\":\"Ping An Bank\",\"type\":\"stock\",\"xj\":15.2,\"zdf\":1.25}]}}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StockRankSGTActivity open() {
        // As the Shenzhen connect list's "more" opens a ranking block.
        RequestBlockSortInfo req = new RequestBlockSortInfo();
        req.m_blockType = 2;
        req.m_market = "mkt_sgt";
        req.m_code = "zf";
        Activity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        StockRankSGTActivity.intentMe(tab, "SZ connect gainers", req, "MarketHotPlateAdapter", null);
        return Robolectric.buildActivity(StockRankSGTActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsTheRankingOfTheShenzhenConnect() throws Exception {
        server.answer(PATH, RANK);
        StockRankSGTActivity screen = open();

        await(() -> texts(screen.findViewById(R.id.cv_ptr)).contains("Ping An Bank"));

        assertEquals("SZ connect gainers", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        String sent = server.requests().stream().filter(r -> r.startsWith("POST " + PATH)).findFirst().get();
        JSONObject body = new JSONObject(sent.substring(sent.indexOf('\n') + 1));
        assertEquals("013099", body.getString("start"));
        assertTrue(texts(screen.findViewById(R.id.cv_ptr)).contains("000001.SZ"));
    }

    @Test
    public void anAShareShowsItsChangeOnlyToAUserInChina() throws Exception {
        server.answer(PATH, RANK);
        StockRankSGTActivity outside = open();
        await(() -> texts(outside.findViewById(R.id.cv_ptr)).contains("Ping An Bank"));
        assertEquals("--", texts(outside.findViewById(R.id.cv_ptr)).get(2));

        // The country that the user's service packages give.
        JYB_User.getInstance(outside).setString(JYB_User.FLAG_MARKET_COUNTRY, "CN");
        StockRankSGTActivity inChina = open();
        await(() -> texts(inChina.findViewById(R.id.cv_ptr)).contains("+1.25%"));
    }

    @Test
    public void theLastRankingShowsAtOnceWhenTheScreenOpensAgain() throws Exception {
        server.answer(PATH, RANK);
        StockRankSGTActivity first = open();
        await(() -> texts(first.findViewById(R.id.cv_ptr)).contains("Ping An Bank"));
        first.finish();
        server.stop();
        Thread.sleep(500);
        server = StandInServer.start(null);

        StockRankSGTActivity again = open();

        assertTrue(texts(again.findViewById(R.id.cv_ptr)).contains("Ping An Bank"));
    }
}
