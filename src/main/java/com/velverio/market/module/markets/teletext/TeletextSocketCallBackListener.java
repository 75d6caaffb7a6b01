/*
 * Callback contract for a socket exchange: onReceive gets a received packet and onFailure takes no
 * arguments.
 */
package com.velverio.market.module.markets.teletext;

public interface TeletextSocketCallBackListener {
    void onReceive(byte[] returnPack);

    void onFailure();
}
