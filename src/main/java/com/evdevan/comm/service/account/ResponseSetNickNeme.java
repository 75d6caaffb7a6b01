/*
 * Response with its own result int, starting at 1, and a message.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

public class ResponseSetNickNeme extends Response {
    public int m_result = 1;
    public String m_msg = "";
}
