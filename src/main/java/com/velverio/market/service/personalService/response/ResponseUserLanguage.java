/*
 * Response type that adds nothing to BaseResponseBean's inherited fields.
 */
package com.velverio.market.service.personalService.response;

import com.evdevan.comm.http.BaseResponseBean;

public class ResponseUserLanguage extends BaseResponseBean {
}
