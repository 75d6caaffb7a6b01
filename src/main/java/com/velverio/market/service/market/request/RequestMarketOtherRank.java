/*
 * Bundles seven ranking parameters, five ints and two strings, into one object with a getter and
 * setter for each. The constructor copies every argument as given, and nothing checks ranges, so
 * zero, negative or null values reach the caller unchanged.
 */
package com.velverio.market.service.market.request;

/**
 * 描述：排行获取对象。
 */
public class RequestMarketOtherRank {
    /**
     * @param code 	int 排序字段
     * @param asc 	int 是否正序
     * @param top 	int 点击排序时沪深位置
     * @param block 	string 板属代码
     * @param baseCode 	string 点击排序时标的代码
     * @param start 	int 请求标的起始位置
     * @param cn 	int 请求标的总数
     */
    private int code;
    private int asc;
    private int top;
    private String block;
    private String baseCode;
    private int start;
    private int cn;

    /**
     * Argument order is code, asc, top, block, baseCode, start, cn. Five of these are ints, so
     * swapping two of them, such as start and cn, still compiles; callers must match this order.
     */
    public RequestMarketOtherRank(int code, int asc, int top, String block, String baseCode, int start, int cn) {
        this.code = code;
        this.asc = asc;
        this.top = top;
        this.block = block;
        this.baseCode = baseCode;
        this.start = start;
        this.cn = cn;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getAsc() {
        return asc;
    }

    public void setAsc(int asc) {
        this.asc = asc;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getCn() {
        return cn;
    }

    public void setCn(int cn) {
        this.cn = cn;
    }
}
