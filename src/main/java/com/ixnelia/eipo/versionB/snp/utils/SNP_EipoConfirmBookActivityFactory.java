/*
 * Starts the confirm-book screen for one IPO row. It prefers a broker-specific activity, reached
 * by reflection through its intentMe method, and otherwise calls
 * SNP_EipoConfirmBookActivity.intentMe with the same context and row.
 */
package com.ixnelia.eipo.versionB.snp.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.snp.ui.SNP_EipoConfirmBookActivity;
import com.fennoto.baseeipo.model.snp.SNP_IPOListRow;

import java.lang.reflect.Method;
import java.util.Locale;

public class SNP_EipoConfirmBookActivityFactory {

	/**
	 * 启动　EipoConfirmBookActivity，券商无自定义实现时使用默认实现
	 * @param broker 券商code
	 */
	public static void startEipoConfirmBookActivity(Context context, SNP_IPOListRow snp_ipoListRow, String brokerKey) {
		String className = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) + ".ui." + brokerKey.toUpperCase(Locale.ROOT) + "_EipoConfirmBookActivity" ;

		if (ClassHelper.isClassExist(className)) {
			try {
				Class<?> clazz = Class.forName(className);
				// newInstance needs an accessible no-argument constructor, and the object it makes
				// only serves as the receiver for invoke.
				Object object = clazz.newInstance();
				// getDeclaredMethod finds only a method declared on that class itself with exactly
				// these parameter types, so one that is only inherited raises
				// NoSuchMethodException.
				Method intentMe = clazz.getDeclaredMethod("intentMe",Context.class, SNP_IPOListRow.class );
				intentMe.invoke(object, context,  snp_ipoListRow) ;
			} catch (Exception e) {
				e.printStackTrace();
				// Any reflection failure, including an exception thrown inside intentMe, falls
				// back to the default screen.
				SNP_EipoConfirmBookActivity.intentMe(context,  snp_ipoListRow) ;
			}
		}else{
			SNP_EipoConfirmBookActivity.intentMe(context,  snp_ipoListRow) ;
		}

	}

}
