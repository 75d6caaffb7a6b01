/*
 * Declares no fields of its own, so it carries only what BaseResponseBean holds.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

public class ResponseGameIntroduction extends BaseResponseBean {
}
