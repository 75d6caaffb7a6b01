package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * A page of the hot channels, each with its subscribers and tags.
 */
public class ResponseHotChannels extends Response {
    public String m_uid = "";
    public int m_page = 0;
    public int m_totalNumber = 0;
    public Vector<ChannelDetailInList> m_discuss = new Vector<ChannelDetailInList>();
}
