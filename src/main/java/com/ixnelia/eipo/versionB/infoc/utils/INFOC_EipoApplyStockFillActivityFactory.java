package com.ixnelia.eipo.versionB.infoc.utils;

import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.infoc.ui.INFOC_EipoApplyStockFillActivity;

import java.util.Locale;

/**
 * function:预留HK、US不同差异定制
 */
public class INFOC_EipoApplyStockFillActivityFactory {
	
	
	
	/**
	 * 方法功能:获取申请表填写界面类
	 * 
	 * @return Class
	 */
	public static Class<?> getEipoApplyStockFillActivity(String branch){
		Class<?> target = null;
        // branch must not be null. "hk" gives
        // com.ixnelia.eipo.versionB.hk.ui.HK_EipoApplyStockFillActivity; a missing class or a load
        // failure falls back to the INFOC screen.
        String cName = "com.ixnelia.eipo.versionB." + branch.toLowerCase(Locale.ROOT) + ".ui." + branch.toUpperCase(Locale.ROOT) + "_EipoApplyStockFillActivity";
        if(ClassHelper.isClassExist(cName)){
            try {
                target = Class.forName(cName);
            } catch (Exception e) {
                e.printStackTrace();
                target = INFOC_EipoApplyStockFillActivity.class;
            }
        }else{
            target = INFOC_EipoApplyStockFillActivity.class;
        }
        return target;
    }
}
