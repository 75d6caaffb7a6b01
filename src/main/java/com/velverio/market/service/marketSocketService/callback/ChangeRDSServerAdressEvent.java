/*
 * Event carrying a single public isShowLoading flag, given at construction.
 */
package com.velverio.market.service.marketSocketService.callback;

public class ChangeRDSServerAdressEvent {
    public boolean isShowLoading;

    public ChangeRDSServerAdressEvent(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }
}
