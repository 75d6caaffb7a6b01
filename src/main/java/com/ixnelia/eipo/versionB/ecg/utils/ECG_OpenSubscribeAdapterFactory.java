/*
 * Chooses the open-subscription list adapter for a broker. The static lookup builds a
 * broker-specific factory class name, creates that factory by reflection and asks it for an
 * adapter. It falls back to the generic adapter when the name is null, the class is absent or any
 * reflective step fails. This class is the "ecg" factory that the lookup finds, and its override
 * supplies the ECG adapter.
 */
package com.ixnelia.eipo.versionB.ecg.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.afe.adapters.AFE_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.afe.utils.AFE_OpenSubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.ecg.adapters.ECG_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class ECG_OpenSubscribeAdapterFactory extends AFE_OpenSubscribeAdapterFactory {

    public static AFE_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String brokerConfigName, Context context, LayoutInflater inflater){
        // Default result, kept whenever no broker-specific factory supplies one.
        AFE_OpenSubscribeViewAdapter openSubscribeViewAdapter = new AFE_OpenSubscribeViewAdapter(context, inflater);
        if (brokerConfigName == null)
            return openSubscribeViewAdapter;

        // For "ecg" this gives
        // com.ixnelia.eipo.versionB.ecg.utils.ECG_OpenSubscribeAdapterFactory.
        String className = "com.ixnelia.eipo.versionB." + brokerConfigName.toLowerCase(Locale.ROOT) + ".utils." + brokerConfigName.toUpperCase(Locale.ROOT) + "_OpenSubscribeAdapterFactory";
        // Reflection is only tried when the class is present, so an unknown broker name quietly
        // yields the default adapter.
        if (ClassHelper.isClassExist(className)){
            try {
                Class clazz = Class.forName(className);
                // Needs a public no-argument constructor on the factory.
                Object adapterFactory = clazz.newInstance();
                // getDeclaredMethod sees only methods declared on that exact class, so a broker
                // factory that does not itself override creatOpenSubscribeAdapter throws here and
                // the default is kept.
                Method method = clazz.getDeclaredMethod("creatOpenSubscribeAdapter", Context.class, LayoutInflater.class);
                openSubscribeViewAdapter = (AFE_OpenSubscribeViewAdapter) method.invoke(adapterFactory, context, inflater);
            } catch (Exception e){
                // Any failure is only printed; the caller still gets the default adapter.
                e.printStackTrace();
            }
        }
        return openSubscribeViewAdapter;
    }

    /**
     * Instance hook invoked reflectively by getOpenSubscribeAdapter when the broker name resolves
     * to this class.
     */
    @Override
    public AFE_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater){
        return new ECG_OpenSubscribeViewAdapter(context, inflater);
    }
}
