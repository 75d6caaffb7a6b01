/*
 * Starts the second confirm screen for a new stock and prefers a broker's own screen class when
 * one exists. The class name comes from the broker key. An existing class is created with
 * newInstance, and its intentMe(Context, CPY_NewStockInfo) is invoked reflectively. If the class
 * is absent or any reflective step throws, CPY_EIPOConfirmSecondActivity.intentMe receives the
 * same context and stock info instead.
 */
package com.ixnelia.eipo.versionB.cpy.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.cpy.ui.CPY_EIPOConfirmSecondActivity;
import com.fennoto.baseeipo.model.cpy.CPY_NewStockInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class CPY_EipoConfirmSecondActivityFactory {
    public static void startEipoConfirmSecondActivity(Context mContext, CPY_NewStockInfo newStockInfo, String CurBrokerKey) {
        // Key "abc" gives com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmSecondActivity; a null
        // key throws NullPointerException from toLowerCase rather than falling back.
        String baseClzNameString = "com.ixnelia.eipo.versionB." + CurBrokerKey.toLowerCase(Locale.ROOT) + ".ui." + CurBrokerKey.toUpperCase(Locale.ROOT) + "_EipoConfirmSecondActivity";
        if (ClassHelper.isClassExist(baseClzNameString)) {
            try {
                Class<?> createclazz = Class.forName(baseClzNameString);
                Object object = createclazz.newInstance();
                // Only an intentMe declared directly on the broker class with exactly these
                // parameter types is found; an inherited one raises NoSuchMethodException and
                // leads to the shared screen.
                Method method = createclazz.getDeclaredMethod("intentMe", Context.class, CPY_NewStockInfo.class);
                method.invoke(object, mContext, newStockInfo);
            } catch (IllegalAccessException ie) {
                ie.printStackTrace();
                CPY_EIPOConfirmSecondActivity.intentMe(mContext, newStockInfo);
            } catch (InvocationTargetException atg) {
                // Wraps an exception thrown by the broker's own intentMe; the shared screen is
                // then started in its place.
                atg.printStackTrace();
                CPY_EIPOConfirmSecondActivity.intentMe(mContext, newStockInfo);
            } catch (NoSuchMethodException nme) {
                nme.printStackTrace();
                CPY_EIPOConfirmSecondActivity.intentMe(mContext, newStockInfo);
            } catch (ClassNotFoundException ce) {
                ce.printStackTrace();
                CPY_EIPOConfirmSecondActivity.intentMe(mContext, newStockInfo);
            } catch (InstantiationException ine) {
                ine.printStackTrace();
                CPY_EIPOConfirmSecondActivity.intentMe(mContext, newStockInfo);
            } catch (Exception e) {
                e.printStackTrace();
                CPY_EIPOConfirmSecondActivity.intentMe(mContext, newStockInfo);
            }
        } else {
            //如果不存在的话调用共同的方法
            CPY_EIPOConfirmSecondActivity.intentMe(mContext, newStockInfo);
        }
    }

}
