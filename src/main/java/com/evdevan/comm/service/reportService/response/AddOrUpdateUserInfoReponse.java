package com.evdevan.comm.service.reportService.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * The answer to AddOrUpdateUserInfoRequest: result and msg only.
 */
public class AddOrUpdateUserInfoReponse extends BaseResponseBean {
}
