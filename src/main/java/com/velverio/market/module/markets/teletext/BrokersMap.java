/*
 * Caches broker short and full names keyed by integer broker code, with one map per Chinese script
 * chosen on every call from TeletextGlobal.language. The first getInstance call creates the
 * singleton and passes a task to RxJavaUtils.doOnIOThread. That task fills the normal and anpan
 * short-name maps from MoneyBrokerListService. Full names enter only through putFullName. The
 * requested-code sets record which codes have been put or marked, so callers can check
 * isSimpleRequested or isFullRequested before fetching a name again.
 */
package com.velverio.market.module.markets.teletext;

import com.evdevan.comm.db.bean.AnpanBrokerageEntity;
import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.db.service.MoneyBrokerListService;
import com.velverio.market.module.base.listener.IOTask;
import com.velverio.market.util.RxJavaUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BrokersMap implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Set once by getInstance. The four short-name maps are static and shared by any instance,
	 * while the requested sets and full-name maps belong to this instance.
	 */
	private static BrokersMap brokersMap;
	
	/**
	 * 简体中文经纪商简短名称Map
	 */
	private static Map<Integer, String> simpleBrokerMap_zh_CN = Collections.synchronizedMap(new HashMap<Integer, String>());
	/**
	 * 繁体中文经纪商简短名称Map
	 */
	private static Map<Integer, String> simpleBrokerMap_zh_Tw = Collections.synchronizedMap(new HashMap<Integer, String>());
	
	/**
	 * 暗盘简体中文经纪商简短名称Map
	 */
	private static Map<Integer, String> anPansimpleBrokerMap_zh_CN = Collections.synchronizedMap(new HashMap<Integer, String>());
	/**
	 * 暗盘繁体中文经纪商简短名称Map
	 */
	private static Map<Integer, String> anPansimpleBrokerMap_zh_Tw = Collections.synchronizedMap(new HashMap<Integer, String>());
	
	/**
	 * 简体中文经纪商简短名称已经请求过的编码
	 */
	private Set<Integer> simpleRequestedCodeSet_zh_CN = new HashSet<>();
	/**
	 * 繁体中文经纪商简短名称已经请求过的编码
	 */
	private Set<Integer> simpleRequestedCodeSet_zh_TW = new HashSet<>();
	
	/**
	 *简体中文经纪商全名Map
	 */
	private Map<Integer, String> fullNameSimpleChineseMap = new HashMap<Integer, String>();
	/**
	 * 繁体中文经纪商全名Map
	 */
	private Map<Integer, String> fullNameTraditionalChineseMap = new HashMap<Integer, String>();
	/**
	 * 简体中文经纪商全名已经请求过的编码
	 */
	private  Set<Integer> fullRequestedCodeSet_zh_CN = new HashSet<>();
	/**
	 * 繁体中文经纪商全名已经请求过的编码
	 */
	private Set<Integer> fullRequestedCodeSet_zh_TW = new HashSet<>();
	
	/**
	 * 单例模式
	 */
	private BrokersMap() {
		
	}
	
	/**
	 * Creates the instance and starts the preload only on the first call; later calls return the
	 * same object and do not reload.
	 */
	public static BrokersMap getInstance() {
		if (brokersMap == null) {
			brokersMap = new BrokersMap();
			initMapData();
		}
		return brokersMap;
	}

	/**
	 * 根据默认语言初始化已经存在的经纪商缓存数据
	 */
	private static void initMapData() {
		// The load is passed to RxJavaUtils.doOnIOThread instead of running here, so until that
		// task has run the short-name maps are empty and getSimpleName returns null.
		RxJavaUtils.doOnIOThread(new IOTask<Void>() {
			@Override
			public void doOnIOThread() {
				// One try covers both loops, so a NumberFormatException from any code stops all
				// the rest. For example, if the third broker code fails, the first two stay in the
				// maps and no anpan entry is loaded.
				try {
					List<MoneyBrokerList> data = MoneyBrokerListService.getAllData_bySort_code();
					List<AnpanBrokerageEntity> anpanBrokerageListBySortCode = MoneyBrokerListService.getAnpanBrokerageListBySortCode();
					for (int i = 0; i < data.size(); i++) {
						// Each broker fills both scripts at the same key: simplified from
						// getSimpleName and traditional from getTraditonName. A repeated code
						// keeps the later row's names.
						int key = Integer.valueOf(data.get(i).getCode());
						String value = data.get(i).getSimpleName();
						String traditonName = data.get(i).getTraditonName();
						simpleBrokerMap_zh_CN.put(key, value);
						simpleBrokerMap_zh_Tw.put(key, traditonName);
					}
					
					// A null anpan list leaves the anpan maps empty while the normal maps stay
					// filled.
					if (anpanBrokerageListBySortCode != null) {
						for (int i = 0; i < anpanBrokerageListBySortCode.size(); i++) {
							int key1 = Integer.valueOf(anpanBrokerageListBySortCode.get(i).getCode());
							String value1 = anpanBrokerageListBySortCode.get(i).getSimpleName();
							String traditonName = anpanBrokerageListBySortCode.get(i).getTraditonName();
							anPansimpleBrokerMap_zh_CN.put(key1, value1);
							anPansimpleBrokerMap_zh_Tw.put(key1, traditonName);
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 获取当前语言版本经纪商简短名称
	 * @param code  经纪商编码
	 * @return
	 */
	public String getSimpleName(Integer code) {
		
		String value = null;
		
		// ENGLISH falls through to SIMPLE_CHINESE, so both read the simplified map. Any other
		// language value returns null, as does a code that is not in the map.
		switch (TeletextGlobal.language) {
		case TeletextGlobal.ENGLISH:
		case TeletextGlobal.SIMPLE_CHINESE:
			value = simpleBrokerMap_zh_CN.get(code);
			break;
		case TeletextGlobal.TRADITIONAL_CHINESE:
			value = simpleBrokerMap_zh_Tw.get(code);
			break;
		default:
			break;
		}
		
		return value;
	}
	
	/**
	 * 获取当前语言版本经纪商简短名称
	 * @param code  经纪商编码
	 * @return
	 */
	public String getSimpleName(Integer code,boolean anpan) {
		
		String value = null;
		String anpanValue = null;

		switch (TeletextGlobal.language) {
		case TeletextGlobal.ENGLISH:
		case TeletextGlobal.SIMPLE_CHINESE:
			value = simpleBrokerMap_zh_CN.get(code);
			if (anpan) {
				anpanValue = anPansimpleBrokerMap_zh_CN.get(code);
			}
			break;
		case TeletextGlobal.TRADITIONAL_CHINESE:
			value = simpleBrokerMap_zh_Tw.get(code);
			if (anpan) {
				anpanValue = anPansimpleBrokerMap_zh_Tw.get(code);
			}
			break;
		default:
			break;
		}
		
		// With anpan set, the result comes only from the anpan map with no fallback, so a code
		// present only in the normal map returns null.
		if (anpan){
			return anpanValue;
		}else {
			return value;
		}
	}
	
	/**
	 * 获取当前语言版本经纪商完整名称
	 * @param code 经纪商编码
	 * @return
	 */
	public String getFullName(Integer code) {
		String value = null;
		
		switch (TeletextGlobal.language) {
		case TeletextGlobal.ENGLISH:
		case TeletextGlobal.SIMPLE_CHINESE:
			value = fullNameSimpleChineseMap.get(code);
			break;
		case TeletextGlobal.TRADITIONAL_CHINESE:
			value = fullNameTraditionalChineseMap.get(code);
			break;
		default:
			break;
		}
		
		return value;
	}
	
	/**
	 * 缓存当前语言版本经纪商简短名称
	 * @param code
	 * @param full
	 * @return
	 */
	public String putSimpleName(Integer code, String full) {
		
		String value = null;
		
		switch (TeletextGlobal.language) {
		case TeletextGlobal.ENGLISH:
		case TeletextGlobal.SIMPLE_CHINESE:
			// Map.put returns the name previously cached for this code, or null if there was none.
			// The code is also marked requested, so isSimpleRequested becomes true for it under
			// the current language.
			value = simpleBrokerMap_zh_CN.put(code, full);
			simpleRequestedCodeSet_zh_CN.add(code);
			break;
		case TeletextGlobal.TRADITIONAL_CHINESE:
			value = simpleBrokerMap_zh_Tw.put(code, full);
			simpleRequestedCodeSet_zh_TW.add(code);
			break;
		default:
			break;
		}
		
		return value;
	}
	
	/**
	 * 缓存当前语言版本经纪商完整名称
	 * @param code
	 * @param full
	 * @return
	 */
	public String putFullName(Integer code, String full) {
		String value = null;
		
		switch (TeletextGlobal.language) {
		case TeletextGlobal.ENGLISH:
		case TeletextGlobal.SIMPLE_CHINESE:
			// Full names have no preload, so this is the only way they enter the cache. The
			// replaced value, or null, is returned.
			value = fullNameSimpleChineseMap.put(code, full);
			fullRequestedCodeSet_zh_CN.add(code);
			break;
		case TeletextGlobal.TRADITIONAL_CHINESE:
			value = fullNameTraditionalChineseMap.put(code, full);
			fullRequestedCodeSet_zh_TW.add(code);
			break;
		default:
			break;
		}
		
		return value;
	}
	
	public Set<Integer> simpleNameMapKeySet() {
		switch (TeletextGlobal.language) {
		case TeletextGlobal.ENGLISH:
		case TeletextGlobal.SIMPLE_CHINESE:
			// Returns the map's live key view rather than a copy, so it tracks later puts.
			// Collections.synchronizedMap requires holding the map's lock while iterating it.
			return simpleBrokerMap_zh_CN.keySet();
		case TeletextGlobal.TRADITIONAL_CHINESE:
			return simpleBrokerMap_zh_Tw.keySet();
		default:
			// A fresh empty set, so adding to it changes no cache.
			return new HashSet<>();
		}
	}
	
	public Set<Integer> fullNameMapKeySet() {
		switch (TeletextGlobal.language) {
		case TeletextGlobal.ENGLISH:
		case TeletextGlobal.SIMPLE_CHINESE:
			return fullNameSimpleChineseMap.keySet();
		case TeletextGlobal.TRADITIONAL_CHINESE:
			return fullNameTraditionalChineseMap.keySet();
		default:
			return new HashSet<>();
		}
	}
	
	public boolean isSimpleRequested(Integer code) {
		switch (TeletextGlobal.language) {
		case TeletextGlobal.ENGLISH:
		case TeletextGlobal.SIMPLE_CHINESE:
			// Codes are marked only by putSimpleName and addSimpleRequestedCode. Codes loaded by
			// initMapData stay unmarked, so a preloaded name still reports false here.
			return simpleRequestedCodeSet_zh_CN.contains(code);
		case TeletextGlobal.TRADITIONAL_CHINESE:
			return simpleRequestedCodeSet_zh_TW.contains(code);
		default:
			return false;
		}
	}
	
	public boolean isFullRequested(Integer code) {
		switch (TeletextGlobal.language) {
		case TeletextGlobal.ENGLISH:
		case TeletextGlobal.SIMPLE_CHINESE:
			return fullRequestedCodeSet_zh_CN.contains(code);
		case TeletextGlobal.TRADITIONAL_CHINESE:
			return fullRequestedCodeSet_zh_TW.contains(code);
		default:
			return false;
		}
	}
	
	public boolean addSimpleRequestedCode(Integer code) {
		switch (TeletextGlobal.language) {
		case TeletextGlobal.ENGLISH:
		case TeletextGlobal.SIMPLE_CHINESE:
			// Set.add returns false when the code was already marked, so a caller can use this as
			// a test-and-mark. Unknown languages also return false.
			return simpleRequestedCodeSet_zh_CN.add(code);
		case TeletextGlobal.TRADITIONAL_CHINESE:
			return simpleRequestedCodeSet_zh_TW.add(code);
		default:
			return false;
		}
	}
	
	public boolean addFullRequestedCode(Integer code) {
		switch (TeletextGlobal.language) {
		case TeletextGlobal.ENGLISH:
		case TeletextGlobal.SIMPLE_CHINESE:
			return fullRequestedCodeSet_zh_CN.add(code);
		case TeletextGlobal.TRADITIONAL_CHINESE:
			return fullRequestedCodeSet_zh_TW.add(code);
		default:
			return false;
		}
	}
}
