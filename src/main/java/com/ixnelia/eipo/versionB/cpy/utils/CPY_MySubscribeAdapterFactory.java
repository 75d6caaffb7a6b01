/*
 * Builds the adapter for the user's subscription list and lets a broker supply its own through a
 * factory class in its utils package. The default CPY_MySubscribeViewAdapter is built first, and a
 * null key or any failed reflective step returns it. When the broker factory exists, its
 * creatMySubscribeAdapter result replaces the default.
 */
package com.ixnelia.eipo.versionB.cpy.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.cpy.adapters.CPY_MySubscribeViewAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class CPY_MySubscribeAdapterFactory {


    public static CPY_MySubscribeViewAdapter getMySubscribeAdapter(String CurBrokerKey, Context mContext, LayoutInflater mInflater) {
        CPY_MySubscribeViewAdapter adapter = new CPY_MySubscribeViewAdapter(mContext, mInflater);
        if (CurBrokerKey == null)
            return adapter;
        String baseClzNameString = "com.ixnelia.eipo.versionB." + CurBrokerKey.toLowerCase(Locale.ROOT) + ".utils." + CurBrokerKey.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";
        if (ClassHelper.isClassExist(baseClzNameString)) {
            try {
                Class<?> createclazz = Class.forName(baseClzNameString);
                Object object = createclazz.newInstance();
                // The method must be declared on that factory itself with (Context,
                // LayoutInflater) parameters. A result of another type fails the cast and keeps
                // the default, while a null result is returned as null.
                Method method = createclazz.getDeclaredMethod("creatMySubscribeAdapter", Context.class, LayoutInflater.class);
                adapter = (CPY_MySubscribeViewAdapter) method.invoke(object, mContext, mInflater);
            } catch (IllegalAccessException ie) {
                ie.printStackTrace();
            } catch (InvocationTargetException atg) {
                atg.printStackTrace();
            } catch (NoSuchMethodException nme) {
                nme.printStackTrace();
            } catch (ClassNotFoundException ce) {
                ce.printStackTrace();
            } catch (InstantiationException ine) {
                ine.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return adapter;
    }

    /**
     * Called reflectively: for key "cpy" the name built above is this very class, so this method
     * supplies the adapter.
     */
    public CPY_MySubscribeViewAdapter creatMySubscribeAdapter(Context mContext, LayoutInflater mInflater) {

        return new CPY_MySubscribeViewAdapter(mContext, mInflater);
    }
}
