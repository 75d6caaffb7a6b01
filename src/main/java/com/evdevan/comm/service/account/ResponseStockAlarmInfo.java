/*
 * Response wrapping one StockAlarmInfo, created up front with default values.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

public class ResponseStockAlarmInfo extends Response {
    public StockAlarmInfo m_alarmInfo = new StockAlarmInfo();
}
