/*
 * Creates the list adapter for the user's subscriptions. A default HUNDS_MySubscribeViewAdapter is
 * built first. If a broker factory class named "<key lower>.utils.<KEY
 * UPPER>_MySubscribeAdapterFactory" exists, it is instantiated and its creatMySubscribeAdapter
 * result replaces the default. This class declares that same instance method, so the key "hunds"
 * resolves back here and yields a fresh default adapter.
 */
package com.ixnelia.eipo.versionB.hunds.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hunds.adapters.HUNDS_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class HUNDS_MySubscribeAdapterFactory {

    public static HUNDS_MySubscribeViewAdapter getMySubscribeAdapter(String eipoBrokerKey, Context context, LayoutInflater inflater) {
        // Built up front so that the null-key path and every failure path return a working
        // adapter.
        HUNDS_MySubscribeViewAdapter mySubscribeViewAdapter = new HUNDS_MySubscribeViewAdapter(context, inflater);
        // Unlike the activity factories, this one accepts a null key and returns the default for
        // it.
        if(eipoBrokerKey == null) {
            return mySubscribeViewAdapter;
        }
        // 动态反射工厂
        String className = "com.ixnelia.eipo.versionB." + eipoBrokerKey.toLowerCase(Locale.ROOT) + ".utils." + eipoBrokerKey.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";
        if(ClassHelper.isClassExist(className)) {
            try {
                Class clazz = Class.forName(className);
                Object obj = clazz.newInstance();
                // The broker factory must declare creatMySubscribeAdapter(Context, LayoutInflater)
                // itself, because getDeclaredMethod ignores inherited methods.
                Method method = clazz.getDeclaredMethod("creatMySubscribeAdapter", Context.class, LayoutInflater.class);
                // The result must be a HUNDS_MySubscribeViewAdapter or a subclass. A
                // ClassCastException, like any other failure, is caught and the default is kept.
                mySubscribeViewAdapter = (HUNDS_MySubscribeViewAdapter) method.invoke(obj, context, inflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mySubscribeViewAdapter;
    }

    /**
     * 创建对应的Adapter
     */
    public HUNDS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater mInflater) {
        // Broker factories override the choice by declaring a method with this exact name and
        // signature.
        return new HUNDS_MySubscribeViewAdapter(context, mInflater);
    }

}
