/*
 * Carries a stock code, a rank number and a raise amount as request parameters, with a getter and
 * setter for each.
 */
package com.velverio.market.service.newstockService.request;

/**
 * @类描述 申购信息参数
 */
public class RequestNewStockMarginInfo {
    private String code;
    private int rankNo;
    private float raisemoney;

    /**
     * rankNo is not a constructor argument, so it stays 0 until setRankNo is called, while
     * raisemoney is kept as a float.
     */
    public RequestNewStockMarginInfo(String code, float raisemoney) {
        this.code = code;
        this.raisemoney = raisemoney;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getRankNo() {
        return rankNo;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }

    public float getRaisemoney() {
        return raisemoney;
    }

    public void setRaisemoney(float raisemoney) {
        this.raisemoney = raisemoney;
    }
}
