/*
 * Resolves the confirm activity class for a broker. The class under the broker's ui package is
 * returned if ClassHelper finds it and Class.forName loads it; otherwise SNP_EipoConfirmActivity
 * is returned.
 */
package com.ixnelia.eipo.versionB.snp.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.snp.ui.SNP_EipoConfirmActivity;

import java.util.Locale;

public class SNP_EipoConfirmActivityFactory {

	/**
	 * 获取　EipoConfirmActivity，
	 * @param broker 券商code
	 */
	public static Class<?> getEipoConfirmActivity(String broker) {
		Class<?> clazz = null ;
		// Locale.ROOT keeps the case mapping independent of the device locale, and a null broker
		// throws here before any fallback.
		String className = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".ui." + broker.toUpperCase(Locale.ROOT) + "_EipoConfirmActivity" ;

		if (ClassHelper.isClassExist(className)) {
			try {
				clazz = Class.forName(className);
				return clazz ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		clazz = SNP_EipoConfirmActivity.class ;
		return clazz ;
	}


}
