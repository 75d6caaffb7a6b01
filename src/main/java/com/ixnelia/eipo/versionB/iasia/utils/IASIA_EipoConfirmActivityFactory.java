/*
 * Returns the confirm-screen Activity class for a broker: the class named <lowercase
 * key>.ui.<UPPERCASE key>_EipoConfirmActivity when it exists and loads, otherwise
 * IASIA_EipoConfirmActivity.
 */
package com.ixnelia.eipo.versionB.iasia.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoConfirmActivity;

import java.util.Locale;

public class IASIA_EipoConfirmActivityFactory {
	public static Class<?> getEipoConfirmActivity(String brokerKey) {
		Class<?> cs = IASIA_EipoConfirmActivity.class;
		// A null brokerKey throws here, before any lookup.
		String className = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) +
				           ".ui." + brokerKey.toUpperCase(Locale.ROOT) + 
				           "_EipoConfirmActivity";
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
