package com.velverio.market.module.markets.teletext;

import com.velverio.market.module.markets.stock.StockPage;
import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.teletext.QuoteSocket.body;
import static com.velverio.market.module.markets.teletext.QuoteSocket.frame;
import static com.velverio.market.module.markets.teletext.QuoteSocket.putText;
import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.utils.StockViewUtil;

import java.nio.ByteBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeletextBoardTest {

    /**
     * Written into every frame; a pushed frame with another code is expected to leave the board
     * alone, as the last test shows.
     */
    private static final String CODE = "E00700";

    @Rule
    public final QuoteServer quotes = new QuoteServer(true);

    /** The stock's page in the board style. */
    private StockDetailsViewPagerActivity open() {
        return quotes.keep(StockPage.open(StockViewUtil.STOCK_STYLE_TELETEXT)).get();
    }

    /** The quote reply (15007): code at 47, accuracy at 90, then previous close, open, high, low and last price. */
    private static byte[] quote(float prevClose, float open, float high, float low, float last) {
        // A 260-byte body, zero except the fields set below. The accuracy byte is 2 and the test
        // expects two decimals, so 305.2 shows as "305.20".
        ByteBuffer b = body(15007, 260);
        putText(b, 47, CODE);
        putText(b, 58, "TENCENT");
        b.put(90, (byte) 2);
        // Five consecutive 4-byte floats from 91: 91, 95, 99, 103 and 107.
        b.putFloat(91, prevClose).putFloat(95, open).putFloat(99, high).putFloat(103, low).putFloat(107, last);
        return frame(b.array());
    }

    /** The broker queue reply (15050): 40 buy codes from 52, then 40 sell codes. */
    private static byte[] queue(int firstBuy, int firstSell) {
        // 40 buy shorts fill 52..131 and 40 sell shorts fill 132..211, so 212 bytes fit exactly.
        ByteBuffer b = body(15050, 212);
        for (int i = 0; i < 40; i++) {
            // Codes go from first to first + 39, cast to short; the values used here (up to 4040)
            // stay below the short's limit.
            b.putShort(52 + 2 * i, (short) (firstBuy + i));
            b.putShort(132 + 2 * i, (short) (firstSell + i));
        }
        return frame(b.array());
    }

    /** A pushed broker queue of one side (11018): code at 8, 1 for the buy side at 19, 40 codes from 20. */
    private static byte[] pushedQueue(boolean buy, int first) {
        return pushedQueue(CODE, buy, first);
    }

    private static byte[] pushedQueue(String code, boolean buy, int first) {
        // 40 shorts from 20 end at 99, so 100 bytes fit exactly.
        ByteBuffer b = body(11018, 100);
        putText(b, 8, code);
        b.put(19, (byte) (buy ? 1 : 0));
        for (int i = 0; i < 40; i++) {
            b.putShort(20 + 2 * i, (short) (first + i));
        }
        return frame(b.array());
    }

    private static BrokersView side(StockDetailsViewPagerActivity screen, int index) {
        return (BrokersView) ((LinearLayout) screen.findViewById(R.id.Content_bottom_LinearLayout)).getChildAt(index);
    }

    private static int firstCode(BrokersView view) {
        // -1 when the list is null or empty, so await keeps polling before data arrives instead of
        // throwing.
        return view.gettBrokerList() == null || view.gettBrokerList().brokers.isEmpty() ? -1 : view.gettBrokerList().brokers.get(0).brokerCode;
    }

    @Test
    public void theBoardShowsTheQuoteAndTheBrokerQueueThatTheSocketAnswers() throws Exception {
        // Both answers are registered before the page opens, so its first requests find them.
        quotes.server.answerSocket(15006, quote(300f, 301f, 310f, 295f, 305.2f));
        quotes.server.answerSocket(15049, queue(1001, 2001));
        StockDetailsViewPagerActivity screen = open();

        await(() -> ((TextView) screen.findViewById(R.id.teletext_current_price)).getText().toString().trim().equals("305.20"));
        assertEquals("301.00", ((TextView) screen.findViewById(R.id.teletext_opening_price)).getText().toString());
        assertEquals("300.00", ((TextView) screen.findViewById(R.id.teletext_closing_price)).getText().toString());
        // The queue's first codes land on the expected sides: buy at 0, sell at 1.
        await(() -> firstCode(side(screen, 0)) == 1001 && firstCode(side(screen, 1)) == 2001);
        assertEquals(40, side(screen, 0).gettBrokerList().brokers.size());
    }

    @Test
    public void aBrokerQueuePushedFromTheSocketReplacesThatSideOfTheBoard() throws Exception {
        quotes.server.answerSocket(15049, queue(1001, 2001));
        // Two frames in one answer: the app must read them one after another by their length
        // fields.
        quotes.server.answerSocket(11005, QuoteSocket.concat(pushedQueue(true, 3001), pushedQueue(false, 4001)));
        StockDetailsViewPagerActivity screen = open();

        // The pushed queues replace the 1001 and 2001 that the 15049 answer put on the board.
        await(() -> firstCode(side(screen, 0)) == 3001 && firstCode(side(screen, 1)) == 4001);
        // The last of 40 codes is 3001 + 39 = 3040.
        assertEquals(3040, side(screen, 0).gettBrokerList().brokers.get(39).brokerCode);
    }

    @Test
    public void aQueuePushedForAnotherStockLeavesTheBoardAsItIs() throws Exception {
        // Buy push for E00005, sell push for the page's stock; with no 15049 answer the buy side
        // starts empty.
        quotes.server.answerSocket(11005, QuoteSocket.concat(pushedQueue("E00005", true, 3001), pushedQueue(false, 4001)));
        StockDetailsViewPagerActivity screen = open();

        // The sell frame follows the foreign buy frame in the same answer, so once it shows, the
        // foreign frame has been read too.
        await(() -> firstCode(side(screen, 1)) == 4001);
        assertEquals(-1, firstCode(side(screen, 0)));
    }
}
