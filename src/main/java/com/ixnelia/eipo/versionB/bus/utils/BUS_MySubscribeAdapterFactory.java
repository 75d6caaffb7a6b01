/*
 * Chooses the list adapter for the user's subscription records. The static lookup first builds the
 * base AYERS adapter. For a non-null broker code it then reflectively creates that broker's
 * factory and calls the factory's creatMySubscribeAdapter. This class's override returns the BUS
 * adapter, so broker code "bus" yields a BUS_MySubscribeViewAdapter.
 */
package com.ixnelia.eipo.versionB.bus.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.bus.adapter.BUS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.lang.reflect.Method;
import java.util.Locale;

public class BUS_MySubscribeAdapterFactory extends
		AYERS_MySubscribeAdapterFactory {
	/**
	 * Resolves a broker-specific factory by naming convention, so brokerCode "xyz" looks up
	 * com.ixnelia.eipo.versionB.xyz.utils.XYZ_MySubscribeAdapterFactory. A null code, a missing
	 * class or any reflective failure returns the base adapter.
	 */
	public static AYERS_MySubscribeViewAdapter getMySubscribeAdapter(String brokerCode,Context context, LayoutInflater inflater){
		AYERS_MySubscribeViewAdapter myBrokerAdpter = new AYERS_MySubscribeViewAdapter(context, inflater);
		if (brokerCode == null) {
			return myBrokerAdpter;
		}
		// Locale.ROOT keeps the case mapping independent of the device language, so "bus" always
		// maps to the package segment "bus" and the class prefix "BUS".
		String className = "com.ixnelia.eipo.versionB."+ brokerCode.toLowerCase(Locale.ROOT) +".utils." + brokerCode.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory"; 
		if(ClassHelper.isClassExist(className)){
			try {
				Class<?> clazz = Class.forName(className);
				// newInstance needs an accessible no-argument constructor. Without one it throws,
				// and the catch block falls back to the base adapter.
				Object obj = clazz.newInstance();
				// getDeclaredMethod only finds methods declared in that class itself, so the
				// broker factory must declare its own creatMySubscribeAdapter with exactly these
				// parameter types.
				Method method = clazz.getDeclaredMethod("creatMySubscribeAdapter", Context.class, LayoutInflater.class);
				// A result of the wrong type throws ClassCastException, which is caught. A null
				// result is returned as it is.
				myBrokerAdpter = (AYERS_MySubscribeViewAdapter) method.invoke(obj, context, inflater);
				return myBrokerAdpter;
			} catch (Exception e) {
				e.printStackTrace();
			} 	
		}
		return myBrokerAdpter;
	}

	@Override
	public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
		return new BUS_MySubscribeViewAdapter(context, inflater);
	}
}
