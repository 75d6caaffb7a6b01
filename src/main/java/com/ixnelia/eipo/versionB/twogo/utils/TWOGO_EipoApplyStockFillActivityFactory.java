package com.ixnelia.eipo.versionB.twogo.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.twogo.ui.TWOGO_EipoApplyStockFillActivity;

import java.util.Locale;

/**
 * 通过反射机制实例化 EipoApplyStockFillActivity
 * 
 *
 */
public class TWOGO_EipoApplyStockFillActivityFactory {

	/**
	 * Builds the broker class name from the key, so "abc" gives
	 * com.ixnelia.eipo.versionB.abc.ui.ABC_EipoApplyStockFillActivity. Falls back to the TWOGO
	 * class if that class is missing or fails to load. A null key throws.
	 */
	public static Class<?> getEipoApplyStockFillActivity(String currentBrokerKey) {
		Class<?> clazz;
		String activityPath = "com.ixnelia.eipo.versionB."+ currentBrokerKey.toLowerCase(Locale.ROOT) +".ui."+ currentBrokerKey.toUpperCase(Locale.ROOT)+ "_EipoApplyStockFillActivity";
		if (ClassHelper.isClassExist(activityPath)) {
			try {
				clazz = Class.forName(activityPath);
			}catch (Exception e){
				e.printStackTrace();
				clazz = TWOGO_EipoApplyStockFillActivity.class;
			}
		} else {
			clazz = TWOGO_EipoApplyStockFillActivity.class;
		}
		return clazz;
	}
}
