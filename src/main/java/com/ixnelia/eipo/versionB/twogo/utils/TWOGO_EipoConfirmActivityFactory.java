/*
 * Resolves the confirm screen class for a broker key, falling back to TWOGO_EipoConfirmActivity
 * when the broker's own class is missing or cannot be loaded.
 */
package com.ixnelia.eipo.versionB.twogo.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.twogo.ui.TWOGO_EipoConfirmActivity;

import java.util.Locale;

/**
 * 通过反射机制实例化 EipoConfirmActivity
 *
 *
 */
public class TWOGO_EipoConfirmActivityFactory {
	public static Class<?> getEipoConfirmActivity(String currentBrokerKey) {
		Class<?> clazz;
		// The key "abc" gives com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmActivity.
		// Locale.ROOT keeps the case change the same on every device locale, and a null key
		// throws.
		String activityPath = "com.ixnelia.eipo.versionB."+ currentBrokerKey.toLowerCase(Locale.ROOT) +".ui."+ currentBrokerKey.toUpperCase(Locale.ROOT)+ "_EipoConfirmActivity";
		if (ClassHelper.isClassExist(activityPath)) {
			try {
				clazz = Class.forName(activityPath);
			}catch (Exception e){
				e.printStackTrace();
				clazz = TWOGO_EipoConfirmActivity.class;
			}
		} else {
			clazz = TWOGO_EipoConfirmActivity.class;
		}
		return clazz;
	}
}
