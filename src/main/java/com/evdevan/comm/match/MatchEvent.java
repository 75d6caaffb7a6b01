package com.evdevan.comm.match;

/**
 * Tells the contest screens that another match has been chosen (EventBus).
 */
public class MatchEvent {

    private final String matchNo;

    public MatchEvent(String matchNo) {
        this.matchNo = matchNo;
    }

    public String getMatchNo() {
        return matchNo;
    }
}
