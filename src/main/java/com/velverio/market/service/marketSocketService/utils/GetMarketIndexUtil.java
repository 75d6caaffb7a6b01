/*
 * Maps a market response to a fixed integer slot from its sort ID, group code, security type, sort
 * flag and market type, returning -1 when nothing matches. A lazily created shared instance is
 * used. getMarketDataIndex stores the response and market type in fields, then sends type 1 to
 * getByTypeOne and type 2 to getCustomBytype. Both read those fields, so a direct call to
 * getByTypeOne sees the values from the last getMarketDataIndex call. Any other type returns -1
 * without checking anything.
 */
package com.velverio.market.service.marketSocketService.utils;

import com.velverio.market.service.marketSocketService.response.ResponseSocketMarket;

public class GetMarketIndexUtil {
    private static GetMarketIndexUtil instance;
    /**
     * Inputs of the most recent lookup, shared by both index methods.
     */
    private ResponseSocketMarket data;
    private String marketType;

    public static GetMarketIndexUtil getInstance() {
        if (instance == null) instance = new GetMarketIndexUtil();
        return instance;
    }

    /**
     * For example, type 2 with group "custom" and market "mkt_us" returns 14; type 3 always
     * returns -1.
     */
    public int getMarketDataIndex(ResponseSocketMarket data, int type, String marketType) {
        this.data = data;
        this.marketType = marketType;
        int index = -1;
        if (type == 1) {
            index = getByTypeOne();
        } else if (type == 2) {
            index = getCustomBytype();
        }
        return index;
    }

    /**
     * For sort ID 16, group E with type A gives 1 (cSort 0) or 2, and type C gives 3 or 4; group C
     * gives 23; group N with type A gives 17. Sort ID 8 with group E gives 5 for type N and 6 for
     * type W.
     */
    public int getByTypeOne() {
        int index = -1;
        if (data.getSortID() == 16) {
            // Single-letter codes are matched in both upper and lower case, so "e" and "E" take
            // the same branch.
            if ("E".toUpperCase().equals(data.getByGroupCode()) || "E".toLowerCase().equals(data.getByGroupCode())) {//主板
                if ("A".toUpperCase().equals(data.getBySecurityType()) || "A".toLowerCase().equals(data.getBySecurityType())) {           //主板->对A
                    if (data.getcSort() == 0) {//排序用 0 正常
                        index = 1;
                    } else {
                        index = 2;
                    }
                } else if ("C".toUpperCase().equals(data.getBySecurityType()) || "C".toLowerCase().equals(data.getBySecurityType())) {    //主板->对C
                    if (data.getcSort() == 0) {//排序用 0 正常
                        index = 3;
                    } else {
                        index = 4;
                    }
                }
            } else if ("C".toUpperCase().equals(data.getByGroupCode()) || "C".toLowerCase().equals(data.getByGroupCode())) {        // 主板->C
                index = 23;
            } else if ("N".toUpperCase().equals(data.getByGroupCode()) || "N".toLowerCase().equals(data.getByGroupCode())) {        // 主板->N
                if ("A".toUpperCase().equals(data.getBySecurityType()) || "A".toLowerCase().equals(data.getBySecurityType())) {  // 主板->N->对A
                    index = 17;
                }
            } else if (marketType.equals("mkt_hs")) {//沪深特殊个股(暂只在沪深)
                if ("A".toUpperCase().equals(data.getBySecurityType()) || "A".toLowerCase().equals(data.getBySecurityType())) {    //特殊个股->对A
                    if (data.getcSort() == 1) {
                        index = 9;
                    } else if (data.getcSort() == 0) {//排序用 0 正常
                        index = 8;
                    }
                }
            }
        } else if (data.getSortID() == 8) {
            if ("E".toUpperCase().equals(data.getByGroupCode()) || "E".toLowerCase().equals(data.getByGroupCode())) {
                if ("N".toUpperCase().equals(data.getBySecurityType()) || "N".toLowerCase().equals(data.getBySecurityType())) {
                    index = 5;
                } else if ("W".toUpperCase().equals(data.getBySecurityType()) || "W".toLowerCase().equals(data.getBySecurityType())) {
                    index = 6;
                }
            }
        }
        return index;
    }

    /**
     * Custom groups map by market: hk 0, hs 7, us 14, and self 24 for sort ID 0, otherwise 22.
     * Other groups map by security type, which must match exactly.
     */
    private int getCustomBytype() {
        int index = -1;
        if ("custom".equals(data.getByGroupCode())) {                              //定制类型
            if ("mkt_hk".equals(marketType)) {                                          //港股定制
                index = 0;
            } else if ("mkt_hs".equals(marketType)) {                                           //沪深定制
                index = 7;
            } else if ("mkt_us".equals(marketType)) {                                           //美股定制
                index = 14;
            } else if ("mkt_self".equals(marketType)) {                                       //自选股定制
                if (data.getSortID() == 0) {
                    index = 24;//我的自选
                } else {
                    index = 22;//云自选
                }
            }
        } else if ("hhsgt".equals(data.getByGroupCode().toLowerCase()) || "hhsgt".equals(data.getByGroupCode().toUpperCase())) { //港股通
            if ("sgt".equals(data.getBySecurityType())) {//深股通
                index = 10;
            } else if ("sgtbzjjy".equals(data.getBySecurityType())) {      //深股通bzjjy
                index = 11;
            } else if ("ggts".equals(data.getBySecurityType())) {
                index = 19;
            }
        } else if ("HGT".equals(data.getByGroupCode())) {   //沪股通
            if ("hgt".equals(data.getBySecurityType())) { //沪股通
                index = 12;
            } else if ("hgtbzjjy".equals(data.getBySecurityType())) { //沪股通bzjjy
                index = 13;
            } else if ("ggt".equals(data.getBySecurityType())) {
                index = 18;
            }
        } else if ("USGROUP".equals(data.getByGroupCode())) {
            // Security type must equal this fixed label exactly to give 15; "016" gives 16.
            if ("中国概念股及adr".equals(data.getBySecurityType())) {
                index = 15;
            } else if ("016".equals(data.getBySecurityType())) {
                index = 16;
            }
        }
        return index;
    }
}
