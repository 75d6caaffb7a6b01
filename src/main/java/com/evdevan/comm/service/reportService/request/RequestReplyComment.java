package com.evdevan.comm.service.reportService.request;

/**
 * A reply to a comment on a stock: the news service's reply, whose five fields the quote server
 * takes too, sent with the user's uid as the POST body (toParams).
 */
public class RequestReplyComment extends com.evdevan.comm.service.newsService.RequestReplyComment {

    @Override
    public String toParams() {
        toParams2();
        return super.toParams();
    }
}
