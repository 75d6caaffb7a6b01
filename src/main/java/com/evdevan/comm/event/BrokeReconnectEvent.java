/*
 * Empty marker message for a broken connection that has been re-established.
 */
package com.evdevan.comm.event;

public class BrokeReconnectEvent {
    /**
     * 断线重连  需要刷新行情
     */
    public BrokeReconnectEvent() {
    }
}
