package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of the comments on one news item.
 */
public class ResponseNewsComments extends Response {
    public String m_nid = "";
    public String m_title = "";
    public int m_page = 0;
    public int m_totalNum = 0;
    public Vector<CommentInList> m_comments = new Vector<CommentInList>();
}
