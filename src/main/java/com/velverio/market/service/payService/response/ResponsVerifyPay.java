/*
 * Reply to the order lookup. Data repeats the order number with an OrderState, and the sample
 * shows -1 as one possible value.
 */
package com.velverio.market.service.payService.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * 交易订单返回
 */

public class ResponsVerifyPay extends BaseResponseBean{


    /**'data':{
     * "OrderSN":"20180626111750770900320000000745",
     * "OrderState":-1
     * }
     */
    public DataBean data;

    public static class DataBean {
        public String OrderSN;
        public int OrderState;
    }
}
