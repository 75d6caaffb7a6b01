/*
 * Opens the first confirm screen for a new stock and lets a broker supply its own screen. A class
 * name is built from the broker key. If that class exists, it is instantiated and its
 * intentMe(Context, CPY_NewStockInfo) is called by reflection. When the class is missing or any
 * reflective step throws, the shared CPY_EIPOConfirmFirstActivity.intentMe is called with the same
 * arguments instead.
 */
package com.ixnelia.eipo.versionB.cpy.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.cpy.ui.CPY_EIPOConfirmFirstActivity;
import com.fennoto.baseeipo.model.cpy.CPY_NewStockInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class CPY_EipoConfirmFirstActivityFactory {
    public static void startEipoConfirmFirstActivity(Context mContext, CPY_NewStockInfo newStockInfo, String CurBrokerKey) {
        // For key "abc" the name is com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmFirstActivity;
        // a null key throws NullPointerException here, before any fallback.
        String baseClzNameString = "com.ixnelia.eipo.versionB." + CurBrokerKey.toLowerCase(Locale.ROOT) + ".ui." + CurBrokerKey.toUpperCase(Locale.ROOT) + "_EipoConfirmFirstActivity";
        if (ClassHelper.isClassExist(baseClzNameString)) {
            try {
                Class<?> createclazz = Class.forName(baseClzNameString);
                Object object = createclazz.newInstance();
                // getDeclaredMethod only finds an intentMe declared on that class itself, and
                // newInstance needs an accessible no-argument constructor, so a class lacking
                // either ends in the catches below.
                Method method = createclazz.getDeclaredMethod("intentMe", Context.class, CPY_NewStockInfo.class);
                method.invoke(object, mContext, newStockInfo);
            } catch (IllegalAccessException ie) {
                ie.printStackTrace();
                CPY_EIPOConfirmFirstActivity.intentMe(mContext, newStockInfo);
            } catch (InvocationTargetException atg) {
                // Exceptions thrown inside the broker's intentMe arrive here wrapped, and the
                // shared screen is opened in its place.
                atg.printStackTrace();
                CPY_EIPOConfirmFirstActivity.intentMe(mContext, newStockInfo);
            } catch (NoSuchMethodException nme) {
                nme.printStackTrace();
                CPY_EIPOConfirmFirstActivity.intentMe(mContext, newStockInfo);
            } catch (ClassNotFoundException ce) {
                ce.printStackTrace();
                CPY_EIPOConfirmFirstActivity.intentMe(mContext, newStockInfo);
            } catch (InstantiationException ine) {
                ine.printStackTrace();
                CPY_EIPOConfirmFirstActivity.intentMe(mContext, newStockInfo);
            } catch (Exception e) {
                e.printStackTrace();
                CPY_EIPOConfirmFirstActivity.intentMe(mContext, newStockInfo);
            }
        } else {
            //如果不存在的话调用共同的方法
            CPY_EIPOConfirmFirstActivity.intentMe(mContext, newStockInfo);
        }
    }
}
