/*
 * Robolectric tests of the teletext quote screens: the two broker boards on the stock page, the
 * broker watch list, and the board as a screen of its own. Each test registers socket or HTTP
 * answers on quotes.server before it starts a screen, because the screen asks as it starts. The
 * socket answers are byte frames built here, and each is registered under one id while its body
 * carries the next (15049 → 15050, 19011 → 19012, 15006 → 15007). Each test then waits with await
 * for the text to show, or reads the intent that a tap started.
 */
package com.velverio.market.module.markets.teletext;

import com.velverio.market.module.markets.stock.StockPage;
import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.markets.teletext.QuoteSocket.body;
import static com.velverio.market.module.markets.teletext.QuoteSocket.frame;
import static com.velverio.market.module.markets.teletext.QuoteSocket.putText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.velverio.market.R;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.utils.StockViewUtil;

import java.nio.ByteBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.Person;

@RunWith(RobolectricTestRunner.class)
public class TeletextScreensTest {

    /**
     * One rule shared by every test. Its server field holds the canned answers and records
     * requests, and screens are started through start or handed to it with keep.
     */
    @Rule
    public final QuoteServer quotes = new QuoteServer(true);

    /**
     * The frame is a 260-byte body. It has the stock code at 47, byte 2 at 90, the float 300 at 91
     * and the given price at 107. The board test expects 60.5f here to show as "60.50". The puts
     * use absolute indexes, so they do not move the buffer's position, and their order does not
     * matter.
     */
    private static byte[] quote(String code, float last) {
        ByteBuffer b = body(15007, 260);
        putText(b, 47, code);
        b.put(90, (byte) 2);
        b.putFloat(91, 300f).putFloat(107, last);
        return frame(b.array());
    }

    /** The stocks where a broker sits (19012): the count at 9, then 18-byte records from 13: code, side (0 buy), grade, price. */
    private static byte[] seats(Object[]... records) {
        // For two records the body is 13 + 36 = 49 bytes, so the last record ends exactly at the
        // buffer's end.
        ByteBuffer b = body(19012, 13 + 18 * records.length);
        b.putInt(9, records.length);
        for (int i = 0; i < records.length; i++) {
            // The record offset for i = 1 is 31. It holds the code from 31, side at 42, grade at
            // 43–44 and price at 45–48.
            int at = 13 + 18 * i;
            putText(b, at, (String) records[i][0]);
            // The side and grade must be passed as Integer, and the price at 66 as Float (for
            // example 305.2f). Any other boxed type in the Object arrays throws ClassCastException
            // here.
            b.put(at + 11, (byte) (int) (Integer) records[i][1]);
            b.putShort(at + 12, (short) (int) (Integer) records[i][2]);
            b.putFloat(at + 14, (Float) records[i][3]);
        }
        return frame(b.array());
    }

    /**
     * Down and up at the same point, 50 ms apart. They are sent straight to the view, so x and y
     * are in the view's own coordinates.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnABrokerOfTheBoardOpensThatBrokersWatch() throws Exception {
        // Two blocks of 40 shorts fill the 212 bytes exactly: codes 1001–1040 from 52 to 131 and
        // 2001–2040 from 132 to 211. The tap below expects 1001, which ties the block at 52 to the
        // first (buy) view.
        ByteBuffer queue = body(15050, 212);
        for (int i = 0; i < 40; i++) {
            queue.putShort(52 + 2 * i, (short) (1001 + i));
            queue.putShort(132 + 2 * i, (short) (2001 + i));
        }
        quotes.server.answerSocket(15049, frame(queue.array()));
        ActivityController<StockDetailsViewPagerActivity> opened = StockPage.open(StockViewUtil.STOCK_STYLE_TELETEXT);
        quotes.keep(opened);
        StockDetailsViewPagerActivity page = opened.get();
        LinearLayout sides = page.findViewById(R.id.Content_bottom_LinearLayout);
        // Waiting only for two children would race the socket answer. The buy view must also hold
        // all 40 brokers before the tap.
        await(() -> sides.getChildCount() == 2 && ((BrokersView) sides.getChildAt(0)).gettBrokerList() != null
                && ((BrokersView) sides.getChildAt(0)).gettBrokerList().brokers.size() == 40);
        BrokersView buy = (BrokersView) sides.getChildAt(0);
        // A fixed 360×800 size pins where the rows fall, so (10, 12) lands in the first row's left
        // column. The view is then drawn once, as it would be on screen.
        buy.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        buy.layout(0, 0, 360, 800);
        buy.draw(new Canvas(Bitmap.createBitmap(360, 800, Bitmap.Config.ARGB_8888)));

        // The first buy row, left column (the view lays its 40 brokers out in two columns of 20 rows).
        tap(buy, 10, 12);

        // This is the intent the tap started, or null if it started nothing. A null here makes the
        // next line throw.
        Intent watch = shadowOf(page).getNextStartedActivity();
        assertEquals(BrokerWatchStrengthenActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("1001", watch.getStringExtra("code"));
        // The watch is told which stock page it came from, and this test expects that to be
        // E00700.
        assertEquals("E00700", watch.getStringExtra("fromStockcode"));
    }

    /** Broker 1001's watch, as a tap on it in the board opens it. */
    private BrokerWatchStrengthenActivity watch() {
        // This carries the same code and fromStockcode that the board tap sends, plus the broker's
        // name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrokerWatchStrengthenActivity.class)
                .putExtra("code", "1001").putExtra("name", "Broker A").putExtra("fromStockcode", "E00700");
        return quotes.start(BrokerWatchStrengthenActivity.class, intent);
    }

    @Test
    public void theBrokerWatchListsTheStocksWhereTheBrokerSitsAndATapOpensTheStock() throws Exception {
        // One buy record (side 0) and one sell record (side 1). The records carry only codes. The
        // HTTP answer gives the names that the list shows.
        quotes.server.answerSocket(19011, seats(new Object[]{"E00700", 0, 1, 305.2f}, new Object[]{"E00005", 1, 2, 60.5f}));
        quotes.server.answer("/jybapp/price/stock/base", "{\"result\":1,\"data\":{\"list\":["
                + "{\"code\":\"E00700\",\"name\":\"腾讯控股\"},{\"code\":\"E00005\",\"name\":\"汇丰控股\"}]}}");
        BrokerWatchStrengthenActivity watch = watch();
        ListView list = watch.findViewById(R.id.broker_listview);

        // The second record's name is the one awaited, and the first must then be shown too. The
        // request log names socket asks as "SOCKET <id>".
        await(() -> texts(list).contains("汇丰控股"));
        assertTrue(texts(list).toString(), texts(list).contains("腾讯控股"));
        assertTrue(quotes.server.requests().contains("SOCKET 19011"));

        // The day skin (the default) gives the row the day background, not the night one.
        View row = Person.shownRow(list, 0).findViewById(R.id.rl_buy_content);
        assertEquals(R.drawable.base_item_white_bg, shadowOf(row.getBackground()).getCreatedFromResId());
        Person.tap(row);
        Intent page = shadowOf(watch).getNextStartedActivity();
        assertEquals(StockDetailsViewPagerActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void theBoardScreenOfItsOwnShowsTheQuote() throws Exception {
        quotes.server.answerSocket(15006, quote("E00005", 60.5f));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeletextActivity.class)
                .putExtra("stockInfo", new ItemBaseInfo("E00005", "汇丰控股", "S"));
        TeletextActivity board = quotes.start(TeletextActivity.class, intent);

        // The text is trimmed before comparing. The price shows with two decimals: 60.5f becomes
        // "60.50".
        await(() -> ((TextView) board.findViewById(R.id.teletext_current_price)).getText().toString().trim().equals("60.50"));
    }

    @Test
    public void theBoardOpenedAgainWithAnotherStockShowsThatStock() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeletextActivity.class)
                .putExtra("stockInfo", new ItemBaseInfo("E00005", "汇丰控股", "S"));
        // setup takes the board through create, start and resume. keep hands the controller to the
        // rule and returns it.
        ActivityController<TeletextActivity> board = quotes.keep(Robolectric.buildActivity(TeletextActivity.class, intent).setup());

        // The second stock goes to the same instance. Idling the main looper runs the work it
        // posted before the title is read.
        board.newIntent(new Intent(intent).putExtra("stockInfo", new ItemBaseInfo("E00700", "腾讯控股", "S")));
        shadowOf(Looper.getMainLooper()).idle();

        // The title is the name followed by the code's digits in parentheses, so "E00700" gives
        // "(00700)".
        assertEquals("腾讯控股(00700)", ((TextView) board.get().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theWatchListsEachSideByGradeWithAGradeLineAfterEachGrade() throws Exception {
        // All three are buys, with grades 2, 1, 2. The expected order is the grade-1 stock, the
        // "-1S" line, both grade-2 stocks in the order sent, and then "-2S".
        quotes.server.answerSocket(19011, seats(new Object[]{"E00700", 0, 2, 305.2f}, new Object[]{"E00005", 0, 1, 60.5f},
                new Object[]{"E00001", 0, 2, 80.1f}));
        quotes.server.answer("/jybapp/price/stock/base", "{\"result\":1,\"data\":{\"list\":[{\"code\":\"E00700\",\"name\":\"腾讯控股\"},"
                + "{\"code\":\"E00005\",\"name\":\"汇丰控股\"},{\"code\":\"E00001\",\"name\":\"长和\"}]}}");
        BrokerWatchStrengthenActivity watch = watch();
        ListView list = watch.findViewById(R.id.broker_listview);

        await(() -> texts(list).contains("长和"));
        java.util.List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.indexOf("汇丰控股") < shown.indexOf("-1S") && shown.indexOf("-1S") < shown.indexOf("腾讯控股")
                && shown.indexOf("腾讯控股") < shown.indexOf("长和") && shown.indexOf("长和") < shown.indexOf("-2S"));
    }
}
