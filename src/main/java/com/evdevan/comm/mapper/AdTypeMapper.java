/*
 * Integer ad placement codes, plus a lookup table from some of those codes to string labels.
 */
package com.evdevan.comm.mapper;

import java.util.HashMap;

/**
 * 描述：接口文档的广告位，0：启动广告，6：首页广告
 */

public class AdTypeMapper {


    public static final int OrderType_Launch = 0;//'0:启动广告
    public static final int OrderType_Lanch_AD = 1;

    public static final int AdType_HomeAd = 6;
    public static final int AdType_MatchDetail_AD = 8;//比赛详情页中间广告
    public static final int AdType_MatchDetail_Open = 9;


    public static final int AdType_MyStock = 17;//自选股
    public static final int AdType_Ibroke_AD = 14;//经纪人
    public static final int AdType_NewStock = 16;//新股
    public static final int AdType_Invited = 15;//邀请函
    public static final int AdType_GuessChange = 19;//新股邀请函
    public static final int AdType_UserCenter = 18;//我的
    public static final int AdType_USANewStock = 20;//美股新股

    /**
     * Filled once when the class loads and holds only codes 0, 6, 8 and 9. get() on any other
     * code, such as 17, returns null, while codes 0 and 6 map to an empty string rather than null.
     */
    public static HashMap<Integer, String> mapper;

    static {
        mapper = new HashMap<>();
        mapper.put(OrderType_Launch, "");
        mapper.put(AdType_HomeAd, "");
        mapper.put(AdType_MatchDetail_Open, "register");
        mapper.put(AdType_MatchDetail_AD, "match");
    }


}
