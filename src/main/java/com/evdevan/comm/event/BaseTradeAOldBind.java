package com.evdevan.comm.event;

/**
 * Posted when an A-share trading broker of the old binding is to be bound again.
 */
public class BaseTradeAOldBind extends BaseEvent {
}
