/*
 * Picks the activity class for the apply-stock fill screen. When ClassHelper reports that the
 * broker-specific class exists and it loads, that class is used; otherwise
 * SNP_EipoApplyStockFillActivity is.
 */
package com.ixnelia.eipo.versionB.snp.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.snp.ui.SNP_EipoApplyStockFillActivity;

import java.util.Locale;

public class SNP_EipoApplyStockFillActivityFactory {

	/**
	 * 获取　EipoApplyStockFillActivity，
	 * @param broker 券商code
	 */
	public static Class<?> getEipoApplyStockFillActivity(String broker) {
		Class<?> clazz = null ;
		// Broker "abc" becomes "com.ixnelia.eipo.versionB.abc.ui.ABC_EipoApplyStockFillActivity".
		// A null broker throws here.
		String className = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".ui." + broker.toUpperCase(Locale.ROOT) + "_EipoApplyStockFillActivity" ;

		if (ClassHelper.isClassExist(className)) {
			try {
				clazz = Class.forName(className);
				return clazz ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when the class is absent or Class.forName throws, so callers always get a
		// non-null class.
		clazz = SNP_EipoApplyStockFillActivity.class ;
		return clazz ;
	}


}
