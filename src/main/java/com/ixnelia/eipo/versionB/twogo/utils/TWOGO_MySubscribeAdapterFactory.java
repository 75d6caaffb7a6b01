/*
 * Supplies the list adapter for my subscriptions. getMySubscribeAdapter builds the TWOGO adapter
 * first, then replaces it with whatever creatMySubscribeAdapter returns if a broker factory class
 * exists for the key. The instance method creatMySubscribeAdapter is the hook such broker
 * factories declare, and here it just returns the TWOGO adapter.
 */
package com.ixnelia.eipo.versionB.twogo.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.twogo.adapters.TWOGO_MySubscribeViewAdapter;

import java.util.Locale;

/**
 * 
 * 
 * 通过反射机制实例化 MySubscribeViewAdapter
 *
 */
public class TWOGO_MySubscribeAdapterFactory {

    public static TWOGO_MySubscribeViewAdapter getMySubscribeAdapter(String currentBrokerKey,Context context, LayoutInflater mInflater) {
        TWOGO_MySubscribeViewAdapter adapter = new TWOGO_MySubscribeViewAdapter(context, mInflater);
        if (currentBrokerKey != null) {
            // Unlike the screen factories, this looks in the utils package: the key "abc" gives
            // com.ixnelia.eipo.versionB.abc.utils.ABC_MySubscribeAdapterFactory.
            String className = "com.ixnelia.eipo.versionB."+ currentBrokerKey.toLowerCase(Locale.ROOT) +".utils."+ currentBrokerKey.toUpperCase(Locale.ROOT)+ "_MySubscribeAdapterFactory";
            if(ClassHelper.isClassExist(className)){
                try{
                    Class<?> clazz = Class.forName(className);
                    Object object = clazz.newInstance();
                    java.lang.reflect.Method method = clazz.getDeclaredMethod("creatMySubscribeAdapter",
                            Context.class,LayoutInflater.class );
                    adapter =(TWOGO_MySubscribeViewAdapter) method.invoke(object, context,mInflater );
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return adapter;
    }

    public TWOGO_MySubscribeViewAdapter creatMySubscribeAdapter(Context context,LayoutInflater mInflater) {
        return new TWOGO_MySubscribeViewAdapter(context, mInflater);
    }

}
