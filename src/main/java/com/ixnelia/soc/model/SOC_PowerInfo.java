/*
 * Holds a market code with the maximum buyable and sellable quantities, kept as text.
 */
package com.ixnelia.soc.model;

public class SOC_PowerInfo extends SOC_BaseModel {
    public String marketCode;
    public String maxBuy;//最大可买量
    public String maxSell;//最大可卖量
}
