/*
 * Runs news-service requests off the main thread through a single shared instance, and keeps
 * per-user news and channel data in an ACache named NewsCache. Each request method cancels the
 * still-running task of the same kind and runs the INewsService call in doInBackground. It then
 * reports on the main thread through ReqCallBack, treating m_result == 1 as success and anything
 * else as failure. Cache keys are a prefix plus the static userId, which getInstance reloads from
 * the stored uid on every call, so the no-argument cache methods follow the user loaded last. The
 * subscribed-channel query merges the server list with two cached channel maps before calling
 * back. Channels are keyed by m_keywords when m_type is 2 and by m_cid otherwise, and the two
 * collection calls post JSON directly through OkHttpUtils.
 */
package com.velverio.market.module.news.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.newsService.ChannelInList;
import com.evdevan.comm.service.newsService.INewsService;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.newsService.RequestCancelChannel;
import com.evdevan.comm.service.newsService.RequestChannelNews;
import com.evdevan.comm.service.newsService.RequestHotChannels;
import com.evdevan.comm.service.newsService.RequestNewsPraise;
import com.evdevan.comm.service.newsService.RequestNewsUnPraise;
import com.evdevan.comm.service.newsService.RequestPostComment;
import com.evdevan.comm.service.newsService.RequestReplyComment;
import com.evdevan.comm.service.newsService.RequestSaveSubscription;
import com.evdevan.comm.service.newsService.RequestSubscripeChannel;
import com.evdevan.comm.service.newsService.RequestSubscripedChannels;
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
import com.evdevan.comm.service.newsService.ResponseStockNewsList;
import com.evdevan.comm.service.newsService.ResponseSubscripeChannel;
import com.evdevan.comm.service.newsService.ResponseSubscripedChannels;
import com.evdevan.comm.service.newsService.ResponseUpComment;
import com.evdevan.comm.service.newsService.impl.INewsServiceImpl;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.module.news.bean.RequestCollectBean;
import com.velverio.market.module.news.bean.RequestUserIdBean;
import com.velverio.market.module.news.bean.ResponseCollectListBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 描述：Logic 管理通讯类
 */
public class NewsLogic {

    /**
     * The one shared instance. It is volatile so that the double-checked creation in getInstance
     * hands other threads a fully built object.
     */
    private static volatile NewsLogic mNewsLogic;
    /**
     * Zero-length array used only as the monitor while the singleton is being created.
     */
    private static byte[] mNewsLogicLock = new byte[0];
    /**
     * Cache opened once, on the first getInstance call, under the name NewsCache. Every save and
     * get method below reads and writes through it with per-user string keys.
     */
    private ACache mAcache;
    /**
     * Context from the first getInstance call; later calls with another Context do not replace it.
     * It is passed to the service calls, the login checks and the JYB_User lookups.
     */
    private Context context;
    private INewsService newsService = new INewsServiceImpl();

    /**
     * Handle to the running saveSubscription task, kept so the next call can cancel it.
     */
    private AsyncTask<Void, Void, Response> mSaveSubscriptionTask;

    public static String getUserId() {
        return userId;
    }

    /**
     * Overrides the user id used by the no-argument cache methods until the next getInstance call
     * reloads it from stored preferences.
     */
    public static void setUserId(String userId) {
        NewsLogic.userId = userId;
    }

    /**
     * @Description: 现在只接受用户id
     */

    private static String userId;


    /**
     * Reloads the static userId from the stored "uid" (empty string when none is stored) on every
     * call, then lazily builds the singleton with double-checked locking; cache and context are
     * bound only the first time.
     */
    public static NewsLogic getInstance(Context context) {
        // This runs before the null check, so callers that only reuse the existing instance still
        // switch every per-user cache key to the currently stored user.
        userId = JYB_User.getInstance(context).getString("uid", "");
        if (mNewsLogic == null) {
            synchronized (mNewsLogicLock) {
                if (mNewsLogic == null) {
                    // Fields are filled on a local object and published last through the volatile
                    // field, so no thread can see an instance whose cache or context is still
                    // unset.
                    NewsLogic logic = new NewsLogic();
                    logic.mAcache = ACache.get(context, "NewsCache");
                    logic.context = context;
                    mNewsLogic = logic;
                }
            }
        }

        return mNewsLogic;
    }

    /**
     * In-memory channel list set by saveArrayListChannel2Local. When it is null,
     * getArrayListChannel2Local falls back to the cached hot channels.
     */
    private ArrayList<ChannelInList> m_channels1;

    /**
     * 查询关注的分类
     *
     * @param req
     * @param callBack
     */
    private AsyncTask<Void, Void, ResponseSubscripedChannels> mQuerySubscripeChannel;

    /**
     * Fetches the subscribed channels. For anonymous or alone-login users, it reconciles them with
     * the cached changed and original channel maps before calling back. For other users, the
     * server list is simply stored as the changed map. Cancelling a still-running earlier query
     * makes that task end in onCancelled instead of onPostExecute, so only the latest call reaches
     * its callback.
     */
    @SuppressLint("StaticFieldLeak")
    public void querySubscripeChannel(final RequestSubscripedChannels req,
                                      final ReqCallBack<ResponseSubscripedChannels> callBack) {
        if (mQuerySubscripeChannel != null) {
            mQuerySubscripeChannel.cancel(true);
        }
        mQuerySubscripeChannel = new AsyncTask<Void, Void, ResponseSubscripedChannels>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseSubscripedChannels doInBackground(Void... voids) {
                // The service call runs on a pool thread and receives the context stored on the
                // singleton.
                return newsService.querySubscripeChannel(context, req);
            }

            @Override
            protected void onPostExecute(ResponseSubscripedChannels response) {
                super.onPostExecute(response);

                // Only m_result == 1 goes through the merge; any other value is passed to fail
                // with the response untouched.
                if (response.m_result == 1) {

                    // Login state defaults to anonymous when nothing has been stored.
                    int loginStatus = JYB_User.getInstance(context).getInt(
                            "loginstate", JYB_AccountBase.US_ANONYMOUS);

                    if (JYB_AccountBase.US_ANONYMOUS == loginStatus || AccountUtils.isAloneLogin(context)) {

                        // When the user is not logged in, dealServerChannels also saves its result
                        // as the changed map, so the map read on the next line already reflects
                        // that save.
                        response.m_channels = dealServerChannels(response.m_channels,
                                getChannelCollectedChangedArrayList());

                        //服务器和本地没有关注任何频道解决办法
                        LinkedHashMap<String, ChannelInList> localMap = getChannelCollectedChangedMap();
                        // The original map is a separate cache entry. Keys already in it are never
                        // overwritten by the server below; only keys it lacks are added.
                        LinkedHashMap<String, ChannelInList> originMap = getChannelCollectedOringined();
                        // With no cached changed channels, the server list seeds both maps in
                        // server order, using the same key rule as the rest of this class.
                        if (localMap.size() <= 0) {
                            ArrayList<ChannelInList> needToSave = response.m_channels;
                            for (ChannelInList channelInList : needToSave) {
                                if (channelInList.m_type == 2) {
                                    originMap.put(channelInList.m_keywords, channelInList);
                                    localMap.put(channelInList.m_keywords, channelInList);
                                } else {
                                    originMap.put(channelInList.m_cid, channelInList);
                                    localMap.put(channelInList.m_cid, channelInList);
                                }

                            }
                        } else {
                            //合并除本地外的服务端键值对
                            LinkedHashMap<String, ChannelInList> self = new LinkedHashMap<>();
                            // Server channels whose key is missing from the original map are
                            // gathered first and then added with one putAll. Entries already
                            // present keep their cached values and their positions.
                            ArrayList<ChannelInList> mChannelsForQuery = response.m_channels;
                            if (originMap != null && originMap.size() >= 0 && mChannelsForQuery.size() >= 0) {
                                for (ChannelInList channelInList : mChannelsForQuery) {
                                    String keyForMapName;
                                    if (channelInList.m_type == 2) {
                                        keyForMapName = channelInList.m_keywords;
                                    } else {
                                        keyForMapName = channelInList.m_cid;
                                    }
                                    if (!originMap.containsKey(keyForMapName)) {
                                        self.put(keyForMapName, channelInList);
                                    }
                                }
                                originMap.putAll(self);
                            }
                        }
                        // The original map is saved before the changed map is merged, so a failure
                        // later in this method still leaves the original map updated.
                        saveChannelCollectedOringined(originMap);

                        // When the first branch above found localMap empty, it already filled it
                        // from the server. This branch is therefore reached only if the server
                        // list was empty too, and then it adds nothing.
                        if (localMap.size() <= 0) {
                            ArrayList<ChannelInList> needToSave = response.m_channels;
                            for (ChannelInList channelInList : needToSave) {
                                if (channelInList.m_type == 2) {
                                    localMap.put(channelInList.m_keywords, channelInList);
                                } else {
                                    localMap.put(channelInList.m_cid, channelInList);
                                }

                            }
                        } else {
                            //合并除本地外的服务端键值对
                            LinkedHashMap<String, ChannelInList> self = new LinkedHashMap<>();
                            // Server channels go into self first, in server order, so they replace
                            // any cached entry that has the same key.
                            ArrayList<ChannelInList> mChannelsForQuery = response.m_channels;

                            for (ChannelInList channelInList : mChannelsForQuery) {
                                String keyForMapName;
                                if (channelInList.m_type == 2) {
                                    keyForMapName = channelInList.m_keywords;
                                } else {
                                    keyForMapName = channelInList.m_cid;
                                }
                                self.put(keyForMapName, channelInList);
                            }

                            if (localMap != null && localMap.size() >= 0 && mChannelsForQuery.size() >= 0) {
                                // Cached channels whose key the server did not return are appended
                                // after the server ones. Example: cached {1:A, 2:B} with server
                                // [B' (cid 2), C (cid 3)] gives {2:B', 3:C, 1:A}.
                                ArrayList<ChannelInList> list = map2List(localMap);
                                for (ChannelInList channelInList : list) {
                                    String keyForMapName;
                                    if (channelInList.m_type == 2) {
                                        keyForMapName = channelInList.m_keywords;
                                    } else {
                                        keyForMapName = channelInList.m_cid;
                                    }
                                    if (!self.containsKey(keyForMapName)) {
                                        self.put(keyForMapName, channelInList);
                                    }
                                }
                                localMap = self;
                            }
                        }
                        //保存本地和服务端合并结果
                        saveChannelCollectedChanged(localMap);

                        // 找出与本地交集的频道,,,,其他频道忽略
                        ArrayList<ChannelInList> localInChannelMap = map2List(localMap);
                        // Collects the server channels that match a cached entry, by keywords for
                        // type 2 and by cid for the others. A server channel is added once for
                        // every cached entry it matches.
                        ArrayList<ChannelInList> serverInChannelMap = new ArrayList<>();

                        for (ChannelInList serverChannel : response.m_channels) {
                            if (serverChannel.m_type == 2) {
                                for (ChannelInList local : localInChannelMap) {
                                    if (serverChannel.m_keywords.equals(local.m_keywords)) {
                                        serverInChannelMap.add(serverChannel);
                                    }
                                }
                            } else {
                                for (ChannelInList local : localInChannelMap) {
                                    if (serverChannel.m_cid.equals(local.m_cid)) {
                                        serverInChannelMap.add(serverChannel);
                                    }
                                }
                            }
                        }

                        // Each cached entry that has a server match is replaced in place by the
                        // server object. Because set does not change the list's size, the for-each
                        // loop over the same list keeps going. Type 2 entries match only with
                        // keywords that are non-empty and not the text "null". Continuing the
                        // example, the result is [B', C, A], with B' and C being the server
                        // objects.
                        for (ChannelInList localChannel : localInChannelMap) {
                            if (localChannel.m_type == 2) {
                                for (ChannelInList serverChannel : serverInChannelMap) {

                                    if (!TextUtils.isEmpty(localChannel.m_keywords)
                                            && !localChannel.m_keywords.equals("null")
                                            && localChannel.m_keywords.equals(serverChannel.m_keywords)) {
                                        localInChannelMap.set(localInChannelMap.indexOf(localChannel), serverChannel);
                                    }
                                }
                            } else {
                                for (ChannelInList serverChannel : serverInChannelMap) {
                                    if (localChannel.m_cid.equals(serverChannel.m_cid)) {
                                        localInChannelMap.set(localInChannelMap.indexOf(localChannel), serverChannel);
                                    }
                                }
                            }
                        }
                        // 保存交集频道为最新数据
                        LinkedHashMap<String, ChannelInList> channelCollectedChangedMap = getChannelCollectedChangedMap();
                        // The changed map just saved is read back, overwritten with the matched
                        // server objects, and saved again only if at least one channel matched.
                        if (serverInChannelMap.size() > 0) {
                            for (ChannelInList channel : serverInChannelMap) {
                                if (channel.m_type == 2) {
                                    channelCollectedChangedMap.put(channel.m_keywords, channel);
                                } else {
                                    channelCollectedChangedMap.put(channel.m_cid, channel);
                                }
                            }
                            saveChannelCollectedChanged(channelCollectedChangedMap);
                        }
                        // Callers receive the merged list in cached order instead of the raw
                        // server list.
                        response.m_channels = localInChannelMap;
                    } else {
                        // Logged-in users without alone-login take the server list as the new
                        // changed map, keyed by the same rule.
                        saveChannelCollectedChanged(response.m_channels);
                    }


                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }


            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    AsyncTask<Void, Void, ResponseSubscripedChannels> mQueryRecommendChannel;

    /**
     * Fetches recommended channels without touching any cache. This service call takes no Context,
     * unlike the subscribed-channel query.
     */
    public void queryRecommendChannel(final RequestHotChannels req,
                                      final ReqCallBack<ResponseSubscripedChannels> callBack) {
        if (mQueryRecommendChannel != null) {
            mQueryRecommendChannel.cancel(true);
        }
        mQueryRecommendChannel = new AsyncTask<Void, Void, ResponseSubscripedChannels>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseSubscripedChannels doInBackground(Void... voids) {
                return newsService.queryRecommendChannel(req);
            }

            @Override
            protected void onPostExecute(ResponseSubscripedChannels response) {
                super.onPostExecute(response);
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Sends the subscription through the service on the thread pool. A newer call cancels a
     * still-running one, so only the latest call's callback fires.
     */
    public void saveSubscription(final RequestSaveSubscription req,
                                 final ReqCallBack<Response> callBack) {
        if (mSaveSubscriptionTask != null) {
            mSaveSubscriptionTask.cancel(true);
        }
        mSaveSubscriptionTask = new AsyncTask<Void, Void, Response>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Response doInBackground(Void... voids) {
                return newsService.saveSubscription(context, req);
            }

            @Override
            protected void onPostExecute(Response response) {
                super.onPostExecute(response);
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Cancels an in-flight subscripeChannel task. A cancelled AsyncTask runs onCancelled instead
     * of onPostExecute, so that task's callback never fires.
     */
    public void subscripeChannelClear() {
        if (mSubscripeChannel != null) {
            mSubscripeChannel.cancel(true);
        }
    }

    private AsyncTask<Void, Void, ResponseChannelNews> mQueryChannelNews;


    /**
     * 根据分类id获取新闻
     *
     * @param req
     * @param callBack
     */
    public void queryChannelNews(final RequestChannelNews req,
                                 final ReqCallBack<ResponseChannelNews> callBack) {

        // An earlier channel-news request that is still running is cancelled, so only the latest
        // request reports back.
        if (mQueryChannelNews != null) {
            mQueryChannelNews.cancel(true);
        }

        mQueryChannelNews = new AsyncTask<Void, Void, ResponseChannelNews>() {
            @Override
            protected ResponseChannelNews doInBackground(Void... can) {
                ResponseChannelNews response = newsService.queryChannelNews(req);
                // 缓存数据
                if (response.m_result == 1) {
                    // Successful responses are cached under "channel_news" plus the channel cid,
                    // on the background thread and before the callback runs. Failed responses
                    // leave the previously cached copy in place.
                    mAcache.put("channel_news" + req.m_cid, response);
                }

                return response;
            }

            @Override
            protected void onPostExecute(ResponseChannelNews response) {
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }

        };

        mQueryChannelNews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private AsyncTask<Void, Void, ResponseLabelNews> mQueryLabelNews;

    /**
     * 根据keywords获取新闻
     *
     * @param req
     * @param callBack
     */
    public void queryTagNews(final RequstLabelNews req,
                             final ReqCallBack<ResponseLabelNews> callBack) {

        // Same cancel-then-run pattern as queryChannelNews, but label news is never cached.
        if (mQueryLabelNews != null) {
            mQueryLabelNews.cancel(true);
        }

        mQueryLabelNews = new AsyncTask<Void, Void, ResponseLabelNews>() {
            @Override
            protected ResponseLabelNews doInBackground(Void... can) {
                return newsService.queryLabelNews(req);
            }

            @Override
            protected void onPostExecute(ResponseLabelNews response) {
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }

        };

        mQueryLabelNews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private AsyncTask<Void, Void, ResponseNewsComments> mQueryNewsComments;

    private AsyncTask<Void, Void, ResponseSubscripeChannel> mSubscripeChannel;

    /**
     * 分类订阅，取消订阅
     *
     * @param req
     * @param callBack
     */

    public void subscripeChannel(final RequestSubscripeChannel req,
                                 final ReqCallBack<ResponseSubscripeChannel> callBack) {
        // Started with execute() instead of the thread pool, so on the default serial executor it
        // waits behind other tasks started the same way, such as cancelChannel.
        if (mSubscripeChannel != null) {
            mSubscripeChannel.cancel(true);
        }
        mSubscripeChannel = new AsyncTask<Void, Void, ResponseSubscripeChannel>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseSubscripeChannel doInBackground(Void... voids) {
                return newsService.subscripeChannel(req);
            }

            @Override
            protected void onPostExecute(ResponseSubscripeChannel response) {
                super.onPostExecute(response);
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        }.execute();
    }

    private AsyncTask<Void, Void, ResponseNewsContent> mQueryNewsContent;

    private AsyncTask<Void, Void, Response> mCancelChannel;

    /**
     * 分类订阅，取消订阅
     *
     * @param req
     * @param callBack
     */

    public void cancelChannel(final RequestCancelChannel req,
                              final ReqCallBack<Response> callBack) {
        // Also started with execute(), so it queues serially with subscripeChannel instead of
        // running in parallel with it.
        if (mCancelChannel != null) {
            mCancelChannel.cancel(true);
        }
        mCancelChannel = new AsyncTask<Void, Void, Response>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Response doInBackground(Void... voids) {
                return newsService.cancelChannel(req);
            }

            @Override
            protected void onPostExecute(Response response) {
                super.onPostExecute(response);
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        }.execute();
    }

    private AsyncTask<Void, Void, ResponseHotNews> mQueryHotNews;

    private AsyncTask<Void, Void, ResponseLastestNews> mQueryLastestNews;

    private AsyncTask<Void, Void, ResponseHotChannels> mQueryHotChannels;

    private AsyncTask<Void, Void, Response> mUploadSubscripedChannels;

    private AsyncTask<Void, Void, ResponseSeekChannels> mQuerySeekChannels;

    private AsyncTask<Void, Void, ResponseStockDiscussList> mQueryStockDiscuss;

    private AsyncTask<Void, Void, ResponseStockNewsList> mQueryStockNewsList;

    private AsyncTask<Void, Void, ResponseUpComment> mUpComment;

    private AsyncTask<Void, Void, ResponsePostComment> mPostComment;

    AsyncTask<Void, Void, ResponsePostComment> mPostCommentTask;

    /**
     * 发表评论
     *
     * @param req
     * @param reqCallBack
     */
    public void postComment(final RequestPostComment req,
                            final ReqCallBack<ResponsePostComment> reqCallBack) {
        // A newer comment post cancels one still in flight; the success and fail split on m_result
        // matches the other requests.
        if (mPostCommentTask != null) {
            mPostCommentTask.cancel(true);
        }
        mPostCommentTask = new AsyncTask<Void, Void, ResponsePostComment>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponsePostComment doInBackground(Void... voids) {
                return newsService.postComment(req);
            }

            @Override
            protected void onPostExecute(ResponsePostComment response) {
                super.onPostExecute(response);
                if (response.m_result == 1) {
                    reqCallBack.success(response);
                } else {
                    reqCallBack.fail(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    AsyncTask<Void, Void, ResponseReplyComment> mReplyCommentTask;

    /**
     * Replies use their own task handle, so starting a reply does not cancel a pending top-level
     * comment post.
     */
    public void ReplyComment(final RequestReplyComment req, final ReqCallBack<ResponseReplyComment> reqCallBack) {
        if (mReplyCommentTask != null) {
            mReplyCommentTask.cancel(true);
        }
        mReplyCommentTask = new AsyncTask<Void, Void, ResponseReplyComment>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseReplyComment doInBackground(Void... voids) {
                return newsService.replyComment(req);
            }

            @Override
            protected void onPostExecute(ResponseReplyComment response) {
                super.onPostExecute(response);

                if (response.m_result == 1) {
                    reqCallBack.success(response);
                } else {
                    reqCallBack.fail(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    AsyncTask<Void, Void, ResponseNewsPraise> mNewsPraiseTask;

    /**
     * Praise and unpraise keep separate task handles, so a pending praise is not cancelled by a
     * following unpraise, and the two may complete in either order.
     */
    public void postPraise(final RequestNewsPraise req, final ReqCallBack<ResponseNewsPraise> reqCallBack) {
        if (mNewsPraiseTask != null) {
            mNewsPraiseTask.cancel(true);
        }
        mNewsPraiseTask = new AsyncTask<Void, Void, ResponseNewsPraise>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseNewsPraise doInBackground(Void... voids) {
                return newsService.postPraise(req);
            }

            @Override
            protected void onPostExecute(ResponseNewsPraise response) {
                super.onPostExecute(response);

                if (response.m_result == 1) {
                    reqCallBack.success(response);
                } else {
                    reqCallBack.fail(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    AsyncTask<Void, Void, ResponseNewsUnPraise> mNewsUnPraiseTask;

    /**
     * Mirror of postPraise with its own task handle, sending the unpraise request on the thread
     * pool.
     */
    public void postUnPraise(final RequestNewsUnPraise req, final ReqCallBack<ResponseNewsUnPraise> reqCallBack) {
        if (mNewsUnPraiseTask != null) {
            mNewsUnPraiseTask.cancel(true);
        }
        mNewsUnPraiseTask = new AsyncTask<Void, Void, ResponseNewsUnPraise>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseNewsUnPraise doInBackground(Void... voids) {
                return newsService.postUnPraise(req);
            }

            @Override
            protected void onPostExecute(ResponseNewsUnPraise response) {
                super.onPostExecute(response);

                if (response.m_result == 1) {
                    reqCallBack.success(response);
                } else {
                    reqCallBack.fail(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stores the collected-news map under a key built from the given user id. The no-argument
     * overload passes the static userId.
     */
    public void saveNewsCollected(String userId,
                                  LinkedHashMap<String, NewsInList> collectNews) {

        String key = "UserCollectedNewsBeanLinked_" + userId;
        mAcache.put(key, collectNews);
    }

    /**
     * The cached object is cast and returned directly. No empty-map fallback is applied here,
     * unlike getChannelCollectedChangedMap.
     */
    public LinkedHashMap<String, NewsInList> getNewsCollected(String userId) {
        String key = "UserCollectedNewsBeanLinked_" + userId;
        LinkedHashMap<String, NewsInList> mNewsCollected = (LinkedHashMap<String, NewsInList>) mAcache
                .getAsObject(key);
        return mNewsCollected;
    }


    /**
     * 老版本代码 勿修改 废弃
     */
    @Deprecated
    public void saveNewsTagCollected(String userId, HashSet<String> newsTagCollected) {
        // Tag sets use their own key prefix, kept separate from the collected-news map of the same
        // user.
        String key = "UserCollectedNewsTagLinked_" + userId;
        mAcache.put(key, newsTagCollected);
    }

    /**
     * 老版本代码 勿修改 废弃
     */
    @Deprecated
    public HashSet<String> getNewsTagCollected(String userId) {
        String key = "UserCollectedNewsTagLinked_" + userId;
        HashSet<String> mNewsCollected = (HashSet<String>) mAcache
                .getAsObject(key);
        return mNewsCollected;
    }

    public void saveNewsCollected(LinkedHashMap<String, NewsInList> collectNews) {
        saveNewsCollected(userId, collectNews);
    }

    public LinkedHashMap<String, NewsInList> getNewsCollected() {
        return getNewsCollected(userId);
    }

    /**
     * 老版本代码 勿修改 废弃
     */
    @Deprecated
    public void saveNewsTagCollected(HashSet<String> newsTagCollected) {
        saveNewsTagCollected(userId, newsTagCollected);
    }

    /**
     * 老版本代码 勿修改 废弃
     */
    @Deprecated
    public HashSet<String> getNewsTagCollected() {
        return getNewsTagCollected(userId);
    }


    // ////////////////////////////////////本地缓存频道/////////////////////////////////////////////

    /***********
     * 老版本，通过字典查询订阅频道
     ****************/
    public void saveChannelCollectedOringined(String userId,
                                              LinkedHashMap<String, ChannelInList> channelCollectedoringined) {

        // The original channel map uses its own key prefix, so saving it never touches the changed
        // map.
        String key = "UserCollectedChannelBeanOringinedLinked_" + userId;
        mAcache.put(key, channelCollectedoringined);
    }

    /***********
     * 老版本，通过字典查询订阅频道
     ****************/
    public void saveChannelCollectedOringined(
            LinkedHashMap<String, ChannelInList> channelCollectedoringined) {

        saveChannelCollectedOringined(userId, channelCollectedoringined);
    }

    /***********
     * 老版本，通过字典查询订阅频道
     ****************/
    public LinkedHashMap<String, ChannelInList> getChannelCollectedOringined(
            String userId) {

        String key = "UserCollectedChannelBeanOringinedLinked_" + userId;
        LinkedHashMap<String, ChannelInList> mChannelCollected = (LinkedHashMap<String, ChannelInList>) mAcache
                .getAsObject(key);

        // A missing entry yields a new empty map, so callers can put into the result without a
        // null check. Changes persist only once the map is saved back.
        return (mChannelCollected == null) ? new LinkedHashMap<String, ChannelInList>()
                : mChannelCollected;
    }

    /***********
     * 老版本，通过字典查询订阅频道
     ****************/
    public LinkedHashMap<String, ChannelInList> getChannelCollectedOringined() {
        return getChannelCollectedOringined(userId);
    }


    /***********
     * 通过字典查询订阅频道
     ****************/
    public void saveChannelCollectedChanged(
            String userId,
            LinkedHashMap<String, ChannelInList> channelCollectedChanged) {

        // Key shared with getChannelCollectedChangedMap, which always reads it with the static
        // userId.
        String key = "UserCollectedChannelBeanLinked_" + userId;
        mAcache.put(key, channelCollectedChanged);
    }

    /***********
     * 通过字典查询订阅频道
     ****************/
    public void saveChannelCollectedChanged(
            LinkedHashMap<String, ChannelInList> channelCollectedChanged) {

        saveChannelCollectedChanged(userId, channelCollectedChanged);
    }

    /***********
     * 通过字典查询订阅频道
     ****************/
    public void saveChannelCollectedChanged(
            ArrayList<ChannelInList> channelCollectedChanged) {

        // Converts the list to the keyed map. When two channels share a key, the later channel's
        // value is kept at the position of the first.
        LinkedHashMap<String, ChannelInList> channels = new LinkedHashMap<>();
        for (int i = 0; i < channelCollectedChanged.size(); i++) {
            ChannelInList channel = channelCollectedChanged.get(i);
            if (channel.m_type == 2) {
                channels.put(channel.m_keywords, channel);
            } else {
                channels.put(channel.m_cid, channel);
            }
        }
        saveChannelCollectedChanged(channels);
    }

    public void saveHotChannels2Local(ArrayList<ChannelInList> channels) {
        // Hot channels are cached per user under their own prefix, separate from the
        // subscribed-channel maps.
        String key = "Hotbean_" + userId;
        mAcache.put(key, channels);
    }

    public ArrayList<ChannelInList> getHotChannelsLocal() {
        String key = "Hotbean_" + userId;
        ArrayList<ChannelInList> list = (ArrayList<ChannelInList>) mAcache.getAsObject(key);
        // Falls back to an empty list, so callers can iterate over the result directly.
        return list != null ? list : new ArrayList<ChannelInList>();
    }

    public LinkedHashMap<String, ChannelInList> getChannelCollectedChangedMap() {

        String key = "UserCollectedChannelBeanLinked_" + userId;
        LinkedHashMap<String, ChannelInList> mChannelCollected = (LinkedHashMap<String, ChannelInList>) mAcache
                .getAsObject(key);
        return (mChannelCollected == null) ? new LinkedHashMap<String, ChannelInList>()
                : mChannelCollected;
    }

    public ArrayList<ChannelInList> getChannelCollectedChangedArrayList() {
        return map2List(getChannelCollectedChangedMap());
    }

    @NonNull
    private ArrayList<ChannelInList> map2List(LinkedHashMap<String, ChannelInList> collectedChannelMap) {
        // Copies the values into a new list in the map's insertion order, so adding to or removing
        // from the list leaves the map unchanged.
        ArrayList<ChannelInList> channelInLists = new ArrayList<>();
        for (Map.Entry<String, ChannelInList> channelInListEntry : collectedChannelMap.entrySet()) {
            channelInLists.add(channelInListEntry.getValue());
        }
        return channelInLists;
    }

    public Vector<ChannelInList> getChannelCollectedChangedVector() {
        LinkedHashMap<String, ChannelInList> collectedChannels = getChannelCollectedChangedMap();
        // Same insertion-order copy as map2List, but into a Vector built from a fresh read of the
        // changed map.
        Vector<ChannelInList> channelInLists = new Vector<>();
        for (Map.Entry<String, ChannelInList> channelInListEntry : collectedChannels.entrySet()) {
            channelInLists.add(channelInListEntry.getValue());
        }
        return channelInLists;
    }


    /**
     * @param userId
     * @param channelInList 要添加的channel
     */
    public void addOneChannelCollectedDateToLocal(String userId, ChannelInList channelInList) {

        LinkedHashMap<String, ChannelInList> mChannelInListLinkedHashMap = getChannelCollectedChangedMap();
        // Channels without a cid are ignored, even type 2 channels that are keyed by keywords. The
        // change is saved only when something was added.
        if (channelInList != null && !TextUtils.isEmpty(channelInList.m_cid)) {
            if (channelInList.m_type == 2) {
                mChannelInListLinkedHashMap.put(channelInList.m_keywords, channelInList);
            } else {
                mChannelInListLinkedHashMap.put(channelInList.m_cid, channelInList);
            }
            saveChannelCollectedChanged(userId, mChannelInListLinkedHashMap);
        }
    }

    /**
     * 字符串格式例如。112,116
     *
     * @param hotChannelsPreview
     * @return
     */
    public static String getFilerReqHotChannelStr(ArrayList<ChannelInList> hotChannelsPreview) {
        StringBuffer stringBuffer = new StringBuffer();
        // A null or empty list returns "" before the trim below, which would otherwise call
        // deleteCharAt(-1) on an empty buffer.
        if (hotChannelsPreview == null || hotChannelsPreview.size() == 0) {
            return "";
        }
        for (ChannelInList channelInList : hotChannelsPreview) {
            // Each cid is followed by a comma, and the last comma is removed afterwards: cids 112
            // and 116 build "112,116," and return "112,116".
            stringBuffer.append((channelInList.m_cid) + (","));
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

    public void saveCollectsId2Server(RequestSmart smart, String aid, int action, BaseCallBack<BaseResponseBean> stringBaseCallBack) {
        // The JSON body carries the user id from smart, the action value and the news id aid. It
        // is posted to /jybapp/news/collect on the collection host, with smart appended through
        // UrlBuilder, and OkHttpUtils delivers the reply to the callback.
        RequestCollectBean requestCollectBean = new RequestCollectBean();
        requestCollectBean.setUid(smart.m_userId);
        requestCollectBean.setAction(action);
        requestCollectBean.setNews(aid);
        String url = new UrlBuilder()
                .setHost(ServerManager.getInstance().getNewsCollection())
                .setPath("/jybapp/news/collect")
                .append(smart)
                .build();
        OkHttpUtils.postString().url(url).content(new Gson().toJson(requestCollectBean)).build().execute(stringBaseCallBack);
    }

    public void getUserColloectsList(RequestSmart smart, BaseCallBack<ResponseCollectListBean> back) {
        // Same host as saveCollectsId2Server, but the body holds only the user id taken from
        // smart. The favorites list comes back through the callback.
        String url = new UrlBuilder()
                .setHost(ServerManager.getInstance().getNewsCollection())
                .setPath("/jybapp/news/get_favorites")
                .append(smart)
                .build();
        RequestUserIdBean requestUserIdBean = new RequestUserIdBean();
        requestUserIdBean.uid = smart.m_userId;
        OkHttpUtils.postString().url(url).content(new Gson().toJson(requestUserIdBean)).build().execute(back);
    }


    public void saveArrayListChannel2Local(ArrayList<ChannelInList> channels) {
        // Kept only in memory on the singleton and never written to the cache.
        this.m_channels1 = channels;
    }

    public ArrayList<ChannelInList> getArrayListChannel2Local() {
        // The in-memory list takes priority; the cached hot channels are used only while none has
        // been set.
        if (m_channels1 != null) return m_channels1;
        return getHotChannelsLocal();
    }

    /**
     * 合并服务端频道与本地保存的频道
     *
     * @param channels         服务端频道
     * @param channelCollected 本地保存
     * @return
     */
    public ArrayList<ChannelInList> dealServerChannels(ArrayList<ChannelInList> channels,
                                                       ArrayList<ChannelInList> channelCollected) {

        // Result list used only by the branch where the server returned at least as many channels
        // as are cached.
        ArrayList<ChannelInList> mNewWorkSubins = new ArrayList<ChannelInList>();

        // A merge and save happen only when the user is not logged in; logged-in users get the
        // server list back unchanged.
        if (!AccountUtils.isLogin(context)) { // 不是登录状态
            // If either list is null or empty, no merge happens, and the server list is what gets
            // saved and returned.
            if (channelCollected != null
                    && !channelCollected.isEmpty() && channels != null && !channels.isEmpty()) {
                boolean hasItem = false;
                // When the server returned fewer channels than are cached, the cached list wins.
                // Only the broker channel, whose cid equals AccountUtils.getBrokerKey(), is
                // checked against the server, taking its title from there, and it is dropped if
                // the server lacks it. Example: cached [1, 2, broker] with server [1, 2] returns
                // [1, 2].
                if (channels.size() < channelCollected.size()) {
                    String broker = AccountUtils.getBrokerKey();
                    ArrayList<ChannelInList> willBeRemove = new ArrayList<>();
                    for (ChannelInList tempCollected : channelCollected) {
                        if (!TextUtils.isEmpty(broker) && tempCollected.m_cid.equals(broker)) {
                            for (ChannelInList channelInList : channels) {
                                if (channelInList.m_cid.equals(broker)) {
                                    tempCollected.m_title = channelInList.m_title;
                                    hasItem = true;
                                }
                            }
                            if (!hasItem) {
                                willBeRemove.add(tempCollected);
                            }
                        }
                    }

                    if (willBeRemove.size() > 0) {
                        channelCollected.removeAll(willBeRemove);
                    }
                    // The cached list itself, after the removal, is returned and then saved as the
                    // changed map.
                    channels = channelCollected;
                } else {
                    // Otherwise cached entries are copied into a new list in order: type 0 entries
                    // directly, and other types when contains finds them in the cached list.
                    for (int j = 0; j < channelCollected.size(); j++) {
                        if (channelCollected.get(j).m_type == 0) {
                            mNewWorkSubins.add(channelCollected.get(j));
                        } else {
                            if (channelCollected.contains(channelCollected.get(j))) {
                                mNewWorkSubins.add(channelCollected.get(j));
                            }
                        }
                    }
                    // The broker entry is marked for removal first. Its title is refreshed from a
                    // server channel with the same cid, and it is removed only if no such server
                    // channel was found.
                    String broker = AccountUtils.getBrokerKey();
                    ArrayList<ChannelInList> willBeRemove = new ArrayList<>();
                    for (ChannelInList tempCollected : mNewWorkSubins) {
                        if (!TextUtils.isEmpty(broker) && tempCollected.m_cid.equals(broker)) {
                            willBeRemove.add(tempCollected);
                            for (ChannelInList channelInList : channels) {
                                if (broker.equals(channelInList.m_cid)) {
                                    tempCollected.m_title = channelInList.m_title;
                                    hasItem = true;
                                }
                            }
                        }
                    }
                    if (!hasItem && willBeRemove.size() > 0) {
                        mNewWorkSubins.removeAll(willBeRemove);
                    }
                    channels = mNewWorkSubins;
                }

            }
            // The chosen list becomes the current user's changed-channel cache, which
            // querySubscripeChannel reads back right after this call.
            saveChannelCollectedChanged(channels);
        }

        // Returns the merged list when the user is not logged in, or the server list unchanged
        // when logged in or when no merge ran.
        return channels;
    }
}
