package com.velverio.market.module.portfolio.logic;

import android.text.TextUtils;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.StockInList;

import java.util.Comparator;

public class MyStockSortComparator implements Comparator<StockInList> {
    private boolean isSX;

    public MyStockSortComparator(boolean isSX) {
        this.isSX = isSX;
    }

    @Override
    public int compare(StockInList first, StockInList second) {

        // Float NaN prints as "NaN", so this catches a NaN ratio and overwrites the list item's
        // own field with 0; Float.compare would otherwise rank NaN above every number.
        if(TextUtils.equals( first.m_chgRatio +"","NaN")){
            first.m_chgRatio = 0;
        }
        if(TextUtils.equals(second.m_chgRatio +"","NaN")){
            second.m_chgRatio = 0;
        }
        if (ReportBase.isSameStockMarket(first.m_code, second.m_code) || ReportBase.isSameChinaMarket(first.m_code, second.m_code)) {
            // isSX true sorts by change ratio, highest first; stocks from different markets
            // compare as equal.
            if (isSX) {
                return Float.compare(second.m_chgRatio, first.m_chgRatio);
            } else {
                return Float.compare(first.m_chgRatio, second.m_chgRatio);
            }
        } else {
            return 0;
        }
    }
}
