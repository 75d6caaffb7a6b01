/*
 * Chooses the "my subscriptions" list adapter for a broker at runtime. The broker key becomes a
 * class name: "hni" gives com.ixnelia.eipo.versionB.hni.utils.HNI_MySubscribeAdapterFactory. If
 * that class exists, it is instantiated and its creatMySubscribeAdapter is called by reflection.
 * Otherwise the base IASIA adapter is returned. The override below returns the HNI adapter, so the
 * key "hni" resolves back to this class.
 */
package com.ixnelia.eipo.versionB.hni.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hni.adapters.HNI_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_MySubscribeAdapterFactory;

import java.lang.reflect.Method;
import java.util.Locale;

public class HNI_MySubscribeAdapterFactory extends IASIA_MySubscribeAdapterFactory {

    public static IASIA_MySubscribeViewAdapter getMySubscribeAdapter(String brokersKey, Context context,
            LayoutInflater inflater) {

        // The default adapter is built first so that a null key, a missing class or any reflection
        // failure all return it.
        IASIA_MySubscribeViewAdapter adapter = new IASIA_MySubscribeViewAdapter(context, inflater);
        if (brokersKey == null) {
            return adapter;
        }
        // 根据brerkersKey拼装工厂类的类名字符串
        String classStr =
                "com.ixnelia.eipo.versionB." + brokersKey.toLowerCase(Locale.ROOT) + ".utils." + brokersKey.toUpperCase(Locale.ROOT)
                        + "_MySubscribeAdapterFactory";
        // 判断工厂类是否存在，存在则返回子类
        if (ClassHelper.isClassExist(classStr)) {
            // newInstance needs an accessible no-argument constructor. getDeclaredMethod finds
            // only a method declared on that exact class, not an inherited one, so each broker
            // factory must declare its own override. Any exception, including a failed cast of the
            // result, falls back to the default.
            try {
                // 通过类名字符串获取类class
                Class<?> cal = Class.forName(classStr);
                // 获取类的具体实例
                Object getFactoruInstance = cal.newInstance();
                // 获取工厂类对应的方法
                Method method = cal
                        .getDeclaredMethod("creatMySubscribeAdapter", Context.class, LayoutInflater.class);
                // 反射调用
                adapter = (IASIA_MySubscribeViewAdapter) method
                        .invoke(getFactoruInstance, context, inflater);
            } catch (Exception e) {
                e.printStackTrace();
                return adapter;
            }
        }
        return adapter;
    }

    /**
     * Reached through reflection from getMySubscribeAdapter when the broker key is "hni".
     */
    @Override
    public IASIA_MySubscribeViewAdapter creatMySubscribeAdapter(Context context, LayoutInflater inflater) {
        return new HNI_MySubscribeViewAdapter(context, inflater);
    }
}
