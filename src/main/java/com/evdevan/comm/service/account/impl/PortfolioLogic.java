/*
 * Holds the app's shared watch-list state and runs its background requests: stock quotes,
 * watch-list edits, stock search, broker lists, broker account logins and binding, and the user's
 * market service packages. One instance is built by getInstance and kept for the process, so
 * myStock (watch-list codes), beans (the rows currently shown) and casuallyBeans (the cached rows)
 * are shared by every caller. Most requests run on an AsyncTask: the network call happens in
 * doInBackground, and the shared lists, user preferences and the local watch-list database are
 * updated in onPostExecute on the UI thread before the success or failure callback runs. When a
 * request fails, the local database becomes the fallback source for the watch list. Login results
 * are written to the JYB_User preferences, and the power types saved there later decide which rows
 * addHKStockDelayed marks as delayed.
 */
package com.evdevan.comm.service.account.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.evdevan.comm.R;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.db.database.PortfolioDbOperate;
import com.evdevan.comm.event.BindAVersionBrokerEvent;
import com.evdevan.comm.http.IxneLiaCacheManage;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.ModifyMyStockOper;
import com.evdevan.comm.service.account.RequestBrokerAdminLogin;
import com.evdevan.comm.service.account.RequestBrokerCMSLogin;
import com.evdevan.comm.service.account.RequestLogin;
import com.evdevan.comm.service.account.RequestModifyMyStocks;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseModifyMyStocks;
import com.evdevan.comm.service.account.ResponseMyStocks;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.StockBlock;
import com.evdevan.comm.service.account.StockInBlock;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.NeedBindCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.RequestBrokeragesList;
import com.evdevan.comm.service.configService.RequestMerge;
import com.evdevan.comm.service.configService.RequestMergeList;
import com.evdevan.comm.service.configService.ResponseBrokeragesList;
import com.evdevan.comm.service.configService.ResponseMerge;
import com.evdevan.comm.service.configService.ResponseMergeList;
import com.evdevan.comm.service.configService.bean.BeanMergeList;
import com.evdevan.comm.service.configService.impl.IConfigServer_Impl;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.impl.IReportServiceImpl;
import com.evdevan.comm.service.reportService.request.RequestSearchStocks;
import com.evdevan.comm.service.reportService.request.RequestStocksInfo;
import com.evdevan.comm.service.reportService.response.ResponseSearchStocks;
import com.evdevan.comm.service.reportService.response.ResponseStocksInfo;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.ResponseLogin;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.pulltorefresh.library.PullToRefreshListView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :自选股和搜索股票逻辑处理类
 */
public class PortfolioLogic {

    //自选股的code集合
    public ArrayList<String> myStock = new ArrayList<>();
    //刷新显示的集合
    public ArrayList<StockInList> beans = new ArrayList<>();

    //数据缓存
    public ArrayList<StockInList> casuallyBeans = new ArrayList<>();

    /**
     * Static, so one list is shared by all callers no matter which context they passed in.
     */
    public static ArrayList<String> supportEIPO = new ArrayList<>();
    //可新股认购的列表
    public static ArrayList<BeanMergeList> mSupportIPOBean = new ArrayList<>();

    //支持交易的A股列表
    public static ArrayList<String> supportTradeA = new ArrayList<>();
    //支持A股交易的券商一跳交易的地址
    public static HashMap<String, String> tradeAJumpURL = new HashMap<>();


    /**
     * Static flag overwritten by queryUserServicePkgs on each successful response: it is true only
     * when that response's market list contains "A".
     */
    public static boolean openAMarket = true;

    //大盘状态
    public MarketStates states = new MarketStates();
    //大盘涨跌颜色标志
    public int upOrDownFlag = 0;
    //大盘展开关闭状态
    public String marketOpenStatusTime = "";
    //判断是不是在组合界面
    public boolean isPortfolioLife = false;

    /**
     * Lazily created singleton. It holds the first context given to getInstance for as long as the
     * process lives.
     */
    private static PortfolioLogic sLogic;
    /**
     * These task handles keep only the most recently started task of each kind, so each *Clear
     * method can cancel that task. Any earlier task started the same way can no longer be reached
     * to cancel.
     */
    private AsyncTask<Void, Void, ResponseMyStocks> mqueryMyStocksGet;
    private AsyncTask<Void, Void, ResponseStocksInfo> mqueryStocksInfoPost;
    private AsyncTask<Void, Void, ResponseStocksInfo> mqueryPartStocksInfoPost;
    private AsyncTask<Void, Void, ResponseModifyMyStocks> mmodifyMyStocksPost;
    private AsyncTask<Void, Void, ResponseSearchStocks> msearchStocksGet;
    private AsyncTask<Void, Void, ResponseLogin> mtxzLogin;
    /**
     * User preference store. It is read for the login state and the power types, and it is written
     * after logins and after service-package queries.
     */
    private JYB_User mUserContext;
    /**
     * Local watch-list database. It is read as a fallback when a request fails, and it is
     * rewritten after quote refreshes and watch-list edits.
     */
    public PortfolioDbOperate dbOpertate;
    private Context context;
    /**
     * Start time of the newest search request, used by searchStocksGet to drop older searches that
     * were overtaken by a newer one.
     */
    private long searchTime = 0;
    /**
     * impl类，直接使用与交易服务器间的交互接口
     */
    public IJYB_Account_Impl Aimpl;

    /**
     * Broker list from the latest queryMergeListPost call, with duplicates removed by name plus
     * trade number. It is cleared when that call fails.
     */
    public ArrayList<BeanMergeList> beansMergeList = new ArrayList<>();


    /**
     * Zero-length array used only as a monitor for writes to searchTime.
     */
    private byte[] lock = new byte[0];




    /**
     * 单例
     **/
    public static PortfolioLogic getInstance(Context context) {
        // Only the first call builds the instance and wires in its collaborators. Later calls
        // ignore their context argument and return the same object.
        if (sLogic == null) {
            sLogic = new PortfolioLogic();
            sLogic.mUserContext = JYB_User.getInstance(context);
            sLogic.Aimpl = IJYB_Account_Impl.getInstance();
            sLogic.dbOpertate = PortfolioDbOperate.getInstance(context);
            sLogic.context = context;
        }
        return sLogic;
    }


    /**
     * cancel(true) interrupts the worker thread if the task is running. That interrupt breaks
     * searchStocksGet out of its 500 ms sleep and makes it return its no-request result.
     */
    public void searchStocksGetClear() {
        if (msearchStocksGet != null) {
            msearchStocksGet.cancel(true);
        }
    }


    /**
     * Cancels only the task stored by the last queryMyStocksGet call. If cancelled, AsyncTask
     * skips onPostExecute, so neither callback runs.
     */
    public void queryMyStocksGetClear() {
        if (mqueryMyStocksGet != null) {
            mqueryMyStocksGet.cancel(true);
        }
    }

    /**
     * Same pattern as the other *Clear methods, applied to the full quote refresh.
     */
    public void queryStocksInfoPostClear() {
        if (mqueryStocksInfoPost != null) {
            mqueryStocksInfoPost.cancel(true);
        }
    }

    /**
     * Cancels the partial refresh task. A cancelled task never merges its rows into beans or
     * casuallyBeans.
     */
    public void queryPartStocksInfoPostClear() {
        if (mqueryPartStocksInfoPost != null) {
            mqueryPartStocksInfoPost.cancel(true);
        }
    }

    /**
     * Cancels the pending watch-list edit. If the server call already went through, the local
     * updates in onPostExecute are skipped, so myStock and the database are not changed.
     */
    public void modifyMyStocksPostClear() {
        if (mmodifyMyStocksPost != null) {
            mmodifyMyStocksPost.cancel(true);
        }
    }

    /**
     * 拷刷新股票列表数据到数据缓存中
     *
     * @param casuallyBeans
     * @param beans
     */
    public void casuallyBeansCopyBeans(ArrayList<StockInList> casuallyBeans, ArrayList<StockInList> beans) {

        // For each cached row, scans every row in beans and replaces the cached row with the one
        // that has the same code. If beans holds the same code twice, the later match wins. Cached
        // rows with no match keep their old data. Example: cached [A,B] and beans [B'] give
        // [A,B'].
        for (int i = 0; i < casuallyBeans.size(); i++) {

            for (int j = 0; j < beans.size(); j++) {

                if (casuallyBeans.isEmpty()) {
                    break;
                }

                // A null entry in the cache is left in place untouched.
                StockInList tempStockInList = casuallyBeans.get(i);
                if (tempStockInList != null) {
                    String code = tempStockInList.m_code;
                    String tempCode = beans.get(j).m_code;
                    // A null code is treated as the empty string, so two rows that both have null
                    // codes are treated as matching.
                    if (code == null) {
                        code = "";
                    }
                    if (tempCode == null) {
                        tempCode = "";
                    }
                    if (code.equals(tempCode)) {
                        casuallyBeans.set(i, beans.get(j));
                    }
                }

            }
        }
    }

    /**
     * 查询自选股列表
     *
     * @param req
     */
    @SuppressLint("StaticFieldLeak")
    public void queryMyStocksGet(final RequestMyStocks req, SuccessCallBack successCallBack, FailedCallBack failedCallBack) {
        // Fetches the server-side watch list only for a user who is logged in but not in
        // standalone-broker mode. Every other user gets an immediate success with no network call.
        mqueryMyStocksGet = new AsyncTask<Void, Void, ResponseMyStocks>() {
            @Override
            protected ResponseMyStocks doInBackground(Void... params) {
                ResponseMyStocks resp = new ResponseMyStocks();
                //登录状态
                if (AccountUtils.isLogin(BaseApplication.baseContext) && (!AccountUtils.isAloneLogin(context))) {
                    ResponseMyStocks respurl = Aimpl.queryMyStocks(req);
                    // myStock is emptied before it is refilled. On success it is refilled in
                    // onPostExecute from the response blocks. On failure it is refilled here from
                    // the local database.
                    myStock.clear();
                    // Any result other than 1 counts as failure. Both beans and myStock are then
                    // rebuilt from the locally stored rows, and the failed response is still
                    // returned, so failedCallBack runs.
                    if (respurl.m_result != 1) {
                        // 请求失败时，去本地数据库拿数据显示
                        beans = dbOpertate.operate(3, null, null);
                        for (int i = 0; i < beans.size(); i++) {
                            myStock.add(beans.get(i).m_code);
                        }
                    }
                    return respurl;
                } else if (AccountUtils.isLogin(BaseApplication.baseContext) && !AccountUtils.isAloneLogin(context)) {
                    resp.m_result = -1;
                    return resp;
                } else {
                    // 游客
                    resp.m_result = 1;
                    return resp;
                }
            }

            @Override
            protected void onPostExecute(ResponseMyStocks result) {
                // Only a result of 1 reaches successCallBack. In that case the item codes of every
                // block are appended to myStock in block order, then item order.
                if (result.m_result == 1) {
                    //登录状态
                    if (AccountUtils.isLogin(BaseApplication.baseContext) && (!AccountUtils.isAloneLogin(context))) {
                        // Codes are appended with no duplicate check, so a code that appears in
                        // two blocks is added twice.
                        for (int i = 0; i < result.m_blocks.size(); i++) {
                            StockBlock stockBlock = result.m_blocks.get(i);
                            for (int j = 0; j < stockBlock.m_items.size(); j++) {
                                StockInBlock stockInBlock = stockBlock.m_items.get(j);
                                myStock.add(stockInBlock.m_itemcode);
                            }
                        }
                    }

                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        // Each call creates a new cached thread pool to run this task, instead of using the shared
        // AsyncTask pool.
        mqueryMyStocksGet.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 股票信息更新
     *
     * @param req
     */
    @SuppressLint("StaticFieldLeak")
    public void queryStocksInfoPost(final RequestStocksInfo req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // mResultBeans carries the list prepared in the background thread over to onPostExecute,
        // where the shared beans field is replaced on the UI thread.
        mqueryStocksInfoPost = new AsyncTask<Void, Void, ResponseStocksInfo>() {
            private ArrayList<StockInList> mResultBeans;

            @Override
            protected ResponseStocksInfo doInBackground(Void... params) {
                ResponseStocksInfo resp = IReportServiceImpl.getInstance().queryStocksInfo(req);

                // On success, the response items are copied and deduplicated by code, keeping the
                // first occurrence. That list becomes the new beans and is also written to the
                // database.
                if (resp.m_result == 1) {
                    final ArrayList<StockInList> beans = new ArrayList<>(resp.m_items);
                    //二次数据去重
                    final ArrayList<StockInList> finalBeansCopy = removeDuplicate(beans);
                    // beans is replaced in onPostExecute, on the UI thread.
                    mResultBeans = finalBeansCopy;
                    // The database rewrite first deletes all cached watch-list rows and then
                    // inserts the deduplicated list. This order means the database ends up holding
                    // exactly the latest response.
                    Runnable mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 删除所有的自选股列表缓存，然后在插入最新数据
                            PortfolioLogic.this.dbOpertate.operate(4, null, null);
                            PortfolioLogic.this.dbOpertate.operate(5, null, finalBeansCopy);
                        }
                    };
                    // The database rewrite is handed to IxneLiaCacheManage instead of being done
                    // on this task's thread.
                    IxneLiaCacheManage.getInstance().execute(mRunnable);

                } else {
                    // 请求失败时，去本地数据库拿数据显示
                    mResultBeans = dbOpertate.operate(3, null, null);
                }
                return resp;
            }

            @Override
            protected void onPostExecute(ResponseStocksInfo result) {
                // States and beans are replaced only on success. On failure the market states keep
                // their previous value.
                if (result.m_result == 1) {
                    PortfolioLogic.this.beans = mResultBeans;
                    states = result.m_marketStates;
                    successCallBack.success(result);
                } else {
                    //匿名登录
                    if (mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_ANONYMOUS) {
                        myStock.clear();
                    }
                    beans = mResultBeans;
                    for (int i = 0; i < beans.size(); i++) {
                        if (!myStock.contains(beans.get(i).m_code)) {
                            myStock.add(beans.get(i).m_code);
                        }
                    }
                    failedCallBack.failed(result);
                }
            }
        };
        mqueryStocksInfoPost.executeOnExecutor(Executors.newCachedThreadPool());
    }


    /**
     * 请求自选股列表的所有行情数据
     *
     * @param req
     */
    public void queryMyStockAllList(final RequestStocksInfo req, final ReqCallBack callBack) {

        Observable.create(new ObservableOnSubscribe<ResponseStocksInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ResponseStocksInfo> e) throws Exception {
                ResponseStocksInfo resp = IReportServiceImpl.getInstance().queryStocksInfo(req);

                if (resp.m_result == 1) {
                    Vector<StockInList> m_items = resp.m_items;
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 部分股票信息更新
     *
     * @param req
     */
    @SuppressLint("StaticFieldLeak")
    public void queryPartStocksInfoPost(final RequestStocksInfo req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // Fetches quotes for only part of the watch list, typically the visible codes from
        // obtainPartCodes. All merging into the shared lists happens in onPostExecute on the UI
        // thread.
        mqueryPartStocksInfoPost = new AsyncTask<Void, Void, ResponseStocksInfo>() {
            @Override
            protected ResponseStocksInfo doInBackground(Void... params) {
                ResponseStocksInfo resp = IReportServiceImpl.getInstance().queryStocksInfo(req);
                return resp;
            }

            @Override
            protected void onPostExecute(ResponseStocksInfo result) {
                if (result.m_result == 1) {
                    // Market states are replaced on every successful partial refresh, not only on
                    // full refreshes.
                    states = result.m_marketStates;

                    /**
                     * 部分自选股刷新的数据 把原有的数据更新
                     */
                    final ArrayList<StockInList> beansCopy = new ArrayList<>();

                    /**复制从网络获取的数据**/
                    for (int i = 0; i < result.m_items.size(); i++) {
                        beansCopy.add(result.m_items.get(i));
                    }

                    //将部分刷新数据集合跟原有数据集合对比，把更新原有数据集合
                    for (StockInList stockInList : beansCopy) {
                        for (int i = 0; i < beans.size(); i++) {
                            if (beans.get(i).m_code.equals(stockInList.m_code)) {
                                beans.set(i, stockInList);
                            }
                        }
                    }

                    //将数据进行缓存
                    try {
                        for (int i = 0; i < beans.size(); i++) {
                            for (int j = 0; j < casuallyBeans.size(); j++) {
                                if (casuallyBeans.get(j).m_code.equals(beans.get(i).m_code)) {
                                    casuallyBeans.set(j, beans.get(i));
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };

        mqueryPartStocksInfoPost.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 对港股延时进行根据用户权限添加
     *
     * @param beans
     */
    public void addHKStockDelayed(ArrayList<StockInList> beans) {
        // The login state defaults to anonymous, and both power types default to 0 when they have
        // not been saved yet. queryUserServicePkgs writes these power types from the markets "E"
        // and "N".
        int zx_loginState = JYB_User.getInstance(context).getInt("loginstate", JYB_AccountBase.US_ANONYMOUS);
        int hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        int us_pt = JYB_User.getInstance(context).getInt("user_us_powerType", 0);
        int hk_batches_num = 0;
        // Rows are visited in list order. Only Hong Kong codes raise hk_batches_num, so the 21-row
        // threshold counts Hong Kong rows only.
        for (int i = 0; i < beans.size(); i++) {
            boolean isHKStock;
            boolean isusSTock;
            StockInList tmp = beans.get(i);
            String code = tmp.m_code;
            //按港股、美股分别处理权限
            isHKStock = ReportBase.isHK(code);
            isusSTock = ReportBase.isUS(code);
            if (isHKStock) {

                // The counter is raised before the checks, so the 21st Hong Kong row and every one
                // after it are delayed under the tiered rule. Example: with power type 2, Hong
                // Kong rows 1 to 20 are real-time and row 21 onward is delayed.
                hk_batches_num++;
                // In the trade-book environment, only non-anonymous users have their Hong Kong
                // rows changed. Rows of other users keep whatever delayed flag they already had.
                if (BaseApplication.isTradeBook()) {
                    //绑定环境
                    //非匿名登录
                    if (zx_loginState == JYB_AccountBase.US_NON_ANONYMOUS) {
                        // Here, power types 0 and 1 are both real-time. Any other value uses the
                        // first-20 rule.
                        if (hk_pt == 1 || hk_pt == 0) {
                            tmp.setDelayed(false);
                        } else {
                            if (hk_batches_num >= 21) {
                                tmp.setDelayed(true);
                            } else {
                                tmp.setDelayed(false);
                            }
                        }
                    }
                } else {
                    //非绑定环境
                    if (hk_pt == 1) {
                        tmp.setDelayed(false);
                    } else if (hk_pt == 2) {
                        if (hk_batches_num >= 21) {
                            tmp.setDelayed(true);
                        } else {
                            tmp.setDelayed(false);
                        }
                    } else if (hk_pt == 0) {
                        tmp.setDelayed(true);
                    } else {
                        tmp.setDelayed(false);
                    }
                }

            }
            // US rows have no count limit. In the trade-book environment, only a non-anonymous
            // user with power type 0 gets delayed US rows. Elsewhere, power type 0 alone decides
            // that the rows are delayed.
            if (isusSTock) {
                if (BaseApplication.isTradeBook()) {
                    if (zx_loginState == JYB_AccountBase.US_NON_ANONYMOUS) {
                        if (us_pt == 1) {
                            tmp.setDelayed(false);
                        } else if (us_pt == 0) {
                            tmp.setDelayed(true);
                        } else {
                            tmp.setDelayed(false);
                        }
                    } else {
                        tmp.setDelayed(false);
                    }
                } else {
                    if (us_pt == 0) {
                        tmp.setDelayed(true);
                    } else {
                        tmp.setDelayed(false);
                    }
                }

            }
        }
    }


    /**
     * 添加删除股票
     *
     * @param operType "a" 添加，"d" 删除，"c" 覆盖
     */
    @SuppressLint("StaticFieldLeak")
    public void modifyMyStocksPost(final String operType, final List<String> items, final String delCode, final ArrayList<String> newStockCodeList, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // The server is called only for non-anonymous users outside standalone mode. Anonymous or
        // logged-out users are handled locally, and in every case onPostExecute updates myStock
        // and the database only after a result of 1.
        mmodifyMyStocksPost = new AsyncTask<Void, Void, ResponseModifyMyStocks>() {
            @Override
            protected ResponseModifyMyStocks doInBackground(Void... params) {
                ResponseModifyMyStocks respurl = new ResponseModifyMyStocks();
                // A missing login state is read as logged out, so that user falls into the
                // local-only branch.
                int state = mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN);
                if (state == JYB_AccountBase.US_NON_ANONYMOUS) {
                    // Standalone-broker users get an immediate success with no server call. The
                    // local update in onPostExecute still applies.
                    if (AccountUtils.isAloneLogin(context)) {
                        respurl.m_result = 1;
                        return respurl;
                    }
                    RequestModifyMyStocks tmpReq = new RequestModifyMyStocks();
                    RequestModifyMyStocks req = AccountUtils.putSession(context, tmpReq);
                    // For "a", each added code becomes its own operation. For "d", one operation
                    // carries the single code. For "c", one operation carries the whole new list.
                    // All of them use group 1 and the current time in milliseconds as the
                    // timestamp.
                    if (operType.equals("a")) {
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                ModifyMyStockOper modify = new ModifyMyStockOper();
                                modify.m_items.add(items.get(i));
                                modify.m_operType = operType;
                                modify.m_groupID = 1;
                                modify.m_timeStamp = System.currentTimeMillis() + "";
                                req.m_opers.add(modify);
                            }
                        }
                    } else if (operType.equals("d")) {
                        if (delCode != null) {
                            ModifyMyStockOper tmpModify = new ModifyMyStockOper();
                            tmpModify.m_items.add(delCode);
                            tmpModify.m_operType = operType;
                            tmpModify.m_groupID = 1;
                            tmpModify.m_timeStamp = System.currentTimeMillis() + "";
                            req.m_opers.add(tmpModify);
                        }
                    } else if (operType.equals("c")) {
                        if (newStockCodeList != null) {
                            ModifyMyStockOper tmpModify = new ModifyMyStockOper();
                            for (String stockCode : newStockCodeList) {
                                tmpModify.m_items.add(stockCode);
                            }
                            tmpModify.m_operType = operType;
                            tmpModify.m_groupID = 1;
                            tmpModify.m_timeStamp = System.currentTimeMillis() + "";
                            req.m_opers.add(tmpModify);
                        }
                    }

                    // An add with no items skips the server and reports success. onPostExecute
                    // then finds items null or empty and changes nothing.
                    if (operType.equals("a") && (items == null || items.size() == 0)) {
                        respurl.m_result = 1;
                        return respurl;
                    } else {
                        respurl = Aimpl.modifyMyStocks(req);
                    }

                } else {
                    //非实名登录用户，自选股数量在本地限制
                    if (myStock.size() >= 25) {
                        if (operType.equals("a")) {
                            respurl.m_result = -177;
                            return respurl;
                        }
                    }
                    respurl.m_result = 1;
                    return respurl;
                }
                return respurl;
            }

            @Override
            protected void onPostExecute(ResponseModifyMyStocks result) {
                if (result.m_result == 1) {

                    // This placeholder row carries only delCode and is used solely by the delete
                    // branch.
                    StockInList tmpStockInList = new StockInList();
                    tmpStockInList.m_code = delCode;
                    // Each added code is inserted at the front of myStock, so [x,y] ends up as y,x
                    // ahead of the older codes. Placeholder rows holding only the code are
                    // appended to the cached rows, and then the database is cleared and rewritten
                    // with the deduplicated list.
                    if (operType.equals("a")) {
                        if (items != null) {
                            //提交本地存储
                            ArrayList<StockInList> mSListCache = PortfolioLogic.getInstance(context).dbOpertate.operate(3, null, null);
                            for (int i = 0; i < items.size(); i++) {
                                myStock.add(0, items.get(i));
                                //提交本地存储
                                StockInList stockInList = new StockInList();
                                stockInList.m_code = items.get(i);
                                mSListCache.add(stockInList);
                            }
                            //提交本地存储
                            PortfolioLogic.getInstance(context).dbOpertate.operate(4, null, null);
                            //数据去重
                            ArrayList<StockInList> removeDuplicate = removeDuplicate(mSListCache);
                            PortfolioLogic.getInstance(context).dbOpertate.operate(5, null, removeDuplicate);
                        }
                    } else if (operType.equals("d")) {
                        if (delCode != null) {
                            // Removes only the first occurrence of the code from myStock. Then the
                            // database is called with mode 2 and the placeholder row, and the
                            // cached indicator data for that code is dropped.
                            myStock.remove(delCode);
                            //提交数据库数据
                            PortfolioLogic.getInstance(context).dbOpertate.operate(2, tmpStockInList, null);

                            //移除指标数据缓存
                            removeBBIAndHashMap(delCode);

                        }
                    } else if (operType.equals("c")) {
                        // A replace rewrites myStock in the order of the new list. The local
                        // database is left unchanged here.
                        if (newStockCodeList != null) {
                            myStock.clear();
                            for (int i = 0; i < newStockCodeList.size(); i++) {
                                myStock.add(newStockCodeList.get(i));
                            }
                        }
                    }

                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };

        // Runs on AsyncTask's shared thread pool, unlike the quote queries, which each create a
        // new cached pool.
        mmodifyMyStocksPost.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 移除指标数据缓存
     *
     * @param delCode
     */
    private void removeBBIAndHashMap(String delCode) {
        /**移除本地缓存的指标数据*/
        HashMap mBBIHashMap = JPreferences.getInstance(context).getBBIHashMapSP(context);
        // Each map is written back only when it actually held the code, so deleting a code that
        // has no indicator data causes no preference write.
        if (mBBIHashMap.containsKey(delCode)) {
            mBBIHashMap.remove(delCode);
            JPreferences.getInstance(context).saveBBIHashMapSP(context, mBBIHashMap);
        }
        // The second indicator map is handled the same way, through its own getter and saver.
        HashMap mRSIHashMap = JPreferences.getInstance(context).getAIHHashMapSP(context);
        if (mRSIHashMap.containsKey(delCode)) {
            mRSIHashMap.remove(delCode);
            JPreferences.getInstance(context).saveAIHHashMapSP(context, mRSIHashMap);
        }
    }

    /**
     * 数据去重
     *
     * @param k
     * @return
     */
    public ArrayList<StockInList> removeDuplicate(ArrayList<StockInList> k) {
        // Keeps the first row for each code and preserves the input order. The code lookup scans a
        // list, so the cost grows with the square of the size. Example: codes [A,B,A,C] give
        // [A,B,C]. Several rows with a null code collapse to the first one.
        ArrayList<StockInList> list = new ArrayList<>();
        ArrayList<String> mStrList = new ArrayList<>();
        // 临时的code列表，判断是否有重复的股票
        for (StockInList stockInList : k) {
            if (!mStrList.contains(stockInList.getM_code())) {
                mStrList.add(stockInList.getM_code());
                list.add(stockInList);
            }
        }
        return list;
    }

    /**
     * 搜索股票
     *
     * @param req
     */
    public void searchStocksGet(final RequestSearchStocks req, final ReqCallBack<ResponseSearchStocks> callback) {
        // Waits 500 ms before searching, which drops quick repeated searches. Only a search that
        // was not followed by another one within that window reaches the server.
        msearchStocksGet = new AsyncTask<Void, Void, ResponseSearchStocks>() {
            @Override
            protected ResponseSearchStocks doInBackground(Void... params) {
                try {
                    // The key is URL-encoded in place on the caller's request object, so passing
                    // the same request again would encode it a second time.
                    req.m_key = URLEncoder.encode(req.m_key, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // An empty key returns -666 with no server call, which sends the caller's fail
                // callback.
                if (req.m_key.equals("")) {
                    ResponseSearchStocks resp = new ResponseSearchStocks();
                    resp.m_result = -666;
                    resp.m_msg = "";
                    return resp;//直接返回，不向服务器发送请求信息
                }

                // Each search stamps its start time here. A later search overwrites the stamp, and
                // that is how an earlier search learns it was overtaken.
                synchronized (lock) {
                    searchTime = System.currentTimeMillis();
                }

                try {
                    // Example: searches start at t=0 and t=200. At t=500 the first one sees
                    // 500-200=300 < 500 and stops. At t=700 the second one sees 500, which is not
                    // < 500, so it is sent.
                    Thread.sleep(500);
                    if (System.currentTimeMillis() - searchTime < 500) {
                        ResponseSearchStocks resp = new ResponseSearchStocks();
                        resp.m_result = -666;
                        resp.m_msg = "";
                        return resp;//直接返回，不向服务器发送请求信息
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    ResponseSearchStocks resp = new ResponseSearchStocks();
                    resp.m_result = -666;
                    resp.m_msg = "";
                    return resp;//直接返回，不向服务器发送请求信息
                }

                return IReportServiceImpl.getInstance().searchStocks(req);
            }

            @Override
            protected void onPostExecute(ResponseSearchStocks result) {

                // Only a result of 1 counts as success, so the -666 early returns go to
                // callback.fail.
                if (result.m_result == 1) {
                    callback.success(result);
                } else {
                    callback.fail(result);
                }
            }
        };
        msearchStocksGet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取PullToRefreshListView当前出现的数据的code
     *
     * @param mPullToRefreshListView
     * @return
     */
    public ArrayList<String> obtainPartCodes(PullToRefreshListView mPullToRefreshListView) {
        // Returns the codes of the cached rows at the visible positions of the list, for use in
        // partial quote refreshes.
        ArrayList<String> list = new ArrayList<>();
        int first = mPullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
        int last = mPullToRefreshListView.getRefreshableView().getLastVisiblePosition();

        // An empty cache or no visible row (last of -1 or lower) returns an empty list.
        if (casuallyBeans.size() <= 0 || casuallyBeans == null || last <= -1) {
            return list;
        }

        int t = 0;

        // The loop stops before last, so the last visible row is included only when last is
        // clamped to the cache size. Example: with 10 cached rows, first=2 and last=6 give rows 2
        // to 5, while first=7 and last=12 give rows 7 to 9.
        if (last >= casuallyBeans.size()) {
            last = casuallyBeans.size();
        }
        for (int i = first; i < last; i++) {
            // t always equals the list size, so inserting at index t just appends the codes in
            // position order.
            list.add(t, casuallyBeans.get(i).m_code);
            t++;
        }
        return list;
    }


    /**
     * 获取RecyclerView当前出现的数据的code
     *
     * @param mRv
     * @return
     */
    public ArrayList<String> obtainPartCodes(RecyclerView mRv) {
        ArrayList<String> list = new ArrayList<>();
        // The cast requires a LinearLayoutManager. Any other layout manager throws a
        // ClassCastException here.
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) mRv.getLayoutManager();
        int first = mLinearLayoutManager.findFirstVisibleItemPosition();
        // RecyclerView reports -1 when no item is visible, and the check below turns that into an
        // empty list.
        int last = mLinearLayoutManager.findLastVisibleItemPosition();

        if (casuallyBeans.size() <= 0 || casuallyBeans == null || last <= -1) {
            return list;
        }

        int t = 0;
        // Uses the same exclusive upper bound and clamping as the list-view version.
        if (last >= casuallyBeans.size()) {
            last = casuallyBeans.size();
        }
        for (int i = first; i < last; i++) {
            list.add(t, casuallyBeans.get(i).m_code);
            t++;
        }
        return list;
    }

    /**
     * 请求是否是券商入驻的一站式券商
     *
     * @param req
     * @param successCallBack
     * @param failedCallBack
     */
    public void queryMergePost(final RequestMerge req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        /*异步请求*/
        new AsyncTask<Void, Void, ResponseMerge>() {
            // Plain pass-through: the call runs in the background, and only a result of 1 reaches
            // successCallBack.
            @Override
            protected ResponseMerge doInBackground(Void... params) {
                return IConfigServer_Impl.getInstance().brokerMerge(req);
            }

            @Override
            protected void onPostExecute(ResponseMerge result) {
                if (result.m_result == 1) {
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取可交易的券商列表
     *
     * @param req
     * @param successCallBack
     * @param failedCallBack
     */
    public void queryMergeListPost(final RequestMergeList req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        /*异步请求*/
        new AsyncTask<Void, Void, ResponseMergeList>() {
            @Override
            protected ResponseMergeList doInBackground(Void... params) {
                return IConfigServer_Impl.getInstance().brokerMergeList(req);
            }

            @Override
            protected void onPostExecute(ResponseMergeList result) {


                // Unlike the other requests, any non-negative result counts as success here.
                if (result.m_result >= 0) {
                    PortfolioLogic.this.beansMergeList = result.list;
                    if (result != null) {
                        ArrayList<BeanMergeList> beanMergeList = new ArrayList<BeanMergeList>();
                        ArrayList<String> conflict_group = new ArrayList<>();
                        // Brokers are deduplicated by the text of cn followed by tradeNo, keeping
                        // the first one. Example: two entries with the same cn and tradeNo leave
                        // one entry. Entries that differ only in tradeNo both stay.
                        if (result.list != null && result.list.size() > 0) {
                            for (int i = 0; i < result.list.size(); i++) {
                                BeanMergeList bean = result.list.get(i);
                                if (conflict_group.contains(bean.cn + bean.tradeNo)) {

                                } else {
                                    conflict_group.add(bean.cn + bean.tradeNo);
                                    beanMergeList.add(bean);
                                }
                            }
                        }
                        PortfolioLogic.this.beansMergeList = beanMergeList;
                    }
                    // successCallBack runs before the A-share flag is updated, so the callback
                    // still sees the previous value of BaseConfig.isATradeBroker.
                    successCallBack.success(result);

                    boolean isTrueA = false;
                    for (BeanMergeList mergeList : beansMergeList) {
                        if (mergeList.isA == 1) {
                            isTrueA = true;
                        }
                    }
                    // The flag is true if any remaining broker has isA equal to 1. A sticky event
                    // is posted only when the flag is true, so no event announces that it became
                    // false.
                    if (isTrueA) {
                        BaseConfig.isATradeBroker = true;
                        EventBus.getDefault().postSticky(new BindAVersionBrokerEvent(true));
                    } else {
                        BaseConfig.isATradeBroker = false;
                    }

                } else {
                    // On failure, the broker list is emptied but BaseConfig.isATradeBroker keeps
                    // its last value.
                    PortfolioLogic.this.beansMergeList.clear();
                    failedCallBack.failed(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 取消正在进行的登录请求
     */
    public void txzLoginClear() {
        // All login and binding methods share this one handle, so this cancels whichever of them
        // was started last.
        if (mtxzLogin != null) {
            mtxzLogin.cancel(true);
        }
    }

    /**
     * 个性化券商独立股票账号登录（用户账号）
     *
     * @param username
     * @param pwd
     * @param tradeUid
     * @param currBingDingAccountUid
     * @param successCallBack
     * @param failedCallBack
     * @param needBindCallBack
     */
    public void brokerIndependentAccountLogin(final String username, final String pwd, final String tradeUid, final String currBingDingAccountUid, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack, final NeedBindCallBack needBindCallBack) {
        /*异步请求*/
        mtxzLogin = new AsyncTask<Void, Void, ResponseLogin>() {
            // An empty username or password fails at once with -9527 and a localized prompt, and
            // no request is sent.
            @Override
            protected ResponseLogin doInBackground(Void... params) {
                ResponseLogin resp = new ResponseLogin();
                if (username.equals("")) {
                    resp.m_result = -9527;
                    resp.m_msg = context.getResources().getString(R.string.qing_shu_ru_zhang_hao);
                    return resp;
                }

                if (pwd.equals("")) {
                    resp.m_result = -9527;
                    resp.m_msg = context.getResources().getString(R.string.qing_shu_ru_mi_ma);
                    return resp;
                }

                // The request is built from the stored session data before the standalone login
                // call.
                RequestSmart req = AccountUtils.getRequestSmart(context);
                return Aimpl.brokerAloneAccountLogin(req, username, pwd);
            }

            @Override
            protected void onPostExecute(ResponseLogin result) {
                // On success, the standalone uid and account name are saved before the mode is
                // chosen, so both paths below keep them.
                if (result.m_result == 1) {

                    // 独立账号的uid
                    mUserContext.user_Name = result.m_userId;
                    mUserContext.setString("alone_uid", result.m_userId);
                    mUserContext.setString("alone_account", username);

                    // If a trade uid is given, this is the bound mode: when the currently bound
                    // uid matches the new uid, the login succeeds, otherwise needBind receives the
                    // trade uid and then the new standalone uid.
                    if (!TextUtils.isEmpty(tradeUid)) {
                        mUserContext.setBoolean("loginAloneState", false);
                        if (currBingDingAccountUid.equals(result.m_userId)) {
                            successCallBack.success(result);
                        } else {
                            needBindCallBack.needBind(result, tradeUid, result.m_userId);
                        }
                    } else {
                        // Without a trade uid, standalone mode is switched on, the user data is
                        // cleared, the watch list is loaded into myStock, and the login info is
                        // saved. successCallBack runs only after all of these steps.
                        mUserContext.setBoolean("loginAloneState", true);
                        mUserContext.clear(false, false);
                        addAloneLoginStock();
                        mUserContext.saveLoginInfo(result);
                        successCallBack.success(result);
                    }


                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mtxzLogin.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void brokerIndependentPhoneLogin(final RequestLogin reqMobile, final String tradeUid, final String currBingDingAccountUid, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack, final NeedBindCallBack needBindCallBack) {
        mtxzLogin = new AsyncTask<Void, Void, ResponseLogin>() {
            @Override
            protected ResponseLogin doInBackground(Void... params) {
                ResponseLogin resp = new ResponseLogin();
                // Uses the same empty-field checks and result code as the account login, here
                // applied to the request's own fields.
                if (reqMobile.m_userName.equals("")) {
                    resp.m_result = -9527;
                    resp.m_msg = context.getResources().getString(R.string.qing_shu_ru_zhang_hao);
                    return resp;
                }
                if (reqMobile.m_passowrd.equals("")) {
                    resp.m_result = -9527;
                    resp.m_msg = context.getResources().getString(R.string.qing_shu_ru_mi_ma);
                    return resp;
                }
                return Aimpl.brokerAlonePhoneLogin(reqMobile);
            }

            @Override
            protected void onPostExecute(ResponseLogin result) {
                // Follows the same flow as the account login, but stores the session from the
                // response and an empty account name.
                if (result.m_result == 1) {

                    // 独立手机号登录：保存独立账号的uid和session
                    mUserContext.user_Name = result.m_userId;
                    mUserContext.setString("alone_uid", result.m_userId);
                    mUserContext.setString("alone_account", "");
                    mUserContext.setString("alone_session", result.m_session);
                    if (!TextUtils.isEmpty(tradeUid)) {
                        mUserContext.setBoolean("loginAloneState", false);
                        if (currBingDingAccountUid.equals(result.m_userId)) {
                            successCallBack.success(result);
                        } else {
                            needBindCallBack.needBind(result, tradeUid, result.m_userId);
                        }
                    } else {
                        mUserContext.setBoolean("loginAloneState", true);
                        mUserContext.clear(false, false);
                        addAloneLoginStock();
                        mUserContext.saveLoginInfo(result);
                        successCallBack.success(result);
                    }

                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mtxzLogin.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fills myStock from the local database, or from the default list when the database has no
     * rows.
     */
    public void addAloneLoginStock() {
        saveMyStockListLocal();

    }


    /**
     * 个性化券商管理员登录
     *
     * @param req                    管理员登录上行实体类
     * @param aloneUid                独立账号的uid
     * @param currBingDingAccountUid 当前绑定交易账号uid
     * @param successCallBack
     * @param failedCallBack
     * @param needBindCallBack
     */
    public void brokerAdminLogin(final RequestBrokerAdminLogin req, final String aloneUid, final String currBingDingAccountUid, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack, final NeedBindCallBack needBindCallBack) {
        mtxzLogin = new AsyncTask<Void, Void, ResponseLogin>() {
            @Override
            protected ResponseLogin doInBackground(Void... params) {
                // The admin login request is passed through as-is, and all handling happens after
                // it returns.
                return Aimpl.brokerAdminLogin(req);
            }

            @Override
            protected void onPostExecute(ResponseLogin result) {

                // In the trade-book environment, the result only selects the callback and nothing
                // is stored.
                if (BaseApplication.isTradeBook()) {
                    if (result.m_result == 1) {
                        successCallBack.success(result);
                    } else {
                        failedCallBack.failed(result);
                    }
                } else {
                    // Otherwise, the returned uid becomes both the trade uid and the quote uid,
                    // standalone mode is turned off, and the user data is cleared before the login
                    // info is saved.
                    if (result.m_result == 1) {
                        // 交易账号的uid，股票行情账号的uid
                        mUserContext.user_Name = result.m_userId;
                        mUserContext.setString("trade_quotaion_uid", result.m_userId);
                        mUserContext.setBoolean("loginAloneState", false);
                        // 清除数据
                        mUserContext.clear(false, false);
                        mUserContext.saveLoginInfo(result);
                        // With a standalone uid, a mismatch calls needBind with the new trade uid
                        // and then the standalone uid. In both login families, the trade uid is
                        // the second argument and the standalone uid the third.
                        if (!TextUtils.isEmpty(aloneUid)) {
                            JYB_User.getInstance(context).setString("key_UserName", aloneUid);
                            if (currBingDingAccountUid.equals(result.m_userId)) {
                                successCallBack.success(result);
                            } else {
                                needBindCallBack.needBind(result, result.m_userId, aloneUid);
                            }
                        } else {
                            successCallBack.success(result);
                        }

                    } else {
                        failedCallBack.failed(result);
                    }
                }

            }
        };
        mtxzLogin.executeOnExecutor(Executors.newCachedThreadPool());
    }


    /**
     * 券商cms系统登录
     *
     * @param req1                   cms系统登录上行实体类
     * @param aloneUid                独立账号的uid
     * @param currBingDingAccountUid 当前绑定交易账号uid
     * @param successCallBack
     * @param failedCallBack
     * @param needBindCallBack
     */
    public void brokerCMSLogin(final RequestBrokerCMSLogin req1, final String aloneUid, final String currBingDingAccountUid, final boolean currAloneAccountIsExist, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack, final NeedBindCallBack needBindCallBack) {
        mtxzLogin = new AsyncTask<Void, Void, ResponseLogin>() {
            @Override
            protected ResponseLogin doInBackground(Void... params) {
                return Aimpl.brokerCMSLogin(req1);
            }

            @Override
            protected void onPostExecute(ResponseLogin result) {

                // In the trade-book environment, a successful CMS login clears the user data with
                // the second flag set and saves the login info. Unlike the admin login, it stores
                // the result.
                if (BaseApplication.isTradeBook()) {
                    if (result.m_result == 1) {
                        mUserContext.clear(false, true);
                        mUserContext.saveLoginInfo(result);
                        successCallBack.success(result);
                    } else {
                        failedCallBack.failed(result);
                    }
                } else {
                    if (result.m_result == 1) {
                        // 交易账号的uid，股票行情账号的uid
                        mUserContext.user_Name = result.m_userId;
                        mUserContext.setString("trade_quotaion_uid", result.m_userId);
                        mUserContext.setBoolean("loginAloneState", false);
                        // 清除数据
                        mUserContext.clear(false, false);
                        mUserContext.saveLoginInfo(result);
                        if (!TextUtils.isEmpty(aloneUid)) {
                            // If the standalone account already exists, success is reported right
                            // away without comparing uids. Only then is key_UserName saved, which
                            // the comparing path does not do.
                            if (currAloneAccountIsExist) {
                                JYB_User.getInstance(context).setString("key_UserName", aloneUid);
                                successCallBack.success(result);
                            } else {
                                if (currBingDingAccountUid.equals(result.m_userId)) {
                                    successCallBack.success(result);
                                } else {
                                    needBindCallBack.needBind(result, result.m_userId, aloneUid);
                                }
                            }
                        } else {
                            successCallBack.success(result);
                        }

                    } else {
                        failedCallBack.failed(result);
                    }
                }

            }
        };
        mtxzLogin.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 个性化服务账号绑定
     *
     * @param req                上行的头文件
     * @param org                交易账号的org
     * @param aloneUid            股票行情的uid
     * @param tradeUid            交易的uid
     * @param bindingCode        绑定操作类型
     * @param successCallBack
     * @param failedCallBack
     */
    public void brokerAccountBinding(final RequestSmart req, final String org, final String aloneUid, final String tradeUid, final String bindingCode, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        mtxzLogin = new AsyncTask<Void, Void, ResponseLogin>() {
            @Override
            protected ResponseLogin doInBackground(Void... params) {
                return Aimpl.brokerBindingAccount(req, org, aloneUid, tradeUid, bindingCode);
            }

            @Override
            protected void onPostExecute(ResponseLogin result) {
                // On success, the standalone uid is recorded as the bound account and the binding
                // login info is saved.
                if (result.m_result == 1) {
                    JYB_User.getInstance(context).setString("key_binding_account_uid", aloneUid);
                    mUserContext.saveBrokerBindingLoginInfo(result);
                    successCallBack.success(result);
                } else if (result.m_result == -1) {
                    //暂无绑定账号
                    successCallBack.success(result);
                } else {
                    failedCallBack.failed(result);
                }
            }
        };
        mtxzLogin.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 请求券商独立账号登录列表
     *
     * @param mCallBack
     */
    public void queryBrokeragesList(final ReqCallBack<ResponseBrokeragesList> mCallBack) {
        // The request is built on the calling thread: the session fields are added first, then a
        // fixed market string is set.
        RequestBrokeragesList reqBrokeragesList = new RequestBrokeragesList();
        AccountUtils.putSession(context, reqBrokeragesList);
        //市场类型
        reqBrokeragesList.m_martket = "AEN";

        // A new IConfigServer_Impl is created here, while the other config calls use its
        // getInstance.
        final IConfigServer_Impl mConfigService = new IConfigServer_Impl();

        new AsyncTask<Void, Void, ResponseBrokeragesList>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseBrokeragesList doInBackground(Void... params) {
                return mConfigService.queryBrokeragesList(reqBrokeragesList);
            }

            @Override
            protected void onPostExecute(ResponseBrokeragesList result) {
                super.onPostExecute(result);
                // Only a result of 1 counts as success, and the response goes to the matching
                // method of mCallBack.
                if (result.m_result == 1) {
                    mCallBack.success(result);
                } else {
                    mCallBack.fail(result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 保存本地自选股数据
     */
    public void saveMyStockListLocal() {
        /*先尝试拿缓存的自选股*/
        ArrayList<StockInList> als = getInstance(BaseApplication.baseContext).dbOpertate.operate(3, null, null);
        // Cached codes are appended to myStock without clearing it first, so calling this twice
        // without clearing lists each code twice.
        if (als != null) {
            for (int i = 0; i < als.size(); i++) {
                getInstance(BaseApplication.baseContext).myStock.add(als.get(i).m_code);
            }
        }

        /*没有缓存时使用默认自选股*/
        if (getInstance(BaseApplication.baseContext).myStock.size() <= 0) {
            String[] m_default_mystock = BaseApplication.baseContext.getResources().getStringArray(R.array.vb_default_mystocks);
            Collections.addAll(getInstance(BaseApplication.baseContext).myStock, m_default_mystock);
        }

    }


    /**
     * Refreshes the user's market permissions, and the preferences saved here drive other parts of
     * the app, including addHKStockDelayed.
     */
    public void queryUserServicePkgs(final RequestUserServicePkgs req, final ReqCallBack<ResponseUserServicePkgs> callBack) {
        new AsyncTask<Void, Void, ResponseUserServicePkgs>() {
            @Override
            protected ResponseUserServicePkgs doInBackground(Void... params) {
                return Aimpl.queryUserServicePkgs(req);
            }

            @Override
            protected void onPostExecute(ResponseUserServicePkgs result) {
                if (result.m_result == 1) {
                    sLogic.mUserContext.setInt("user_market_pl", result.m_pl);
                    sLogic.mUserContext.setInt("user_market_pt", result.m_pt);
                    sLogic.mUserContext.setString("flag_market_country", result.country_id);

                    // mk is read without a null check. Its letters decide the US access flag ("N")
                    // and the static A-share flag ("A").
                    ArrayList<String> mk = result.mk;
                    boolean openUsMarket = mk.contains("N");
                    boolean openAMarket = mk.contains("A");
                    if (openAMarket) {
                        PortfolioLogic.openAMarket = true;
                    } else {
                        PortfolioLogic.openAMarket = false;
                    }

                    // The Hong Kong index permission is decided before the per-market power types
                    // are saved.
                    setHKIndexPower(result);

                    sLogic.mUserContext.setBoolean("openUsMarket", openUsMarket);

                    ArrayList<ResponseUserServicePkgs.MarketPowerListBean> marketPower = result.MarketPowerList;
                    // Entries for "E" feed the Hong Kong power keys and entries for "N" the US
                    // power keys. Those are the keys addHKStockDelayed reads. If a market appears
                    // more than once, the last entry wins.
                    if (marketPower != null && marketPower.size() > 0) {
                        for (int i = 0; i < marketPower.size(); i++) {
                            ResponseUserServicePkgs.MarketPowerListBean marketPowerListBean = marketPower.get(i);
                            if (!TextUtils.isEmpty(marketPowerListBean.getMarket())) {
                                if (marketPowerListBean.getMarket().equals("E")) {
                                    sLogic.mUserContext.setInt("user_hk_powerType", marketPowerListBean.getPowerType());
                                    sLogic.mUserContext.setInt("user_hk_powerLevel", marketPowerListBean.getPowerLevel());
                                    Log.e("market_power_type", "hk_pt = " + marketPowerListBean.getPowerType());
                                }
                                if (marketPowerListBean.getMarket().equals("N")) {
                                    sLogic.mUserContext.setInt("user_us_powerType", marketPowerListBean.getPowerType());
                                    sLogic.mUserContext.setInt("user_us_powerLevel", marketPowerListBean.getPowerLevel());
                                    Log.e("market_power_type", "us_pt = " + marketPowerListBean.getPowerType());
                                }
                            }
                        }
                    }

                    callBack.success(result);
                } else {
                    callBack.fail(result);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    public void setHKIndexPower(ResponseUserServicePkgs result) {
        // When the resource flag is false, BaseConfig.isHasHKIndexPower is left with its current
        // value.
        boolean isNeedMemberVerifyIndex = BaseApplication.baseContext.getResources().getBoolean(R.bool.is_need_hkindex_power_verify);
        if (isNeedMemberVerifyIndex) {
            // For package types 1 and 2, index access is granted only if some package has a fixed
            // id. Every other type is granted access.
            if (result.m_pt == 1 || result.m_pt == 2) {
                ArrayList<ResponseUserServicePkgs.PkgBean> pkg = result.pkg;
                boolean market_hk_index = false;
                for (int i = 0; i < pkg.size(); i++) {
                    ResponseUserServicePkgs.PkgBean pkgBean = pkg.get(i);
                    if (TextUtils.equals(pkgBean.getId(), "30210")) {
                        market_hk_index = true;
                    }
                }
                BaseConfig.isHasHKIndexPower = market_hk_index;
            } else {
                BaseConfig.isHasHKIndexPower = true;
            }
        }
    }

}
