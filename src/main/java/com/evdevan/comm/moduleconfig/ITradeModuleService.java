package com.evdevan.comm.moduleconfig;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;

/**
 * 交易模块提供的外部服务
 */
public interface ITradeModuleService extends IProvider {
    /**
     * 登出交易
     */
    void logout();

    /**
     * 退出委托账户
     */
    void exitTradeAgent();

    /**
     * 根据交易类型跳转到交易页
     *
     * @param type         类型
     * @param tradeCode    委托代码
     * @param itemBaseInfo 个股信息
     * @param context
     */
    void goToTradeByType(Context context, int type, String tradeCode, ItemBaseInfo itemBaseInfo);
}
