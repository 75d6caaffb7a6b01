/*
 * Opens StockBigChartActivity the way the stock page opens its chart full screen, with day K-line
 * packets wrapped by rds and answered on socket port 19100. The moving-average labels, the DMI
 * lower index's ADX text and the zigzag's first point are checked by measuring, laying out and
 * drawing the chart view at 1280x600 onto a bitmap. Overridden Canvas methods capture what the
 * view draws. A last test calls DateLongPressRct directly to check the colours in the long-press
 * box. Native graphics mode lets bitmap drawing and Path.approximate compute real geometry.
 */
package com.velverio.market.module.markets.activity;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.rds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.utils.JNumber;
import com.velverio.market.R;
import com.velverio.market.module.markets.teletext.QuoteServer;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.view.kline.Coordinator;
import com.velverio.market.module.markets.view.kline.DateLongPressRct;
import com.velverio.market.module.markets.view.kline.MyCandleChart;
import com.velverio.market.module.markets.view.kline.ViewPort;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import standin.Person;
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
            // After the date, each bar's fields run open, high, low and close, as the DMI test's
            // bars show. Here open equals close, with high one above and low one below.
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

        // The chart is drawn inside the poll so data that arrived since the last try is drawn too.
        // The poll ends when SMA5 reads 23, the mean of the last five closes, 21 to 25.
        await(() -> {
            View chart = shown.findViewById(R.id.cv_kline);
            chart.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            chart.layout(0, 0, 1280, 600);
            chart.draw(new Canvas(Bitmap.createBitmap(1280, 600, Bitmap.Config.ARGB_8888)));
            return sma5.getText().toString().startsWith("SMA5:23");
        });

        assertEquals("Tencent", ((TextView) shown.findViewById(R.id.tv_stock_name)).getText().toString());
        // SMA10 is the mean of the last ten closes, 16 to 25, which is 205 / 10 = 20.5, shown with
        // three decimals.
        assertEquals("SMA10:20.500", ((TextView) shown.findViewById(R.id.tv_sma10)).getText().toString());
    }

    /** The texts that the full-screen chart draws, laid out at its size. */
    private static List<String> chartTexts(StockBigChartActivity shown) {
        // Collects every string passed to drawText, in drawing order, while still drawing it on
        // the bitmap.
        List<String> texts = new ArrayList<>();
        View chart = shown.findViewById(R.id.cv_kline);
        chart.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1280, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(1280, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        return texts;
    }

    @Test
    public void theDmiIndexShowsTheAdxOfItsDirectionalIndicators() throws Exception {
        // The user's lower index is DMI; three day bars (high, low, close): (10, 8, 9), (12, 9, 11), (11, 7, 8).
        MarketsUtils.saveSelectedKLineBottomIndex(RuntimeEnvironment.getApplication(), MyCandleChart.KPI_DMI);
        server.answerSocket(19100, rds("{\"pkgtype\":\"hiskline\",\"verify\":\"v\",\"stext\":{\"result\":1,\"msg\":\"\",\"data\":{\"day\":["
                + "[20200101,9,10,8,9,1000,100000],[20200102,11,12,9,11,1000,100000],[20200103,8,11,7,8,1000,100000]]}}}"));
        Activity page = Robolectric.setupActivity(Activity.class);
        StockBigChartActivity.intentMe(page, new ItemBaseInfo("E00700", "Tencent", "S"), "day", "");
        StockBigChartActivity shown = quotes.start(StockBigChartActivity.class, shadowOf(page).getNextStartedActivity());

        await(() -> chartTexts(shown).contains("DMI(14)"));
        // DX = |DI+ - DI-| / (DI+ + DI-) * 100 is 0, 100, then 0 (both DIs 2/3 over a mean range of 3), so ADX is 33.333.
        List<String> texts = chartTexts(shown);
        // The text is matched with the trailing space the chart draws after it.
        assertTrue(texts.toString(), texts.contains("ADX=33.333 "));
    }

    @Test
    public void theZigzagIndexStartsAtItsFirstTurningPoint() throws Exception {
        // Closes 10, 11, 12, 13, 15, 17, 14, 12, 10, 13, 16: turning points on the 5th, 8th and 11th day, none on the first.
        int[] closes = {10, 11, 12, 13, 15, 17, 14, 12, 10, 13, 16};
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < closes.length; i++) {
            bars.append(i == 0 ? "" : ",").append("[").append(20200101 + i).append(",").append(closes[i]).append(",")
                    .append(closes[i] + 1).append(",").append(closes[i] - 1).append(",").append(closes[i]).append(",1000,100000]");
        }
        server.answerSocket(19100, rds("{\"pkgtype\":\"hiskline\",\"verify\":\"v\",\"stext\":{\"result\":1,\"msg\":\"\",\"data\":{\"day\":[" + bars + "]}}}"));
        Context app = RuntimeEnvironment.getApplication();
        // The current upper index is read first so the finally block can restore it, since the
        // zigzag tap below may change the stored choice.
        int topIndex = MarketsUtils.getSelectedKlineTypeTopIndex(app, MyCandleChart.KPI_SMA);
        try {
            Activity page = Robolectric.setupActivity(Activity.class);
            StockBigChartActivity.intentMe(page, new ItemBaseInfo("E00700", "Tencent", "S"), "day", "");
            StockBigChartActivity shown = quotes.start(StockBigChartActivity.class, shadowOf(page).getNextStartedActivity());
            TextView sma5 = shown.findViewById(R.id.tv_sma5);
            // The last five closes are 14, 12, 10, 13 and 16, which gives 65 / 5 = 13. The poll
            // also needs a drawn chart before the tap.
            await(() -> !chartTexts(shown).isEmpty() && sma5.getText().toString().startsWith("SMA5:13")); // the last five closes
            Person.tap(shown.findViewById(R.id.rb_zigzag));

            // The first point of each path that the chart draws in the zigzag's green.
            int green = app.getResources().getColor(R.color.night_base_green_color);
            List<float[]> starts = new ArrayList<>();
            View chart = shown.findViewById(R.id.cv_kline);
            chart.draw(new Canvas(Bitmap.createBitmap(1280, 600, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawPath(Path path, Paint paint) {
                    // approximate returns triples of fraction, x and y, so points[1] and points[2]
                    // are the path's first x and y. Only paths in the zigzag green with at least
                    // one triple are counted.
                    float[] points = path.approximate(1f);
                    if (paint.getColor() == green && points.length >= 3) {
                        starts.add(new float[]{points[1], points[2]});
                    }
                    super.drawPath(path, paint);
                }
            });

            // Exactly one green path is drawn. Its first point lies inside the chart, not at the
            // corner, because the first turning point is the fifth day and not the first bar.
            assertEquals(1, starts.size());
            assertTrue("the zigzag starts at the chart's corner", starts.get(0)[0] > 0 && starts.get(0)[1] > 0);
        } finally {
            // Restores the upper index read before the test even when an assertion fails.
            MarketsUtils.saveSelectedKLineTopIndex(app, topIndex);
        }
    }

    @Test
    public void theLongPressBoxColoursTheOpenAndTheCloseByTheirOwnValues() {
        // The day before closed at 10; the pressed day opened up at 11 and closed down at 9.
        KLine_Unit before = new KLine_Unit();
        before.m_close = 10;
        KLine_Unit pressed = new KLine_Unit();
        pressed.m_date = 20200102;
        pressed.m_open = 11;
        pressed.m_high = 12;
        pressed.m_low = 8;
        pressed.m_close = 9;
        pressed.m_prevclose = 10;
        Map<String, Integer> colours = new HashMap<>();
        // Records the paint colour of each drawn string, keyed by its text. super is not called,
        // so nothing is drawn onto the bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colours.put(text, paint.getColor());
            }
        };
        Context app = RuntimeEnvironment.getApplication();

        // The vector holds the previous day and the pressed day, and the pressed bar is also
        // passed by itself. The colours of the drawn texts are then read back from the map.
        DateLongPressRct.drawDateLongPressRect(canvas, 1, new Vector<>(Arrays.asList(before, pressed)), new ViewPort(),
                new Coordinator(new PointF(0, 400), 400, 400, 2, 12, 8), new Paint(), new Paint(), app, new Rect(), pressed,
                new ColorDrawable(), "E00700", 0, 0);

        // Expected colours come from comparing 10 with each value through
        // getTwoNumberCompareColor. The texts are found by formatting the values with the stock's
        // own price format, so 11 and 9 must get the colours of a rise and a fall.
        assertEquals(JNumber.getTwoNumberCompareColor(app, 10f, 11f), (int) colours.get(ReportBase.formatPrice("E00700", 11)));
        assertEquals(JNumber.getTwoNumberCompareColor(app, 10f, 9f), (int) colours.get(ReportBase.formatPrice("E00700", 9)));
    }
}
