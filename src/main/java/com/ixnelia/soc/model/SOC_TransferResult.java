/*
 * Carries the order ID returned for a transfer request.
 */
package com.ixnelia.soc.model;

public class SOC_TransferResult extends SOC_BaseModel  {
    public String transferOrderId; //交易订单号
}
