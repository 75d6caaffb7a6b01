/*
 * Carries the order ID returned after a trade order is placed.
 */
package com.ixnelia.soc.model;

public class SOC_OrderResult extends SOC_BaseModel {
    public String orderId;//交易订单号
}
