/*
 * Picks the list adapter for open subscriptions by broker, using the same lookup as the
 * my-subscriptions factory. getOpenSubscribeAdapter starts from the default TTL adapter. When a
 * factory class named after the broker key exists, it creates that class by reflection and calls
 * its creatOpenSubscribeAdapter method, which here returns the MSN adapter. Any reflection
 * exception falls back to the default.
 */
package com.ixnelia.eipo.versionB.msn.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.msn.adapters.MSN_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ttl.adapters.TTL_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class MSN_OpenSubscribeAdapterFactory {
	
	private static final String CLASS_NAME = "OpenSubscribeAdapterFactory";

	public static TTL_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String currentBroker, Context context, LayoutInflater layoutInflater) {
		
		TTL_OpenSubscribeViewAdapter adapter = new TTL_OpenSubscribeViewAdapter(context,layoutInflater);
		// A null broker key skips the lookup and returns the default adapter.
		if (currentBroker == null){
			return adapter;
		}
		// broker-specific factory, e.g. com.ixnelia.eipo.versionB.msn.utils.MSN_OpenSubscribeAdapterFactory
		String className = "com.ixnelia.eipo.versionB." + currentBroker.toLowerCase(Locale.ROOT) + ".utils." 
				+ currentBroker.toUpperCase(Locale.ROOT) + "_" + CLASS_NAME;
		if (ClassHelper.isClassExist(className)){
			try {
				Class<?> cl = Class.forName(className);
				// Needs a public no-argument constructor, which this class has implicitly.
				Object obj = cl.newInstance() ;
				Method method = cl.getDeclaredMethod("creatOpenSubscribeAdapter", Context.class, LayoutInflater.class);
			    adapter = (TTL_OpenSubscribeViewAdapter)method.invoke(obj, context, layoutInflater);

			} catch (Exception e) {
			e.printStackTrace();
				return adapter;
			}
		}
		return adapter;
		
		
	}
	/**
	 * Kept as an instance method with this exact name because it is looked up by name and called
	 * on the reflectively created object.
	 */
	public TTL_OpenSubscribeViewAdapter  creatOpenSubscribeAdapter(Context context, LayoutInflater layoutInflater){
		return new MSN_OpenSubscribeViewAdapter( context,  layoutInflater);
	}
}
