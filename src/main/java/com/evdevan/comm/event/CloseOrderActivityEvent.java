/*
 * Empty marker message that carries no data.
 */
package com.evdevan.comm.event;

public class CloseOrderActivityEvent {
    /**
     * 收到事件  需要关闭订单confirm界面
     */
    public CloseOrderActivityEvent() {
    }
}
