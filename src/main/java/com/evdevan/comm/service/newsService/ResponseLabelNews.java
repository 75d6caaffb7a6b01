package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of the news under one tag (标签).
 */
public class ResponseLabelNews extends Response {
    public String m_tid = "";
    public String m_title = "";
    public int m_page = 0;
    public int m_totalNum = 0;
    public Vector<NewsInList> m_news = new Vector<NewsInList>();
}
