/*
 * Tests the broker seat screens against the seat table that setUp fills: seats 1001 and 1002 of
 * one broker name, 2001 of another, with lit tags 1, 0 and 1. Each test starts its screen through
 * quotes.start so the rule closes it, acts on lists and buttons, then reads the stored tags back
 * through lightTag, which scans the whole table. The board and watch tests log in to the quote
 * socket themselves because the rule is built without log-in; the other tests use only the table.
 */
package com.velverio.market.module.markets.teletext;

import com.velverio.market.module.markets.stock.StockPage;
import static com.velverio.market.module.markets.QuoteTestSupport.await;
import static com.velverio.market.module.markets.QuoteTestSupport.texts;
import static com.velverio.market.module.markets.teletext.QuoteSocket.body;
import static com.velverio.market.module.markets.teletext.QuoteSocket.frame;
import static com.velverio.market.module.markets.teletext.QuoteSocket.putText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.db.service.MoneyBrokerListService;
import com.velverio.market.R;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.utils.StockViewUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Person;

/** The broker seats the board lights up: the list of lit seats, adding seats, one broker's seats, the watch of a seat. */
@RunWith(RobolectricTestRunner.class)
public class LightSeatScreensTest {

    /**
     * No log-in before each test; the two tests that need the socket call QuoteSocket.logIn
     * themselves.
     */
    @Rule
    public final QuoteServer quotes = new QuoteServer(false);

    /**
     * The name is passed for all four name arguments; lightTag, the last argument, is the lit flag
     * that lightTag(String) reads back.
     */
    private static MoneyBrokerList seat(String code, String name, int lightTag) {
        return new MoneyBrokerList(null, code, name, name, name, name, "G", lightTag);
    }

    /** The seat table, as the app fills it from the broker file it downloads after logging in to the quote socket. */
    @Before
    public void setUp() throws Exception {
        ArrayList<MoneyBrokerList> seats = new ArrayList<>();
        seats.add(seat("1001", "高盛", 1));
        seats.add(seat("1002", "高盛", 0));
        seats.add(seat("2001", "摩根", 1));
        // deleteAll first, so the table holds exactly these three rows when the tests count them.
        MoneyBrokerListService.deleteAll();
        MoneyBrokerListService.coverUpdateBrokerList(seats);
    }

    /**
     * Linear scan over all seats; -1 when no seat has the code, which tells a removed seat apart
     * from an unlit one (0).
     */
    private static int lightTag(String code) {
        for (MoneyBrokerList seat : MoneyBrokerListService.getAllData_bySort_code()) {
            if (seat.getCode().equals(code)) {
                return seat.getLightTag();
            }
        }
        return -1;
    }

    @Test
    public void theBoardsLightOpensTheLitSeatsWherePickedSeatsAreUnlitOnConfirm() throws Exception {
        QuoteSocket.logIn(quotes.server);
        ActivityController<StockDetailsViewPagerActivity> board = StockPage.open(StockViewUtil.STOCK_STYLE_TELETEXT);
        quotes.keep(board);
        StockDetailsViewPagerActivity page = board.get();
        await(() -> page.findViewById(R.id.telet_light) != null);
        page.findViewById(R.id.telet_light).performClick();
        // The intent the light button started is reused to start SetLightSeatActivity for real.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(SetLightSeatActivity.class.getName(), opened.getComponent().getClassName());

        SetLightSeatActivity lit = quotes.start(SetLightSeatActivity.class, opened);
        ListView list = lit.findViewById(R.id.light_seat_list);
        // Only lit seats are listed: 1001 and 2001, not 1002 with tag 0; the list's texts are the
        // failure message.
        assertTrue(texts(list).toString(), texts(list).contains("1001") && texts(list).contains("2001") && !texts(list).contains("1002"));

        // Picks position 0, which the asserts below expect to be 1001: only 1001's tag drops after
        // the delete.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        lit.findViewById(R.id.delete_all).performClick();
        // delete_all asks for confirmation in a popup window, so the confirm button is found in
        // the latest popup's content.
        Person.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_delete));

        // Deleting unlights rather than removes: the tag is 0, not -1, and 2001 keeps its 1.
        assertEquals(0, lightTag("1001"));
        assertEquals(1, lightTag("2001"));
        assertFalse(texts(list).contains("1001"));
    }

    @Test
    public void addingSeatsFindsThemByCodeAndLightsTheTappedOne() throws Exception {
        SetLightSeatActivity lit = quotes.start(SetLightSeatActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetLightSeatActivity.class));
        lit.findViewById(R.id.add_seat_layout).performClick();
        AddLightSeatActivity add = quotes.start(AddLightSeatActivity.class, shadowOf(lit).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.et_search)).setText("100");
        ListView list = add.findViewById(R.id.add_light_seat_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is expected to be 1002; the tap goes to its ll child, not the row itself.
        View row = list.getAdapter().getView(1, null, (ViewGroup) list);
        row.findViewById(R.id.ll).performClick();

        // 1002 was unlit by setUp, so 1 proves the tap lit it.
        assertEquals(1, lightTag("1002"));
    }

    @Test
    public void oneBrokersSeatsAllLightUpTogether() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetLightSeatForSingleBrokerActivity.class)
                .putExtra(SetLightSeatForSingleBrokerActivity.SINGLE_BROKER_NAME, "高盛");
        SetLightSeatForSingleBrokerActivity single = quotes.start(SetLightSeatForSingleBrokerActivity.class, intent);
        ListView list = single.findViewById(R.id.light_seat_list);
        assertEquals(2, list.getAdapter().getCount());

        single.findViewById(R.id.all_light_ll).performClick();

        assertEquals(1, lightTag("1001"));
        assertEquals(1, lightTag("1002"));
        // 2001 belongs to another broker and was already lit by setUp; this only shows the action
        // did not unlight it.
        assertEquals(1, lightTag("2001"));
    }

    @Test
    public void theSeatWatchShowsTheStocksOnEachSideOfTheSeat() throws Exception {
        QuoteSocket.logIn(quotes.server);
        // A 13-byte head and two 18-byte records at 13 and 31 (13 + 36 = 49 bytes); the int at 9
        // is 2, matching the two records.
        ByteBuffer b = body(19012, 13 + 36);
        b.putInt(9, 2);
        putText(b, 13, "E00700");
        b.putShort(13 + 12, (short) 1).putFloat(13 + 14, 305.2f);
        putText(b, 31, "E00005");
        // The records differ in the byte at offset 11 (0 in the first, 1 in the second), and the
        // screen is expected to count one stock on each side.
        b.put(31 + 11, (byte) 1);
        b.putShort(31 + 12, (short) 1).putFloat(31 + 14, 60.5f);
        // Registered against request type 19011; the frame itself carries type 19012.
        quotes.server.answerSocket(19011, frame(b.array()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrokerWatchActivity.class)
                .putExtra("code", "1001").putExtra("name", "高盛").putExtra("stockcode", "E00700");
        BrokerWatchActivity watch = quotes.start(BrokerWatchActivity.class, intent);

        TextView buy = watch.findViewById(R.id.mai_pan1);
        TextView sell = watch.findViewById(R.id.mai_pan2);
        // Each side's title shows its count in parentheses: one record each gives 买盘(1) and 卖盘(1).
        await(() -> buy.getText().toString().equals("买盘(1)") && sell.getText().toString().equals("卖盘(1)"));
        assertTrue(quotes.server.requests().contains("SOCKET 19011"));
    }

    @Test
    public void deletingWithNoSeatPickedSaysSoAndKeepsEverySeat() throws Exception {
        SetLightSeatActivity lit = quotes.start(SetLightSeatActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetLightSeatActivity.class));

        // Nothing picked in the list before the delete.
        lit.findViewById(R.id.delete_all).performClick();

        assertEquals(lit.getString(R.string.market_no_select_broker), ShadowToast.getTextOfLatestToast());
        // Both lit seats, 1001 and 2001, are still listed.
        assertEquals(2, ((ListView) lit.findViewById(R.id.light_seat_list)).getAdapter().getCount());
        assertEquals(1, lightTag("1001"));
    }
}
