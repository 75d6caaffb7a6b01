/*
 * Returns a subscribe-list view adapter: either a plain XYA_MySubscribeViewAdapter or one made by
 * a factory class found by reflection from a name. getMySubscribeAdapter turns the name into a
 * class name and checks with ClassHelper that the class exists. It then creates that class through
 * its no-argument constructor and calls its creatMySubscribeAdapter(Context, LayoutInflater),
 * which is the instance method declared here.
 */
package com.ixnelia.eipo.versionB.xya.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.xya.adapter.XYA_MySubscribeViewAdapter;

import java.lang.reflect.Method;
import java.util.Locale;

public class XYA_MySubscribeAdapterFactory {

    public static XYA_MySubscribeViewAdapter getMySubscribeAdapter(String name,Context context, LayoutInflater inflater)
    {
        // The default is built before any lookup, so a null name, an absent class or any
        // reflection error still yields this adapter.
        XYA_MySubscribeViewAdapter typeAdapter = new  XYA_MySubscribeViewAdapter(context,inflater);
        if(name == null)
            return typeAdapter;


        // Looks up a broker-specific factory by naming convention
        String path = "com.ixnelia.eipo.versionB.";
        // For name "xya" this builds
        // com.ixnelia.eipo.versionB.xya.utils.XYA_MySubscribeAdapterFactory, which is this class
        // itself.
        path += name.toLowerCase(Locale.ROOT)+ ".utils." +name.toUpperCase(Locale.ROOT) + "_MySubscribeAdapterFactory";

        if(ClassHelper.isClassExist(path)) {
            try {
                Class classname = Class.forName(path);
                Object objClass = classname.newInstance();

                Method method = classname
                        .getDeclaredMethod("creatMySubscribeAdapter",
                                new Class[]{Context.class, LayoutInflater.class});

                // A found factory whose method returns another type fails this cast; the
                // ClassCastException is caught below and the default is returned.
                typeAdapter = (XYA_MySubscribeViewAdapter) method.invoke(objClass, context, inflater);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return typeAdapter;
    }

    public XYA_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater)
    {
        return new XYA_MySubscribeViewAdapter(context,inflater);
    }
}
