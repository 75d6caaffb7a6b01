package com.ixnelia.eipo.versionB.fss.utils;

import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoDisclaimerActivity;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.util.Locale;

/**
 * EipoDisclaimerActivity工场类
 */
public class FSS_EipoDisclaimerActivityFactory {
	
	/**
	 * Builds the broker's own class name. For example, "fss" gives
	 * com.ixnelia.eipo.versionB.fss.ui.FSS_EipoDisclaimerActivity. If that class is absent or
	 * fails to load, AYERS_EipoDisclaimerActivity is returned.
	 */
	public static Class<?> getEipoDisclaimerActivity(String brokerId) {
		Class<?> clazz;
		
        String brokerName = "com.ixnelia.eipo.versionB." + brokerId.toLowerCase(Locale.ROOT)
                + ".ui." + brokerId.toUpperCase(Locale.ROOT)+"_EipoDisclaimerActivity";

		if (ClassHelper.isClassExist(brokerName)){
			try {
				clazz = Class.forName(brokerName);
			} catch (Exception e) {
				e.printStackTrace();
				clazz = AYERS_EipoDisclaimerActivity.class;
			}  
    	} else {
    		clazz = AYERS_EipoDisclaimerActivity.class;
    	}
		
		return clazz;
	}
}
