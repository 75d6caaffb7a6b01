/*
 * Primes the fake server with the IASIA counter's replies and gives each broker test the same
 * steps on the application form. gear builds the quantity-to-amount reply that is used three
 * times. formWithLoan drives the form to a typed 90 per cent loan and checks the cash that is then
 * needed. confirmationOfTheLoan goes one screen further. Subclasses supply the broker and the form
 * class, so one set of figures checks each broker's own screens.
 */
package com.ixnelia.eipo.versionB.iasia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.CounterFlow;

/** The IASIA counter's server for its brokers (iasia, hls, hni, indl, vmi, ...). */
public abstract class IasiaFlow extends CounterFlow {

    /** The quantities of a stock with their amounts, as the server lists them. */
    private static String gear(String code, String name, String q1, String m1, String q2, String m2) {
        // data_list and concurrent_data_list carry the same two rows.
        String rows = "[{\"amount\":\"" + q1 + "\",\"money\":\"" + m1 + "\",\"stockcode\":\"" + code + "\",\"stockname\":\"" + name + "\"},"
                + "{\"amount\":\"" + q2 + "\",\"money\":\"" + m2 + "\",\"stockcode\":\"" + code + "\",\"stockname\":\"" + name + "\"}]";
        // max_apply_quantity is the second, larger quantity.
        return "{\"response_result\":\"1\",\"stock_code\":\"" + code + "\",\"stock_name\":\"" + name + "\",\"max_apply_quantity\":\"" + q2
                + "\",\"data_list\":" + rows + ",\"concurrent_data_list\":" + rows + "}";
    }

    @Override
    protected void answerCounter(String broker) {
        // The offering's quantity table comes along in gearInfoList, and fin_percent 90 and
        // fin_apply_fee 50 set the loan figures the tests check.
        answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"newStockList\":[{\"stockCode\":\"02100\",\"stockName\":\"Bright Co\",\"ipoPrice\":\"10.50\","
                + "\"applyDate\":\"2024-06-05\",\"applyLastTime\":\"2024-06-10 12:00\",\"tradingDate\":\"2024-06-18\",\"cash_apply_fee\":\"100\","
                + "\"fin_apply_fee\":\"50\",\"fin_apply_last_time\":\"2024-06-09 12:00\",\"fin_percent\":\"90\",\"fin_rate\":\"3.5\"}],"
                + "\"gearInfoList\":[" + gear("02100", "Bright Co", "500", "5303.00", "1000", "10606.00") + "]}");
        // One margin record, order 9001, with its own quantity table.
        answer(broker, "getMyIpoListInfo", "{\"result\":\"1\",\"buyList\":[{\"orderId\":\"9001\",\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\","
                + "\"financingType\":\"M\",\"subscribePrice\":\"4040.00\",\"subscribeAmount\":\"2000\",\"ipoPrice\":\"2.00\",\"subscribeType\":\"1\","
                + "\"subscribeStatus\":\"2\",\"subscribeDate\":\"2024-06-05\",\"totalCash\":\"4090.00\",\"amount\":\"2000\",\"finan_money\":\"3636.00\","
                + "\"finan_percent\":\"90\",\"fin_max_percent\":\"90\",\"fin_apply_fee\":\"50\",\"cash_apply_fee\":\"100\"}],"
                + "\"gearInfoList\":[" + gear("03300", "Dawn Ltd", "2000", "4040.00", "4000", "8080.00") + "]}");
        answer(broker, "getFundsInfo", "{\"result\":\"1\",\"purchase\":\"250000\",\"buyCapacity\":\"250000\",\"cashOnHold\":\"0\"}");
        answer(broker, "ipoGearDetail", gear("02100", "Bright Co", "500", "5303.00", "1000", "10606.00"));
        answer(broker, "addNewIpo", "{\"result\":\"1\",\"responseResult\":\"Y\"}");
        answer(broker, "updateIpo", "{\"result\":\"1\",\"responseResult\":\"Y\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }

    /** The broker's form for 02100 with a loan of 90 per cent of the amount typed in. */
    protected Activity formWithLoan(String broker, Class<?> formScreen) {
        Activity form = applyForm(broker);
        assertEquals(formScreen, form.getClass());
        View screen = form.getWindow().getDecorView();
        // Waits for both the default quantity 500 and the 250000 funds before switching to a loan.
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500") && text(screen, R.id.eipo_tv_fill_account_money).equals("250,000.00"));
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // Option 1 is paired with the rate field, into which the whole percentage 90 is typed.
        pick(1);
        ((EditText) form.findViewById(R.id.eipo_fill_margin_rate)).setText("90");
        // 580.30 = 530.30 (10 per cent of 5303.00 paid in cash) + the fin_apply_fee of 50.
        assertEquals("580.30", text(screen, R.id.eipo_fill_tv_num_of_need_cash));
        return form;
    }

    /** The cash the form asks for once a loan amount over the first quantity's cap is typed and the larger quantity is picked. */
    protected String neededCashAfterTheLargerQuantity(String broker) {
        Activity form = applyForm(broker);
        View screen = form.getWindow().getDecorView();
        await(() -> text(screen, R.id.eipo_fill_et_number).equals("500") && text(screen, R.id.eipo_tv_fill_account_money).equals("250,000.00"));
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        // Option 2 is paired with the loan-amount field; the 6000 typed there is more than the
        // 5303.00 of 500 shares but less than the 10606.00 of 1000.
        pick(2);
        ((EditText) form.findViewById(R.id.eipo_fill_margin_cash)).setText("6000");
        // The quantity is changed only after the amount is typed, so the returned cash reflects
        // that order.
        form.findViewById(R.id.eipo_fill_et_number).performClick();
        pick(1);
        return text(screen, R.id.eipo_fill_tv_num_of_need_cash);
    }

    /** The confirmation that the form with the loan opens. */
    protected Activity confirmationOfTheLoan(String broker, Class<?> formScreen) {
        Activity form = formWithLoan(broker, formScreen);
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        return next(form);
    }
}
