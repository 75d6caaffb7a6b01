/*
 * Empty marker message sent after a successful login.
 */
package com.evdevan.comm.event;

public class RDSLoginSuccessEvent {

    /**
     * 登录RDS服务器成功
     */
    public RDSLoginSuccessEvent() {
    }
}
