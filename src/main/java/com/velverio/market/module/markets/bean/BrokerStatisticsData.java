/*
 * Mutable record of a name, two integer amounts and a type string; the class constants offer type
 * values, but the constructor stores any string unchecked.
 */
package com.velverio.market.module.markets.bean;

public class BrokerStatisticsData {
    public static final String TYPE_0 = "TYPE_0";
    public static final String TYPE_1 = "TYPE_1";
    /**
     * Lower-case values, unlike the upper-case TYPE_0 and TYPE_1 strings above.
     */
    public static final String TYPE_BUY = "buy";
    public static final String TYPE_SELL = "sell";

    public String name;
    public int cjl;
    public int cje;
    public String type;
    public BrokerStatisticsData( String name, int cjl, int cje, String type) {
        this.name = name;
        this.cjl = cjl;
        this.cje = cje;
        this.type = type;
    }
}
