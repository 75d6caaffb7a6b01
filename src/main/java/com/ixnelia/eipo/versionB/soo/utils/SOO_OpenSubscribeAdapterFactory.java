/*
 * Picks the open-subscription list adapter for a broker by looking up that broker's own factory
 * class by reflection, and falls back to the AYERS default adapter. As a factory itself, it
 * supplies the SOO adapter when the lookup reaches it through creatOpenSubscribeAdapter.
 */
package com.ixnelia.eipo.versionB.soo.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.soo.adapter.SOO_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class SOO_OpenSubscribeAdapterFactory extends AYERS_OpenSubscribeAdapterFactory {
	
	/**
	 * Builds the broker's own factory class name from brokerKey. For example, "soo" gives
	 * com.ixnelia.eipo.versionB.soo.utils.SOO_OpenSubscribeAdapterFactory. The default AYERS
	 * adapter is returned when the key is null, the class is absent, or any reflective step
	 * throws.
	 */
	public static AYERS_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String brokerKey,Context context,LayoutInflater inflater){
		AYERS_OpenSubscribeViewAdapter adapter=new AYERS_OpenSubscribeViewAdapter(context, inflater);
		if(brokerKey==null){return adapter;}
		String classPath="com.ixnelia.eipo.versionB."+brokerKey.toLowerCase(Locale.ROOT)+".utils."+brokerKey.toUpperCase(Locale.ROOT)+"_OpenSubscribeAdapterFactory";
		if(ClassHelper.isClassExist(classPath)){
			try {
				Class<?> factoryClass = Class.forName(classPath);  
				Object factory = factoryClass.newInstance();  
				// getDeclaredMethod finds only methods declared on that exact class, so a broker
				// factory must override creatOpenSubscribeAdapter itself. If it only inherits it,
				// a NoSuchMethodException is caught below and the default adapter is kept.
				Method method=factoryClass.getDeclaredMethod("creatOpenSubscribeAdapter",new Class[]{Context.class,LayoutInflater.class});
				adapter=(AYERS_OpenSubscribeViewAdapter)method.invoke(factory, context,inflater);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return adapter;
	}
	
	/**
	 * Called reflectively by getOpenSubscribeAdapter when the broker key resolves to this class.
	 */
	@Override
	public AYERS_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context,LayoutInflater inflater){
		return new SOO_OpenSubscribeViewAdapter(context, inflater);
	}
}
