package com.ixnelia.eipo.versionB.ttl.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoApplyStockFillActivity;

import java.util.Locale;

public class TTL_EipoApplyStockFillActivityFactory {

	/**
	 * For key "abc" this loads com.ixnelia.eipo.versionB.abc.ui.ABC_EipoApplyStockFillActivity. It
	 * falls back to the TTL class when that class is absent or fails to load. expertKey must be
	 * non-null.
	 */
	public static Class<?> getEipoApplyStockFillActivity(String expertKey){
    	String filler_pack="com.ixnelia.eipo.versionB." + expertKey.toLowerCase(Locale.ROOT) + ".ui";
    	String filler_return=filler_pack +"."+expertKey.toUpperCase(Locale.ROOT)+"_EipoApplyStockFillActivity";
    	Class<?> EipoApplyStockFillActivity = null;
        if(ClassHelper.isClassExist(filler_return))
        {
        	try {
        		EipoApplyStockFillActivity = Class.forName(filler_return);
			} catch (Exception e) {
				e.printStackTrace();
				EipoApplyStockFillActivity = TTL_EipoApplyStockFillActivity.class;
			}
        }else{
        	EipoApplyStockFillActivity = TTL_EipoApplyStockFillActivity.class;
        }
        return EipoApplyStockFillActivity;
    }
}
