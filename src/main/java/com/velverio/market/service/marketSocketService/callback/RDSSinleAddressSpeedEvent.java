/*
 * Event carrying one public isDisplay flag, set through its only constructor.
 */
package com.velverio.market.service.marketSocketService.callback;

/**
 * 刷新单地址测速
 */

public class RDSSinleAddressSpeedEvent {
    public boolean isDisplay;

    public RDSSinleAddressSpeedEvent(boolean isDisplay){
        this.isDisplay = isDisplay;
    }
}
