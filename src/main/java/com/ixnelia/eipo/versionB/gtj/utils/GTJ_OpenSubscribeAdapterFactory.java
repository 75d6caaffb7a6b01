/*
 * Chooses the adapter for the list of open offerings, letting an exchange-specific factory
 * override the GTJ default. getOpenSubscribeAdapter builds a GTJ_OpenSubscribeViewAdapter up front
 * and keeps it for a null exchange, a missing factory class or any reflection failure. When a
 * factory class exists, it is instantiated and its creatOpenSubscribeAdapter(Context,
 * LayoutInflater) is invoked.
 */
package com.ixnelia.eipo.versionB.gtj.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.gtj.adapters.GTJ_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class GTJ_OpenSubscribeAdapterFactory {
    public static GTJ_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String stockExchange, Context context, LayoutInflater mInflater) {
        GTJ_OpenSubscribeViewAdapter adapter = new GTJ_OpenSubscribeViewAdapter(context, mInflater);

        if (stockExchange == null) {
            return adapter;
        }

        // For "abc" this becomes
        // com.ixnelia.eipo.versionB.abc.utils.ABC_OpenSubscribeAdapterFactory.
        String className = "com.ixnelia.eipo.versionB." + stockExchange.toLowerCase(Locale.ROOT) + ".utils" +
                "."+stockExchange.toUpperCase(Locale.ROOT)+"_OpenSubscribeAdapterFactory";
        if(ClassHelper.isClassExist(className)){
            try{
                Class<?> cls = Class.forName(className);
                // Requires an accessible no-argument constructor. The method must be declared
                // directly on that factory class, because getDeclaredMethod skips inherited
                // methods.
                Object instance = cls.newInstance();
                Method method = cls.getDeclaredMethod("creatOpenSubscribeAdapter",
                        new Class<?>[]{Context.class,LayoutInflater.class});
                // The returned object is cast to GTJ_OpenSubscribeViewAdapter, so a different type
                // raises ClassCastException, which is caught below and leaves the default in
                // place.
                adapter = (GTJ_OpenSubscribeViewAdapter) method.invoke(instance, context,mInflater);
            }catch (Exception e){
                e.printStackTrace();
                return adapter;
            }
        }

        return adapter;
    }

    /**
     * This is the hook the reflective call expects. Renaming it or changing its parameters makes
     * the lookup fail and silently fall back to the default.
     */
    public GTJ_OpenSubscribeViewAdapter creatOpenSubscribeAdapter( Context context, LayoutInflater mInflater){
        return new GTJ_OpenSubscribeViewAdapter(context,mInflater);
    }
}
