/*
 * Starts the confirm-book screen for a stock, picking the implementation by market code. It builds
 * the market class name, creates an instance by reflection and calls that class's intentMe with
 * the context and stock. The AFE activity's static intentMe is used when the class is missing or
 * any reflective step throws.
 */
package com.ixnelia.eipo.versionB.afe.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoConfirmBookActivity;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;

import java.lang.reflect.Method;
import java.util.Locale;

public class AFE_EipoConfirmBookActivityFactory {

    // Starts the market-specific activity through its intentMe if that class exists, otherwise the AFE default.
    public static void startEipoConfirmBookActivity(Context context, AFE_NewStockInfo newStockInfo,
            String market) {
        StringBuilder str = new StringBuilder();
        str.append("com.ixnelia.eipo.versionB.");
        str.append(market.toLowerCase(Locale.ROOT));
        str.append(".ui.");
        str.append(market.toUpperCase(Locale.ROOT));
        // For example, market "ab" gives
        // com.ixnelia.eipo.versionB.ab.ui.AB_EipoConfirmBookActivity.
        str.append("_EipoConfirmBookActivity");
        if (ClassHelper.isClassExist(str.toString())) {
            try {
                Class<?> clazz = Class.forName(str.toString());
                // newInstance needs a no-argument constructor that this code can access; otherwise
                // it throws, which leads to the AFE fallback.
                Object tempObject = clazz.newInstance();
                Method intentMethod =
                        clazz.getDeclaredMethod("intentMe", Context.class, AFE_NewStockInfo.class);
                intentMethod.invoke(tempObject, context, newStockInfo);
            } catch (Exception e) {
                // This also catches exceptions thrown inside the market intentMe, which arrive
                // wrapped in InvocationTargetException. In that case the AFE intentMe runs after
                // the market one has already started.
                e.printStackTrace();
                AFE_EipoConfirmBookActivity.intentMe(context, newStockInfo);
            }
        } else {
            AFE_EipoConfirmBookActivity.intentMe(context, newStockInfo);
        }
    }
}
