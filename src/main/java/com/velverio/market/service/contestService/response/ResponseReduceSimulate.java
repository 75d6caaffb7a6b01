package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

/**
 * func: 减仓
 *
 */
public class ResponseReduceSimulate extends BaseResponseBean {

}
