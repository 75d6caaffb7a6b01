/*
 * Wraps the news and stock-information server endpoints as blocking HTTP calls. Each method takes
 * a request object and builds a URL from a ServerManager host, a fixed path and fields of that
 * request. It fetches the URL with JHttp, by GET for reads or by POST with a body from toParams or
 * toParams2 for writes, and passes the body to one method of the shared INewsServiceParser. Errors
 * come back as values, not exceptions: a BaseException in the try is copied into m_result and
 * m_msg of a new response, and a JSONException becomes m_result -999 with a fixed Chinese message.
 * Callers must check m_result to tell success from failure.
 */
package com.evdevan.comm.service.newsService.impl;

import android.content.Context;
import android.net.Uri;

import com.evdevan.comm.base.BaseException;
import com.evdevan.comm.http.JHttp;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.newsService.INewsService;
import com.evdevan.comm.service.newsService.RequestCancelChannel;
import com.evdevan.comm.service.newsService.RequestChannelNews;
import com.evdevan.comm.service.newsService.RequestHotChannels;
import com.evdevan.comm.service.newsService.RequestHotNews;
import com.evdevan.comm.service.newsService.RequestLastestNews;
import com.evdevan.comm.service.newsService.RequestNewsComments;
import com.evdevan.comm.service.newsService.RequestNewsContent;
import com.evdevan.comm.service.newsService.RequestNewsPraise;
import com.evdevan.comm.service.newsService.RequestNewsUnPraise;
import com.evdevan.comm.service.newsService.RequestPostComment;
import com.evdevan.comm.service.newsService.RequestReplyComment;
import com.evdevan.comm.service.newsService.RequestSaveSubscription;
import com.evdevan.comm.service.newsService.RequestSeekChannels;
import com.evdevan.comm.service.newsService.RequestStockDiscussList;
import com.evdevan.comm.service.newsService.RequestStockFinance;
import com.evdevan.comm.service.newsService.RequestStockFundmental;
import com.evdevan.comm.service.newsService.RequestStockGd;
import com.evdevan.comm.service.newsService.RequestStockLabelList;
import com.evdevan.comm.service.newsService.RequestStockNewsList;
import com.evdevan.comm.service.newsService.RequestStockNotice;
import com.evdevan.comm.service.newsService.RequestStockNoticeList;
import com.evdevan.comm.service.newsService.RequestStockZj;
import com.evdevan.comm.service.newsService.RequestSubscripeChannel;
import com.evdevan.comm.service.newsService.RequestSubscripedChannels;
import com.evdevan.comm.service.newsService.RequestUpComment;
import com.evdevan.comm.service.newsService.RequestUploadSubscripedChannels;
import com.evdevan.comm.service.newsService.RequstLabelNews;
import com.evdevan.comm.service.newsService.ResponseChannelNews;
import com.evdevan.comm.service.newsService.ResponseHotChannels;
import com.evdevan.comm.service.newsService.ResponseHotNews;
import com.evdevan.comm.service.newsService.ResponseLabelNews;
import com.evdevan.comm.service.newsService.ResponseLastestNews;
import com.evdevan.comm.service.newsService.ResponseNewsComments;
import com.evdevan.comm.service.newsService.ResponseNewsContent;
import com.evdevan.comm.service.newsService.ResponseNewsPraise;
import com.evdevan.comm.service.newsService.ResponseNewsUnPraise;
import com.evdevan.comm.service.newsService.ResponsePostComment;
import com.evdevan.comm.service.newsService.ResponseReplyComment;
import com.evdevan.comm.service.newsService.ResponseSeekChannels;
import com.evdevan.comm.service.newsService.ResponseStockDiscussList;
import com.evdevan.comm.service.newsService.ResponseStockFinance;
import com.evdevan.comm.service.newsService.ResponseStockFundmental;
import com.evdevan.comm.service.newsService.ResponseStockGd;
import com.evdevan.comm.service.newsService.ResponseStockLabelList;
import com.evdevan.comm.service.newsService.ResponseStockNewsList;
import com.evdevan.comm.service.newsService.ResponseStockNotice;
import com.evdevan.comm.service.newsService.ResponseStockNoticeList;
import com.evdevan.comm.service.newsService.ResponseStockZj;
import com.evdevan.comm.service.newsService.ResponseSubscripeChannel;
import com.evdevan.comm.service.newsService.ResponseSubscripedChannels;
import com.evdevan.comm.service.newsService.ResponseUpComment;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;

import org.json.JSONException;

/**
 * Keeps no per-call state in fields: each method reads its host and parameters, then writes only
 * into the response it returns. The two public instance fields are the only members the methods
 * share, and either can be reassigned from outside.
 */
public class INewsServiceImpl implements INewsService {
    /**
     * Log tag used by every method here except querySeekChannels, which passes literal Chinese
     * strings as its tags.
     */
    public static final String TAG = "INewsServiceImpl";

    /**
     * Server-address source captured once when the service object is created. Most methods take
     * their host from this field, but querySeekChannels, querySubscripeChannel and
     * queryRecommendChannel call ServerManager.getInstance() again. Three hosts appear:
     * getF10Server, getNewsServer3, and getJYBServer, which only getStockLabelList uses.
     */
    public ServerManager mServerM = ServerManager.getInstance();
    /**
     * Shared parser that turns raw response bodies into typed responses. Each method calls exactly
     * one parse method on it inside its try block, so a JSONException from that call reaches the
     * -999 handler instead of escaping to the caller.
     */
    public INewsServiceParser parser = new INewsServiceParser();

    /**
     * Pages through the announcement list of one stock by GET. The query holds code, page and num,
     * and the request object is then passed to the builder as well. The paging values go through
     * String.valueOf, so m_page 2 and m_pageNumber 20 become page=2 and num=20. The parsed
     * response is returned unchanged on success.
     */
    @Override
    public ResponseStockNoticeList queryStockNoticeList(RequestStockNoticeList requestStockNoticeList) {

        // setHost and setPath come first, then the named parameters in a fixed order, and the
        // whole request object goes last. build() returns the finished URL string that is both
        // logged and fetched.
        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/f10/notice/list")
                .append("code", requestStockNoticeList.m_itemcode)
                .append("page", String.valueOf(requestStockNoticeList.m_page))
                .append("num", String.valueOf(requestStockNoticeList.m_pageNumber))
                .append(requestStockNoticeList)
                .build();
        // The full request URL is written at error level, so the exact query of every call can be
        // read from the log.
        LogUtil.e(TAG, "获取个股公告列表@url:" + url);

        try {
            // Synchronous GET whose body comes back as the return value. The method returns only
            // after JHttp answers or throws, so the caller's thread waits for the network round
            // trip.
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取个股公告列表@结果:" + reString);

            // The parse runs in the same try as the fetch, so failures from transport and from
            // parsing are handled by the same two handlers below.
            return this.parser.parseStockNoticeList(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            // A BaseException is turned into a value instead of being rethrown. The new response
            // sets only m_result and m_msg, copied from the exception's mErrCode and mErrMsg, so
            // no list data comes back with the failure.
            ResponseStockNoticeList result = new ResponseStockNoticeList();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseStockNoticeList result = new ResponseStockNoticeList();
            // -999 is the code every method in this class assigns for a JSONException. A caller
            // that checks m_result can single out a malformed body by this value.
            result.m_result = -999;
            result.m_msg = "市场首页json数据解析错误";

            return result;
        }
    }

    /**
     * Fetches the text of one announcement by GET on the F10 host, keyed by both the stock code
     * m_code and the announcement id m_nid. It uses the same fetch, parse and error mapping as the
     * list query above.
     */
    @Override
    public ResponseStockNotice queryStockNotice(RequestStockNotice requestStockNotice) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/f10/notice/content")
                .append("code", requestStockNotice.m_code)
                .append("nid", requestStockNotice.m_nid)
                .append(requestStockNotice)
                .build();
        LogUtil.e(TAG, "获取个股指定公告@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取个股指定公告@结果:" + reString);

            return this.parser.parseStockNotice(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseStockNotice result = new ResponseStockNotice();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseStockNotice result = new ResponseStockNotice();
            result.m_result = -999;
            result.m_msg = "市场首页json数据解析错误";

            return result;
        }
    }

    /**
     * Requests the company profile summary of one stock from the F10 /jj/content path. Besides the
     * request object, code is the only named parameter, so no paging applies.
     */
    @Override
    public ResponseStockFundmental queryStockFundmental(RequestStockFundmental requestStockFundmental) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/f10/jj/content")
                .append("code", requestStockFundmental.m_code)
                .append(requestStockFundmental)
                .build();
        LogUtil.e(TAG, "获取个股资料简况@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取个股资料简况@结果:" + reString);

            return this.parser.parseStockFundmental(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseStockFundmental result = new ResponseStockFundmental();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseStockFundmental result = new ResponseStockFundmental();
            result.m_result = -999;
            result.m_msg = "市场首页json数据解析错误";

            return result;
        }
    }

    /**
     * Requests the financial summary of one stock from the /cw/brief path on the F10 host. It
     * sends only code and the request object, and on failure fills m_result and m_msg the same way
     * as the other F10 queries.
     */
    @Override
    public ResponseStockFinance queryStockFinance(RequestStockFinance requestStockFinance) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/f10/cw/brief")
                .append("code", requestStockFinance.m_code)
                .append(requestStockFinance)
                .build();
        LogUtil.e(TAG, "获取个股财务简况@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取个股财务简况@结果:" + reString);

            return this.parser.parseStockFinance(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseStockFinance result = new ResponseStockFinance();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseStockFinance result = new ResponseStockFinance();
            result.m_result = -999;
            result.m_msg = "市场首页json数据解析错误";

            return result;
        }
    }

    /**
     * Requests the shareholder summary of one stock from /gd/brief on the F10 host. The single
     * named parameter is code, and parseStockGd builds the typed result.
     */
    @Override
    public ResponseStockGd queryStockGd(RequestStockGd requestStockGd) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/f10/gd/brief")
                .append("code", requestStockGd.m_code)
                .append(requestStockGd)
                .build();
        LogUtil.e(TAG, "获取个股股东简况@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取个股股东简况@结果:" + reString);

            return this.parser.parseStockGd(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseStockGd result = new ResponseStockGd();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseStockGd result = new ResponseStockGd();
            result.m_result = -999;
            result.m_msg = "市场首页json数据解析错误";

            return result;
        }
    }

    /**
     * Requests the fund-flow summary of one stock from /zj/brief on the F10 host. Only code and
     * the request object go into the query, and parsing goes to parseStockZj.
     */
    @Override
    public ResponseStockZj queryStockZj(RequestStockZj requestStockZj) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/f10/zj/brief")
                .append("code", requestStockZj.m_code)
                .append(requestStockZj)
                .build();
        LogUtil.e(TAG, "获取个股资金流向@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取个股资金流向@结果:" + reString);

            return this.parser.parseStockZj(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseStockZj result = new ResponseStockZj();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseStockZj result = new ResponseStockZj();
            result.m_result = -999;
            result.m_msg = "市场首页json数据解析错误";

            return result;
        }
    }

    /**
     * Lists news for one stock by GET. It sends code, type, page, num and sumlen, and all three
     * numeric fields are stringified with String.valueOf, so m_sumlen 100 becomes sumlen=100. Its
     * parse-error message names stock news, unlike the shared message of the F10 summary queries
     * above.
     */
    @Override
    public ResponseStockNewsList queryStockNewsList(RequestStockNewsList requestStockNewsList) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/news/stock/news")
                .append("code", requestStockNewsList.m_itemcode)
                .append("type", requestStockNewsList.m_type)
                .append("page", String.valueOf(requestStockNewsList.m_page))
                .append("num", String.valueOf(requestStockNewsList.m_pageNumber))
                .append("sumlen", String.valueOf(requestStockNewsList.m_sumlen))
                .append(requestStockNewsList)
                .build();
        LogUtil.e(TAG, "获取股票新闻@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取股票新闻@结果:" + reString);

            return this.parser.parseStockNewsList(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseStockNewsList result = new ResponseStockNewsList();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseStockNewsList result = new ResponseStockNewsList();
            result.m_result = -999;
            result.m_msg = "股票新闻json数据解析错误";

            return result;
        }
    }

    /**
     * Lists discussion posts about one stock. Paging works as in queryStockNoticeList, with
     * m_itemcode as code and page and num from the request, on the F10 host.
     */
    @Override
    public ResponseStockDiscussList queryStockDiscuss(RequestStockDiscussList requestStockDiscussList) {
        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/news/stock/discuss")
                .append("code", requestStockDiscussList.m_itemcode)
                .append("page", String.valueOf(requestStockDiscussList.m_page))
                .append("num", String.valueOf(requestStockDiscussList.m_pageNumber))
                .append(requestStockDiscussList)
                .build();
        LogUtil.e(TAG, "获取股票讨论@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取股票讨论@结果:" + reString);

            return this.parser.parseStockDiscussList(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseStockDiscussList result = new ResponseStockDiscussList();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseStockDiscussList result = new ResponseStockDiscussList();
            result.m_result = -999;
            result.m_msg = "股票讨论json数据解析错误";

            return result;
        }
    }

    /**
     * Fetches the hot-news list. It sends page, num and sumlen, plus chns, which is also passed
     * through String.valueOf. It has no stock code, so the list is not tied to one security.
     */
    @Override
    public ResponseHotNews queryHotNews(RequestHotNews requestHotNews) {
        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/news/hot_news")
                .append("page", String.valueOf(requestHotNews.m_page))
                .append("num", String.valueOf(requestHotNews.m_pageNumber))
                .append("sumlen", String.valueOf(requestHotNews.m_sumlen))
                .append("chns", String.valueOf(requestHotNews.m_chns))
                .append(requestHotNews)
                .build();
        LogUtil.e(TAG, "获取热点新闻@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取热点新闻@结果:" + reString);

            return this.parser.parseHotNews(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseHotNews result = new ResponseHotNews();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseHotNews result = new ResponseHotNews();
            result.m_result = -999;
            result.m_msg = "热点新闻json数据解析错误";

            return result;
        }
    }

    /**
     * Fetches the latest-news list. Its page size is read from m_num rather than m_pageNumber as
     * in the other list requests, and retchn is stringified with String.valueOf before it is
     * added.
     */
    @Override
    public ResponseLastestNews queryLastestNews(RequestLastestNews requestLastestNews) {
        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/news/latest_news")
                .append("page", String.valueOf(requestLastestNews.m_page))
                .append("num", String.valueOf(requestLastestNews.m_num))
                .append("sumlen", String.valueOf(requestLastestNews.m_sumlen))
                .append("retchn", String.valueOf(requestLastestNews.m_retchn))
                .append(requestLastestNews)
                .build();
        LogUtil.e(TAG, "获取最新资讯@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取最新资讯@结果:" + reString);

            return this.parser.parseLastestNews(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseLastestNews result = new ResponseLastestNews();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseLastestNews result = new ResponseLastestNews();
            result.m_result = -999;
            result.m_msg = "最新资讯json数据解析错误";

            return result;
        }
    }

    /**
     * Fetches one channel's news from the third news server. Unlike most methods, it does not pass
     * the request object to the builder, so only cid, page, num, sumlen and org appear in the URL.
     */
    @Override
    public ResponseChannelNews queryChannelNews(RequestChannelNews requestChannelNews) {
        String url = new UrlBuilder()
                .setHost(this.mServerM.getNewsServer3())
                .setPath("/jybapp/news/channel_news")
                .append("cid", requestChannelNews.m_cid)
                .append("page", String.valueOf(requestChannelNews.m_page))
                .append("num", String.valueOf(requestChannelNews.m_pageNumber))
                .append("sumlen", String.valueOf(requestChannelNews.m_sumlen))
                .append("org", requestChannelNews.m_org)
                .build();
        LogUtil.e(TAG, "获取频道新闻列表@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取频道新闻列表@结果:" + reString);

            return this.parser.parseChannelNews(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseChannelNews result = new ResponseChannelNews();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseChannelNews result = new ResponseChannelNews();
            result.m_result = -999;
            result.m_msg = "频道新闻列表json数据解析错误";

            return result;
        }
    }

    /**
     * Fetches news for one tag from the third news server. The query carries the user id m_userId
     * as uid and the tag id m_tid as tid, then page, num, sumlen and the request object.
     */
    @Override
    public ResponseLabelNews queryLabelNews(RequstLabelNews requestLabelNews) {
        String url = new UrlBuilder()
                .setHost(this.mServerM.getNewsServer3())
                .setPath("/jybapp/news/tag_news")
                .append("uid", requestLabelNews.m_userId)
                .append("tid", requestLabelNews.m_tid)
                .append("page", String.valueOf(requestLabelNews.m_page))
                .append("num", String.valueOf(requestLabelNews.m_pageNumber))
                .append("sumlen", String.valueOf(requestLabelNews.m_sumlen))
                .append(requestLabelNews)
                .build();
        LogUtil.e(TAG, "获取标签新闻列表@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取标签新闻列表@结果:" + reString);

            return this.parser.parseLabelNews(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseLabelNews result = new ResponseLabelNews();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseLabelNews result = new ResponseLabelNews();
            result.m_result = -999;
            result.m_msg = "标签新闻列表json数据解析错误";

            return result;
        }
    }

    /**
     * Fetches the body of a single news item by its nid on the F10 host. The parsed
     * ResponseNewsContent is returned as the success result.
     */
    @Override
    public ResponseNewsContent queryNewsContent(RequestNewsContent requestNewsContent) {
        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/news/news/content")
                .append("nid", requestNewsContent.m_nid)
                .append(requestNewsContent)
                .build();
        LogUtil.e(TAG, "获取新闻正文@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取新闻正文@结果:" + reString);

            return this.parser.parseNewsContent(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseNewsContent result = new ResponseNewsContent();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseNewsContent result = new ResponseNewsContent();
            result.m_result = -999;
            result.m_msg = "新闻正文json数据解析错误";

            return result;
        }
    }

    /**
     * Fetches one page of comments for a news item. nid selects the article, and page and num are
     * stringified as in the other list queries.
     */
    @Override
    public ResponseNewsComments queryNewsComments(RequestNewsComments requestNewsComments) {
        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/news/news/comments")
                .append("nid", requestNewsComments.m_nid)
                .append("page", String.valueOf(requestNewsComments.m_page))
                .append("num", String.valueOf(requestNewsComments.m_pageNumber))
                .append(requestNewsComments)
                .build();
        LogUtil.e(TAG, "获取新闻评论@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取新闻评论@结果:" + reString);

            return this.parser.parseNewsComments(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseNewsComments result = new ResponseNewsComments();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseNewsComments result = new ResponseNewsComments();
            result.m_result = -999;
            result.m_msg = "新闻评论json数据解析错误";

            return result;
        }
    }

    /**
     * Posts a new comment. The URL holds only what the builder takes from the request object, and
     * the comment fields travel in the POST body produced by toParams2. parseComment then reads
     * the server's reply.
     */
    @Override
    public ResponsePostComment postComment(RequestPostComment param) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/NewsService/PostComment")
                .append(param)
                .build();
        LogUtil.e(TAG, "获取评论新闻@url:" + url);
        // toParams2() is evaluated here for the log and again for the body. The logged parameters
        // match what was sent only if both calls return the same string.
        LogUtil.e(TAG, "获取评论新闻@post参数:" + param.toParams2());
        try {
            // POST instead of GET. The body string goes to JHttp.postString, and its reply text is
            // parsed exactly like a GET body.
            String reString = JHttp.postString(url, param.toParams2());
            LogUtil.e(TAG, "获取评论新闻@结果:" + reString);

            return this.parser.parseComment(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponsePostComment result = new ResponsePostComment();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponsePostComment result = new ResponsePostComment();
            result.m_result = -999;
            result.m_msg = "评论新闻json数据解析错误";

            return result;
        }
    }

    /**
     * Up-votes a comment by POST to /up_comment. Unlike postComment, its body comes from toParams
     * rather than toParams2, and parseUpComment handles the reply.
     */
    @Override
    public ResponseUpComment upComment(RequestUpComment param) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/news/news/up_comment")
                .append(param)
                .build();
        LogUtil.e(TAG, "获取顶新闻评论@url:" + url);
        LogUtil.e(TAG, "获取顶新闻评论@post参数:" + param.toParams());
        try {
            String reString = JHttp.postString(url, param.toParams());
            LogUtil.e(TAG, "获取顶新闻评论@结果:" + reString);
            return this.parser.parseUpComment(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseUpComment result = new ResponseUpComment();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseUpComment result = new ResponseUpComment();
            result.m_result = -999;
            result.m_msg = "顶新闻评论json数据解析错误";

            return result;
        }
    }

    /**
     * Pages through hot channels by GET on the third news server. It sends page and num from the
     * request, and queryRecommendChannel reuses the same request type.
     */
    @Override
    public ResponseHotChannels queryHotChannels(RequestHotChannels channelParam) {
        String url = new UrlBuilder()
                .setHost(this.mServerM.getNewsServer3())
                .setPath("/jybapp/news/hot_channels")
                .append("page", String.valueOf(channelParam.m_page))
                .append("num", String.valueOf(channelParam.m_pageNumber))
                .append(channelParam)
                .build();
        LogUtil.e(TAG, "获取热门频道@url:" + url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e(TAG, "获取热门频道@结果:" + reString);

            return this.parser.parseHotChannels(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseHotChannels result = new ResponseHotChannels();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseHotChannels result = new ResponseHotChannels();
            result.m_result = -999;
            result.m_msg = "热门频道json数据解析错误";

            return result;
        }
    }

    /**
     * Searches channels by keyword. It is the only method that builds its query string by hand
     * after build() and does not pass the request object to the builder.
     */
    @Override
    public ResponseSeekChannels querySeekChannels(RequestSeekChannels channelParam) {
        String url = new UrlBuilder()
                .setHost(ServerManager.getInstance().getNewsServer3())
                .setPath("/jybapp/news/search_channel")
                .build();
        // Only m_key goes through Uri.encode, so a key of "a b" is sent as key=a%20b. m_rettag,
        // m_size and m_lang are concatenated by plain string conversion without encoding. The "?"
        // assumes build() returned a URL with no query of its own, and none is added here.
        url = url + "?key=" + Uri.encode(channelParam.m_key) + "&rettag=" + channelParam.m_rettag + "&size=" + channelParam.m_size + "&lang=" + channelParam.m_lang;
        // Logs under a literal tag instead of TAG, so filtering on TAG does not show this method's
        // request or reply.
        LogUtil.e("查找频道get请求", url);

        try {
            String reString = JHttp.getString(url);
            LogUtil.e("查找频道get返回", reString);

            return this.parser.parseSeekChannels(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseSeekChannels result = new ResponseSeekChannels();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseSeekChannels result = new ResponseSeekChannels();
            result.m_result = -999;
            result.m_msg = "查找频道json数据解析错误";

            return result;
        }
    }


    /**
     * Loads the user's subscribed channels by POST to get_my_channels on the third news server.
     * The body comes from toParams and the reply is parsed by parseMySubscripeChannel. The context
     * is used only for the login check.
     */
    @Override
    public ResponseSubscripedChannels querySubscripeChannel(Context context, RequestSubscripedChannels param) {
        // When AccountUtils reports a standalone login, the caller's request object is changed so
        // m_userId is empty. This happens before the URL and body are built, so both carry the
        // blank id. The change stays on the object after the call returns.
        if (AccountUtils.isAloneLogin(context)) {
            param.m_userId = "";
        }
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getNewsServer3())
                .setPath("/jybapp/news/user/get_my_channels")
                .append(param).build();
        LogUtil.e(TAG, "获取用户订阅频道@url:" + url);
        LogUtil.e(TAG, "获取用户订阅频道@post参数:" + param.toParams());
        try {
            String reString = JHttp.postString(url, param.toParams());
            LogUtil.e(TAG, "获取用户订阅频道@结果:" + reString);
            return this.parser.parseMySubscripeChannel(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseSubscripedChannels result = new ResponseSubscripedChannels();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e1) {
            e1.printStackTrace();
            ResponseSubscripedChannels result = new ResponseSubscripedChannels();
            result.m_result = -999;
            result.m_msg = "用户订阅频道json数据解析错误";

            return result;
        }
    }

    /**
     * Loads recommended channels by POST to my_hot_channels. It takes the same RequestHotChannels
     * type as queryHotChannels but returns ResponseSubscripedChannels through
     * parsegetSubscripeChannel. Its body comes from toParams2, whereas queryHotChannels sends its
     * fields in a GET query.
     */
    @Override
    public ResponseSubscripedChannels queryRecommendChannel(RequestHotChannels param) {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getNewsServer3())
                .setPath("/jybapp/news/my_hot_channels")
                .append(param).build();
        LogUtil.e(TAG, "获取推荐频道@url:" + url);
        LogUtil.e(TAG, "获取推荐频道@post参数:" + param.toParams2());

        try {
            String reString = JHttp.postString(url, param.toParams2());
            LogUtil.e(TAG, "获取推荐频道@结果:" + reString);
            return this.parser.parsegetSubscripeChannel(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseSubscripedChannels result = new ResponseSubscripedChannels();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e1) {
            e1.printStackTrace();
            ResponseSubscripedChannels result = new ResponseSubscripedChannels();
            result.m_result = -999;
            result.m_msg = "推荐频道json数据解析错误";

            return result;
        }
    }

    /**
     * Adds one channel subscription by POST to add_subscription on the third news server. Its
     * fields are in the toParams2 body, and parseSubscripeChannel builds the typed result.
     */
    @Override
    public ResponseSubscripeChannel subscripeChannel(RequestSubscripeChannel param) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getNewsServer3())
                .setPath("/jybapp/news/user/add_subscription")
                .append(param)
                .build();
        LogUtil.e(TAG, "订阅频道@url:" + url);
        LogUtil.e(TAG, "订阅频道@post参数:" + param.toParams2());
        try {
            String reString = JHttp.postString(url, param.toParams2());
            LogUtil.e(TAG, "订阅频道@结果:" + reString);

            return this.parser.parseSubscripeChannel(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseSubscripeChannel result = new ResponseSubscripeChannel();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e1) {
            e1.printStackTrace();
            ResponseSubscripeChannel result = new ResponseSubscripeChannel();
            result.m_result = -999;
            result.m_msg = "订阅频道json数据解析错误";

            return result;
        }
    }

    /**
     * Removes a channel subscription by POST to rmv_subscription. The reply is read by the generic
     * parseResponse, so the caller receives a plain Response that carries only the result code and
     * message fields used here.
     */
    @Override
    public Response cancelChannel(RequestCancelChannel param) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getNewsServer3())
                .setPath("/jybapp/news/user/rmv_subscription")
                .append(param)
                .build();
        LogUtil.e(TAG, "取消订阅频道@url:" + url);
        LogUtil.e(TAG, "取消订阅频道@post参数:" + param.toParams2());
        try {
            String reString = JHttp.postString(url, param.toParams2());
            LogUtil.e(TAG, "取消订阅频道@结果:" + reString);

            return this.parser.parseResponse(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            Response result = new Response();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e1) {
            e1.printStackTrace();
            Response result = new Response();
            result.m_result = -999;
            result.m_msg = "取消订阅频道json数据解析错误";

            return result;
        }
    }

    /**
     * Uploads the whole subscribed-channel list by POST to upd_subscription. Unlike the other
     * subscription calls, it uses the F10 host and a toParams body, and the reply goes through
     * parseResponse into a plain Response.
     */
    @Override
    public Response uploadSubscripedChannels(RequestUploadSubscripedChannels param) {
        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/news/user/upd_subscription")
                .append(param)
                .build();
        LogUtil.e(TAG, "上传覆盖订阅频道@url:" + url);
        LogUtil.e(TAG, "上传覆盖订阅频道@post参数:" + param.toParams());
        try {
            String reString = JHttp.postString(url, param.toParams());
            LogUtil.e(TAG, "上传覆盖订阅频道@结果:" + reString);

            return this.parser.parseResponse(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            Response result = new Response();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            Response result = new Response();
            result.m_result = -999;
            result.m_msg = "上传覆盖订阅频道json数据解析错误";

            return result;
        }
    }

    /**
     * Fetches the label set of one stock by POST to GetStockLabels. It is the only method that
     * uses getJYBServer as its host, and its body comes from toParams. The parse-error text here
     * is the same as in uploadSubscripedChannels.
     */
    @Override
    public ResponseStockLabelList getStockLabelList(RequestStockLabelList param) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getJYBServer())
                .setPath("/jybapp/StockService/GetStockLabels")
                .append(param)
                .build();
        LogUtil.e(TAG, "获取个股标签集合@url:" + url);
        LogUtil.e(TAG, "获取个股标签集合@post参数:" + param.toParams());
        try {
            String reString = JHttp.postString(url, param.toParams());
            LogUtil.e(TAG, "获取个股标签集合@结果:" + reString);

            return this.parser.parseStockLabelList(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseStockLabelList result = new ResponseStockLabelList();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseStockLabelList result = new ResponseStockLabelList();
            result.m_result = -999;
            result.m_msg = "上传覆盖订阅频道json数据解析错误";

            return result;
        }
    }

    /**
     * Saves a subscription change by POST to save_subscription on the third news server. It
     * applies the same standalone-login blanking of m_userId as querySubscripeChannel before
     * building anything, and the reply goes through parseNormal.
     */
    @Override
    public Response saveSubscription(Context context, RequestSaveSubscription param) {
        if (AccountUtils.isAloneLogin(context)) {
            param.m_userId = "";
        }
        String url = new UrlBuilder()
                .setHost(this.mServerM.getNewsServer3())
                .setPath("/jybapp/news/user/save_subscription")
                .append(param)
                .build();
        LogUtil.e(TAG, "用户订阅或删除频道@url:" + url);
        LogUtil.e(TAG, "用户订阅或删除频道@post参数:" + param.toParams2());
        try {
            String reString = JHttp.postString(url, param.toParams2());
            LogUtil.e(TAG, "用户订阅或删除频道结果@:" + reString);

            // parseNormal is declared to return Response, or a subtype of it, because its value is
            // returned directly as this method's Response.
            return this.parser.parseNormal(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            // The error value is created as a ResponseStockLabelList and returned through the
            // Response return type. That compiles only because ResponseStockLabelList is a subtype
            // of Response. Callers see only the m_result and m_msg set here.
            ResponseStockLabelList result = new ResponseStockLabelList();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseStockLabelList result = new ResponseStockLabelList();
            result.m_result = -999;
            result.m_msg = "用户订阅或删除频道json数据解析错误";

            return result;
        }
    }

    /**
     * Posts a reply to an existing comment by POST to ReplyComment on the F10 host. The reply
     * fields are in the toParams2 body, and parseReplyComment reads the answer. Its result log
     * line reuses the label of postComment.
     */
    @Override
    public ResponseReplyComment replyComment(RequestReplyComment param) {

        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/NewsService/ReplyComment")
                .append(param)
                .build();
        LogUtil.e(TAG, "新闻资讯评论回复@url:" + url);
        LogUtil.e(TAG, "新闻资讯评论回复@post参数:" + param.toParams2());
        try {
            String reString = JHttp.postString(url, param.toParams2());
            LogUtil.e(TAG, "获取评论新闻@结果:" + reString);

            return this.parser.parseReplyComment(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseReplyComment result = new ResponseReplyComment();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseReplyComment result = new ResponseReplyComment();
            result.m_result = -999;
            result.m_msg = "新闻资讯评论回复json数据解析错误";

            return result;
        }
    }

    /**
     * Sends a praise (like) for a news comment by POST to Praise. The request object goes to the
     * builder and toParams2 supplies the body, as for postComment.
     */
    @Override
    public ResponseNewsPraise postPraise(RequestNewsPraise param) {
        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/NewsService/Praise")
                .append(param)
                .build();
        LogUtil.e(TAG, "新闻资讯评论点赞@url:" + url);
        LogUtil.e(TAG, "新闻资讯评论点赞@post参数:" + param.toParams2());
        try {
            String reString = JHttp.postString(url, param.toParams2());
            LogUtil.e(TAG, "新闻资讯评论点赞@结果:" + reString);
            return this.parser.parsePostPraise(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseNewsPraise result = new ResponseNewsPraise();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseNewsPraise result = new ResponseNewsPraise();
            result.m_result = -999;
            result.m_msg = "新闻资讯评论点赞json数据解析错误";

            return result;
        }
    }

    /**
     * Withdraws a praise by POST to UnPraise. It mirrors postPraise, but the reply goes to
     * parsePostUnPraise and failures come back in a ResponseNewsUnPraise.
     */
    @Override
    public ResponseNewsUnPraise postUnPraise(RequestNewsUnPraise param) {
        String url = new UrlBuilder()
                .setHost(this.mServerM.getF10Server())
                .setPath("/jybapp/NewsService/UnPraise")
                .append(param)
                .build();
        LogUtil.e(TAG, "新闻资讯评论取消点赞@url:" + url);
        LogUtil.e(TAG, "新闻资讯评论取消点赞@post参数:" + param.toParams2());
        try {
            String reString = JHttp.postString(url, param.toParams2());
            LogUtil.e(TAG, "新闻资讯评论取消点赞@结果:" + reString);
            return this.parser.parsePostUnPraise(reString);
        } catch (BaseException e) {
            e.printStackTrace();
            ResponseNewsUnPraise result = new ResponseNewsUnPraise();
            result.m_result = e.mErrCode;
            result.m_msg = e.mErrMsg;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            ResponseNewsUnPraise result = new ResponseNewsUnPraise();
            result.m_result = -999;
            result.m_msg = "新闻资讯评论取消点赞json数据解析错误";

            return result;
        }
    }
}
