/*
 * Event carrying a map of SOC_CurrencyAssets. The constructor replaces the empty default map with
 * the caller's own map.
 */
package com.ixnelia.soc.event;

import com.ixnelia.soc.model.SOC_CurrencyAssets;

import java.util.HashMap;
import java.util.Map;

/**
 * 币种变更通知
 */
public class SOC_CurrencyEvent {
	
	public Map<String, SOC_CurrencyAssets> currencyAssetsMap = new HashMap<String, SOC_CurrencyAssets>();
	
	public SOC_CurrencyEvent(Map<String, SOC_CurrencyAssets>  map){
		this.currencyAssetsMap = map;
	}
	
}
