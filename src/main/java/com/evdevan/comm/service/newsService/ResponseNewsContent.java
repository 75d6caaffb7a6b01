package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * The body of one news item and its tags.
 */
public class ResponseNewsContent extends Response {
    public String m_nid = "";
    public String m_title = "";
    public String m_content = "";
    public Vector<Tag> m_tags = new Vector<Tag>();
}
