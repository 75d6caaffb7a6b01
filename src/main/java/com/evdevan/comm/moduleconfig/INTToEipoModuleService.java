/*
 * Provider contract for opening the disclaimer page; the second overload also passes an EIPO stock
 * code.
 */
package com.evdevan.comm.moduleconfig;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface INTToEipoModuleService extends IProvider {
    void startDisclaimerActivity(Context mContext, String orgCode);
    void startDisclaimerActivity(Context mContext, String orgCode , String eipoStockCode);
}
