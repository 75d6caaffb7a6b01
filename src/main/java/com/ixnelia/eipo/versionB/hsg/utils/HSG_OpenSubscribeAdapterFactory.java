/*
 * Supplies the adapter for the open-subscription list. A broker-specific
 * <BROKER>_OpenSubscribeAdapterFactory under <broker>.utils can replace the HSG adapter.
 */
package com.ixnelia.eipo.versionB.hsg.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hsg.adapters.HSG_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class HSG_OpenSubscribeAdapterFactory {
    public static HSG_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String broker, Context context, LayoutInflater layoutInflater) {
        // Built up front so that a null broker, a missing factory class or any exception during
        // the reflective call all return this adapter.
        HSG_OpenSubscribeViewAdapter hsg_OpenSubscribeViewAdapter = new HSG_OpenSubscribeViewAdapter(context, layoutInflater);
        if(broker==null) return hsg_OpenSubscribeViewAdapter;
        String myClassName = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".utils." + broker.toUpperCase(Locale.ROOT) + "_OpenSubscribeAdapterFactory";
        boolean isClassExist = ClassHelper.isClassExist(myClassName);
        if (isClassExist) {
            try {
                Class<?> clazz = Class.forName(myClassName);
                Object obj = clazz.newInstance();
                // The method must be declared, not inherited, by the broker factory, which must
                // have a no-argument constructor; a wrong return type fails the cast inside the
                // try and keeps the default.
                Method method = clazz.getDeclaredMethod("creatOpenSubscribeAdapter", new Class[] {Context.class,LayoutInflater.class });
                hsg_OpenSubscribeViewAdapter = (HSG_OpenSubscribeViewAdapter) method.invoke(obj, context,layoutInflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hsg_OpenSubscribeViewAdapter;
    }

    /**
     * The reflective lookup invokes this hook; with broker "hsg" it resolves here and swaps the
     * default for an equal new adapter.
     */
    public HSG_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater layoutInflater) {
        return new HSG_OpenSubscribeViewAdapter(context, layoutInflater);
    }
}
