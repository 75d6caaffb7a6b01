/*
 * Two integer codes for a match's registration state, compared by value.
 */
package com.velverio.market.module.contest.mapper;

public class RegisterStateMapper {
    /** 结束 */
    public static final int RegisterState_Type_End = 1;
    /** 进行中*/
    public static final int RegisterState_Type_Playing = 2;
}
