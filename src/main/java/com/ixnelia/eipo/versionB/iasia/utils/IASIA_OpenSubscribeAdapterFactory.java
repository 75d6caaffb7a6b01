/*
 * Builds the adapter for the open-subscription list and lets a broker override it.
 * getOpenSubscribeAdapter loads <lowercase key>.utils.<UPPERCASE key>_OpenSubscribeAdapterFactory,
 * creates it with a no-arg constructor and reflectively calls its
 * creatOpenSubscribeAdapter(Context, LayoutInflater). This class offers that same constructor and
 * method as the pattern to match.
 */
package com.ixnelia.eipo.versionB.iasia.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class IASIA_OpenSubscribeAdapterFactory {

	public IASIA_OpenSubscribeAdapterFactory(){
		
	}
	public static IASIA_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String brokerKey, Context context, LayoutInflater inflater) {
		// This default is kept for a null key, a missing class, or any failure in the reflective
		// steps below.
		IASIA_OpenSubscribeViewAdapter openSubscribeViewAdapter = new IASIA_OpenSubscribeViewAdapter(context, inflater);
		if(brokerKey == null) return openSubscribeViewAdapter;
		String className = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) +
				           ".utils." + brokerKey.toUpperCase(Locale.ROOT) + 
				           "_OpenSubscribeAdapterFactory";
		boolean isClsExist = ClassHelper.isClassExist(className);
		if(isClsExist) {
			try {
				Class<?> cs = Class.forName(className);
				Object obObject = cs.newInstance();
				Method method = cs.getDeclaredMethod("creatOpenSubscribeAdapter", new Class[]{Context.class, LayoutInflater.class});
				// A result that is not an IASIA_OpenSubscribeViewAdapter throws
				// ClassCastException, which the catch absorbs, leaving the default.
				openSubscribeViewAdapter = (IASIA_OpenSubscribeViewAdapter) method.invoke(obObject, context, inflater);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		   
	    return openSubscribeViewAdapter;
	}

	public IASIA_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
		return new IASIA_OpenSubscribeViewAdapter(context, inflater);
	}
}
