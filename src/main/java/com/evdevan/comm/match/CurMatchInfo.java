/*
 * Holds the current match's details in mutable public fields. setData fills all of them in one
 * call and clear resets them. BaseConfig keeps one shared static instance, so every reader sees
 * whatever the last setData or clear left there.
 */
package com.evdevan.comm.match;

public class CurMatchInfo {
    public String curMatchNameSimp = ""; // 当前赛事名称简称
    public String curMatchName = ""; // 当前赛事名称
    public String curMatchId = ""; // 当前id
    public String startDate = ""; // 开始日期
    public String endDate = ""; // 结束日期
    public String cooperator = ""; //合作方
    public boolean showpool;//是否展示股票池
    public String stockpooldesc;//股票介绍
    public String sharepicurl;//分享图地址
    public boolean registstatus;//是否改过报名

    /**
     * Resets every field to its empty value. The two description and picture fields start out null
     * but come back as empty strings after this, not null.
     */
    public void clear() {
        curMatchId = "";
        curMatchNameSimp = "";
        curMatchName = "";
        startDate = "";
        endDate = "";
        cooperator = "";
        showpool = false;
        stockpooldesc = "";
        sharepicurl = "";
        registstatus = false;
    }

    /**
     * Overwrites all ten fields at once, with isShow going into showpool. Arguments are stored
     * exactly as given, so a null argument leaves that field null.
     */
    public void setData(String curMatchId, String curMatchName, String curMatchNameSimp, String startDate,
                        String endDate, String cooperator, boolean isShow, String stockpooldesc, String sharepicurl, boolean registstatus) {
        this.curMatchId = curMatchId;
        this.curMatchName = curMatchName;
        this.curMatchNameSimp = curMatchNameSimp;
        this.startDate = startDate;
        this.endDate = endDate;
        this.cooperator = cooperator;
        this.showpool = isShow;
        this.stockpooldesc = stockpooldesc;
        this.sharepicurl = sharepicurl;
        this.registstatus = registstatus;
    }
}
