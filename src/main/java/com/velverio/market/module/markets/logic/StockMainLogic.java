package com.velverio.market.module.markets.logic;

/**
 * Description  : 市场首页logic
 */
public class StockMainLogic {
}
