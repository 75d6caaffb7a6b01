/*
 * Declares the single start hook that presenters expose to their views.
 */
package com.velverio.market.module.base.mvp;

public interface BasePresenter {
    /**
     * 初始化操作用
     */
    public void start();
}
