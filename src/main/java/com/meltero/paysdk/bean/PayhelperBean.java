package com.meltero.paysdk.bean;

/**
 * Same three fields as ShowStockDetailBean, so the two shapes stay interchangeable.
 */
public class PayhelperBean {
    public String type;// ："url"
    public String url;// 导流地址，
    public String entrance;//并排列表
}
