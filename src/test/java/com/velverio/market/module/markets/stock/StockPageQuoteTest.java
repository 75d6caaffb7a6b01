package com.velverio.market.module.markets.stock;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.rds;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.teletext.QuoteServer;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.teletext.QuoteSocket;
import com.velverio.market.module.markets.view.kline.MyCandleChart;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Person;

/** The stock page fed by the quote socket: K-lines drawn with their averages, a change of period, a change of index, the order book, the trade list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockPageQuoteTest {

    @Rule
    public final QuoteServer quotes = new QuoteServer(true);

    /** An answer of the quote server's JSON service (19101): a 6-byte head whose control word 1 says JSON, then the text. */
    private static byte[] json(String text) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer body = QuoteSocket.body(19101, 8 + utf8.length);
        body.put(2, (byte) 1);
        body.position(8);
        body.put(utf8);
        return QuoteSocket.frame(body.array());
    }

    /** K-lines of one period (day, week or month): 25 bars, the closes first, first + 1, ... */
    private static byte[] klines(String period, int first) {
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            int close = first + i;
            bars.append(i == 0 ? "" : ",").append("[").append(20200101 + i).append(",").append(close).append(",")
                    .append(close + 1).append(",").append(close - 1).append(",").append(close).append(",1000,100000]");
        }
        return json("{\"pkgtype\":\"hiskline\",\"verify\":\"v\",\"stext\":{\"result\":1,\"msg\":\"\",\"data\":{\"" + period
                + "\":[" + bars + "]}}}");
    }

    private StockDetailsViewPagerActivity open() {
        return quotes.keep(StockPage.open(StockViewUtil.STOCK_STYLE_STOCKMAIN)).get();
    }

    /** Lays the chart out at phone size and draws it, as the screen does when its data changes. */
    private static MyCandleChart drawn(StockDetailsViewPagerActivity screen) {
        MyCandleChart chart = screen.findViewById(R.id.cv_kline);
        chart.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 720, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(720, 600, Bitmap.Config.ARGB_8888)));
        return chart;
    }

    private static String sma5(StockDetailsViewPagerActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_sma5)).getText().toString();
    }

    /** The page with its chart switched to day K-lines (the socket's 25 bars, closes 1 to 25), drawn. */
    private StockDetailsViewPagerActivity dayChart() throws Exception {
        quotes.server.answerSocket(19100, klines("day", 1));
        StockDetailsViewPagerActivity screen = open();
        await(() -> screen.findViewById(R.id.rb_rk) != null && screen.findViewById(R.id.cv_kline) != null);
        screen.findViewById(R.id.rb_rk).performClick();
        await(() -> {
            drawn(screen);
            return sma5(screen).startsWith("SMA5:23");
        });
        return screen;
    }

    @Test
    public void theDayKLinesThatTheSocketAnswersAreDrawnWithTheirMovingAverages() throws Exception {
        StockDetailsViewPagerActivity screen = dayChart();

        assertEquals("SMA5:23.000", sma5(screen));
        assertEquals("SMA10:20.500", ((TextView) screen.findViewById(R.id.tv_sma10)).getText().toString());
    }

    @Test
    public void aChangeOfPeriodAsksForTheWeekAndDrawsIt() throws Exception {
        StockDetailsViewPagerActivity screen = dayChart();

        quotes.server.answerSocket(19100, klines("week", 101));
        screen.findViewById(R.id.rb_zk).performClick();

        await(() -> {
            drawn(screen);
            return sma5(screen).startsWith("SMA5:123");
        });
        assertEquals("week", StockViewUtil.getKLineType(MarketsUtils.getSelectedKlineType(RuntimeEnvironment.getApplication(), 0)));
    }

    @Test
    public void aTapOnTheChartsLowerPartChangesItsIndex() throws Exception {
        StockDetailsViewPagerActivity screen = dayChart();
        int before = MarketsUtils.getSelectedKlineTypeBottomIndex(RuntimeEnvironment.getApplication(), -1);

        MyCandleChart chart = drawn(screen);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 360, 560, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 360, 560, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNotEquals(before, MarketsUtils.getSelectedKlineTypeBottomIndex(RuntimeEnvironment.getApplication(), -1));
    }

    /** A five-level quote (15007): code at 47, prices from 91, then buy prices, buy volumes, sell prices, sell volumes from 119. */
    private static byte[] quote() {
        return quote(1000);
    }

    private static byte[] quote(int firstBuyVolume) {
        ByteBuffer b = QuoteSocket.body(15007, 260);
        QuoteSocket.putText(b, 47, StockPage.CODE);
        b.put(90, (byte) 3);
        b.putFloat(91, 300f).putFloat(107, 305.2f);
        for (int i = 0; i < 5; i++) {
            b.putFloat(119 + 4 * i, 305.0f - i * 0.2f).putFloat(139 + 4 * i, firstBuyVolume + i);
            b.putFloat(159 + 4 * i, 305.2f + i * 0.2f).putFloat(179 + 4 * i, 2000 + i);
        }
        return QuoteSocket.frame(b.array());
    }

    @Test
    public void theBookShowsTheBestBidAndAskOfTheQuote() throws Exception {
        quotes.server.answerSocket(15006, quote());
        StockDetailsViewPagerActivity screen = quotes.keep(StockPage.open(StockViewUtil.STOCK_STYLE_STOCKMAIN)).get();
        RecyclerView sections = screen.findViewById(R.id.recycler_view);

        await(() -> {
            sections.scrollToPosition(1);
            View book = book(sections);
            return book != null && ((TextView) book.findViewById(R.id.tv_buy_price_1)).getText().toString().equals("305.000");
        });
        assertEquals("305.200", ((TextView) book(sections).findViewById(R.id.tv_sell_price_1)).getText().toString());
    }

    /** The best bid's volume falls from 1000 to 900 when the page comes back: its cell flashes, and once the flash is over it shows the new volume at full strength. */
    @Test
    public void aVolumeIsShownAtFullStrengthAfterItsFlash() throws Exception {
        quotes.server.answerSocket(15006, quote(1000));
        ActivityController<StockDetailsViewPagerActivity> page = quotes.keep(StockPage.open(StockViewUtil.STOCK_STYLE_STOCKMAIN));
        RecyclerView sections = page.get().findViewById(R.id.recycler_view);
        await(() -> {
            sections.scrollToPosition(1);
            View book = book(sections);
            return book != null && ((TextView) book.findViewById(R.id.tv_buy_number_1)).getText().toString().startsWith("1000");
        });

        quotes.server.answerSocket(15006, quote(900));
        page.pause().resume();
        await(() -> ((TextView) book(sections).findViewById(R.id.tv_buy_number_1)).getText().toString().startsWith("900"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(1f, book(sections).findViewById(R.id.rl_buy_number_1).getAlpha(), 0f);
    }

    /** A 界内证's price inside its band shows the JN tag in the title (the fragment's onRefreshTopJNZFlag): a tap on the tag opens the explanation. */
    @Test
    public void aTapOnTheTitlesJnTagOpensItsExplanation() throws Exception {
        quotes.server.answerSocket(15006, quote());
        StockDetailsViewPagerActivity screen = open();
        TextView price = screen.findViewById(R.id.tv_stock_title_xj);
        await(() -> price.getText().toString().startsWith("305"));

        screen.onRefreshTopJNZFlag(null, null);
        Person.tap(screen.findViewById(R.id.tv_jnztag));

        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue("no explanation opened", explanation != null && explanation.isShowing());
        assertTrue(explanation.findViewById(R.id.tv_jnz_jn).isShown());
    }

    /** The socket's trade details (tk) hold one tick, tagged for some other request: the page's own request gets it with its tag, shown beside the time-share chart. */
    @Test
    public void theTradeListShowsTheTickThatTheSocketAnswersToThePagesRequest() throws Exception {
        quotes.server.answerSocket(19100, rds("{\"pkgtype\":\"tk\",\"verify\":\"another\",\"stext\":{\"result\":1,\"msg\":\"\","
                + "\"data\":{\"tk\":[[\"93000\",\"305.4\",\"1200\",\"0\",\"A\",\"0\",\"0\"]]}}}"));
        StockDetailsViewPagerActivity screen = open();
        await(() -> screen.findViewById(R.id.rb_fs) != null);
        View timeShare = screen.findViewById(R.id.rb_fs);
        assertTrue(timeShare.isShown() && timeShare.getWidth() > 0 && timeShare.getHeight() > 0);
        timeShare.performClick();

        await(() -> ticks(screen) != null && ticks(screen).getChildCount() > 0);
        RecyclerView ticks = ticks(screen);
        assertTrue(ticks.isShown() && ticks.getWidth() > 0 && ticks.getHeight() > 0);
        assertTrue(texts(ticks.getChildAt(0)).toString(), texts(ticks.getChildAt(0)).containsAll(Arrays.asList("305.400", "1200")));
    }

    /** The chart's trade list (明细) of the page. */
    private static RecyclerView ticks(StockDetailsViewPagerActivity screen) {
        View bj = screen.findViewById(R.id.rl_bj);
        return bj == null ? null : bj.findViewById(R.id.recycler_view);
    }

    /** The book's row of the page (the chart's trade list above it has price rows of the same ids). */
    private static View book(RecyclerView sections) {
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i).findViewById(R.id.text_baojia_level) != null) {
                return sections.getChildAt(i);
            }
        }
        return null;
    }
}
