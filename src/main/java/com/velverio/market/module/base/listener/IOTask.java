/*
 * Single-method callback interface; doOnIOThread takes no arguments and returns nothing.
 */
package com.velverio.market.module.base.listener;

/**
 * @Description: 执行后台任务接口
 */

public interface IOTask<T> {
    public void doOnIOThread();
}
