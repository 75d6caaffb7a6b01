/*
 * Wraps a single matchno, exposed both as a public field and through accessors, and has no
 * no-argument constructor.
 */
package com.velverio.market.service.contestService.request;

public class RequestMatchNo {
    public String matchno;
    public String getMatchno() {
        return matchno;
    }
    public void setMatchno(String matchno) {
        this.matchno = matchno;
    }
    public RequestMatchNo(String matchno) {
        this.matchno = matchno;
    }
}
