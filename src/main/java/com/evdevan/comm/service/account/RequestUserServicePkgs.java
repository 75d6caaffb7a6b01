/*
 * RequestSmart subclass that carries only a user id, empty by default.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestUserServicePkgs extends RequestSmart {
    public String m_userId = "";
}
