/*
 * Holds app-wide static state that screens share: the current new-stock and my-subscription
 * models, a per-code map of new-stock details, and two per-code maps of stock name info, one for
 * the new-stock list and one for the subscription list. The two check methods tell a caller
 * whether any requested code is still absent from the matching name map. clear() swaps in fresh
 * models and a fresh details map, but it leaves both name maps untouched.
 */
package com.ixnelia.eipo.versionB.twogo.service;

import com.ixnelia.eipo.versionB.common.bean.EipoJYBNewStockInfo;
import com.ixnelia.eipo.versionB.common.bean.EipoSearchStockNameBean;
import com.fennoto.baseeipo.model.twogo.TWOGO_MySubscribeStockMain;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockMain;

import java.util.ArrayList;
import java.util.HashMap;

public class TWOGO_DataGlobal {
	public static TWOGO_NewStockMain   newStockMain = new TWOGO_NewStockMain();
	
	public static TWOGO_MySubscribeStockMain   mySubscribeStockMain = new TWOGO_MySubscribeStockMain();
	
	//JYB Eipo of some stocks
	public static HashMap<String,EipoJYBNewStockInfo>  jybNewStockInfos = new HashMap<String,EipoJYBNewStockInfo>();
	
	//JYB Eipo of All stocks header
	public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosNewStock = new HashMap<String, EipoSearchStockNameBean>();
	public static HashMap<String, EipoSearchStockNameBean> jybStockNameInfosMySubscribe = new HashMap<String, EipoSearchStockNameBean>();
	
	/**
	 * Returns true if at least one code has no entry, or a null value, in the new-stock name map.
	 * For example, [A, B] with only A present gives true. A null or empty list gives false.
	 */
	public static boolean isStockNameInfosNewStockNeedUpdate(ArrayList<String> paraStockCode){
		boolean isUpdate = false;
		
		if(paraStockCode == null){
			return false;
		}
		
		for(String stockCodeLoop:paraStockCode){
			if(jybStockNameInfosNewStock.get(stockCodeLoop) == null){
				isUpdate = true;
			}
		}
		
		return isUpdate;
	}
	
/**
 * Same check as above, but against the my-subscription name map.
 */
public static boolean isStockNameInfosMySubscribeNeedUpdate(ArrayList<String> paraStockCode){
		
		boolean isUpdate = false;
		
		if(paraStockCode == null){
			return false;
		}
		
		for(String stockCodeLoop:paraStockCode){
			if(jybStockNameInfosMySubscribe.get(stockCodeLoop) == null){
				isUpdate = true;
			}
		}
		
		return isUpdate;
	}
	
	/**
	 * Assigns new objects rather than emptying the old ones, so code that kept a reference to an
	 * old instance still sees its old data.
	 */
	public static void clear(){
		newStockMain = new TWOGO_NewStockMain();
		mySubscribeStockMain = new TWOGO_MySubscribeStockMain();
		jybNewStockInfos = new HashMap<String, EipoJYBNewStockInfo>();
	}
}
