/*
 * Single-method callback interface; doOnUIThread takes no arguments and returns nothing.
 */
package com.velverio.market.module.base.listener;

/**
 * @Description: ui界面执行接口
 */

public interface UITask<T> {
    public void doOnUIThread();
}
