/*
 * Drives the CPY counter through its own chain of screens. The chain runs from the main list to an
 * offering's terms, then two confirmation screens, then the form that posts addNewIpo.
 * answerBroker replaces the base answers with CPY-shaped JSON in OFFERS and MINE. Every expected
 * figure on screen and every posted body follows from those two strings. stockInfo is the shared
 * entry to the terms screen. The confirmation tests rebuild the chain from it, because each screen
 * is reached only by tapping through the one before.
 */
package com.ixnelia.eipo.versionB.cpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evdevan.comm.base.BaseApplication;
import com.fennoto.baseeipo.model.cpy.CPY_NewStockInfo;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.EipoTestSupport;
import com.ixnelia.eipo.versionB.cpy.ui.CPY_EIPOConfirmFirstActivity;
import com.ixnelia.eipo.versionB.cpy.ui.CPY_EIPOConfirmSecondActivity;
import com.ixnelia.eipo.versionB.cpy.ui.CPY_EIPOStockInfoActivity;
import com.ixnelia.eipo.versionB.cpy.ui.CPY_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.cpy.ui.CPY_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.cpy.ui.CPY_EipoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The CPY counter: an offering's terms, two confirmations of who may subscribe, then the form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CpyJobsTest extends EipoTestSupport {

    /**
     * There are two offerings. 02100 has two lot sizes, two loan-rate tiers, a margin deadline,
     * cash and margin fees, and an Include list of US and CA. 03300 has one lot, a margin close
     * time of "--" and Exclude. gearInfoList pairs each code's quantity with its cash amount, 1000
     * shares first for 02100.
     */
    private static final String OFFERS = "{\"result\":\"1\",\"newStockList\":["
            + "{\"marketCode\":\"HKEX\",\"stockCode\":\"02100\",\"stockname\":\"Bright Co\",\"ccy\":\"HKD\",\"issue_price\":\"10.50\","
            + "\"close_time\":\"2024-06-10 12:00\",\"margin_closetime\":\"2024-06-09 12:00\",\"max_margin_ratio\":\"90\","
            + "\"interest_day\":\"7\",\"internet_ipo_fee\":\"50\",\"internet_ipo_fee_margin\":\"100\",\"refunddate\":\"2024-06-14\",\"listdate\":\"2024-06-18\",\"include_exclude_nationality\":\"Include\"},"
            + "{\"marketCode\":\"HKEX\",\"stockCode\":\"03300\",\"stockname\":\"Dawn Ltd\",\"ccy\":\"HKD\",\"issue_price\":\"2.00\","
            + "\"close_time\":\"2024-06-11 12:00\",\"margin_closetime\":\"--\",\"include_exclude_nationality\":\"Exclude\"}],"
            + "\"gearInfoList\":[{\"stock_code\":\"02100\",\"qty\":\"1000\",\"exchange_amt\":\"10606.00\"},"
            + "{\"stock_code\":\"02100\",\"qty\":\"500\",\"exchange_amt\":\"5303.00\"},{\"stock_code\":\"03300\",\"qty\":\"2000\",\"exchange_amt\":\"4040.00\"}],"
            + "\"financingAmountRates\":[{\"stock_code\":\"02100\",\"amt\":\"1000000\",\"interest\":\"3.0\"},"
            + "{\"stock_code\":\"02100\",\"amt\":\"0\",\"interest\":\"3.5\"}],"
            + "\"CPYNewStockNationList\":[{\"StockCode\":\"02100\",\"nation\":\"US\"},{\"StockCode\":\"02100\",\"nation\":\"CA\"}]}";

    /**
     * A single allotted record of 03300, with empty gear and rate lists.
     */
    private static final String MINE = "{\"result\":\"1\",\"buyList\":[{\"buystate\":\"Allotted\",\"stockcode\":\"03300\","
            + "\"stockname\":\"Dawn Ltd\",\"amount\":\"2000\",\"ipoPrice\":\"2.00\",\"allotted_qty\":\"2000\",\"moneyneed\":\"4040.00\"}],"
            + "\"gearInfoList\":[],\"financingAmountRates\":[]}";

    @Override
    protected void answerBroker(String broker) {
        // super is not called, so these answers and the new-stock names are the only ones set up
        // for CPY.
        answer(broker, "getIpoListInfo", OFFERS);
        answer(broker, "getMyIpoListInfo", MINE);
        answer(broker, "addNewIpo", "{\"result\":\"1\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }

    /** The terms of 02100, from its row in the offerings. */
    private Activity stockInfo() {
        Activity main = mainList("cpy");
        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        // Row 0 is 02100, the offering that has gears, rates and nations.
        View offer = shownRow(offers, 0);
        assertEquals("认购", text(offer, R.id.eipo_tv_subscribe_stock));
        tap(offer.findViewById(R.id.eipo_tv_subscribe_stock));
        return next(main);
    }

    @Test
    public void disclaimerShowsTheBrokersTextAndGoesOnToTheOfferings() {
        disclaimerLeadsToTheOfferings(pickBroker("cpy", ""), "CPY", CPY_EipoDisclaimerActivity.class, CPY_EipoMainActivity.class);
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecords() {
        Activity main = mainList("cpy");
        assertEquals(CPY_EipoMainActivity.class, main.getClass());

        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        assertEquals("Bright Co", text(row(offers, 0), R.id.eipo_tv_stock_name));
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        assertEquals("Dawn Ltd", text(row(mine, 0), R.id.eipo_tv_mystock_code));
        assertEquals("Allotted", text(row(mine, 0), R.id.eipo_tv_mystock_status));
    }

    @Test
    public void stockInfoShowsTheSmallestLotAndTheLoanRatesByAmount() {
        Activity info = stockInfo();
        assertEquals(CPY_EIPOStockInfoActivity.class, info.getClass());
        View screen = info.getWindow().getDecorView();
        // 500 is the smaller of the two 02100 gears, 1000 and 500, shown with the share unit.
        assertEquals("500股", text(screen, R.id.tv_eipo_new_stock_info_return_money_date));
        // 90% is the max_margin_ratio of 02100.
        assertEquals("90%", text(screen, R.id.tv_eipo_new_stock_info_financing_handfee));
        String rates = text(screen, R.id.tv_eipo_new_stock_info_max_financing_rate);
        // The 3.500% tier for amount 0 must come before the 3.000% tier for 1,000,000.00.
        assertTrue(rates, rates.contains("1,000,000.00") && rates.contains("3.500%") && rates.contains("3.000%")
                && rates.indexOf("3.500%") < rates.indexOf("3.000%"));

        tap(info.findViewById(R.id.bt_eipo_next));

        Intent first = shadowOf(info).getNextStartedActivity();
        assertEquals(CPY_EIPOConfirmFirstActivity.class.getName(), first.getComponent().getClassName());
        // The intent carries the chosen offering as a serialized CPY_NewStockInfo under
        // STOCK_INFO.
        assertEquals("02100", ((CPY_NewStockInfo) first.getSerializableExtra("STOCK_INFO")).stockCode);
    }

    @Test
    public void firstConfirmationNamesWhoMaySubscribeAndWantsItAcknowledged() {
        Activity info = stockInfo();
        tap(info.findViewById(R.id.bt_eipo_next));
        Activity first = next(info);
        assertEquals(CPY_EIPOConfirmFirstActivity.class, first.getClass());
        View screen = first.getWindow().getDecorView();
        // With Include, the screen states that residents of the listed nationalities may
        // subscribe.
        assertEquals("您所属国籍的居民可以认购本次新股", text(screen, R.id.tv_canbuy_pc));
        // The two nation entries of 02100 are joined with a slash in list order.
        assertEquals("US/CA", text(screen, R.id.tv_nationnality_pc));

        tap(first.findViewById(R.id.btn_agree_pc));
        // Agreeing before ticking rb1 shows the toast asking to confirm first and starts nothing.
        assertEquals("请先确认", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        tap(first.findViewById(R.id.rb_eipo_new_stock_confirm_rb1));
        tap(first.findViewById(R.id.btn_agree_pc));

        assertEquals(CPY_EIPOConfirmSecondActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondConfirmationWantsEveryConditionTickedBeforeTheForm() {
        Activity info = stockInfo();
        tap(info.findViewById(R.id.bt_eipo_next));
        Activity first = next(info);
        tap(first.findViewById(R.id.rb_eipo_new_stock_confirm_rb1));
        tap(first.findViewById(R.id.btn_agree_pc));
        // The first confirmation has to be passed properly before the second can be reached.
        Activity second = next(first);
        assertEquals(CPY_EIPOConfirmSecondActivity.class, second.getClass());

        tap(second.findViewById(R.id.ck_pc1_1));
        tap(second.findViewById(R.id.ck_pc1_2));
        tap(second.findViewById(R.id.btn_agree_pc));
        // With two of the three boxes ticked, the screen asks for every condition to be confirmed.
        assertEquals("请确认所有条件", ShadowToast.getTextOfLatestToast());
        tap(second.findViewById(R.id.ck_pc1_3));
        tap(second.findViewById(R.id.btn_agree_pc));

        Intent form = shadowOf(second).getNextStartedActivity();
        assertEquals(CPY_EipoApplyStockFillActivity.class.getName(), form.getComponent().getClassName());
        // The offering travels on to the form under the same STOCK_INFO key.
        assertEquals("02100", ((CPY_NewStockInfo) form.getSerializableExtra("STOCK_INFO")).stockCode);
    }

    @Test
    public void formPlacesTheChosenLotOfTheOffering() {
        Activity form = form("cpy");
        assertEquals(CPY_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        // The form opens on the first gear, 1000 shares at 10,606.00.
        assertEquals("10,606.00", text(screen, R.id.eipo_fill_tv_apply_cash));
        form.findViewById(R.id.eipo_fill_et_number).performClick();
        // pick(1) returns the offered choices, here the two gears in server order, and selects
        // 500.
        assertEquals("[1000, 500]", pick(1).toString());
        assertEquals("5,303.00", text(screen, R.id.eipo_fill_tv_apply_cash));

        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();

        assertEquals("申购成功", confirmDialog());
        // Cash posts NEED_LOAN N with a 100 deposit ratio and no loan. The total is 5303.00 plus
        // the cash fee internet_ipo_fee of 50.00, which gives 5353.00.
        assertEquals("{\"CLIENT_ACC_CODE\":\"\",\"STOCK_CODE\":\"02100\",\"EXCHANGE_CODE\":\"HKEX\",\"QTY\":\"500\",\"NEED_LOAN\":\"N\","
                + "\"DEPOSIT_AMOUNT\":\"5303.00\",\"DEPOSIT_RATIO\":\"100\",\"LOAN_AMOUNT\":\"0.00\",\"LOAN_RATIO\":\"0\",\"INTEREST\":\"0.00\","
                + "\"INTEREST_RATE\":\"0\",\"INTERNET_IPO_FEE\":\"50.00\",\"TATAL_AMT\":\"5353.00\"}", posted("cpy", "addNewIpo"));
        // The form closes after the success dialog.
        assertTrue(form.isFinishing());
    }

    @Test
    public void aSecondTapWhileTheFirstIsOnItsWayPlacesTheSubscriptionOnce() {
        Activity form = form("cpy");
        View ensure = form.findViewById(R.id.eipo_fill_btn_ensure);

        tap(ensure);
        // The second click follows at once through performClick, without waiting for the first
        // answer.
        ensure.performClick();

        assertEquals("申购成功", confirmDialog());
        long answered = System.currentTimeMillis();
        // The count is read 300 ms after the answer, so any second request would already be
        // logged.
        await(() -> System.currentTimeMillis() - answered > 300);
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST /eipo/cpy/addNewIpo")).count());
    }

    @Test
    public void marginFormShowsAndSendsTheLoanAndItsInterest() {
        Activity form = form("cpy");
        View screen = form.getWindow().getDecorView();
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // Index 1 is Margin, and the form stays on the 1000-share gear.
        assertEquals("[Cash, Margin]", pick(1).toString());

        // 10,606.00 at a 10% deposit gives 1,060.60, and the other 90%, the max_margin_ratio,
        // gives a loan of 9,545.40.
        assertEquals("1,060.60 (10%)", text(screen, R.id.eipo_fill_tv_deposit));
        assertEquals("9,545.40 (90%)", text(screen, R.id.eipo_fill_tv_loan));
        // The loan is below 1,000,000, so the 3.5% tier applies. With interest_day 7, 9,545.40 ×
        // 0.035 × 7 / 365 ≈ 6.407, shown as 6.41.
        assertEquals("6.41 (3.500%)", text(screen, R.id.eipo_fill_tv_interest));
        // The total is 10,606.00 + 6.41 interest + 100 margin fee = 10,712.41.
        assertEquals("10,712.41", text(screen, R.id.eipo_fill_tv_total));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();

        assertEquals("申购成功", confirmDialog());
        // The margin body posts the same figures without grouping, with INTEREST_RATE as 3.5 and
        // the margin fee as 100.00.
        assertEquals("{\"CLIENT_ACC_CODE\":\"\",\"STOCK_CODE\":\"02100\",\"EXCHANGE_CODE\":\"HKEX\",\"QTY\":\"1000\",\"NEED_LOAN\":\"Y\","
                + "\"DEPOSIT_AMOUNT\":\"1060.60\",\"DEPOSIT_RATIO\":\"10\",\"LOAN_AMOUNT\":\"9545.40\",\"LOAN_RATIO\":\"90\",\"INTEREST\":\"6.41\","
                + "\"INTEREST_RATE\":\"3.5\",\"INTERNET_IPO_FEE\":\"100.00\",\"TATAL_AMT\":\"10712.41\"}", posted("cpy", "addNewIpo"));
    }
}
