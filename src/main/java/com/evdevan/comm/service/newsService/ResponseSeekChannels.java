package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * The channels and tags that a search finds.
 */
public class ResponseSeekChannels extends Response {
    public Vector<ChannelDetailInList> m_channels = new Vector<ChannelDetailInList>();
    public Vector<ChannelTagInList> m_tags = new Vector<ChannelTagInList>();
}
