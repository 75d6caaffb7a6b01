package com.velverio.market.module.portfolio.logic;

import android.text.TextUtils;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.StockInList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MyStockSortComparator implements Comparator<StockInList> {
    private boolean isSX;
    /** The markets of the list to sort, in the order they first come in it. */
    private List<Character> markets = new ArrayList<>();

    public MyStockSortComparator(boolean isSX, List<StockInList> stocks) {
        this.isSX = isSX;
        for (StockInList stock : stocks) {
            if (!markets.contains(market(stock.m_code))) {
                markets.add(market(stock.m_code));
            }
        }
    }

    /** A code's market: its first letter, the China markets (A, B, C) as one; none for no code. */
    private static char market(String code) {
        if (TextUtils.isEmpty(code)) {
            return ' ';
        }
        return ReportBase.isChinaMarket(code) ? ReportBase.TTK_MARKET_TYPE_SZ : code.charAt(0);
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
            // keep their markets in the order the list first has them.
            if (isSX) {
                return Float.compare(second.m_chgRatio, first.m_chgRatio);
            } else {
                return Float.compare(first.m_chgRatio, second.m_chgRatio);
            }
        } else {
            return markets.indexOf(market(first.m_code)) - markets.indexOf(market(second.m_code));
        }
    }
}
