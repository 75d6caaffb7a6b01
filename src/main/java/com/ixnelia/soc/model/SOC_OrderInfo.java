/*
 * Describes one trade order as string fields, with two helpers that derive display values from
 * those fields.
 */
package com.ixnelia.soc.model;

public class SOC_OrderInfo extends SOC_BaseModel {
    private static final long serialVersionUID = 1L;
    public String date;
    public String time;
    public String orderId = "";
    public String filledQuantity;
    public String orderPrice;
    public String orderQuantity;
    public String validTime;
    public String stockCode;
    public String stockName;
    public String last_modified_date;
    public String last_modified_time;
    public String orderStatus;
    public String orderType;
    public String priceType;
    public String orderSide;

    public String averagePrice;
    public String changeQuantity;
    public String hostMsg;
    public String userId;
    public String stockEnglishName;
    public String marketCode;
    public String ccyCode = "";
    public String tradeType;
    public String osQuantity;

    /**
     * Returns order quantity minus filled quantity, each parsed as a double and truncated to int.
     * For example, "1000.0" and "300.5" give 1000 - 300 = 700. Any parse failure, including a null
     * field, returns 0.
     */
    public int getOsQuantity(){
        int oq = 0;
        try {
            double fillQty = Double.parseDouble(filledQuantity);
            double orderQty = Double.parseDouble(orderQuantity);
            oq = (int)orderQty - (int)fillQty;
        } catch (Exception e){

        }
        return oq;
    }

    /**
     * Pads a five-digit time such as "93015" to "093015" and stores the padded value back into the
     * field. Other lengths are returned unchanged, and a null time throws.
     */
    public String getTime(){
        if(time.length() == 5){
            time = "0" + time;
        }
        return time;
    }
}
