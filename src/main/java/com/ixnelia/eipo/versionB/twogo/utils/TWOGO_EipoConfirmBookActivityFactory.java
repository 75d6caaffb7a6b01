/*
 * Launches the confirm-book screen for a stock by calling the broker's own intentMe when a class
 * named after the broker key exists, and TWOGO_EipoConfirmBookActivity.intentMe otherwise.
 */
package com.ixnelia.eipo.versionB.twogo.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.twogo.ui.TWOGO_EipoConfirmBookActivity;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockInfo;

import java.util.Locale;

/**
 * 通过反射机制实例化 EipoConfirmBookActivity
 *
 *
 */
public class TWOGO_EipoConfirmBookActivityFactory {

	/**
	 * 确认认购
	 *
	 * @param context
	 * @param newStockInfo
	 * @param currentBrokerKey
	 */
	public static void startEipoConfirmBookActivity(Context context,
													TWOGO_NewStockInfo newStockInfo, String currentBrokerKey) {
		String className = "com.ixnelia.eipo.versionB."+ currentBrokerKey.toLowerCase(Locale.ROOT) +".ui."+ currentBrokerKey.toUpperCase(Locale.ROOT)+ "_EipoConfirmBookActivity";
		if (ClassHelper.isClassExist(className)) {
			try {
				Class<?> clazz = Class.forName(className);
				// The broker class needs a no-argument constructor, and getDeclaredMethod finds
				// intentMe(Context, TWOGO_NewStockInfo) only when that class declares it itself,
				// not when it inherits it.
				Object object = clazz.newInstance();
				java.lang.reflect.Method method = clazz
						.getDeclaredMethod("intentMe", Context.class,
								TWOGO_NewStockInfo.class);
				method.invoke(object, context, newStockInfo);
			} catch (Exception e) {
				e.printStackTrace();

				TWOGO_EipoConfirmBookActivity.intentMe(context, newStockInfo);
			}
		} else {
			TWOGO_EipoConfirmBookActivity.intentMe(context, newStockInfo);
		}
	}
}
