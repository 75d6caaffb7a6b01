package com.velverio.market.service.stockSocket.listener;

import com.evdevan.comm.service.reportService.response.SnapIndex;

/**
 * Like the stock quote callback, serviceType and stockCode identify the index request this update
 * answers.
 */
public interface OnStockSnapIndexReceiveListener {

    /**
     * 接收到股指实时行情时 调用的方法
     * @param snapIndex 股指实时行情
     * @param serviceType 当前的业务类型
     * @param stockCode  当前业务类型的股指代码
     */
    void onReceiveSnapIndex(SnapIndex snapIndex, int serviceType, String stockCode);

}
