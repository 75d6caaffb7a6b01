/*
 * Builds the list adapter for the "my subscription" list. A broker may supply its own adapter
 * through a factory class, found by naming convention, that declares
 * creatMySubscribeAdapter(Context, LayoutInflater). Otherwise the default
 * CSS_MySubscribeViewAdapter is kept.
 */
package com.ixnelia.eipo.versionB.css.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.css.adapters.CSS_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class CSS_MySubscribeAdapterFactory {

    public static CSS_MySubscribeViewAdapter getMySubscribeAdapter(String brokerKey,
                                                                   Context context,
                                                                   LayoutInflater inflater) {
        // The default is built first, so a null key, a missing class or any reflective failure all
        // return it.
        CSS_MySubscribeViewAdapter adapter = new CSS_MySubscribeViewAdapter(context, inflater);

        // A null key returns early, because the name building below would throw on null.
        if (brokerKey == null) {
            return adapter;
        }

        // 动态反射加载app_MySubscribeAdapterFactory
        String className = "com.ixnelia.eipo.versionB."
                .concat(brokerKey.toLowerCase(Locale.ROOT))
                .concat(".utils.")
                .concat(brokerKey.toUpperCase(Locale.ROOT))
                .concat("_MySubscribeAdapterFactory");
        if (ClassHelper.isClassExist(className)) {
            try {
                Class<?> clazz = Class.forName(className);
                Object obj = clazz.newInstance();
                // The broker factory needs an accessible no-argument constructor and must itself
                // declare this exact method name and parameter list.
                Method method = clazz.getDeclaredMethod("creatMySubscribeAdapter",
                        Context.class, LayoutInflater.class);
                // A returned object of another type throws ClassCastException, which is caught,
                // and the default is kept. A null return is passed through to the caller.
                adapter = (CSS_MySubscribeViewAdapter) method.invoke(obj, context, inflater);
            } catch (Exception e) {
                e.printStackTrace();
                //异常则使用默认的CSS_MySubscribeViewAdapter
            }
        }

        return adapter;
    }

    /**
     * For the key "css", the built name is this very class, so the reflective path calls this
     * method and returns a plain default adapter.
     */
    public CSS_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new CSS_MySubscribeViewAdapter(context, inflater);
    }
}
