/*
 * Builds the list adapter for stocks that are open for subscription, with the same reflective
 * broker override as the my-subscription factory. A factory class named from the key must declare
 * creatOpenSubscribeAdapter(Context, LayoutInflater); this class declares one, so key "hunds2nd"
 * resolves to this class. A null key, a missing class or any reflection error yields the default
 * adapter.
 */
package com.ixnelia.eipo.versionB.hunds2nd.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hunds2nd.adapters.HUNDS2ND_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class HUNDS2ND_OpenSubscribeAdapterFactory {
    /**
     * 获取认购中列表的Adapter
     */
    public static HUNDS2ND_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String key ,Context context ,LayoutInflater mInflater) {
        // Created before the key is checked, so every early return and every caught exception
        // still hands back this adapter.
        HUNDS2ND_OpenSubscribeViewAdapter itemViewAdapter = new HUNDS2ND_OpenSubscribeViewAdapter(context, mInflater);
        if (key == null) {
            return itemViewAdapter;
        }
        String className = "com.ixnelia.eipo.versionB."
                + key.toLowerCase(Locale.ROOT)
                + ".utils."
                + key.toUpperCase(Locale.ROOT)
                + "_OpenSubscribeAdapterFactory";
        if (ClassHelper.isClassExist(className)) {
            Class<?> myInstance = null;
            try {
                myInstance = Class.forName(className);
                Object mySubscribeInstance = myInstance.newInstance();
                // Only a method declared directly on the broker factory is found; an inherited one
                // throws NoSuchMethodException and the default adapter is kept.
                Method creatOpenSubscribeAdapterMethod = myInstance.getDeclaredMethod("creatOpenSubscribeAdapter" ,Context.class ,LayoutInflater.class);
                // The returned object must be a HUNDS2ND_OpenSubscribeViewAdapter or a subclass;
                // any other type makes the cast fail into the catch.
                itemViewAdapter = (HUNDS2ND_OpenSubscribeViewAdapter) creatOpenSubscribeAdapterMethod.invoke(mySubscribeInstance ,context ,mInflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return itemViewAdapter;
    }

    /**
     * This is the hook the static getter looks up by name, so its name and parameter list must
     * stay as they are.
     */
    public HUNDS2ND_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context ,LayoutInflater mInflater) {
        return new HUNDS2ND_OpenSubscribeViewAdapter(context, mInflater);
    }
}
