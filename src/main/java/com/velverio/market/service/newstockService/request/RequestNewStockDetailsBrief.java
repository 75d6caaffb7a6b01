/*
 * Carries a stock code and an optional rank number as request parameters, with a getter and setter
 * for each.
 */
package com.velverio.market.service.newstockService.request;

/**
 * description: 新股列表简介请求参数
 */
public class RequestNewStockDetailsBrief {
    private String code;
    private int rankNo;

    /**
     * Leaves rankNo at the int default of 0, so callers that need a rank use the two-argument
     * constructor or setRankNo.
     */
    public RequestNewStockDetailsBrief(String code) {
        this.code = code;
    }

    public RequestNewStockDetailsBrief(String code, int rankNo) {
        this.code = code;
        this.rankNo = rankNo;
    }

    public int getRankNo() {
        return rankNo;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
