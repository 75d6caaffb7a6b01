/*
 * Receives the selected snap type as a string through a single callback.
 */
package com.velverio.market.module.markets.listener;

public interface AHSnapTypeSelectedListener {
    void onSnapTypeSelected(String currentType);
}
