/*
 * Chooses the list adapter for stocks that are open for subscription. getOpenSubscribeAdapter
 * starts from the base AYERS adapter. For a non-null broker code it loads that broker's factory by
 * reflection and asks it for an adapter through creatOpenSubscribeAdapter. The override here
 * produces BUS_OpenSubscribeViewAdapter, so the "bus" code resolves to it.
 */
package com.ixnelia.eipo.versionB.bus.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.bus.adapter.BUS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.lang.reflect.Method;
import java.util.Locale;

public class BUS_OpenSubscribeAdapterFactory extends
		AYERS_OpenSubscribeAdapterFactory {
	/**
	 * Resolves a broker-specific factory by naming convention, so brokerCode "xyz" looks up
	 * com.ixnelia.eipo.versionB.xyz.utils.XYZ_OpenSubscribeAdapterFactory. A null code, a missing
	 * class or any reflective failure returns the base adapter.
	 */
	public static AYERS_OpenSubscribeViewAdapter getOpenSubscribeAdapter (String brokerCode,Context context, LayoutInflater inflater){
		AYERS_OpenSubscribeViewAdapter myBrokerAdpter = new AYERS_OpenSubscribeViewAdapter(context, inflater);
		if (brokerCode == null) {
			return myBrokerAdpter;
		}
		// Both case conversions use Locale.ROOT so that device language settings cannot change the
		// letters of the class name built from the broker code.
		String className = "com.ixnelia.eipo.versionB."+ brokerCode.toLowerCase(Locale.ROOT) +".utils." + brokerCode.toUpperCase(Locale.ROOT) + "_OpenSubscribeAdapterFactory"; 
		if(ClassHelper.isClassExist(className)){
			try {
				Class<?> clazz = Class.forName(className);
				// The factory is created through its no-argument constructor. If that constructor
				// is missing or not accessible, an exception is thrown and the base adapter is
				// returned.
				Object obj = clazz.newInstance();
				// The method is looked up only among the factory's own declared methods. If it is
				// only inherited, the lookup throws and the base adapter is returned.
				Method method = clazz.getDeclaredMethod("creatOpenSubscribeAdapter", Context.class, LayoutInflater.class);
				myBrokerAdpter = (AYERS_OpenSubscribeViewAdapter) method.invoke(obj, context, inflater);
				return myBrokerAdpter;
			} catch (Exception e) {
				e.printStackTrace();
			} 	
		}
		return myBrokerAdpter;
	}
	
	/**
	 * This is the method that the reflective lookup in getOpenSubscribeAdapter calls when the
	 * broker code is "bus".
	 */
	@Override
	public AYERS_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
		return new BUS_OpenSubscribeViewAdapter(context, inflater);
	}

}
