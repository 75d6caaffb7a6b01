/*
 * Holds a list of orders and derives two things from it. One is a comma-separated string of
 * market-prefixed stock codes without repeats. The other is the sublist of orders whose currency
 * is not CNY, HKD or USD. getMtmer builds each code string and adds the separating comma for every
 * order except the last.
 */
package com.ixnelia.soc.model;

import com.ixnelia.soc.comm.util.StockCodeUtil;

import java.util.ArrayList;
import java.util.List;

public class SOC_OrderMain extends SOC_BaseModel {
    private static final long serialVersionUID = 1L;
    public ArrayList<SOC_OrderInfo> orderList;

    public SOC_OrderMain(){
        orderList = new ArrayList<SOC_OrderInfo>();
    }

    /**
     * Skips a code already in the builder, matched by substring. If the last order repeats an
     * earlier code, the comma left by the previous entry is removed. For example, orders A, B, A
     * give "pA," then "pA,pB," and finally "pA,pB".
     */
    public String getStockCodes(){
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < orderList.size(); i++){
            SOC_OrderInfo info = orderList.get(i);
            if(orderList.size() - 1 == i){
                String code = getMtmer(info.marketCode,info.stockCode,1);
                if(!sb.toString().contains(code)){
                    sb.append(code);
                } else if(sb.length() > 0 && sb.charAt(sb.length() - 1) == ','){
                    sb.setLength(sb.length() - 1);
                }
            } else {
                String code = getMtmer(info.marketCode,info.stockCode,0);
                if(!sb.toString().contains(code)){
                    sb.append(code);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Keeps orders whose ccyCode is not CNY, HKD or USD. An empty ccyCode, the field's default,
     * counts as another currency, while a null one would throw.
     */
    public List<SOC_OrderInfo> getOtherMarketCodes(){
        List<SOC_OrderInfo> orderInfos = new ArrayList<SOC_OrderInfo>();
        for (int i = 0; i < orderList.size(); i++){
            SOC_OrderInfo info = orderList.get(i);
            if(info.ccyCode.equals("CNY") || info.ccyCode.equals("HKD") || info.ccyCode.equals("USD")){
            } else {
                orderInfos.add(info);
            }
        }

        return orderInfos;
    }

    /**
     * For AUS, SGX, UKG and JPN it forms "_" + the first two letters of the market + "_" + the
     * code, so SGX with 123 gives "_SG_123". Other markets use StockCodeUtil.marketCodeToPrefix.
     * Flag 0 appends a comma and any other flag does not.
     */
    private String getMtmer(String marketCode, String code, int flag){
        String mAndCode;
        if(marketCode.equals("AUS")
                || marketCode.equals("SGX")
                || marketCode.equals("UKG")
                || marketCode.equals("JPN")){
            mAndCode = "_"+marketCode.substring(0,2)+"_"+code;
        } else {
            mAndCode = StockCodeUtil.marketCodeToPrefix(marketCode)+code;
        }
        return flag == 0? mAndCode+",": mAndCode;
    }
}
