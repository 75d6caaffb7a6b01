/*
 * Supplies the adapter for the user's subscription list. A broker can substitute its own adapter
 * through a factory class found by name; otherwise the HSG adapter is used.
 */
package com.ixnelia.eipo.versionB.hsg.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hsg.adapters.HSG_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class HSG_MySubscribeAdapterFactory {
    public static HSG_MySubscribeViewAdapter getMySubscribeAdapter(String broker, Context context, LayoutInflater layoutInflater) {
        // The default adapter is built first, so a null broker and every reflection failure still
        // return a usable adapter.
        HSG_MySubscribeViewAdapter mMySubscribeViewAdapter = new HSG_MySubscribeViewAdapter(context, layoutInflater);
        if(broker==null) return mMySubscribeViewAdapter;
        String myClassName = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".utils." + broker.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";
        boolean isClassExist = ClassHelper.isClassExist(myClassName);
        if (isClassExist) {
            try {
                Class<?> clazz = Class.forName(myClassName);
                Object obj = clazz.newInstance();
                // The broker factory must declare creatMySubscribeAdapter(Context, LayoutInflater)
                // itself and have a no-argument constructor. A result that is not an
                // HSG_MySubscribeViewAdapter fails the cast and is caught, and the default is
                // kept.
                Method method = clazz.getDeclaredMethod("creatMySubscribeAdapter", new Class[] {Context.class,LayoutInflater.class });
                mMySubscribeViewAdapter = (HSG_MySubscribeViewAdapter) method.invoke(obj, context,layoutInflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mMySubscribeViewAdapter;
    }

    /**
     * This is the instance hook that the reflective lookup calls; for broker "hsg" the looked-up
     * name is this class, so this method replaces the default with a fresh adapter.
     */
    public HSG_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater layoutInflater) {
        return new HSG_MySubscribeViewAdapter(context, layoutInflater);
    }
}
