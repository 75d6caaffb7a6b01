/*
 * Holds an account summary and a list of per-code holdings, with the summary fields placed
 * directly on the response object instead of under a data wrapper as the other contest responses
 * here do. Each accessor gets or sets a single field. The five figures it shares by name with
 * ResponseMatchPerformance.DataBean are Strings in both, but the two classes share no common type.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

public class ResponseUserSummary extends BaseResponseBean {

    private String total_amount;
    private String available_balance;
    private String total_revenue;
    private String revenue_rate;
    private String maxlr;
    /**
     * count is a String and is not checked against the size of list.
     */
    private String count;
    /**
     * Null until setList runs; getList returns the stored list itself.
     */
    private List<ListBean> list;

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getAvailable_balance() {
        return available_balance;
    }

    public void setAvailable_balance(String available_balance) {
        this.available_balance = available_balance;
    }

    public String getTotal_revenue() {
        return total_revenue;
    }

    public void setTotal_revenue(String total_revenue) {
        this.total_revenue = total_revenue;
    }

    public String getRevenue_rate() {
        return revenue_rate;
    }

    public void setRevenue_rate(String revenue_rate) {
        this.revenue_rate = revenue_rate;
    }

    public String getMaxlr() {
        return maxlr;
    }

    public void setMaxlr(String maxlr) {
        this.maxlr = maxlr;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The fields are capitalized but the accessors follow bean naming, so under JavaBeans rules
     * the properties are qty, qtyT1, avgPrice and so on while the fields keep their capital names;
     * field-based and property-based mapping therefore see different names.
     */
    public static class ListBean {

        private String code;
        private String name;
        private String Qty;
        private String QtyT1;
        private String QtyT2;
        private String QtyOnHold;
        /**
         * All quantities and prices are Strings, so nothing checks that they are numeric or
         * consistent with one another.
         */
        private String Nominal;
        private String AvgPrice;
        private String PrevClosePrice;
        private String MarketValue;
        private String Revenue;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQty() {
            return Qty;
        }

        public void setQty(String qty) {
            // No this prefix is needed because the lowercase parameter and the capitalized field
            // differ; renaming the parameter to Qty would make this a self-assignment and the
            // field would never be set.
            Qty = qty;
        }

        public String getQtyT1() {
            return QtyT1;
        }

        public void setQtyT1(String qtyT1) {
            QtyT1 = qtyT1;
        }

        public String getQtyT2() {
            return QtyT2;
        }

        public void setQtyT2(String qtyT2) {
            QtyT2 = qtyT2;
        }

        public String getQtyOnHold() {
            return QtyOnHold;
        }

        public void setQtyOnHold(String qtyOnHold) {
            QtyOnHold = qtyOnHold;
        }

        public String getNominal() {
            return Nominal;
        }

        public void setNominal(String nominal) {
            Nominal = nominal;
        }

        public String getAvgPrice() {
            return AvgPrice;
        }

        public void setAvgPrice(String avgPrice) {
            AvgPrice = avgPrice;
        }

        public String getPrevClosePrice() {
            return PrevClosePrice;
        }

        public void setPrevClosePrice(String prevClosePrice) {
            PrevClosePrice = prevClosePrice;
        }

        public String getMarketValue() {
            return MarketValue;
        }

        public void setMarketValue(String marketValue) {
            MarketValue = marketValue;
        }

        public String getRevenue() {
            return Revenue;
        }

        public void setRevenue(String revenue) {
            Revenue = revenue;
        }
    }
}
