package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * The answer to a cash withdrawal or prize claim: the result and message alone.
 */
public class ResponseTakeOutCash extends BaseResponseBean {
}
