package com.evdevan.comm.service.newsService;

/**
 * The like count starts at 0 and every string starts empty.
 */
public class CommentInList {
public String m_cid = "";        // 评论ID
public String m_uid = "";        // 用户id
public String m_unm = "";        // 用户名
public String m_time = "";       // 评论时间
public int m_ups = 0;            // 赞的个数
public String m_cstr = "";       // 评论内容
}
