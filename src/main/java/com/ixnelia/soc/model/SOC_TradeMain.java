/*
 * Holds a list of executed trades and derives two things from it. One is a comma-separated string
 * of market-prefixed stock codes. The other is the sublist of trades whose currency is not CNY,
 * HKD or USD.
 */
package com.ixnelia.soc.model;

import com.ixnelia.soc.comm.util.StockCodeUtil;

import java.util.ArrayList;
import java.util.List;

public class SOC_TradeMain extends SOC_BaseModel {

    public List<SOC_TradeInfo> tradeList;

    public SOC_TradeMain() {
        tradeList = new ArrayList<SOC_TradeInfo>();
    }

    /**
     * Returns the tradeList field itself, so changes to the result change this model.
     */
    public List getChildList() {
        return tradeList;
    }

    /**
     * Unlike SOC_OrderMain.getStockCodes, it keeps duplicates. Every trade adds its code, with a
     * comma after all but the last, and an empty list gives "".
     */
    public String getStockCodes() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tradeList.size(); i++) {
            SOC_TradeInfo info = tradeList.get(i);
            sb.append(tradeList.size() - 1 == i ? getMtmer(info.marketCode,info.stockCode,1) : getMtmer(info.marketCode,info.stockCode,0));
        }
        return sb.toString();
    }

    /**
     * An empty ccyCode, the default, counts as another currency and is included, while a null one
     * would throw.
     */
    public List<SOC_TradeInfo> getOtherMarketCodes() {
        List<SOC_TradeInfo> tradeInfos = new ArrayList<SOC_TradeInfo>();
        for (int i = 0; i < tradeList.size(); i++) {
            SOC_TradeInfo info = tradeList.get(i);
            if (info.ccyCode.equals("CNY") || info.ccyCode.equals("HKD") || info.ccyCode.equals("USD")) {
            } else {
                tradeInfos.add(info);
            }

        }

        return tradeInfos;
    }

    /**
     * AUS, SGX, UKG and JPN get "_" + the two-letter prefix + "_" + the code, so UKG gives "_UK_"
     * + code. Other markets use StockCodeUtil.marketCodeToPrefix. Flag 0 adds the trailing comma.
     */
    private String getMtmer(String marketCode, String code, int flag) {
        String mAndCode;
        if (marketCode.equals("AUS")
                || marketCode.equals("SGX")
                || marketCode.equals("UKG")
                || marketCode.equals("JPN")) {
            mAndCode = "_" + marketCode.substring(0, 2) + "_" + code;
        } else {
            mAndCode = StockCodeUtil.marketCodeToPrefix(marketCode) + code;
        }
        return flag == 0 ? mAndCode + "," : mAndCode;
    }
}
