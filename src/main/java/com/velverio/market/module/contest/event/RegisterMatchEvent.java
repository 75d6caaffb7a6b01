package com.velverio.market.module.contest.event;

import com.evdevan.comm.event.BaseEvent;

/**
 * 报名比赛
 */
public class RegisterMatchEvent extends BaseEvent {
}
