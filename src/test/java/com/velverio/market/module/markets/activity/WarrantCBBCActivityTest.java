package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WarrantCBBCActivityTest {
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);

    @Test
    public void theFirstPageShowsTheShareOfBullAndBearContractsOnTheIndex() throws Exception {
        StandInServer server = quotes.server;
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
        server.answer("/jybapp/price/mkt_other/index", "{\"result\":1,\"data\":{\"sections\":[{\"type\":\"lk_CBBC\","
                + "\"name\":\"CBBC\",\"list\":[{\"name\":\"HSI CBBC\",\"block\":\"HSI_CBBC\",\"code\":\"zdf\"}]}]}}");
        // TotalNZS 623 and TotalXZS 2045 add up to 2668, so 623 / 2668 ≈ 23.4% rounds to 23% and
        // 2045 / 2668 ≈ 76.6% rounds to 77%.
        server.answer("/jybapp/price/CBBCCountRange", "{\"result\":1,\"N_High\":\"27900\",\"N_Low\":\"27800\",\"X_High\":\"29000\","
                + "\"X_Low\":\"28100\",\"TotalNZS\":\"623\",\"TotalXZS\":\"2045\",\"LastDate\":\"20200102\",\"SecMaxHighNZS\":\"311\","
                + "\"SecMaxHighXZS\":\"209\",\"IndexPrvClose\":\"28000\",\"data\":[{\"jl\":\"27900-28000\",\"N_ZS\":311,\"X_ZS\":0},"
                + "{\"jl\":\"28000-28100\",\"N_ZS\":0,\"X_ZS\":209}]}");
        // As a CBBC entry of the markets tab's other-markets list opens it.
        WarrantCBBCActivity screen = quotes.start(WarrantCBBCActivity.class,
                new Intent().putExtra(WarrantCBBCActivity.NIUXIONG_DATACODE, "EHSI"));
        TextView bulls = screen.findViewById(R.id.niuzheng_percent);

        // The answer arrives asynchronously, so the other checks run only once this percentage has
        // been set.
        await(() -> "23%".equals(bulls.getText().toString()));

        assertEquals("77%", ((TextView) screen.findViewById(R.id.xiongzheng_percent)).getText().toString());
        // LastDate 20200102 is expected at the end of the time text, written as 2020/01/02.
        assertTrue(((TextView) screen.findViewById(R.id.text_time)).getText().toString().endsWith("2020/01/02"));
        // The index code from the intent extra, EHSI, must appear in a POST to the count-range
        // path.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/price/CBBCCountRange") && r.contains("EHSI")));
    }
}
