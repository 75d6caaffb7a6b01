package com.ixnelia.eipo.versionB.soo.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.soo.adapter.SOO_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class SOO_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {

	/**
	 * Builds the broker's own factory class name from brokerKey. For example, "soo" gives
	 * com.ixnelia.eipo.versionB.soo.utils.SOO_MySubscribeAdapterFactory. The default AYERS adapter
	 * is returned when the key is null, the class is absent, or any reflective step throws.
	 */
	public static AYERS_MySubscribeViewAdapter getMySubscribeAdapter(String brokerKey,Context context,LayoutInflater inflater){
		AYERS_MySubscribeViewAdapter adapter=new AYERS_MySubscribeViewAdapter(context, inflater);
		if(brokerKey==null){return adapter;}
		String classPath="com.ixnelia.eipo.versionB."+brokerKey.toLowerCase(Locale.ROOT)+".utils."+brokerKey.toUpperCase(Locale.ROOT)+"_MySubscribeAdapterFactory";
		if(ClassHelper.isClassExist(classPath)){
			try {
				Class<?> factoryClass=Class.forName(classPath);
				Object factory = factoryClass.newInstance();  
				// getDeclaredMethod only sees methods declared on that class itself, so the
				// factory must declare creatMySubscribeAdapter(Context, LayoutInflater) directly.
				// newInstance also needs a no-arg constructor.
				Method method=factoryClass.getDeclaredMethod("creatMySubscribeAdapter",new Class[]{Context.class,LayoutInflater.class});
				adapter=(AYERS_MySubscribeViewAdapter)method.invoke(factory, context,inflater);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return adapter;
	}
	
	@Override
	public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context,LayoutInflater inflater) {
		return new SOO_MySubscribeViewAdapter(context, inflater);
	}
	
}
