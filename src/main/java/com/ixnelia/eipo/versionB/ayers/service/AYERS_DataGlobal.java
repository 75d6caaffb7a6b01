/*
 * Holds process-wide static containers for new-stock lists, subscription records and lookup maps
 * keyed by stock code, shared by any code that reads these public fields. The two check methods
 * say whether any code in a list is missing from the matching name map. clear() swaps
 * newStockMain, mySubscribeStockMain and jybNewStockInfos for fresh empty instances and leaves
 * sooNewStockMain and both name maps as they are.
 */
package com.ixnelia.eipo.versionB.ayers.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockMain;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

public class AYERS_DataGlobal {

	public static AYERS_NewStockMain newStockMain = new AYERS_NewStockMain();
	public static AYERS_NewStockMain sooNewStockMain = new AYERS_NewStockMain();
	public static AYERS_MySubscribeStockMain mySubscribeStockMain = new AYERS_MySubscribeStockMain();
	public static HashMap<String, EipoJYBNewStockInfo> jybNewStockInfos = new HashMap<String,EipoJYBNewStockInfo>();
	
	//股票名称接口数据
	public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosNewStock = new HashMap<String,EipoSearchStockNameBean>();
	public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosMySubscribe = new HashMap<String,EipoSearchStockNameBean>();
	
	/**
	 * Returns true if at least one code in the list has no entry in jybStockNameInfosNewStock; the
	 * loop keeps scanning after a miss. A null or empty list gives false.
	 */
	public static boolean isStockNameInfosNewStockNeedUpdate(ArrayList<String> list){
		boolean isNeedUpdate = false;
		if(list == null)
			return false;
		for(String stockCode : list){
			if(jybStockNameInfosNewStock.get(stockCode) == null)
				isNeedUpdate = true;
		}
		return isNeedUpdate;
	}

	/**
	 * Same check as above but against jybStockNameInfosMySubscribe, so the two caches are checked
	 * independently.
	 */
	public static boolean isStockNameInfosMySubscribeNeedUpdate(ArrayList<String> list){
		boolean isNeedUpdate = false;
		if(list == null)
			return false;
		for(String stockCode : list){
			if(jybStockNameInfosMySubscribe.get(stockCode) == null)
				isNeedUpdate = true;
		}
		return isNeedUpdate;
	}
	
	/**
	 * 清空认购数据列表
	 */
	public static void clear(){
		newStockMain = new AYERS_NewStockMain();
		mySubscribeStockMain = new AYERS_MySubscribeStockMain();
		jybNewStockInfos = new HashMap<String,EipoJYBNewStockInfo>();
	}

}
