package com.ixnelia.eipo.versionB.ttl.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoMySubscribeDetailActivity;

import java.util.Locale;

public class TTL_EipoMySubscribeDetailActivityFactory {

	/**
	 * For key "abc" this loads com.ixnelia.eipo.versionB.abc.ui.ABC_EipoMySubscribeDetailActivity.
	 * It falls back to the TTL class when that class is absent or fails to load. expertKey must be
	 * non-null.
	 */
	public static Class<?> getEipoMySubscribeDetailActivity(String expertKey){
    	String filler_pack="com.ixnelia.eipo.versionB." + expertKey.toLowerCase(Locale.ROOT) + ".ui";
    	String filler_return=filler_pack +"."+expertKey.toUpperCase(Locale.ROOT)+"_EipoMySubscribeDetailActivity";
    	Class<?> EipoMySubscribeDetailActivity = null;
        if(ClassHelper.isClassExist(filler_return))
        {
        	try {
        		EipoMySubscribeDetailActivity = Class.forName(filler_return);
			} catch (Exception e) {
				e.printStackTrace();
				EipoMySubscribeDetailActivity = TTL_EipoMySubscribeDetailActivity.class;
			}
        }else{
        	EipoMySubscribeDetailActivity = TTL_EipoMySubscribeDetailActivity.class;
        }
        return EipoMySubscribeDetailActivity;
    }
}
