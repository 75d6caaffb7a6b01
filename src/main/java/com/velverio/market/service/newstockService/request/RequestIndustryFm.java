/*
 * Holds the parameters for one paged, sorted list request keyed by a code. The constructor sets
 * all five values, and each value has a plain getter and setter, so an instance can be built once
 * and then adjusted before use.
 */
package com.velverio.market.service.newstockService.request;

public class RequestIndustryFm {
    private String code;
    private int sortid;//排序因子列名
    private int asc;//排序方式1:升序0:降序
    //排序方式（1,3,5,6,10,11,13,14,15,17,19,21），分别对应（价格，主力流入，主力流出，主力净流入，机构，大户，大单，中单，小单，涨幅，综合评价，分析师评价）
    private int start;//起始位置
    private int count;//数量

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Stores every argument exactly as given, with no range or null checks, so a null code or a
     * negative start passes through unchanged.
     */
    public RequestIndustryFm(String code, int sortid, int asc, int start, int count) {
        this.code = code;
        this.sortid = sortid;
        this.asc = asc;
        this.start = start;
        this.count = count;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }


    public void setAsc(int asc) {
        this.asc = asc;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSortid() {
        return sortid;
    }

    public int getAsc() {
        return asc;
    }

    public int getStart() {
        return start;
    }

    public int getCount() {
        return count;
    }
}
