/*
 * Creates the list adapter for the my-subscription screen and lets a branch supply its own adapter
 * through a factory class found by name. The static getMySubscribeAdapter builds that name,
 * instantiates the factory by reflection and calls its creatMySubscribeAdapter hook. The instance
 * method of this class is the same hook in INFOC form and returns the default
 * INFOC_MySubscribeViewAdapter. A null branch, a missing class or any reflective failure gives the
 * default adapter.
 */
package com.ixnelia.eipo.versionB.infoc.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.infoc.adapters.INFOC_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * function: 预留HK、US不同差异定制
 */
public class INFOC_MySubscribeAdapterFactory {
	
	
	/**
     * 方法功能:创建我的认购数据适配器
     * 
     * @return INFOC_MySubscribeViewAdapter
     */
    public static INFOC_MySubscribeViewAdapter getMySubscribeAdapter(String branch,Context context,LayoutInflater inflater) {
    	INFOC_MySubscribeViewAdapter target = null;
        // A null branch is handled here because building the class name below calls toLowerCase on
        // it.
        if (branch == null) {
            return new INFOC_MySubscribeViewAdapter(context, inflater);
        }
        // This looks in the utils package, e.g. "hk" gives
        // com.ixnelia.eipo.versionB.hk.utils.HK_MySubscribeAdapterFactory. That class must have a
        // public no-arg constructor and declare creatMySubscribeAdapter; a wrong return type fails
        // the cast and also falls back.
        String cName = "com.ixnelia.eipo.versionB." + branch.toLowerCase(Locale.ROOT) + ".utils." + branch.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";
        // With branch "infoc" the name resolves to this class, so the reflective path ends in
        // creatMySubscribeAdapter below and returns the default adapter.
        if(ClassHelper.isClassExist(cName)){
            try {
                Class<?> targetClass = null;
                targetClass = Class.forName(cName);
                Object targetObject=targetClass.newInstance();
                Method method=targetClass.getDeclaredMethod("creatMySubscribeAdapter",Context.class,LayoutInflater.class);
                target=(INFOC_MySubscribeViewAdapter) method.invoke(targetObject,context,inflater);
            } catch (Exception e) {
                // The exception is printed and then swallowed, so the caller always gets a
                // non-null adapter from this path.
                e.printStackTrace();
                // 未加载到动态类
                target = new INFOC_MySubscribeViewAdapter(context, inflater);
            }
        }else{
        	// 未加载到动态类
        	target = new INFOC_MySubscribeViewAdapter(context, inflater);
        }
        return target;
    }

    /**
     * Hook that the static method reaches by reflection when the branch resolves to this class; a
     * branch factory declares the same signature.
     */
    public INFOC_MySubscribeViewAdapter creatMySubscribeAdapter(Context context,LayoutInflater inflater) {
        return new INFOC_MySubscribeViewAdapter(context, inflater);
    }
}
