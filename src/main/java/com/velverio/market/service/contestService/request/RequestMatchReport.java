package com.velverio.market.service.contestService.request;

/**
 * The body of a match report: the match and the period.
 */
public class RequestMatchReport {
    private String matchno;
    private int period;

    public RequestMatchReport(String matchno, int period) {
        this.matchno = matchno;
        this.period = period;
    }
}
