/*
 * Builds the list adapter for subscriptions that are open, letting a market-specific factory
 * supply it. The AFE adapter is created first and returned unless the market's factory class loads
 * and its creatOpenSubscribeAdapter gives a result. That result replaces the default. The instance
 * method below shows the signature the reflective lookup needs.
 */
package com.ixnelia.eipo.versionB.afe.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.afe.adapters.AFE_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.lang.reflect.Method;
import java.util.Locale;

public class AFE_OpenSubscribeAdapterFactory {

    // Asks the market-specific factory for its adapter if that class exists, otherwise uses the AFE default.
    public static AFE_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String market,
            Context context, LayoutInflater inflater) {
        // Made before any lookup, so a null market, an absent class or a reflective exception all
        // end with this adapter.
        AFE_OpenSubscribeViewAdapter mAdapter =
                new AFE_OpenSubscribeViewAdapter(context, inflater);
        if (market == null) {
            return mAdapter;
        }

        StringBuilder str = new StringBuilder();
        // The name uses the ".utils." package. For example, market "ab" gives
        // com.ixnelia.eipo.versionB.ab.utils.AB_OpenSubscribeAdapterFactory.
        str.append("com.ixnelia.eipo.versionB.");
        str.append(market.toLowerCase(Locale.ROOT));
        str.append(".utils.");
        str.append(market.toUpperCase(Locale.ROOT));
        str.append("_OpenSubscribeAdapterFactory");
        if (ClassHelper.isClassExist(str.toString())) {
            try {
                Class<?> clazz = Class.forName(str.toString());
                Object tempObject = clazz.newInstance();
                Method method =
                        clazz.getDeclaredMethod("creatOpenSubscribeAdapter", Context.class,
                                LayoutInflater.class);
                // A wrong return type fails the cast inside the try, so the default stays. A null
                // return is assigned and returned as null.
                mAdapter = (AFE_OpenSubscribeViewAdapter) method.invoke(tempObject, context, inflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mAdapter;
    }

    /**
     * Matches the reflective lookup by name and by its Context and LayoutInflater parameters. A
     * market factory has to declare this method itself, not inherit it.
     */
    public AFE_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context,
            LayoutInflater inflater) {
        return new AFE_OpenSubscribeViewAdapter(context, inflater);
    }
}
