/*
 * Drives the CSS counter from the disclaimer to a placed application. The path covers the main
 * list, a record's detail, the terms screen the offering opens on, the form of allowed quantities,
 * and the confirmation that posts getEIPOInsertForweb. answerBroker sets every CSS answer from
 * fixed JSON, and the dates, amounts and numbers the tests expect come from it. confirmBook and
 * filledForm each wait for a field that the server fills, so later steps act only on a loaded
 * screen; filledForm builds on confirmBook. The unnamedFirst switch must be set before mainList
 * because answerBroker reads it.
 */
package com.ixnelia.eipo.versionB.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evdevan.comm.base.BaseApplication;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.EipoTestSupport;
import com.ixnelia.eipo.versionB.css.ui.CSS_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.css.ui.CSS_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.css.ui.CSS_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.css.ui.CSS_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.css.ui.CSS_EipoMainActivity;
import com.ixnelia.eipo.versionB.css.ui.CSS_EipoMySubscribeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The CSS counter: an offering's terms to accept, the form of the quantities it allows, the result of the application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CssJobsTest extends EipoTestSupport {

    /** Whether the user holds two records, the first of a stock the new-stock page gives no name. */
    private boolean unnamedFirst;

    @Override
    protected void answerBroker(String broker) {
        // There are two offerings, and only 02100 (ipoNo IPO77) carries deadlines, so it is the
        // one the later answers describe.
        answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"ipoQty\":\"2\",\"newStockInfoList\":["
                + "{\"stockName\":\"Bright Co\",\"stockCode\":\"02100\",\"tradingDate\":\"20240618\",\"issuedPrice\":\"10.50\","
                + "\"ipoNo\":\"IPO77\",\"internalDeadLine\":\"20240609\",\"cutoffTime\":\"20240610\"},"
                + "{\"stockName\":\"Dawn Ltd\",\"stockCode\":\"03300\",\"tradingDate\":\"20240620\",\"issuedPrice\":\"2.00\",\"ipoNo\":\"IPO78\"}]}");
        // One record, of 03300, with 2000 shares applied for and 2000 allotted.
        answer(broker, "getEIPOMySubscribeStockMain", "{\"result\":\"1\",\"eipoQty\":\"1\",\"mySubscribeStockInfoList\":["
                + "{\"ipoNo\":\"IPO78\",\"stockCode\":\"03300\",\"stock_name\":\"Dawn Ltd\",\"applyDate\":\"20240605\",\"stockQty\":\"2000\","
                + "\"stockAmount\":\"4040\",\"loanAmount\":\"0\",\"allotedQty\":\"2000\",\"statusCheck\":\"5\"}]}");
        // These are the terms of 02100: lot size 500, closeDate 20240615, and a noApplyFee of 100
        // that the form adds to each amount.
        answer(broker, "getEIPOListDetailForWeb", "{\"result\":\"1\",\"listDetailForWebResponseRecordList\":[{\"stockCode\":\"02100\","
                + "\"stockPrice\":\"10.00-10.50\",\"cutofftime\":\"20240610\",\"lotSize\":\"500\",\"closeDate\":\"20240615\","
                + "\"sellAmount\":\"10.50\",\"refundDate\":\"20240616\",\"stockAmount\":\"100000000\",\"listindDate\":\"20240618\","
                + "\"internaldeadline\":\"20240609\",\"noApplyFee\":\"100\"}]}");
        // IPO77 has two quantities with 500 listed first, so the form starts on 500 and index 1
        // picks 1000.
        answer(broker, "getEIPOShareMultipleForWeb", "{\"result\":\"1\",\"shareMultipleForwebResponseRecordList\":["
                + "{\"ipoNo\":\"IPO77\",\"quantity\":\"500\",\"amount\":\"5303.00\"},{\"ipoNo\":\"IPO77\",\"quantity\":\"1000\",\"amount\":\"10606.00\"}]}");
        answer(broker, "getUsableMoney", "{\"result\":\"1\",\"availableBalance\":\"250000\"}");
        // The insert answer's eipoNo, E-555, is the number the confirmation shows.
        answer(broker, "getEIPOInsertForweb", "{\"result\":\"1\",\"eipoNo\":\"E-555\",\"state\":\"SUC\",\"failReason\":\"\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
        if (unnamedFirst) {
            // Two records, registered after the default ones: 02100 under the server name BRIGHT,
            // then 03300 under DAWN.
            answer(broker, "getEIPOMySubscribeStockMain", "{\"result\":\"1\",\"eipoQty\":\"2\",\"mySubscribeStockInfoList\":["
                    + "{\"ipoNo\":\"IPO77\",\"stockCode\":\"02100\",\"stock_name\":\"BRIGHT\",\"applyDate\":\"20240605\",\"stockQty\":\"500\","
                    + "\"stockAmount\":\"5303\",\"loanAmount\":\"0\",\"allotedQty\":\"0\",\"statusCheck\":\"1\"},"
                    + "{\"ipoNo\":\"IPO78\",\"stockCode\":\"03300\",\"stock_name\":\"DAWN\",\"applyDate\":\"20240605\",\"stockQty\":\"2000\","
                    + "\"stockAmount\":\"4040\",\"loanAmount\":\"0\",\"allotedQty\":\"2000\",\"statusCheck\":\"5\"}]}");
            // 02100 gets an empty name on the new-stock page, so its record should keep BRIGHT
            // while 03300 takes Dawn Ltd.
            answerNewStocks("02100", "", "03300", "Dawn Ltd");
        }
    }

    /** The terms of 02100, as the new-stock page opens them after the disclaimer. */
    private Activity confirmBook() {
        // For CSS the helper's form lands on the terms screen, which is why its result is used as
        // the book.
        Activity book = form("css");
        // The trade unit of 500 is the lotSize, so the wait ends once the terms have arrived.
        await(() -> text(book.getWindow().getDecorView(), R.id.tv_eipo_trade_unit).equals("500"));
        return book;
    }

    /** The form, once it has the quantities the offering allows. */
    private Activity filledForm() {
        Activity book = confirmBook();
        book.findViewById(R.id.bt_eipo_accept).performClick();
        Activity form = next(book);
        // The first quantity, 500, appearing shows that the allowed quantities have loaded.
        await(() -> text(form.getWindow().getDecorView(), R.id.eipo_fill_et_number).equals("500"));
        return form;
    }

    @Test
    public void disclaimerShowsTheBrokersTextAndGoesOnToTheOfferings() {
        disclaimerLeadsToTheOfferings(pickBroker("css", ""), "CSS", CSS_EipoDisclaimerActivity.class, CSS_EipoMainActivity.class);
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecords() {
        Activity main = mainList("css");
        assertEquals(CSS_EipoMainActivity.class, main.getClass());

        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        assertEquals("Bright Co", text(row(offers, 0), R.id.eipo_tv_stock_name));
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        assertEquals("Dawn Ltd", text(row(mine, 0), R.id.eipo_tv_mystock_name));
    }

    @Test
    public void aRecordOfAStockWithoutANameLeavesTheNextRecordItsName() {
        unnamedFirst = true;
        Activity main = mainList("css");
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 2);
        // The first record keeps BRIGHT and the second still gets Dawn Ltd, so the missing name
        // does not shift names between rows.
        assertEquals("BRIGHT", text(row(mine, 0), R.id.eipo_tv_mystock_name));
        assertEquals("Dawn Ltd", text(row(mine, 1), R.id.eipo_tv_mystock_name));
    }

    @Test
    public void confirmBookShowsTheOfferingsTermsFromTheServer() {
        Activity book = confirmBook();
        assertEquals(CSS_EipoConfirmBookActivity.class, book.getClass());
        View screen = book.getWindow().getDecorView();
        // The end date comes from cutofftime 20240610 and the online end date from
        // internaldeadline 20240609, but the times of day are not in the answer.
        assertEquals("2024/06/10 12:00", text(screen, R.id.tv_eipo_ipo_end_date));
        assertEquals("2024/06/09 14:00", text(screen, R.id.tv_eipo_online_ipo_end_date));
        assertEquals("Bright Co", text(screen, R.id.tv_eipo_confirm_activity_stock_name));

        book.findViewById(R.id.bt_eipo_accept).performClick();

        Intent form = shadowOf(book).getNextStartedActivity();
        assertEquals(CSS_EipoApplyStockFillActivity.class.getName(), form.getComponent().getClassName());
        // Accepting the terms closes the terms screen as the form starts.
        assertTrue(book.isFinishing());
    }

    @Test
    public void formAddsTheFeeToTheAmountOfTheChosenQuantity() {
        Activity form = filledForm();
        assertEquals(CSS_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        // 500 shares cost 5303, and the total adds the noApplyFee of 100 to give 5403.
        assertEquals("5303", text(screen, R.id.eipo_fill_tv_apply_cash));
        assertEquals("5403", text(screen, R.id.eipo_fill_tv_apply_all_cash));

        form.findViewById(R.id.eipo_fill_et_number).performClick();
        pick(1);

        // Picking index 1 switches to 1000 shares: 10606, or 10706 with the fee.
        assertEquals("10606", text(screen, R.id.eipo_fill_tv_apply_cash));
        assertEquals("10706", text(screen, R.id.eipo_fill_tv_apply_all_cash));
    }

    @Test
    public void confirmationPlacesTheApplicationAndShowsItsNumber() {
        Activity form = filledForm();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals(CSS_EipoConfirmActivity.class, confirm.getClass());
        View screen = confirm.getWindow().getDecorView();

        // The number appears only once the insert answer arrives, so the posted body is read after
        // it.
        await(() -> text(screen, R.id.tv_eipo_apply_no).equals("E-555"));
        // A cash application of the first quantity posts its amount without the fee.
        assertEquals("{\"applyType\":\"CASH\",\"stockCode\":\"02100\",\"qty\":\"500\",\"amount\":\"5303\"}",
                posted("css", "getEIPOInsertForweb"));
        // The distribution date is closeDate 20240615 written with slashes.
        assertEquals("2024/06/15", text(screen, R.id.tv_eipo_apply_distribution_date));
        confirm.findViewById(R.id.eipo_confirm_tv_yes).performClick();

        // Yes finishes the confirmation with the SUCCESS result.
        assertEquals(CSS_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void recordDetailShowsTheApplicationAndItsStatus() {
        Activity main = mainList("css");
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        // The record row is opened through its ll_root view.
        tap(shownRow(mine, 0).findViewById(R.id.ll_root));
        Activity detail = next(main);
        assertEquals(CSS_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        // applyDate 20240605 written with slashes.
        assertEquals("2024/06/05", text(screen, R.id.tv_eipo_mysub_apply_day));
        assertEquals("Allotted", text(screen, R.id.tv_eipo_mysub_application_status));
        // The allotted shares come from allotedQty 2000.
        assertEquals("2000", text(screen, R.id.tv_eipo_mysub_shares_allocated));
    }
}
