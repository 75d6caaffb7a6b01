/*
 * Builds the adapter for the list of IPOs that are currently open for subscription. A broker
 * factory named <KEY>_OpenSubscribeAdapterFactory in its utils package can supply one through
 * creatOpenSubscribeAdapter(Context, LayoutInflater). Any failure keeps the default
 * CSS_OpenSubscribeViewAdapter.
 */
package com.ixnelia.eipo.versionB.css.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.css.adapters.CSS_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class CSS_OpenSubscribeAdapterFactory {

    public static CSS_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String brokerKey,
                                                                       Context context,
                                                                       LayoutInflater inflater) {
        // Built up front so that every exit path that does not succeed through reflection returns
        // this default.
        CSS_OpenSubscribeViewAdapter adapter = new CSS_OpenSubscribeViewAdapter(context, inflater);

        // Without a key no class name can be built, so the default is returned.
        if (brokerKey == null) {
            return adapter;
        }

        // 动态反射加载app_OpenSubscribeAdapterFactory
        String className = "com.ixnelia.eipo.versionB."
                .concat(brokerKey.toLowerCase(Locale.ROOT))
                .concat(".utils.")
                .concat(brokerKey.toUpperCase(Locale.ROOT))
                .concat("_OpenSubscribeAdapterFactory");
        if (ClassHelper.isClassExist(className)) {
            try {
                Class<?> clazz = Class.forName(className);
                Object obj = clazz.newInstance();
                // The lookup needs the exact name and the (Context, LayoutInflater) parameters,
                // declared on the broker factory itself rather than inherited.
                Method method = clazz.getDeclaredMethod("creatOpenSubscribeAdapter",
                        Context.class, LayoutInflater.class);
                // A wrong return type is caught as ClassCastException, and the default is kept; a
                // null return reaches the caller as null.
                adapter = (CSS_OpenSubscribeViewAdapter) method.invoke(obj, context, inflater);
            } catch (Exception e) {
                e.printStackTrace();
                //异常则使用默认的CSS_OpenSubscribeViewAdapter
            }
        }

        return adapter;
    }

    /**
     * With the key "css", the reflective lookup resolves to this class and calls this method.
     */
    public CSS_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater) {
        return new CSS_OpenSubscribeViewAdapter(context, inflater);
    }
}
