/*
 * Carries the parameters for a list query tied to one match: the four list values go unchanged to
 * RequestBaseList, and only matchno is kept here.
 */
package com.velverio.market.service.contestService.request;

public class RequestLeNews extends RequestBaseList{

    private String matchno;

    public RequestLeNews(int index_num, int limit, int direction, long starttime, String matchno) {
        super(index_num, limit, direction, starttime);
        this.matchno = matchno;
    }

    public String getMatchno() {
        return matchno;
    }

    public void setMatchno(String matchno) {
        this.matchno = matchno;
    }
}
