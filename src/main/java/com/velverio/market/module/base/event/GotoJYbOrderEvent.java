/*
 * Event carrying a code, a name, a matchno string and an int oside, extending BaseEvent. The
 * constructor sets all four values, and plain getters and setters let a receiver read or replace
 * them after the event is posted.
 */
package com.velverio.market.module.base.event;

import com.evdevan.comm.event.BaseEvent;

public class GotoJYbOrderEvent extends BaseEvent {
    private String code;
    private String matchno;
    private String name;
    private int oside;

    public int getOside() {
        return this.oside;
    }

    public void setOside(int oside) {
        this.oside = oside;
    }

    /**
     * Arguments run code, name, matchno, oside, which differs from the field order, so passing
     * values in field order would swap name and matchno.
     */
    public GotoJYbOrderEvent(String code, String name, String matchno, int oside) {
        this.code = code;
        this.name = name;
        this.matchno = matchno;
        this.oside = oside;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMatchno() {
        return this.matchno;
    }

    public void setMatchno(String matchno) {
        this.matchno = matchno;
    }
}
