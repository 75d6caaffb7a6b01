/*
 * Field holder for unbinding a third-party account, with no methods of its own; m_force defaults
 * to 0.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.base.Request;

public class RequestThirdpartyUnbind extends Request {
    public String m_userId = "";
    public int m_thirdPartyType = 4;
    public String m_thirdPartyUserID = "";
    public String m_access_token = "";
    public int m_force = 0;
    public String m_packageName = "";
}
