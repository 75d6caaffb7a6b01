/*
 * Single-method callback that reports a selected title tab by its integer index.
 */
package com.velverio.market.module.markets.stock.listener;

public interface OnTitleTabSelectListener {
    void onTitleTabSelect(int tab);
}
