/*
 * One stock history row whose code, name, dates and quantity are all strings. serialVersionUID is
 * a non-static field, so Java serialization computes the class version id itself.
 */
package com.ixnelia.soc.model;

import java.io.Serializable;

public class SOC_HistoryStock implements Serializable {

    private long	serialVersionUID = 1L;
    public String stock_code;//代码
    public String stock_name;//名称
    public String trade_date;//交易日
    public String value_date;//结算日
    public String qty;//数量
    public String marketCode;
    public String date;

    public  SOC_HistoryStock(){}
}
