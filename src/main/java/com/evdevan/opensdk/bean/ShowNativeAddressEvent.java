/*
 * Event carrying one int address type, set when it is built.
 */
package com.evdevan.opensdk.bean;

public class ShowNativeAddressEvent {
    public int addressType;

    public ShowNativeAddressEvent(int addressType) {
        this.addressType = addressType;
    }
}
