/*
 * Supplies the open-subscription list adapter: a TWOGO_OpenSubscribeViewAdapter is built first and
 * kept unless the key names an existing broker factory, whose creatOpenSubscribeAdapter result
 * then replaces it.
 */
package com.ixnelia.eipo.versionB.twogo.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.twogo.adapters.TWOGO_OpenSubscribeViewAdapter;

import java.util.Locale;

/**
 * 通过反射机制实例化 OpenSubscribeViewAdapter
 *
 */
public class TWOGO_OpenSubscribeAdapterFactory {
	public static TWOGO_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String currentBrokerKey,Context context,LayoutInflater mInflater) {
		// The default is built before the lookup, so a null key, a missing class or any reflection
		// error still returns a usable adapter.
		TWOGO_OpenSubscribeViewAdapter adapter = new TWOGO_OpenSubscribeViewAdapter(context,mInflater);
		if(currentBrokerKey != null){
			String className = "com.ixnelia.eipo.versionB."+ currentBrokerKey.toLowerCase(Locale.ROOT) +".utils."+ currentBrokerKey.toUpperCase(Locale.ROOT)+ "_OpenSubscribeAdapterFactory";
			if(ClassHelper.isClassExist(className)){
				try{
					Class<?> clazz = Class.forName(className);
					Object object = clazz.newInstance();			
					java.lang.reflect.Method method = clazz.getDeclaredMethod("creatOpenSubscribeAdapter", 
							Context.class,LayoutInflater.class );
					adapter =(TWOGO_OpenSubscribeViewAdapter) method.invoke(object, context,mInflater );
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
					
		return adapter;
	}

	/**
	 * This is the hook that matches the reflective call: a broker factory declares this signature,
	 * with a public no-argument constructor, to supply its own adapter.
	 */
	public TWOGO_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context,LayoutInflater mInflater) {
		return new TWOGO_OpenSubscribeViewAdapter(context,mInflater);
	}


}
