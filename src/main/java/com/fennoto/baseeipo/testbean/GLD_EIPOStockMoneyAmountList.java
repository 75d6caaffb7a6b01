/*
 * Response bean wrapping per-stock subscription totals in a list that starts empty.
 */
package com.fennoto.baseeipo.testbean;

import java.util.ArrayList;

public class GLD_EIPOStockMoneyAmountList extends GLD_BaseModel {
    public ArrayList<GLD_EIPOStockMoneyAmountInfo> newStockSubMoneyList = new ArrayList<>();
}
