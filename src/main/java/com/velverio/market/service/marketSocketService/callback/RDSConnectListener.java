/*
 * Callback with separate methods for a successful and a failed connection.
 */
package com.velverio.market.service.marketSocketService.callback;

/**
 * RDS链接回调
 */
public interface RDSConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
