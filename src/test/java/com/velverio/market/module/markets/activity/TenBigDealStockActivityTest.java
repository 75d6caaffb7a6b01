package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TenBigDealStockActivityTest {
    private static final String PATH = "/jybapp/price/ActiveStock";
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    private TenBigDealStockActivity open() {
        // As the funds-flow page's "ten most traded" link opens it, for the Shanghai connect.
        Intent intent = new Intent().putExtra("fundsFlowType", "0");
        return quotes.start(TenBigDealStockActivity.class, intent);
    }

    @Test
    public void listsTheMostTradedStocksWithTheirBuyAndSellShares() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":{\"date\":\"20200102\","
                + "\"today\":{\"TBuyIn\":\"10亿\",\"TBuySell\":\"20亿\",\"TSellOut\":\"10亿\"},\"list\":["
                + "{\"Name\":\"Stock A\",\"Code\":\"600000\",\"BuySell\":\"1.6亿\",\"BuyIn\":\"6000万\",\"SellOut\":\"1亿\"},"
                + "{\"Name\":\"Stock B\",\"Code\":\"600001\",\"BuySell\":\"250000000\",\"BuyIn\":\"50000000\",\"SellOut\":\"200000000\"}]}}");
        TenBigDealStockActivity screen = open();

        await(() -> texts(screen.findViewById(R.id.ten_big_deal_listview)).contains("Stock B"));

        assertTrue(server.requests().get(0), server.requests().get(0).endsWith("{\"code\":\"0\",\"start\":\"0\",\"count\":\"-1\",\"type\":\"0\"}"));
        assertEquals(screen.getString(R.string.hu_gu_tong), ((TopTitleView) screen.findViewById(R.id.ten_big_title)).tv_title.getText().toString());
        List<String> shown = texts(screen.findViewById(R.id.ten_big_deal_listview));
        // Amounts in 亿, 万 and plain units are compared in one scale: 0.6 of 1.6 is 37.5% bought.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("37.5%", "62.5%", "20.0%", "80.0%")));
    }

    @Test
    public void noRowsShowTheEmptyView() throws Exception {
        server.answer(PATH, "{\"result\":1,\"data\":{\"date\":\"20200102\",\"list\":[]}}");
        TenBigDealStockActivity screen = open();

        String noData = LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4;
        await(() -> texts(screen.findViewById(R.id.ten_big_deal_listview)).contains(noData));
    }
}
