/*
 * Holds broker names per language and icon bytes, both keyed by broker code, plus a list of every
 * code given a name, in first-insert order. Languages 0 and 1 share one name map and language 2
 * uses the other. The overloads without a language use TeletextGlobal.language.
 */
package com.velverio.market.module.markets.teletext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrokersInfoMap {
	private List<String> brokersCodeList;
	private Map<String, String> brokersNameMap_zh_CN;	//公司
	private Map<String, String> brokersNameMap_zh_TW;
	private Map<String, byte[]> brokersIconMap;		//图标

	public BrokersInfoMap() {
		brokersCodeList = new ArrayList<String>();
		brokersNameMap_zh_CN = new HashMap<String, String>();
		brokersNameMap_zh_TW = new HashMap<String, String>();
		brokersIconMap = new HashMap<String, byte[]>();
	}

	public String getName(String key) {
		return getName(key, TeletextGlobal.language);
	}

	/**
	 * Any language other than 0, 1 or 2 returns null.
	 */
	public String getName(String key, int currentLanguage) {
		String value = null;
		switch (currentLanguage) {
		case 0:
		case 1:
			value = brokersNameMap_zh_CN.get(key);
			break;
		case 2:
			value = brokersNameMap_zh_TW.get(key);
			break;
		}
		return value;
	}

	public byte[] getIcon(String key) {
		return brokersIconMap.get(key);
	}
	public byte[] putIcon(String key, byte[] value) {
		return brokersIconMap.put(key, value);
	}
	public String putName(String key, String value) {
		if (!brokersCodeList.contains(key)) {
			brokersCodeList.add(key);
		}
		return putName(key, value, TeletextGlobal.language);
	}
	/**
	 * The code is recorded even when the language matches no map, in which case the name is not
	 * stored and null is returned. Otherwise this returns the previous name for that key, or null.
	 */
	public String putName(String key, String value, int currentLanguage) {
		if (!brokersCodeList.contains(key)) {
			brokersCodeList.add(key);
		}
		String oldValue = null;
		switch (currentLanguage) {
		case 0:
		case 1:
			oldValue = brokersNameMap_zh_CN.put(key, value);
			break;
		case 2:
			oldValue = brokersNameMap_zh_TW.put(key, value);
			break;
		}
		return oldValue;
	}
	/**
	 * Returns the internal list itself, so a caller's changes alter this map's code list.
	 */
	public List<String> getBrokersCodeList() {
		return brokersCodeList;
	}
}
