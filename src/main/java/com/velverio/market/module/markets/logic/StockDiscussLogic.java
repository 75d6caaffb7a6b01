/*
 * Sends stock discussion requests (bullish and bearish marks, cancelling and querying them,
 * comment lists, comments, replies, praise, unpraise and stock info) through one IReportService
 * and passes each response to a ReqCallBack. Every request method follows the same path: an
 * AsyncTask runs the blocking service call in doInBackground on AsyncTask.THREAD_POOL_EXECUTOR,
 * then onPostExecute calls success when m_result is 1 and fail otherwise, handing over the same
 * response object either way. Next to the requests, the class keeps two sets of stock codes that
 * are mirrored into JPreferences under the keys "stock_praise" and "stock_unpraise". All of this
 * state lives on one eagerly created instance.
 */
package com.velverio.market.module.markets.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.impl.IReportServiceImpl;
import com.evdevan.comm.service.reportService.request.RequestBullishBearish;
import com.evdevan.comm.service.reportService.request.RequestComment;
import com.evdevan.comm.service.reportService.request.RequestCommentList;
import com.evdevan.comm.service.reportService.request.RequestQueryBullishBearish;
import com.evdevan.comm.service.reportService.request.RequestReplyComment;
import com.evdevan.comm.service.reportService.request.RequestStockPraise;
import com.evdevan.comm.service.reportService.request.RequestStocksInfo;
import com.evdevan.comm.service.reportService.response.ResponseBullishBearish;
import com.evdevan.comm.service.reportService.response.ResponseComment;
import com.evdevan.comm.service.reportService.response.ResponseCommentList;
import com.evdevan.comm.service.reportService.response.ResponseStockPraise;
import com.evdevan.comm.service.reportService.response.ResponseStocksInfo;
import com.evdevan.comm.service.reportService.stockdata.IReportService;
import com.evdevan.comm.utils.shareprefe.JPreferences;

import java.util.HashSet;

/**
 * Description  :讨论Logic
 */
public class StockDiscussLogic {
    /**
     * Created when the class loads, so getInstance never returns null. Its fields are filled in by
     * getInstance, not by the constructor.
     */
    private static StockDiscussLogic sLogic = new StockDiscussLogic();

    /**
     * One service object serves every request method. Because the tasks run on the thread pool
     * executor, two calls made close together can use it from different background threads at the
     * same time.
     */
    private IReportService mReportService = new IReportServiceImpl();


    public JPreferences mPrefer;
    public Context mContext;
    /**
     * Codes persisted under "stock_praise". addLookMore and delLookMore change this set in memory
     * and then write the whole set back to preferences.
     */
    public HashSet<String> lookMoreSet;
    /**
     * Codes persisted under "stock_unpraise", changed through addLookEmpty and delLookEmpty.
     */
    public HashSet<String> lookEmptySet;

    private StockDiscussLogic() {
    }

    /**
     * Each call replaces mContext with the application context of the context passed in. mPrefer and both sets are loaded
     * only on the first call, so later contexts never reload them. getInstance must have run once
     * before addLookMore and the other set methods are used, because those read mPrefer and the
     * sets without a null check.
     */
    public static StockDiscussLogic getInstance(Context context) {
        sLogic.mContext = context.getApplicationContext();
        if (sLogic.mPrefer == null) {
            sLogic.mPrefer = JPreferences.getInstance(context);
            // A new empty HashSet is passed as the default, so the set starts empty when nothing
            // is stored yet. The value returned by getStringSet is cast to HashSet, so the
            // preferences wrapper must return a HashSet or this line throws ClassCastException.
            sLogic.lookMoreSet = (HashSet<String>) sLogic.mPrefer.getStringSet("stock_praise", new HashSet<String>());
            sLogic.lookEmptySet = (HashSet<String>) sLogic.mPrefer.getStringSet("stock_unpraise", new HashSet<String>());
        }
        return sLogic;
    }

    /**
     * 多空发起请求
     *
     * @param request
     * @param callBack
     */
    public void queryBullishBearish(final RequestQueryBullishBearish request, final ReqCallBack<ResponseBullishBearish> callBack) {
        // Each call builds and starts a new AsyncTask, so calls are not deduplicated. Two calls
        // with the same request send two service requests and fire the callback twice.
        new AsyncTask<Void, Void, ResponseBullishBearish>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseBullishBearish doInBackground(Void... params) {
                // Runs on a pool thread, so the service call may block on network I/O without
                // holding up the main thread.
                ResponseBullishBearish res = mReportService.queryBullishBearish(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseBullishBearish result) {
                super.onPostExecute(result);
                // Only a result code of exactly 1 counts as success. For example, m_result 0 or -1
                // both go to fail, and the caller still receives the full response, including
                // m_msg, to inspect.
                if (result.m_result == 1) {
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 取消多空
     *
     * @param request
     * @param callBack
     */
    public void cancelBullishBearish(final RequestBullishBearish request, final ReqCallBack<ResponseBullishBearish> callBack) {
        // Same task pattern as queryBullishBearish, but it calls cancelBullishBearish and takes a
        // RequestBullishBearish rather than the query request type.
        new AsyncTask<Void, Void, ResponseBullishBearish>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseBullishBearish doInBackground(Void... params) {
                ResponseBullishBearish res = mReportService.cancelBullishBearish(request);
                int result = res.m_result;
                return res;
            }

            @Override
            protected void onPostExecute(ResponseBullishBearish result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 看空
     *
     * @param request
     * @param callBack
     */
    public void bearish(final RequestBullishBearish request, final ReqCallBack<ResponseBullishBearish> callBack) {
        // Calls mReportService.bearish, with the same success and fail routing on m_result as the
        // other methods.
        new AsyncTask<Void, Void, ResponseBullishBearish>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseBullishBearish doInBackground(Void... params) {
                ResponseBullishBearish res = mReportService.bearish(request);
                int result = res.m_result;
                return res;
            }

            @Override
            protected void onPostExecute(ResponseBullishBearish result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 看多
     *
     * @param request
     * @param callBack
     */
    public void bullish(final RequestBullishBearish request, final ReqCallBack<ResponseBullishBearish> callBack) {
        // Calls mReportService.bullish. It takes the same request type as bearish and
        // cancelBullishBearish, so one RequestBullishBearish can be used for any of the three.
        new AsyncTask<Void, Void, ResponseBullishBearish>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseBullishBearish doInBackground(Void... params) {
                ResponseBullishBearish res = mReportService.bullish(request);
                int result = res.m_result;
                return res;
            }

            @Override
            protected void onPostExecute(ResponseBullishBearish result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads a comment list through queryCommentList and delivers a ResponseCommentList on the main
     * thread after the background call completes.
     */
    public void queryCommentList(final RequestCommentList request, final ReqCallBack<ResponseCommentList> callBack) {
        new AsyncTask<Void, Void, ResponseCommentList>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseCommentList doInBackground(Void... params) {
                ResponseCommentList res = mReportService.queryCommentList(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseCommentList result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Posts a comment. The result type ResponseComment is shared with replyComment, so one
     * callback type can handle both.
     */
    public void comment(final RequestComment request, final ReqCallBack<ResponseComment> callBack) {
        new AsyncTask<Void, Void, ResponseComment>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseComment doInBackground(Void... params) {
                ResponseComment res = mReportService.comment(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseComment result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Posts a reply through replyComment. It answers with ResponseComment, the same type that
     * comment returns.
     */
    public void replyComment(final RequestReplyComment request, final ReqCallBack<ResponseComment> callBack) {
        new AsyncTask<Void, Void, ResponseComment>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseComment doInBackground(Void... params) {
                ResponseComment res = mReportService.replyComment(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseComment result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Calls stockPraise. It shares RequestStockPraise and ResponseStockPraise with stockUnPraise
     * and queryStockPraise.
     */
    public void stockPraise(final RequestStockPraise request, final ReqCallBack<ResponseStockPraise> callBack) {
        new AsyncTask<Void, Void, ResponseStockPraise>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStockPraise doInBackground(Void... params) {
                ResponseStockPraise res = mReportService.stockPraise(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseStockPraise result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Calls stockUnPraise with the same request type as stockPraise.
     */
    public void stockUnPraise(final RequestStockPraise request, final ReqCallBack<ResponseStockPraise> callBack) {
        new AsyncTask<Void, Void, ResponseStockPraise>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStockPraise doInBackground(Void... params) {
                ResponseStockPraise res = mReportService.stockUnPraise(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseStockPraise result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Calls queryStockPraise with the same request and response types as stockPraise.
     */
    public void queryStockPraise(final RequestStockPraise request, final ReqCallBack<ResponseStockPraise> callBack) {
        new AsyncTask<Void, Void, ResponseStockPraise>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStockPraise doInBackground(Void... params) {
                ResponseStockPraise res = mReportService.queryStockPraise(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseStockPraise result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Delegates to the service method queryStocksInfo and routes the ResponseStocksInfo by
     * m_result.
     */
    public void queryStockInfo(final RequestStocksInfo request, final ReqCallBack<ResponseStocksInfo> callBack) {
        new AsyncTask<Void, Void, ResponseStocksInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStocksInfo doInBackground(Void... params) {
                ResponseStocksInfo res = mReportService.queryStocksInfo(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseStocksInfo result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adding a code that is already in the set leaves the set unchanged, but the set is still
     * written back. For example, calling addLookMore with the same code twice stores a single
     * entry. A null mPrefer or lookMoreSet, meaning getInstance has never run, throws
     * NullPointerException here.
     */
    public void addLookMore(String code) {
        lookMoreSet.add(code);
        mPrefer.setStringSet("stock_praise", lookMoreSet);
    }

    /**
     * Removing a code that is not present changes nothing, but the set is still rewritten under
     * "stock_praise".
     */
    public void delLookMore(String code) {
        lookMoreSet.remove(code);
        mPrefer.setStringSet("stock_praise", lookMoreSet);
    }

    /**
     * Mirrors addLookMore for lookEmptySet and the "stock_unpraise" key.
     */
    public void addLookEmpty(String code) {
        lookEmptySet.add(code);
        mPrefer.setStringSet("stock_unpraise", lookEmptySet);
    }

    /**
     * Mirrors delLookMore for lookEmptySet and the "stock_unpraise" key.
     */
    public void delLookEmpty(String code) {
        lookEmptySet.remove(code);
        mPrefer.setStringSet("stock_unpraise", lookEmptySet);
    }

}
