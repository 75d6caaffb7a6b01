/*
 * Picks the adapter for the list of subscribed IPOs according to a broker key, using reflection.
 * The key is turned into a class name; if that class exists, it is instantiated and its
 * creatMySubscribeAdapter is called. A null key, a missing class or any reflection failure returns
 * the default IASIA adapter instead. This class is also the reflective target for the key "hls",
 * where it returns the HLS adapter.
 */
package com.ixnelia.eipo.versionB.hls.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hls.adapters.HLS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_MySubscribeAdapterFactory;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 新股认购-已认购适配器工厂，按券商key通过反射查找对应券商的工厂类
 */
public class HLS_MySubscribeAdapterFactory extends IASIA_MySubscribeAdapterFactory {

    public static IASIA_MySubscribeViewAdapter getMySubscribeAdapter(String brokerKey, Context context, LayoutInflater inflater){
        // The default adapter is created up front, so every early return and the catch block hand
        // back a usable adapter.
        IASIA_MySubscribeViewAdapter mySubscribeViewAdapter = new IASIA_MySubscribeViewAdapter(context, inflater);

        if (brokerKey == null) {
            // 如果当前的券商key为null，直接返回默认适配器
            return mySubscribeViewAdapter;
        }

        // Locale.ROOT keeps the case change independent of the device locale, so the built class
        // name does not depend on regional casing rules.
        String brokerPackage = brokerKey.toLowerCase(Locale.ROOT);// 包名统一是小写
        String brokerPrefix = brokerKey.toUpperCase(Locale.ROOT);// 前缀名统一是大写
        // For key "hls" this builds
        // com.ixnelia.eipo.versionB.hls.utils.HLS_MySubscribeAdapterFactory.
        String handlerClassPath = "com.ixnelia.eipo.versionB."
                + brokerPackage + "."// 券商名
                + "utils"// 处理的类统一定义在utils包下
                + "." + brokerPrefix // 券商名打头
                + "_MySubscribeAdapterFactory"; // 后缀

        boolean isClassExist = ClassHelper.isClassExist(handlerClassPath);
        //如果某个券商的处理类在工程中，不存在，直接返回默认处理类
        if (!isClassExist) {
            return mySubscribeViewAdapter;
        }

        try {
            // 通过反射调用处理
            Class<?> classz = Class.forName(handlerClassPath);
            // The target class needs an accessible no-argument constructor. getDeclaredMethod
            // finds only methods declared on that class itself, so each broker factory must
            // declare its own creatMySubscribeAdapter.
            Object newInstance = classz.newInstance();
            Class<?>[] paramTypes = new Class[]{Context.class, LayoutInflater.class};
            Method method = classz.getDeclaredMethod("creatMySubscribeAdapter", paramTypes);
            Object[] paramValues = {context, inflater};
            mySubscribeViewAdapter = (IASIA_MySubscribeViewAdapter) method.invoke(newInstance, paramValues);

        } catch (Exception e) {
            e.printStackTrace();
            return mySubscribeViewAdapter;
        }
        return mySubscribeViewAdapter;
    }

    /**
     * This is the override found reflectively when the broker key is "hls".
     */
    @Override
    public IASIA_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater){
        return new HLS_MySubscribeViewAdapter(context, inflater);
    }

}
