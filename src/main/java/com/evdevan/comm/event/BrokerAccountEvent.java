/*
 * Carries an account status code that is fixed at construction.
 */
package com.evdevan.comm.event;

public class BrokerAccountEvent {
    public int status;//0游客帐户 1正常帐户

    public BrokerAccountEvent(int status) {
        this.status = status;
    }
}
