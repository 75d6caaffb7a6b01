package com.evdevan.comm.bean;

/**
 * Posted on the EventBus when the connection changes; the state is JNetUtil's network type, 0 for none.
 */
public class NetworkStateEvent {
    private int networkState;

    public NetworkStateEvent(int networkState) {
        this.networkState = networkState;
    }

    public int getNetworkState() {
        return networkState;
    }
}
