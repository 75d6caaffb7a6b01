/*
 * Picks the "my subscriptions" list adapter for a broker. The static method starts from a default
 * AYERS adapter, turns a non-null broker key into a factory class name, creates that class by
 * reflection and asks its creatMySubscribeAdapter for the adapter. Any reflective failure falls
 * back to the default. This class's own override returns a SOC adapter, so the key "soc" resolves
 * here.
 */
package com.ixnelia.eipo.versionB.soc.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.soc.adapter.SOC_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class SOC_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {

    /**
     * Returns the default adapter for a null key, for a class that ClassHelper reports missing, or
     * after any exception.
     */
    public static AYERS_MySubscribeViewAdapter getMySubscribeAdapter(String brokerKey, Context context, LayoutInflater inflater) {
        AYERS_MySubscribeViewAdapter myADP = new AYERS_MySubscribeViewAdapter(context, inflater);

        if (brokerKey == null) {
            return myADP;
        }
        // The package part is lower case and the class prefix is upper case. For example, "soc"
        // becomes com.ixnelia.eipo.versionB.soc.utils.SOC_MySubscribeAdapterFactory.
        String brokerName = "com.ixnelia.eipo.versionB." + brokerKey.toLowerCase(Locale.ROOT) + ".utils." + brokerKey.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";
        if (ClassHelper.isClassExist(brokerName)) {
            try {
                Class myC = Class.forName(brokerName);
                // An instance is needed because creatMySubscribeAdapter is an instance method, so
                // the factory needs a no-argument constructor that newInstance can call.
                Object myobj = myC.newInstance();

                Class<?> paramTypes[] = new Class[]{Context.class, LayoutInflater.class};
                // getDeclaredMethod looks only at methods declared in that class, not inherited
                // ones, so each broker factory must itself declare
                // creatMySubscribeAdapter(Context, LayoutInflater).
                Method method = myC.getDeclaredMethod("creatMySubscribeAdapter", paramTypes);
                myADP = (AYERS_MySubscribeViewAdapter) method.invoke(myobj, context, inflater);

            } catch (Exception e) {
                // A failed lookup, invoke or cast leaves myADP unchanged, because the assignment
                // never runs, so the default adapter is returned.
                e.printStackTrace();
                return myADP;
            }
        }

        return myADP;
    }

    @Override
    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new SOC_MySubscribeViewAdapter(context, inflater);
    }
}
