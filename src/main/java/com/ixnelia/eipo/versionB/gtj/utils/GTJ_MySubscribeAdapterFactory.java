/*
 * Chooses the adapter for the user's subscription list and lets an exchange-specific factory
 * supply its own. getMySubscribeAdapter first builds a default GTJ_MySubscribeViewAdapter and
 * returns it when the exchange is null. Otherwise it looks up
 * "<exchange>.utils.<EXCHANGE>_MySubscribeAdapterFactory", creates an instance reflectively and
 * calls that class's creatMySubscribeAdapter. Any failure returns the default. For "gtj" the
 * lookup finds this class, whose creatMySubscribeAdapter builds the same default type.
 */
package com.ixnelia.eipo.versionB.gtj.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.gtj.adapters.GTJ_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class GTJ_MySubscribeAdapterFactory {
    public static GTJ_MySubscribeViewAdapter getMySubscribeAdapter(String stockExchange, Context context, LayoutInflater mInflater) {
        GTJ_MySubscribeViewAdapter adapter = new GTJ_MySubscribeViewAdapter(context, mInflater);

        if (stockExchange == null) {
            return adapter;
        }

        String className = "com.ixnelia.eipo.versionB." + stockExchange.toLowerCase(Locale.ROOT)
                + ".utils." + stockExchange.toUpperCase(Locale.ROOT)
                + "_MySubscribeAdapterFactory";
        if (ClassHelper.isClassExist(className)) {
            try {
                Class<?> cls = Class.forName(className);
                // newInstance needs an accessible no-argument constructor. getDeclaredMethod only
                // finds a method declared on that class itself, not an inherited one.
                Object instance = cls.newInstance();
                Method method = cls.getDeclaredMethod("creatMySubscribeAdapter",
                        new Class<?>[]{Context.class, LayoutInflater.class});
                // The result must be a GTJ_MySubscribeViewAdapter or a subclass of it. A failed
                // cast is caught below like any other error, and the default adapter is kept.
                adapter = (GTJ_MySubscribeViewAdapter) method.invoke(instance, context, mInflater);
            } catch (Exception e) {
                e.printStackTrace();
                return adapter;
            }
        }

        return adapter;
    }

    /**
     * Reached only by reflection, so its name and (Context, LayoutInflater) parameters must stay
     * exactly as the lookup above expects.
     */
    public GTJ_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater mInflater) {
        return new GTJ_MySubscribeViewAdapter(context, mInflater);
    }
}
