/*
 * Returns an open-subscribe view adapter: either a plain XYA_OpenSubscribeViewAdapter or one made
 * by a factory class found by reflection from a name. getOpenSubscribeAdapter derives the class
 * name, confirms it with ClassHelper and instantiates it with its no-argument constructor. It then
 * invokes that class's creatOpenSubscribeAdapter(Context, LayoutInflater), which is the instance
 * method declared here.
 */
package com.ixnelia.eipo.versionB.xya.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.xya.adapter.XYA_OpenSubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class XYA_OpenSubscribeAdapterFactory {

    public static XYA_OpenSubscribeViewAdapter getOpenSubscribeAdapter(String name,Context context, LayoutInflater inflater)
    {
        // Created first, so a null name, a missing class or a failing reflective call still
        // returns a usable adapter.
        XYA_OpenSubscribeViewAdapter typeAdapter = new  XYA_OpenSubscribeViewAdapter(context,inflater);
        if(name == null)
            return typeAdapter;


        // Looks up a broker-specific factory by naming convention
        String path = "com.ixnelia.eipo.versionB.";
        // For name "xya" this builds
        // com.ixnelia.eipo.versionB.xya.utils.XYA_OpenSubscribeAdapterFactory, which is this class
        // itself.
        path += name.toLowerCase(Locale.ROOT)+ ".utils." +name.toUpperCase(Locale.ROOT) + "_OpenSubscribeAdapterFactory";

        if(ClassHelper.isClassExist(path)) {
            try {
                Class classname = Class.forName(path);
                Object objClass = classname.newInstance();

                Method method = classname
                        .getDeclaredMethod("creatOpenSubscribeAdapter",
                                new Class[]{Context.class, LayoutInflater.class});

                // If the found method returns some other type, this cast throws, the catch below
                // swallows it, and the default survives.
                typeAdapter = (XYA_OpenSubscribeViewAdapter) method.invoke(objClass, context, inflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return typeAdapter;
    }

    public XYA_OpenSubscribeViewAdapter creatOpenSubscribeAdapter(Context context, LayoutInflater inflater)
    {
        return new XYA_OpenSubscribeViewAdapter(context,inflater);
    }
}
