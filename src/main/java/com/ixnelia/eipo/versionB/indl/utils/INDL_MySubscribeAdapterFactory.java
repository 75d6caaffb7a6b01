/*
 * Picks the subscription list adapter for a broker key, starting from a plain
 * IASIA_MySubscribeViewAdapter. The static method builds a factory class name from the key. When
 * that class exists, it creates the class by reflection and calls its creatMySubscribeAdapter;
 * this subclass's override supplies an INDL_MySubscribeViewAdapter. Any reflection failure is
 * printed and the default adapter is returned.
 */
package com.ixnelia.eipo.versionB.indl.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.indl.adapter.INDL_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class INDL_MySubscribeAdapterFactory extends IASIA_MySubscribeAdapterFactory {
    public static IASIA_MySubscribeViewAdapter getMySubscribeAdapter(String brokerKey, Context context, LayoutInflater inflater) {
        IASIA_MySubscribeViewAdapter ret = new IASIA_MySubscribeViewAdapter(context, inflater);
        // A null key skips the lookup and keeps the default adapter.
        if (brokerKey == null)
            return ret;
        // The package segment is lowercased and the class prefix uppercased, so a key "Abc" gives
        // "com.ixnelia.eipo.versionB.abc.utils.ABC_MySubscribeAdapterFactory".
        String factoryClassName = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) + ".utils." + brokerKey.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";
        if (ClassHelper.isClassExist(factoryClassName)) {
            try {
                Class<?> clazz = Class.forName(factoryClassName);
                Object instance = clazz.newInstance();
                Class[] types = {Context.class, LayoutInflater.class};
                // getDeclaredMethod only sees methods declared on the found class itself, so a
                // factory that inherits creatMySubscribeAdapter without overriding it throws here
                // and the default adapter is kept.
                Method m = clazz.getDeclaredMethod("creatMySubscribeAdapter", types);
                ret = (IASIA_MySubscribeViewAdapter) m.invoke(instance, context, inflater);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return ret;
    }

    @Override
    public IASIA_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new INDL_MySubscribeViewAdapter(context, inflater);
    }
}
