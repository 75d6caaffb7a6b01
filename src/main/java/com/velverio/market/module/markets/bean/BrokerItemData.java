/*
 * Mutable record of a name, a date string, an integer count and a float share, filled by the
 * constructor and read through public fields.
 */
package com.velverio.market.module.markets.bean;

public class BrokerItemData {
    public String name;
    public String date;
    public int count;
    public float persent;

    public BrokerItemData(String name, String date, int count, float persent) {
        this.name = name;
        this.date = date;
        this.count = count;
        this.persent = persent;
    }
}
