/*
 * Request holder that carries only a user id, empty by default.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;

public class RequestUserIdType extends Request {
    public String m_userId = "";
}
