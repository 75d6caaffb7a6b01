/*
 * Chooses the activity class that opens the apply-stock fill page for a broker. It looks for a
 * broker-specific class found by naming convention and falls back to the shared
 * CSS_EipoApplyStockFillActivity when that class is absent or cannot be loaded.
 */
package com.ixnelia.eipo.versionB.css.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.css.ui.CSS_EipoApplyStockFillActivity;

import java.util.Locale;

public class CSS_EipoApplyStockFillActivityFactory {

    /**
     * Builds com.ixnelia.eipo.versionB.<key lower>.ui.<KEY UPPER>_EipoApplyStockFillActivity, e.g.
     * "abc" gives abc.ui.ABC_EipoApplyStockFillActivity. brokerKey must not be null.
     */
    public static Class<?> getEipoApplyStockFillActivity(String brokerKey) {
        // Locale.ROOT keeps the case conversion the same on every device locale. Under a Turkish
        // locale, for example, "i".toUpperCase() would give a dotted capital I, and the class name
        // would not match.
        Class<?> cls;
        //动态反射加载app_EipoApplyStockFillActivity
        String activityName = "com.ixnelia.eipo.versionB."
                .concat(brokerKey.toLowerCase(Locale.ROOT))
                .concat(".ui.")
                .concat(brokerKey.toUpperCase(Locale.ROOT))
                .concat("_EipoApplyStockFillActivity");
        // The existence check runs first, so a broker without its own page takes the fallback
        // without an exception.
        if (ClassHelper.isClassExist(activityName)) {
            try {
                cls = Class.forName(activityName);
            } catch (Exception e) {
                e.printStackTrace();
                //异常则加载EipoApplyStockFillActivity
                cls = CSS_EipoApplyStockFillActivity.class;
            }
        } else {
            //不存在则加载EipoApplyStockFillActivity
            cls = CSS_EipoApplyStockFillActivity.class;
        }
        return cls;
    }
}
