/*
 * Runs the network requests and local preference writes used around the launch-ad screen.
 * queryMyStock starts a chain: the saved-stock request, then on success a stock-info request built
 * from PortfolioLogic's myStock, then the market open status, which is copied into the
 * PortfolioLogic singleton before the stocks are re-sorted. The other requests are independent,
 * and their callbacks here mostly do nothing or only log. The exception is the brokerage list,
 * which is rebuilt here into PortfolioLogic's static lists. The ad query stores the launch ad's
 * fields in CommSharedUtil under fixed keys and sets MarketConfig.IsHas_Launch_AD, which setNoAD
 * resets.
 */
package com.velverio.market.module.home.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.configService.RequestMergeList;
import com.evdevan.comm.service.configService.RequestOpenAccountBrokeragesList;
import com.evdevan.comm.service.configService.ResponseBrokeragesList;
import com.evdevan.comm.service.configService.bean.BeanMergeList;
import com.evdevan.comm.service.configService.bean.BrokerageInfo;
import com.evdevan.comm.service.reportService.request.RequestStocksInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseMarketOpenStatus;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.RxTimerUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.CommSharedUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.versionb.utils.HttpsCerHelper;
import com.velverio.market.MarketConfig;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.logic.ConfigLogic;
import com.velverio.market.module.base.ui.FlashADActivity;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.module.portfolio.logic.MyStockUtils;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.service.market.MarketService;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class FlashADUtils {
    /**
     * Uses the activity's class name, so log lines from these helpers appear under
     * FlashADActivity's tag.
     */
    public static final String TAG = FlashADActivity.class.getName();

    /**
     * Sends a session-stamped service-package request, but both callbacks are empty, so this
     * method itself does nothing with the result or the failure.
     */
    public static void queryPermission() {
        RequestUserServicePkgs request = new RequestUserServicePkgs();
        request = AccountUtils.putSession(BaseApplication.baseContext, request);
        PersonalLogic.getInstance(BaseApplication.baseContext).queryUserServicePkgs(request, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs response) {
            }

            @Override
            public void fail(Response response) {
            }
        });
    }


    /**
     * First link of the chain: only a successful saved-stock response leads on to
     * queryMyStockAllInfo, and a failure ends the chain silently.
     */
    public static void queryMyStock(Context context) {
        RequestMyStocks requestMyStocks = new RequestMyStocks();
        requestMyStocks = AccountUtils.putSession(context, requestMyStocks);
        PortfolioLogic.getInstance(context).queryMyStocksGet(requestMyStocks, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                queryMyStockAllInfo();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
            }
        });
    }

    /**
     * When reached through queryMyStock, this runs after the saved-stock request succeeded. The
     * items sent are whatever PortfolioLogic.myStock holds at that moment; an empty list is still
     * sent.
     */
    public static void queryMyStockAllInfo() {
        RequestStocksInfo requestStocksInfo = new RequestStocksInfo();
        requestStocksInfo = AccountUtils.putSession(BaseApplication.baseContext, requestStocksInfo);
        PortfolioLogic myStockLogic = PortfolioLogic.getInstance(BaseApplication.baseContext);
        requestStocksInfo.m_items.addAll(myStockLogic.myStock);
        PortfolioLogic.getInstance(BaseApplication.baseContext).queryStocksInfoPost(requestStocksInfo, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                getMarketState();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
            }
        });
    }

    /**
     * On success, sorting is handed to RxTimerUtil.createRxIO rather than done inside the
     * callback. On failure the shared market state and the stock order are left unchanged.
     */
    public static void getMarketState() {
        MarketService.getInstance().getMarketOpenStatus(AccountUtils.getRequestSmart(BaseApplication.baseContext), new BaseCallBack<ResponseMarketOpenStatus>() {
            @Override
            protected void onFailure(int code, String message, String detail) {
            }

            @Override
            public void onSuccess(final ResponseMarketOpenStatus bean) {
                //后台切换市场排序
                RxTimerUtil.createRxIO(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(ObservableEmitter<Void> e) throws Exception {
                        sortMyStockByEQ(bean);
                    }
                });
            }
        });
    }

    /**
     * Works in two steps. The time is recorded whenever data is present. The seven market-state
     * fields are copied and MyStockUtils.sortStockByEQ runs only when mkt_sta is also present, so
     * a response without mkt_sta updates the time but leaves the old states and order. A null bean
     * or null data changes nothing.
     */
    private static void sortMyStockByEQ(ResponseMarketOpenStatus bean) {
        if (bean != null) {
            PortfolioLogic myStockLogic = PortfolioLogic.getInstance(BaseApplication.baseContext);
            ResponseMarketOpenStatus.DataBean dataBean = bean.getData();
            if (dataBean != null) {
                myStockLogic.marketOpenStatusTime = dataBean.time;
                if (dataBean.mkt_sta != null) {
                    myStockLogic.states.A = dataBean.mkt_sta.A;
                    myStockLogic.states.B = dataBean.mkt_sta.B;
                    myStockLogic.states.C = dataBean.mkt_sta.C;
                    myStockLogic.states.E = dataBean.mkt_sta.E;
                    myStockLogic.states.EQ = dataBean.mkt_sta.EQ;
                    myStockLogic.states.N = dataBean.mkt_sta.N;
                    myStockLogic.states.X = dataBean.mkt_sta.X;
                    MyStockUtils.sortStockByEQ();
                }
            }

        }
    }

    /**
     * 查询绑定列表
     */
    public static void queryBindingList() {
        // The result is only logged, with the language pack's BASE_FAIL text on failure.
        RequestMergeList request = new RequestMergeList();
        request = AccountUtils.putSession(BaseApplication.baseContext, request);
        PortfolioLogic.getInstance(BaseApplication.baseContext).queryMergeListPost(request, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                LogUtil.e("FlashADActivity == 获取H股绑定的券商列表", "成功");
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                LogUtil.e("FlashADActivity == 获取H股绑定的券商列表", LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_FAIL);
            }
        });
    }

    /**
     * First calls ConfigLogic.getAnpanDiscalimerConfig, then asks for the brokerage list. A
     * failure, a null response or an empty broker list leaves the three static lists exactly as
     * they were before.
     */
    public static void queryHoldBrokerListForTrade() {
        ConfigLogic.getAnpanDiscalimerConfig();
        PortfolioLogic.getInstance(BaseApplication.baseContext).queryBrokeragesList(new ReqCallBack<ResponseBrokeragesList>() {
            @Override
            public void success(ResponseBrokeragesList response) {
                if (response != null && response.m_brokerages != null && response.m_brokerages.size() > 0) {
                    // All three lists are cleared, so each successful call rebuilds them.
                    PortfolioLogic.supportEIPO.clear();
                    PortfolioLogic.supportTradeA.clear();
                    PortfolioLogic.mSupportIPOBean.clear();
                    for (BrokerageInfo brokerageInfo : response.m_brokerages) {
                        // The sipo and isa checks are separate, so a broker with sipo 1 and m_isa
                        // 1 lands in all three lists, while a broker with both 0 lands in none.
                        if (brokerageInfo.sipo == 1) {
                            PortfolioLogic.supportEIPO.add(brokerageInfo.getM_bo());
                            BeanMergeList beanMergeList = new BeanMergeList();
                            beanMergeList.cn = brokerageInfo.m_cn;
                            beanMergeList.bo = brokerageInfo.m_bo;
                            beanMergeList.bp = brokerageInfo.m_bp;
                            beanMergeList.market = brokerageInfo.m_mp;
                            // This branch is entered only when sipo is 1, so the copy always
                            // carries 1.
                            beanMergeList.sipo = 1;
                            beanMergeList.isA = brokerageInfo.m_isa;
                            PortfolioLogic.mSupportIPOBean.add(beanMergeList);
                        }
                        if (brokerageInfo.getM_isa() == 1) {
                            PortfolioLogic.supportTradeA.add(brokerageInfo.getM_bo());
                        }
                    }
                }
            }

            @Override
            public void fail(Response errResponse) {
            }
        });
    }

    /**
     * Asks for the first page of open-account brokerages for the given market with mode "android".
     * The success callback deliberately ignores the result, as its comment says, and the failure
     * callback is empty.
     */
    public static void getOpenAccountList(String market) {
        RequestOpenAccountBrokeragesList request = new RequestOpenAccountBrokeragesList();
        AccountUtils.putSession(BaseApplication.baseContext, request);
        request.m_martket = market;
        request.m_mode = "android";
        request.m_page = 1;
        request.m_pageNumber = 50;
        PersonalLogic.getInstance(BaseApplication.baseContext).queryOpenAccountBrokeragesList(request,
                new SuccessCallBack() {
                    @Override
                    public void success(Response response) {
                        //是否成功，界面不做处理
                    }
                }, new FailedCallBack() {
                    @Override
                    public void failed(Response response) {
                    }
                });
    }

    /**
     * Overwrites any stored values on each call: both refresh rates become 5 and mnjyyksz becomes
     * false. HomeUtils.initRefreshRate reads these same two rate keys.
     */
    public static void setDefaultRefreshRate() {
        //默认不使用wifi刷新速率
        JPreferences.getInstance(BaseApplication.baseContext).setInt("refresh_2g", 5);
        //默认使用wifi刷新速率
        JPreferences.getInstance(BaseApplication.baseContext).setInt("refresh_wifi", 5);
        JPreferences.getInstance(BaseApplication.baseContext).setBoolean("mnjyyksz", false);
    }

    /**
     * 广告接口
     */
    public static void queryAdvertisementListBlank(final Context context) {
        // On failure, the message is sent to Umeng only when detail is non-empty, and the failure
        // is logged. A null response returns early and leaves the stored ad preferences and the
        // flag untouched.
        HomeService.getInstance().queryAdvertisementListBlank(context, 1, "", AccountUtils.getRequestOrgBrokerKey(), new BaseCallBack<ResponseAdlist>() {
            @Override
            protected void onFailure(int code, String message, String detail) {
                if (!TextUtils.isEmpty(detail))
                    AnalyticSDKUtils.getInstance().reportUmengError(context, message);

                LogUtil.i(TAG, "获取广告失败");
            }

            @Override
            public void onSuccess(ResponseAdlist responseAdListBlank) {
                if (responseAdListBlank == null) {
                    return;
                }
                List<ResponseAdlist.DataBean> data = responseAdListBlank.getData();
                // Both null and empty data count as having no ad.
                if (data == null || data.isEmpty()) {
                    //广告逻辑处理
                    setNoAD();

                    LogUtil.i(TAG, "无广告");
                } else {

                    // The flag and is_has_ad become true as soon as the list is non-empty, even if
                    // none of its entries has datatype 1.
                    MarketConfig.IsHas_Launch_AD = true;
                    LogUtil.i(FlashADActivity.TAG, "有广告");

                    CommSharedUtil.getInstance(context).putBoolean("is_has_ad", true);
                    // Each entry with datatype 1 overwrites the same keys, so the last one wins.
                    // For example, with entries [type 1 A, type 2 B, type 1 C] the stored URL,
                    // type, title, stay time and path all come from C.
                    for (int i = 0; i < data.size(); i++) {
                        ResponseAdlist.DataBean dataBean = data.get(i);
                        int blanktype = dataBean.getDatatype();
                        if (blanktype == 1) {
                            String resourceurl = dataBean.getResourceurl();
                            double staytime = dataBean.getStaytime();
                            String url = dataBean.getUrl();
                            String resourcetype = dataBean.getResourcetype();
                            String title = dataBean.getTitle();

                            CommSharedUtil.getInstance(context).putString("ADToAPPUrl", url);
                            CommSharedUtil.getInstance(context).putString("adResourcetype", resourcetype);
                            CommSharedUtil.getInstance(context).putString("ADToAPPTitle", title);
                            // The stay time is a double and the cast truncates it, so 3.9 is
                            // stored as 3.
                            CommSharedUtil.getInstance(context).putInt("ad_stay_time", (int) staytime);

                            Log.e("swap", "result ADToAPPUrl=" + url + ",adResourcetype=" + resourcetype + ",ADToAPPTitle=" + title);

                            LogUtils.d(resourceurl + "  ");
                            //广告逻辑处理
                            CommSharedUtil.getInstance(context).putString("newFlashADPath", resourceurl);


                        }
                    }

                }


            }
        });
    }

    /**
     * 无广告页
     */
    public static void setNoAD() {
        //加一个广告标示
        CommSharedUtil.getInstance(BaseApplication.baseContext).putInt("ad_stay_time", 0);
        // Only the stay time, the flag and is_has_ad are reset here. The URL, title, type and
        // newFlashADPath keys written by the ad query keep their previous values.
        CommSharedUtil.getInstance(BaseApplication.baseContext).putBoolean("is_has_ad", false);
        MarketConfig.IsHas_Launch_AD = false;
    }

    /**
     * Delegates the SSL certificate server request entirely to HttpsCerHelper.
     */
    public static void getSSlServer() {
        /**
         * 请求SSL证书 服务器
         */
        HttpsCerHelper.getInstance().getSSLServer();
    }
}
