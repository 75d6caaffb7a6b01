/*
 * Resolves the confirm-booking screen for a branch code in two ways. getEipoConfirmBookActivity
 * returns the class. startEipoConfirmBookActivity launches the screen by calling an
 * intentMe(Context, INFOC_NewStockInfo) method declared on that class. Both build the same class
 * name from the branch and fall back to INFOC_EipoConfirmBookActivity when that class is absent or
 * reflection fails.
 */
package com.ixnelia.eipo.versionB.infoc.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoConfirmBookActivity;
import com.fennoto.baseeipo.model.infoc.INFOC_NewStockInfo;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * function:预留HK、US不同差异定制确认申请界面
 */
public class INFOC_EipoConfirmBookActivityFactory {
	
	
	
	/**
	 * 方法功能:获取确认认购界面类
	 * 
	 * @return Class
	 */
	public static Class<?> getEipoConfirmBookActivity(String branch){
		Class<?> target = null;
        // branch must not be null. "hk" gives
        // com.ixnelia.eipo.versionB.hk.ui.HK_EipoConfirmBookActivity, built with Locale.ROOT so
        // the device locale cannot change the name.
        String cName = "com.ixnelia.eipo.versionB." + branch.toLowerCase(Locale.ROOT) + ".ui." + branch.toUpperCase(Locale.ROOT) + "_EipoConfirmBookActivity";
        if(ClassHelper.isClassExist(cName)){
            try {
                target = Class.forName(cName);
            } catch (Exception e) {
                e.printStackTrace();
                target = INFOC_EipoConfirmBookActivity.class;
            }
        }else{
            target = INFOC_EipoConfirmBookActivity.class;
        }
        return target;
    }
	
	
	public static void startEipoConfirmBookActivity(Context context,INFOC_NewStockInfo newStockInfo,String branch){
		String cName = "com.ixnelia.eipo.versionB." + branch.toLowerCase(Locale.ROOT) + ".ui." + branch.toUpperCase(Locale.ROOT) + "_EipoConfirmBookActivity";
        if(ClassHelper.isClassExist(cName)){
            try {
            	Class<?> targetClass = null;
                targetClass = Class.forName(cName);
                // An instance is created first, so intentMe can be invoked whether it is static or
                // not. This needs an accessible no-arg constructor, and intentMe must be declared
                // on the branch class itself, since getDeclaredMethod skips inherited methods.
                Object targetObject=targetClass.newInstance();
                Method method=targetClass.getDeclaredMethod("intentMe",Context.class,INFOC_NewStockInfo.class);
                method.invoke(targetObject,context,newStockInfo);
            } catch (Exception e) {
                // This also catches an exception thrown inside the branch intentMe, which invoke
                // wraps, so the INFOC intentMe then runs.
                e.printStackTrace();
                // 未加载到动态类
                INFOC_EipoConfirmBookActivity.intentMe(context, newStockInfo);
            }
        }else{
        	// 未加载到动态类
            INFOC_EipoConfirmBookActivity.intentMe(context, newStockInfo);
        }
	}
	
	
}
