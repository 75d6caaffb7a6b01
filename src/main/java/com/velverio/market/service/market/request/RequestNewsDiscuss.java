package com.velverio.market.service.market.request;

/**
 * 获取新闻讨论
 */
public class RequestNewsDiscuss {
    // int64	返回评论id 必须
    public int retmid = 0;

    // string	标的代码 必须
    public String code;

    // int 	返回数量 必须
    public int num;
    /**
     *  string 	新闻id 必须
     */
    public String mid;


    /**
     * The argument order is num, code, mid, not field order. No constructor sets retmid, so it
     * stays 0.
     */
    public RequestNewsDiscuss(int num, String code, String mid) {
        this.num = num;
        this.code = code;
        this.mid = mid;
    }
}
