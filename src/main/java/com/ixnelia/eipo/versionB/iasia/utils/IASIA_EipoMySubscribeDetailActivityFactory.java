/*
 * Returns the my-subscription detail Activity class for a broker: <lowercase key>.ui.<UPPERCASE
 * key>_EipoMySubscribeDetailActivity when present, otherwise IASIA_EipoMySubscribeDetailActivity.
 */
package com.ixnelia.eipo.versionB.iasia.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoMySubscribeDetailActivity;

import java.util.Locale;

public class IASIA_EipoMySubscribeDetailActivityFactory {
	public static Class<?> getEipoMySubscribeDetailActivity(String brokerKey) {
		Class<?> cs = IASIA_EipoMySubscribeDetailActivity.class;
		// A null brokerKey throws here. Locale.ROOT keeps the case change independent of the
		// device locale.
		String className = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) +
				           ".ui." + brokerKey.toUpperCase(Locale.ROOT) + 
				           "_EipoMySubscribeDetailActivity";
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
