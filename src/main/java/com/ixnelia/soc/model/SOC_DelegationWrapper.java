/*
 * Groups an order list model and a trade list model, both created empty when constructed.
 */
package com.ixnelia.soc.model;

/**
 * 订单
 */
public class SOC_DelegationWrapper{

    public SOC_OrderMain orderMain = new SOC_OrderMain();
    public SOC_TradeMain tradeMain = new SOC_TradeMain();

    public SOC_DelegationWrapper() {
    }

}
