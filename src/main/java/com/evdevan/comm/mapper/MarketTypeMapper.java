/*
 * String codes that identify market pages, in two forms: values prefixed with mkt_ and shorter
 * bare codes such as hgt and ggts.
 */
package com.evdevan.comm.mapper;

public class MarketTypeMapper {

    public static final String MarketType_A = "mkt_hs";
    public static final String MarketType_HK = "mkt_hk";
    public static final String MarketType_US = "mkt_us";//穿透后的正常市场分页 ok
    public static final String MarketType_GLOB = "mkt_glob";//穿透后的正常市场分页 ok
    public static final String MarketType_OTHER = "mkt_other";//穿透后的正常市场分页
    public static final String MarketType_HGT = "mkt_hgt";
    public static final String MarketType_SGT = "mkt_sgt";
    public static final String MARKETTYPE_SELF = "mkt_self";
    /**
     * The bare codes from here down differ from the mkt_ codes above, for example "hgt" versus
     * "mkt_hgt", so the two sets never match as strings.
     */
    public static final String MarketType_HGTS = "hgt";//陆港通分页

    public static final String MarketType_GGTS = "ggts";//港股通分页ok
    public static final String MarketType_SGTS = "sgt";//深股通分页ok 港交所
    public static final String MarketType_HHSGT = "hhsgt";//香港股市分页

}
