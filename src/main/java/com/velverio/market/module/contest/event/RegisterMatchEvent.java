/*
 * An event carrying a boolean result for match registration; result stays false until setResult is
 * called.
 */
package com.velverio.market.module.contest.event;

import com.evdevan.comm.event.BaseEvent;

/**
 * 报名比赛
 */
public class RegisterMatchEvent extends BaseEvent {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
