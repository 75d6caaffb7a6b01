/*
 * Serves canned server answers for the AFE counter's brokers and opens the apply form in edit
 * mode. answerBroker registers the answers per broker and server method. The JSON constants hold
 * the offerings and the user's records, and tests in this package check shown values that derive
 * from them.
 */
package com.ixnelia.eipo.versionB.afe;

import android.app.Activity;
import android.content.Intent;

import com.evdevan.comm.base.BaseApplication;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockInfo;
import com.ixnelia.eipo.versionB.EipoTestSupport;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The AFE counter's brokers (afe, ecg): what their server holds for the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public abstract class AfeFlow extends EipoTestSupport {

    /** 02100 may be bought on margin (10% to 90% of the amount), 03300 for cash only, and is the user's. */
    protected static final String OFFERS = "{\"result\":\"1\",\"newStockList\":["
            + "{\"inputDate\":\"2024-06-03\",\"stockCode\":\"02100\",\"stockName\":\"Bright Co\",\"marketCode\":\"HKEX\","
            + "\"lotSize\":\"500\",\"rateMin\":\"0.1\",\"rateMax\":\"0.9\",\"amtMin\":\"1000\",\"amtMax\":\"4772.70\",\"intd\":\"7\","
            + "\"financalFlag\":\"T\",\"endDate\":\"2024-06-10\",\"orderPrice\":\"10.50\",\"newStockNumList\":["
            + "{\"orderId\":\"1\",\"qty\":\"500\",\"exchange_amt\":\"5303.00\"},{\"orderId\":\"2\",\"qty\":\"1000\",\"exchange_amt\":\"10606.00\"}]},"
            + "{\"inputDate\":\"2024-06-04\",\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\",\"marketCode\":\"HKEX\",\"lotSize\":\"2000\","
            + "\"financalFlag\":\"F\",\"endDate\":\"2024-06-11\",\"orderPrice\":\"2.00\","
            + "\"newStockNumList\":[{\"orderId\":\"1\",\"qty\":\"2000\",\"exchange_amt\":\"4040.00\"}]}]}";

    /**
     * One record, 03300, status "2", order A-9001. Its totalPayment of 4140.00 is the orderAmount
     * of 4040.00 plus the fee of 100.
     */
    protected static final String MINE = "{\"result\":\"1\",\"mySubscribeStockList\":[{\"inputDate\":\"2024-06-05\","
            + "\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\",\"marketCode\":\"HKEX\",\"orderQty\":\"2000\",\"totalPayment\":\"4140.00\","
            + "\"endTime\":\"2024-06-11\",\"orderAmount\":\"4040.00\",\"status\":\"2\",\"orderId\":\"A-9001\"}]}";

    /**
     * Each answer call ties the broker and a server method name to the body returned for that
     * method.
     */
    @Override
    protected void answerBroker(String broker) {
        answer(broker, "getIpoListInfo", OFFERS);
        answer(broker, "getMyIpoListInfo", MINE);
        answer(broker, "getFundsInfo", "{\"result\":\"1\",\"purchase\":\"250000\"}");
        // needCash 5303 is the 500-share amount of 02100. With the fee of 100, the form hands on
        // 5403 as ALL_CASH.
        answer(broker, "getIpoFee", "{\"result\":\"1\",\"fee\":\"100\",\"needCash\":\"5303\"}");
        answer(broker, "getFinancing", "{\"result\":\"1\",\"eipoFinancingList\":[{\"applyMoney\":\"0-100,000\",\"rate\":\"Rate 3.5%\"}]}");
        // Detail of A-9001: applyAmount 0.5 is shown as a 50.00% margin rate, and interest 1.356
        // is shown as it is.
        answer(broker, "getMyIpoStockDetailInfo", "{\"result\":\"1\",\"applyAmount\":\"0.5\",\"amount\":\"4040\",\"status\":\"2\","
                + "\"charge\":\"100\",\"needCash\":\"2120\",\"deposiamt\":\"2020\",\"interest\":\"1.356\",\"marginType\":\"R\","
                + "\"applyType\":\"T\",\"orderId\":\"A-9001\"}");
        answer(broker, "addNewIpo", "{\"result\":\"1\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }

    /** The apply form opened again to change the user's order A-9001 for 02100. */
    protected Activity editForm(String broker) {
        // The normal form is opened first so that its intent, which carries the offering, can be
        // copied and given the edit extras.
        Activity form = form(broker);
        // The record's fields are set here by hand rather than read from MINE.
        AFE_MySubscribeStockInfo mine = new AFE_MySubscribeStockInfo();
        mine.stockCode = "02100";
        mine.stockName = "Bright Co";
        mine.marketCode = "HKEX";
        mine.orderId = "A-9001";
        return open(new Intent(form.getIntent()).putExtra("IS_MODIFY", true).putExtra("MY_SUB_STOCK_INFO", mine));
    }
}
