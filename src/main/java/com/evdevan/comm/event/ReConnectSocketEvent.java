/*
 * Carries a type code for a socket reconnect request.
 */
package com.evdevan.comm.event;

public class ReConnectSocketEvent {

    /**
     * 发起连接Socket事件
     */
    public ReConnectSocketEvent(int type) {
        this.netType = type;
    }

    public int netType;
}
