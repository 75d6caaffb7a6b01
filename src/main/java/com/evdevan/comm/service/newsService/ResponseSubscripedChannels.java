package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;

/**
 * The channels a user subscribes (or is recommended).
 */
public class ResponseSubscripedChannels extends Response {
    public ArrayList<ChannelInList> m_channels = new ArrayList<ChannelInList>();
}
