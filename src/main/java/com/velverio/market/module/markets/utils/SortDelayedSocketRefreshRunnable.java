package com.velverio.market.module.markets.utils;

/**
 * 排序后延时刷新任务的基类
 */

public abstract class SortDelayedSocketRefreshRunnable implements Runnable{
}
