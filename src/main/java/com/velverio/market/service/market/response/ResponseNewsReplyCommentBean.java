/*
 * An empty subclass of the base response bean, with no members of its own.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;

public class ResponseNewsReplyCommentBean extends BaseResponseBean {
}
