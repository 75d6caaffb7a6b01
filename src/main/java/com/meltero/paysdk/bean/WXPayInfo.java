/*
 * Plain holder of the eight values of a WeChat pay request, all strings. Each stays null until its
 * setter runs, and getters return what was stored with no check or conversion.
 */
package com.meltero.paysdk.bean;

/**
 * Subclass that WXPay.pay casts its PayInfo to: the fields of a WeChat pay request.
 */
public class WXPayInfo extends PayInfo {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Stored as a String, not a number; nothing is parsed here.
     */
    private String timeStamp;
    /**
     * Holds the request's package value; package is a Java keyword, so it cannot be the field
     * name.
     */
    private String packageValue;
    private String sign;
    private String extData;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        // The sign is stored as given and is never computed from the other fields here.
        this.sign = sign;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
