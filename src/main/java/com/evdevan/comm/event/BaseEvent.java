package com.evdevan.comm.event;

/**
 * What the app's EventBus events have in common: nothing but their type.
 */
public class BaseEvent {
}
