package com.velverio.market.service.market.request;

/**
 * 获取新闻讨论 点子 添加点赞
 */
public class RequestNewsDiscussLikes {
    // int64	返回评论id 必须
    public int retmid = 0;

    // string	标的代码 必须
    public String code;

    /**
     *  string 	新闻id 必须
     */
    public String mid;


    /**
     * Only code and mid are set here; retmid keeps its starting value 0.
     */
    public RequestNewsDiscussLikes(String code, String mid) {
        this.code = code;
        this.mid = mid;
    }
}
