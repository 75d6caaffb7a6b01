/*
 * Wraps a single match number. It is set through the constructor or the setter, and since the
 * field is public it can also be read or written directly.
 */
package com.evdevan.comm.match;

public class RequestMatchDetail {

    public String matchno;

    public String getMatchno() {
        return matchno;
    }

    public void setMatchno(String matchno) {
        this.matchno = matchno;
    }

    public RequestMatchDetail(String matchno) {

        this.matchno = matchno;
    }
}
