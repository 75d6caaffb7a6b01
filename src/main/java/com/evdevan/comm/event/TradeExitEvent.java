/*
 * Empty marker message for leaving the trade section.
 */
package com.evdevan.comm.event;

public class TradeExitEvent {
    /**
     * 退出交易事件
     */
    public TradeExitEvent() {
    }
}
