package com.evdevan.comm.service.stockPickingService;

import com.evdevan.comm.service.newsService.RequestReplyComment;

/**
 * A reply to a comment of a subject: the news service's reply (the subject's code, the text, and
 * the comment, user and name replied to), under the stock-picking service's name.
 */
public class RequestPostReplyComment extends RequestReplyComment {
}
