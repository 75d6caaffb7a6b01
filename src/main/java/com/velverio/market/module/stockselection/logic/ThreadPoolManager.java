/*
 * Lazily creates a single ThreadPoolProxy shared through a static field, using double-checked
 * locking on a private lock object.
 */
package com.velverio.market.module.stockselection.logic;

public class ThreadPoolManager {
    /**
     * 线程池的代理类
     */
    public static volatile ThreadPoolProxy mLongPool;
    //锁
    private static byte[] mLongLock = new byte[0];

    /**
     * 创建或者得到单例的长期的线程池代理对象
     *
     * @return
     */
    public static ThreadPoolProxy getLongPool(int corePoolSize, int maximumPoolSize, int keepAliveTime) {
        // The volatile field lets the unlocked first check see a pool that another thread has
        // fully published.
        if (mLongPool == null) {
            //防止多线程并发访问的时候创建多个线程池
            synchronized (mLongLock) {
                if (mLongPool == null) {
                    // The size arguments matter only on the first call. Later calls return the
                    // existing pool whatever sizes they pass.
                    mLongPool = new ThreadPoolProxy(corePoolSize, maximumPoolSize, keepAliveTime);
                }
            }
        }
        return mLongPool;
    }
}
