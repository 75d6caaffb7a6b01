/*
 * Integer codes 0 to 7, one for each grid entry of a match detail screen; each value is distinct,
 * so the codes can be compared or switched on.
 */
package com.velverio.market.module.contest.mapper;

public class MatchDetailGridMapper {
    /**
     * 游戏简介
     */
    public static final int Grid_Type_Intro = 0;
    /**
     * 游戏公告
     */
    public static final int Grid_Type_GameNotice = 1;
    public static final int Grid_Type_XY = 2;
    /**
     * 游戏视频
     */
    public static final int Grid_Type_VideoComm = 3;
    /**
     * 我的奖励
     */
    public static final int Grid_Type_MyAward = 4;
    /**
     * 我的邀请
     */
    public static final int Grid_Type_MyInvite = 5;
    /**
     * 我的持仓
     */
    public static final int Grid_Type_MyPositions = 6;
    /**
     * 目标池
     */
    public static final int Grid_Type_TargetPool = 7;
}
