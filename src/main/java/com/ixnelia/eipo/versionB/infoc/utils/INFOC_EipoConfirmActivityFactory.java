/*
 * Picks the confirm-subscription Activity class to launch for a branch code. It prefers a branch
 * class found by a name built from the code and falls back to INFOC_EipoConfirmActivity.
 */
package com.ixnelia.eipo.versionB.infoc.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoConfirmActivity;

import java.util.Locale;

/**
 * function:预留HK、US不同差异定制
 */
public class INFOC_EipoConfirmActivityFactory {
	
	
	
	/**
	 * 方法功能:获取确认认购界面类
	 * 
	 * @return Class
	 */
	public static Class<?> getEipoConfirmActivity(String branch){
		Class<?> target = null;
        // branch must not be null. "us" maps to
        // com.ixnelia.eipo.versionB.us.ui.US_EipoConfirmActivity; otherwise the INFOC confirm
        // screen is returned.
        String cName = "com.ixnelia.eipo.versionB." + branch.toLowerCase(Locale.ROOT) + ".ui." + branch.toUpperCase(Locale.ROOT) + "_EipoConfirmActivity";
        // Locale.ROOT keeps the built name the same on every device locale; a Turkish locale would
        // otherwise upper-case "i" to a dotted capital. Branch "infoc" yields the INFOC class
        // itself.
        if(ClassHelper.isClassExist(cName)){
            try {
                target = Class.forName(cName);
            } catch (Exception e) {
                e.printStackTrace();
                target = INFOC_EipoConfirmActivity.class;
            }
        }else{
            target = INFOC_EipoConfirmActivity.class;
        }
        return target;
    }
}
