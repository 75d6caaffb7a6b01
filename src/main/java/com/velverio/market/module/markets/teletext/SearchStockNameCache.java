/*
 * Caches stock short and full names keyed by string stock code, with one map per Chinese script
 * chosen on every call from TeletextGlobal.language. Nothing is preloaded: every name enters
 * through putSimpleName or putFullName, which also mark the code in the matching requested set.
 * Callers check isSimpleRequested or isFullRequested to tell a handled code from one still to
 * fetch. They use addSimpleRequestedCode or addFullRequestedCode to mark a code without storing a
 * name.
 */
package com.velverio.market.module.markets.teletext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SearchStockNameCache implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the single instance. All maps and sets are per-instance plain HashMap and HashSet,
	 * reached only through this object.
	 */
	private static SearchStockNameCache brokersMap;
	
	/**
	 * 简体中文股票简短名称Map
	 */
	private Map<String, String> simpleBrokerMap_zh_CN = new HashMap<String, String>();
	/**
	 * 繁体中文股票简短名称Map
	 */
	private Map<String, String> simpleBrokerMap_zh_Tw = new HashMap<String, String>();
	/**
	 * 简体中文股票简短名称已经请求过的编码
	 */
	private Set<String> simpleRequestedCodeSet_zh_CN = new HashSet<>();
	/**
	 * 繁体中文股票简短名称已经请求过的编码
	 */
	private Set<String> simpleRequestedCodeSet_zh_TW = new HashSet<>();
	
	/**
	 *简体中文股票全名Map
	 */
	private Map<String, String> fullNameSimpleChineseMap = new HashMap<String, String>();
	/**
	 * 繁体中文股票全名Map
	 */
	private Map<String, String> fullNameTraditionalChineseMap = new HashMap<String, String>();
	/**
	 * 简体中文股票全名已经请求过的编码
	 */
	private  Set<String> fullRequestedCodeSet_zh_CN = new HashSet<>();
	/**
	 * 繁体中文股票全名已经请求过的编码
	 */
	private Set<String> fullRequestedCodeSet_zh_TW = new HashSet<>();
	
	/**
	 * 单例模式
	 */
	private SearchStockNameCache() {
		
	}
	
	/**
	 * Creates the instance on the first call only. Nothing is loaded, so every lookup returns null
	 * until a put.
	 */
	public static SearchStockNameCache getInstance() {
		if (brokersMap == null) {
			brokersMap = new SearchStockNameCache();
		}
		return brokersMap;
	}

    /**
     * 获取当前语言版本股票简短名称
     *
     * @param code  股票编码
     * @return
     */
	public String getSimpleName(String code) {
		
		String value = null;
		
		// Languages 0 and 1 share the zh_CN maps and 2 uses the zh_Tw maps; any other value
		// returns null. For example, a name put while language is 1 is found under 0 but not under
		// 2.
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			value = simpleBrokerMap_zh_CN.get(code);
			break;
		case 2:
			value = simpleBrokerMap_zh_Tw.get(code);
			break;
		default:
			break;
		}
		
		return value;
	}
	
	/**
	 * 获取当前语言版本股票完整名称
	 * @param code 股票编码
	 * @return
	 */
	public String getFullName(String code) {
		String value = null;
		
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			value = fullNameSimpleChineseMap.get(code);
			break;
		case 2:
			value = fullNameTraditionalChineseMap.get(code);
			break;
		default:
			break;
		}
		
		return value;
	}
	
	/**
	 * 缓存当前语言版本股票简短名称
	 * @param code
	 * @param full
	 * @return
	 */
	public String putSimpleName(String code, String full) {
		
		String value = null;
		
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			// Returns the name previously stored for the code, or null, and marks the code
			// requested in the same script.
			value = simpleBrokerMap_zh_CN.put(code, full);
			simpleRequestedCodeSet_zh_CN.add(code);
			break;
		case 2:
			value = simpleBrokerMap_zh_Tw.put(code, full);
			simpleRequestedCodeSet_zh_TW.add(code);
			break;
		default:
			break;
		}
		
		return value;
	}
	
	/**
	 * 缓存当前语言版本股票完整名称
	 * @param code
	 * @param full
	 * @return
	 */
	public String putFullName(String code, String full) {
		String value = null;
		
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			value = fullNameSimpleChineseMap.put(code, full);
			fullRequestedCodeSet_zh_CN.add(code);
			break;
		case 2:
			value = fullNameTraditionalChineseMap.put(code, full);
			fullRequestedCodeSet_zh_TW.add(code);
			break;
		default:
			break;
		}
		
		return value;
	}
	
	public Set<String> simpleNameMapKeySet() {
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			// Live key view backed by the map, so later puts show up in it.
			return simpleBrokerMap_zh_CN.keySet();
		case 2:
			return simpleBrokerMap_zh_Tw.keySet();
		default:
			return new HashSet<>();
		}
	}
	
	public Set<String> fullNameMapKeySet() {
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			return fullNameSimpleChineseMap.keySet();
		case 2:
			return fullNameTraditionalChineseMap.keySet();
		default:
			return new HashSet<>();
		}
	}
	
	public boolean isSimpleRequested(String code) {
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			// True once the code was put or marked under the current script's pair. A code marked
			// under 2 is not requested under 0.
			return simpleRequestedCodeSet_zh_CN.contains(code);
		case 2:
			return simpleRequestedCodeSet_zh_TW.contains(code);
		default:
			return false;
		}
	}
	
	public boolean isFullRequested(String code) {
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			return fullRequestedCodeSet_zh_CN.contains(code);
		case 2:
			return fullRequestedCodeSet_zh_TW.contains(code);
		default:
			return false;
		}
	}
	
	public boolean addSimpleRequestedCode(String code) {
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			// Set.add gives false for a code already marked or for an unknown language, so the
			// result tells whether this call did the marking.
			return simpleRequestedCodeSet_zh_CN.add(code);
		case 2:
			return simpleRequestedCodeSet_zh_TW.add(code);
		default:
			return false;
		}
	}
	
	public boolean addFullRequestedCode(String code) {
		switch (TeletextGlobal.language) {
		case 0:
		case 1:
			return fullRequestedCodeSet_zh_CN.add(code);
		case 2:
			return fullRequestedCodeSet_zh_TW.add(code);
		default:
			return false;
		}
	}
}
