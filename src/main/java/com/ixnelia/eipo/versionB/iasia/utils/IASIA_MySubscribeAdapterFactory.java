/*
 * Builds the adapter for the my-subscription list and lets a broker supply its own through a
 * factory in its utils package. getMySubscribeAdapter loads <lowercase key>.utils.<UPPERCASE
 * key>_MySubscribeAdapterFactory, creates it with its no-arg constructor and calls its
 * creatMySubscribeAdapter(Context, LayoutInflater). This class has that same shape, so broker
 * factories can copy it.
 */
package com.ixnelia.eipo.versionB.iasia.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class IASIA_MySubscribeAdapterFactory {

	public IASIA_MySubscribeAdapterFactory(){
		
	}
	public static IASIA_MySubscribeViewAdapter getMySubscribeAdapter(String brokerKey, Context context, LayoutInflater inflater) {
		// The default adapter is built first. It is returned for a null key, a missing class, or
		// any reflective or cast failure.
		IASIA_MySubscribeViewAdapter mySubscribeViewAdapter = new IASIA_MySubscribeViewAdapter(context, inflater);
		if(brokerKey == null) return mySubscribeViewAdapter;
		String className = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) +
				           ".utils." + brokerKey.toUpperCase(Locale.ROOT) + 
				           "_MySubscribeAdapterFactory";
		boolean isClsExist = ClassHelper.isClassExist(className);
		if(isClsExist) {
			try {
				Class<?> cs = Class.forName(className);
				Object obObject = cs.newInstance();
				Method method = cs.getDeclaredMethod("creatMySubscribeAdapter", new Class[]{Context.class, LayoutInflater.class});
				// The broker method must return an IASIA_MySubscribeViewAdapter or a subclass, or
				// the cast throws and the default is kept.
				mySubscribeViewAdapter = (IASIA_MySubscribeViewAdapter) method.invoke(obObject, context, inflater);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		   
	    return mySubscribeViewAdapter;
	}

	public IASIA_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
		return new IASIA_MySubscribeViewAdapter(context, inflater);
	}
}
