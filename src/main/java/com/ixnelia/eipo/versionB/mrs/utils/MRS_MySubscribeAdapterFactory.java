/*
 * Picks the adapter for the user's subscription list from a broker key. It builds a factory class
 * name from the key, makes an instance by reflection and calls that class's own
 * creatMySubscribeAdapter; for the key "mrs" that class is this one. When the key is null, the
 * class is absent or any reflective step throws, a plain AYERS adapter is returned.
 */
package com.ixnelia.eipo.versionB.mrs.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_MySubscribeAdapterFactory;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.mrs.adapter.MRS_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class MRS_MySubscribeAdapterFactory extends AYERS_MySubscribeAdapterFactory {

    public static AYERS_MySubscribeViewAdapter getMySubscribeAdapter(String pBrokerKey , Context pContext, LayoutInflater pLayoutInflater) {
        AYERS_MySubscribeViewAdapter tempAdapter = new AYERS_MySubscribeViewAdapter(pContext,pLayoutInflater);
        // A null key skips the lookup and returns the default adapter.
        if (pBrokerKey==null) return tempAdapter;
        // For example, key "msn" gives
        // com.ixnelia.eipo.versionB.msn.utils.MSN_MySubscribeAdapterFactory.
        String tempClazzPath = "com.ixnelia.eipo.versionB."+pBrokerKey.toLowerCase(Locale.ROOT)+".utils."+pBrokerKey.toUpperCase(Locale.ROOT)+"_MySubscribeAdapterFactory";
        if (ClassHelper.isClassExist(tempClazzPath)) {
            try {
                Class<?> tempClazz = Class.forName(tempClazzPath);
                Object tempClassObject = tempClazz.newInstance();
                // getDeclaredMethod only sees methods declared in that exact class, so a factory
                // that merely inherits creatMySubscribeAdapter throws here and the default adapter
                // is kept.
                Method tempMethod = tempClazz.getDeclaredMethod("creatMySubscribeAdapter", Context.class, LayoutInflater.class);
                tempAdapter = (AYERS_MySubscribeViewAdapter) tempMethod.invoke(tempClassObject,pContext,pLayoutInflater);
            } catch (Exception pE) {
                // Any failure is printed and swallowed, so callers always get an adapter back.
                pE.printStackTrace();
            }
        }
        return tempAdapter;
    }

    @Override
    public AYERS_MySubscribeViewAdapter creatMySubscribeAdapter(Context pContext, LayoutInflater pLayoutInflater) {
        return new MRS_MySubscribeViewAdapter(pContext, pLayoutInflater);
    }
}
