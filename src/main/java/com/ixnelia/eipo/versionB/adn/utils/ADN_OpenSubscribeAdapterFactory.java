/*
 * Picks the list adapter for open subscriptions. getOpenSubscribeAdapter builds the name of a
 * broker-specific factory class from the broker name, calls that class's creatOpenSubscribeAdapter
 * by reflection, and keeps the default adapter if anything fails.
 */
package com.ixnelia.eipo.versionB.adn.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.adn.adapter.ADN_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.lang.reflect.Method;
import java.util.Locale;

public class ADN_OpenSubscribeAdapterFactory {
    /**
     * Falls back to the default adapter when brokerName is null, when no broker class exists, or
     * when any reflective step throws. For example, "Abc" looks up
     * com.ixnelia.eipo.versionB.abc.utils.ABC_OpenSubscribeAdapterFactory.
     */
    public static ADN_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String brokerName, Context context , LayoutInflater inflater){
        // Built first so that every exit, including a failed reflective call, has an adapter to
        // return.
        ADN_OpenSubscribeViewAdapter adapter = new ADN_OpenSubscribeViewAdapter(context,inflater);
        if(brokerName == null){
            return adapter;
        }
        // Broker-specific factory, looked up by naming convention
        String className = "com.ixnelia.eipo.versionB." + brokerName.toLowerCase(Locale.ROOT) + ".utils."
                + brokerName.toUpperCase(Locale.ROOT) + "_OpenSubscribeAdapterFactory";
        if(ClassHelper.isClassExist(className)){
            try {
                // newInstance needs an accessible no-argument constructor, and getDeclaredMethod
                // finds only a method declared on that exact class, not an inherited one.
                Class factoryClass = Class.forName(className);
                Object object = factoryClass.newInstance();
                Method method = factoryClass.getDeclaredMethod("creatOpenSubscribeAdapter",Context.class,LayoutInflater.class);
                // If the broker method returns some other type, the cast throws, the catch handles
                // it, and the default adapter is kept.
                adapter = (ADN_OpenSubscribeViewAdapter)method.invoke(object,context,inflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adapter;
    }

    /**
     * Its name and parameter types match the reflective lookup above, so a class shaped like this
     * one under the naming convention gets picked up.
     */
    public ADN_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
        return new ADN_OpenSubscribeViewAdapter(context, inflater);
    }
}
