/*
 * Same lookup as the my-subscription factory, here for the adapter of IPOs open for subscription.
 * The static method builds a default GCS_OpenSubscribeViewAdapter, derives "<lowercase
 * broker>.utils.<UPPERCASE broker>_OpenSubscribeAdapterFactory" and checks that ClassHelper
 * reports it. If so, it instantiates that class reflectively and takes the adapter from its
 * creatOpenSubscribeAdapter. On any failure the default is returned.
 */
package com.ixnelia.eipo.versionB.gcs.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.gcs.adapter.GCS_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class GCS_OpenSubscribeAdapterFactory {

    /**
     * Reflective entry point. Broker factories must declare this method themselves with this
     * signature, because the lookup below uses getDeclaredMethod.
     */
    public GCS_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
        return new GCS_OpenSubscribeViewAdapter(context, inflater);
    }

    public static GCS_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String brokerName, Context context, LayoutInflater inflater) {
        GCS_OpenSubscribeViewAdapter openSubAdapter =  new GCS_OpenSubscribeViewAdapter(context, inflater);
        if (brokerName == null) {
            return openSubAdapter;
        }

        // Broker-specific factory resolved by naming convention; the default adapter is kept otherwise
        String adapterFactory = "com.ixnelia.eipo.versionB." + brokerName.toLowerCase(Locale.ROOT)
                + ".utils." + brokerName.toUpperCase(Locale.ROOT) + "_OpenSubscribeAdapterFactory";

        // Worked example: brokerName "Gcs" gives
        // com.ixnelia.eipo.versionB.gcs.utils.GCS_OpenSubscribeAdapterFactory, which is this
        // class.
        if(ClassHelper.isClassExist(adapterFactory)){
            try {
                Class<?> clz = Class.forName(adapterFactory);
                // Requires an accessible no-argument constructor on the broker factory.
                Object ob = clz.newInstance();
                Method m = clz.getDeclaredMethod("creatOpenSubscribeAdapter",
                        Context.class,LayoutInflater.class);
                // A returned object that is not a GCS_OpenSubscribeViewAdapter throws
                // ClassCastException, which is caught and leaves openSubAdapter as the default.
                openSubAdapter =  (GCS_OpenSubscribeViewAdapter) m.invoke(ob, context,inflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return openSubAdapter;
    }
}
