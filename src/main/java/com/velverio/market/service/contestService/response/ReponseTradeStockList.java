/*
 * Adds nothing to BaseResponseBean; it only gives this reply its own type.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;

public class ReponseTradeStockList extends BaseResponseBean {
}
