/*
 * Holds the list of new-stock records and extracts their stock codes in list order.
 */
package com.fennoto.baseeipo.model.afe;

import java.util.ArrayList;

public class AFE_NewStockMain extends AFE_BaseModel {
	public ArrayList<AFE_NewStockInfo> newStockList = new ArrayList<AFE_NewStockInfo>();

	// 获取股票代码列表
	public ArrayList<String> getStockCodeList() {
		ArrayList<String> stockCodeList = new ArrayList<String>();
		// A list set to null yields an empty result instead of an exception.
		if (newStockList == null) {
			return stockCodeList;
		}

		for (AFE_NewStockInfo info : newStockList) {
			// Records without a code are skipped; duplicate codes are kept.
			if (info.stockCode != null) {
				stockCodeList.add(info.stockCode);
			}
		}

		return stockCodeList;
	}

}
