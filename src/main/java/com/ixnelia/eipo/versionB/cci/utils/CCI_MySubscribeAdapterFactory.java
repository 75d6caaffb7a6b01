/*
 * Resolves the adapter for the subscription list by building a factory class name from a broker
 * key, creating that factory by reflection and calling its creatMySubscribeAdapter. This class is
 * one such factory: its override returns the CCI adapter. A default AYERS adapter is built first,
 * so lookup failures fall back to it and nothing propagates to the caller.
 */
package com.ixnelia.eipo.versionB.cci.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.cci.adapter.CCI_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.lang.reflect.Method;
import java.util.Locale;

public class CCI_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {
    /**
     * Picks a broker-specific adapter by naming convention and falls back to the plain AYERS
     * adapter when fullName is null, no matching class exists, or any reflective step throws. For
     * example, "cci" resolves to
     * com.ixnelia.eipo.versionB.cci.utils.CCI_MySubscribeAdapterFactory.
     */
    public static AYERS_MySubscribeViewAdapter getMySubscribeAdapter(String fullName, Context context, LayoutInflater mInflater) {
        // Created before any lookup, so each early exit and each caught exception returns this
        // instance.
        AYERS_MySubscribeViewAdapter adapter = new AYERS_MySubscribeViewAdapter(context, mInflater);

        if (fullName != null) {
            // Locale.ROOT keeps the case mapping the same on every device locale; under a Turkish
            // locale, for example, "i" would otherwise upper-case to a dotted capital.
            String cls = "com.ixnelia.eipo.versionB." + fullName.toLowerCase(Locale.ROOT) + ".utils." + fullName.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";
            if (ClassHelper.isClassExist(cls)) {
                try {
                    Class clazz = Class.forName(cls);
                    Object factory = clazz.newInstance();
                    // getDeclaredMethod finds only a method declared on the resolved class itself,
                    // not an inherited one, so each broker factory must declare its own override
                    // or this throws and the default is kept.
                    Method method = clazz.getDeclaredMethod("creatMySubscribeAdapter", Context.class, LayoutInflater.class);
                    adapter = (AYERS_MySubscribeViewAdapter) method.invoke(factory, context, mInflater);
                } catch (Exception e) {
                    // The exception is logged and swallowed; adapter is replaced only if the
                    // invoke and the cast both completed.
                    e.printStackTrace();
                }
            }
        }
        return adapter;
    }

    /**
     * Reached through the reflective call above when the broker key resolves to this class.
     */
    @Override
    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater mInflater) {
        return new CCI_MySubscribeViewAdapter(context, mInflater);
    }
}
