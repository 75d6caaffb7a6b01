package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.rds;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.velverio.market.R;
import com.velverio.market.module.markets.teletext.QuoteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockBigChartActivityTest {
    @Rule
    public final QuoteServer quotes = new QuoteServer(true);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = quotes.server;
    }

    /** 25 day bars whose closes run 1, 2, ... 25. */
    private static byte[] dayBars() {
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            int close = 1 + i;
            bars.append(i == 0 ? "" : ",").append("[").append(20200101 + i).append(",").append(close).append(",")
                    .append(close + 1).append(",").append(close - 1).append(",").append(close).append(",1000,100000]");
        }
        return rds("{\"pkgtype\":\"hiskline\",\"verify\":\"v\",\"stext\":{\"result\":1,\"msg\":\"\",\"data\":{\"day\":[" + bars + "]}}}");
    }

    @Test
    public void theFullScreenChartDrawsTheDayKLinesOfTheStock() throws Exception {
        server.answerSocket(19100, dayBars());
        // As the stock page's chart opens it full screen, on the day K-lines.
        Activity page = Robolectric.setupActivity(Activity.class);
        StockBigChartActivity.intentMe(page, new ItemBaseInfo("E00700", "Tencent", "S"), "day", "");
        StockBigChartActivity shown = quotes.start(StockBigChartActivity.class, shadowOf(page).getNextStartedActivity());
        TextView sma5 = shown.findViewById(R.id.tv_sma5);

        await(() -> {
            View chart = shown.findViewById(R.id.cv_kline);
            chart.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            chart.layout(0, 0, 1280, 600);
            chart.draw(new Canvas(Bitmap.createBitmap(1280, 600, Bitmap.Config.ARGB_8888)));
            return sma5.getText().toString().startsWith("SMA5:23");
        });

        assertEquals("Tencent", ((TextView) shown.findViewById(R.id.tv_stock_name)).getText().toString());
        assertEquals("SMA10:20.500", ((TextView) shown.findViewById(R.id.tv_sma10)).getText().toString());
    }
}
