/*
 * Checks XYA's statement, form, confirmation, order edit and records on the HUNDS counter through
 * the inherited flow steps. formWithLoan picks a loan option and types a rate or an amount, and
 * the tests read the days, cash, charge and interest worked out from them. noDates swaps in an
 * offering without its subscription start, and one test runs the list under a decimal-comma
 * locale.
 */
package com.ixnelia.eipo.versionB.xya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.hunds.HundsFlow;
import com.ixnelia.eipo.versionB.xya.ui.XYA_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.xya.ui.XYA_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.xya.ui.XYA_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.xya.ui.XYA_EipoMySubscribeDetailActivity;

import org.junit.Test;

/** The XYA broker's own screens, on the HUNDS counter: loans at a typed rate or amount over the subscription days. */
public class XyaJobsTest extends HundsFlow {

    /** Whether offering 02100 comes without its subscription days. */
    private boolean noDates;

    @Override
    protected void answerCounter(String broker) {
        // The base answers are set first. With noDates, getIpoListInfo is then answered again with
        // an offering that has only an end time and a trading day.
        super.answerCounter(broker);
        if (noDates) {
            answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"newStockList\":[{\"stockCode\":\"02100\",\"stockName\":\"Bright Co\","
                    + "\"issuedPrice\":\"10.50\",\"deposit_rate\":\"0.9\",\"handlingCharge\":\"100\",\"applicationfee_sf\":\"50\","
                    + "\"eiposubscribeEndtime\":\"2024-06-10 12:00\",\"tradingDate\":\"2024-06-18\"}]}");
        }
    }

    /** XYA's form for 02100 once it has its figures, the loan of that option chosen. */
    private Activity formWithLoan(int option, int field, String typed) {
        Activity form = applyForm("xya");
        assertEquals(XYA_EipoApplyStockFillActivity.class, form.getClass());
        View screen = form.getWindow().getDecorView();
        // the maximum loan rate is shown once the financing rates have come
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500") && text(screen, R.id.eipo_tv_fill_account_money).equals("250,000.00")
                && !text(screen, R.id.max_rate).isEmpty());
        // The loan type is chosen only after the wait above, and the option picked decides whether
        // the typed text is read as a rate or as an amount.
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(option);
        ((EditText) form.findViewById(field)).setText(typed);
        return form;
    }

    @Test
    public void statementShowsXyasTermsAndOpensItsForm() {
        // Opens the statement that follows the disclaimer for offering E02100.
        Activity book = afterDisclaimer("xya", "E02100");
        assertEquals(XYA_EipoConfirmBookActivity.class, book.getClass());
        assertEquals("I have read the prospectus of XYA and apply on its terms.",
                text(book.getWindow().getDecorView(), R.id.eipo_confirm_list_tv_contract));
        tap(book.findViewById(R.id.eipo_confirm_book_check));
        book.findViewById(R.id.bt_eipo_confirm_book_confirm).performClick();
        assertEquals(XYA_EipoApplyStockFillActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formWorksOutTheLoanAtTheTypedRateOverTheSubscriptionDays() {
        Activity form = formWithLoan(1, R.id.eipo_fill_margin_rate, "90");
        View screen = form.getWindow().getDecorView();

        // The loan runs over 6 days.
        assertEquals("6天", text(screen, R.id.eipo_fill_tv_financing_day));
        // 90 per cent of 5303.00 is 4772.70, leaving 530.30 in cash; unlike TWOGO, the charge is
        // not added to the cash needed.
        assertEquals("530.30", text(screen, R.id.eipo_fill_tv_num_of_need_cash));
        assertEquals("50.00", text(screen, R.id.eipo_fill_tv_apply_charge));
        assertEquals("2.75", text(screen, R.id.eipo_fill_tv_interest));
        // The total is the cost plus charge plus interest: 5303.00 + 50.00 + 2.75 = 5355.75, shown
        // with a thousands comma.
        assertEquals("5,355.75", text(screen, R.id.eipo_fill_tv_apply_all_cash));
    }

    @Test
    public void formOffersTheLoanForAnOfferingWithoutSubscriptionDays() {
        noDates = true;
        Activity form = formWithLoan(1, R.id.eipo_fill_margin_rate, "90");
        // Without the subscription days, the loan's share and the cash left are the same as with
        // them.
        assertEquals("530.30", text(form.getWindow().getDecorView(), R.id.eipo_fill_tv_num_of_need_cash));
    }

    @Test
    public void confirmationPlacesALoanGivenAsAnAmount() {
        // Option 2 takes the loan as an amount, and 4000 is typed into the cash field rather than
        // the rate field.
        Activity form = formWithLoan(2, R.id.eipo_fill_margin_cash, "4000");
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        Activity confirm = next(form);
        assertEquals(XYA_EipoConfirmActivity.class, confirm.getClass());

        assertEquals("申购成功", place(confirm));
        String body = posted("xya", "sendSubscribeRequest");
        // The stock code is sent without its leading zero, as 2100, along with the 500 shares and
        // both deposit flags set to 1.
        assertTrue(body, body.contains("\"stockCode\":\"2100\"") && body.contains("\"qty\":\"500\"")
                && body.contains("\"isDeposit\":\"1\"") && body.contains("\"depositCashType\":\"1\""));
        assertEquals(XYA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS, shadowOf(confirm).getResultCode());
    }

    @Test
    public void formOpensToChangeAnOrderForCash() {
        HUNDS_MySubscribeStockInfo mine = new HUNDS_MySubscribeStockInfo();
        mine.stockCode = "02100";
        mine.stockName = "Bright Co";
        mine.apply_qty = "1000";
        mine.apply_amount = "10606.00";
        // The record has no loan fields set, and the form opened to change it is titled as an
        // edit.
        View screen = editForm("xya", mine).getWindow().getDecorView();
        assertEquals("修改申购", text(screen, R.id.tv_title));
        assertEquals("Cash", text(screen, R.id.eipo_fill_et_margin_type));
        // The record's quantity reaches the quantity field only after the form has loaded, so it
        // is awaited.
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("1000"));
    }

    @Test
    public void recordDetailShowsTheStatusAndAmountsWithCommas() {
        Activity detail = recordDetails("xya");
        assertEquals(XYA_EipoMySubscribeDetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("4,040.00", text(screen, R.id.tv_eipo_mysub_all_apply_cash));
        assertEquals("3,636.00", text(screen, R.id.tv_eipo_mysub_needed_pay_cash));
    }

    @Test
    public void recordRowShowsAgainUnderADecimalCommaLocale() {
        java.util.Locale was = java.util.Locale.getDefault();
        // Under the German locale, numbers format with a decimal comma; the old default is put
        // back in finally so that later tests run under their usual locale.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            Activity main = offerings("xya");
            ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
            row(mine, 0);
            // Under that locale, the record's row is still built and shows its name.
            assertEquals("Dawn Ltd", text(row(mine, 0), R.id.eipo_tv_mystock_name));
        } finally {
            java.util.Locale.setDefault(was);
        }
    }
}
