/*
 * Runs submitted Runnables on a ThreadPoolExecutor sized by the constructor's values; both methods
 * lock on this proxy, so submit and shutdownNow never interleave.
 */
package com.velverio.market.module.stockselection.logic;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池的代理类：第一次提交任务时才建线程池；setShutdownNow 停掉正在跑的任务，之后再提交会建新的线程池。
 */
public class ThreadPoolProxy {

    private final int corePoolSize;
    private final int maximumPoolSize;
    private final long keepAliveTime;
    private ThreadPoolExecutor mPool;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveTime = keepAliveTime;
    }

    /**
     * 提交任务
     */
    public synchronized void submit(Runnable task) {
        if (mPool == null || mPool.isShutdown()) {
            // With an unbounded LinkedBlockingQueue, extra tasks wait in the queue instead of
            // growing the pool past corePoolSize; bad sizes, such as maximumPoolSize below
            // corePoolSize, throw IllegalArgumentException here on the first submit, not in the
            // constructor.
            mPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        mPool.execute(task);
    }

    /**
     * 立即停止线程池里的任务
     */
    public synchronized void setShutdownNow() {
        if (mPool != null) {
            mPool.shutdownNow();
        }
    }
}
