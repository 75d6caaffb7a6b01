/*
 * Resolves the subscription detail screen class for a broker key, falling back to
 * TWOGO_EipoMySubscribeDetailActivity when the broker's class is missing or fails to load.
 */
package com.ixnelia.eipo.versionB.twogo.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.twogo.ui.TWOGO_EipoMySubscribeDetailActivity;

import java.util.Locale;

/**
 * 我的认购详情页面
 *
 */
public class TWOGO_EipoMySubscribeDetailActivityFactory {

	public static Class<?> getEipoMySubscribeDetailActivity(String currentBrokerKey) {
		Class<?> clazz;
		// The key "abc" gives com.ixnelia.eipo.versionB.abc.ui.ABC_EipoMySubscribeDetailActivity;
		// a null key throws NullPointerException here.
		String activityPath = "com.ixnelia.eipo.versionB."+ currentBrokerKey.toLowerCase(Locale.ROOT) +".ui."+ currentBrokerKey.toUpperCase(Locale.ROOT)+ "_EipoMySubscribeDetailActivity";
		if (ClassHelper.isClassExist(activityPath)) {
			try {
				clazz = Class.forName(activityPath);
			}catch (Exception e){
				e.printStackTrace();
				clazz = TWOGO_EipoMySubscribeDetailActivity.class;
			}
		} else {
			clazz = TWOGO_EipoMySubscribeDetailActivity.class;
		}
		return clazz;
	}
}
