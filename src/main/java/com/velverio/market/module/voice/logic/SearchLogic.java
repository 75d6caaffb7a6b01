/*
 * Keeps one instance for the process, made lazily under the class lock, that runs channel searches
 * through INewsServiceImpl on AsyncTask's shared pool. It hands each reply to the caller's
 * callback on the main thread, and the field always points at the last task started.
 */
package com.velverio.market.module.voice.logic;

import android.os.AsyncTask;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.INewsService;
import com.evdevan.comm.service.newsService.RequestSeekChannels;
import com.evdevan.comm.service.newsService.ResponseSeekChannels;
import com.evdevan.comm.service.newsService.impl.INewsServiceImpl;

/**
 * 描述：频道搜索的 Logic，一次只跑一个查询：新的查询取消上一个。
 */
public class SearchLogic {

    private static SearchLogic mSearchLogic;
    private INewsService newsService = new INewsServiceImpl();
    private AsyncTask<Void, Void, ResponseSeekChannels> mQuerySeekChannels;

    public static synchronized SearchLogic getInstance() {
        if (mSearchLogic == null) {
            mSearchLogic = new SearchLogic();
        }
        return mSearchLogic;
    }

    /**
     * 搜索频道
     */
    public void querySeekChannels(final RequestSeekChannels req, final ReqCallBack<ResponseSeekChannels> callBack) {
        querySeekChannelsClear();
        mQuerySeekChannels = new AsyncTask<Void, Void, ResponseSeekChannels>() {
            @Override
            protected ResponseSeekChannels doInBackground(Void... voids) {
                return newsService.querySeekChannels(req);
            }

            @Override
            protected void onPostExecute(ResponseSeekChannels response) {
                // Only m_result 1 goes to success; every other value, such as 0, goes to fail with
                // the same response.
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 清空频道查询
     */
    public void querySeekChannelsClear() {
        if (mQuerySeekChannels != null) {
            // cancel(true) may interrupt the worker; a cancelled task skips onPostExecute, so the
            // old callback is not called, and cancelling a task that has already finished does
            // nothing.
            mQuerySeekChannels.cancel(true);
        }
    }
}
