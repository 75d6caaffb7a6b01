/*
 * Finds a broker's confirm-book screen from brokerKey and falls back to
 * IASIA_EipoConfirmBookActivity when no broker class exists. startEipoConfirmBookActivity launches
 * the screen by calling the broker class's intentMe(Context, IASIA_NewStockInfo) on a new
 * instance. getEipoConfirmBookActivity only returns the class.
 */
package com.ixnelia.eipo.versionB.iasia.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoConfirmBookActivity;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;

import java.lang.reflect.Method;
import java.util.Locale;

public class IASIA_EipoConfirmBookActivityFactory {
	public static void startEipoConfirmBookActivity(Context context, IASIA_NewStockInfo stockInfo, String brokerKey) {
		String className = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) +
		           ".ui." + brokerKey.toUpperCase(Locale.ROOT) + 
		           "_EipoConfirmBookActivity";
		boolean isClsExist = ClassHelper.isClassExist(className);
		if(isClsExist) {
			try {
				Class<?> cs = Class.forName(className);
				// newInstance needs an accessible no-arg constructor. getDeclaredMethod finds
				// intentMe only if that exact class declares it, not if it inherits it.
				Object obObject = cs.newInstance();
				Method method = cs.getDeclaredMethod("intentMe", new Class[]{Context.class, IASIA_NewStockInfo.class});
				method.invoke(obObject, context, stockInfo);
			} catch (Exception e) {
				e.printStackTrace();
				// Any reflective failure, such as a missing intentMe, falls back to launching the
				// default screen.
				IASIA_EipoConfirmBookActivity.intentMe(context, stockInfo);
			}
		}else {
			IASIA_EipoConfirmBookActivity.intentMe(context, stockInfo);
		}
	}
	
	public static Class<?> getEipoConfirmBookActivity(String brokerKey) {
		Class<?> cs = IASIA_EipoConfirmBookActivity.class;
		String className = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) +
				           ".ui." + brokerKey.toUpperCase(Locale.ROOT) + 
				           "_EipoConfirmBookActivity";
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
