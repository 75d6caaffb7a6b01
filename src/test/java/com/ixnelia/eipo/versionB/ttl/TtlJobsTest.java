/*
 * Drives the TTL broker's own screens on TtlFlow's replies. Two flags are applied after super's
 * replies: noLots answers getGearAndMoney with an empty body, and noOfferingsResult gives an
 * offering list with no result code and no rows. The tests cover the disclaimer, the main list and
 * its status text, the statement gate, the extras the form passes to the confirmation, placing the
 * order by entitlement and the record detail asked of the server. formWithLoan waits for the first
 * lot of 500 before choosing the loan with pickLoan.
 */
package com.ixnelia.eipo.versionB.ttl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evdevan.comm.trade.BaseTradeAgent;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoMainActivity;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The TTL counter's own screens. */
public class TtlJobsTest extends TtlFlow {

    /** Whether the offering's lots and amounts come back as nothing (the request failed). */
    private boolean noLots;
    /** Whether the offerings come back without their result code. */
    private boolean noOfferingsResult;

    @Override
    protected void answerCounter(String broker) {
        // super runs first, so the flagged requests are answered again after it and the flagged
        // replies are the ones left in place.
        super.answerCounter(broker);
        if (noLots) {
            answer(broker, "getGearAndMoney", "");
        }
        if (noOfferingsResult) {
            answer(broker, "getIpoListInfo", "{\"newStockList\":[]}");
        }
    }

    /** TTL's form with the loan chosen, once the loan terms have come. */
    private Activity formWithLoan() {
        Activity form = applyForm("ttl");
        assertEquals(TTL_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        // The quantity shows 500 only once getGearAndMoney has answered, and the loan is chosen
        // after that.
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500"));
        pickLoan(form, 1);
        return form;
    }

    @Test
    public void disclaimerShowsTheCountersTextAndGoesOnToTheOfferings() {
        answerCounter("ttl");
        Activity host = host();
        BaseTradeAgent.gotoEipoDisclimer(host, "ttl", "");
        TTL_EipoDisclaimerActivity disclaimer = next(host);
        assertEquals("Disclaimer of TTL: subscriptions for new shares carry risk; read the prospectus before you apply.",
                text(disclaimer.getWindow().getDecorView(), R.id.eipo_trade_disclaimer));
        tap(disclaimer.findViewById(R.id.bt_eipo_disclaimer_confirm));
        assertEquals(TTL_EipoMainActivity.class.getName(), shadowOf(disclaimer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainListShowsTheOfferingsAndTheRecordsAndOpensTheForm() {
        Activity main = offerings("ttl");
        assertEquals(TTL_EipoMainActivity.class, main.getClass());
        View offer = firstOffering(main);
        View record = row(awaitRows(main, R.id.lv_eipo_my_subscribe, 1), 0);
        assertEquals("Dawn Ltd", text(record, R.id.eipo_tv_mystock_name));
        // Status D from getMyIpoListInfo is shown as 已确认.
        assertEquals("已确认", text(record, R.id.eipo_tv_mystock_statu));
        tap(offer.findViewById(R.id.eipo_tv_subscribe_stock));
        assertEquals(TTL_EipoApplyStockFillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statementOpensTheFormOnceTicked() {
        answerCounter("ttl");
        // The statement is started straight through intentMe with an offering that holds only its
        // stock code. The broker key is therefore set on EipoConfig by hand first.
        EipoConfig.setBrokerKey("ttl");
        TTL_NewStockInfo offer = new TTL_NewStockInfo();
        offer.stockCode = "02100";
        Activity host = host();
        TTL_EipoConfirmBookActivity.intentMe(host, offer);
        Activity book = next(host);
        assertEquals("I have read the prospectus of TTL and apply on its terms.",
                text(book.getWindow().getDecorView(), R.id.eipo_confirm_list_tv_contract));
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertEquals(TTL_EipoApplyStockFillActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formHandsOnTheLendingShareAndTheLotsCharge() {
        Activity form = formWithLoan();
        // The ratio field shows the lending share of 90.
        assertEquals("90", text(form.getWindow().getDecorView(), R.id.eipo_fill_et_margin_ratio));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Intent confirm = shadowOf(form).getNextStartedActivity();
        // The intent to the confirmation carries the ratio as MARGIN_RATE and the 500-share
        // lotspread charge of 50 as fixedCharge. interestBasis holds the rate band's 3.5.
        assertEquals("90", confirm.getStringExtra("MARGIN_RATE"));
        assertEquals("50", confirm.getStringExtra("fixedCharge"));
        assertEquals("3.5", confirm.getStringExtra("interestBasis"));
    }

    @Test
    public void formOffersTheLoanWhenItsLotsDidNotCome() {
        // getGearAndMoney answers with an empty body. The loan can still be picked, and its ratio
        // still shows 90.
        noLots = true;
        Activity form = applyForm("ttl");
        pickLoan(form, 1);
        assertEquals("90", text(form.getWindow().getDecorView(), R.id.eipo_fill_et_margin_ratio));
    }

    @Test
    public void stockRouteWithOfferingsWithoutAResultOpensTheList() {
        noOfferingsResult = true;
        // With an offering list that has no result code and no rows, the stock route through the
        // disclaimer with E02100 ends on the main list.
        assertEquals(TTL_EipoMainActivity.class, afterDisclaimer("ttl", "E02100").getClass());
    }

    @Test
    public void confirmationPlacesTheLoanForTheEntitlement() {
        Activity form = formWithLoan();
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals(TTL_EipoConfirmActivity.class, confirm.getClass());

        assertEquals("申购成功", placeTwice(confirm, "ttl", "sendSubscribeRequest"));
        String body = posted("ttl", "sendSubscribeRequest");
        // The order goes out for entitlement E77, the offering's ID, with isMargin I, the lot
        // charge of 50 and the ratio of 90.
        assertTrue(body, body.contains("\"entitlementId\":\"E77\"") && body.contains("\"qty\":\"500\"") && body.contains("\"isMargin\":\"I\"")
                && body.contains("\"fixedCharge\":\"50\"") && body.contains("\"marginRate\":\"90\""));
        assertEquals(TTL_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void recordDetailAsksTheServerForTheSubscription() {
        Activity main = offerings("ttl");
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        // The click passes position 1 together with the view of row 0.
        mine.performItemClick(row(mine, 0), 1, 0);
        Activity detail = awaitScreen(main);
        assertEquals(TTL_EipoMySubscribeDetailActivity.class, detail.getClass());
        // The detail request is keyed by the record's entitlement, E78.
        assertTrue(posted("ttl", "getEipoMyApplyStockDetailInfo").contains("\"entitlementId\":\"E78\""));
        // The applied amount of 4040.00 comes from the detail reply, since the list record carries
        // no amount.
        assertEquals("4040.00", text(detail.getWindow().getDecorView(), R.id.tv_eipo_mysub_all_apply_cash));
    }
}
