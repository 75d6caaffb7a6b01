/*
 * Represents one stock position whose prices and quantities arrive as strings. It computes market
 * value, profit or loss, profit or loss percentage and available quantity from them. Each
 * calculation strips thousands separators before parsing, and prices are reformatted to a set
 * number of decimals and parsed back. Any failure is caught and the method returns 0.
 * getMarketValue takes its share count from getTotalQty, and it can overwrite nominalPrice with
 * prevClose, which later calls then see.
 */
package com.ixnelia.soc.model;

import android.util.Log;

import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.comm.util.StringHelper;

import java.io.Serializable;

public class SOC_TradeStockInfo implements Serializable {

    public String stock_code;
    public String nominalPrice;//现价
    public String prevClose;//收盘价
    public String qty;//持股数
    public String qty_t_1;//t_1数量
    public String avg_price;//盈亏均价
    public String stockName;//股票名字
    public String marketCode;//市场代码
    public String ItemType;
    public String qty_t_2;
    public String qty_on_hold;
    public String ccy;


    public double getMarketValue() {
        double marketValue = 0;
        try {

            long stockQty = this.getTotalQty();
            // When NumberUtil.getDouble reads nominalPrice as 0, the field is replaced with
            // prevClose for good. getProfitLoss and getProfitLossPercentage then use the previous
            // close too. A null nominalPrice throws here and the method returns 0.
            if (NumberUtil.getDouble(nominalPrice.replace(",", ""),0) == 0) {
                nominalPrice = prevClose;
            }
            // A USA price of 1 or more is taken at 2 decimals and one below 1 at 4. Every other
            // market uses 3, so a USA price of 0.12345 is handled at 4 decimals.
            int length =3;
            if("USA".equals(marketCode)){
                if(NumberUtil.getDouble(nominalPrice.replace(",", ""),0) >=1l){
                    length =2;
                }else{
                    length =4;
                }
            }else{
                length =3;
            }
            // The price is formatted without grouping, any commas are stripped, and it is parsed
            // back before multiplying. For example, 500 shares at 12.5 give 6250.0.
            double nominalPrice_d = Double.parseDouble(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(nominalPrice.replace(",", ""),0), length).replace(",",""));
            marketValue = stockQty * nominalPrice_d;

        } catch (Exception e) {
            e.printStackTrace();

        }

        return marketValue;
    }

    /**
     * 盈亏
     */
    public double getProfitLoss() {
        // Computes qty × (nominal price − average price), with both prices at the same
        // market-dependent decimals as getMarketValue. For example, 200 shares at a nominal 10.5
        // and an average 9.0 give 300.0. Unlike getMarketValue, it does not fall back to
        // prevClose.
        double pl = 0d;
        try {
            long stockQty = (long) Double.parseDouble(qty);
            double nominalPrice_d = 0d;
            double avgPrice_d = 0d;
            int length =3;
            if("USA".equals(marketCode)){
                if(NumberUtil.getDouble(nominalPrice.replace(",", ""),0) >=1l){
                    length =2;
                }else{
                    length =4;
                }
            }else{
                length =3;
            }
            nominalPrice_d = (Double.parseDouble(NumberUtil.decimalFormat(Double.parseDouble(nominalPrice.replace(",","")), length).replace(",", "")));
            avgPrice_d = (Double.parseDouble(NumberUtil.decimalFormat(Double.parseDouble(avg_price.replace(",","")), length).replace(",", "")));

            // Returns 0 when the quantity or either price is zero or negative.
            if (stockQty <= 0 || nominalPrice_d <= 0 || avgPrice_d <= 0) {
                return 0;
            }

            pl = stockQty * (nominalPrice_d - avgPrice_d);

        } catch (Exception e) {
            Log.e(SOC_TradeStockInfo.class.getSimpleName(), "getProfitLoss() 数据转换出错！");
            e.printStackTrace();
        }

        return pl;
    }

    /**
     * 盈亏比例 =（现价 - 成本价） / 成本价 x 100%
     */
    public double getProfitLossPercentage() {
        // Returns ((nominal − average) / average) × 100, so a nominal 11 against an average 10
        // gives 10.0. The quantity is parsed only for the guard below, which returns 0 when any
        // value is zero or negative.
        double pl_p = 0;
        try {
            long stockQty = (long) Double.parseDouble(qty);
            // Always uses 3 decimals for both prices, whatever the market, unlike getProfitLoss.
            double nominalPrice_d = (Double.parseDouble(NumberUtil.decimalFormat(Double.parseDouble(nominalPrice.replace(",","")), 3).replace(",", "")));
            double avgPrice_d = (Double.parseDouble(NumberUtil.decimalFormat(Double.parseDouble(avg_price.replace(",","")), 3).replace(",", "")));

            if (nominalPrice_d <= 0 || avgPrice_d <= 0 || stockQty <= 0) {
                return 0;
            }

            pl_p = ((nominalPrice_d - avgPrice_d) / avgPrice_d) * 100;
        } catch (Exception e) {
            Log.e(SOC_TradeStockInfo.class.getSimpleName(), "getProfitLossPercentage() 数据转换出错！");
            e.printStackTrace();
        }

        return pl_p;
    }

    /**
     * Subtracts the on-hold quantity from the total, each parsed as a double and truncated to
     * long, so "1000" and "200" give 800. If either fails to parse it returns 0, not the total.
     */
    public long getAvailableQty() {
        long qty_able = 0;
        try {
            long qty_d = (long) Double.parseDouble(qty);
            long qty_on_hold_d = (long) Double.parseDouble(qty_on_hold);
            qty_able = qty_d - qty_on_hold_d;
        } catch (Exception e) {
            Log.e(SOC_TradeStockInfo.class.getSimpleName(), "getAvailableQty() 数据转换出错！");
            e.printStackTrace();
        }


        return qty_able;
    }

    /**
     * Parses qty as a double and truncates it toward zero, so "1500.7" gives 1500. A null or
     * malformed value gives 0.
     */
    public long getTotalQty(){
        long qty_total = 0l;
        try{
            qty_total =  (long)Double.parseDouble(qty);
        }catch(Exception e){
            Log.e(SOC_TradeStockInfo.class.getSimpleName(), "getTotalQty() 数据转换出错！");
            e.printStackTrace();
        }
        return qty_total;
    }

}
