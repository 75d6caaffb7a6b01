package com.evdevan.comm.event;

/**
 * Posted when an A-share trading broker of the old binding is bound again; bindStates says how
 * ("force_bind_succes" once the server has bound it).
 */
public class BaseTradeAOldBind extends BaseEvent {
    private String bindStates;

    public void setBindStates(String bindStates) {
        this.bindStates = bindStates;
    }
}
