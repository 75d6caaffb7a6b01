/*
 * Runs quote and stock-information requests off the main thread and hands each result to a
 * ReqCallBack on the main thread. Report requests go to reportService and news requests to
 * newsService. Most methods use AsyncTask on the shared thread pool, while the finance query uses
 * RxJava schedulers. A response whose m_result is 1 goes to success, and any other goes to fail
 * with the same object. Market head page responses are also written to the ACache bound by
 * getInstance, which is the only way to reach the instance, so the cache is set before any read or
 * write.
 */
package com.velverio.market.module.markets.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.INewsService;
import com.evdevan.comm.service.newsService.RequestStockFinance;
import com.evdevan.comm.service.newsService.RequestStockFundmental;
import com.evdevan.comm.service.newsService.RequestStockGd;
import com.evdevan.comm.service.newsService.RequestStockNotice;
import com.evdevan.comm.service.newsService.RequestStockNoticeList;
import com.evdevan.comm.service.newsService.RequestStockZj;
import com.evdevan.comm.service.newsService.ResponseStockFinance;
import com.evdevan.comm.service.newsService.ResponseStockFundmental;
import com.evdevan.comm.service.newsService.ResponseStockGd;
import com.evdevan.comm.service.newsService.ResponseStockNotice;
import com.evdevan.comm.service.newsService.ResponseStockNoticeList;
import com.evdevan.comm.service.newsService.ResponseStockZj;
import com.evdevan.comm.service.newsService.impl.INewsServiceImpl;
import com.evdevan.comm.service.reportService.impl.IReportServiceImpl;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.request.RequestMarketHeadPage;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseMarketHeadPage;
import com.evdevan.comm.service.reportService.stockdata.IReportService;
import com.evdevan.comm.utils.ACache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One process-wide instance holds the two services, the cache and the notice-list task, so every
 * caller shares this state.
 */
public class MarketsLogic {
    /**
     * Created eagerly when the class loads, so both services already exist before the first
     * getInstance call.
     */
    private static MarketsLogic sLogic = new MarketsLogic();

    private IReportService reportService;
    private INewsService newsService;

    /**
     * Replaced on every getInstance call with the ACache for that call's context; cache reads and
     * writes use whichever one was set last.
     */
    private ACache mAcache;

    /**
     * Holds the latest notice-list task so that a new notice-list request, or clearTask, can
     * cancel the one still running.
     */
    private AsyncTask<Void,Void,ResponseStockNoticeList> mStockNoticeListTask;

    /**
     * Private, so sLogic is the only instance; the two service objects are built once here and
     * reused by every query.
     */
    private MarketsLogic(){
        reportService = new IReportServiceImpl();
        newsService = new INewsServiceImpl();
    }

    /**
     * Binds the shared cache to the given context before returning the singleton, so every caller
     * gets the same object with the most recent context's cache.
     */
    public static MarketsLogic getInstance(Context context){
        sLogic.mAcache = ACache.get(context);
        return sLogic;
    }

    /**
     * Cancels only the tracked notice-list task; tasks returned by the other methods must be
     * cancelled by their callers. A cancelled AsyncTask runs onCancelled instead of onPostExecute,
     * so its callback is not called.
     */
    public void clearTask(){
        if(mStockNoticeListTask != null){
            mStockNoticeListTask.cancel(true);
        }
    }

    /**
     * 获取个股新闻列表
     * @param req
     * @param callBack
     */
    public void queryStockNoticeList(final RequestStockNoticeList req, final ReqCallBack<ResponseStockNoticeList> callBack){
        // Cancelling the previous request first keeps at most one notice-list result live, so a
        // slow earlier response cannot reach the callback after a newer request has started.
        if(mStockNoticeListTask != null){
            mStockNoticeListTask.cancel(true);
        }

        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside the other
        // queries instead of queuing behind them on AsyncTask's default serial executor.
        mStockNoticeListTask = new AsyncTask<Void, Void, ResponseStockNoticeList>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStockNoticeList doInBackground(Void... params) {
                return newsService.queryStockNoticeList(req);
            }

            @Override
            protected void onPostExecute(ResponseStockNoticeList retData) {
                super.onPostExecute(retData);
                // onPostExecute runs on the main thread, so the callback may touch views; a result
                // code of 1 means success, and any other code is passed to fail with the same
                // response.
                if(retData.m_result == 1){
                    callBack.success(retData);
                }else{
                    callBack.fail(retData);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 查找 新闻详情
     * @param req
     * @param callBack
     */
    public void queryStockNotice(final RequestStockNotice req,final ReqCallBack<ResponseStockNotice> callBack){
        // The task is not stored, so neither clearTask nor a later call can cancel it, and each
        // call starts an independent request.
        new AsyncTask<Void, Void, ResponseStockNotice>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStockNotice doInBackground(Void... params) {
                return newsService.queryStockNotice(req);
            }

            @Override
            protected void onPostExecute(ResponseStockNotice retData) {
                super.onPostExecute(retData);
                if(retData.m_result == 1){
                    callBack.success(retData);
                }else{
                    callBack.fail(retData);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Market Head Page
     * @param req
     * @param callBack
     */
    @SuppressLint("StaticFieldLeak")
    public AsyncTask<Void, Void, ResponseMarketHeadPage> getMarketHeadPage(final RequestMarketHeadPage req, final ReqCallBack<ResponseMarketHeadPage> callBack){
        // Returns the started task so the caller can cancel it; the cache write happens inside
        // doInBackground, off the main thread.
        return new AsyncTask<Void, Void, ResponseMarketHeadPage>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseMarketHeadPage doInBackground(Void... params) {
                ResponseMarketHeadPage ret = reportService.queryMarketHeadPage(req);
                // Only a successful response is cached, so a failed query leaves the last good
                // page in place for getMarketHeadPageFromCache.
                if(ret.m_result == 1){
                    cacheMarketHeadPage(req.m_market,ret);
                }
                return ret;
            }

            @Override
            protected void onPostExecute(ResponseMarketHeadPage retData) {
                super.onPostExecute(retData);
                if(retData.m_result == 1){
                    callBack.success(retData);
                }else{
                    callBack.fail(retData);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the entry stored by cacheMarketHeadPage under the same key pattern; for marketId "1"
     * the key is "market_head_page_1".
     */
    public ResponseMarketHeadPage getMarketHeadPageFromCache(String marketId){
        ResponseMarketHeadPage ret = (ResponseMarketHeadPage) mAcache.getAsObject("market_head_page_"+marketId);
        // When nothing is stored under the key the caller gets a new empty response instead of
        // null, so callers must inspect its fields rather than test the reference.
        if(ret == null)
            ret = new ResponseMarketHeadPage();
        return ret;
    }

    /**
     * Performs the write on an RxJava io thread. The source never emits, so subscribe needs no
     * observer, and the request thread returns its result without waiting for the write to finish.
     */
    private void cacheMarketHeadPage(final String market, final ResponseMarketHeadPage res){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try{
                    mAcache.put("market_head_page_"+market,res);
                }catch (Exception ex){
                    // A failed write is printed and dropped; the fresh response still goes on to
                    // the callback.
                    ex.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 加载板块列表信息
     * @param req
     * @param callBack
     * @return
     */
    @SuppressLint("StaticFieldLeak")
    public AsyncTask<Void, Void, ResponseBlockSortInfo> getBlockSortInfo(final RequestBlockSortInfo req,final ReqCallBack<ResponseBlockSortInfo> callBack){
        // Runs the block sort query on the thread pool and returns the task so the caller can
        // cancel it; unlike the head page, this result is not cached.
        return new AsyncTask<Void, Void, ResponseBlockSortInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseBlockSortInfo doInBackground(Void... params) {
                return reportService.queryBlockSortInfo(req);
            }

            @Override
            protected void onPostExecute(ResponseBlockSortInfo retData) {
                super.onPostExecute(retData);
                if(retData.m_result == 1){
                    callBack.success(retData);
                }else{
                    callBack.fail(retData);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 加载个股基本面数据
     * @param param
     * @param callBack
     * @return
     */
    public AsyncTask<Void, Void, ResponseStockFundmental> queryStockFundmental(final RequestStockFundmental param,final ReqCallBack<ResponseStockFundmental> callBack){
        // Follows the same pattern as getBlockSortInfo, but sends the request to newsService and
        // returns the running task for cancellation.
        return new AsyncTask<Void, Void, ResponseStockFundmental>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStockFundmental doInBackground(Void... params) {
                return newsService.queryStockFundmental(param);
            }

            @Override
            protected void onPostExecute(ResponseStockFundmental retData) {
                super.onPostExecute(retData);
                if(retData.m_result == 1){
                    callBack.success(retData);
                }else{
                    callBack.fail(retData);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 查询财务数据-个股
     * @param req
     * @param callBack
     */
    public void queryStockFinance(final RequestStockFinance req, final ReqCallBack<ResponseStockFinance> callBack){
        // The request runs on Schedulers.io(), and observeOn moves the result to the main thread,
        // so the callback runs there just as in the AsyncTask-based methods.
        Observable.create(new ObservableOnSubscribe<ResponseStockFinance>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseStockFinance> e) throws Exception {
                // Emits exactly one response per call, built synchronously by the news service on
                // the io thread.
                e.onNext(newsService.queryStockFinance(req));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseStockFinance>() {
                    // The Disposable is not kept, and nothing is returned to the caller, so
                    // neither clearTask nor the caller can stop this request once it starts.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseStockFinance responseStockFinance) {
                        // Applies the same rule as the AsyncTask queries: m_result equal to 1 goes
                        // to success, anything else goes to fail.
                        if(responseStockFinance.m_result == 1){
                            callBack.success(responseStockFinance);
                        }else{
                            callBack.fail(responseStockFinance);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 股东股本
     * @param req
     * @param callBack
     * @return
     */
    public AsyncTask<Void, Void, ResponseStockGd> queryStockGd(final RequestStockGd req, final ReqCallBack<ResponseStockGd> callBack){
        // Returns the running task so the caller can cancel it; result routing matches the other
        // news queries.
        return new AsyncTask<Void, Void, ResponseStockGd>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStockGd doInBackground(Void... params) {
                return newsService.queryStockGd(req);
            }

            @Override
            protected void onPostExecute(ResponseStockGd retData) {
                super.onPostExecute(retData);
                if(retData.m_result == 1){
                    callBack.success(retData);
                }else{
                    callBack.fail(retData);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 资金
     * @param req
     * @param callBack
     * @return
     */
    public AsyncTask<Void, Void, ResponseStockZj> queryStockZj(final RequestStockZj req, final ReqCallBack<ResponseStockZj> callBack){
        // Same shape as queryStockGd: the request goes to newsService on the pool, and the
        // returned task lets the caller cancel it.
        return new AsyncTask<Void, Void, ResponseStockZj>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStockZj doInBackground(Void... params) {
                return newsService.queryStockZj(req);
            }

            @Override
            protected void onPostExecute(ResponseStockZj retData) {
                super.onPostExecute(retData);
                if(retData.m_result == 1){
                    callBack.success(retData);
                }else{
                    callBack.fail(retData);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
