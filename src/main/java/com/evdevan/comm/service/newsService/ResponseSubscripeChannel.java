package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.Vector;

/**
 * The channels that a subscription adds.
 */
public class ResponseSubscripeChannel extends Response {
    public Vector<ChannelInList> m_newChannels = new Vector<ChannelInList>();
}
