/*
 * Response carrying a nickname; reinit lets Response reset its own state first, then clears the
 * nickname.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

public class ResponseUserProfile extends Response {
    public String m_userNickName = "";

    @Override
    public void reinit() {
        super.reinit();
        m_userNickName = "";
    }
}
