/*
 * Shared base for the TTL-counter tests of the ttl and msn brokers. answerCounter fills the
 * replies both rely on, with the field names that server uses. The offering 02100 is keyed by
 * entitlement E77 and the record 03300 by E78. The form's lots of 500 and 1000 come from
 * getGearAndMoney. getFinancingRate gives the loan terms: one rate band of 3.5 on a 365-day basis
 * for loans under 1000000, a lending share of 90, and a charge per lot size of 50 for 500 and 80
 * for 1000.
 */
package com.ixnelia.eipo.versionB.ttl;

import com.ixnelia.eipo.versionB.CounterFlow;

/** The TTL counter's server for its brokers (ttl, msn): offerings by entitlement, loans by lending share and lot spread. */
public abstract class TtlFlow extends CounterFlow {

    @Override
    protected void answerCounter(String broker) {
        answer(broker, "getIpoListInfo", "{\"result\":\"1\",\"newStockList\":[{\"stockCode\":\"02100\",\"stockName\":\"Bright Co\",\"issuedPrice\":\"10.50\","
                + "\"EntitlementID\":\"E77\",\"MarketID\":\"HKEX\",\"EIPOEndDate\":\"2024-06-10\",\"EIPOEndTime\":\"12:00\",\"ListingDate\":\"2024-06-18\"}]}");
        answer(broker, "getMyIpoListInfo", "{\"result\":\"1\",\"mySubscribeStockList\":[{\"EntitlementID\":\"E78\",\"MarketID\":\"HKEX\",\"SubscriptionID\":\"S9001\","
                + "\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\",\"ApplyQty\":\"2000\",\"ConfirmedQty\":\"0\",\"Status\":\"D\",\"InputDate\":\"2024-06-05\"}]}");
        answer(broker, "getEipoMyApplyStockDetailInfo", "{\"result\":\"1\",\"stockCode\":\"03300\",\"stockName\":\"Dawn Ltd\",\"AppliedQty\":\"2000\","
                + "\"AppliedAmount\":\"4040.00\",\"AppliedConsideration\":\"4040.00\",\"AppliedFeeAmount\":\"100\",\"Status\":\"D\",\"InterestRate\":\"3.5\","
                + "\"LendingPercentage\":\"90\",\"InputDate\":\"2024-06-05\",\"FinancingPlanType\":\"I\",\"MarginFinancingType\":\"M\"}");
        answer(broker, "getUsableMoney", "{\"result\":\"1\",\"purchase\":\"250000\"}");
        answer(broker, "getGearAndMoney", "{\"result\":\"1\",\"handle_fee\":\"100\",\"stockMoneyAmountList\":[{\"Quantity\":\"500\",\"OverrideAmount\":\"5303.00\"},"
                + "{\"Quantity\":\"1000\",\"OverrideAmount\":\"10606.00\"}]}");
        // fixedchargeList is empty. The 50 that the form passes on for 500 shares matches the
        // lotspread entry.
        answer(broker, "getFinancingRate", "{\"result\":\"1\",\"interestrateList\":[{\"loanamtlessthan\":\"1000000\",\"interestrate\":\"3.5\","
                + "\"interestratebasis\":\"365\"}],\"fixedchargeList\":[],\"lendingpercentList\":[{\"leadingpercent\":\"90\"}],"
                + "\"lotspreadList\":[{\"applyqty\":\"500\",\"overrideamount\":\"50\"},{\"applyqty\":\"1000\",\"overrideamount\":\"80\"}]}");
        answer(broker, "sendSubscribeRequest", "{\"result\":\"1\"}");
        answerNewStocks("02100", "Bright Co", "03300", "Dawn Ltd");
    }
}
