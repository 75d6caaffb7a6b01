/*
 * Chooses the open-subscription detail Activity class for a branch code. It loads a branch class
 * by its built name and otherwise returns INFOC_EipoOpenSubscribeDetailActivity.
 */
package com.ixnelia.eipo.versionB.infoc.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoOpenSubscribeDetailActivity;

import java.util.Locale;

/**
 * function: 预留HK、US不同差异定制
 */
public class INFOC_EipoOpenSubscribeDetailActivityFactory {
	
	
	/**
	 * 方法功能:获取公开认购详情界面类
	 * 
	 * @return Class
	 */
	public static Class<?> getEipoOpenSubscribeDetailActivity(String branch){
		Class<?> target = null;
        String cName = "com.ixnelia.eipo.versionB." + branch.toLowerCase(Locale.ROOT) + ".ui." + branch.toUpperCase(Locale.ROOT) + "_EipoOpenSubscribeDetailActivity";
        // The fallback is also used when isClassExist reports the class but Class.forName still
        // throws. A null branch throws in the line above, before either check.
        if(ClassHelper.isClassExist(cName)){
            try {
                target = Class.forName(cName);
            } catch (Exception e) {
                e.printStackTrace();
                target = INFOC_EipoOpenSubscribeDetailActivity.class;
            }
        }else{
            target = INFOC_EipoOpenSubscribeDetailActivity.class;
        }
        return target;
    }
}
