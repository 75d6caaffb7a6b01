/*
 * Process-wide mutable list of stock entries: other code fills it with addDataBean, empties it
 * with clear, and GuessChangeUtils.getApTypeByStockId scans the public field directly.
 */
package com.velverio.market.module.guesschange.domain;

import com.velverio.market.module.newstock.model.NewStockHomeInfo;

import java.util.ArrayList;
import java.util.List;

public class GuessAPCache {
	
	public static List<NewStockHomeInfo.DataBean> dataBeans = new ArrayList<NewStockHomeInfo.DataBean>();
	
	public static void addDataBean(NewStockHomeInfo.DataBean bean){
		dataBeans.add(bean);
	}
	
	public static void clear(){
		dataBeans.clear();
	}

}
