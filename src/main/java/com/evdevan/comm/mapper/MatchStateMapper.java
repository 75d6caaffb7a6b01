package com.evdevan.comm.mapper;

/**
 * 描述：比赛详情的状态
 */

public class MatchStateMapper {
    /**
     * Match states run from 1 to 3: not begun, playing and ended.
     */
    public static final int MatchState_Type_NotBegin = 1;
    public static final int MatchState_Type_Playing = 2;
    public static final int MatchState_Type_End = 3;

}
