/*
 * Opens the confirm-book screen for one new stock and lets a broker-specific activity take over
 * when one exists for the key. expertKey must be non-null; for "abc" it looks for
 * com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmBookActivity.
 */
package com.ixnelia.eipo.versionB.ttl.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoConfirmBookActivity;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;

import java.lang.reflect.Method;
import java.util.Locale;

public class TTL_EipoConfirmBookActivityFactory {

	public static void startEipoConfirmBookActivity(Context context, TTL_NewStockInfo newStockInfo, String expertKey){
		
		String filler_pack="com.ixnelia.eipo.versionB." + expertKey.toLowerCase(Locale.ROOT) + ".ui";
    	String filler_return=filler_pack +"."+expertKey.toUpperCase(Locale.ROOT)+"_EipoConfirmBookActivity";
        if(ClassHelper.isClassExist(filler_return))
        {
        	// That class needs a no-argument constructor and its own declared intentMe(Context,
        	// TTL_NewStockInfo). Any exception, including one thrown inside intentMe, falls back
        	// to the TTL screen.
        	try {
        		Class<?> EipoConfirmBookActivity = Class.forName(filler_return);
				Object obj=EipoConfirmBookActivity.newInstance();
				Method method=EipoConfirmBookActivity.getDeclaredMethod("intentMe", Context.class,TTL_NewStockInfo.class);
				method.invoke(obj, context,newStockInfo);
			} catch (Exception e) {
				e.printStackTrace();
				TTL_EipoConfirmBookActivity.intentMe(context,newStockInfo);
			}
        }else{
			TTL_EipoConfirmBookActivity.intentMe(context,newStockInfo);
        }
    }
}
