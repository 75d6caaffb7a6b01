package com.ixnelia.eipo.versionB.ttl.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoConfirmActivity;

import java.util.Locale;

public class TTL_EipoConfirmActivityFactory {

    /**
     * For key "abc" this loads com.ixnelia.eipo.versionB.abc.ui.ABC_EipoConfirmActivity. It falls
     * back to the TTL class when that class is absent or fails to load. expertKey must be
     * non-null.
     */
    public static Class<?> getEipoConfirmActivity(String expertKey){
        String filler_pack="com.ixnelia.eipo.versionB." + expertKey.toLowerCase(Locale.ROOT) + ".ui";
        String filler_return=filler_pack +"."+expertKey.toUpperCase(Locale.ROOT)+"_EipoConfirmActivity";
        Class<?> EipoConfirmActivity = null;
        if(ClassHelper.isClassExist(filler_return))
        {
            try {
                EipoConfirmActivity = Class.forName(filler_return);
            } catch (Exception e) {
                e.printStackTrace();
                EipoConfirmActivity = TTL_EipoConfirmActivity.class;
            }
        }else{
            EipoConfirmActivity = TTL_EipoConfirmActivity.class;
        }
        return EipoConfirmActivity;
    }
}
