/*
 * Builds and sends backend queries. Each public method fills a fresh parameter map, serializes it
 * to JSON with fastjson, and passes it to sendRequest with a fixed service id. sendRequest
 * combines the JSON and service id into a request string through RequestFields and posts it with
 * the shared HttpClient2, so results arrive only through the listener. The two querySecuUrl
 * overloads share one service id; the company-specific one only adds companyId to the parameters.
 */
package com.brirovo.trade.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brirovo.trade.Constants;
import com.brirovo.trade.http.HttpClient2;
import com.brirovo.trade.http.HttpResponseListener;
import com.brirovo.trade.http.RequestFields;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求后台数据方法封装类
 */
public class BriroVoModel {

	/**
	 * Service ids passed to RequestFields.buildRequest to pick the backend query; the all-broker
	 * and single-broker URL lookups both use 800004.
	 */
	private static final String SERVICE_QUERY_CAPITAL_INFO = "600120";
	private static final String SERVICE_QUERY_SIGN_INFO = "600003";
	private static final String SERVICE_QUERY_SECU_URL = "800004";
	private static final String SERVICE_QUERY_TRADE_H5_URL = "800005";

	/**
	 * 获取持仓普通数据
	 * 
	 * @param context
	 * @param userIdCls
	 * @param userId
	 */
	public static void queryCapitalInfo(Context context, String url,
			String userIdCls, String userId, int companyId, String currency,
			HttpResponseListener listener) {
		Map<String, Object> params = getCommData();
		// userIdCls always carries the constant, while the caller's userIdCls argument is sent
		// under the session field a few lines below.
		params.put(RequestFields.userIdCls, Constants.USER_ID_CLS);
		params.put(RequestFields.userId, userId);
		params.put(RequestFields.companyId, companyId);
		params.put(RequestFields.currency, currency);
		params.put(RequestFields.session, userIdCls);
		sendRequest(context, url, JSON.toJSONString(params),
				SERVICE_QUERY_CAPITAL_INFO, listener);
	}

	/**
	 * 查询商家签约信息
	 * 
	 * @param context
	 * @param userId
	 * @param companyId
	 * @param listener
	 */
	public static void querySignInfo(Context context, String url,
			String userId, int companyId, HttpResponseListener listener) {
		Map<String, Object> params = getCommData();
		params.put(RequestFields.userIdCls, Constants.USER_ID_CLS);
		params.put(RequestFields.userId, userId);
		params.put(RequestFields.companyId, companyId);
		sendRequest(context, url, JSON.toJSONString(params),
				SERVICE_QUERY_SIGN_INFO, listener);
	}

	/**
	 * 查询指定券商交易URL
	 * 
	 * @param context
	 * @param companyId
	 * @param listener
	 */
	public static void querySecuUrl(Context context, String url,
			int companyId, HttpResponseListener listener) {
		Map<String, Object> params = getCommData();
		params.put(RequestFields.userIdCls, Constants.USER_ID_CLS);
		params.put(RequestFields.companyId, companyId);
		sendRequest(context, url, JSON.toJSONString(params),
				SERVICE_QUERY_SECU_URL, listener);
	}
	
	/**
	 * 查询全部券商交易URL
	 * 
	 * @param context
	 * @param listener
	 */
	public static void querySecuUrl(Context context, String url, HttpResponseListener listener) {
		Map<String, Object> params = getCommData();
		params.put(RequestFields.userIdCls, Constants.USER_ID_CLS);
		sendRequest(context, url, JSON.toJSONString(params), SERVICE_QUERY_SECU_URL, listener);
	}
	
	
	/**
	 * 查询交易H5URL
	 * 
	 * @param context
	 * @param listener
	 */
	public static void queryTradeH5Url(Context context, String url,
			 HttpResponseListener listener) {
		Map<String, Object> params = getCommData();
		params.put(RequestFields.userIdCls, Constants.USER_ID_CLS);
		sendRequest(context, url, JSON.toJSONString(params), SERVICE_QUERY_TRADE_H5_URL,
				listener);
	}

	private static void sendRequest(Context context, String url, String params,
			String serviceId, HttpResponseListener listener) {
		Log.d(BriroVoModel.class.getName(), "params->" + params);
		// A null request ends the call here, before any HTTP post, so the listener is never
		// invoked for that request.
		String request = RequestFields.buildRequest(params, serviceId);
		if (request == null)
			return;
		HttpClient2.getInstance().postRequest(context, url, request, listener);
	}

	/**
	 * 请求报文公共字段
	 */
	private static Map<String, Object> getCommData() {
		// Returns a new mutable map on every call, so fields added for one request never carry
		// over into another.
		return new HashMap<String, Object>();
	}

}
