/*
 * Checks the bull and bear contracts screen. The market sections path is answered with one section
 * whose block is HSI_CBBC, the count-range path is answered with per-range rows, and the test
 * reads the texts of both lists. The screen must send the block to the count-range path by POST,
 * put the first ten rows in the bear list and the rest in the bull list, and stretch the bull
 * scale past a largest count above 10000. Before each test AppInit is initialised with the
 * Robolectric application.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velverio.market.R;
import com.velverio.market.applaction.AppInit;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HSCBBCStreetGoodActivityTest {
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
        AppInit.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheBullAndBearContractsOutstandingByIndexRange() throws Exception {
        // The single section names the block HSI_CBBC, and the count-range request is later
        // expected to carry it.
        server.answer("/jybapp/price/mkt_other/index", "{\"result\":1,\"data\":{\"sections\":[{\"type\":\"lk_CBBC\","
                + "\"name\":\"CBBC\",\"list\":[{\"name\":\"HSI CBBC\",\"block\":\"HSI_CBBC\",\"code\":\"zdf\"}]}]}}");
        StringBuilder rows = new StringBuilder();
        // For i from 0 to 11 the range runs from 28900-100i to 29000-100i, so row 0 is 28900-29000
        // and row 11 is 27800-27900. Rows 0 to 9 get X_ZS 200+i and N_ZS 0. Rows 10 and 11 get
        // N_ZS 310 and 311 and X_ZS 0.
        for (int i = 0; i < 12; i++) {
            // The first ten ranges are the bears', above the index; the rest the bulls', below it.
            rows.append(i == 0 ? "" : ",").append("{\"jl\":\"").append(28900 - i * 100).append("-").append(29000 - i * 100)
                    .append("\",\"N_ZS\":").append(i < 10 ? 0 : 300 + i).append(",\"X_ZS\":").append(i < 10 ? 200 + i : 0).append("}");
        }
        // SecMaxHighXZS 209 and SecMaxHighNZS 311 are the largest X_ZS and N_ZS among the rows.
        // TotalXZS 2045 is the sum of 200 through 209.
        server.answer("/jybapp/price/CBBCCountRange", "{\"result\":1,\"N_High\":\"27900\",\"N_Low\":\"27800\",\"X_High\":\"29000\","
                + "\"X_Low\":\"28100\",\"TotalNZS\":\"623\",\"TotalXZS\":\"2045\",\"LastDate\":\"20200102\",\"SecMaxHighNZS\":\"311\","
                + "\"SecMaxHighXZS\":\"209\",\"IndexPrvClose\":\"28000\",\"data\":[" + rows + "]}");
        HSCBBCStreetGoodActivity screen = quotes.start(HSCBBCStreetGoodActivity.class,
                new Intent().putExtra("niuxiontitle", "HSI CBBC").putExtra("niuxiongDataCode", "EHSI"));

        // Waits until 311, the largest bull count, is among the bull list's texts.
        await(() -> texts(screen.findViewById(R.id.niu_listview)).contains("311"));

        // The count-range request is found among all recorded requests rather than by position,
        // because the sections request is recorded too.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /jybapp/price/CBBCCountRange") && r.contains("HSI_CBBC")));
        List<String> bears = texts(screen.findViewById(R.id.xiong_listview));
        // Row 0, 28900-29000 with count 200, must land in the bear list.
        assertTrue(bears.toString(), bears.contains("28900-29000") && bears.contains("200"));
        // Row 10, 27900-28000, the first row after the tenth, must land in the bull list.
        assertTrue(texts(screen.findViewById(R.id.niu_listview)).contains("27900-28000"));
    }

    @Test
    public void fewerThanTenRangesAreAllShownAsTheBears() throws Exception {
        server.answer("/jybapp/price/mkt_other/index", "{\"result\":1,\"data\":{\"sections\":[{\"type\":\"lk_CBBC\","
                + "\"name\":\"CBBC\",\"list\":[{\"name\":\"HSI CBBC\",\"block\":\"HSI_CBBC\",\"code\":\"zdf\"}]}]}}");
        // Only two rows, both with bear counts and N_ZS 0.
        server.answer("/jybapp/price/CBBCCountRange", "{\"result\":1,\"N_High\":\"0\",\"N_Low\":\"0\",\"X_High\":\"29000\","
                + "\"X_Low\":\"28800\",\"TotalNZS\":\"0\",\"TotalXZS\":\"401\",\"LastDate\":\"20200102\",\"SecMaxHighNZS\":\"0\","
                + "\"SecMaxHighXZS\":\"201\",\"IndexPrvClose\":\"28000\",\"data\":["
                + "{\"jl\":\"28900-29000\",\"N_ZS\":0,\"X_ZS\":200},{\"jl\":\"28800-28900\",\"N_ZS\":0,\"X_ZS\":201}]}");
        HSCBBCStreetGoodActivity screen = quotes.start(HSCBBCStreetGoodActivity.class,
                new Intent().putExtra("niuxiontitle", "HSI CBBC").putExtra("niuxiongDataCode", "EHSI"));

        // With fewer than ten rows both must go to the bear list, and waiting for the second row
        // checks that the whole short list went there.
        await(() -> texts(screen.findViewById(R.id.xiong_listview)).contains("28800-28900"));

        assertTrue(texts(screen.findViewById(R.id.xiong_listview)).contains("28900-29000"));
    }

    /** Above 10000 contracts the bulls' scale grows with them: its top mark reaches past the largest count. */
    @Test
    public void theScaleReachesPastALargestCountAboveTenThousand() throws Exception {
        server.answer("/jybapp/price/mkt_other/index", "{\"result\":1,\"data\":{\"sections\":[{\"type\":\"lk_CBBC\","
                + "\"name\":\"CBBC\",\"list\":[{\"name\":\"HSI CBBC\",\"block\":\"HSI_CBBC\",\"code\":\"zdf\"}]}]}}");
        StringBuilder rows = new StringBuilder();
        // Same ranges as in the first test, but row 10 has N_ZS 300 and row 11 has 12000, the
        // count above 10000.
        for (int i = 0; i < 12; i++) {
            // Ten bears' ranges, then two bulls' ranges, the lower holding 12000 contracts.
            rows.append(i == 0 ? "" : ",").append("{\"jl\":\"").append(28900 - i * 100).append("-").append(29000 - i * 100)
                    .append("\",\"N_ZS\":").append(i < 10 ? 0 : i == 11 ? 12000 : 300).append(",\"X_ZS\":").append(i < 10 ? 200 + i : 0).append("}");
        }
        // TotalNZS 12300 is 300 plus 12000, and SecMaxHighNZS 12000 is the largest bull count.
        server.answer("/jybapp/price/CBBCCountRange", "{\"result\":1,\"N_High\":\"27900\",\"N_Low\":\"27800\",\"X_High\":\"29000\","
                + "\"X_Low\":\"28100\",\"TotalNZS\":\"12300\",\"TotalXZS\":\"2045\",\"LastDate\":\"20200102\",\"SecMaxHighNZS\":\"12000\","
                + "\"SecMaxHighXZS\":\"209\",\"IndexPrvClose\":\"28000\",\"data\":[" + rows + "]}");
        HSCBBCStreetGoodActivity screen = quotes.start(HSCBBCStreetGoodActivity.class,
                new Intent().putExtra("niuxiontitle", "HSI CBBC").putExtra("niuxiongDataCode", "EHSI"));

        await(() -> texts(screen.findViewById(R.id.niu_listview)).contains("12000"));

        List<String> bulls = texts(screen.findViewById(R.id.niu_listview));
        // With a largest count of 12000 the test expects a mark of 20000 among the bull list's
        // texts.
        assertTrue(bulls.toString(), bulls.contains("20000"));
    }
}
