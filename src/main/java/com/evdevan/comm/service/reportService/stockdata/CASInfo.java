/*
 * Plain holder of string fields for CAS data, with a debug toString.
 */
package com.evdevan.comm.service.reportService.stockdata;

public class CASInfo {
    public String flag;     //CAS标识
    public String price;    //参考价
    public String dir;      //竞买方向 0(卖方) 1(买方)
    public String turnover; //委托成交量
    public String upper;    //价格上限
    public String lower;    //价格下限

    /**
     * Wraps each value in single quotes, and an unset field prints as 'null'. For example, setting
     * only flag to "1" yields CASInfo{flag='1', price='null', ...}.
     */
    @Override
    public String toString() {
        return "CASInfo{" +
                "flag='" + flag + '\'' +
                ", price='" + price + '\'' +
                ", dir='" + dir + '\'' +
                ", turnover='" + turnover + '\'' +
                ", upper='" + upper + '\'' +
                ", lower='" + lower + '\'' +
                '}';
    }
}
