/*
 * Holds the list of subscribed-stock records and extracts their stock codes in list order.
 */
package com.fennoto.baseeipo.model.afe;

import java.util.ArrayList;

/**
 * 我的新股-新股信息返回的数据
 */
public class AFE_MySubscribeStockMain extends AFE_BaseModel {
	public ArrayList<AFE_MySubscribeStockInfo> mySubscribeStockList = new ArrayList<AFE_MySubscribeStockInfo>();

	// 获取股票代码列表
	public ArrayList<String> getStockCodeList() {
		ArrayList<String> stockCodeList = new ArrayList<String>();
		// If the list has been set to null, the method returns an empty list instead of throwing.
		if (mySubscribeStockList == null) {
			return stockCodeList;
		}

		for (AFE_MySubscribeStockInfo info : mySubscribeStockList) {
			// Records without a code are skipped, so the result can be shorter than the list;
			// duplicate codes are kept.
			if (info.stockCode != null) {
				stockCodeList.add(info.stockCode);
			}
		}

		return stockCodeList;
	}

}
