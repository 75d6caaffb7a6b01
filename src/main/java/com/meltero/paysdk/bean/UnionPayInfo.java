package com.meltero.paysdk.bean;

/**
 * Subclass that UnionPay.pay casts its PayInfo to: the order number (tn) of a UnionPay payment.
 */
public class UnionPayInfo extends PayInfo {

    private String tn;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
