/*
 * Carries one flag that is fixed when the message is created.
 */
package com.evdevan.comm.event;

public class BindAVersionBrokerEvent {

    public boolean isABroker;

    public BindAVersionBrokerEvent(boolean isABroker) {
        this.isABroker = isABroker;
    }
}
