/*
 * Receives the integer type passed when onFuQuanClick fires.
 */
package com.velverio.market.module.markets.listener;

public interface OnFuQuanClickListener {
    void onFuQuanClick(int type);
}
