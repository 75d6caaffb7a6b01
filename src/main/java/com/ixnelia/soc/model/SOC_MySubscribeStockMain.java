/*
 * Wraps a list of SOC_MySubscribeStockInfo entries, which starts as an empty list rather than
 * null.
 */
package com.ixnelia.soc.model;

import java.util.ArrayList;

public class SOC_MySubscribeStockMain extends SOC_BaseModel {

    public ArrayList<SOC_MySubscribeStockInfo> mySubscribeStockList;

    public SOC_MySubscribeStockMain(){
        mySubscribeStockList = new ArrayList<SOC_MySubscribeStockInfo>();
    }
}
