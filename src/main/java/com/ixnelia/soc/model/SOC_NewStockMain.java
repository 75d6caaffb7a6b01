/*
 * Wraps a list of SOC_NewStockInfo offers, which starts empty instead of null.
 */
package com.ixnelia.soc.model;

import java.util.ArrayList;

public class SOC_NewStockMain extends SOC_BaseModel {
    public ArrayList<SOC_NewStockInfo> newStockList;

    public SOC_NewStockMain(){
        newStockList = new ArrayList<SOC_NewStockInfo>();
    }
}
