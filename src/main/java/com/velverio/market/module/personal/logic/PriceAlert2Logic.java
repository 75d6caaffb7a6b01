/*
 * Holds one process-wide pair of lists, the watchlist codes in myStock and the price-alert rows in
 * beans, filled by three background queries whose results are applied on the main thread in
 * AsyncTask.onPostExecute. queryMyStocksGet refills myStock and empties beans. queryStocksInfoPost
 * appends one BeanAlert per quote returned. queryAlarmStocksListGet keeps only the beans matching
 * an alarm entry and marks them isAlert. Because beans gains rows only from the stock-info query,
 * the alarm filter has something to keep only after that query has succeeded. Any failed result
 * clears both lists before the failure callback, and each started task is kept so its matching
 * Clear method can cancel it.
 */
package com.velverio.market.module.personal.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.evdevan.comm.service.account.RequestAlarmStocksList;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.ResponseAlarmStocksList;
import com.evdevan.comm.service.account.ResponseMyStocks;
import com.evdevan.comm.service.account.StockBlock;
import com.evdevan.comm.service.account.StockInBlock;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.reportService.impl.IReportServiceImpl;
import com.evdevan.comm.service.reportService.request.RequestStocksInfo;
import com.evdevan.comm.service.reportService.response.ResponseStocksInfo;
import com.velverio.market.module.personal.bean.BeanAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PriceAlert2Logic {
    /**
     * Item codes from the last successful watchlist query, in block order and then item order
     * within each block.
     */
    public Vector<String> myStock = new Vector<>();
    /**
     * Public and mutated in place, so callers reading it see every refill and filter.
     */
    public ArrayList<BeanAlert> beans = new ArrayList<>();
    private Context context;
    /**
     * Each field holds the last task started of its kind. A new call overwrites the reference, so
     * the Clear methods can cancel only the latest one.
     */
    private AsyncTask<Void, Void, ResponseMyStocks> mqueryMyStocksGet;
    private AsyncTask<Void, Void, ResponseStocksInfo> mqueryStocksInfoPost;
    private AsyncTask<Void, Void, ResponseAlarmStocksList> mqueryAlarmStocksListGet;
    private static PriceAlert2Logic mLogic = null;

    // 获取单例
    public static PriceAlert2Logic getInstance(Context context) {
        // The context is stored only on the first call. Later calls get the same instance with the
        // first context, whatever they pass.
        if (mLogic == null) {
            mLogic = new PriceAlert2Logic();
            mLogic.context = context;
        }
        return mLogic;
    }

    public void queryAlarmStocksListGetClear(){
        // With cancel(true), AsyncTask skips onPostExecute, so a cancelled query neither touches
        // the lists nor calls its callbacks.
        if (mqueryAlarmStocksListGet != null) {
            mqueryAlarmStocksListGet.cancel(true);
        }
    }

    public void queryMyStocksGetClear(){
        if (mqueryMyStocksGet != null) {
            mqueryMyStocksGet.cancel(true);
        }
    }

    public void queryStocksInfoPostClear(){
        if (mqueryStocksInfoPost != null) {
            mqueryStocksInfoPost.cancel(true);
        }
    }

    /**
     * 获取自选股列表.
     *
     * @param req             the req
     * @param successCallBack the success call back
     * @param failedCallBack  the failed call back
     */
    @SuppressLint("StaticFieldLeak")
    public void queryMyStocksGet(RequestMyStocks req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // Uses the thread-pool executor so queries of different kinds can run at the same time
        // instead of queueing on AsyncTask's serial default.
        mqueryMyStocksGet = new AsyncTask<Void, Void, ResponseMyStocks>(){

            @Override
            protected ResponseMyStocks doInBackground(Void... params) {
                return PortfolioLogic.getInstance(context).Aimpl.queryMyStocks(req);
            }

            @Override
            protected void onPostExecute(ResponseMyStocks response) {
                // Only m_result 1 counts as success. For example, blocks A{x,y} and B{y} give
                // myStock [x,y,y]; codes repeated across blocks are kept.
                if(response.m_result == 1){
                    myStock.clear();
                    // beans is emptied on success as well, so rows from an earlier stock-info
                    // query do not outlive the watchlist they came from.
                    beans.clear();
                    for (int i = 0; i < response.m_blocks.size(); i++) {
                        StockBlock block = response.m_blocks.get(i);
                        for (int j = 0; j < block.m_items.size(); j++) {
                            StockInBlock sib = block.m_items.get(j);
                            myStock.add(sib.m_itemcode);
                        }
                    }
                    successCallBack.success(response);
                }else{
                    myStock.clear();
                    beans.clear();
                    failedCallBack.failed(response);
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取股票信息.
     *
     * @param req             the req
     * @param successCallBack the success call back
     * @param failedCallBack  the failed call back
     */
    public void queryStocksInfoPost(RequestStocksInfo req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mqueryStocksInfoPost = new AsyncTask<Void, Void, ResponseStocksInfo>(){

            @Override
            protected ResponseStocksInfo doInBackground(Void... params) {
                return IReportServiceImpl.getInstance().queryStocksInfo(req);
            }

            @Override
            protected void onPostExecute(ResponseStocksInfo response) {
                if(response.m_result == 1){
                    // Rows are appended, not replaced. beans is emptied only by the watchlist
                    // query, the alarm filter or a failure, so running this twice in a row doubles
                    // the rows.
                    for (int i = 0; i < response.m_items.size(); i++) {
                        BeanAlert bean = new BeanAlert();
                        bean.m_name =response.m_items.get(i).m_name;
                        bean.m_code = response.m_items.get(i).m_code;
                        bean.m_price = response.m_items.get(i).m_price;
                        bean.m_chgRatio = response.m_items.get(i).m_chgRatio;
                        beans.add(bean);
                    }
                    successCallBack.success(response);
                }else{
                    myStock.clear();
                    beans.clear();
                    failedCallBack.failed(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * 获取已设置提醒的报价列表.
     *
     * @param req             the req
     * @param successCallBack the success call back
     * @param failedCallBack  the failed call back
     */
    public void queryAlarmStocksListGet(RequestAlarmStocksList req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // Narrows beans to the stocks that have alerts set, so it depends on rows already loaded
        // by queryStocksInfoPost.
        mqueryAlarmStocksListGet = new AsyncTask<Void, Void, ResponseAlarmStocksList>(){

            @Override
            protected ResponseAlarmStocksList doInBackground(Void... params) {
                return PersonalLogic.getInstance(context).Aimpl.queryAlarmStocksList(req);
            }

            @Override
            protected void onPostExecute(ResponseAlarmStocksList response) {
                if(response.m_result ==1 ){
                    // The outer loop runs over alarm entries and the inner over beans, so the
                    // result follows alarm order. For example, alarms [b,a] and beans [a,b,c] give
                    // [b,a], and c is dropped.
                    List<BeanAlert> newBeans = new ArrayList<>();
                    for (int i = 0; i < response.m_items.size(); i++) {
                        for(int j = 0; j<beans.size();j++){
                            if(beans.get(j).m_code.equals(response.m_items.get(i))){
                                beans.get(j).isAlert = true;
                                newBeans.add(beans.get(j));
                            }
                        }
                    }
                    // Contents are replaced in place rather than the field reassigned, so any
                    // reference a caller holds to beans sees the filtered list.
                    beans.clear();
                    beans.addAll(newBeans);
                    successCallBack.success(response);
                }else{
                    // Failure wipes both lists even though this query only filters beans.
                    myStock.clear();
                    beans.clear();
                    failedCallBack.failed(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

}
