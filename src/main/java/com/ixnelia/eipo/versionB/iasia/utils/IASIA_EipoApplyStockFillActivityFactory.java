/*
 * Resolves the Activity class for the apply-stock fill screen. It prefers a broker-specific class
 * named from brokerKey and falls back to the IASIA_ class when that class is absent or fails to
 * load.
 */
package com.ixnelia.eipo.versionB.iasia.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoApplyStockFillActivity;

import java.util.Locale;

public class IASIA_EipoApplyStockFillActivityFactory {
	public static Class<?> getEipoApplyStockFillActivity(String brokerKey) {
		// This default is returned whenever no broker class is found or Class.forName throws.
		Class<?> cs = IASIA_EipoApplyStockFillActivity.class;
		// For brokerKey "xy" this builds
		// com.ixnelia.eipo.versionB.xy.ui.XY_EipoApplyStockFillActivity. brokerKey must be
		// non-null.
		String className = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) +
				           ".ui." + brokerKey.toUpperCase(Locale.ROOT) + 
				           "_EipoApplyStockFillActivity";
		boolean isClsExist = ClassHelper.isClassExist(className);
		if(isClsExist) {
			try {
				cs = Class.forName(className);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		   
	    return cs;
	}
}
