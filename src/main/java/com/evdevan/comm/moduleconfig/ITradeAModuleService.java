/*
 * Provider contract whose single method BaseRouteService caches and calls to read the trade-A
 * account string.
 */
package com.evdevan.comm.moduleconfig;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ITradeAModuleService extends IProvider {
    String getTradeAAccount();
}
