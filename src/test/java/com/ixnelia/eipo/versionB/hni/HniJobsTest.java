/*
 * Checks HNI's screens on the IASIA counter and its AFE record detail, which asks the server for
 * the loan figures itself. Most tests reach a screen through the inherited steps.
 * offeringsWithRecords instead replaces the record list, so the list can be fed a reply with no
 * result field, or rows of chosen subscription types. In the record tests, the type F row gets a
 * refusal dialog and sends no updateIpo, while the type C row posts updateIpo with subscribe_type
 * 2.
 */
package com.ixnelia.eipo.versionB.hni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evdevan.comm.trade.BaseTradeAgent;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockInfo;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.hni.ui.HNI_AFE_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.hni.ui.HNI_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.hni.ui.HNI_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.hni.ui.HNI_EipoMainActivity;
import com.ixnelia.eipo.versionB.hni.ui.HNI_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.iasia.IasiaFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The HNI broker's own screens, on the IASIA counter, and its record details on the AFE counter's server. */
public class HniJobsTest extends IasiaFlow {

    @Test
    public void mainListIsHnisOwnAndShowsTheOfferingsAndTheRecords() {
        Activity main = offerings("hni");
        assertEquals(HNI_EipoMainActivity.class, main.getClass());
        firstOffering(main);
        assertEquals("03300.HK", text(record(main), R.id.eipo_tv_mystock_code));
    }

    @Test
    public void formShowsTheSubscriptionDaysAndWorksOutTheLoan() {
        Activity form = formWithLoan("hni", HNI_EipoApplyStockFillActivity.class);
        View screen = form.getWindow().getDecorView();
        assertEquals("2024-06-05", text(screen, R.id.eipo_fill_apply_date));
        assertEquals("2024-06-18", text(screen, R.id.eipo_fill_trade_date));
        assertEquals("1,000", text(screen, R.id.eipo_fill_tv_apply_max_num));
    }

    @Test
    public void formTakesALoanAmountOverTheFirstQuantitysCapOnceTheLargerIsPicked() {
        // 10,656.00 (10,606.00 and its charge) less the 6000 lent, which is over 500 shares' cap and within 1,000's
        assertEquals("4,656.00", neededCashAfterTheLargerQuantity("hni"));
    }

    @Test
    public void confirmationPlacesTheLoan() {
        Activity confirm = confirmationOfTheLoan("hni", HNI_EipoApplyStockFillActivity.class);
        assertEquals(HNI_EipoConfirmActivity.class, confirm.getClass());

        assertEquals("申购成功", place(confirm));
        String body = posted("hni", "addNewIpo");
        assertTrue(body, body.contains("\"stock_code\":\"02100\""));
        assertEquals(HNI_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void recordDetailShowsTheSubscriptionWithCommas() {
        Activity detail = recordDetails("hni");
        assertEquals(HNI_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("2,000", text(screen, R.id.tv_eipo_mysub_apply_num));
        assertEquals("Accepted", text(screen, R.id.tv_eipo_mysub_status));
    }

    @Test
    public void afeRecordDetailAsksTheServerForTheLoan() {
        // The broker key is set here directly because this test builds the detail activity itself
        // instead of walking the inherited steps.
        EipoConfig.setBrokerKey("hni");
        answer("hni", "getMyIpoStockDetailInfo", "{\"result\":\"1\",\"applyType\":\"T\",\"marginType\":\"A\",\"applyAmount\":\"3636\","
                + "\"charge\":\"50\",\"interest\":\"2.4412\"}");
        // The record holds only what the detail needs to query the server; the loan figures come
        // from the stubbed getMyIpoStockDetailInfo reply.
        AFE_MySubscribeStockInfo record = new AFE_MySubscribeStockInfo();
        record.stockCode = "03300";
        record.orderId = "9001";
        record.orderQty = "2000";
        record.orderAmount = "4040";
        record.status = "2";
        Intent intent = new Intent().putExtra("STOCK_INFO", record);
        Activity detail = Robolectric.buildActivity(HNI_AFE_EipoMySubscribeDetailActivity.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        // The wait is on the margin cash, since only the reply carries 3636, which is shown as
        // 3636.00 without grouping.
        await(() -> text(screen, R.id.tv_eipo_mysub_margin_cash).equals("3636.00"));

        // The request must carry the record's orderId under ORDER_ID. The quantity 2000 is shown
        // grouped as 2,000, status 2 as Accepted, and the interest 2.4412 cut to three decimals,
        // 2.441.
        assertTrue(posted("hni", "getMyIpoStockDetailInfo").contains("\"ORDER_ID\":\"9001\""));
        assertEquals("2,000", text(screen, R.id.tv_eipo_mysub_apply_num));
        assertEquals("Accepted", text(screen, R.id.tv_eipo_mysub_status));
        assertEquals("2.441", text(screen, R.id.tv_eipo_mysub_interest));
    }

    /** HNI's list of offerings and records, the records answered as given. */
    private Activity offeringsWithRecords(String records) {
        // The records are stubbed after answerCounter, so this reply answers getMyIpoListInfo in
        // place of the counter's own.
        answerCounter("hni");
        answer("hni", "getMyIpoListInfo", records);
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, "hni", "");
        Activity disclaimer = next(host);
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        return next(disclaimer);
    }

    @Test
    public void recordsAnsweredWithoutAResultLeaveTheListOpen() {
        // The reply has an empty buyList and no result field.
        Activity main = offeringsWithRecords("{\"buyList\":[]}");
        firstOffering(main);
        // The count sits in an array so the lambda can change it. Because && short-circuits, polls
        // count only after getMyIpoListInfo has been requested, and the wait ends on the 21st such
        // poll, which gives the reply time to be handled.
        int[] idled = {0};
        await(() -> server.requests().toString().contains("getMyIpoListInfo") && ++idled[0] > 20);
        assertTrue(!main.isFinishing());
    }

    @Test
    public void recordsCancelOnlyCashSubscriptionsOfTheOneLetterTypes() {
        // One record row, with the order id, stock code, name and subscription type left as
        // placeholders; all the other fields are the same for both rows.
        String row = "{\"orderId\":\"%s\",\"stockCode\":\"%s\",\"stockName\":\"%s\",\"subscribePrice\":\"4040.00\",\"subscribeAmount\":\"2000\","
                + "\"subscribeType\":\"%s\",\"subscribeStatus\":\"2\",\"subscribeDate\":\"2024-06-05\",\"totalCash\":\"4090.00\"}";
        Activity main = offeringsWithRecords("{\"result\":\"1\",\"buyList\":[" + String.format(row, "9001", "03300", "Dawn Ltd", "F") + ","
                + String.format(row, "9002", "06600", "Noon Inc", "C") + "]}");
        // Waits until both rows are in the list before tapping either.
        android.widget.ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 2);

        // The row's group is tapped before its change area. Row 0 is the type F record: it must
        // get the refusal text and send no updateIpo.
        tap(shownRow(mine, 0).findViewById(R.id.eipo_mystock_main_group));
        tap(shownRow(mine, 0).findViewById(R.id.eipo_tv_mystock_area_change));
        assertEquals("融资申购不可撤销", confirmDialog());
        assertTrue(server.requests().toString(), !server.requests().toString().contains("updateIpo"));

        // Row 1, of type C, gets the confirm dialog, and its posted body must name 06600 with
        // subscribe_type 2.
        tap(shownRow(mine, 1).findViewById(R.id.eipo_mystock_main_group));
        tap(shownRow(mine, 1).findViewById(R.id.eipo_tv_mystock_area_change));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfin));
        assertEquals("撤销成功", confirmDialog());
        String body = posted("hni", "updateIpo");
        assertTrue(body, body.contains("\"stock_code\":\"06600\"") && body.contains("\"subscribe_type\":\"2\""));
    }
}
