/*
 * Holds trade ticks in a Vector created up front, so it starts empty, not null.
 */
package com.velverio.market.service.market.response;

import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;

import java.util.Vector;

public class ResponseTradeTick extends BaseResponseBean {
	
	public Vector<TradeTick> tradeTicks = new Vector<TradeTick>();
}
