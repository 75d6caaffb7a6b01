/*
 * Resolves the my-subscription detail activity class for a broker. The class named after the
 * broker code under its ui package is used when it exists and loads, and
 * SNP_EipoMySubscribeDetailActivity is used otherwise.
 */
package com.ixnelia.eipo.versionB.snp.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.snp.ui.SNP_EipoMySubscribeDetailActivity;

import java.util.Locale;

public class SNP_EipoMySubscribeDetailActivityFactory {

	/**
	 * 获取　EipoMySubscribeDetailActivity，
	 * @param broker 券商code
	 */
	public static Class<?> getEipoMySubscribeDetailActivity(String broker) {
		Class<?> clazz = null ;
		String className = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".ui." + broker.toUpperCase(Locale.ROOT) + "_EipoMySubscribeDetailActivity" ;

		if (ClassHelper.isClassExist(className)) {
			try {
				clazz = Class.forName(className);
				return clazz ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when the lookup or the load fails, so the result is never null.
		clazz = SNP_EipoMySubscribeDetailActivity.class ;
		return clazz ;
	}


}
