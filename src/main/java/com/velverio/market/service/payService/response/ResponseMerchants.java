/*
 * Reply listing payment merchants. Data is a list, and each entry pairs a GatewayType with its
 * user name, keys, app id, notify and return URLs and email.
 */
package com.velverio.market.service.payService.response;

import com.evdevan.comm.http.BaseResponseBean;

import java.util.List;

/**
 * 请求商户支付类别返回
 */

public class ResponseMerchants extends BaseResponseBean{

    public List<DataBean> data;

    public static class DataBean {

        public String UserName;
        public int GatewayType;
        public String Key;
        public String PrivateKey;
        public String AppId;
        public String NotifyUrl;
        public String ReturnUrl;
        public String Email;
    }
}
