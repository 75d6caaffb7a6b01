/*
 * Holds the parameters of one market list request as a mutable bean with a getter and setter per
 * field; nothing here validates or combines them, so callers set what a request needs and read it
 * back.
 */
package com.velverio.market.service.marketSocketService.bean;

import java.util.List;

public class MarketRequestBaseBean {
    boolean isCustom = false;//是否是自选
    String marketType = "";//行情品种
    String stockType = "";
    String szClassName = "custom";
    String szGroupName = "";
    int cSort = 0;
    /**
     * Defaults to -1, unlike the other ints, which start at 0, so callers testing for an unset
     * sort ID must compare against -1.
     */
    int sortID = -1;
    int byType;
    int start = 0;
    int end = 0;
    /**
     * The only private field; the others are package-private, so code in this package can read or
     * write them without the accessors.
     */
    private int lang = 0;

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public int getByType() {
        return byType;
    }

    public void setByType(int byType) {
        this.byType = byType;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getSzClassName() {
        return szClassName;
    }

    public void setSzClassName(String szClassName) {
        this.szClassName = szClassName;
    }

    public String getSzGroupName() {
        return szGroupName;
    }

    public void setSzGroupName(String szGroupName) {
        this.szGroupName = szGroupName;
    }

    public int getcSort() {
        return cSort;
    }

    public void setcSort(int cSort) {
        this.cSort = cSort;
    }

    public int getSortID() {
        return sortID;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Has no initializer, so getList returns null until setList is called; the setter keeps the
     * caller's list reference.
     */
    List<String> list;
}
