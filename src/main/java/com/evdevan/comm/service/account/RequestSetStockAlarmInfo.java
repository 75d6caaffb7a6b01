/*
 * Serialises one StockAlarmInfo under data: code, notice and weixin at the top level, and a nested
 * price object holding hi, lo and zdf.
 */
package com.evdevan.comm.service.account;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSetStockAlarmInfo extends com.evdevan.comm.service.base.RequestSmart {
	public StockAlarmInfo m_alarmInfo = new StockAlarmInfo();
	public RequestSetStockAlarmInfo(){
		super();
	}
	/**
	 * data is put into jsonParams only after every inner put succeeds, so a JSONException leaves
	 * data out entirely.
	 */
	public String toParams(){
		try {
			JSONObject data  = new JSONObject();			
			data.put("code", m_alarmInfo.m_itemcode);
			data.put("notice", m_alarmInfo.m_notice);
			data.put("weixin", m_alarmInfo.m_weixin);
			JSONObject price = new JSONObject();
			price.put("hi", m_alarmInfo.m_highPrice);
			price.put("lo", m_alarmInfo.m_lowPrice);
			price.put("zdf", m_alarmInfo.m_zdf);
			data.put("price", price);
			jsonParams.put("data", data);
		} catch (JSONException e) {				
			e.printStackTrace();
		}		
		return jsonParams.toString();
	}
}
