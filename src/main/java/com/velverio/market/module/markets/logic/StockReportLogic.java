/*
 * Loads data for a single stock by two routes. The ol and K-line endpoints are called directly
 * over HTTP with OkGo and OkHttpUtils, while the service-based methods run IReportService or
 * INewsService calls (K-line, labels, notices, news, index member ranking, derived ranking and
 * trading signals) inside AsyncTasks. The two HTTP paths build a URL against ServerManager's price
 * server and parse the body with the shared IReportServiceParser, which turns a JSONException into
 * a response with m_result -999. Every path ends the same way: m_result 1 goes to callback.success
 * and any other value goes to callback.fail, including the transport error codes 800 and 500 set
 * here.
 */
package com.velverio.market.module.markets.logic;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.INewsService;
import com.evdevan.comm.service.newsService.RequestStockLabelList;
import com.evdevan.comm.service.newsService.RequestStockNewsList;
import com.evdevan.comm.service.newsService.RequestStockNoticeList;
import com.evdevan.comm.service.newsService.ResponseStockLabelList;
import com.evdevan.comm.service.newsService.ResponseStockNewsList;
import com.evdevan.comm.service.newsService.ResponseStockNoticeList;
import com.evdevan.comm.service.newsService.impl.INewsServiceImpl;
import com.evdevan.comm.service.reportService.impl.IReportServiceImpl;
import com.evdevan.comm.service.reportService.impl.IReportServiceParser;
import com.evdevan.comm.service.reportService.request.RequestIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.request.RequestItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.request.RequestReportAndKLine;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.request.RequestTradingSignal;
import com.evdevan.comm.service.reportService.response.ResponseIndexMemberSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseReportAndKLine;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseTradingSignal;
import com.evdevan.comm.service.reportService.stockdata.IReportService;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.applaction.MarketApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Description  : 研报页数据Logic
 */
public class StockReportLogic {
    /**
     * Created lazily by getInstance. The constructor is private and getInstance is the only code
     * that calls it, so any instance in use is this one.
     */
    private static StockReportLogic sLogic;
    /**
     * Public and shared by both parse methods, so they run parseReportAndOL and
     * parseReportAndKLine on the same parser object.
     */
    public IReportServiceParser parser=new IReportServiceParser();

    /**
     * Backs the K-line, index member, derived sort and trading signal methods.
     */
    private IReportService mReportService = new IReportServiceImpl();
    /**
     * Backs the label, notice and news methods.
     */
    private INewsService mNewsService = new INewsServiceImpl();
    /**
     * Holds the K-line task most recently started by queryReportAndKLine. Each call overwrites it
     * with the new task.
     */
    private AsyncTask<Void, Void, ResponseReportAndKLine> mKLineTask;

    private StockReportLogic() {
    }

    /**
     * Lazy creation without synchronization. The first call creates the instance and later calls
     * return the same one.
     */
    public static StockReportLogic getInstance() {
        if (sLogic == null) {
            sLogic = new StockReportLogic();
        }
        return sLogic;
    }

    /**
     * Unlike the AsyncTask methods, this one hands the request to OkGo and parses the body inside
     * the OkGo callback, not in doInBackground.
     */
    public void queryReportAndOLByOkhttp(final RequestReportAndOL request, final ReqCallBack<ResponseReportAndOL> callback){
        // The URL is built from the price server host, the fixed path, the code parameter taken
        // from m_itemcode, and then whatever appending the request object itself adds.
        String b=new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/price/stock/ol")
                .append("code",request.m_itemcode)
                .append(request).build();
        // The cache entry uses the fixed path as its key, not the full URL, and is kept for 60000
        // ms, which is one minute.
        OkGo.get(b).cacheKey("/jybapp/price/stock/ol")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(60000)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseReportOlData(s,callback);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport failures never reach the parser. A new response with m_result
                        // 800 and a message from JNetUtil.getErrorMessage goes straight to fail.
                        super.onError(call, response, e);
                        ResponseReportAndOL res = new ResponseReportAndOL();
                        res.m_result= 800;
                        res.m_msg= JNetUtil.getErrorMessage(call,e);
                        callback.fail(res);
                    }
                });
    }


    /**
     * 解析研报ol数据
     */
    private void parseReportOlData(String responseData,final ReqCallBack<ResponseReportAndOL> callback) {
        // res starts as null and is always replaced before the m_result check, either by the
        // parser's result or by the error response built in the catch block.
        ResponseReportAndOL res = null;
        try {
            res = parser.parseReportAndOL(responseData);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure becomes a normal fail callback with m_result -999 instead of an
            // exception, so the caller sees every error through fail.
            res = new ResponseReportAndOL();
            res.m_result = -999;
            res.m_msg = "市场首页json数据解析错误";
        }
        if (res.m_result == 1) {
            callback.success(res);
        } else {
            callback.fail(res);
        }

    }

    /**
     * Sends the K-line request directly through OkHttpUtils, as an alternative to the
     * AsyncTask-based queryReportAndKLine below.
     */
    public void queryReportAndKLineByOkHttp(final RequestReportAndKLine request
            , final ReqCallBack<ResponseReportAndKLine> callback){
        // Besides the code, this adds type, min, endmin, count, end and fq. The value for "end"
        // comes from m_start, and count and fq are turned into strings with String.valueOf.
        String b=new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/price/stock/kline")
                .append("code",request.m_itemcode)
                .append("type",request.m_type)
                .append("min",request.min)
                .append("endmin",request.endMin)
                .append("count",String.valueOf(request.m_count))
                .append("end",request.m_start)
                .append("fq",String.valueOf(request.m_fq))
                .append(request).build();
        OkHttpUtils.get().url(b).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ResponseReportAndKLine res = new ResponseReportAndKLine();
                res.m_result= 500;
                res.m_msg= LanguageTransferUtils.getInstance(MarketApplication.baseContext).GETDATA_FAIL_TIPS2;
                callback.fail(res);
            }

            @Override
            public void onResponse(String response, int id) {
                parseReportKlineData(response,request,callback);
            }
        });


    }

    private void parseReportKlineData(String response,RequestReportAndKLine request,final ReqCallBack<ResponseReportAndKLine> callback){
        ResponseReportAndKLine res = null;
        try {
            // The parser is given "min" when the request type is "minute" and the request type
            // itself otherwise. For example, "minute" is passed as "min", while any other value
            // goes through as is. TextUtils.equals accepts null, so a null type takes the else
            // branch and null is passed on.
            if (TextUtils.equals(request.m_type,"minute")){
                res = parser.parseReportAndKLine(response, "min");
            }else {
                res = parser.parseReportAndKLine(response, request.m_type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Same -999 fallback as parseReportOlData, so both HTTP paths report parse errors the
            // same way.
            res = new ResponseReportAndKLine();
            res.m_result = -999;
            res.m_msg = "市场首页json数据解析错误";
        }
        if (res.m_result == 1) {
            callback.success(res);
        } else {
            callback.fail(res);
        }

    }
    /**
     * K线请求
     */
    @SuppressLint("StaticFieldLeak")
    public void queryReportAndKLine(final RequestReportAndKLine request
            , final ReqCallBack<ResponseReportAndKLine> callback) {
        // The new task is stored in mKLineTask before it runs. sLogic is this instance, as
        // explained at getInstance.
        sLogic.mKLineTask= new AsyncTask<Void, Void, ResponseReportAndKLine>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseReportAndKLine doInBackground(Void... params) {
                // Unlike queryReportAndKLineByOkHttp, the service builds the request and parses
                // the response here, so no type mapping takes place.
                ResponseReportAndKLine res = mReportService.queryReportAndKLine(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseReportAndKLine result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callback.success(result);
                } else {
                    callback.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    /**
     * 查询个股标签
     *
     * @param request 股票代码
     */
    @SuppressLint("StaticFieldLeak")
    public void queryStocklabel(final RequestStockLabelList request, final ReqCallBack<ResponseStockLabelList> callback) {
        // Uses mNewsService, not mReportService. The task runs on the thread pool executor, so it
        // can run in parallel with other requests.
        new AsyncTask<Void, Void, ResponseStockLabelList>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStockLabelList doInBackground(Void... params) {
                ResponseStockLabelList res = mNewsService.getStockLabelList(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseStockLabelList result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callback.success(result);
                } else {
                    callback.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 公告
     *
     * @param request 股票代码
     */
    @SuppressLint("StaticFieldLeak")
    public void queryStockNoticeList(final RequestStockNoticeList request, final ReqCallBack<ResponseStockNoticeList> callback) {
        // Loads a notice list through mNewsService.queryStockNoticeList and routes the result by
        // m_result on the main thread.
        new AsyncTask<Void, Void, ResponseStockNoticeList>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStockNoticeList doInBackground(Void... params) {
                ResponseStockNoticeList res = mNewsService.queryStockNoticeList(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseStockNoticeList result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callback.success(result);
                } else {
                    callback.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 资讯
     *
     * @param request 股票编码
     * @param callback
     */
    @SuppressLint("StaticFieldLeak")
    public void queryStockNewsList(final RequestStockNewsList request, final ReqCallBack<ResponseStockNewsList> callback) {
        // Loads a news list through mNewsService.queryStockNewsList, with the same success and
        // fail routing as the other methods.
        new AsyncTask<Void, Void, ResponseStockNewsList>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseStockNewsList doInBackground(Void... params) {
                ResponseStockNewsList res = mNewsService.queryStockNewsList(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseStockNewsList result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callback.success(result);
                } else {
                    callback.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 查询成份股排名
     */
    @SuppressLint("StaticFieldLeak")
    public void queryIndexMemberSortInfo(final RequestIndexMemberSortInfo request, final ReqCallBack<ResponseIndexMemberSortInfo> callback) {
        // Unlike every other AsyncTask here, this one runs on AsyncTask.SERIAL_EXECUTOR. It waits
        // for earlier tasks queued on that executor, and repeated calls run one at a time in the
        // order they were made.
        new AsyncTask<Void, Void, ResponseIndexMemberSortInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseIndexMemberSortInfo doInBackground(Void... params) {
                ResponseIndexMemberSortInfo res = mReportService.queryIndexMemberSortInfo(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseIndexMemberSortInfo result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callback.success(result);
                } else {
                    callback.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * 个股关联排名
     *
     * @param request
     * @param callback
     */
    @SuppressLint("StaticFieldLeak")
    public void queryItemDeriveSortInfo(final RequestItemDeriveSortInfo request, final ReqCallBack<ResponseItemDeriveSortInfo> callback) {
        // Calls queryItemDeriveSortInfo on mReportService inside a thread pool task.
        new AsyncTask<Void, Void, ResponseItemDeriveSortInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseItemDeriveSortInfo doInBackground(Void... params) {
                ResponseItemDeriveSortInfo res = mReportService.queryItemDeriveSortInfo(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseItemDeriveSortInfo result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callback.success(result);
                } else {
                    callback.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 交易信号
     *
     * @param request
     * @param callback
     */
    @SuppressLint("StaticFieldLeak")
    public void queryTradingSignal(final RequestTradingSignal request, final ReqCallBack<ResponseTradingSignal> callback) {
        // Calls queryTradingSignal on mReportService. As elsewhere, a result code other than 1
        // goes to callback.fail.
        new AsyncTask<Void, Void, ResponseTradingSignal>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseTradingSignal doInBackground(Void... params) {
                ResponseTradingSignal res = mReportService.queryTradingSignal(request);
                return res;
            }

            @Override
            protected void onPostExecute(ResponseTradingSignal result) {
                super.onPostExecute(result);
                if (result.m_result == 1) {
                    callback.success(result);
                } else {
                    callback.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
