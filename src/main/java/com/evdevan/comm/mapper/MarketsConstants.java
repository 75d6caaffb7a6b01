/*
 * Shared constants for the market screens: stored-key names, source-type codes, a shared list of
 * stock info, and numeric stock-type codes. getStockAndMarketType classifies an ItemBaseInfo into
 * one of those codes from the market of its item code and its m_type letter. isNeedUpDownArrow and
 * isHKQH are built on that result, while isWLNX tests the market and letter directly.
 */
package com.evdevan.comm.mapper;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;

import java.util.Vector;

/**
 * 描述：用到的常量
 */

public class MarketsConstants {

    public static final String SP_MARKETSORT_KEY = "marketsorted";
    public static final String SP_FUQUAN_KEY = "fuquan";
    public static final String SP_FUQUAN_TYPE_KEY = "fuxuan_type";
    public static final String SP_CHECKEDID_KEY = "checkid";
    public static final String SP_MY_STOCK_FRAGMENT_AIH_TAG = "sp_my_stock_fragment_aih_tag";
    public static final String SP_KLINE_TOP_VIEW_KEY = "sp_kline_top_view_key";
    public static final String SP_KLINE_BOTTOM_VIEW_KEY = "sp_kline_bottom_view_key";
    public static final String SP_OL_BOTTOM_VIEW_KEY = "sp_ol_bottom_view_key";
    public static final String SP_KLINE_MINUTE = "minute";//k线的键值

    public static final String SP_SELECTMINUTYPE_KEY = "sp_selectminutype_key";
    public static final String SP_BEAR_BULL_RED_DOT = "sp_bear_bull_red_dot";//牛熊证界面的小红点key


    public static final String SP_MARKET_BAOJIA_OLD_VALUE = "market_baojia_old_value";//首页市场的飞鸽推送的最后一次的值

    public static final int FROM_TYPE_MARKET = 1;
    public static final int FROM_TYPE_POOL = 2;

    /**
     * One static Vector shared by every caller. Vector synchronizes each single method, but a
     * sequence of calls such as check-then-add is not atomic.
     */
    public static Vector<ItemBaseInfo> stockInfos = new Vector<ItemBaseInfo>();


    //处理ItemBaseInfo类型

    public static final int STOCK_TYPE_HSI = 1;
    /**
     * Codes 1 to 12 are returned by getStockAndMarketType. It also returns the unnamed literals 13
     * and 14, which equal StockTypeMapper's STOCK_TYPE_JNZ and STOCK_TYPE_KECHUANG, and -1 when
     * nothing matches.
     */
    public static final int STOCK_TYPE_HSA = 2;
    public static final int STOCK_TYPE_HKI = 3;
    public static final int STOCK_TYPE_HKA = 4;
    public static final int STOCK_TYPE_HKW = 5;
    public static final int STOCK_TYPE_HKN = 6;
    public static final int STOCK_TYPE_USI = 7;
    public static final int STOCK_TYPE_USA = 8;
    public static final int STOCK_TYPE_SB = 9;
    public static final int STOCK_TYPE_GF = 10;
    public static final int STOCK_TYPE_HKF = 11;
    public static final int STOCK_TYPE_GLOB_O = 12;


    /**
     * Checks the market first, in the fixed order SH/SZ, HK, US, SB, GF, GI. Within a market, the
     * m_type letter picks the type, with the market's ordinary stock code as the fallback. For
     * example, an HK code with m_type "W" gives 5, and an HK code with any unlisted letter gives
     * 4. A null m_type counts as an unlisted letter, because equals is called on the literal.
     */
    public static int getStockAndMarketType(ItemBaseInfo baseInfo) {

        if (baseInfo != null) {
            if (ReportBase.isSH(baseInfo.m_itemcode) || ReportBase.isSZ(baseInfo.m_itemcode)) {
                if ("I".equals(baseInfo.m_type)) {
                    return STOCK_TYPE_HSI;
                } else if ("K".equals(baseInfo.m_type)) {
                    return 14;
                } else {
                    return STOCK_TYPE_HSA;
                }
            } else if (ReportBase.isHK(baseInfo.m_itemcode)) {
                if ("I".equals(baseInfo.m_type)) {
                    return STOCK_TYPE_HKI;
                } else if ("W".equals(baseInfo.m_type)) {
                    return STOCK_TYPE_HKW;
                } else if ("N".equals(baseInfo.m_type)) {
                    return STOCK_TYPE_HKN;
                } else if ("F".equals(baseInfo.m_type)) {
                    return STOCK_TYPE_HKF;//恒生期指
                } else if ("T".equals(baseInfo.m_type)) {
                    return 13;//精选正股stock
                } else {
                    return STOCK_TYPE_HKA;
                }
            } else if (ReportBase.isUS(baseInfo.m_itemcode)) {
                if ("I".equals(baseInfo.m_type)) {
                    return STOCK_TYPE_USI;
                } else {
                    return STOCK_TYPE_USA;
                }
            } else if (ReportBase.isSB(baseInfo.m_itemcode)) {
                return STOCK_TYPE_SB;
            } else if (ReportBase.isGF(baseInfo.m_itemcode)) {
                return STOCK_TYPE_GF;//中金所
            } else if (ReportBase.isGI(baseInfo.m_itemcode)) {
                //全球指数
                return STOCK_TYPE_GLOB_O;
            } else if ("O".equals(baseInfo.m_type)) {
                return STOCK_TYPE_GLOB_O;
            }
        }
        // Null input and unmatched codes both end here.
        return -1;
    }

    /**
     * @return true Wrrant N 牛熊证
     */
    public static boolean isWLNX(ItemBaseInfo baseInfo) {
        // The market must be HK; a W or N type on any other market returns false.
        if (baseInfo != null && ReportBase.isHK(baseInfo.m_itemcode)) {
            if ("W".equals(baseInfo.m_type)) {
                return true;
            } else if ("N".equals(baseInfo.m_type)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNeedUpDownArrow(ItemBaseInfo baseInfo) {
        // Null input classifies as -1, which is not one of the index codes, so the result is true
        // and arrows are shown.
        final int type = getStockAndMarketType(baseInfo);
        //港股指数还有上证指以及期货指数变化显示加号，其它正常显示箭头
        return !(STOCK_TYPE_HSI == type || STOCK_TYPE_HKI == type || STOCK_TYPE_USI == type || STOCK_TYPE_GLOB_O == type);
    }

    //恒生期指
    public static boolean isHKQH(ItemBaseInfo baseInfo) {
        // True only for HK codes whose m_type is "F".
        return STOCK_TYPE_HKF == getStockAndMarketType(baseInfo);
    }
}
