/*
 * Event object carrying one NavDataResponse, set when it is built.
 */
package com.evdevan.opensdk.bean;

public class OnNavDataResponseEvent {
    public NavDataResponse navDataResponse;

    public OnNavDataResponseEvent(NavDataResponse navDataResponse) {
        this.navDataResponse = navDataResponse;
    }
}
