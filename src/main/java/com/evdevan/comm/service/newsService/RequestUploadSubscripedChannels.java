package com.evdevan.comm.service.newsService;

import com.evdevan.comm.service.base.RequestSmart;

/**
 * Replaces the user's subscriptions on the server; sends uid (toParams).
 */
public class RequestUploadSubscripedChannels extends RequestSmart {
}
