package com.ixnelia.eipo.versionB.hunds;

import com.ixnelia.eipo.versionB.CounterFlow;

/** The HUNDS counter's server for its brokers (hunds, xya, rfg, ...). */
public abstract class HundsFlow extends CounterFlow {

    @Override
    protected void answerCounter(String broker) {
        answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"newStockList\":[{\"stockCode\":\"02100\",\"stockName\":\"Bright Co\","
                + "\"issuedPrice\":\"10.50\",\"deposit_rate\":\"0.9\",\"handlingCharge\":\"100\",\"applicationfee_sf\":\"50\","
                + "\"deductMoneyDate\":\"20240612\",\"returnMoneyDate\":\"20240617\",\"dateBegins_sf\":\"20240605\",\"dateEnds_sf\":\"20240610\","
                + "\"eiposubscribeEndtime\":\"2024-06-10 12:00\",\"tradingDate\":\"2024-06-18\"}]}");
        answer(broker, "getMyIpoListInfo", "{\"result\":\"1\",\"mySubscribeStockList\":[{\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\","
                + "\"apply_qty\":\"2000\",\"apply_amount\":\"4040.00\",\"status_check\":\"A\",\"apply_type\":\"1\",\"deposit_rate\":\"0.9\","
                + "\"deposit_amount\":\"3636.00\",\"handling_fee\":\"100\",\"ipo_interest_rate\":\"0.035\",\"quantity_allotted\":\"0\","
                + "\"business_date\":\"20240605\"}]}");
        answer(broker, "getUsableMoney", "{\"result\":\"1\",\"purchase\":\"250000\"}");
        answer(broker, "getFundsInfo", "{\"result\":\"1\",\"ipo_balance\":\"250000\",\"marginValue\":\"0\"}");
        answer(broker, "getGearAndMoney", "{\"result\":\"1\",\"stockMoneyAmountList\":[{\"sharedApplied\":\"500\",\"appliedAmount\":\"5303.00\"},"
                + "{\"sharedApplied\":\"1000\",\"appliedAmount\":\"10606.00\"}]}");
        answer(broker, "getFinancingRate", "{\"result\":\"1\",\"financingRateList\":[{\"financing_amount_begin\":\"0\",\"financing_amount_end\":\"1000000\",\"interest_rate\":\"0.035\"}]}");
        answer(broker, "sendSubscribeRequest", "{\"result\":\"1\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }
}
