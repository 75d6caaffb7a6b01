/*
 * Holds an account's stock positions and derives two things from them. One is a comma-separated
 * string of prefixed codes. The other is the sublist of positions held in currencies other than
 * CNY, HKD or USD.
 */
package com.ixnelia.soc.model;

import com.ixnelia.soc.comm.util.StockCodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 持仓股票
 */
public class SOC_TradeStock extends SOC_BaseModel {
    private static final long serialVersionUID = 1L;

    public String accountId;
    public List<SOC_TradeStockInfo> stockList;

    public SOC_TradeStock() {
        stockList = new ArrayList<SOC_TradeStockInfo>();
    }

    /**
     * 所有的股票代码
     */
    public String getStockCodes() {
        // Every position adds StockCodeUtil.marketCodeToPrefix(marketCode) + stock_code, with a
        // comma after all but the last. Duplicates are kept. Unlike the order and trade lists,
        // AUS, SGX, UKG and JPN get no special form.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stockList.size(); i++) {
            SOC_TradeStockInfo info = stockList.get(i);
            String tmp = "";
            if (stockList.size() - 1 == i) {
                tmp = StockCodeUtil.marketCodeToPrefix(info.marketCode) + info.stock_code;
                sb.append(tmp);
            } else {
                tmp = StockCodeUtil.marketCodeToPrefix(info.marketCode) + info.stock_code + ",";
                sb.append(tmp);
            }
        }
        return sb.toString();
    }

    /**
     * Keeps positions whose ccy is not CNY, HKD or USD. ccy has no default in SOC_TradeStockInfo,
     * so a position with a null ccy throws NullPointerException.
     */
    public List<SOC_TradeStockInfo> getOtherMarketCodes() {
        List<SOC_TradeStockInfo> tradeStockInfos = new ArrayList<SOC_TradeStockInfo>();
        for (int i = 0; i < stockList.size(); i++) {
            SOC_TradeStockInfo info = stockList.get(i);
            if (info.ccy.equals("CNY") || info.ccy.equals("HKD") || info.ccy.equals("USD")) {
            } else {
                tradeStockInfos.add(info);
            }

        }

        return tradeStockInfos;
    }

    /**
     * TODO 持仓市值
     */
    public String getAllStockValue() {

        return "0";
    }

}
