/*
 * Wraps the new-stock and related market-data endpoints as one call per endpoint, each of which
 * builds a URL, posts a JSON request bean and hands the reply to the caller's callback. Most
 * methods build the URL from mServerM.getJYBServer(), a fixed path and the RequestSmart, serialize
 * a request bean with beanToJson, and post it through OkHttpUtils. The BaseCallBack type parameter
 * names the reply class. A few methods use OkGo instead, either to attach a cache key or tag for
 * an AbsCallback, or to read the result flag themselves before forwarding a Gson-parsed bean. No
 * request state is kept between calls, so the methods can be called in any order.
 */
package com.velverio.market.service.newstockService;

import com.google.gson.Gson;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.RequestSmart;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.guesschange.logic.GuessChangeLogic;
import com.velverio.market.service.market.request.RequestSearchSponsor;
import com.velverio.market.service.market.response.ResponseSearchSponsor;
import com.velverio.market.service.newstockService.request.RequestCBBCData;
import com.velverio.market.service.newstockService.request.RequestGuessHomePage;
import com.velverio.market.service.newstockService.request.RequestHistorySponsor;
import com.velverio.market.service.newstockService.request.RequestIndustryFm;
import com.velverio.market.service.newstockService.request.RequestListedMarket;
import com.velverio.market.service.newstockService.request.RequestMarket;
import com.velverio.market.service.newstockService.request.RequestMarketHKNiuXiong;
import com.velverio.market.service.newstockService.request.RequestNewStockDetailsBrief;
import com.velverio.market.service.newstockService.request.RequestNewStockDetailsBrief2;
import com.velverio.market.service.newstockService.request.RequestNewStockHomePage;
import com.velverio.market.service.newstockService.request.RequestNewStockMarginInfo;
import com.velverio.market.service.newstockService.request.RequestNewStockNews;
import com.velverio.market.service.newstockService.request.RequestNewStockTable;
import com.velverio.market.service.newstockService.request.RequestPlacingResult;
import com.velverio.market.service.newstockService.request.RequestStockFm;
import com.velverio.market.service.newstockService.response.ResponseCBBCData;
import com.velverio.market.service.newstockService.response.ResponseIndustryFm;
import com.velverio.market.service.newstockService.response.ResponseMarketHKNiuXiong;
import com.velverio.market.service.newstockService.response.ResponseNewStockA;
import com.velverio.market.service.newstockService.response.ResponseNewStockAdminList;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsBrief;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsManager;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsMargin;
import com.velverio.market.service.newstockService.response.ResponseNewStockGradeList;
import com.velverio.market.service.newstockService.response.ResponseNewStockHistorySponsor;
import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;
import com.velverio.market.service.newstockService.response.ResponseNewStockIntroduceList;
import com.velverio.market.service.newstockService.response.ResponseNewStockIssue;
import com.velverio.market.service.newstockService.response.ResponseNewStockIussueDetails;
import com.velverio.market.service.newstockService.response.ResponseNewStockListedMarket;
import com.velverio.market.service.newstockService.response.ResponseNewStockListedMarket2;
import com.velverio.market.service.newstockService.response.ResponseNewStockListedMarketUSA;
import com.velverio.market.service.newstockService.response.ResponseNewStockMarginHistory;
import com.velverio.market.service.newstockService.response.ResponseNewStockNews;
import com.velverio.market.service.newstockService.response.ResponseNewStockNum;
import com.velverio.market.service.newstockService.response.ResponseNewStockTable;
import com.velverio.market.service.newstockService.response.ResponseNewStockTableNum;
import com.velverio.market.service.newstockService.response.ResponseNewStockUSA;
import com.velverio.market.service.newstockService.response.ResponsePlacingResult;
import com.velverio.market.service.newstockService.response.ResponseStockFm;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton service whose methods are independent, fire-and-forget requests; every result or error
 * arrives later through the callback passed in, never as a return value.
 */
public class NewStockService extends BaseService {
    /**
     * Created eagerly when the class loads, so getInstance normally returns this object without
     * building a new one.
     */
    private static NewStockService newStockService = new NewStockService();
    private String url;
    public static ArrayList<String> anPanStocks = new ArrayList<>();

    /**
     * Private so that instances come only from the static field and getInstance.
     */
    private NewStockService() {

    }

    /**
     * Returns the shared instance, creating one only if the static field holds null; every caller
     * therefore shares the same service object.
     */
    public static NewStockService getInstance() {
        if (newStockService == null) {
            newStockService = new NewStockService();
        }
        return newStockService;
    }

    /**
     * Posts market and pageSize to NewStocksHome. getNewStockHomePageCache, getNewStockHomeA and
     * getNewStockHomeUSA hit the same path with the same request bean and differ only in transport
     * or in the reply class the callback is typed to.
     */
    public void getNewStockHomePage(RequestSmart smart, String market, int pageSize, final BaseCallBack<ResponseNewStockHomePage> callback) {

        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/NewStocksHome")
                .append(smart)

                .build();

        RequestNewStockHomePage request = new RequestNewStockHomePage(market, pageSize);

        // postString sends the serialized bean as the raw request body, and execute passes the
        // reply to callback on completion.
        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Same shape as getNewStockHomePage but posts to ApplyStocks, and the request bean takes a
     * third value, marketTmp, besides market and pageSize.
     */
    public void getNewStockGuessHomePage(RequestSmart smart, String market, int pageSize, final BaseCallBack<ResponseNewStockHomePage> callback) {

        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/ApplyStocks")
                .append(smart)

                .build();


        String marketTmp = "";
        if (MarketApplication.isProduct) {
        }


        RequestGuessHomePage request = new RequestGuessHomePage(market, pageSize, marketTmp);


        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * FIRST_CACHE_THEN_REQUEST delivers a cached reply first and then the network reply, so the
     * callback can run twice for one call. The cache key is the path followed by market and
     * pageSize, so each combination keeps its own cached reply.
     */
    public void getNewStockHomePageCache(RequestSmart smart, String market, int pageSize, final AbsCallback<ResponseNewStockHomePage> callback) {
        // This path also begins the OkGo cache key below, so renaming it leaves any reply cached under
        // the old key unused.
        String myApi = "/jybapp/F10Service/NewStocksHome";
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath(myApi)
                .append(smart)

                .build();

        RequestNewStockHomePage request = new RequestNewStockHomePage(market, pageSize);

        // With market "HK" and pageSize 20 the cache key becomes
        // "/jybapp/F10Service/NewStocksHome_HK_20", while "HK" with 10 gets a separate entry; a
        // null market concatenates as "null" and so also gets its own key.
        OkGo.post(url)
                .upJson(beanToJson(request))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(myApi + "_" + market + "_" + pageSize)
                .execute(callback);
    }

    /**
     * Same endpoint and request as getNewStockHomePage; only the reply type differs, so the
     * callback reads the reply as ResponseNewStockA.
     */
    public void getNewStockHomeA(RequestSmart smart, String market, int pageSize, final BaseCallBack<ResponseNewStockA> callback) {


        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/NewStocksHome")
                .append(smart)

                .build();
        RequestNewStockHomePage request = new RequestNewStockHomePage(market, pageSize);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Same endpoint and request again, with the reply read as ResponseNewStockUSA; the server
     * decides the content from market, not from which method is called.
     */
    public void getNewStockHomeUSA(RequestSmart smart, String market, int pageSize, final BaseCallBack<ResponseNewStockUSA> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/NewStocksHome")
                .append(smart)

                .build();
        RequestNewStockHomePage request = new RequestNewStockHomePage(market, pageSize);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Unlike getNewStockHomeUSA, this sends the request to the host from GuessChangeLogic with a
     * path that has no /jybapp prefix. It checks the reply's result flag itself instead of leaving
     * the reply to the BaseCallBack.
     */
    public void getNewStockHomeUSAApply(RequestSmart smart, String market, int pageSize, final BaseCallBack<ResponseNewStockUSA> callback) {
        String url = new UrlBuilder().setHost(GuessChangeLogic.getGuessTokenBaseHostUrl())
                .setPath("/F10Service/NewStocksHome")
                .append(smart)

                .build();
        RequestNewStockHomePage request = new RequestNewStockHomePage(market, pageSize);

        // A StringCallback receives the body as text, so the BaseCallBack is driven by hand:
        // onSuccess only after the flag check, onError in every other case.
        OkGo.post(url)
                .upJson(beanToJson(request)).execute(new StringCallback() {
            @Override
            public void onSuccess(String string, Call call, Response response) {
                try {
                    // Text that is not a JSON object throws JSONException here, and the catch
                    // below turns that into an error callback.
                    JSONObject info = new JSONObject(string);
                    // optInt yields 0 when "result" is missing or not numeric, so a reply without
                    // the flag is handled as a failure, the same as any value other than 1.
                    int result = info.optInt("result");
                    info.optString("msg");
                    if (result == 1) {
                        info.optString("data");

                        // Gson parses the whole reply text, not only the "data" member, so
                        // ResponseNewStockUSA must mirror the full envelope including result and
                        // msg.
                        ResponseNewStockUSA bean = new Gson().fromJson(string, ResponseNewStockUSA.class);
                        callback.onSuccess(bean);
                    } else {
                        // A non-1 result and a JSON parse failure both reach onError with a new,
                        // message-less Exception and code 0, so the callback cannot tell these two
                        // cases apart.
                        callback.onError(call, new Exception(), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(call, new Exception(), 0);
                }
            }

            // Transport failures forward OkGo's own exception, unlike the two failure paths above,
            // again with code 0.
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Keeps StringCallback's base error handling before notifying the caller.
                super.onError(call, response, e);
                callback.onError(call, e, 0);
            }
        });
    }

    /**
     * Requests the listing totals with a plain post that sets no parameters and no JSON body; the
     * URL built from smart is all the server receives.
     */
    public void getNewStockTableNum(RequestSmart smart, final BaseCallBack<ResponseNewStockTableNum> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/ApplicationListingToTal")
                .append(smart)

                .build();

        OkHttpUtils.post()
                .url(url)
                .build()
                .execute(callback);
    }

    /**
     * Fetches one page of the application list with a status text chosen from statusType. The
     * reply goes to an OkGo AbsCallback rather than a BaseCallBack.
     */
    public void getNewStockTableList(RequestSmart smart, String market, String key, int statusType, int pageSize, int pageNo,
                                     final AbsCallback<ResponseNewStockTable> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/ApplicationListingList")
                .append(smart)

                .build();

        String status;
        // Only 0 selects the first status string; any other value, such as 1, 2 or -1, selects the
        // second.
        if (statusType == 0) {
            status = "\u901a\u8fc7\u8046\u8baf";
        } else {
            status = "\u6b63\u5728\u5904\u7406";
        }
        // The chosen status text travels inside the request body together with market, key,
        // pageSize and pageNo.
        RequestNewStockTable request = new RequestNewStockTable(market, key, pageSize, pageNo, status);
        // The tag joins status, key and pageNo, so with key "abc" and pageNo 2 it is the status
        // text followed by "abc2"; OkGo can cancel requests by this tag, and two calls with equal
        // status, key and page share one tag.
        String tag = status + key + pageNo;

        OkGo.post(url)
                .tag(tag)
                .upJson(beanToJson(request))
                .execute(callback);
    }

    /**
     * Posts only the market to ApplyNewStocksCount and returns the count reply through callback.
     */
    public void getApplyNewStocksCount(RequestSmart smart, String market, final BaseCallBack<ResponseNewStockNum> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/ApplyNewStocksCount")
                .append(smart)

                .build();
        RequestMarket request = new RequestMarket(market);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Uses the price service path rather than F10Service, and builds the request from a fixed
     * argument, so no caller input beyond smart reaches the server.
     */
    public void getMarketHKNiuXiongData(RequestSmart smart, final BaseCallBack<ResponseMarketHKNiuXiong> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/CBBCProportion")
                .append(smart)

                .build();
        RequestMarketHKNiuXiong request = new RequestMarketHKNiuXiong("");

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Posts only instcode to NewStockBrief; getNewStockAFXData sends the identical request and
     * reads the reply as ResponseNewStockIssue instead.
     */
    public void getNewStockDetailsBrief(RequestSmart smart, String instcode, final BaseCallBack<ResponseNewStockDetailsBrief> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/NewStockBrief")
                .append(smart)

                .build();
        RequestNewStockDetailsBrief request = new RequestNewStockDetailsBrief(instcode);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Same path and bean as getNewStockDetailsBrief, so changing the NewStockBrief reply affects
     * both ResponseNewStockDetailsBrief and ResponseNewStockIssue.
     */
    public void getNewStockAFXData(RequestSmart smart, String instcode, final BaseCallBack<ResponseNewStockIssue> callback) {


        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/NewStockBrief")
                .append(smart)

                .build();
        RequestNewStockDetailsBrief request = new RequestNewStockDetailsBrief(instcode);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Reuses the brief request bean, carrying just instcode, for the MarginInfo endpoint.
     */
    public void getNewStockDetailsMargin(RequestSmart smart, String instcode, final BaseCallBack<ResponseNewStockDetailsMargin> callback) {

        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/MarginInfo")
                .append(smart)

                .build();
        RequestNewStockDetailsBrief request = new RequestNewStockDetailsBrief(instcode);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * The history query adds a float discount to instcode through RequestNewStockMarginInfo; the
     * value is passed through unchanged.
     */
    public void getNewStockHistoryMargin(RequestSmart smart, String instcode, float discount, final BaseCallBack<ResponseNewStockMarginHistory> callback) {

        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/MarginInfoHistory")
                .append(smart)

                .build();

        RequestNewStockMarginInfo request = new RequestNewStockMarginInfo(instcode, discount);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Uses the two-argument constructor of the brief request to add underWriterCode. The reply
     * type is shared with getNewStockDetailsInvestorManager, though the endpoint differs.
     */
    public void getNewStockDetailsAdminManager(RequestSmart smart, String instcode, int underWriterCode, final BaseCallBack<ResponseNewStockDetailsManager> callback) {


        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/ManagerResume")
                .append(smart)

                .build();
        RequestNewStockDetailsBrief request = new RequestNewStockDetailsBrief(instcode, underWriterCode);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * The investor profile needs a string id, so it uses RequestNewStockDetailsBrief2 instead of
     * the brief bean, and replies through the same ResponseNewStockDetailsManager type as
     * ManagerResume.
     */
    public void getNewStockDetailsInvestorManager(RequestSmart smart, String instcode, String inverid, final BaseCallBack<ResponseNewStockDetailsManager> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/InvestorProfile")
                .append(smart)

                .build();

        RequestNewStockDetailsBrief2 request = new RequestNewStockDetailsBrief2(instcode, inverid);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Lists managers for instcode via ManagerInfo, a single instcode-only request like the other
     * detail calls.
     */
    public void getNewStockManagerList(RequestSmart smart, String instcode, final BaseCallBack<ResponseNewStockAdminList> callback) {

        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/ManagerInfo")
                .append(smart)

                .build();
        RequestNewStockDetailsBrief request = new RequestNewStockDetailsBrief(instcode);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Lists investors for instcode via InvestorInfo with the same instcode-only request shape.
     */
    public void getNewStockInvestorList(RequestSmart smart, String instcode, final BaseCallBack<ResponseNewStockIntroduceList> callback) {

        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/InvestorInfo")
                .append(smart)

                .build();
        RequestNewStockDetailsBrief request = new RequestNewStockDetailsBrief(instcode);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Fetches agency ratings for instcode from AgencyRatingInfo.
     */
    public void getNewStockGradeList(RequestSmart smart, String instcode, final BaseCallBack<ResponseNewStockGradeList> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/AgencyRatingInfo")
                .append(smart)

                .build();
        RequestNewStockDetailsBrief request = new RequestNewStockDetailsBrief(instcode);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Fetches issuance details from IssuanceInfo on the main server. getNewStockUSAIssueDetails
     * reads the same reply type from the GuessChangeLogic host.
     */
    public void getNewStockIssueDetails(RequestSmart smart, String instcode, final BaseCallBack<ResponseNewStockIussueDetails> callback) {

        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/IssuanceInfo")
                .append(smart)

                .build();
        RequestNewStockDetailsBrief request = new RequestNewStockDetailsBrief(instcode);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }


    /**
     * Follows the same pattern as getNewStockHomeUSAApply: a GuessChangeLogic host, a path without
     * /jybapp, a StringCallback that checks result == 1, and a full-text Gson parse.
     */
    public void getNewStockUSAIssueDetails(RequestSmart smart, String instcode, final BaseCallBack<ResponseNewStockIussueDetails> callback) {


        String url = new UrlBuilder().setHost(GuessChangeLogic.getGuessTokenBaseHostUrl())
                .setPath("/F10Service/IssuanceInfo")
                .append(smart)

                .build();




        RequestNewStockDetailsBrief request = new RequestNewStockDetailsBrief(instcode);

        OkGo.post(url)
                .upJson(beanToJson(request)).execute(new StringCallback() {
            @Override
            public void onSuccess(String string, Call call, Response response) {
                try {
                    // Malformed text throws JSONException, which is caught below and reported as
                    // an error with code 0.
                    JSONObject info = new JSONObject(string);
                    int result = info.optInt("result");
                    info.optString("msg");
                    // A missing or non-1 result goes to the else branch, so only result 1 produces
                    // an onSuccess call.
                    if (result == 1) {
                        info.optString("data");

                        // The whole reply text is mapped, so ResponseNewStockIussueDetails must
                        // hold the top-level fields of the reply, not only the contents of "data".
                        ResponseNewStockIussueDetails testBean= new Gson().fromJson(string, ResponseNewStockIussueDetails.class);
                        callback.onSuccess(testBean);
                    } else {
                        callback.onError(call, new Exception(), 0);
                    }
                } catch (JSONException o_O) {
                    o_O.printStackTrace();
                    callback.onError(call, new Exception(), 0);
                }
            }


            // Network and HTTP failures forward OkGo's exception with code 0, after the base class
            // handles them.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                callback.onError(call, e, 0);
            }
        });
    }

    /**
     * Posts market and pageSize to NewNoticeList for the notice feed.
     */
    public void getNewStockNews(RequestSmart smart, String market, int pageSize, final BaseCallBack<ResponseNewStockNews> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/NewNoticeList")
                .append(smart)

                .build();
        RequestNewStockNews request = new RequestNewStockNews(market, pageSize);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Posts market and the three sort values to ListedStocks; sortflag, sortfield and desc are
     * passed through without checks, so their meaning is set by the server.
     */
    public void getNewStockListedMarket(RequestSmart smart, String market, int sortflag, int sortfield, int desc, final BaseCallBack<ResponseNewStockListedMarket> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/ListedStocks")
                .append(smart)

                .build();
        RequestListedMarket request = new RequestListedMarket(market, sortflag, sortfield, desc);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Same path and request bean as getNewStockListedMarket; only the reply type,
     * ResponseNewStockListedMarket2, differs.
     */
    public void getNewStockListedAStock(RequestSmart smart, String market, int sortflag, int sortfield, int desc, final BaseCallBack<ResponseNewStockListedMarket2> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/ListedStocks")
                .append(smart)

                .build();
        RequestListedMarket request = new RequestListedMarket(market, sortflag, sortfield, desc);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }


    /**
     * A third variant of the ListedStocks call, with the reply read as
     * ResponseNewStockListedMarketUSA; all three must keep the request fields in step.
     */
    public void getNewStockListedUSAStock(RequestSmart smart, String market, int sortflag, int sortfield, int desc, final BaseCallBack<ResponseNewStockListedMarketUSA> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/ListedStocks")
                .append(smart)

                .build();
        RequestListedMarket request = new RequestListedMarket(market, sortflag, sortfield, desc);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Asks SpoHisProjects for a sponsor's past projects using sponsorId, name and pageSize; no
     * page number is sent.
     */
    public void getNewStockhistorySponsor(RequestSmart smart, String sponsorId, String name, int pageSize, final BaseCallBack<ResponseNewStockHistorySponsor> callback) {

        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/SpoHisProjects")
                .append(smart)

                .build();

        RequestHistorySponsor request = new RequestHistorySponsor(sponsorId, name, pageSize);

        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(request))
                .build()
                .execute(callback);
    }

    /**
     * Searches SponsorsList with paging; this uses the request and reply classes from the market
     * service package rather than this one.
     */
    public void searchSponsor(RequestSmart smart, String name, String market, int type, int pageSize, int pageNo,
                              final BaseCallBack<ResponseSearchSponsor> callback) {


        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/SponsorsList")
                .append(smart)

                .build();
        RequestSearchSponsor request = new RequestSearchSponsor(name, market, type, pageSize, pageNo);

        // Setting the content before the URL has the same effect as the usual order, because
        // build() runs only after both are set.
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(callback);
    }


    /**
     * Posts instcode with sorting, type and page values to the price service's industryMF path.
     */
    public void getIndustryFm(RequestSmart smart, String instcode, int sortField, int sortflag, int type, int pageNo,
                              final BaseCallBack<ResponseIndustryFm> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/industryMF")
                .append(smart)

                .build();

        RequestIndustryFm request = new RequestIndustryFm(instcode, sortField, sortflag, type, pageNo);

        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(callback);
    }


    /**
     * Same argument shape as getIndustryFm but posts to StockMF with its own request and reply
     * classes.
     */
    public void getStockFm(RequestSmart smart, String instcode, int sortField, int sortflag, int type, int pageNo, final BaseCallBack<ResponseStockFm> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/StockMF")
                .append(smart)

                .build();
        RequestStockFm request = new RequestStockFm(instcode, sortField, sortflag, type, pageNo);

        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(callback);
    }

    /**
     * Only market and iscode come from the caller; the second and fourth request values are fixed
     * as "0" and "1".
     */
    public void getCBBCData(RequestSmart smart, String market, String iscode, final BaseCallBack<ResponseCBBCData> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/CBBCCountRange")
                .append(smart)

                .build();
        RequestCBBCData request = new RequestCBBCData(market, "0", iscode, "1");

        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(callback);
    }

    /**
     * Posts to the IPOService path instead of F10Service, with the request's second value fixed at
     * -1, so only instcode varies between calls.
     */
    public void getPlacingResult(RequestSmart smart, String instcode, final BaseCallBack<ResponsePlacingResult> callback) {
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/IPOService/GetPlacingResult")
                .append(smart)

                .build();
        RequestPlacingResult request = new RequestPlacingResult(instcode, -1);
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(callback);
    }


}
