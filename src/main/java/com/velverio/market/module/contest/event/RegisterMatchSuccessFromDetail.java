package com.velverio.market.module.contest.event;

/**
 * 在比赛详情报名比赛成功
 */
public class RegisterMatchSuccessFromDetail {
}
