/*
 * Builds the adapter for the open IPO list, letting a broker replace it with a factory class
 * located by name. A null key or a missing class gives the default. Otherwise the broker factory
 * is instantiated and its creatOpenSubscribeAdapter(Context, LayoutInflater) is invoked
 * reflectively. The instance method below is both the default and the signature a broker factory
 * must declare.
 */
package com.ixnelia.eipo.versionB.ayers.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.lang.reflect.Method;
import java.util.Locale;

public class AYERS_OpenSubscribeAdapterFactory {
    /**
     * A null key returns the default adapter. Otherwise "abc" looks up
     * com.ixnelia.eipo.versionB.abc.utils.ABC_OpenSubscribeAdapterFactory. Any reflection failure
     * falls back to the default.
     */
    public static AYERS_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String brokerKey, Context ctx, LayoutInflater inflater) {

        AYERS_OpenSubscribeViewAdapter adapter ;
        // A default factory is built before any branch so every fallback path can create the stock
        // adapter from it.
        AYERS_OpenSubscribeAdapterFactory factory = new AYERS_OpenSubscribeAdapterFactory();

        if (brokerKey == null) {
            return factory.creatOpenSubscribeAdapter(ctx, inflater);
        }

        String adapterFactoryString = "com.ixnelia.eipo.versionB"
                + "." + brokerKey.toLowerCase(Locale.ROOT)
                + "." + "utils"
                + "." + brokerKey.toUpperCase(Locale.ROOT) + "_OpenSubscribeAdapterFactory";

        if (ClassHelper.isClassExist(adapterFactoryString)) {
            try {
                Class<?> mClass = Class.forName(adapterFactoryString);
                // Requires an accessible no-arg constructor on the broker factory; a failure here
                // is caught and falls back to the default adapter.
                Object object = mClass.newInstance();
                // Only a method declared directly on the broker class is found, so an inherited
                // creatOpenSubscribeAdapter is not enough and leads to the default.
                Method method = mClass.getDeclaredMethod("creatOpenSubscribeAdapter", Context.class, LayoutInflater.class);
                // The returned object must be an AYERS_OpenSubscribeViewAdapter or subclass;
                // otherwise the ClassCastException is caught and the default is built instead.
                adapter = (AYERS_OpenSubscribeViewAdapter) method.invoke(object, ctx, inflater);
            } catch (Exception e) {
                e.printStackTrace();
                adapter = factory.creatOpenSubscribeAdapter(ctx, inflater);
                return adapter;
            }
        } else {
            adapter = factory.creatOpenSubscribeAdapter(ctx, inflater);
        }
        return adapter;
    }

    public AYERS_OpenSubscribeViewAdapter creatOpenSubscribeAdapter (Context ctx, LayoutInflater inflater) {
        return new AYERS_OpenSubscribeViewAdapter(ctx, inflater);
    }
}
