/*
 * Returns the Activity class for the my-subscription detail screen of a branch. It uses the class
 * named from the branch code under its ui package if that class can be loaded, and
 * INFOC_EipoMySubscribeDetailActivity otherwise.
 */
package com.ixnelia.eipo.versionB.infoc.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoMySubscribeDetailActivity;

import java.util.Locale;

/**
 * function: 预留HK、US不同差异定制
 */
public class INFOC_EipoMySubscribeDetailActivityFactory {
	
	
	/**
	 * 方法功能:获取我的认购详情界面类
	 * 
	 * @return Class
	 */
	public static Class<?> getEipoMySubscribeDetailActivity(String branch){
		Class<?> target = null;
        // branch must not be null. "us" gives
        // com.ixnelia.eipo.versionB.us.ui.US_EipoMySubscribeDetailActivity.
        String cName = "com.ixnelia.eipo.versionB." + branch.toLowerCase(Locale.ROOT) + ".ui." + branch.toUpperCase(Locale.ROOT) + "_EipoMySubscribeDetailActivity";
        if(ClassHelper.isClassExist(cName)){
            try {
                target = Class.forName(cName);
            } catch (Exception e) {
                e.printStackTrace();
                target = INFOC_EipoMySubscribeDetailActivity.class;
            }
        }else{
            target = INFOC_EipoMySubscribeDetailActivity.class;
        }
        return target;
    }
}
