/*
 * Turns lowercase finance-detail keys into integer indexes and defines report-period codes. A
 * static initializer fills the public mapper table once, when the class loads, and getDetailType
 * looks a key up there, falling back to -1. The HS_ group and the HK_ group each number from 0, so
 * the same index stands for a different report depending on which group's key produced it.
 */
package com.velverio.market.module.markets.mapper;

import java.util.HashMap;

public class FinaceDetailTypeMapper {

    public static final String YJBB = "yjbb";//盈利能力—— 业绩报表
    public static final String YYNL = "yynl";//盈利能力—— 运营能力
    public static final String CZNL = "cznl";//成长能力
    public static final String CZGNL = "czgnl";//成长能力
    public static final String LRB = "lrb";//利润表
    public static final String CWBL = "cwbl";//财务比例
    public static final String XJLLB = "xjllb";//现金流量表
    public static final String ZCFZ = "zcfz";//资产负债表
    public static final String XJLL = "xjll";//现金流量表

    public static final String HK = "HK";
    public static final String HS = "HS";


    /**
     * This map is public and mutable, so entries put here from elsewhere change what getDetailType
     * returns.
     */
    public static HashMap<String,Integer> mapper = new HashMap<String,Integer>();

    static {

        // The HS_ and HK_ constants are declared further down, but as compile-time constants they
        // already hold their values at this point.
        mapper.put(CZNL,FinaceDetailTypeMapper.HS_CZNL);
        mapper.put(YJBB,FinaceDetailTypeMapper.HS_YJBB);
        mapper.put(CZGNL,FinaceDetailTypeMapper.HS_CZGNL);
        mapper.put(YYNL,FinaceDetailTypeMapper.HS_YYNL);

        mapper.put(LRB,FinaceDetailTypeMapper.HK_LRB);
        mapper.put(ZCFZ,FinaceDetailTypeMapper.HK_ZCFZ);
        mapper.put(XJLLB,FinaceDetailTypeMapper.HK_XJLLB);
        mapper.put(XJLL,FinaceDetailTypeMapper.HK_XJLL);
        mapper.put(CWBL,FinaceDetailTypeMapper.HK_CWBL);

    }

    public static final int ReportType_ALL = -1;//全部类型
    public static final int ReportType_Middle = 2;//季度报
    public static final int ReportType_Year = 5;//年报



    public static final int HS_YJBB = 0;//盈利能力—— 业绩报表
    public static final int HS_YYNL = 1;//盈利能力—— 运营能力
    public static final int HS_CZNL = 2;//成长能力
    public static final int HS_CZGNL = 3;//成长能力


    public static final int HK_LRB = 0;//利润表
    public static final int HK_XJLLB= 1;//现金流量表
    public static final int HK_ZCFZ= 2;//资产负债表
    public static final int HK_CWBL= 3;//财务比例
    public static final int HK_XJLL= 4;//效益报表

    public static int getDetailType(String typeStr) {
        // Example: "lrb" gives 0 and "czgnl" gives 3. An unknown or differently cased key such as
        // "LRB", or null, finds no entry and keeps -1.
        int currentType = -1;
        Integer api = mapper.get(typeStr);
        if (api != null) {
            currentType = api.intValue();
        }
        return currentType;
    }

}
