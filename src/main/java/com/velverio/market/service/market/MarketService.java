/*
 * Starts the app's market-data and news HTTP requests through one shared instance. Each method
 * follows the same path: UrlBuilder joins a server host, a fixed path and the RequestSmart
 * parameters into a URL. The method then wraps its inputs in a request bean and sends it with
 * OkHttpUtils. The send is either a GET or a POST whose body is the bean serialised by beanToJson.
 * Nothing is returned: the caller's callback gets the outcome, so each method only starts the
 * request. Hosts come from mServerM or ServerManager and vary by endpoint.
 */
package com.velverio.market.service.market;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.configService.RequestDeletePriceTip;
import com.evdevan.comm.service.reportService.impl.IReportServiceParser;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.service.market.request.RequestBearBullData;
import com.velverio.market.service.market.request.RequestBrokerItemData;
import com.velverio.market.service.market.request.RequestFinaceDetail;
import com.velverio.market.service.market.request.RequestFundsFlow;
import com.velverio.market.service.market.request.RequestHistoryMoney;
import com.velverio.market.service.market.request.RequestInternationaleDate;
import com.velverio.market.service.market.request.RequestMktSGT;
import com.velverio.market.service.market.request.RequestMyHotChannels;
import com.velverio.market.service.market.request.RequestNewsDiscuss;
import com.velverio.market.service.market.request.RequestNewsDiscussLikes;
import com.velverio.market.service.market.request.RequestNewsReplyComment;
import com.velverio.market.service.market.request.RequestStockCode;
import com.velverio.market.service.market.request.RequestStockMoney_cloumn;
import com.velverio.market.service.market.request.RequestTenBigDealDate;
import com.velverio.market.service.market.request.RequestTradeDetail;
import com.velverio.market.service.market.request.RequestTransActionDetails;
import com.velverio.market.service.market.request.RquestMyStockNoticeList;
import com.velverio.market.service.market.response.ResponseAIH;
import com.velverio.market.service.market.response.ResponseBearBullData;
import com.velverio.market.service.market.response.ResponseBrokerItemData;
import com.velverio.market.service.market.response.ResponseFinaceDetail;
import com.velverio.market.service.market.response.ResponseFundsFlow;
import com.velverio.market.service.market.response.ResponseHistoryFundFlow;
import com.velverio.market.service.market.response.ResponseHistoryMoney;
import com.velverio.market.service.market.response.ResponseInternationaleDate;
import com.velverio.market.service.market.response.ResponseMarketOther;
import com.velverio.market.service.market.response.ResponseMyHotChannels;
import com.velverio.market.service.market.response.ResponseNewsDiscussBean;
import com.velverio.market.service.market.response.ResponseNewsDiscussLikeBean;
import com.velverio.market.service.market.response.ResponseNewsReplyCommentBean;
import com.velverio.market.service.market.response.ResponseStockMoney;
import com.velverio.market.service.market.response.ResponseStockMoney_cloumn;
import com.velverio.market.service.market.response.ResponseTenBigdealDate;
import com.velverio.market.service.market.response.ResponseTransActionDetails;
import com.velverio.market.service.newstockService.response.ResponseMyStockNotice;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class MarketService extends BaseService {
    /**
     * Built when the class loads, so getInstance hands out this object; the private constructor
     * keeps other code from making more.
     */
    private static MarketService marketService = new MarketService();
    private String url;


    private MarketService() {

    }

    //通过该方法获得实例对象
    public static MarketService getInstance() {
        // The branch runs only if the field has been cleared; otherwise the instance built at
        // class load is returned.
        if (marketService == null) {
            marketService = new MarketService();
        }
        return marketService;
    }

    /**
     * Public, so any caller holding the singleton shares this one parser.
     */
    public IReportServiceParser parser = new IReportServiceParser();

    /**
     * 同时获取沪股通 深股通大于0的
     *
     * @param count   ：返回的数量
     */
    public void getMktSGT(RequestSmart smart, String market, String sortFiled, String asc, String s_t, String count, String Include, String Type, StringCallback callback) {

        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer()).setPath("/jybapp/price/mkt_sgt_rank")
                .append(smart)
                .build();

        // All seven filter strings go to RequestMktSGT in the given order and are posted as JSON;
        // none is checked here, so empty or null values reach the server as beanToJson writes
        // them.
        RequestMktSGT request = new RequestMktSGT(market, sortFiled, asc, s_t, count, Include, Type);
        OkHttpUtils.postString().url(url).content(beanToJson(request)).build().execute(callback);

    }

    public void getHKTong(RequestSmart smart, StringCallback callback) {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer()).setPath("/jybapp/price/HKStocksThrough")
                .append(smart)
                .build();

        // A plain GET whose query holds only the RequestSmart parameters; no body is sent.
        OkHttpUtils.get().url(url).build().execute(callback);

    }


    /**
     * 详情——成交明细
     */
    public void getTradeDetail(RequestSmart smart, String code, int start, int page_size, int type, StringCallback callback) {
        //无权查看暗盘时，暗盘股票不请求
        if (!VersionBConfig.isNeedSeeAnPan() && HomeUtils.AnpanStockList.contains(code)) {
            // Returning here means the callback is never called, so a caller gets no response at
            // all for such codes.
            return;
        }
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer()).setPath("/jybapp/price/TradeDetails")
                .append(smart)
                .build();
        // The int arguments become decimal strings for the bean; for example, start 0, page_size
        // 20 and type 1 give "0", "20" and "1".
        RequestTradeDetail request = new RequestTradeDetail(code, start + "", page_size + "", type + "");
        OkHttpUtils.postString().url(url).content(beanToJson(request)).build().execute(callback);

    }


    /**
     * 得到接口通知数据
     *
     * @param stock_code
     * @param page
     * @param page_size    : 每页条数
     * @param serviceBack
     */
    public void getMyStockNoticeData(RequestSmart smart, String stock_code, int page, int page_size, BaseCallBack<ResponseMyStockNotice> serviceBack) {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer()).setPath("/jybapp/f10/notice/list")
                .append(smart)
                .build();


        // Here page and page_size are handed to the bean as ints, not turned into strings as in
        // getTradeDetail.
        RquestMyStockNoticeList request = new RquestMyStockNoticeList(stock_code, page, page_size);
        OkHttpUtils.postString().url(url).content(beanToJson(request)).build().execute(serviceBack);

    }


    /**
     * 详情——资金详情
     *
     * @param stock_code         : 股票 代码
     * @param historyRequestType : 请求类型
     * @param table_name         ： 数据表名称
     * @param page               :  页码
     */
    public void getHistoryMoneyFlows(RequestSmart smart, String stock_code, int historyRequestType, String table_name, int page, BaseCallBack<ResponseHistoryMoney> serviceBack) {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer()).setPath("/jybapp/F10Service/HistoryMoneyFlows")
                .append(smart)
                .build();

        // historyRequestType and page are turned into strings before going into the bean; for
        // example, page 2 becomes "2".
        RequestHistoryMoney request = new RequestHistoryMoney(stock_code, historyRequestType + "", table_name, page + "");
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);

    }

    /**
     * 详情——资金详情
     *
     * @param stock_code  : 股票 代码
     * @param serviceBack : 回调
     */
    public void getStockMoney(RequestSmart smart, String stock_code, BaseCallBack<ResponseStockMoney> serviceBack) {
        UrlBuilder builder = new UrlBuilder();
        // This endpoint uses the F10 server and a GET, with the stock code added as a query
        // parameter before the RequestSmart parameters.
        String url = builder.setHost(mServerM.getF10Server())
                .setPath("/jybapp/f10/zj/brief")
                .append("code", stock_code)
                .append(smart)
                .build();
        OkHttpUtils.get().url(url).build().execute(serviceBack);
    }

    /**
     * 详情——资金详情
     *
     * @param stock_code  : 股票 代码
     * @param serviceBack : 回调
     */
    public void getStockMoney_column(RequestSmart smart, String stock_code, BaseCallBack<ResponseStockMoney_cloumn> serviceBack) {

        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getF10Server())
                .setPath("/jybapp/price/StockMFByLevel")
                .append(smart)
                .build();

        // The second argument is fixed at 0, so every call sends the same value alongside the
        // code; it is posted to the F10 server, not the JYB one.
        RequestStockMoney_cloumn request = new RequestStockMoney_cloumn(stock_code, 0);
        OkHttpUtils.postString().url(url).content(beanToJson(request)).build().execute(serviceBack);
    }


    /**
     * 更多股市接口--
     *
     * @param serviceBack : 回调
     */
    public void getMarketOther(RequestSmart smart, BaseCallBack<ResponseMarketOther> serviceBack) {

        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/mkt_other/index")
                .append(smart)
                .build();
        // A GET with no inputs beyond RequestSmart; the ListBean type posted by getMarketOtherRank
        // is nested inside this response's type.
        OkHttpUtils.get().url(url).build().execute(serviceBack);
    }


    /**
     * 更多股市接口容 市场每版块的排序
     *
     * @param start            : 排序开始数
     * @param sort_field       : 排序字段
     * @param orientation      : 排序方式 asc
     * @param back             : 回调
     * @param listBean , 子类Bean
     */
    public void getMarketOtherRank(RequestSmart requestSmart, int orientation, int start, String sort_field, ResponseMarketOther.DataBean.SectionsBean.ListBean listBean, StringCallback back) {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/mkt_other/rank")
                .append(requestSmart)
                .build();
        // The caller's listBean is changed in place and then posted as the body, so that object
        // keeps these sort values after the call and carries them into any later reuse.
        listBean.setAsc(orientation);
        listBean.setStart(start);
        // Top is fixed at 20 whatever the caller wants; only orientation, start and the sort field
        // vary between calls.
        listBean.setTop(20);
        // The sort field name is written into the bean's code property, replacing whatever code it
        // held.
        listBean.setCode(sort_field);
        OkHttpUtils.postString().content(beanToJson(listBean)).url(url).build().execute(back);
    }


    /**
     * 交易分布图
     *
     * @param stock_code  : 股票 代码
     * @param start
     * @param count
     * @param serviceBack : 回调
     */
    public void getTransActionDetails(RequestSmart smart, String stock_code, int start, int count, BaseCallBack<ResponseTransActionDetails> serviceBack) {

        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/stock/gettransactiondetails")
                .append(smart)
                .build();

        // start and count become strings; for example, 0 and 50 give "0" and "50".
        RequestTransActionDetails request = new RequestTransActionDetails(stock_code, start + "", count + "");
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);

    }


    /**
     * 盈利数据（财务报表）
     *
     * @param stock_code  : 股票 代码
     * @param start
     * @param count
     * @param serviceBack : 回调
     */
    public void getFinanceDetail(RequestSmart smart, String stock_code, int start, int count, BaseCallBack<ResponseFinaceDetail> serviceBack) {

        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer())
                .setPath("/jybapp/F10Service/FinanceDetail")
                .append(smart)
                .build();

        // Here start and count go to the bean's constructor as ints, unlike getTransActionDetails,
        // which converts them to strings.
        RequestFinaceDetail request = new RequestFinaceDetail(stock_code, start, count);
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);
    }


    /**
     * 资金流向
     *
     * @param code    : 股票 代码
     * @param type    : 类型
     */
    public void getFundsFlow(RequestSmart smart, String code, String type, BaseCallBack<ResponseFundsFlow> serviceBack) {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/getfundsflow")
                .append(smart)
                .build();

        // Concatenating with "" leaves a non-null type unchanged and turns null into the text
        // "null".
        RequestFundsFlow request = new RequestFundsFlow(code, "" + type);
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);
    }


    /**
     * 历史资金流向
     *
     * @param code        : 股票 代码
     * @param type        : 类型
     * @param time
     * @param serviceBack : 回调
     */
    public void getHistoryFundsFlow(RequestSmart smart, String code, String type, int time, BaseCallBack<ResponseHistoryFundFlow> serviceBack) {

        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/gethistoryfundsflow")
                .append(smart)
                .build();
        // A different RequestFundsFlow constructor is used here, taking code, the int time and
        // then type, an order that differs from this method's parameters.
        RequestFundsFlow request = new RequestFundsFlow(code, time, type);
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);
    }

    /**
     * 港股公司的各国汇率数据
     *
     * @param code        : 股票 代码
     * @param serviceBack : 回调
     */
    public void getInternationaleDate(RequestSmart smart, String code, BaseCallBack<ResponseInternationaleDate> serviceBack) {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/ExRateList")
                .append(smart)
                .build();

        RequestInternationaleDate request = new RequestInternationaleDate(code, 0 + "");
        // Connect, read and write timeouts are each set to 15 * 1000 ms, that is 15 seconds, for
        // this request only; the other methods keep the client defaults.
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().connTimeOut(15 * 1000).readTimeOut(15 * 1000).writeTimeOut(15 * 1000).execute(serviceBack);
    }

    /**
     * 大手笔交易
     *
     * @param code        : 股票 代码
     * @param serviceBack : 回调
     */
    public void getTenBigDealData(RequestSmart smart, String code, BaseCallBack<ResponseTenBigdealDate> serviceBack) {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/ActiveStock")
                .append(smart)
                .build();

        // The three values after the code are the same on every call; only the code varies.
        RequestTenBigDealDate request = new RequestTenBigDealDate(code, "0", "-1", 0 + "");
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);
    }


    /**
     * 个股 - 牛熊 households
     *
     * @param code        : 股票 代码
     * @param serviceBack : 回调
     */
    public void getBearBullData(RequestSmart smart, String code, BaseCallBack<ResponseBearBullData> serviceBack) {

        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(mServerM.getJYBServer())
                .setPath("/jybapp/price/BBIStatistics")
                .append(smart)
                .build();

        // The bean carries only the stock code.
        RequestBearBullData request = new RequestBearBullData(code);
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);
    }


    /**
     * 个股快讯下发锦囊
     *
     * @param serviceBack
     */
    public void getHotChannel(RequestSmart smart, String hot_channels, BaseCallBack<ResponseMyHotChannels> serviceBack) {

        UrlBuilder builder = new UrlBuilder();
        // Sent to the news server from ServerManager rather than mServerM; hot_channels is passed
        // through unchanged.
        String url = builder.setHost(ServerManager.getInstance().getNewsServer3())
                .setPath("/jybapp/news/my_hot_channels")
                .append(smart)
                .build();

        RequestMyHotChannels request = new RequestMyHotChannels(hot_channels);
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);
    }


    /**
     * 获得 AH 股推送相关数据
     *
     * @param code        : 股票 代码
     * @param serviceBack : 回调
     */
    public void getAIHPushMessage(RequestSmart smart, String code, BaseCallBack<ResponseAIH> serviceBack) {

        UrlBuilder builder = new UrlBuilder();
        // Sent to the main server, with the code wrapped in RequestStockCode.
        String url = builder.setHost(ServerManager.getInstance().getMainServer())
                .setPath("/jybapp/MutualMarket/PushMessage")
                .append(smart)
                .build();
        RequestStockCode request = new RequestStockCode(code);
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);
    }

    /**
     * 删除价格提示
     *
     * @param s
     * @param request
     * @param serviceBack
     */
    public void deletePriceTip(RequestSmart s, RequestDeletePriceTip request, BaseCallBack<BaseResponseBean> serviceBack) {
        // s must not be null, since its session field is read here; the log shows only "***" or
        // "null", so the session value itself is never written out.
        LogUtil.i("delete", "session:" + (s.m_session == null ? "null" : "***"));
        String url = (new UrlBuilder()).setHost(ServerManager.getInstance().getSubjectServer())
                .setPath("/jybapp/tips/delete")
                .append(s)
                .build();
        // Only the text before the first '?' is logged, which leaves out any query string. "\\?"
        // escapes the regex metacharacter, and a URL with no '?' is logged whole.
        LogUtil.i("delete", "url:" + url.split("\\?")[0]);
        // Unlike the other requests, the body comes from request.toParams() instead of beanToJson.
        OkHttpUtils.postString().content(request.toParams()).url(url).build().execute(serviceBack);
    }






    public void getNewsDiscussList(RequestSmart s, String id, int page, String lastId, BaseCallBack<ResponseNewsDiscussBean> serviceBack) {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(ServerManager.getInstance().getJYBServer())
                .setPath("/jybapp/NewsService/QueryCommentList")
                .append(s).build();
        // The bean takes page, id and lastId in that order, which differs from this method's
        // parameter order.
        RequestNewsDiscuss request = new RequestNewsDiscuss(page, id, lastId);
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);
    }


    /**
     * 新闻点赞
     *
     * @param s
     * @param newsId
     * @param commentId
     * @param isCancel
     * @param serviceBack
     */
    public void newsDiscussPraise(RequestSmart s, String newsId, String commentId, boolean isCancel, BaseCallBack<ResponseNewsDiscussLikeBean> serviceBack) {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(ServerManager.getInstance().getJYBServer())
                .setPath(isCancel ? "/jybapp/NewsService/UnPraise" : "/jybapp/NewsService/Praise").append(s).build();
        RequestNewsDiscussLikes request = new RequestNewsDiscussLikes(newsId, commentId);
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);
    }

    /**
     * 新闻回复评论
     *
     * @param s
     * @param newsId
     * @param commentId
     * @param replyId
     * @param content
     * @param mobileInfo
     * @param serviceBack
     */
    public void newsReplyComment(RequestSmart s, String newsId, String commentId, String replyId, String content, String mobileInfo, BaseCallBack<ResponseNewsReplyCommentBean> serviceBack) {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.setHost(ServerManager.getInstance().getJYBServer())
                .setPath("/jybapp/NewsService/ReplyComment").append(s).build();
        // All five strings, mobileInfo included, go into the bean unchanged.
        RequestNewsReplyComment request = new RequestNewsReplyComment(newsId, commentId, replyId, content, mobileInfo);

        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);
    }







    /**
     * 经纪商排名
     *
     * @param s
     * @param stockCode
     * @param orderType
     * @param serviceBack
     */
    public void getBrokerItemData(RequestSmart s, String stockCode, int orderType, BaseCallBack<ResponseBrokerItemData> serviceBack) {
        String url = (new UrlBuilder()).setHost(ServerManager.getInstance().getF10Server())
                .setPath("/jybapp/F10Service/GetBrokerItemData").append(s).build();
        // orderType becomes a string (for example, 1 gives "1"), and the current language from
        // LanguageUtil.getLang() is sent with it.
        RequestBrokerItemData request = new RequestBrokerItemData(stockCode,"" + orderType, LanguageUtil.getLang());
        OkHttpUtils.postString().content(beanToJson(request)).url(url).build().execute(serviceBack);
    }
}
