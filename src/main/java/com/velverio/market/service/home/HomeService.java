/*
 * HomeService is a single shared instance that builds request URLs on the hosts from mServerM and
 * posts requests for home-screen data: broker config, ads, market indices, prompt text, price-pay
 * config, push logs and subscriptions, news and stock subjects. Calls made through OkHttpUtils
 * report once to a BaseCallBack. Calls made through OkGo take an AbsCallback, and those set to
 * FIRST_CACHE_THEN_REQUEST can deliver a stored response before the network one. The
 * Context-taking helpers wrap these raw requests and write their results into shared state: static
 * MarketConfig fields, the update-message store, push tags and an EventBus event. Subject lists
 * are parsed by hand from JSON through parseSelectStocks and parseSubjectsList, and the latest
 * result is kept in the res field.
 */
package com.velverio.market.service.home;

import android.content.Context;
import android.util.Log;

import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.db.bean.UpdateMessageBean;
import com.evdevan.comm.db.service.UpdateMessageService;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.http.MyBaseCallBack;
import com.evdevan.comm.http.IxneLiaCacheManage;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.stockPickingService.RequestSubjectsList;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.evdevan.comm.service.stockPickingService.StockInSubject;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.service.stockPickingService.TagInSubject;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.module.base.event.PricePayConfigEvent;
import com.velverio.market.service.contestService.response.ResponsePricesPayConfig;
import com.velverio.market.service.contestService.response.ResponsePrompt;
import com.velverio.market.service.home.request.RequestAdList;
import com.velverio.market.service.home.request.RequestConfigPrompt;
import com.velverio.market.service.home.request.RequestGetPushMessage;
import com.velverio.market.service.home.request.RequestHomeIconList;
import com.velverio.market.service.home.request.RequestMarketIndex;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.service.home.response.ResponseBrokerConfig;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;
import com.velverio.market.service.home.response.ResponseHKSchool;
import com.velverio.market.service.home.response.ResponseHomeIconList;
import com.velverio.market.service.home.response.ResponsePushMessage;
import com.velverio.market.service.home.response.ResponsePushStockList;
import com.velverio.market.threelibs.jpush.JpushUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeService extends BaseService {

    /**
     * Created eagerly when the class loads. Together with the private constructor, getInstance
     * always returns this one object.
     */
    private static HomeService ourInstance = new HomeService();

    public static HomeService getInstance() {
        return ourInstance;
    }
    private HomeService() {
    }

    /**
     * The broker is sent in the body, not the URL, so broker must be non-null for toLowerCase. For
     * example, "ABC" becomes the body {"org":"abc"}. The Request parameters are appended to the
     * URL by UrlBuilder.
     */
    public void getbrokerConfig(Request request, String broker, BaseCallBack<ResponseBrokerConfig> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/ConfigService/GetBrokerConfig").append(request).build();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("org", broker.toLowerCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(url).content(jsonObject.toString()).build().execute(callBack);
    }

    /**
     * Unlike the RequestSmart variants, no parameters are appended to the URL. The ad width comes
     * from DensityUtil, so the server gets a size that matches this device's screen.
     */
    public void queryAdvertisementListBlank(Context context, int adtype, String businessType, String typecontent, BaseCallBack<ResponseAdlist> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/ConfigService/QueryAdvertisementList").build();

        RequestAdList requestAdList = new RequestAdList(adtype, DensityUtil.getADWidthByScreen(context), typecontent, businessType);
        String json = beanToJson(requestAdList);
        OkHttpUtils.postString().url(url).content(json).build().execute(callBack);
    }


    /**
     * The cache key is the full URL joined with requestAdList.toString(), so two requests share a
     * cached entry only when both strings match. FIRST_CACHE_THEN_REQUEST lets the callback see a
     * stored response before the network one. The cache time is 1000 * 60 * 60 = 3,600,000 ms,
     * which is one hour.
     */
    public void queryAdvertisementListWithCache(Context context, RequestSmart smart, int adtype, String businessType, String typecontent, AbsCallback<ResponseAdlist> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/ConfigService/QueryAdvertisementList").append(smart).build();
        RequestAdList requestAdList = new RequestAdList(adtype, DensityUtil.getADWidthByScreen(context), typecontent, "");
        String json = beanToJson(requestAdList);
        OkGo.<ResponseAdlist>post(url)
                .upJson(json).cacheKey(url + requestAdList.toString())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(1000 * 60 * 60).execute(callBack);
    }


    /**
     * No cache mode is set here. The tag groups the request in OkGo so a caller can cancel every
     * request carrying the same tag.
     */
    public void queryAdvertisementListWithCache(Context context, RequestSmart smart, int adtype, String businessType, String typecontent, String tag, AbsCallback<ResponseAdlist> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/ConfigService/QueryAdvertisementList").append(smart).build();
        RequestAdList requestAdList = new RequestAdList(adtype, DensityUtil.getADWidthByScreen(context), typecontent, "");
        String json = beanToJson(requestAdList);
        OkGo.<ResponseAdlist>post(url).tag(tag)
                .upJson(json).execute(callBack);
    }


    /**
     * Plain OkGo post with no cache and no tag; the result goes straight to callBack.
     */
    public void queryAdvertisementLis(Context context, RequestSmart smart, int adtype, String businessType, String typecontent, AbsCallback<ResponseAdlist> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/ConfigService/QueryAdvertisementList").append(smart).build();
        RequestAdList requestAdList = new RequestAdList(adtype, DensityUtil.getADWidthByScreen(context), typecontent, "");
        String json = beanToJson(requestAdList);
        OkGo.<ResponseAdlist>post(url).upJson(json).execute(callBack);
    }


    /**
     * This overload uses the five-argument RequestAdList constructor in the order adtype, width,
     * tag, businessType, typecontent. The URL carries no appended parameters.
     */
    public void queryAdvertisementList(Context context, int adtype, String businessType, String typecontent, String tag, BaseCallBack<ResponseAdlist> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/ConfigService/QueryAdvertisementList").build();
        RequestAdList requestAdList = new RequestAdList(adtype, DensityUtil.getADWidthByScreen(context), tag, businessType, typecontent);
        String json = beanToJson(requestAdList);
        OkHttpUtils.postString().url(url).content(json).build().execute(callBack);

    }

    /**
     * The broker goes into the JSON body through RequestMarketIndex, while the RequestSmart
     * parameters go on the URL.
     */
    public void getMarketIndex(RequestSmart smart, String broker, BaseCallBack<ResponseGetMarketIndex> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/stock/getmarketindex").append(smart).build();
        RequestMarketIndex requestMarketIndex = new RequestMarketIndex(broker);
        String json = beanToJson(requestMarketIndex);
        OkHttpUtils.postString().url(url).content(json).build().execute(callBack);
    }


    /**
     * The cache key is the built URL, which includes the appended RequestSmart parameters. A
     * change in those parameters therefore reads and writes a different cache entry.
     */
    public void getMarketIndexCache(RequestSmart smart, String broker,AbsCallback<ResponseGetMarketIndex> callBack){
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/stock/getmarketindex").append(smart).build();
        RequestMarketIndex requestMarketIndex = new RequestMarketIndex(broker);
        String json = beanToJson(requestMarketIndex);
        OkGo.<ResponseGetMarketIndex>post(url).cacheKey(url).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).upString(json).execute(callBack);
    }


    /**
     * The region is the only body field. The response reaches callBack through MyBaseCallBack,
     * whose onDataSuccess and onFailure hooks are used by getConfigPrompt.
     */
    public void getPromptConfig(RequestSmart smart, int region, MyBaseCallBack<ResponsePrompt> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Config/Prompt").append(smart).build();
        RequestConfigPrompt configPrompt = new RequestConfigPrompt(region);
        String json = beanToJson(configPrompt);
        OkGo.<ResponsePrompt>post(url).upJson(json).execute(callBack);

    }


    /**
     * The POST has no body; the only input is the RequestSmart parameters on the URL.
     */
    public void getPricesPayConfig(RequestSmart smart, BaseCallBack<ResponsePricesPayConfig> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Config/PricesPayConfig").append(smart).build();
        OkHttpUtils.post().url(url).build().execute(callBack);
    }

    /**
     * Loads the price-pay config and copies it into static MarketConfig fields per market. Type
     * 300 is written whenever a market gets no entry in the single-entry case, when the list is
     * null or empty, and when the request fails. The event is posted only from onSuccess.
     */
    public void getPricesPayConfig(Context context){
        getInstance().getPricesPayConfig(AccountUtils.getRequestSmart(context), new BaseCallBack<ResponsePricesPayConfig>() {
            @Override
            public void onSuccess(ResponsePricesPayConfig response) {
                Log.e("55555",response.toString());
                List<ResponsePricesPayConfig.DataBean> list = response.getData();
                if (response.getData() != null && response.getData().size() > 0) {
                    if (response.getData().size() > 0) {
                        if (response.getData().size() < 2) {
                            // With exactly one entry, the market it names gets its full data. The
                            // other market's type is forced to 300. For example, a single "mkt_hk"
                            // entry fills the HK fields and sets US_FREE_OR_BUY_TYPE to 300.
                            for (int i = 0; i < list.size(); i++) {
                                ResponsePricesPayConfig.DataBean bean = list.get(i);
                                if (bean.getMarket().equals("mkt_hk")) {
                                    setHKFreeOrBuyData(bean);
                                    MarketConfig.US_FREE_OR_BUY_TYPE = 300;
                                } else if (bean.getMarket().equals("mkt_us")) {
                                    setUSFreeOrBuyData(bean);
                                    MarketConfig.HK_FREE_OR_BUY_TYPE = 300;
                                }
                            }
                        } else {
                            // With two or more entries, each "mkt_hk" or "mkt_us" entry fills its
                            // own market, and the other fields are not reset. A market with no
                            // entry keeps whatever MarketConfig already held. If a market appears
                            // twice, the later entry wins.
                            for (int i = 0; i < list.size(); i++) {
                                ResponsePricesPayConfig.DataBean bean = list.get(i);
                                if (bean.getMarket().equals("mkt_hk")) {
                                    setHKFreeOrBuyData(bean);
                                }
                                if (bean.getMarket().equals("mkt_us")) {
                                    setUSFreeOrBuyData(bean);
                                }
                            }
                        }
                    } else {
                        MarketConfig.HK_FREE_OR_BUY_TYPE = 300;
                        MarketConfig.US_FREE_OR_BUY_TYPE = 300;
                    }
                } else {
                    // A null or empty data list sets both market types to 300.
                    MarketConfig.HK_FREE_OR_BUY_TYPE = 300;
                    MarketConfig.US_FREE_OR_BUY_TYPE = 300;
                }
                // Posted after the MarketConfig fields are written, so listeners read the new
                // values. A failed request never reaches this line.
                EventBus.getDefault().post(new PricePayConfigEvent());
            }

            @Override
            protected void onFailure(int code, String message, String detail) {
                // Failure sets both types to 300 without posting PricePayConfigEvent.
                MarketConfig.HK_FREE_OR_BUY_TYPE = 300;
                MarketConfig.US_FREE_OR_BUY_TYPE = 300;
            }
        });
    }

    /**
     * All five US fields are overwritten from the bean, including with null values.
     */
    private void setUSFreeOrBuyData(ResponsePricesPayConfig.DataBean bean){
        MarketConfig.US_FREE_OR_BUY_TYPE = bean.getType();
        MarketConfig.US_FREE_OR_BUY_IMAGE = bean.getUrl();
        MarketConfig.US_RESOURCE_TYPE = bean.getResourcetype();
        MarketConfig.US_RESOURCE_URL = bean.getResourceurl();
        MarketConfig.US_FREE_OR_BUY_TITLE = bean.getTitle();
    }

    /**
     * This is the HK counterpart of setUSFreeOrBuyData and copies the same five bean fields.
     */
    private void setHKFreeOrBuyData(ResponsePricesPayConfig.DataBean bean){
        MarketConfig.HK_FREE_OR_BUY_TYPE = bean.getType();
        MarketConfig.HK_FREE_OR_BUY_IMAGE = bean.getUrl();
        MarketConfig.HK_RESOURCE_TYPE = bean.getResourcetype();
        MarketConfig.HK_RESOURCE_URL = bean.getResourceurl();
        MarketConfig.HK_FREE_OR_BUY_TITLE = bean.getTitle();
    }
    /**
     * A fresh DataBean has only its type set to 300. Both markets get type 300, and every other
     * field takes the bean's default value.
     */
    public void resetAllFreeOrBuyData(){
        ResponsePricesPayConfig.DataBean bean = new ResponsePricesPayConfig.DataBean();
        bean.setType(300);
        setUSFreeOrBuyData(bean);
        setHKFreeOrBuyData(bean);
    }

    /**
     * Requests prompts for region 0. Each returned string becomes an UpdateMessageBean numbered by
     * its list position, and the whole list is inserted in one call. For example, ["a","b"] is
     * stored as number 0 "a" and number 1 "b".
     */
    public void getConfigPrompt(final Context context) {
        getInstance().getPromptConfig(AccountUtils.getRequestSmart(context), 0, new MyBaseCallBack<ResponsePrompt>() {
            @Override
            protected void onDataSuccess(ResponsePrompt Response) {

                if (Response != null) {
                    ArrayList<String> arrayList = Response.getData();
                    ArrayList<UpdateMessageBean> list = new ArrayList<>();

                    for (int i = 0; i < arrayList.size(); i++) {
                        UpdateMessageBean updateMessageBean = new UpdateMessageBean();
                        updateMessageBean.setNumber(i);
                        updateMessageBean.setContent(arrayList.get(i));
                        list.add(updateMessageBean);
                    }
                    UpdateMessageService.insertUpdateMessage(list);
                }
            }

            @Override
            protected void onFailure(String e) {
                // On failure, the error text is only reported through AnalyticSDKUtils; nothing is
                // written to the message store.
                AnalyticSDKUtils.getInstance().reportUmengError(context, e);
            }


        });
    }

    /**
     * The POST has no body, so the server identifies the user from the RequestSmart parameters on
     * the URL.
     */
    public void getSubscriptionStockList(RequestSmart smart, BaseCallBack<ResponsePushStockList> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/MutualMarket/SubscriptionStockList").append(smart).build();
        OkHttpUtils.post().url(url).build().execute(callBack);
    }


    /**
     * The body names the platform "Android" with an empty second field. The request is tagged with
     * IxneLiaCacheManage.CacheTag_HomeMenu but sets no cache mode.
     */
    public void getHomeIconListCache(RequestSmart smart, AbsCallback<ResponseHomeIconList> callback){
        RequestHomeIconList requestHomeIcon = new RequestHomeIconList("Android","");
        String url = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Config/HomeIconList").append(smart).build();
        OkGo.<ResponseHomeIconList>post(url).upJson(beanToJson(requestHomeIcon)).tag(IxneLiaCacheManage.CacheTag_HomeMenu).execute(callback);
    }

    public void getHKSchoolCache(RequestSmart smart, boolean reqcache, int pageNum, int pageCount, String id, AbsCallback<ResponseHKSchool> callBack) {
        // The query carries cid, page number, page size, a fixed sumlen of 20 and lastId, followed
        // by the RequestSmart parameters.
        String url = new UrlBuilder().setHost(mServerM.getNewsServer3()).setPath("/jybapp/news/channel_news").append("cid", "GGXT").append("page", pageNum).append("num", pageCount).append("sumlen", String.valueOf(20)).append("lastId", id).append(smart).build();
        if (reqcache) {
            // The cache key is the bare path, so every page and lastId share one cache entry. A
            // cached response may come from a different page than the one requested.
            OkGo.<ResponseHKSchool>post(url).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey("/jybapp/news/channel_news").execute(callBack);
        } else {
            OkGo.<ResponseHKSchool>post(url).execute(callBack);
        }
    }

    public void queryHomeSubjetctsList(RequestSubjectsList subjectsList, final ReqCallBack<ResponseSubjectsList> callBack) {
        // The subject parameters are appended to the URL and also sent as the body from
        // toParamsHome. A successful body goes through parseSelectStocks, which chooses between
        // success and fail.
        String url = new UrlBuilder().setHost(mServerM.getSubjectServer()).setPath("/jybapp/SubjectService/GetStockSubjects").append(subjectsList).build();
        // A network error reaches callBack as fail with an undefined result and the error message.
        OkHttpUtils.postString().url(url).content(subjectsList.toParamsHome()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ResponseSubjectsList error = new ResponseSubjectsList();
                error.m_msg = e != null ? e.getMessage() : null;
                callBack.fail(error);
            }

            @Override
            public void onResponse(String response, int id) {
                parseSelectStocks(response, callBack);
            }
        });
    }

    /**
     * Holds the most recent parseSubjectsList result from either subject query. It is replaced on
     * every parse and becomes null when the parse returns null.
     */
    ResponseSubjectsList res = null;


    /**
     * @param smart
     * @param topNum      条数
     * @param pageNum     页数
     * @param messageType 消息类型，如 newstock
     * @param callBack
     */
    public void getPushSendLog(final RequestSmart smart, int topNum, int pageNum, String messageType, boolean showInServer, BaseCallBack<ResponsePushMessage> callBack) {
        // The user id is read from the application context rather than from smart. It is sent in
        // the body with the page size, page number, message type and showInServer flag.
        String userId = AccountUtils.getUserId(BaseApplication.baseContext);
        String url = new UrlBuilder().setHost(mServerM.getSubjectServer()).setPath("/jybapp/PushSendLog/GetPushSendLog").append(smart).build();
        RequestGetPushMessage requestGetPushMessage = new RequestGetPushMessage(topNum, pageNum, messageType, userId, showInServer);
        String json = beanToJson(requestGetPushMessage);
        OkHttpUtils.postString().url(url).content(json).build().execute(callBack);
    }

    public void clearPushInfo(RequestSmart smart, String userId, String messageType, BaseCallBack<BaseResponseBean> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getSubjectServer()).setPath("/jybapp/PushSendLog/ClearPushInfo").append(smart).build();
        // Uses the two-argument RequestGetPushMessage constructor, so only the message type and
        // user id go in the body.
        RequestGetPushMessage requestGetPushMessage = new RequestGetPushMessage(messageType, userId);
        String json = beanToJson(requestGetPushMessage);
        OkHttpUtils.postString().url(url).content(json).build().execute(callBack);
    }

    public void getPushLogFromRedDot(final Context context) {
        // Requests the five newest "newstock" entries from page 1 with showInServer set to true.
        getPushSendLog(AccountUtils.getRequestSmart(context), 5, 1, "newstock", true, new BaseCallBack<ResponsePushMessage>() {
            @Override
            public void onSuccess(ResponsePushMessage response) {

                List<ResponsePushMessage.DataBean> dataBeans = response.data;

                if (dataBeans != null && !dataBeans.isEmpty()) {
                    for (ResponsePushMessage.DataBean dataBean : dataBeans) {
                        // For each entry, createdate is converted to milliseconds and the stored
                        // "save_homereddot_lasttime" value is read, defaulting to 0.
                        long time = JDate.dateTimeToMillis(dataBean.createdate);
                        long timeSave = JYB_User.getInstance(context).getLong("save_homereddot_lasttime", 0);


                    }
                }

            }


            @Override
            protected void onFailure(int code, String message, String detail) {

            }
        });
    }

    public void getSubscriptionStockList(final Context context) {

        // No request is sent for a logged-out user.
        if (!AccountUtils.isLogin(context)) return;

        getInstance().getSubscriptionStockList(AccountUtils.getRequestSmart(context), new BaseCallBack<ResponsePushStockList>() {
            @Override
            public void onSuccess(ResponsePushStockList response) {
                try {
                    ResponsePushStockList.DataBean dataBean = response.getData();
                    if (dataBean != null) {
                        List<ResponsePushStockList.DataBean.ListBean> datas = dataBean.getList();
                        if (datas != null) {
                            for (ResponsePushStockList.DataBean.ListBean data : datas) {
                                int status = data.getStatus();
                                String reStr = data.getReceiveAddress();
                                int subsType =  data.getSubsType();
                                // Only entries with status 1 and subsType of 3 or more add a tag,
                                // at index subsType minus 3. For example, subsType 4 selects
                                // MutualMarketPush_TAG[1]. An index past the array end throws and
                                // is caught below, which skips the remaining entries and
                                // initAllTags.
                                if (status == 1) {
                                    if (subsType >= 3) {
                                        JpushUtils.getInstance().addTag(JpushUtils.MutualMarketPush_TAG[subsType - 3]);
                                    }
                                }
                            }
                        }
                        // Runs after every qualifying tag is added. It runs even when the list is
                        // null, but only when the response has a DataBean.
                        JpushUtils.getInstance().initAllTags();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onFailure(int code, String message, String detail) {

            }
        });
    }


    /**
     * The cache key is the bare path, so requests with different subject parameters share one
     * cached body. When a cached body exists, both onCacheSuccess and onSuccess parse, and
     * callBack can receive two results. Network errors never reach callBack, because only the
     * parse path calls it.
     */
    public void queryHomeSubjetctsListWithCache(RequestSubjectsList subjectsList, final ReqCallBack<ResponseSubjectsList> callBack) {
        String url = new UrlBuilder().setHost(mServerM.getSubjectServer()).setPath("/jybapp/SubjectService/GetStockSubjects").append(subjectsList).build();
        OkGo.<String>post(url).upString(subjectsList.toParamsHome()).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("/jybapp/SubjectService/GetStockSubjects").execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                parseSelectStocks(body, callBack);
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                // The superclass hook runs first, then the cached body is parsed just like a
                // network body.
                super.onCacheSuccess(s, call);
                parseSelectStocks(s, callBack);
            }

        });
    }

    /**
     * Stores the parsed result in the shared res field before dispatching. Result 1 goes to
     * success and anything else to fail. A null parse result reaches neither callback; a body
     * that is not JSON goes to fail.
     */
    private void parseSelectStocks(String response, ReqCallBack<ResponseSubjectsList> callBack) {
        try {
            res = parseSubjectsList(response);
            if (res != null) {
                if (res.m_result == 1) {
                    callBack.success(res);
                } else {
                    callBack.fail(res);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callBack.fail(new ResponseSubjectsList());
        }
    }


    /**
     * Builds the subject list from the JSON text and throws JSONException only when the text is
     * not a JSON object. Missing numbers become 0 and missing strings become empty through the opt
     * getters.
     */
    public ResponseSubjectsList parseSubjectsList(String str) throws JSONException {
        ResponseSubjectsList responseSubjectsList = new ResponseSubjectsList();
        JSONObject json = new JSONObject(str);
        int result = json.optInt("result");
        responseSubjectsList.m_result = result;
        responseSubjectsList.m_msg = json.optString("msg");
        // Any result other than 1 returns early with only the result and msg set, and pagecount
        // stays unset.
        if (result != 1) {
            return responseSubjectsList;
        }
        JSONArray datas = json.optJSONArray("data");
        responseSubjectsList.pagecount = json.optInt("pagecount");
        // A missing data array returns a successful response with no subjects.
        if (datas == null) {
            return responseSubjectsList;
        }

        for (int i = 0; i < datas.length(); i++) {
            JSONObject data = datas.optJSONObject(i);
            // A data element that is not an object stops parsing and returns the subjects read so
            // far. For example, data [{...}, 5] yields one subject.
            if (data == null) {
                return responseSubjectsList;
            }

            SubjectInList subjectInList = new SubjectInList();
            subjectInList.m_favortime = data.optString("favortime");
            subjectInList.m_id = data.optInt("id");
            subjectInList.m_serialno = data.optString("serialno");
            subjectInList.m_name = data.optString("name");
            subjectInList.m_desc = data.optString("desc");
            subjectInList.m_type = data.optString("type");
            subjectInList.m_cover = data.optString("cover");
            subjectInList.m_prior = data.optInt("prior");
            subjectInList.m_ptime = data.optString("ptime");
            subjectInList.m_hit = data.optInt("hit");
            subjectInList.m_favor = data.optInt("favor");
            subjectInList.m_stockcount = data.optInt("stockcount");
            subjectInList.m_topmost = data.optInt("topmost");

            JSONArray stocks = data.optJSONArray("stocks");
            if (stocks != null && stocks.length() != 0) {
                for (int k = 0; k < stocks.length(); k++) {
                    JSONObject stock = stocks.optJSONObject(k);
                    // A stock element that is not an object makes the whole parse return null.
                    // parseSelectStocks then calls neither callback.
                    if (stock == null) {
                        return null;
                    }
                    StockInSubject stockInSubject = new StockInSubject();
                    stockInSubject.m_code = stock.optString("code");
                    stockInSubject.m_name = stock.optString("name");
                    // The price fields use optDouble, so a missing or non-numeric value becomes
                    // NaN rather than 0.
                    stockInSubject.m_xj = stock.optDouble("xj");
                    stockInSubject.m_zdf = stock.optDouble("zdf");
                    subjectInList.m_stocks.add(stockInSubject);
                }
            }

            JSONArray labels = data.optJSONArray("labels");
            if (labels != null && labels.length() != 0) {
                for (int k = 0; k < labels.length(); k++) {
                    JSONObject label = labels.optJSONObject(k);
                    // A label element that is not an object ends only the label loop. The subject
                    // is still added with the labels read before it.
                    if (label == null) {
                        break;
                    }
                    TagInSubject tagInSubject = new TagInSubject();
                    tagInSubject.m_serialno = label.optString("serialno");
                    tagInSubject.m_id = label.optInt("id");
                    tagInSubject.m_logo = label.optString("logo");
                    tagInSubject.m_name = label.optString("name");
                    tagInSubject.m_desc = label.optString("desc");
                    subjectInList.m_tags.add(tagInSubject);
                }
            }
            responseSubjectsList.m_subjects.add(subjectInList);
        }
        return responseSubjectsList;
    }

}
