package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

/**
 * One more up (顶) for a news comment; sends uid (toParams).
 */
public class RequestUpComment extends RequestSmart {
}
