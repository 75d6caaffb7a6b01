/*
 * Opens the confirm-book page for a new stock, delegating to a broker-specific activity's intentMe
 * method when one can be found by naming convention. If the class is missing, or any reflective
 * step fails, CSS_EipoConfirmBookActivity.intentMe is called with the same context and stock info.
 */
package com.ixnelia.eipo.versionB.css.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.css.ui.CSS_EipoConfirmBookActivity;
import com.fennoto.baseeipo.model.css.CSS_NewStockInfo;

import java.lang.reflect.Method;
import java.util.Locale;

public class CSS_EipoConfirmBookActivityFactory {

    /**
     * Starts the page instead of returning a class. "abc" resolves to
     * com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmBookActivity.
     */
    public static void startEipoConfirmBookActivity(Context context, CSS_NewStockInfo newStockInfo, String brokerKey) {
        // 动态反射加载app_EipoConfirmBookActivity
        String activityName = "com.ixnelia.eipo.versionB."
                .concat(brokerKey.toLowerCase(Locale.ROOT))
                .concat(".ui.")
                .concat(brokerKey.toUpperCase(Locale.ROOT))
                .concat("_EipoConfirmBookActivity");
        if (ClassHelper.isClassExist(activityName)) {
            try {
                Class<?> cls = Class.forName(activityName);
                // newInstance needs an accessible no-argument constructor. The instance only
                // serves as the receiver for invoke, which ignores it when intentMe is static.
                Object object = cls.newInstance();
                // getDeclaredMethod finds only a method declared on that class itself with exactly
                // the parameters (Context, CSS_NewStockInfo). An inherited intentMe is not found
                // and leads to the fallback.
                Method method = cls.getDeclaredMethod("intentMe", Context.class, CSS_NewStockInfo.class);
                method.invoke(object, context, newStockInfo);
            } catch (Exception e) {
                // This also catches an exception thrown inside the broker's intentMe, because
                // invoke wraps it in InvocationTargetException.
                e.printStackTrace();
                // 异常则加载EipoConfirmBookActivity
                CSS_EipoConfirmBookActivity.intentMe(context, newStockInfo);
            }
        } else {
            // 不存在则加载EipoConfirmBookActivity
            CSS_EipoConfirmBookActivity.intentMe(context, newStockInfo);
        }
    }
}
