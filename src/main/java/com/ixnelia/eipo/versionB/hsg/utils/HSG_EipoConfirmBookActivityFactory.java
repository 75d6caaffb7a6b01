/*
 * Opens the confirm-and-book screen for one new stock. It delegates to a broker-specific class's
 * intentMe when that class exists, and to HSG_EipoConfirmBookActivity.intentMe otherwise or when
 * the reflective call fails.
 */
package com.ixnelia.eipo.versionB.hsg.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hsg.ui.HSG_EipoConfirmBookActivity;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockInfo;

import java.lang.reflect.Method;
import java.util.Locale;

public class HSG_EipoConfirmBookActivityFactory {
    public static void startEipoConfirmBookActivity(Context context, HSG_NewStockInfo newStockInfo, String broker) {

        String myClassName = "com.ixnelia.eipo.versionB." + broker.toLowerCase(Locale.ROOT) + ".ui." + broker.toUpperCase(Locale.ROOT) + "_EipoConfirmBookActivity";
        boolean isClassExist = ClassHelper.isClassExist(myClassName);
        if (isClassExist) {
            try {
                Class<?> clazz = Class.forName(myClassName);
                // The broker class needs an accessible no-argument constructor. getDeclaredMethod
                // finds intentMe only when that class declares it itself, not when it merely
                // inherits it; either gap throws and lands in the fallback.
                Object obj = clazz.newInstance();
                Method intentMe = clazz.getDeclaredMethod("intentMe", new Class[]{Context.class, HSG_NewStockInfo.class});
                intentMe.invoke(obj, context, newStockInfo);
            } catch (Exception e) {
                e.printStackTrace();
                HSG_EipoConfirmBookActivity.intentMe(context, newStockInfo);
            }
        } else {
            HSG_EipoConfirmBookActivity.intentMe(context, newStockInfo);
        }
    }

}
