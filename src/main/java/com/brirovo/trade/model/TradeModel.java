/*
 * Fetches the broker URL list and the trade H5 URL map from the trade endpoint and caches them in
 * QHTConfig when each response arrives. Both calls return at once without waiting. If parsing
 * yields null, the existing cache is left unchanged.
 */
package com.brirovo.trade.model;

import android.content.Context;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.http.HttpResponse2;
import com.brirovo.trade.http.HttpResponseListener;
import com.brirovo.trade.http.ResponseParser;

import java.util.HashMap;
import java.util.List;

public class TradeModel {

	/**
	 * 查询全部券商交易URL，按商家编号缓存
	 */
	public static void querySecuUrl(Context context) {
		BriroVoModel.querySecuUrl(context,
				QHTConfig.getInstance().getTradeUrl(), new HttpResponseListener() {

					@Override
					public void onHttpRespone(HttpResponse2 response) {
						System.out.println("response->" + response.getBody());
						List<SecuUrlEntity> list = ResponseParser.parseList(response
								, SecuUrlEntity.class);
						if(list != null){
							// A new map replaces the old one, so companies missing from this list
							// drop out; if COMPANY_ID repeats, the later entry overwrites the
							// earlier one.
							QHTConfig.getInstance().secuUrlMap = new HashMap<Integer, SecuUrlEntity>();
							for(SecuUrlEntity u : list){
								QHTConfig.getInstance().secuUrlMap.put(u.COMPANY_ID , u);
							}
						}
					}
				});
	}

	/**
	 * 查询交易H5URL并缓存
	 */
	public static void queryTradeH5Url(Context context) {
		BriroVoModel.queryTradeH5Url(context, 
				QHTConfig.getInstance().getTradeUrl(), new HttpResponseListener() {

					@Override
					public void onHttpRespone(HttpResponse2 response) {
						System.out.println("response->" + response.getBody());
						HashMap<String, String> map = ResponseParser.parseMap(response);
						if(map != null){
							// The whole parsed map replaces the cached one rather than being
							// merged into it.
							QHTConfig.getInstance().tradeH5Map = map;
						}
					}
				});
	}
}
