/*
 * Single-method callback that reports scroll direction as one boolean, where true means upward.
 */
package com.velverio.market.module.markets.stock.listener;

public interface OnRecycleViewScrollListener {
    void onScroll(boolean isScrollUp);
}
