package com.meltero.paysdk.bean;

/**
 * @description: 股票详情解析的类
 */
public class ShowStockDetailBean {
    /**
     * Same three fields as PayhelperBean.
     */
    public String type;// ："url"
    public String url;// 导流地址，
    public String entrance;//并排列表
}
