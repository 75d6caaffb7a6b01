package com.velverio.market.module.markets.stock;

import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.kline.MyCandleChart;
import com.velverio.market.service.stockSocket.StockSocketManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** The stock page's chart: K-lines drawn from the quote socket's answer, a change of period, a change of index. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockChartTest {

    private StandInServer server;
    private ActivityController<StockDetailsViewPagerActivity> page;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        MarketApplication.flag_is_app_restart = 0;
        Context app = RuntimeEnvironment.getApplication();
        server.answerSocket(11082, frame(body(11083, new byte[8])));
        ServerManager.setRdsRealOrDelayAdress(app, ServerManager.getInstance(app).getRdsLocalServeraddress(), -1);
        StockSocketManager.getInstance(app).connect(null);
        await(() -> StockSocketManager.getInstance(app).isLogin());
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        StockSocketManager.getInstance(null).closeSocket();
        server.stop();
    }

    private static byte[] body(int type, byte[] rest) {
        return ByteBuffer.allocate(2 + rest.length).order(ByteOrder.LITTLE_ENDIAN).putShort((short) type).put(rest).array();
    }

    private static byte[] frame(byte[] body) {
        return ByteBuffer.allocate(4 + body.length).order(ByteOrder.LITTLE_ENDIAN).putInt(4 + body.length).put(body).array();
    }

    /** An answer of the quote server's JSON service (19101): a 6-byte head whose control word 1 says JSON, then the text. */
    private static byte[] json(String text) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        byte[] rest = new byte[6 + utf8.length];
        rest[0] = 1;
        System.arraycopy(utf8, 0, rest, 6, utf8.length);
        return frame(body(19101, rest));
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
        page = StockPage.open(StockViewUtil.STOCK_STYLE_STOCKMAIN);
        return page.get();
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

    @Test
    public void theDayKLinesThatTheSocketAnswersAreDrawnWithTheirMovingAverages() throws Exception {
        server.answerSocket(19100, klines("day", 1));
        StockDetailsViewPagerActivity screen = open();
        await(() -> screen.findViewById(R.id.rb_rk) != null && screen.findViewById(R.id.cv_kline) != null);

        screen.findViewById(R.id.rb_rk).performClick();
        await(() -> {
            drawn(screen);
            return sma5(screen).startsWith("SMA5:23");
        });

        assertEquals("SMA10:20.500", ((TextView) screen.findViewById(R.id.tv_sma10)).getText().toString());
    }

    @Test
    public void aChangeOfPeriodAsksForTheWeekAndDrawsIt() throws Exception {
        server.answerSocket(19100, klines("day", 1));
        StockDetailsViewPagerActivity screen = open();
        await(() -> screen.findViewById(R.id.rb_rk) != null && screen.findViewById(R.id.cv_kline) != null);
        screen.findViewById(R.id.rb_rk).performClick();
        await(() -> {
            drawn(screen);
            return sma5(screen).startsWith("SMA5:23");
        });

        server.answerSocket(19100, klines("week", 101));
        screen.findViewById(R.id.rb_zk).performClick();

        await(() -> {
            drawn(screen);
            return sma5(screen).startsWith("SMA5:123");
        });
        assertEquals("week", StockViewUtil.getKLineType(MarketsUtils.getSelectedKlineType(RuntimeEnvironment.getApplication(), 0)));
    }

    @Test
    public void aTapOnTheChartsLowerPartChangesItsIndex() throws Exception {
        server.answerSocket(19100, klines("day", 1));
        StockDetailsViewPagerActivity screen = open();
        await(() -> screen.findViewById(R.id.rb_rk) != null && screen.findViewById(R.id.cv_kline) != null);
        screen.findViewById(R.id.rb_rk).performClick();
        await(() -> {
            drawn(screen);
            return sma5(screen).startsWith("SMA5:23");
        });
        int before = MarketsUtils.getSelectedKlineTypeBottomIndex(RuntimeEnvironment.getApplication(), -1);

        MyCandleChart chart = drawn(screen);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 360, 560, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 360, 560, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNotEquals(before, MarketsUtils.getSelectedKlineTypeBottomIndex(RuntimeEnvironment.getApplication(), -1));
    }
}
