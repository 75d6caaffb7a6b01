/*
 * Serializable holder of two integer counts, a combined integer flag, and the latest price, change
 * and change percentage, all starting at zero.
 */
package com.velverio.market.module.markets.bean;

import java.io.Serializable;

public class MsgForDiscussHead implements Serializable {

    public int zanNum = 0;
    public int caiNum = 0;
    public int isZanAndCai = 0;
    public float nominal = 0;   //最新价格
    public float chg = 0;       //涨跌额
    public float chgPer = 0;    //涨跌幅
}
