/*
 * Starts the confirm-book screen for one new stock and lets a broker supply its own screen. It
 * creates the broker class named from the key and calls that class's intentMe(Context,
 * HUNDS2ND_NewStockInfo) by reflection. When the class is absent or any step fails, the hunds2nd
 * screen's static intentMe runs instead.
 */
package com.ixnelia.eipo.versionB.hunds2nd.utils;

import android.content.Context;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.hunds2nd.ui.HUNDS2ND_EipoConfirmBookActivity;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_NewStockInfo;

import java.lang.reflect.Method;
import java.util.Locale;

public class HUNDS2ND_EipoConfirmBookActivityFactory {
    public static void startEipoConfirmBookActivity(Context context ,HUNDS2ND_NewStockInfo stockInfo ,String brokerKey) {
        String className = "com.ixnelia.eipo.versionB."
                + brokerKey.toLowerCase(Locale.ROOT)
                + ".ui."
                + brokerKey.toUpperCase(Locale.ROOT)
                + "_EipoConfirmBookActivity";
        if (ClassHelper.isClassExist(className)) {
            Class<?> myEipoConfirmActivity = null;
            try {
                myEipoConfirmActivity = Class.forName(className);
                // newInstance needs a no-argument constructor that this code can reach; the
                // instance only serves as the receiver for invoke.
                Object myInstance = myEipoConfirmActivity.newInstance();
                // getDeclaredMethod sees only methods declared on that class itself, so an
                // intentMe that is only inherited is not found, and the fallback runs.
                Method intentMeMethod = myEipoConfirmActivity.getDeclaredMethod("intentMe",Context.class ,HUNDS2ND_NewStockInfo.class);
                intentMeMethod.invoke(myInstance ,context ,stockInfo);
            } catch (Exception e) {
                e.printStackTrace();
                // Also runs when the broker's intentMe itself throws, because invoke wraps that
                // exception and the catch here takes it.
                HUNDS2ND_EipoConfirmBookActivity.intentMe(context ,stockInfo);
            }
        } else {
            HUNDS2ND_EipoConfirmBookActivity.intentMe(context ,stockInfo);
        }
    }
}
