package com.ixnelia.eipo.versionB.infoc.bean;

import com.ixnelia.eipo.versionB.iasia.bean.IASIA_StockMoneyAmountItem;

/**
 * One quantity of the INFOC form with its amount, the same item as IASIA's.
 */
public class INFOC_StockMoneyAmountItem extends IASIA_StockMoneyAmountItem {

    public INFOC_StockMoneyAmountItem(String stockCode, String applyQty, String applyCash) {
        super(stockCode, applyQty, applyCash);
    }
}
