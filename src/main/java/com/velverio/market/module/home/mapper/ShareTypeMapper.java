/*
 * Names each share kind with a lowercase string key; the fields are public static but not final,
 * so any code may reassign them at runtime.
 */
package com.velverio.market.module.home.mapper;

/**
 * @remark 分享类型枚举
 */
public class ShareTypeMapper {
    //评级分享
    public static String SHARE_TYPE_RATING = "rating";
    //排行分享
    public static String SHARE_TYPE_RANK = "rank";
    //得分分享
    public static String SHARE_TYPE_SCORE = "score";
    public static String SHARE_TYPE_MATCHWARD = "matchaward";
    public static String SHARE_TYPE_MARGIN = "margin";
    //新股分享
    public static String SHARE_TYPE_NEWSTOCK= "newstock";
}
