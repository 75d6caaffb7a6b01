package com.velverio.market.service.market.request;

/**
 * 获取新闻点子 回复点子
 */
public class RequestNewsReplyComment {
    // string 	标的代码 必须
    public String code;
    // string 	评论内容 必须
    public String dstr;
    // string 	拟回复的评论id 必须
    public String mid2;
    // string 	拟回复的用户id 必须
    public String uid2;
    // string 	拟回复的用户昵称 必须
    public String unm2;

    /**
     *
     * @param dstr  评论内容 必须
     * @param mid2  拟回复的评论id 必须
     * @param uid2  拟回复的用户id 必须
     * @param unm2  拟回复的用户昵称 必须
     */
    public RequestNewsReplyComment(String code,String dstr, String mid2, String uid2, String unm2) {
        // All five arguments are Strings in the order code, dstr, mid2, uid2, unm2, so a swapped
        // argument still compiles.
        this.code = code;
        this.dstr = dstr;
        this.mid2 = mid2;
        this.uid2 = uid2;
        this.unm2 = unm2;
    }
}
