/*
 * Body sent by PayService.createOrder: gateway type, order source, coupon number and a list of
 * items, each naming a goods number, a price entry and a sale count.
 */
package com.velverio.market.service.payService.request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 创建订单列表请求实体类
 */

public class RequestCreateOrder {


    public int GatewayType;
    public int OrderFrom;
    public String CouponSN;
    public ArrayList<PricesBean> Prices;

    public RequestCreateOrder(int gatewayType, int orderFrom, String couponSN, ArrayList<PricesBean> prices) {
        GatewayType = gatewayType;
        OrderFrom = orderFrom;
        CouponSN = couponSN;
        Prices = prices;
    }


    //商品实体类
    public static class PricesBean implements Serializable{


        /**
         * The class has no constructor, so callers set these fields one by one.
         */
        public String GoodsSN;
        public String PriceSN;
        public int Salenum;

    }
}
