/*
 * Reads the inherited m_result as a session state: 0 or 1 is valid, and any other value, such as 2
 * or -1, is not.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

public class ResponseVerifySession extends Response {

    // 0: anonymous session, 1: named user session
    public boolean isValidSession() {
        return m_result == 0 || m_result == 1;
    }

    public boolean isAnonymous() {
        return m_result == 0;
    }

    public boolean isNameUser() {
        return m_result == 1;
    }
}
