/*
 * Supplies the adapter for the list of IPOs open for subscription. A non-null key such as "abc"
 * names com.ixnelia.eipo.versionB.abc.utils.ABC_OpenSubscribeAdapterFactory, and its
 * creatOpenSubscribeAdapter is invoked on a fresh instance. Otherwise, or if loading, lookup,
 * invocation or the cast fails, the default TTL_OpenSubscribeViewAdapter is returned.
 */
package com.ixnelia.eipo.versionB.ttl.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.ttl.adapters.TTL_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class TTL_OpenSubscribeAdapterFactory {

	public TTL_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater){
		return new TTL_OpenSubscribeViewAdapter(context, inflater);
	}

	// openSubscribeStockViewAdapter工厂
	public static TTL_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String expertKey, Context context, LayoutInflater inflater){
		// The default is built before any lookup so that every path, including each caught
		// exception, has an adapter to return. A broker result replaces it when the reflective
		// call succeeds.
		TTL_OpenSubscribeViewAdapter openSubscribeStockViewAdapter = new TTL_OpenSubscribeViewAdapter(context, inflater);
		if(expertKey == null)
		{
			return openSubscribeStockViewAdapter;
		}else{
			String filler_pack="com.ixnelia.eipo.versionB." + expertKey.toLowerCase(Locale.ROOT) + ".utils";
			String filler_return=filler_pack +"."+expertKey.toUpperCase(Locale.ROOT)+"_OpenSubscribeAdapterFactory";
			if(ClassHelper.isClassExist(filler_return))
			{
				try {
					Class<?> clazz = Class.forName(filler_return);
					Object obj=clazz.newInstance();
					Method method=clazz.getDeclaredMethod("creatOpenSubscribeAdapter", Context.class,LayoutInflater.class);
					openSubscribeStockViewAdapter = (TTL_OpenSubscribeViewAdapter) method.invoke(obj,context,inflater);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return openSubscribeStockViewAdapter;
			}else{
				return openSubscribeStockViewAdapter;
			}
		}
	}
}
