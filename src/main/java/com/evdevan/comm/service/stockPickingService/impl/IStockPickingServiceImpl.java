/*
 * Sends the stock-picking requests for subjects, comments, favourites, praise, stock tags and
 * road-show news. Each method builds a URL from a server host, a fixed path and the request, then
 * posts the request parameters as a string through JHttp and logs the URL, the parameters and the
 * reply. It turns the JSON reply into a typed response, mostly through the shared parser. A
 * BaseException is folded into the response by copying its error code and message, and a
 * JSONException gives result -999 with a fixed message. Other runtime exceptions are not caught
 * and reach the caller.
 */
package com.evdevan.comm.service.stockPickingService.impl;

import com.evdevan.comm.base.BaseException;
import com.evdevan.comm.http.JHttp;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.IStockPickingService;
import com.evdevan.comm.service.stockPickingService.RequestMarkSubject;
import com.evdevan.comm.service.stockPickingService.RequestPostReplyComment;
import com.evdevan.comm.service.stockPickingService.RequestPostSubjectComment;
import com.evdevan.comm.service.stockPickingService.RequestRoadShow;
import com.evdevan.comm.service.stockPickingService.RequestStocksTags;
import com.evdevan.comm.service.stockPickingService.RequestSubject;
import com.evdevan.comm.service.stockPickingService.RequestSubjectComments;
import com.evdevan.comm.service.stockPickingService.RequestSubjectReplyPraise;
import com.evdevan.comm.service.stockPickingService.RequestSubjectsList;
import com.evdevan.comm.service.stockPickingService.RequestTag;
import com.evdevan.comm.service.stockPickingService.ResponsePostSubjectComment;
import com.evdevan.comm.service.stockPickingService.ResponseRoadShow;
import com.evdevan.comm.service.stockPickingService.ResponseSubject;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectComments;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectReplyPraise;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.evdevan.comm.service.stockPickingService.ResponseTag;
import com.evdevan.comm.service.stockPickingService.RoadNew;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选股服务实现类
 */
public class IStockPickingServiceImpl implements IStockPickingService {
    /**
     * Log tag used by most methods; queryMySubjects, queryRoadShows and querySubjectsList pass
     * text labels as the tag instead.
     */
    public static final String TAG = IStockPickingServiceImpl.class.getSimpleName();
    /**
     * Singleton taken once when the object is built, but the host is read from it on every call,
     * so each request uses the host it holds at that moment.
     */
    public ServerManager mServerM = ServerManager.getInstance();//服务器地址
    /**
     * One parser instance is shared by every method of this object.
     */
    public IStockPickingServiceParser parser = new IStockPickingServiceParser();

    /**
     * Posts to GetStockSubjects with toParams2 and converts the reply with parseSubjectsList;
     * queryMySubjects reuses the same parser, so both return the same response shape.
     */
    @Override
    public ResponseSubjectsList querySubjectsList(RequestSubjectsList request) {
        // 目标url
        String url = null;
        // 事务结果值
        ResponseSubjectsList rsp = null;
        // Stays null if postString throws, so the catch blocks build the response themselves and
        // never read it.
        String json = null;
        try {
            UrlBuilder builder = new UrlBuilder();
            // The chain sets the host and the path, and append(request) lets the request add to
            // the URL before build() returns the final string.
            url = builder.setHost(mServerM.getSubjectServer())
                    .setPath("/jybapp/SubjectService/GetStockSubjects")
                    .append(request).build();
            LogUtil.e("查询题材列表@url:", "查询题材列表@url:"+url);
            // toParams2 is called once here for the log and again for the post, so both calls must
            // give the same string for the log to match what was sent.
            LogUtil.e("查询题材@post参数", "查询题材@post参数"+request.toParams2());
            // The parameters go out as the POST body; a BaseException thrown here skips parsing
            // and goes straight to the first catch.
            json = JHttp.postString(url, request.toParams2());
            LogUtil.e("查询题材列表@结果:", "查询题材列表@结果"+json);
            rsp = parser.parseSubjectsList(json);
        } catch (BaseException e) {
            e.printStackTrace();
            rsp = new ResponseSubjectsList();
            // Error code and message from the exception are copied as they stand, so callers see
            // the same values the transport layer reported.
            rsp.m_result = e.mErrCode;
            rsp.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            rsp = new ResponseSubjectsList();
            // -999 marks a reply that arrived but could not be read as the expected JSON, which
            // callers can tell apart by this value.
            rsp.m_result = -999;
            rsp.m_msg = "题材列表json数据解析错误";
        }
        return rsp;
    }

    /**
     * Same flow as querySubjectsList, but against GetStockSubject with parseSubject, for one
     * subject's details.
     */
    @Override
    public ResponseSubject querySubject(RequestSubject request) {
        // 目标url
        String url = null;
        // 事务结果值
        ResponseSubject rsp = null;
        String json = null;
        try {
            UrlBuilder builder = new UrlBuilder();
            url = builder.setHost(mServerM.getSubjectServer())
                    .setPath("/jybapp/SubjectService/GetStockSubject")
                    .append(request).build();
            LogUtil.e(TAG, "查询题材详情@url:" + url);
            LogUtil.e(TAG, "查询题材详情@post参数:" + request.toParams2());
            json = JHttp.postString(url, request.toParams2());
            LogUtil.e(TAG, "查询题材详情@结果:" + json);
            rsp = parser.parseSubject(json);
        } catch (BaseException e) {
            e.printStackTrace();
            rsp = new ResponseSubject();
            rsp.m_result = e.mErrCode;
            rsp.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            rsp = new ResponseSubject();
            rsp.m_result = -999;
            rsp.m_msg = "题材详情json数据解析错误";
        }
        return rsp;
    }

    /**
     * Fetches a subject's comment list from QueryCommentList and converts it with
     * parseSubjectComments.
     */
    @Override
    public ResponseSubjectComments querySubjectComments(RequestSubjectComments request) {
        // 目标url
        String url = null;
        // 事务结果值
        ResponseSubjectComments rsp = null;
        String json = null;
        try {
            UrlBuilder builder = new UrlBuilder();
            url = builder.setHost(mServerM.getSubjectServer())
                    .setPath("/jybapp/SubjectService/QueryCommentList")
                    .append(request).build();
            LogUtil.e(TAG, "查询题材评论@url:" + url);
            LogUtil.e(TAG, "查询题材评论@post参数:" + request.toParams2());
            json = JHttp.postString(url, request.toParams2());
            LogUtil.e(TAG, "查询题材评论@结果:" + json);
            rsp = parser.parseSubjectComments(json);
        } catch (BaseException e) {
            e.printStackTrace();
            rsp = new ResponseSubjectComments();
            rsp.m_result = e.mErrCode;
            rsp.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            rsp = new ResponseSubjectComments();
            rsp.m_result = -999;
            rsp.m_msg = "题材评论json数据解析错误";
        }
        return rsp;
    }

    /**
     * Favours or unfavours a subject according to m_operType, and parseNormalRsp4Rqst gives back
     * only a plain Response.
     */
    @Override
    public Response markSubject(RequestMarkSubject request) {
        // 目标url
        String url = null;
        // 事务结果值
        Response rsp = null;
        String json = null;
        try {
            UrlBuilder builder = new UrlBuilder();
            // Starts empty, so an m_operType other than 0 or 1 leaves no path and the request is
            // posted to the bare host.
            String path = "";
            // Example: m_operType = 1 selects FavorSubject and 0 selects UnFavorSubject; here 1
            // means "add", which is the reverse of the coding in praiseComments.
            if(request.m_operType == 1){
                path = "/jybapp/SubjectService/FavorSubject";
            }else if(request.m_operType == 0){
                path = "/jybapp/SubjectService/UnFavorSubject";
            }
            url = builder.setHost(mServerM.getSubjectServer())
                    .setPath(path)
                    .append(request).build();
            LogUtil.e(TAG, "收藏、取消@url:" + url);
            LogUtil.e(TAG, "收藏、取消@post参数:" + request.toParams2());
            json = JHttp.postString(url, request.toParams2());
            LogUtil.e(TAG, "收藏、取消@结果:" + json);
            rsp = parser.parseNormalRsp4Rqst(json);
        } catch (BaseException e) {
            e.printStackTrace();
            rsp = new Response();
            rsp.m_result = e.mErrCode;
            rsp.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            rsp = new Response();
            rsp.m_result = -999;
            rsp.m_msg = "题材评论son数据解析错误";
        }
        return rsp;
    }

    /**
     * Lists the subjects the user has favoured. It takes a RequestSmart and sends toParams rather
     * than toParams2.
     */
    @Override
    public ResponseSubjectsList queryMySubjects(RequestSmart request) {
        // 目标url
        String url = null;
        // 事务结果值
        ResponseSubjectsList rsp = null;
        String json = null;
        try {
            UrlBuilder builder = new UrlBuilder();
            url = builder.setHost(mServerM.getSubjectServer())
                    .setPath("/jybapp/SubjectService/GetMySubjects")
                    .append(request).build();
            LogUtil.e("查询用户收藏的题材列表post请求", url);
            LogUtil.e("查询用户收藏的题材列表post参数", request.toParams());
            // toParams is what this request type sends, unlike the toParams2 used by the subject
            // requests above.
            json = JHttp.postString(url, request.toParams());
            LogUtil.e(TAG, "查询用户收藏的题材列表@结果:" + json);
            rsp = parser.parseSubjectsList(json);
        } catch (BaseException e) {
            e.printStackTrace();
            rsp = new ResponseSubjectsList();
            rsp.m_result = e.mErrCode;
            rsp.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            rsp = new ResponseSubjectsList();
            rsp.m_result = -999;
            rsp.m_msg = "用户收藏的题材列表json数据解析错误";
        }
        return rsp;
    }

    /**
     * Reads a stock's labels from StockService/GetStockLabel, still on the subject server host,
     * and converts them with parseTag.
     */
    @Override
    public ResponseTag queryTag(RequestTag request) {
        // 目标url
        String url = null;
        // 事务结果值
        ResponseTag rsp = null;
        String json = null;
        try {
            UrlBuilder builder = new UrlBuilder();
            url = builder.setHost(mServerM.getSubjectServer())
                    .setPath("/jybapp/StockService/GetStockLabel")
                    .append(request).build();
            LogUtil.e(TAG, "获取个股标签@url:" + url);
            LogUtil.e(TAG, "获取个股标签@post参数:" + request.toParams2());
            json = JHttp.postString(url, request.toParams2());
            LogUtil.e(TAG, "获取个股标签@结果:" + json);
            rsp = parser.parseTag(json);
        } catch (BaseException e) {
            e.printStackTrace();
            rsp = new ResponseTag();
            rsp.m_result = e.mErrCode;
            rsp.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            rsp = new ResponseTag();
            rsp.m_result = -999;
            rsp.m_msg = "获取个股标签son数据解析错误";
        }
        return rsp;
    }

    /**
     * Praises or withdraws praise on a comment; the reply is read by parseReplyPraise.
     */
    @Override
    public ResponseSubjectReplyPraise praiseComments(RequestSubjectReplyPraise request) {
        // 目标url
        String url = null;
        // 事务结果值
        ResponseSubjectReplyPraise rsp = null;
        String json = null;
        try {
            UrlBuilder builder = new UrlBuilder();
            // As in markSubject, an operaType other than 0 or 1 leaves the path empty and the
            // request goes to the bare host.
            String path = "";
            // Here 0 means praise and 1 means undo, which is the opposite of the markSubject
            // coding; keep the two apart when calling.
            if(request.operaType == 0){ //点赞
              path = "/jybapp/SubjectService/Praise";
            }else if(request.operaType == 1){ //取消点赞
              path = "/jybapp/SubjectService/UnPraise";
            }
            url = builder.setHost(mServerM.getSubjectServer())
                    .setPath(path)
                    .append(request).build();
            LogUtil.e(TAG, "对评论点赞@url:" + url);
            LogUtil.e(TAG, "对评论点赞@post参数:" + request.toParams2());
            json = JHttp.postString(url, request.toParams2());
            LogUtil.e(TAG, "对评论点赞@结果:" + json);
            rsp = parser.parseReplyPraise(json);
        } catch (BaseException e) {
            e.printStackTrace();
            rsp = new ResponseSubjectReplyPraise();
            rsp.m_result = e.mErrCode;
            rsp.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            rsp = new ResponseSubjectReplyPraise();
            rsp.m_result = -999;
            rsp.m_msg = "对评论点赞son数据解析错误";
        }
        return rsp;
    }

    @Override
    public ResponseSubjectsList queryStocksTags(RequestStocksTags request) {
        return null;
    }

    /**
     * Fetches road-show news for a stock from the price server, not the subject server. It parses
     * the reply inline instead of through the parser.
     */
    @Override
    public ResponseRoadShow queryRoadShows(RequestRoadShow request) {
        // 目标url
        String url = null;
        // 事务结果值
        ResponseRoadShow rsp = null;
        String json = null;
        try {
            UrlBuilder builder = new UrlBuilder();
            // ServerManager.getInstance() is called directly here rather than through mServerM.
            url = builder.setHost(ServerManager.getInstance().getPriceServer())//获取个股资讯的服务器
                    .setPath("/jybapp/news/rscnews")
                    .append(request).build();
            LogUtil.e("个股报价页面推出路演新闻post请求", url);
            LogUtil.e("个股报价页面推出路演新闻post参数", request.toParams());
            json = JHttp.postString(url, request.toParams());
            LogUtil.e("个股报价页面推出路演新闻post结果", json);
            // Built before parsing, so a JSONException thrown below replaces this partly filled
            // object in the catch.
            rsp = new ResponseRoadShow();
            // Throws JSONException when the reply is not a JSON object, which leads to the -999
            // branch.
            JSONObject root = new JSONObject(json);
            // The opt readers give 0 or an empty string for missing keys, so a reply without
            // "result" reads as result 0.
            rsp.m_result = root.optInt("result");
            rsp.m_msg = root.optString("msg");
            // With no "data" object the response carries only result and msg, and the paging
            // fields and list stay as the response class sets them.
            JSONObject data = root.optJSONObject("data");
            if(data != null){
                rsp.m_code = data.optString("code");
                rsp.m_page = data.optInt("page");
                rsp.m_total_num = data.optInt("total_num");
                // A missing or non-array "list" is skipped without error.
                JSONArray array = data.optJSONArray("list");
                if(array != null){
                    // Entries that are not objects are skipped. Example: a list of an object, the
                    // number 5 and an object yields two RoadNew items, kept in server order.
                    for(int i=0; i<array.length(); i++){
                        JSONObject item = array.optJSONObject(i);
                        if(item != null){
                            RoadNew n = new RoadNew();
                            n.m_nid = item.optString("nid");
                            n.m_title = item.optString("title");
                            n.m_time = item.optString("time");
                            // Views and reviews are read as ints and default to 0 when absent or
                            // not numeric.
                            n.m_views = item.optInt("views");
                            n.m_reviews = item.optInt("reviews");
                            n.m_source = item.optString("source");
                            n.m_summary = item.optString("summary");
                            n.m_img = item.optString("img");
                            rsp.m_roadnews.add(n);
                        }
                    }
                }
            }

        } catch (BaseException e) {
            e.printStackTrace();
            rsp = new ResponseRoadShow();
            rsp.m_result = e.mErrCode;
            rsp.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            rsp = new ResponseRoadShow();
            rsp.m_result = -999;
            rsp.m_msg = "个股报价页面推出路演新闻json数据解析错误";
        }
        return rsp;
    }

    /**
     * Posts a new comment on a subject to PostComment and converts the reply with
     * parsePostComment.
     */
    @Override
    public ResponsePostSubjectComment PostComment(RequestPostSubjectComment request) {
        // 目标url
        String url = null;
        // 事务结果值
        ResponsePostSubjectComment rsp = null;
        String json = null;
        try {
            UrlBuilder builder = new UrlBuilder();
            url = builder.setHost(mServerM.getSubjectServer())
                    .setPath("/jybapp/SubjectService/PostComment")
                    .append(request).build();
            LogUtil.e(TAG, "题材评论@url:" + url);
            LogUtil.e(TAG, "题材评论@post参数:" + request.toParams2());
            json = JHttp.postString(url, request.toParams2());
            LogUtil.e(TAG, "对题材评论@结果:" + json);
            rsp = parser.parsePostComment(json);
        } catch (BaseException e) {
            e.printStackTrace();
            rsp = new ResponsePostSubjectComment();
            rsp.m_result = e.mErrCode;
            rsp.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            rsp = new ResponsePostSubjectComment();
            rsp.m_result = -999;
            rsp.m_msg = " 题材评论Json数据解析错误";
        }
        return rsp;
    }

    /**
     * Posts a reply to an existing comment. It shares the response type and parsePostComment with
     * PostComment and differs only in the path and request type.
     */
    @Override
    public ResponsePostSubjectComment ReplyComment(RequestPostReplyComment request) {
        // 目标url
        String url = null;
        // 事务结果值
        ResponsePostSubjectComment rsp = null;
        String json = null;
        try {
            UrlBuilder builder = new UrlBuilder();
            url = builder.setHost(mServerM.getSubjectServer())
                    .setPath("/jybapp/SubjectService/ReplyComment")
                    .append(request).build();
            // The label in these log lines is part of the logged text only and has no effect on
            // the request.
            LogUtil.e(TAG,  "2.12.8 题材评论回复@url:" + url);
            LogUtil.e(TAG,  "2.12.8 题材评论回复@post参数:" + request.toParams2());
            json = JHttp.postString(url, request.toParams2());
            LogUtil.e(TAG,  "2.12.8 题材评论回复@结果:" + json);
            rsp = parser.parsePostComment(json);
        } catch (BaseException e) {
            e.printStackTrace();
            rsp = new ResponsePostSubjectComment();
            rsp.m_result = e.mErrCode;
            rsp.m_msg = e.mErrMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            rsp = new ResponsePostSubjectComment();
            rsp.m_result = -999;
            rsp.m_msg = " 2.12.8 题材评论回复Json数据解析错误";
        }
        return rsp;
    }
}
