/*
 * Fetches each section of the home screen from the home, contest and new-stock services and pushes
 * the results into the attached HomeContact.View. start() sends the requests in a fixed order and
 * uses build flags to choose which sections load. Each result reaches the view through its own
 * callback, and every callback that touches the view first checks that one is attached. News has
 * two sources: the recommended feed, and a broker channel feed fetched over raw HTTP and parsed by
 * hand, which falls back to the recommended feed when it fails or comes back without a list.
 * New-stock data takes two steps: a count request that can trigger the full fetch, which also
 * writes into shared HomeUtils and NewStockDataCacheUtils state.
 */
package com.velverio.market.module.home.newhome.mvp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.mvp.MyBaseMvpPresenter;
import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.CacheCallBack;
import com.evdevan.comm.http.IxneLiaCacheManage;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.http.okgo.OkHttpUtils;
import com.evdevan.comm.http.okgo.StringCallback;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.newsService.RequestChannelNews;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.RequestSubjectsList;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.home.utils.NewStockDataCacheUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseCurrentMatchList;
import com.velverio.market.service.contestService.response.ResponseHomeNews;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.service.contestService.response.ResponseMatchReport;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;
import com.velverio.market.service.home.response.ResponseHKSchool;
import com.velverio.market.service.home.response.ResponseHomeIconList;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;
import com.velverio.market.service.newstockService.response.ResponseNewStockNum;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends MyBaseMvpPresenter<HomeContact.View> implements HomeContact.Presenter {
    private final Context context;
    /**
     * Nothing in this class assigns it, so it keeps the int default of 0; it is passed unchanged
     * to both new-stock home page requests.
     */
    private static int NEWSSTOCK_ALL;

    /**
     * Market code sent with the guess and dark-pool new-stock requests; getHomeAnpanCount sends
     * the same literal directly.
     */
    private static String marketNo = "mkt_hk";
    /**
     * Index list sent to getMarketIndex. getHomeIndexData overwrites it from config, and as an
     * instance field it keeps the last value between calls, starting as an empty string.
     */
    private String index = "";

    public HomePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void getHomeADData() {
        // Reads through the home-ad cache tag, and onFinish reports with isNet whether the data
        // came from the network; either way, non-null data goes straight to the view.
        HomeService.getInstance().queryAdvertisementListWithCache(context, AccountUtils.getRequestSmart(context), 6, "", AccountUtils.getRequestOrgBrokerKey(), IxneLiaCacheManage.CacheTag_HomeAD, new CacheCallBack<ResponseAdlist>() {
            @Override
            protected void onFinish(ResponseAdlist responseAdlist, boolean isNet) {
                showADData(responseAdlist);
            }

            // Skips the update when no view is attached or the response is null.
            private void showADData(ResponseAdlist responseAdlist) {
                HomeContact.View view = getView();
                if (view != null && null != responseAdlist) {
                    view.showADDataView(responseAdlist);
                }
            }

            // On failure an attached view receives an empty ad list, and then the error text is
            // reported to analytics.
            @Override
            public void onFailure(String errStr) {
                HomeContact.View view = getView();
                if (view != null) {
                    setADDataViewNull(view);
                }

                AnalyticSDKUtils.getInstance().reportUmengError(context, errStr);
            }
        });
    }

    /**
     * Builds a ResponseAdlist whose data is an empty ArrayList rather than null, so the view gets
     * a well-formed empty response.
     */
    private void setADDataViewNull(@NonNull HomeContact.View view) {
        ResponseAdlist responseAdlist = new ResponseAdlist();
        responseAdlist.setData(new ArrayList<>());
        view.showADDataView(responseAdlist);
    }

    @Override
    public void getHomeIconListData() {
        HomeService.getInstance().getHomeIconListCache(AccountUtils.getRequestSmart(context), new CacheCallBack<ResponseHomeIconList>() {
            @Override
            public void onFinish(ResponseHomeIconList response, boolean isNet) {
                // Only the inner list is forwarded, and a null data block sends nothing. Any
                // exception, including one from a null response, is printed and never reaches the
                // view.
                try {
                    ResponseHomeIconList.DataBean data = response.data;
                    if (data != null) {
                        final List<ResponseHomeIconList.DataBean.ListBean> list = data.list;
                        ifViewAttached(new MvpBasePresenter.ViewAction<HomeContact.View>() {
                            @Override
                            public void run(@NonNull HomeContact.View view) {
                                view.showHomeMenuView(list);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errStr) {
                AnalyticSDKUtils.getInstance().reportUmengError(context, errStr);
            }
        });
    }
    @Override
    public void getHomeCurrentMatchList() {
        ContestService.getInstance().getCurrentMatchList(AccountUtils.getRequestSmart(context), new BaseCallBack<ResponseCurrentMatchList>() {
            @Override
            public void onSuccess(ResponseCurrentMatchList response) {
                // The list goes to the view as returned and may be null; a null response or any
                // failure leaves the match section untouched, since onFailure is empty.
                if (null != response) {
                    ArrayList<ResponseCurrentMatchList.DataBean> list = response.getData();
                    HomeContact.View view = getView();
                    if (view != null) {
                        view.showCurrentMatchListView(list);
                    }


                }
            }

            @Override
            protected void onFailure(int errorNo, String strMsg, String rspData) {
            }

        });
    }

    @Override
    public void getHomeIndexData() {
        // The index string is chosen by later-wins overrides: a config without US indices picks
        // indexNoUS, HK-first then replaces it with indexHkFirst, and a non-empty custom index
        // resource replaces both. For example, with US indices off and HK-first on, index ends as
        // indexHkFirst unless the custom resource is enabled and non-empty.
        if (!VersionBConfig.isNeedUSIndex()) {
            index = HomeUtils.indexNoUS;
        }
        if (VersionBConfig.isHkFirstIndex()){
            index = HomeUtils.indexHkFirst;
        }
        context.getString(R.string.org_broker_key);
        if (context.getResources().getBoolean(R.bool.is_need_use_the_custom_index)) {
            String the_custom_index = context.getResources().getString(R.string.the_custom_index);
            if (!TextUtils.isEmpty(the_custom_index)) {
                index = the_custom_index;
            }
        }

        // With the index card closed, the response is not shown; each index item is only handed to
        // StockViewUtil.saveHomeIndexItemReport, so the data is stored without any view update.
        if (!HomeUtils.isIndexCardOpen()) {
            HomeService.getInstance().getMarketIndex(AccountUtils.getRequestSmart(context), index, new BaseCallBack<ResponseGetMarketIndex>() {

                @Override
                public void onSuccess(ResponseGetMarketIndex response) {
                    if (null != response) {
                        ResponseGetMarketIndex.DataBean dataBean = response.getData();

                        if (null != dataBean) {
                            for (ResponseGetMarketIndex.DataBean.ListBean listBean : dataBean.getList()) {
                                StockViewUtil.getInstance().saveHomeIndexItemReport(listBean);
                            }
                        }
                    }
                }

                @Override
                protected void onFailure(int arg0, String arg1, String arg2) {
                }
            });
        } else {
            HomeService.getInstance().getMarketIndex(AccountUtils.getRequestSmart(context), index, new BaseCallBack<ResponseGetMarketIndex>() {

                @Override
                public void onSuccess(ResponseGetMarketIndex response) {
                    if (null != response.getData()) {
                        ResponseGetMarketIndex.DataBean dataBean = response.getData();

                        // The card flag is checked again when the response arrives, so the result
                        // is dropped if the card has been closed in the meantime.
                        if (HomeUtils.isIndexCardOpen()) {
                            HomeContact.View view = getView();
                            if (view != null) {
                                view.showHomeIndexDataView(dataBean);
                            }
                        }
                    }
                }

                @Override
                protected void onFailure(int arg0, String arg1, String arg2) {
                }
            });
        }
    }

    /**
     * Also used as the fallback when the channel news request fails, its JSON cannot be parsed, or
     * it lacks a data list.
     */
    @Override
    public void getHomeSuggestNews() {
        // A fresh RequestSmart gets the session through putSession, instead of the shared
        // getRequestSmart helper that other sections use.
        RequestSmart smart = new RequestSmart();
        AccountUtils.putSession(context, smart);

        ContestService.getInstance().getRecommandsNewsWithCache(smart, IxneLiaCacheManage.CacheTag_HomeSuggestNews, new CacheCallBack<ResponseHomeNews>() {
            @Override
            public void onFailure(String errStr) {
                AnalyticSDKUtils.getInstance().reportUmengError(context, errStr);
            }

            @Override
            public void onFinish(ResponseHomeNews data, boolean isCache) {
                if (data != null && data.getData() != null) {
                    ResponseHomeNews.DataBean dataBeans = data.getData();

                    final List<ResponseHomeNews.DataBean.NewsBean> videoList = dataBeans.getVideos();
                    final List<ResponseHomeNews.DataBean.NewsBean> newsList = dataBeans.getNews();

                    // Videos come first, then news: two videos and three news items give a
                    // five-item list with the videos at positions 0 and 1. A null part is skipped,
                    // and a null body sends nothing.
                    final ArrayList<ResponseHomeNews.DataBean.NewsBean> all = new ArrayList<>();

                    if (null != videoList) {
                        all.addAll(videoList);
                    }

                    if (null != newsList) {
                        all.addAll(newsList);
                    }

                    ifViewAttached(new MvpBasePresenter.ViewAction<HomeContact.View>() {
                        @Override
                        public void run(@NonNull HomeContact.View view) {
                            view.showHomeSuggestNewsView(all);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getHomeSuggestStock() {
        RequestSubjectsList request = new RequestSubjectsList();
        request = AccountUtils.putSession(context, request);
        // The request is sent with type recommend. A response with an empty subject list leaves
        // the section unchanged, and failures are ignored.
        request.m_type = "recommend";

        HomeService.getInstance().queryHomeSubjetctsListWithCache(request, new ReqCallBack<ResponseSubjectsList>() {
            @Override
            public void success(final ResponseSubjectsList t) {
                ifViewAttached(new MvpBasePresenter.ViewAction<HomeContact.View>() {

                    @Override
                    public void run(@NonNull HomeContact.View view) {
                        if (!t.m_subjects.isEmpty()) {
                            view.showHomeSuggestStockView(t);
                        }
                    }
                });
            }

            @Override
            public void fail(Response r) {

            }
        });
    }

    @Override
    public void getHomeHKSchool() {
        final RequestSmart requestSmart = new RequestSmart();
        AccountUtils.putSession(context, requestSmart);

        HomeService.getInstance().getHKSchoolCache(requestSmart, true, 1, 4, "", new BaseCacheCallBack<ResponseHKSchool>() {
            @Override
            public void onFinish(ResponseHKSchool response) {
                // A null response or null data block sends nothing; otherwise the list is cast to
                // ArrayList because the view contract takes that type.
                if (null == response) {
                    return;
                }

                final ResponseHKSchool.DataBean data = response.getData();
                if (data != null) {
                    ifViewAttached(new MvpBasePresenter.ViewAction<HomeContact.View>() {
                        @Override
                        public void run(@NonNull HomeContact.View view) {
                            view.showHomeHKSchoolView((ArrayList<ResponseHKSchool.DataBean.ListBean>) data.getList());
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errStr) {
                AnalyticSDKUtils.getInstance().reportUmengError(context, errStr);
            }
        });

    }

    @Override
    public void getHomeAnpanCount() {
        NewStockService.getInstance().getApplyNewStocksCount(AccountUtils.getRequestSmart(context), "mkt_hk", new BaseCallBack<ResponseNewStockNum>() {

            @Override
            public void onSuccess(ResponseNewStockNum response) {
                ResponseNewStockNum.DataBean data = response.getData();

                if (data != null) {
                    // Only a non-zero grey count leads to getAnpanData, so the full new-stock
                    // fetch, its cache writes and the dark-pool list all depend on this count; a
                    // null data block stops here.
                    if (data.getGraycount() != 0) {
                        getAnpanData();
                    }
                }

            }

            @Override
            protected void onFailure(int arg0, String arg1, String arg2) {
            }
        });

    }

    @Override
    public void getHomeGuessData() {
        NewStockService.getInstance().getNewStockGuessHomePage(AccountUtils.getRequestSmart(context), marketNo, NEWSSTOCK_ALL, new BaseCallBack<ResponseNewStockHomePage>() {

            @Override
            public void onSuccess(final ResponseNewStockHomePage response) {

                // Three outcomes reach the view: a non-empty apply list shows the guess section
                // with that list, an empty or null list hides it, and a null response or data
                // block hides it with a null list. For example, data with zero apply stocks calls
                // showHomeGuessView(false, emptyList, data).
                if (null != response && null != response.getData()) {

                    final List<ResponseNewStockHomePage.DataBean.ApplystocksBean> applystocks = response.getData().getApplystocks();
                    if (null != applystocks && !applystocks.isEmpty()) {
                        ifViewAttached(new MvpBasePresenter.ViewAction<HomeContact.View>() {
                            @Override
                            public void run(@NonNull HomeContact.View view) {
                                view.showHomeGuessView(true, applystocks, response.getData());
                            }
                        });
                    } else {
                        ifViewAttached(new MvpBasePresenter.ViewAction<HomeContact.View>() {
                            @Override
                            public void run(@NonNull HomeContact.View view) {
                                view.showHomeGuessView(false, applystocks, response.getData());
                            }
                        });
                    }

                } else {
                    ifViewAttached(new MvpBasePresenter.ViewAction<HomeContact.View>() {
                        @Override
                        public void run(@NonNull HomeContact.View view) {
                            view.showHomeGuessView(false, null, response != null ? response.getData() : null);
                        }
                    });
                }
            }

            @Override
            protected void onFailure(int arg0, String arg1, String arg2) {
            }
        });
    }

    /**
     * Fetches the full new-stock home page and updates shared state before the view:
     * NewStockDataCacheUtils records whether apply stocks exist and keeps them, and dark-pool
     * listing codes are added to HomeUtils.AnpanStockList. Within this class it runs only from
     * getHomeAnpanCount.
     */
    public void getAnpanData() {
        NewStockService.getInstance()
                .getNewStockHomePage(AccountUtils.getRequestSmart(context), marketNo, NEWSSTOCK_ALL, new BaseCallBack<ResponseNewStockHomePage>() {

                    @Override
                    public void onSuccess(ResponseNewStockHomePage response) {
                        if (null != response && null != response.getData()) {
                            final List<ResponseNewStockHomePage.DataBean.ListingstocksBean> listingstocks = response.getData().getListingstocks();
                            List<ResponseNewStockHomePage.DataBean.ApplystocksBean> applystocks = response.getData().getApplystocks();
                            if (applystocks != null && !response.getData().getApplystocks().isEmpty()) {
                                NewStockDataCacheUtils.setIsRequestData(1);  //有认购新股数据
                                NewStockDataCacheUtils.setListstocks(response.getData().getApplystocks());
                            } else {
                                // No apply stocks sets the flag to 0 without calling
                                // setListstocks.
                                NewStockDataCacheUtils.setIsRequestData(0);
                            }

                            if (listingstocks != null && !listingstocks.isEmpty()) {
                                // Only listings flagged as dark pool add their code, and this loop
                                // only appends to the shared list; for example, three listings
                                // with one dark-pool stock add one code.
                                for (int i = 0; i < listingstocks.size(); i++) {
                                    ResponseNewStockHomePage.DataBean.ListingstocksBean listingstocksBean = listingstocks.get(i);
                                    if (listingstocksBean.isIsdarkpools()) {
                                        HomeUtils.AnpanStockList.add(listingstocksBean.getCode());
                                    }
                                }
                                // The view receives the whole listing list, not just the dark-pool
                                // entries, and only when the build config enables the dark-pool
                                // section; an empty listing list shows nothing.
                                if (VersionBConfig.isNeedSeeAnPan()) {
                                    ifViewAttached(new MvpBasePresenter.ViewAction<HomeContact.View>() {
                                        @Override
                                        public void run(@NonNull HomeContact.View view) {
                                            view.showHomeAnpanView(true, listingstocks);
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(int arg0, String arg1, String arg2) {
                    }
                });

    }


    @Override
    public void getHomeMatchDynamic() {
        ContestService.getInstance().getMatchDynamic(AccountUtils.getRequestSmart(context), this, "", "", 10, new BaseCallBack<ResponseMatchDynamic>() {
            @Override
            public void onSuccess(final ResponseMatchDynamic response) {
                if (null != response) {
                    try {
                        ResponseMatchDynamic.DataBean data = response.getData();
                        if (data != null) {
                            // Every expire value except 1 shows the section; an exception while
                            // reading the response is printed and nothing is shown.
                            if (data.getExpire() != 1) {
                                ifViewAttached(new MvpBasePresenter.ViewAction<HomeContact.View>() {
                                    @Override
                                    public void run(@NonNull HomeContact.View view) {
                                        view.showHomeMatchDynamicView(true, response);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFailure(int errorNo, String strMsg, String rspData) {
                // Dynamic failures report the response body text, while the current-match and
                // report requests ignore failures.
                AnalyticSDKUtils.getInstance().reportUmengError(context, rspData);
            }

        });

    }

    @Override
    public void getHomeMatchReport() {
        ContestService.getInstance().getMatchReport(AccountUtils.getRequestSmart(context), "", 20, new BaseCallBack<ResponseMatchReport>() {
            @Override
            public void onSuccess(final ResponseMatchReport response) {
                if (null != response) {
                    final ResponseMatchReport.DataBean data = response.getData();
                    if (data != null) {
                        int expire = data.expire;
                        final List<ResponseMatchReport.DataBean.ListBean> list = data.getList();
                        if (list != null && !list.isEmpty()) {
                            // The report is stricter than the dynamic section: it needs a
                            // non-empty list and an expire of exactly 0, so an expire of 2 shows
                            // the dynamics but hides the report.
                            if (expire == 0) {
                                ifViewAttached(new MvpBasePresenter.ViewAction<HomeContact.View>() {
                                    @Override
                                    public void run(@NonNull HomeContact.View view) {
                                        view.showHomeMatchReportView(true, data);
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(int errorNo, String strMsg, String rspData) {
            }

        });
    }

    /**
     * Fetches broker channel news directly over HTTP rather than through a service class, then
     * parses the JSON by hand in parseChannelNews. The channel id comes from the broker_key string
     * resource.
     */
    private void execChannelNews() {
        final RequestChannelNews request = new RequestChannelNews();
        request.m_cid = context.getResources().getString(R.string.broker_key);
        request.m_page = 1;
        request.m_sumlen = 20;
        request.m_pageNumber = 3;
        RequestChannelNews request2 = AccountUtils.putSession(context, request);
        // Query order is cid, page, num, sumlen, lastId, then the session fields. num carries
        // m_pageNumber, so after the cid the URL asks for page=1&num=3&sumlen=20&lastId=0.
        final String url = new UrlBuilder().setHost(ServerManager.getInstance().getNewsServer3()).setPath("/jybapp/news/channel_news").append("cid", request2.m_cid)
                .append("page", String.valueOf(request2.m_page)).append("num", String.valueOf(request2.m_pageNumber)).append("sumlen", String.valueOf(request2.m_sumlen)).append("lastId", "0")
                .append(request2).build();

        LogUtil.e("", "获取频道新闻列表@url:" + url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {

            // A network error is reported to analytics, and the section falls back to the
            // recommended news feed.
            @Override
            public void onError(Call call, Exception e, int arg2) {
                AnalyticSDKUtils.getInstance().reportUmengError(context, e.toString());
                getHomeSuggestNews();
            }

            @Override
            public void onResponse(String response, int id) {
                getResponseChannelBean(response);
            }
        });
    }

    @NonNull
    private void getResponseChannelBean(String response) {
        // A JSON parse error is printed and falls back to the recommended feed.
        try {
            parseChannelNews(response);
        } catch (JSONException e) {
            e.printStackTrace();
            getHomeSuggestNews();
        }
    }

    /**
     * Maps each item in data.list to a NewsBean, reading source into from and parsing nid from its
     * string form to an Integer; the opt getters give an empty string or 0 for missing fields. A
     * present but empty list still reaches the view as an empty list, while a missing data object
     * or list falls back to getHomeSuggestNews.
     */
    public void parseChannelNews(String response) throws JSONException {
        new ResponseHomeNews();
        JSONObject jsonObject = new JSONObject(response);
        final ArrayList<ResponseHomeNews.DataBean.NewsBean> list = new ArrayList<>();
        jsonObject.optInt("result");
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            JSONArray jsonArray = data.optJSONArray("list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    ResponseHomeNews.DataBean.NewsBean itemBean = new ResponseHomeNews.DataBean.NewsBean();
                    itemBean.setNid(Integer.valueOf(item.optString("nid")));
                    itemBean.setTitle(item.optString("title"));
                    itemBean.setTime(item.optString("time"));
                    itemBean.setViews(item.optInt("views"));
                    itemBean.setReviews(item.optInt("reviews"));
                    itemBean.setFrom(item.optString("source"));
                    itemBean.setSummary(item.optString("summary"));
                    itemBean.setImg(item.optString("img"));
                    itemBean.setOrginImg(item.optString("orginImg"));
                    list.add(itemBean);
                }
                ifViewAttached(new MvpBasePresenter.ViewAction<HomeContact.View>() {
                    @Override
                    public void run(@NonNull HomeContact.View view) {
                        view.showHomeSuggestNewsView(list);
                    }
                });
            } else {
                getHomeSuggestNews();
            }
        } else {
            getHomeSuggestNews();
        }
    }

    @Override
    public void start() {
        // Ads, menu icons and indices load for every build, and contest sections load only for the
        // trade-book build. In every case the dark-pool count request is sent last.
        getHomeADData();
        getHomeIconListData();
        getHomeIndexData();

        if (BaseApplication.isTradeBook()) {
            getHomeMatchDynamic();
            getHomeCurrentMatchList();
            getHomeMatchReport();
            getHomeGuessData();
        }
        // For news, the trade-book build and a BROKER_NEWS_CHANNEL of 0 both use the recommended
        // feed. Any other channel value uses execChannelNews, which may still end in the
        // recommended feed on failure.
        if (MarketApplication.isTradeBook()) {
            getHomeSuggestNews();
        } else {
            if (MarketConfig.BROKER_NEWS_CHANNEL == 0) {
                getHomeSuggestNews();
            } else {
                execChannelNews();
            }
        }

        // Recommended stocks and HK school items depend on per-build switches that are read with
        // the application context.
        if (VersionBConfig.isShowHomeXGTJ(BaseApplication.baseContext)) {
            getHomeSuggestStock();
        }

        if (VersionBConfig.isShowGGXT(BaseApplication.baseContext)) {
            getHomeHKSchool();
        }
        getHomeAnpanCount();
    }
}
