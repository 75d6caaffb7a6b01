/*
 * Picks the list adapter for the user's subscriptions by broker. getMySubscribeAdapter starts from
 * the default TTL adapter. If a factory class named after the broker key exists, it creates that
 * class by reflection and calls its creatMySubscribeAdapter instance method, which in this class
 * returns the MSN adapter. A reflection failure prints the stack trace and returns the default.
 */
package com.ixnelia.eipo.versionB.msn.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.msn.adapters.MSN_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ttl.adapters.TTL_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class MSN_MySubscribeAdapterFactory {
	
	private static final String CLASS_NAME = "MySubscribeAdapterFactory";

	public static  TTL_MySubscribeViewAdapter getMySubscribeAdapter(String currentBroker, Context context, LayoutInflater layoutInflater) {
		
		TTL_MySubscribeViewAdapter adapter = new TTL_MySubscribeViewAdapter(context,layoutInflater);
		// No broker key means the default adapter, with no reflection attempted.
		if (currentBroker == null){
			return adapter;
		}
		// broker-specific factory, e.g. com.ixnelia.eipo.versionB.msn.utils.MSN_MySubscribeAdapterFactory
		String className = "com.ixnelia.eipo.versionB." + currentBroker.toLowerCase(Locale.ROOT) + ".utils."
				+ currentBroker.toUpperCase(Locale.ROOT) + "_" + CLASS_NAME;
		// Checking first lets brokers without their own factory fall back without throwing.
		if (ClassHelper.isClassExist(className)){
			try {
				Class<?> cl = Class.forName(className);
				// newInstance needs a public no-argument constructor; this class has the implicit
				// one.
				Object obj = cl.newInstance() ;
				Method method = cl.getDeclaredMethod("creatMySubscribeAdapter", Context.class, LayoutInflater.class);
			    adapter = (TTL_MySubscribeViewAdapter)method.invoke(obj, context, layoutInflater);

			} catch (Exception e) {
			e.printStackTrace();
				return adapter;
			}
		}
		return adapter;
		
		
	}
	/**
	 * This is an instance method because it is invoked on the reflectively created object, and its
	 * name must equal the string passed to getDeclaredMethod.
	 */
	public TTL_MySubscribeViewAdapter  creatMySubscribeAdapter(Context context, LayoutInflater layoutInflater){
		return new MSN_MySubscribeViewAdapter( context,  layoutInflater);
	}
}
