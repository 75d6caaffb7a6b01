/*
 * Callbacks for raw RDS socket bytes and for a connection failure.
 */
package com.velverio.market.service.stockSocket.listener;

/**
 * RDS socket 监听
 */

public interface OnRDSSocketListener {

    void onReceive(byte[] robyte);

    void onFailure();

}
