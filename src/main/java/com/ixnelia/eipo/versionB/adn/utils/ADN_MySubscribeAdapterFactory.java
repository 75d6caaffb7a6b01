package com.ixnelia.eipo.versionB.adn.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.adn.adapter.ADN_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Builds the subscription-list adapter, letting a broker package supply its own.
 */
public class ADN_MySubscribeAdapterFactory {
    /**
     * Falls back to the default adapter when brokerName is null, when no broker class exists, or
     * when any reflective step throws. For example, "Abc" looks up
     * com.ixnelia.eipo.versionB.abc.utils.ABC_MySubscribeAdapterFactory.
     */
    public static ADN_MySubscribeViewAdapter getMySubscribeAdapter(String brokerName, Context context , LayoutInflater inflater){
        ADN_MySubscribeViewAdapter adapter = new ADN_MySubscribeViewAdapter(context,inflater);
        if(brokerName == null){
            return adapter;
        }
        // Broker-specific factory, looked up by naming convention
        String className = "com.ixnelia.eipo.versionB." + brokerName.toLowerCase(Locale.ROOT) + ".utils."
                + brokerName.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";
        if(ClassHelper.isClassExist(className)){
            try {
                Class factoryClass = Class.forName(className);
                Object object = factoryClass.newInstance();
                // The broker class needs a public no-arg constructor and must declare this method
                // itself, because getDeclaredMethod skips inherited methods.
                Method method = factoryClass.getDeclaredMethod("creatMySubscribeAdapter",Context.class,LayoutInflater.class);
                adapter = (ADN_MySubscribeViewAdapter)method.invoke(object,context,inflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adapter;
    }

    /**
     * Found by name through reflection, so renaming it breaks broker lookup.
     */
    public ADN_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new ADN_MySubscribeViewAdapter(context, inflater);
    }
}
