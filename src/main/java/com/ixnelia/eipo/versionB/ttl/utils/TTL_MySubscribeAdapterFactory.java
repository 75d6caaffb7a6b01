/*
 * Builds the adapter for the user's subscription list and lets a broker-specific factory supply
 * it. For key "abc" it reflectively calls creatMySubscribeAdapter on
 * com.ixnelia.eipo.versionB.abc.utils.ABC_MySubscribeAdapterFactory. A null key, an absent class
 * or any failure yields the default TTL_MySubscribeViewAdapter.
 */
package com.ixnelia.eipo.versionB.ttl.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.ttl.adapters.TTL_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class TTL_MySubscribeAdapterFactory {

	/**
	 * getMySubscribeAdapter looks up this hook by its name and parameter types, so broker
	 * factories must declare a method with exactly this signature.
	 */
	public TTL_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater){
		return new TTL_MySubscribeViewAdapter(context, inflater);
	}

	// mySubscribeStockViewAdapter工厂
	public static TTL_MySubscribeViewAdapter getMySubscribeAdapter(String expertKey,Context context, LayoutInflater inflater){
		TTL_MySubscribeViewAdapter mySubscribeStockViewAdapter = new TTL_MySubscribeViewAdapter(context, inflater);
		if(expertKey == null)
		{
			return mySubscribeStockViewAdapter;
		}else{
			String filler_pack="com.ixnelia.eipo.versionB." + expertKey.toLowerCase(Locale.ROOT) + ".utils";
			String filler_return=filler_pack +"."+expertKey.toUpperCase(Locale.ROOT)+"_MySubscribeAdapterFactory";
			if(ClassHelper.isClassExist(filler_return))
			{
				try {
					Class<?> clazz = Class.forName(filler_return);
					Object obj=clazz.newInstance();
					Method method=clazz.getDeclaredMethod("creatMySubscribeAdapter", Context.class,LayoutInflater.class);
					// getDeclaredMethod only sees methods that the broker class declares itself,
					// and the result must be castable to TTL_MySubscribeViewAdapter. If either
					// condition fails, the exception is caught and the default built above is
					// returned.
					mySubscribeStockViewAdapter = (TTL_MySubscribeViewAdapter) method.invoke(obj,context,inflater);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return mySubscribeStockViewAdapter;
			}else{
				return mySubscribeStockViewAdapter;
			}
		}
	}
}
