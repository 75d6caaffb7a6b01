/*
 * Holds one executed trade as strings and formats its compact date and time values for display.
 * Each formatter returns an empty string for null or empty input.
 */
package com.ixnelia.soc.model;

/**
 * 交易信息
 */
public class SOC_TradeInfo extends SOC_BaseModel {

    public String userId;
    public String orderId;
    public String date;
    public String time;
    public String marketCode;
    public String stockCode;
    public String stockName;
    public String orderSide;
    public String tradeType;
    public String filledQty;//成交数量
    public String tradePrice;//成交价
    public String tradeDate;
    public String last_modified_date;//最后修改时间
    public String last_modified_time;
    public String tradeTime;//成交时间
    public String ccyCode = "";
    public String orderStatus;
    public String tt;//输入时间
    public String td;//输入日期

    /**
     * Turns yyyyMMdd into yyyy-MM-dd. A five-character value is zero-padded and stored back into
     * tradeDate. Values shorter than five characters make substring throw, and nothing catches it.
     */
    public String getFormattedDate(){
        if(null==tradeDate || "".equals(tradeDate)) return "";
        if(tradeDate.length() == 5){
            tradeDate = "0" + tradeDate;
        }
        return tradeDate.substring(0, 4) + "-" + tradeDate.substring(4, 6) + "-" + tradeDate.substring(6);
    }

    /**
     * Turns HHmmss into HH:mm:ss. For example, "93015" is padded to "093015", stored back, and
     * yields "09:30:15". A value shorter than four characters throws inside the try and returns an
     * empty string.
     */
    public String getFormattedTime(){
        if(null==tradeTime || "".equals(tradeTime)) return "";
        if(tradeTime.length() == 5){
            tradeTime = "0" + tradeTime;
        }
        String time = "";
        try {
            time = tradeTime.substring(0, 2) + ":" + tradeTime.substring(2, 4) + ":" + tradeTime.substring(4);
        } catch (Exception e){
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Unlike the other two formatters, it never modifies tt. A five-digit "93015" becomes
     * "09:30:15", and six or more digits are split as HH:mm:rest. Shorter values are returned as
     * they are.
     */
    public String getFormattedTT(){
        if(null==tt || "".equals(tt)) return "";
        String time = tt;
        if(tt.length() == 5){
            time = "0"+tt.substring(0,1)+":"+tt.substring(1,3)+":"+tt.substring(3);
        } else if (tt.length() >= 6){
            time = tt.substring(0, 2) + ":" + tt.substring(2, 4) + ":" + tt.substring(4);
        }
        return time;
    }

}
