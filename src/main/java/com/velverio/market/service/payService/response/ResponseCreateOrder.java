/*
 * Reply to order creation, read into data: subject, amount, gateway type, the order number and an
 * OutSN.
 */
package com.velverio.market.service.payService.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * 创建订单请求返回
 */

public class ResponseCreateOrder extends BaseResponseBean{

    public DataBean data;

    public static class DataBean {

        public String Subject;
        public double OrderAmount;
        public String OutSN;
        public int GatewayType;
        public String OrderSN;

    }
}
