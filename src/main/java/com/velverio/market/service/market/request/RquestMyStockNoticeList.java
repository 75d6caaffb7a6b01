/*
 * Holds a code plus page and num paging values; the constructor stores them without range checks.
 */
package com.velverio.market.service.market.request;

/**
 * 描述：自选股公告请求类
 */
public class RquestMyStockNoticeList {

    public String code;
    public int page;
    public int num;

    public RquestMyStockNoticeList(String code, int page, int num) {
        this.code = code; //传入单支标的代码
        this.page = page; //配置初始页数
        this.num = num; //已知每页单允许最大公告数量
    }
}
