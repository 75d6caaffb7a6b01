/*
 * Reply for the pay-creation call: the OutSN plus nonce, partner, timestamp and sign values, all
 * held as text.
 */
package com.velverio.market.service.payService.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * 外部订单返回
 */

public class ResponseOutSn extends BaseResponseBean{

    public DataBean data;

    public static class DataBean {

        public String OutSN;
        public String NonceStr;
        public String Partner;
        public String Timestamp;
        public String Sign;

    }
}
