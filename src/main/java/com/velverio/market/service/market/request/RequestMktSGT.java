/*
 * Every value is taken as a string, even start, count and asc, so the caller formats numbers and
 * the sort direction as text first. Nothing here alters them later.
 */
package com.velverio.market.service.market.request;

/**
 * The body of a market's ranked list.
 */
public class RequestMktSGT {
    private String market;
    private String sortfield;
    private String asc;
    private String start;
    private String count;
    private String include;
    private String type;

    public RequestMktSGT(String market, String sortfield, String asc, String start, String count, String include, String type) {
        this.market = market;
        this.sortfield = sortfield;
        this.asc = asc;
        this.start = start;
        this.count = count;
        this.include = include;
        this.type = type;
    }
}
