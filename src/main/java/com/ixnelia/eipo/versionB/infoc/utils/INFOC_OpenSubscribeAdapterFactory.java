/*
 * Creates the list adapter for the open-subscription screen and lets a branch supply its own
 * adapter through a factory class found by name. getOpenSubscribeAdapter builds that name, creates
 * the branch factory reflectively and calls its creatOpenSubscribeAdapter hook. This class carries
 * the INFOC form of that hook, which returns a plain INFOC_OpenSubscribeViewAdapter. A null
 * branch, an absent class or any failure in the reflective steps yields the default adapter
 * instead.
 */
package com.ixnelia.eipo.versionB.infoc.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.infoc.adapters.INFOC_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * function: 预留HK、US不同差异定制
 */
public class INFOC_OpenSubscribeAdapterFactory {
	
	
	/**
     * 方法功能:创建新股公开认购数据适配器
     * 
     * @return INFOC_OpenSubscribeViewAdapter
     */
    public static INFOC_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String branch,Context context,LayoutInflater inflater) {
    	INFOC_OpenSubscribeViewAdapter target = null;
        // Null is checked first, because the name built below calls toLowerCase and toUpperCase on
        // branch.
        if (branch == null) {
            return new INFOC_OpenSubscribeViewAdapter(context, inflater);
        }
        // This looks in the utils package, e.g. "us" gives
        // com.ixnelia.eipo.versionB.us.utils.US_OpenSubscribeAdapterFactory. That class must have
        // a public no-arg constructor and declare creatOpenSubscribeAdapter; a missing method or a
        // result of the wrong type falls back.
        String cName = "com.ixnelia.eipo.versionB." + branch.toLowerCase(Locale.ROOT) + ".utils." + branch.toUpperCase(Locale.ROOT) + "_OpenSubscribeAdapterFactory";
        // Locale.ROOT keeps the class name the same on every device locale; branch "infoc"
        // resolves to this class.
        if(ClassHelper.isClassExist(cName)){
            try {
                Class<?> targetClass = null;
                targetClass = Class.forName(cName);
                Object targetObject=targetClass.newInstance();
                Method method=targetClass.getDeclaredMethod("creatOpenSubscribeAdapter",Context.class,LayoutInflater.class);
                // An exception thrown inside the branch hook comes back wrapped from invoke and is
                // caught below, so the default adapter is returned then too.
                target=(INFOC_OpenSubscribeViewAdapter) method.invoke(targetObject,context,inflater);
            } catch (Exception e) {
                e.printStackTrace();
                // 未加载到动态类
                target = new INFOC_OpenSubscribeViewAdapter(context, inflater);
            }
        }else{
        	// 未加载到动态类
        	target = new INFOC_OpenSubscribeViewAdapter(context, inflater);
        }
        return target;
    }

    /**
     * The INFOC form of the hook; with branch "infoc" the static method instantiates this very
     * class and ends up here.
     */
    public INFOC_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context,LayoutInflater inflater) {
        return new INFOC_OpenSubscribeViewAdapter(context, inflater);
    }
}
