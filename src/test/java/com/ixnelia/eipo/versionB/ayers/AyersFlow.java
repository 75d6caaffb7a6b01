package com.ixnelia.eipo.versionB.ayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.evdevan.comm.base.BaseApplication;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.EipoTestSupport;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The AYERS counter's brokers, as the app walks them: the new-stock page hands the broker to
 * BaseTradeAgent.gotoEipoDisclimer, the disclaimer opens the offerings or, for a stock, the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public abstract class AyersFlow extends EipoTestSupport {

    /** Two offerings: 02100 open to the user, 03300 already subscribed (MINE). */
    protected static final String OFFERS = "{\"result\":\"1\",\"newStockList\":["
            + "{\"id\":\"77\",\"marketCode\":\"HKEX\",\"stockCode\":\"02100\",\"stockName\":\"Bright Co\","
            + "\"closeTime\":\"2024-06-10 12:00:00\",\"issuedPrice\":\"10.50\",\"maxMarginRatio\":\"90\",\"otherLoanRatio\":\"50\","
            + "\"interestRate\":\"3.5\",\"interestDay\":\"7\",\"charge\":\"100\",\"loanCharge\":\"50\",\"waiveWebCharge\":\"N\","
            + "\"listingDate\":\"2024-06-18\",\"newStockNumList\":["
            + "{\"stock_code\":\"HKEX:02100\",\"qty\":\"500\",\"exchange_amt\":\"5303.00\"},"
            + "{\"stock_code\":\"HKEX:02100\",\"qty\":\"1000\",\"exchange_amt\":\"10606.00\"}]},"
            + "{\"id\":\"78\",\"marketCode\":\"HKEX\",\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\","
            + "\"closeTime\":\"2024-06-11 12:00:00\",\"issuedPrice\":\"2.00\",\"maxMarginRatio\":\"90\","
            + "\"interestRate\":\"3.5\",\"interestDay\":\"7\",\"charge\":\"100\",\"loanCharge\":\"50\",\"waiveWebCharge\":\"N\","
            + "\"listingDate\":\"2024-06-20\",\"newStockNumList\":[{\"stock_code\":\"HKEX:03300\",\"qty\":\"2000\",\"exchange_amt\":\"4040.00\"}]}]}";

    protected static final String MINE = "{\"result\":\"1\",\"mySubscribeStockList\":[{\"applyType\":\"1\",\"stockCode\":\"03300\","
            + "\"marketCode\":\"HKEX\",\"currency\":\"HKD\",\"price\":\"4040.00\",\"number\":\"2000\",\"allowWebCancel\":\"Y\","
            + "\"id\":\"9001\",\"charge\":\"100\",\"actualNumber\":\"0\",\"returnCash\":\"0\",\"loanCash\":\"3636.00\","
            + "\"interest\":\"2.44\",\"stockName\":\"Dawn Ltd\",\"inputTime\":\"2024-06-05 10:00:00\",\"statu\":\"Accepted\","
            + "\"acknowLedged\":\"Y\",\"fee\":\"5.00\",\"marketCharge\":\"1.00\",\"inputUser\":\"null\",\"remark\":\"Paid\","
            + "\"remark1\":\"null\",\"depositRatio\":\"10\",\"depositAmt\":\"404.00\"}]}";

    @Override
    protected void answerBroker(String broker) {
        answer(broker, "getIpoListInfo", OFFERS);
        answer(broker, "getMyIpoListInfo", MINE);
        answer(broker, "getFundsInfo", "{\"result\":\"1\",\"purchase\":\"250000\"}");
        answer(broker, "addNewIpo", "{\"result\":\"1\"}");
        answer(broker, "updateIpo", "{\"result\":\"1\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }

    /** The confirmation the form opens with its first choices. */
    protected Activity confirm(String broker) {
        Activity form = form(broker);
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        return next(form);
    }

    /** Confirms the subscription; the message the user is shown. */
    protected static String submit(Activity confirm) {
        confirm.findViewById(R.id.eipo_confirm_tv_yes).performClick();
        return confirmDialog();
    }

    /**
     * Opens the broker's form, picks the loan at option and checks the margin cash, interest and
     * fee it works out; the loan ratio it hands the confirmation.
     */
    protected String formWorksOutTheLoan(String broker, Class<?> formScreen, int option, String marginCash, String interest, String fee) {
        Activity form = form(broker);
        assertEquals(formScreen, form.getClass());
        View screen = form.getWindow().getDecorView();
        assertEquals("Bright Co", text(screen, R.id.eipo_fill_tv_stock_name));
        form.findViewById(R.id.eipo_fill_et_margin_type).performClick();
        pick(option);

        assertEquals(marginCash, text(screen, R.id.eipo_fill_tv_margin_cash));
        assertEquals(interest, text(screen, R.id.eipo_fill_tv_interest));
        assertEquals(fee, text(screen, R.id.eipo_fill_tv_poundage));
        form.findViewById(R.id.eipo_fill_btn_ensure).performClick();
        return shadowOf(form).getNextStartedActivity().getStringExtra("LOAN_RATIO");
    }

    /** The broker's confirmation places 500 shares of 02100, tells the user and closes with success. */
    protected void confirmationPlacesTheSubscription(String broker, Class<?> confirmScreen, int success) {
        Activity confirm = confirm(broker);
        assertEquals(confirmScreen, confirm.getClass());

        assertEquals("申购成功", submit(confirm));

        String body = posted(broker, "addNewIpo");
        assertTrue(body, body.contains("\"PC\":\"02100\"") && body.contains("\"QT\":\"500\""));
        assertEquals(success, shadowOf(confirm).getResultCode());
    }

    /** The broker's own list screen shows the offerings and the user's records. */
    protected void mainListShowsOfferingsAndRecords(String broker, Class<?> mainScreen) {
        Activity main = mainList(broker);
        assertEquals(mainScreen, main.getClass());

        ListView offers = awaitRows(main, R.id.lv_eipo_new_stock_list, 2);
        assertEquals("Bright Co", text(row(offers, 0), R.id.eipo_tv_stock_name));
        ListView mine = awaitRows(main, R.id.lv_eipo_my_subscribe, 1);
        assertEquals("Dawn Ltd", text(row(mine, 0), R.id.eipo_tv_mystock_name));
    }

    /** The broker's detail screen of the record 03300, as shown. */
    protected View recordDetail(String broker, Class<?> detailScreen) {
        Activity detail = detail(broker);
        assertEquals(detailScreen, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        assertEquals("Dawn Ltd", text(screen, R.id.tv_eipo_mysub_stock_name));
        return screen;
    }
}
