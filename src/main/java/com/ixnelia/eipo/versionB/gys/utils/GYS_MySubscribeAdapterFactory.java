/*
 * Picks the "my subscriptions" list adapter for a broker. It starts from a default
 * AYERS_MySubscribeViewAdapter, builds a factory class name from the broker name, and, if that
 * class exists, creates it by reflection and calls its creatMySubscribeAdapter. This class's own
 * override supplies the GYS adapter when it is the one found.
 */
package com.ixnelia.eipo.versionB.gys.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.gys.adapter.GYS_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class GYS_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {


    public static AYERS_MySubscribeViewAdapter getMySubscribeAdapter(String brokerName, Context context, LayoutInflater inflater) {
        AYERS_MySubscribeViewAdapter result = new AYERS_MySubscribeViewAdapter(context, inflater);

        // With no broker name the plain default adapter is returned, and no class lookup is done.
        if (brokerName == null)
            return result;

        // Look up the broker-specific factory by naming convention and let it create the adapter
        String brokerFactoryName = "com.ixnelia.eipo.versionB." + brokerName.toLowerCase(Locale.ROOT) + ".utils." + brokerName.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";

        // For example, "gys" gives
        // com.ixnelia.eipo.versionB.gys.utils.GYS_MySubscribeAdapterFactory. The factory needs a
        // public no-argument constructor for newInstance.
        if (ClassHelper.isClassExist(brokerFactoryName)) {
            try {
                Class<?> subClass = Class.forName(brokerFactoryName);
                Object subInstance = subClass.newInstance();
                // getDeclaredMethod only finds a creatMySubscribeAdapter declared in that exact
                // class, not one it inherits.
                Method method = subClass.getDeclaredMethod("creatMySubscribeAdapter", Context.class, LayoutInflater.class);
                result = (AYERS_MySubscribeViewAdapter) method.invoke(subInstance, context, inflater);
            } catch (Exception ex) {
                // Any exception from the reflective steps is printed, and the default adapter is
                // kept.
                ex.printStackTrace();
            }
        }

        return result;
    }


    @Override
    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new GYS_MySubscribeViewAdapter(context, inflater);
    }
}
