/*
 * Declares the news service's calls, grouped into channels, news lists, comments and praise, and
 * per-stock data. Each method takes its own request object and returns a matching response object
 * directly as its return value. Only saveSubscription and querySubscripeChannel also take an
 * Android Context.
 */
package com.evdevan.comm.service.newsService;

import android.content.Context;

import com.evdevan.comm.service.response.Response;

public interface INewsService {
/**
 * 获得频道列表
 */
public ResponseHotChannels queryHotChannels(RequestHotChannels para);
public ResponseSeekChannels querySeekChannels(RequestSeekChannels para);
/**
 * Returns the base Response type, as cancelChannel and uploadSubscripedChannels also do, so no
 * channel-specific payload type comes back.
 */
public Response saveSubscription(Context context, RequestSaveSubscription para);
/**
 * Reuses the hot-channels request type for paging but returns the subscribed-channels response
 * type.
 */
public ResponseSubscripedChannels queryRecommendChannel(RequestHotChannels para);
public ResponseChannelNews queryChannelNews(RequestChannelNews para);
public ResponseSubscripeChannel subscripeChannel(RequestSubscripeChannel para);
public Response cancelChannel(RequestCancelChannel para);
/**
 * The second call that needs a Context alongside its request.
 */
public ResponseSubscripedChannels querySubscripeChannel(Context context, RequestSubscripedChannels para);
public Response uploadSubscripedChannels(RequestUploadSubscripedChannels para);
/**
 * 获得最热的新闻列表
 */
public ResponseHotNews queryHotNews(RequestHotNews para);
public ResponseLastestNews queryLastestNews(RequestLastestNews para);

/**
 * 获得一条新闻的内容
 */
public ResponseNewsContent queryNewsContent(RequestNewsContent para);

/**
 * 提交对评论的赞
 */
public ResponseUpComment upComment(RequestUpComment para);
public ResponsePostComment postComment(RequestPostComment para);
public ResponseReplyComment replyComment(RequestReplyComment para);
public ResponseNewsComments queryNewsComments(RequestNewsComments para);
public ResponseNewsPraise postPraise(RequestNewsPraise para);
public ResponseNewsUnPraise postUnPraise(RequestNewsUnPraise para);


/**
 * 获得个股相关的个股、新闻、公告、F10基本面以及财务指标
 */
public ResponseStockGd queryStockGd(RequestStockGd para);
public ResponseStockZj queryStockZj(RequestStockZj para);
public ResponseStockNewsList queryStockNewsList(RequestStockNewsList para);
public ResponseStockNotice queryStockNotice(RequestStockNotice para);
public ResponseStockNoticeList queryStockNoticeList(RequestStockNoticeList para);
public ResponseStockFundmental queryStockFundmental(RequestStockFundmental para);
public ResponseStockFinance queryStockFinance(RequestStockFinance para);
public ResponseStockLabelList getStockLabelList(RequestStockLabelList para);
/**
 * The parameter type is spelled RequstLabelNews.
 */
public ResponseLabelNews queryLabelNews(RequstLabelNews para);
public ResponseStockDiscussList queryStockDiscuss(RequestStockDiscussList para);
}
