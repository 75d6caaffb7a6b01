/*
 * Builds and sends the contest, news and ranking HTTP requests through one shared instance. Every
 * method works the same way: pick a host from the inherited mServerM, set a fixed path, append the
 * session parameters of a RequestSmart (or RequestSubjectsList) to the URL, then POST a request
 * bean turned into JSON by beanToJson and hand the caller's callback to the HTTP library. Nothing
 * is returned, and results arrive only through that callback. Most calls use OkHttpUtils with a
 * BaseCallBack, while the four WithCache methods go through OkGo with an AbsCallback, three of
 * them setting a cache mode and key.
 */
package com.velverio.market.service.contestService;

import android.util.Log;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.match.RequestMatchDetail;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.stockPickingService.RequestSubjectsList;
import com.velverio.market.module.contest.activity.GameNoticeActivity;
import com.velverio.market.service.contestService.request.RequestAllMatch;
import com.velverio.market.service.contestService.request.RequestAwarkRank;
import com.velverio.market.service.contestService.request.RequestBrokerConfig;
import com.velverio.market.service.contestService.request.RequestLeNews;
import com.velverio.market.service.contestService.request.RequestMatch;
import com.velverio.market.service.contestService.request.RequestMatchNo;
import com.velverio.market.service.contestService.request.RequestMatchNoUid;
import com.velverio.market.service.contestService.request.RequestMatchPerFormance;
import com.velverio.market.service.contestService.request.RequestMatchReport;
import com.velverio.market.service.contestService.request.RequestMcVideos;
import com.velverio.market.service.contestService.request.RequestStockPoolList;
import com.velverio.market.service.contestService.request.RequestSuggestStock;
import com.velverio.market.service.contestService.request.RequestTakeCompete;
import com.velverio.market.service.contestService.request.RequestTakeOutCash;
import com.velverio.market.service.contestService.response.ReponseMatchBrokerConfig;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;
import com.velverio.market.service.contestService.response.ReponseSuggestStockList;
import com.velverio.market.service.contestService.response.ReponseTradeStockList;
import com.velverio.market.service.contestService.response.ResponseAwardRankList;
import com.velverio.market.service.contestService.response.ResponseCurrentMatchList;
import com.velverio.market.service.contestService.response.ResponseGameNotice;
import com.velverio.market.service.contestService.response.ResponseHomeNews;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.service.contestService.response.ResponseMatchList;
import com.velverio.market.service.contestService.response.ResponseMatchPerformance;
import com.velverio.market.service.contestService.response.ResponseMatchReport;
import com.velverio.market.service.contestService.response.ResponseMcVideos;
import com.velverio.market.service.contestService.response.ResponseMyAllPrize;
import com.velverio.market.service.contestService.response.ResponseMyPrize;
import com.velverio.market.service.contestService.response.ResponseProfitRank;
import com.velverio.market.service.contestService.response.ResponseReduceSimulate;
import com.velverio.market.service.contestService.response.ResponseTakeOutCash;
import com.velverio.market.service.contestService.response.ResponseUserInvite;
import com.velverio.market.service.contestService.response.ResponseUserSummary;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;
import com.zhy.http.okhttp.OkHttpUtils;

public class ContestService extends BaseService {

    /**
     * Created when the class loads; getInstance hands out this one instance.
     */
    private static ContestService gameService = new ContestService();
    private String url;

    /**
     * Private, so callers must go through getInstance.
     */
    private ContestService() {
    }

    /**
     * Returns the shared instance and creates one first if the field is null; there is no locking.
     */
    public static ContestService getInstance() {
        if (gameService == null) {
            gameService = new ContestService();
        }
        return gameService;
    }

    /**
     * 乐学院/游戏公告
     * @param app_id
     * @param lang
     * @param page
     * @param pageNum
     * @param pageSize
     * @param type
     */
    public void getCollegeNews(RequestSmart app_id, String lang, int type, int page, int pageSize, int pageNum, long type1, BaseCallBack<ResponseGameNotice> callback) {
        // Only the two notice constants choose a path; any other type leaves _type empty, and that
        // empty string is passed to setPath.
        String _type="";
        if (type==GameNoticeActivity.NOTICE_TYPE_XY){
            _type="/jybapp/match/news/le_news";
        }else if (type==GameNoticeActivity.NOTICE_TYPE_GAME){
            _type="/jybapp/match/news/mc_news";
        }
        // News requests use the news-collection host, and the app_id object adds its session
        // parameters to the URL.
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getNewsCollection()).setPath(_type).append(app_id);
        String url = builder.build();
        // The bean takes page, pageSize, pageNum, type1 and lang in that order, which differs from
        // the method's parameter order; type only chooses the URL and is not sent in the body.
        RequestLeNews news = new RequestLeNews(page, pageSize, pageNum, type1, lang);
        OkHttpUtils.postString().url(url).content(beanToJson(news)).build().execute(callback);
    }

    /**
     * 实战视频
     * @param app_id
     * @param lang
     * @param pageIndex
     * @param pageSize
     * @param matchNo
     * @param type
     */
    public void getMcVideos(RequestSmart app_id, String lang, int pageIndex, int pageSize, int matchNo, long type, BaseCallBack<ResponseMcVideos> callback) {
        // Same host and flow as getCollegeNews, but with one fixed path and no type switch.
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getNewsCollection()).setPath("/jybapp/match/news/mc_videos").append(app_id);
        String url = builder.build();
        // matchNo is an int here, while the match methods below take it as a String.
        RequestMcVideos news = new RequestMcVideos(pageIndex, pageSize, matchNo, type, lang);
        OkHttpUtils.postString().url(url).content(beanToJson(news)).build().execute(callback);
    }

    //全部比赛列表
    public void getMatchList(RequestSmart requestSmart, String uid, int pageIndex, int pageSize, BaseCallBack<ResponseMatchList> callback) {
        // The bean takes uid, then pageIndex, then pageSize.
        RequestAllMatch allMatch = new RequestAllMatch(uid, pageIndex, pageSize);
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/MatchList").append(requestSmart);
        String url = builder.build();
        OkHttpUtils.postString().url(url).content(beanToJson(allMatch)).build().execute(callback);
    }

    //当前正在进行比赛数量
    public void getCurrentMatchList(RequestSmart requestSmart, BaseCallBack<ResponseCurrentMatchList> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/CurrentMatchList").append(requestSmart);
        String url = builder.build();
        // post() sends no body, so the server sees only the URL and the session parameters
        // appended from requestSmart.
        OkHttpUtils.post().url(url).build().execute(callback);
    }

    //请求失败时读取缓存数据
    public void getCurrentMatchListWithCache(RequestSmart requestSmart, AbsCallback<ResponseCurrentMatchList> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/CurrentMatchList").append(requestSmart);
        String url = builder.build();
        // The network is tried first, and the cache is read only if the request fails. The key is
        // a fixed string that does not depend on requestSmart, so every session shares one cached
        // entry. No body is sent.
        OkGo.<ResponseCurrentMatchList>post(url).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).cacheKey("/jybapp/Match/CurrentMatchList").execute(callback);
    }

    //奖品排行
    public void getAwardRankList(RequestSmart requestSmart, Object tag, String uid, int pageIndex, int pageSize, int sortcol, int period, BaseCallBack<ResponseAwardRankList> callback) {
        RequestAwarkRank requestAwarkRank = null;
        // A period of 0 selects the four-argument constructor, so no period value is passed to the
        // bean; any other value, negatives included, is passed on.
        if (period != 0) {
            requestAwarkRank = new RequestAwarkRank(uid, pageIndex, pageSize, sortcol, period);
        } else {
            requestAwarkRank = new RequestAwarkRank(uid, pageIndex, pageSize, sortcol);
        }
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/AwardRankList").append(requestSmart);
        String url = builder.build();
        // The tag is attached to the request so the caller can group it.
        OkHttpUtils.postString().tag(tag).url(url).content(beanToJson(requestAwarkRank)).build().execute(callback);
    }

    //收益排行
    public void getProfitRankList(RequestSmart requestSmart, Object tag, String uid, int pageIndex, int pageSize, int sortcol, int period, BaseCallBack<ResponseProfitRank> callback) {
        // Builds the same bean, with the same period rule, as getAwardRankList; only the path and
        // the response type differ.
        RequestAwarkRank requestAwarkRank = null;
        if (period != 0) {
            requestAwarkRank = new RequestAwarkRank(uid, pageIndex, pageSize, sortcol, period);
        } else {
            requestAwarkRank = new RequestAwarkRank(uid, pageIndex, pageSize, sortcol);
        }
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/ProfitRankList").append(requestSmart);
        String url = builder.build();
        OkHttpUtils.postString().tag(tag).url(url).content(beanToJson(requestAwarkRank)).build().execute(callback);
    }


    //比赛动态
    public void getMatchDynamic(RequestSmart requestSmart, Object tag, String uid, String matchNo, int pageIndex, BaseCallBack<ResponseMatchDynamic> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/MatchDynamic").append(requestSmart);
        String url = builder.build();
        // This constructor takes uid, matchNo and pageIndex; the tag is set after the body here,
        // and the order of these builder calls does not change the request.
        RequestMatch match = new RequestMatch(uid, matchNo, pageIndex);
        OkHttpUtils.postString().url(url).content(beanToJson(match)).tag(tag).build().execute(callback);
    }

    //比赛动态 缓存数据
    public void getMatchDynamicWithCache(RequestSmart requestSmart, Object tag, String uid, String matchNo, int pageIndex, AbsCallback<ResponseMatchDynamic> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/MatchDynamic").append(requestSmart);
        String url = builder.build();
        // The request bean matches the uncached getMatchDynamic, so both methods ask the server
        // for the same data.
        RequestMatch match = new RequestMatch(uid, matchNo, pageIndex);
        // The callback can fire twice: first with cached data, then with the network result. The
        // key is the path plus matchNo and pageIndex, so each match and page has its own entry.
        OkGo.<ResponseMatchDynamic>post(url).upJson(beanToJson(match)).tag(tag).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey("/jybapp/Match/MatchDynamic_" + matchNo + "_" + pageIndex).execute(callback);
    }

    //动态
    public void getUserMatchDynamic(RequestSmart requestSmart, String matchNo, String uid, String source, int dynamicType, BaseCallBack<ResponseMatchDynamic> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/MatchDynamic").append(requestSmart);
        String url = builder.build();
        // Posts to the same MatchDynamic path but uses the constructor with source and dynamicType
        // instead of a page index.
        RequestMatch match = new RequestMatch(uid, matchNo, source, dynamicType);
        // Writes the request bean's text to the log at error level under the tag Swap on every
        // call.
        Log.e("Swap", match.toString());
        OkHttpUtils.postString().url(url).content(beanToJson(match)).build().execute(callback);
    }

    public void getRecommandsNews(RequestSmart requestSmart, BaseCallBack<ResponseHomeNews> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getNewsCollection()).setPath("/jybapp/match/news/recommands").append(requestSmart);
        String url = builder.build();
        // No body is sent; only the URL and its session parameters reach the server.
        OkHttpUtils.post().url(url).build().execute(callback);
    }

    public void getRecommandsNewsWithCache(RequestSmart requestSmart, String tag, AbsCallback<ResponseHomeNews> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getNewsCollection()).setPath("/jybapp/match/news/recommands").append(requestSmart);
        String url = builder.build();
        // Unlike the other OkGo calls, no cacheMode or cacheKey is set here, and the tag is a
        // String rather than an Object.
        OkGo.<ResponseHomeNews>post(url).tag(tag).execute(callback);
    }

    /**
     * 比赛报告
     *
     * @param requestSmart
     * @param matchNo
     * @param period
     * @param callback
     */
    public void getMatchReport(RequestSmart requestSmart, String matchNo, int period, BaseCallBack<ResponseMatchReport> callback) {
        // The bean carries matchNo and period.
        RequestMatchReport match = new RequestMatchReport(matchNo, period);
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/MatchReport").append(requestSmart);
        String url = builder.build();
        OkHttpUtils.postString().url(url).content(beanToJson(match)).build().execute(callback);
    }

    public void getMatchReportWithCache(RequestSmart requestSmart, String matchNo, int period, AbsCallback<ResponseMatchReport> callback) {
        // The request matches getMatchReport; only the library and the caching differ.
        RequestMatchReport match = new RequestMatchReport(matchNo, period);
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/MatchReport").append(requestSmart);
        String url = builder.build();

        // Same double-callback behaviour as the cached match dynamic. The key includes matchNo
        // and period.
        OkGo.<ResponseMatchReport>post(url).upJson(beanToJson(match)).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey("/jybapp/Match/MatchReport_" + matchNo + "_" + period).execute(callback);
    }


    /**
     * 描述：获取比赛详情
     **/
    public void getMatchDetail(RequestSmart requestSmart, String matchNo, BaseCallBack<ReponseMatchDetail> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/MatchDetail").append(requestSmart);
        String url = builder.build();
        // The bean is built from the match number alone.
        RequestMatchDetail requestMatchDetail = new RequestMatchDetail(matchNo);
        OkHttpUtils.postString().url(url).content(beanToJson(requestMatchDetail)).build().execute(callback);
    }

    /**
     * 描述：获取个人资产信息
     **/
    public void getUserSummary(RequestSmart requestSmart, String uid, String matchNo, BaseCallBack<ResponseUserSummary> callback) {
        // The path is under TradeService rather than Match, on the same host; the body carries uid
        // and matchNo.
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/TradeService/GetSummary").append(requestSmart);
        String url = builder.build();
        RequestMatchNoUid requestMatchNoUid = new RequestMatchNoUid(uid, matchNo);
        OkHttpUtils.postString().url(url).content(beanToJson(requestMatchNoUid)).build().execute(callback);
    }


    /**
     * 描述：比赛界面-今日建议
     **/
    public void getSuggestStocks(RequestSubjectsList subjectsList, BaseCallBack<ReponseSuggestStockList> callback) {
        // subjectsList is used twice: its m_type goes into the JSON body, and the object itself
        // supplies the URL parameters, so it must hold whatever append reads.
        RequestSuggestStock suggestStock = new RequestSuggestStock(subjectsList.m_type);
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getSubjectServer()).setPath("/jybapp/SubjectService/GetStockSubjects").append(subjectsList);
        String url = builder.build();
        OkHttpUtils.postString().url(url).content(beanToJson(suggestStock)).build().execute(callback);
    }

    //获取目前战绩
    public void getMatchPerformance(RequestSmart requestSmart, String uid, String matchNo, BaseCallBack<ResponseMatchPerformance> callback) {
        RequestMatchPerFormance performance = new RequestMatchPerFormance(uid, matchNo);
        // Sent to the subject host, not the JYB host the other Match paths use.
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getSubjectServer()).setPath("/jybapp/Match/Performance").append(requestSmart);
        String url = builder.build();
        //发送请求
        OkHttpUtils.postString().url(url).content(beanToJson(performance)).build().execute(callback);
    }

    //提取奖金，和证书奖品
    public void getMatchMyPrize(RequestSmart requestSmart, String uid, BaseCallBack<ResponseMyPrize> callback) {
        // The RequestMatchDetail bean is built from uid here, while getMatchDetail fills the same
        // class with a match number; the local name matchNo holds it.
        RequestMatchDetail matchNo = new RequestMatchDetail(uid);
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getSubjectServer()).setPath("/jybapp/Match/MyPrize").append(requestSmart);
        String url = builder.build();
        //发送请求
        OkHttpUtils.postString().url(url).content(beanToJson(matchNo)).build().execute(callback);
    }

    //模拟、减少资格
    public void postReduceSimulateCount(RequestSmart requestSmart, String uid, BaseCallBack<ResponseReduceSimulate> callback) {
        // Uses the same uid-only bean and the same subject host as getMatchMyPrize.
        RequestMatchDetail matchNo = new RequestMatchDetail(uid);
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getSubjectServer()).setPath("/jybapp/user/ReduceSimulateCount").append(requestSmart);
        String url = builder.build();
        //发送请求
        OkHttpUtils.postString().url(url).content(beanToJson(matchNo)).build().execute(callback);
    }

    //创赛经历 获取交易的股票列表
    public void getTradeStockList(RequestSmart requestSmart, String uid, int pageIndex, int pageSize, BaseCallBack<ReponseTradeStockList> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/TradeStockList").append(requestSmart);
        String url = builder.build();
        // The constructor takes pageSize before pageIndex, the reverse of the method's parameters,
        // so keep this order when editing.
        RequestStockPoolList stockPoolList = new RequestStockPoolList(uid, pageSize, pageIndex);
        OkHttpUtils.postString().url(url).content(beanToJson(stockPoolList)).build().execute(callback);
    }

    public void getMatchBrokerConfig(RequestSmart requestSmart, String broker, String userId, String matchNo, BaseCallBack<ReponseMatchBrokerConfig> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/MatchBrokerConfig").append(requestSmart);
        String url = builder.build();
        // The local named stockPoolList holds a RequestBrokerConfig made from broker, userId and
        // matchNo.
        RequestBrokerConfig stockPoolList = new RequestBrokerConfig(broker, userId, matchNo);
        OkHttpUtils.postString().url(url).content(beanToJson(stockPoolList)).build().execute(callback);
    }

    //提取奖金
    public void takeOutCash(RequestSmart requestSmart, String uid, double sort, String matchNo, int sortcol, BaseCallBack<ResponseTakeOutCash> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/TakeoutCash").append(requestSmart);
        String url = builder.build();
        // The bean takes sort (a double) first, then uid, matchNo and sortcol.
        RequestTakeOutCash takeOutCash = new RequestTakeOutCash(sort, uid, matchNo, sortcol);
        OkHttpUtils.postString().url(url).content(beanToJson(takeOutCash)).build().execute(callback);
    }

    //参加比赛
    public void takeCompete(RequestSmart requestSmart, String uid, String matchNo, String mobile, BaseCallBack<ResponseTakeOutCash> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/user/partakecompete").append(requestSmart);
        String url = builder.build();
        // The fourth argument is always the fixed string APP; the response is parsed as
        // ResponseTakeOutCash, the same type takeOutCash uses.
        RequestTakeCompete takeCompete = new RequestTakeCompete(uid, matchNo, mobile, "APP");
        OkHttpUtils.postString().url(url).content(beanToJson(takeCompete)).build().execute(callback);
    }

    //用户游戏信息
    public void getInvitation(RequestSmart requestSmart, String uid, BaseCallBack<ResponseUserInvite> callback) {
       String pathUri="/jybapp/user/invitation";
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath(pathUri).append(requestSmart);
        String url = builder.build();
        // RequestMatchNo is built from uid here, while getMyAllPrize builds the same class from a
        // match number.
        RequestMatchNo matchNo = new RequestMatchNo(uid);
        OkHttpUtils.postString().url(url).content(beanToJson(matchNo)).build().execute(callback);
    }

    //我的奖品总数
    public void getMyAllPrize(RequestSmart requestSmart, String matchNo, BaseCallBack<ResponseMyAllPrize> callback) {
        UrlBuilder builder = new UrlBuilder().setHost(mServerM.getJYBServer()).setPath("/jybapp/Match/MyAllPrize").append(requestSmart);
        String url = builder.build();
        // The body carries only the match number.
        RequestMatchNo myAllPrize = new RequestMatchNo(matchNo);
        OkHttpUtils.postString().url(url).content(beanToJson(myAllPrize)).build().execute(callback);

    }
}
