/*
 * Sends name and market as strings and type, pagesize and pageno as ints, all fixed once the
 * constructor runs.
 */
package com.velverio.market.service.market.request;

/**
 * The body of a sponsor search.
 */
public class RequestSearchSponsor {
    private String name;
    private String market;
    private int type;
    private int pagesize;
    private int pageno;

    public RequestSearchSponsor(String name, String market, int type, int pagesize, int pageno) {
        this.name = name;
        this.market = market;
        this.type = type;
        this.pagesize = pagesize;
        this.pageno = pageno;
    }
}
