/*
 * Receives a selected kline type string together with its list position.
 */
package com.velverio.market.module.markets.listener;

public interface OnKlineTypeSelectedListener {
    void onKlineTypeSelected(String type, int position);
}
