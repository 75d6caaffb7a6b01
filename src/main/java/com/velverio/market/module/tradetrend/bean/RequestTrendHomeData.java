package com.velverio.market.module.tradetrend.bean;

/**
 * Body of the trade-trend home request (/jybapp/price/BBIList): the market, the number of days
 * of the moving average and the direction (1 rising, 0 falling).
 */
public class RequestTrendHomeData {
    private String market;
    private int moving_average;
    private int dir;

    public RequestTrendHomeData(String market, int moving_average, int dir) {
        this.market = market;
        this.moving_average = moving_average;
        this.dir = dir;
    }
}
