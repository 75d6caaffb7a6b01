package com.evdevan.comm.service.reportService.request;

import java.util.List;

/**
 * The body of a stock-picks request: the codes asked for, the user and the contest. Sent as JSON
 * through Gson, so the field names are the body's keys.
 */
public class RequestStockPicks {

    private List<String> list;
    private String matchno;
    private String uid;

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setMatchno(String matchno) {
        this.matchno = matchno;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
