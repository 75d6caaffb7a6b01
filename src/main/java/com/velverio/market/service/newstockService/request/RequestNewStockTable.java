/*
 * Bundles the market, list type, paging values and status filter into one object with public
 * fields and no accessors.
 */
package com.velverio.market.service.newstockService.request;

/**
 * 申购信息请求
 */

public class RequestNewStockTable {
    //市场HK:港股A:A股
    public String market;
    //new:新股,list:已上市
    public String type;
    //分页页次
    public int pageindex;
    //分页大小
    public int pagesize;
    //type=new:futurelist:待上市upweblist:招股中subslist:招股过 type=list:stoday:今天newly:近一周
    public String status;

    /**
     * Applies no defaults or checks, so pageindex, pagesize and null strings are stored exactly as
     * passed.
     */
    public RequestNewStockTable(String market, String type, int pageindex, int pagesize, String status) {
        this.market = market;
        this.type = type;
        this.pageindex = pageindex;
        this.pagesize = pagesize;
        this.status = status;
    }
}
