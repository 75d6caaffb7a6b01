/*
 * Builds and sends the payment-server requests. Each method joins the inherited pay-server host, a
 * fixed path and the query from the given RequestSmart into a URL, then posts it asynchronously
 * through OkHttpUtils, which hands the reply to the caller's BaseCallBack. All methods except
 * getMerchants send a request bean through beanToJson as a string body. One shared instance lives
 * in a static field, and getInstance(Context) also rebuilds the static aes_token from stored user
 * data. getOutSn and getPaySucess put that token in their bodies, so getInstance(Context) must run
 * before them, or they send null or an older token.
 */
package com.velverio.market.service.payService;

import android.content.Context;

import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.service.payService.request.RequestCreateOrder;
import com.velverio.market.service.payService.request.RequestOutSn;
import com.velverio.market.service.payService.request.RequestPaySucess;
import com.velverio.market.service.payService.request.RequestVerifyPay;
import com.velverio.market.service.payService.response.ResponsPaySucess;
import com.velverio.market.service.payService.response.ResponsVerifyPay;
import com.velverio.market.service.payService.response.ResponseCreateOrder;
import com.velverio.market.service.payService.response.ResponseMerchants;
import com.velverio.market.service.payService.response.ResponseOutSn;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

public class PayService extends BaseService{

    /**
     * Created when the class loads, so both getInstance methods return this same object.
     */
    private static PayService payService = new PayService();
    private static JYB_User instance;
    /**
     * Shared through the single instance. Only getInstance(Context) writes it, and getOutSn and
     * getPaySucess read it.
     */
    private static String aes_token;

    private PayService() {
    }

    public static PayService getInstance(){
        if (payService == null){
            payService = new PayService();
        }
        return payService;
    }

    /**
     * Unlike getInstance(), this refreshes the user store handle and re-encrypts the token on
     * every call, using the date string current at that moment.
     */
    public static PayService getInstance(Context context){
        if (payService == null){
            payService = new PayService();
        }
       instance = JYB_User.getInstance(context);
        // Missing keys fall back to empty strings, so the token is still built, just with empty
        // uid or session fields.
        String uid = instance.getString("uid", "");
        String session = instance.getString("session", "");
        String date_full = JDate.stringToDatefull();
        try {
            // The pieces are joined with commas: uid 42, session s and date D give 42,jyb,s,2,,D
            // before encryption. If encrypt throws, the error is only printed and aes_token keeps
            // its earlier value, which is null on first use.
            aes_token = AESOperator.getInstance().encrypt(uid+",jyb"+","+session+",2,,"+date_full);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payService;
    }


    /**
     * 获取支付类别
     *
     * @param mRequestSmart  请求头
     * @param responseCallBack
     */
    public void getMerchants(RequestSmart mRequestSmart, BaseCallBack<ResponseMerchants> responseCallBack) {
        // Only the RequestSmart values travel, in the URL query; this post carries no body.
        String url = new UrlBuilder().setHost(mServerM.getPayServer())
                .setPath("/Pay/Merchants")
                .append(mRequestSmart)
                .build();

        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(responseCallBack);
    }

    /**
     * 外部订单流水
     *
     * @param mRequestSmart
     * @param orderSN
     * @param responseCallBack
     */
    public void getOutSn(RequestSmart mRequestSmart, String orderSN, BaseCallBack<ResponseOutSn> responseCallBack) {
        String url = new UrlBuilder().setHost(mServerM.getPayServer())
                .setPath("/Pay/CreatePay")
                .append(mRequestSmart)
                .build();
        // The token comes from the last getInstance(Context) call. The from value "2" repeats the
        // 2 placed in the token string, and tradeid is sent empty.
        RequestOutSn mRequestOutSn = new RequestOutSn(orderSN,aes_token,"2","");
        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(mRequestOutSn))
                .build()
                .execute(responseCallBack);
    }


    /**
     * 支付完成
     *
     * @param mRequestSmart
     * @param orderSN
     * @param responseCallBack
     */
    public void payComply(RequestSmart mRequestSmart, String orderSN, BaseCallBack<ResponseOutSn> responseCallBack) {
        String url = new UrlBuilder().setHost(mServerM.getPayServer())
                .setPath("/Pay/Complete")
                .append(mRequestSmart)
                .build();
        // Only the order number is set here, so token, from and tradeid stay null, unlike in
        // getOutSn. The reply is read into the same ResponseOutSn type.
        RequestOutSn mRequestOutSn = new RequestOutSn(orderSN);
        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(mRequestOutSn))
                .build()
                .execute(responseCallBack);
    }

    /**
     * 创建交易订单
     *
     * @param mRequestSmart
     * @param GatewayType       网关类别
     * @param OrderFrom         订单来源
     * @param CouponSN
     * @param prices
     * @param responseCallBack
     */
    public void createOrder(RequestSmart mRequestSmart,int GatewayType,int OrderFrom,String CouponSN,ArrayList<RequestCreateOrder.PricesBean> prices, BaseCallBack<ResponseCreateOrder> responseCallBack) {
        String url = new UrlBuilder().setHost(mServerM.getPayServer())
                .setPath("/Order/CreateOrder")
                .append(mRequestSmart)
                .build();
        // The bean holds the caller's prices list itself, not a copy.
        RequestCreateOrder mRequestCreateOrder = new RequestCreateOrder(GatewayType,OrderFrom,CouponSN,prices);
        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(mRequestCreateOrder))
                .build()
                .execute(responseCallBack);
    }

    /**
     * 请求交易订单信息
     *
     * @param mRequestSmart
     * @param OrderSN   交易流水号
     * @param responseCallBack
     */

    public void getVerifyPay(RequestSmart mRequestSmart,String OrderSN, BaseCallBack<ResponsVerifyPay> responseCallBack) {
        String url = new UrlBuilder().setHost(mServerM.getPayServer())
                .setPath("/Pay/VerifyPay")
                .append(mRequestSmart)
                .build();
        // Only the order number is sent. The reply carries that number back with an OrderState.
        RequestVerifyPay mRequestVerifyPay = new RequestVerifyPay(OrderSN);
        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(mRequestVerifyPay))
                .build()
                .execute(responseCallBack);
    }

    /**
     * 支付成功通知
     *
     * @param mRequestSmart
     * @param OrderSN
     * @param gatewayType
     * @param productType
     * @param responseCallBack
     */
    public void getPaySucess(RequestSmart mRequestSmart,String OrderSN,int gatewayType,int productType, BaseCallBack<ResponsPaySucess> responseCallBack) {
        String url = new UrlBuilder().setHost(mServerM.getPayServer())
                .setPath("/Pay/PaySuccee")
                .append(mRequestSmart)
                .build();
        // (int)(Math.random()*100) gives 0 to 99; for example 0.537 becomes 53. It fills the timE
        // field, so two calls for one order may differ there. Token and from follow the same
        // pattern as getOutSn.
        RequestPaySucess mRequestPaySucess = new RequestPaySucess(OrderSN,gatewayType,productType,(int)(Math.random()*100),aes_token,"2","");
        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(mRequestPaySucess))
                .build()
                .execute(responseCallBack);
    }

}
