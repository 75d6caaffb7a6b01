package com.velverio.market.module.base.listener;

/**
 *
 * 涨跌停监听器
 */

public interface OnChangeUpDownListener {
    /**
     * Direction is an int, not a boolean, so callers must pass exactly 1 or 0.
     */
    public void onUpDown(int count,int direction);  //direction ： 1 涨 ，0 ：跌
}
