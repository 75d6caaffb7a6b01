package com.velverio.market.service.contestService.request;

/**
 * The paging part of a list body: where the page starts, how many items, which way from the start
 * and the start time.
 */
public class RequestBaseList {
    private int index_num;
    private int limit;
    private int direction;
    private long starttime;

    public RequestBaseList(int index_num, int limit, int direction, long starttime) {
        this.index_num = index_num;
        this.limit = limit;
        this.direction = direction;
        this.starttime = starttime;
    }
}
