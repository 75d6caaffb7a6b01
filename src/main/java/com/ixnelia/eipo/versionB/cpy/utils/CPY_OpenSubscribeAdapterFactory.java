/*
 * Builds the adapter for the open-subscription list and lets a broker factory class replace the
 * default. A CPY_OpenSubscribeViewAdapter is made up front and returned for a null key, a missing
 * factory or any reflective failure. Otherwise the factory is instantiated and its
 * creatOpenSubscribeAdapter output is returned.
 */
package com.ixnelia.eipo.versionB.cpy.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.cpy.adapters.CPY_OpenSubscribeViewAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class CPY_OpenSubscribeAdapterFactory {


    public static CPY_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String CurBrokerKey, Context mContext, LayoutInflater mInflater) {
        CPY_OpenSubscribeViewAdapter adapter = new CPY_OpenSubscribeViewAdapter(mContext, mInflater);
        if (CurBrokerKey == null)
            return adapter;
        // Key "abc" gives com.ixnelia.eipo.versionB.abc.utils.ABC_OpenSubscribeAdapterFactory.
        String baseClzNameString = "com.ixnelia.eipo.versionB." + CurBrokerKey.toLowerCase(Locale.ROOT) + ".utils." + CurBrokerKey.toUpperCase(Locale.ROOT) + "_OpenSubscribeAdapterFactory";
        if (ClassHelper.isClassExist(baseClzNameString)) {
            try {
                Class<?> createclazz = Class.forName(baseClzNameString);
                Object object = createclazz.newInstance();
                Method method = createclazz.getDeclaredMethod("creatOpenSubscribeAdapter", Context.class, LayoutInflater.class);
                // Requires creatOpenSubscribeAdapter(Context, LayoutInflater) declared on the
                // factory class itself. A wrong return type raises ClassCastException, caught
                // below, and leaves the default; a null return is passed back as null.
                adapter = (CPY_OpenSubscribeViewAdapter) method.invoke(object, mContext, mInflater);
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
     * Reached by reflection when the key is "cpy", because the built name then resolves to this
     * class; it returns a plain default adapter.
     */
    public CPY_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context mContext, LayoutInflater mInflater) {

        return new CPY_OpenSubscribeViewAdapter(mContext, mInflater);
    }
}
