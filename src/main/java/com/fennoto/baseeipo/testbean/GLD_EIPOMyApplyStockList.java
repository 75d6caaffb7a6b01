/*
 * Response bean wrapping the applied-stock records in a list that starts empty.
 */
package com.fennoto.baseeipo.testbean;

import java.util.ArrayList;

public class GLD_EIPOMyApplyStockList extends GLD_BaseModel {
    public ArrayList<GLD_EIPOMyApplyStockInfo> newStockEntrustList = new ArrayList<>();
}
