/*
 * Reply to the payment-success notice. On top of the base response fields, data holds the order
 * number and its OrderState.
 */
package com.velverio.market.service.payService.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * 支付成功返回
 */

public class ResponsPaySucess extends BaseResponseBean{


    /**
     * "data":{
     *   "OrderSN":"20180630144231022400000000000203",
     *   "OrderState":1
     * }
     */

    public DataBean data;

    public static class DataBean {
        public String OrderSN;
        public int OrderState;
    }
}
