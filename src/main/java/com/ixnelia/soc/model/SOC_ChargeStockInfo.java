/*
 * Response model with five string fields; GHRL defaults to "0" and the rest are empty.
 */
package com.ixnelia.soc.model;

public class SOC_ChargeStockInfo extends SOC_BaseModel {
    public String GHREC = "";
    public String GHRPC = "";
    public String GHRN = "";
    public String GHRL = "0";
    public String GHRC = "";
}
