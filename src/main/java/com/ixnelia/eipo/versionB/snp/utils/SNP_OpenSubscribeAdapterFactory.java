/*
 * Supplies the adapter for the open-subscription list. A broker's own factory class, looked up in
 * its utils package, is instantiated with its no-argument constructor, and its
 * creatOpenSubscribeAdapter is invoked reflectively. The default SNP_OpenSubscribeViewAdapter
 * covers a null broker, a missing class or any reflection failure. creatOpenSubscribeAdapter here
 * is the default form of the method that broker factories provide.
 */
package com.ixnelia.eipo.versionB.snp.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.snp.adapters.SNP_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class SNP_OpenSubscribeAdapterFactory {

	/**
	 * 获取 OpenSubscribeAdapter，
	 * @param broker 券商code
	 */
	public static SNP_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String broker, Context context, LayoutInflater inflater) {
		// Built before the broker check, so every exit path has an adapter to return, even though
		// a broker factory's result replaces it.
		SNP_OpenSubscribeViewAdapter snp_OpenSubscribeViewAdapter = new SNP_OpenSubscribeViewAdapter( context, inflater) ;
		if (null == broker) {
			return snp_OpenSubscribeViewAdapter;
		}

		Class<?> clazz = null ;
		String className = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".utils." + broker.toUpperCase(Locale.ROOT) + "_OpenSubscribeAdapterFactory" ;

		if (ClassHelper.isClassExist(className)) {
			try {
				clazz = Class.forName(className);
				Object object = clazz.newInstance();
				// getDeclaredMethod needs the method declared directly on the broker class with
				// parameters Context and LayoutInflater, and it does not search superclasses.
				Method creatOpenSubscribeAdapter = clazz.getDeclaredMethod("creatOpenSubscribeAdapter",Context.class, LayoutInflater.class);
				snp_OpenSubscribeViewAdapter = (SNP_OpenSubscribeViewAdapter) creatOpenSubscribeAdapter.invoke(object, context, inflater);

			} catch (Exception e) {
				e.printStackTrace();
				// Reflection errors and a result that is not a SNP_OpenSubscribeViewAdapter both
				// end here with the default.
				return snp_OpenSubscribeViewAdapter  ;
			}
		}

		return snp_OpenSubscribeViewAdapter ;

	}

	/**
	 * 创建OpenSubscribeAdapter
	 * @param context
	 * @param inflater
	 * @return
	 */
	public SNP_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater){
		return new SNP_OpenSubscribeViewAdapter( context, inflater) ;
	}

}
