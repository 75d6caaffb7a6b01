/*
 * Serializable record for one trade row: price, share, turnover, direction, time, type and broker
 * number, held in Trade.subList.
 */
package com.velverio.market.module.markets.teletext;

import java.io.Serializable;

public class TradeChildren implements Serializable{
    private static final long serialVersionUID = 1L;
    public float price;
    public float share;
    public float turnover;
    public int direction;
    public int time;
    public int type;
    public int brokerNo;
}
