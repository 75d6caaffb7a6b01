/*
 * A plain bean with a sort time and content, both strings that are never parsed or checked here;
 * both stay null until set.
 */
package com.velverio.market.module.contest.bean;

public class MatchReportBean {

    private String sortTime;

    public String getSortTime() {
        return sortTime;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
