/*
 * Response carrying only a check code string, empty by default.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

public class ResponseSetStockAlarmInfo extends Response {
    public String m_chkCode = "";
}
