/*
 * Starts the confirm-book screen instead of returning a class. It looks up a broker-specific class
 * by naming convention, creates it through its no-argument constructor, and reflectively calls
 * intentMe(Context, HUNDS_NewStockInfo) on it. If the class is missing or any of these steps
 * throws, the default HUNDS_EipoConfirmBookActivity.intentMe is used instead.
 */
package com.ixnelia.eipo.versionB.hunds.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoConfirmBookActivity;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

import java.lang.reflect.Method;
import java.util.Locale;

public class HUNDS_EipoConfirmBookActivityFactory {
    public static void startEipoConfirmBookActivity(Context context, HUNDS_NewStockInfo stockInfo, String eipoBrokerKey) {
        String className = "com.ixnelia.eipo.versionB." + eipoBrokerKey.toLowerCase(Locale.ROOT) + ".ui." + eipoBrokerKey.toUpperCase(Locale.ROOT) + "_EipoConfirmBookActivity";
        if(ClassHelper.isClassExist(className)) {
            try {
                Class clazz = Class.forName(className);
                // Requires an accessible no-argument constructor; otherwise the catch block falls
                // back to the default.
                Object obj = clazz.newInstance();
                // getDeclaredMethod sees only methods declared on that exact class, so an intentMe
                // that is only inherited throws NoSuchMethodException and triggers the fallback.
                Method method = clazz.getDeclaredMethod("intentMe", Context.class, HUNDS_NewStockInfo.class);
                method.invoke(obj, context, stockInfo);

            } catch (Exception e) {
                e.printStackTrace();
                // The same static entry point as the else branch, so both failure paths open the
                // default screen.
                HUNDS_EipoConfirmBookActivity.intentMe(context, stockInfo);
            }
        } else {
            HUNDS_EipoConfirmBookActivity.intentMe(context, stockInfo);
        }
    }
}
