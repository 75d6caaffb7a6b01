/*
 * Supplies the adapter for the my-subscription list. getMySubscribeAdapter builds the default
 * SNP_MySubscribeViewAdapter first. For a non-null broker it then looks for a factory class in
 * that broker's utils package, instantiates it and calls its creatMySubscribeAdapter with the same
 * context and inflater. The instance method below has the exact signature that lookup expects.
 */
package com.ixnelia.eipo.versionB.snp.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.snp.adapters.SNP_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class SNP_MySubscribeAdapterFactory {

	/**
	 * 获取 MySubscribeAdapter，
	 * @param broker 券商code
	 */
	public static SNP_MySubscribeViewAdapter getMySubscribeAdapter(String broker, Context context, LayoutInflater inflater) {
		SNP_MySubscribeViewAdapter snp_mySubscribeViewAdapter = new SNP_MySubscribeViewAdapter( context, inflater) ;
		if (null == broker) {
			return snp_mySubscribeViewAdapter ;
		}

		Class<?> clazz = null ;
		// For broker "abc" this gives
		// "com.ixnelia.eipo.versionB.abc.utils.ABC_MySubscribeAdapterFactory".
		String className = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".utils." + broker.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory" ;

		if (ClassHelper.isClassExist(className)) {
			try {
				clazz = Class.forName(className);
				Object object = clazz.newInstance();
				// Only a method declared on the broker class itself is found, so a subclass that
				// just inherits it falls back to the default.
				Method creatMySubscribeAdapter = clazz.getDeclaredMethod("creatMySubscribeAdapter",Context.class, LayoutInflater.class);
				snp_mySubscribeViewAdapter = (SNP_MySubscribeViewAdapter) creatMySubscribeAdapter.invoke(object, context, inflater);

			} catch (Exception e) {
				e.printStackTrace();
				// On any failure, including a ClassCastException when the result has another type,
				// the default adapter built at the start is returned.
				return snp_mySubscribeViewAdapter  ;
			}
		}

		return snp_mySubscribeViewAdapter ;
	}

	public SNP_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater){
		return new SNP_MySubscribeViewAdapter( context, inflater) ;
	}

}
