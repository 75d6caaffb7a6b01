/*
 * Builds the adapter for the user's own subscription list, letting a broker-specific factory class
 * supply it instead when one is found. The static getMySubscribeAdapter first creates a default
 * GCS_MySubscribeViewAdapter. It then builds a class name from brokerName and checks it with
 * ClassHelper. If the class is present, it creates an instance by reflection and calls that
 * instance's creatMySubscribeAdapter. A null brokerName, an absent class or any reflective failure
 * leaves the default adapter as the result.
 */
package com.ixnelia.eipo.versionB.gcs.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.gcs.adapter.GCS_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class GCS_MySubscribeAdapterFactory {

    /**
     * This is the hook found by reflection. A broker factory needs this exact name and the
     * (Context, LayoutInflater) parameters.
     */
    public GCS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new GCS_MySubscribeViewAdapter(context, inflater);
    }

    public static GCS_MySubscribeViewAdapter getMySubscribeAdapter(String brokerName, Context context, LayoutInflater inflater) {
        GCS_MySubscribeViewAdapter mySubAdapter = new GCS_MySubscribeViewAdapter(context, inflater);
        if (brokerName == null) {
            return mySubAdapter;
        }

        // Broker-specific factory resolved by naming convention; the default adapter is kept otherwise
        String adapterFactory = "com.ixnelia.eipo.versionB." + brokerName.toLowerCase(Locale.ROOT)
                + ".utils." + brokerName.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";
        // Worked example: brokerName "Gcs" gives
        // com.ixnelia.eipo.versionB.gcs.utils.GCS_MySubscribeAdapterFactory, which is this class.
        if(ClassHelper.isClassExist(adapterFactory)){
            try {
                Class<?> clz = Class.forName(adapterFactory);
                // newInstance needs a no-argument constructor that is accessible; otherwise it
                // throws, and the catch below keeps the default adapter.
                Object ob = clz.newInstance();
                // getDeclaredMethod only sees methods declared in clz itself, so a broker factory
                // that merely inherits this method from a superclass is not found and the default
                // stays.
                Method m = clz.getDeclaredMethod("creatMySubscribeAdapter",
                        Context.class,LayoutInflater.class);
                // The cast throws if the broker returns some other type, so a replacement adapter
                // must be a GCS_MySubscribeViewAdapter or a subclass of it.
                mySubAdapter = (GCS_MySubscribeViewAdapter) m.invoke(ob, context,inflater);
            } catch (Exception e) {
                // mySubAdapter is only reassigned after invoke and the cast both succeed, so any
                // exception here still leaves a usable default.
                e.printStackTrace();
            }
        }
        return mySubAdapter;
    }
}
