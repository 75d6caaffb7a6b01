/*
 * Resolves a subscription-list adapter for a broker by reflection, with this class as the CTS
 * broker's own factory. The static lookup builds a factory class name from the broker key,
 * instantiates that class and calls its creatMySubscribeAdapter, while this class's override
 * returns a CTS_MySubscribeViewAdapter.
 */
package com.ixnelia.eipo.versionB.cts.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.cts.adapter.CTS_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class CTS_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {

    /**
     * A plain AYERS_MySubscribeViewAdapter is built first, so a null key, an absent factory class
     * or any reflection failure still returns a usable adapter.
     */
    public static AYERS_MySubscribeViewAdapter getMySubscribeAdapter(String brokerKey, Context context, LayoutInflater inflater) {
        AYERS_MySubscribeViewAdapter ipoViewAdapter = new AYERS_MySubscribeViewAdapter(context, inflater);
        if (brokerKey == null)
            return ipoViewAdapter;
        // For example, brokerKey "cts" yields
        // "com.ixnelia.eipo.versionB.cts.utils.CTS_MySubscribeAdapterFactory".
        String className = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) + ".utils." + brokerKey.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";
        if (ClassHelper.isClassExist(className)) {
            try {
                Class<?> clzz = Class.forName(className);
                Object obj = clzz.newInstance();
                // getDeclaredMethod searches only the resolved class, so a factory must declare
                // its own creatMySubscribeAdapter(Context, LayoutInflater) rather than only
                // inherit one; otherwise the exception path returns the default adapter.
                Method meth = clzz.getDeclaredMethod("creatMySubscribeAdapter", new Class[]{Context.class, LayoutInflater.class});
                ipoViewAdapter = (AYERS_MySubscribeViewAdapter) meth.invoke(obj, new Object[]{context, inflater});
            } catch (Exception e) {
                e.printStackTrace();
                return ipoViewAdapter;
            }
        }
        return ipoViewAdapter;
    }

    @Override
    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new CTS_MySubscribeViewAdapter(context, inflater);
    }
}
