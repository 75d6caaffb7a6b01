/*
 * Chooses the activity class for the subscription detail screen from a market code. It loads the
 * class named after the market, lowercase package and uppercase prefix, if that class exists. If
 * the class is missing or loading throws, the AFE activity is returned.
 */
package com.ixnelia.eipo.versionB.afe.utils;

import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;

import java.util.Locale;

public class AFE_EipoMySubscribeDetailActivityFactory {

    // Uses the market-specific activity if that class exists, otherwise the AFE default.
    public static Class<?> getEipoMySubscribeDetailActivity(String market) {
        StringBuilder str = new StringBuilder();
        // For example, market "ab" gives
        // com.ixnelia.eipo.versionB.ab.ui.AB_EipoMySubscribeDetailActivity. Locale.ROOT keeps the
        // case change independent of the device locale.
        str.append("com.ixnelia.eipo.versionB.");
        str.append(market.toLowerCase(Locale.ROOT));
        str.append(".ui.");
        str.append(market.toUpperCase(Locale.ROOT));
        str.append("_EipoMySubscribeDetailActivity");
        Class mClass;
        if (ClassHelper.isClassExist(str.toString())) {
            try {
                mClass = Class.forName(str.toString());
            } catch (Exception e) {
                e.printStackTrace();
                mClass = AFE_EipoMySubscribeDetailActivity.class;
            }
        } else {
            mClass = AFE_EipoMySubscribeDetailActivity.class;
        }
        return mClass;
    }
}
