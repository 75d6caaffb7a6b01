/*
 * Builds the list adapter for the user's subscriptions and lets a broker supply its own through a
 * factory class found by name. The static entry first makes a default factory. It then tries to
 * load the broker factory, create it with its no-arg constructor and call its
 * creatMySubscribeAdapter(Context, LayoutInflater) by reflection. The instance method here is both
 * that hook and the fallback.
 */
package com.ixnelia.eipo.versionB.ayers.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.lang.reflect.Method;
import java.util.Locale;

public class AYERS_MySubscribeAdapterFactory {
    /**
     * A null key returns the default adapter. Otherwise "abc" looks up
     * com.ixnelia.eipo.versionB.abc.utils.ABC_MySubscribeAdapterFactory. Any reflection failure
     * also falls back to the default.
     */
    public static AYERS_MySubscribeViewAdapter getMySubscribeAdapter(String brokerKey, Context ctx, LayoutInflater inflater) {

        AYERS_MySubscribeViewAdapter adapter ;
        // Made up front so that the null-key, not-found and exception paths can all call the
        // default creatMySubscribeAdapter.
        AYERS_MySubscribeAdapterFactory factory = new AYERS_MySubscribeAdapterFactory();

        if (brokerKey == null) {
            return factory.creatMySubscribeAdapter(ctx, inflater);
        }

        String adapterFactoryString = "com.ixnelia.eipo.versionB"
                + "." + brokerKey.toLowerCase(Locale.ROOT)
                + "." + "utils"
                + "." + brokerKey.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";

        if (ClassHelper.isClassExist(adapterFactoryString)) {
            try {
                Class<?> mClass = Class.forName(adapterFactoryString);
                // newInstance needs an accessible no-arg constructor on the broker factory;
                // without one it throws and the default adapter is used.
                Object object = mClass.newInstance();
                // getDeclaredMethod only sees methods declared on that class itself. A broker
                // factory that extends this one without redeclaring creatMySubscribeAdapter throws
                // NoSuchMethodException and ends on the default.
                Method method = mClass.getDeclaredMethod("creatMySubscribeAdapter", Context.class, LayoutInflater.class);
                // The broker adapter must be an AYERS_MySubscribeViewAdapter or a subclass; any
                // other type throws ClassCastException, which the catch turns into the default
                // adapter.
                adapter = (AYERS_MySubscribeViewAdapter) method.invoke(object, ctx, inflater);
            } catch (Exception e) {
                e.printStackTrace();
                adapter = factory.creatMySubscribeAdapter(ctx, inflater);
                return adapter;
            }
        } else {
            adapter = factory.creatMySubscribeAdapter(ctx, inflater);
        }
        return adapter;
    }

    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter (Context ctx, LayoutInflater inflater) {
        return new AYERS_MySubscribeViewAdapter(ctx, inflater);
    }
}
