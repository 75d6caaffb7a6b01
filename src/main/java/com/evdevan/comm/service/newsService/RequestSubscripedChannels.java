package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

/**
 * The channels the user subscribes; sends uid only.
 */
public class RequestSubscripedChannels extends RequestSmart {
}
