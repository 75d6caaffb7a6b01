package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of one channel's news; lastId is where the next page starts.
 */
public class ResponseChannelNews extends Response {
    public String m_cid = "";
    public String m_title = "";
    public int m_page = 0;
    public int m_totalNum = 0;
    public String lastId = "";
    public Vector<NewsInList> m_news = new Vector<NewsInList>();
}
