/*
 * Runs stock-picking service requests off the main thread and hands each result to a success or
 * fail callback, judged by its m_result code. One shared instance is used, and getInstance must be
 * called before any other method, because it sets the cache and activity that the background tasks
 * read. Every request is an AsyncTask on the thread-pool executor, and most query methods cancel
 * the previous task of their kind before starting a new one. The same ACache also holds the
 * favourites store and the praised-comment sets. Anonymous users read favourites only from the
 * local store, while server favourites for logged-in users are merged into it.
 */
package com.velverio.market.module.stockselection.logic;

import android.content.Context;
import android.os.AsyncTask;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.IStockPickingService;
import com.evdevan.comm.service.stockPickingService.RequestMarkSubject;
import com.evdevan.comm.service.stockPickingService.RequestPostReplyComment;
import com.evdevan.comm.service.stockPickingService.RequestPostSubjectComment;
import com.evdevan.comm.service.stockPickingService.RequestRoadShow;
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
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.service.stockPickingService.impl.IStockPickingServiceImpl;
import com.evdevan.comm.service.stockPickingService.impl.IStockPickingServiceParser;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class StockSelectionLogic {

    private static final String TAG = "StockSelectionLogic";
    /**
     * Created eagerly, but mAcache and mContext stay null until getInstance runs, so calling any
     * other method first would dereference null.
     */
    private static StockSelectionLogic sLogic = new StockSelectionLogic();
    /**
     * One service object is shared by every task. Tasks from different methods can call it at the
     * same time on pool threads.
     */
    private IStockPickingService stockPickingService = new IStockPickingServiceImpl();
    private ACache mAcache;
    private BaseActivity mContext;

    public ServerManager mServerM = ServerManager.getInstance();
    public IStockPickingServiceParser parser = new IStockPickingServiceParser();

    /**
     * The constructor is private, so getInstance is the only way to reach the instance.
     */
    private StockSelectionLogic() {
    }

    /**
     * 获取首页列表的异步任务
     */
    private AsyncTask<Void, Void, ResponseSubjectsList> mSubjectsListTask;

    /**
     * Cancelling stops the pending home-list task's onPostExecute from running, so its callback
     * never fires. It does nothing if no list request has been made.
     */
    public void SubjectsListTaskClear() {
        if (mSubjectsListTask != null) {
            mSubjectsListTask.cancel(true);
        }
    }

    /**
     * Each call overwrites the cache and activity on the single shared instance. Running tasks
     * read mContext and mAcache when they execute, so they see whichever activity was bound most
     * recently.
     */
    public static StockSelectionLogic getInstance(BaseActivity context) {
        sLogic.mAcache = ACache.get(context);
        sLogic.mContext = context;
        return sLogic;
    }

    /**
     * 获取 首页列表
     *
     * @param req
     * @param callBack
     */
    public void querySubjectsList(final RequestSubjectsList req, final ReqCallBack<ResponseSubjectsList> callBack) {
        // Cancelling the earlier list request means only the latest request delivers a callback.
        // cancel(true) also interrupts its background thread if it is running.
        if (mSubjectsListTask != null) {
            mSubjectsListTask.cancel(true);
        }
        mSubjectsListTask = new AsyncTask<Void, Void, ResponseSubjectsList>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseSubjectsList doInBackground(Void... params) {
                ResponseSubjectsList response = stockPickingService.querySubjectsList(req);
                // Only successful lists are cached, so a failed request never overwrites the last
                // good list that getSubjectsListFromCache returns.
                if (response.m_result == 1) {
                    mAcache.put("subject_subjects_list_1", response);
                }
                return response;
            }

            @Override
            protected void onPostExecute(ResponseSubjectsList response) {
                super.onPostExecute(response);
                // A result of 1 means success. Every other code goes to fail, together with the
                // full response.
                if (response.m_result == 1) {
                    callBack.success(response);
                } else
                    callBack.fail(response);
            }
        };
        // THREAD_POOL_EXECUTOR runs tasks in parallel, so this request does not wait in the serial
        // default queue behind other AsyncTasks.
        mSubjectsListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the last successful list stored by querySubjectsList. When nothing is cached it
     * returns a fresh empty response, so callers never receive null.
     */
    public ResponseSubjectsList getSubjectsListFromCache() {
        ResponseSubjectsList response = (ResponseSubjectsList) mAcache.getAsObject("subject_subjects_list_1");
        if (response == null) {
            return new ResponseSubjectsList();
        }
        return response;
    }

    /**
     * Holds only the latest detail request so that the next call can cancel it. Detail responses
     * are never cached.
     */
    private AsyncTask<Void, Void, ResponseSubject> mSubjectTask;

    /**
     * 获取详情页内容
     *
     * @param req
     * @param callBack
     */
    public void querySubject(final RequestSubject req, final ReqCallBack<ResponseSubject> callBack) {
        if (mSubjectTask != null) {
            mSubjectTask.cancel(true);
        }
        mSubjectTask = new AsyncTask<Void, Void, ResponseSubject>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseSubject doInBackground(Void... params) {
                // Runs on a pool thread. The response is passed to onPostExecute, which runs on
                // the main thread and picks the callback.
                return stockPickingService.querySubject(req);
            }

            @Override
            protected void onPostExecute(ResponseSubject response) {
                super.onPostExecute(response);
                if (1 == response.m_result) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        };
        mSubjectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //点赞评论的异步任务
    AsyncTask<Void, Void, ResponseSubjectReplyPraise> mPraiseCommentsTask;

    //STEP 1: 获取评论内容
    private AsyncTask<Void, Void, ResponseSubjectComments> mSubjectCommentsTask;

    /**
     * Cancelling the earlier comments request means that after rapid calls only the latest one
     * reaches the callback.
     */
    public void querySubjectComments(final RequestSubjectComments req, final ReqCallBack<ResponseSubjectComments> callBack) {
        if (mSubjectCommentsTask != null) {
            mSubjectCommentsTask.cancel(true);
        }
        mSubjectCommentsTask = new AsyncTask<Void, Void, ResponseSubjectComments>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseSubjectComments doInBackground(Void... params) {
                return stockPickingService.querySubjectComments(req);
            }

            @Override
            protected void onPostExecute(ResponseSubjectComments response) {
                super.onPostExecute(response);
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        };
        mSubjectCommentsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //A1: 获取栏目
    private AsyncTask<Void, Void, ResponseTag> mTagTask;

    /**
     * Follows the same cancel-then-start pattern as the other queries, with no caching.
     */
    public void queryTag(final RequestTag req, final ReqCallBack<ResponseTag> callBack) {
        if (mTagTask != null) {
            mTagTask.cancel(true);
        }
        mTagTask = new AsyncTask<Void, Void, ResponseTag>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseTag doInBackground(Void... params) {
                return stockPickingService.queryTag(req);
            }

            @Override
            protected void onPostExecute(ResponseTag response) {
                super.onPostExecute(response);
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        };
        mTagTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //B1: 获取用户所有收藏
    private AsyncTask<Void, Void, ResponseSubjectsList> mMySubjectsTask;

    /**
     * Unlike most queries, this one never cancels a previous task. Each call runs to completion,
     * and the field keeps only the newest task.
     */
    public void queryMySubjects(final RequestSmart req, final ReqCallBack<ResponseSubjectsList> callBack) {
        mMySubjectsTask = new AsyncTask<Void, Void, ResponseSubjectsList>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseSubjectsList doInBackground(Void... params) {
                //如果是游客
                if (mContext.isAnonymous()) {
                    ResponseSubjectsList response = new ResponseSubjectsList();
                    response.m_result = 1;
                    response.m_msg = "";
                    LinkedHashMap<String, SubjectInList> collectionSubjects = getLocalCollectionSubjects();
                    Set<Map.Entry<String, SubjectInList>> entrySet = collectionSubjects.entrySet();
                    for (Map.Entry<String, SubjectInList> entry : entrySet) {
                        SubjectInList value = entry.getValue();
                        response.m_subjects.add(value);
                    }
                    return response;
                }

                ResponseSubjectsList response = stockPickingService.queryMySubjects(req);
                // 把服务器返回的收藏合并进本地收藏
                synchronized (StockSelectionLogic.this) {
                    LinkedHashMap<String, SubjectInList> collectionSubjects = getLocalCollectionSubjects();
                    for (int i = 0; i < response.m_subjects.size(); i++) {
                        SubjectInList list = response.m_subjects.get(i);
                        collectionSubjects.put(list.m_serialno, list);
                    }
                    saveLocalCollectionSubjects(collectionSubjects);
                }
                // The response passed on holds only the server's list, not the merged local map.
                return response;
            }

            @Override
            protected void onPostExecute(ResponseSubjectsList response) {
                super.onPostExecute(response);
                // Result code -200103 also goes to success, along with 1.
                if (response.m_result == 1 || response.m_result == -200103) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        };
        mMySubjectsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 本地化存储收藏
     */
    public void saveLocalCollectionSubjects(LinkedHashMap<String, SubjectInList> subjects) {
        // The key includes mUid, so each user id has its own store. The whole map is written as
        // one cached object on each save.
        mAcache.put("subject_Anony_subjects_" + mContext.mUid, subjects);
    }

    public LinkedHashMap<String, SubjectInList> getLocalCollectionSubjects() {
        // The cast is unchecked. When nothing is stored, a new empty map is returned, and it is
        // not written back until a save.
        LinkedHashMap<String, SubjectInList> response = (LinkedHashMap<String, SubjectInList>) mAcache.getAsObject("subject_Anony_subjects_" + mContext.mUid);
        if (response == null) {
            return new LinkedHashMap<String, SubjectInList>();
        }
        return response;
    }

    /**
     * 添加单个本地收藏
     *
     * @param list
     */
    public synchronized void addOneLocalCollection(SubjectInList list) {
        LinkedHashMap<String, SubjectInList> collectionSubjects = getLocalCollectionSubjects();
        collectionSubjects.put(list.m_serialno, list);
        saveLocalCollectionSubjects(collectionSubjects);
    }

    /**
     * Removing a serial number that is not stored leaves the map unchanged, but the map is still
     * written back.
     */
    public synchronized void removeOneLocalCollection(SubjectInList list) {
        LinkedHashMap<String, SubjectInList> collectionSubjects = getLocalCollectionSubjects();
        collectionSubjects.remove(list.m_serialno);
        saveLocalCollectionSubjects(collectionSubjects);
    }

    //B2: 操作收藏
    AsyncTask<Void, Void, Response> mMarkSubjectTask;

    /**
     * The previous task is not cancelled, so several mark operations can run at once.
     */
    public void markSubject(final Context context, final RequestMarkSubject req, final ReqCallBack<Response> callBack) {
        mMarkSubjectTask = new AsyncTask<Void, Void, Response>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Response doInBackground(Void... params) {
                //如果是游客
                if (mContext.isAnonymous()) {
                    // Anonymous users get no server call and no change to the local store. A
                    // success response is returned with a message chosen by m_operType: 1 and 0
                    // pick a string, and any other value leaves the message empty.
                    String message = "";
                    if (req.m_operType == 1) {
                        // The strings come from the context passed to this method, not from the
                        // bound activity.
                        message = context.getString(R.string.ticai_shoucang_chenggong);
                    } else if (req.m_operType == 0) {
                        message = context.getString(R.string.quxiao_ticai_shoucang_chenggong);
                    }
                    Response response = new Response();
                    response.m_result = 1;
                    response.m_msg = message;
                    return response;
                }

                return stockPickingService.markSubject(req);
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
        };
        mMarkSubjectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 点赞
     *
     * @param req
     * @param callBack
     */
    public void praiseComments(final RequestSubjectReplyPraise req, final ReqCallBack<ResponseSubjectReplyPraise> callBack) {
        // A second praise started before the first finishes cancels the first task, so only the
        // second one's callback runs.
        if (mPraiseCommentsTask != null) {
            mPraiseCommentsTask.cancel(true);
        }
        mPraiseCommentsTask = new AsyncTask<Void, Void, ResponseSubjectReplyPraise>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponseSubjectReplyPraise doInBackground(Void... params) {
                return stockPickingService.praiseComments(req);
            }

            @Override
            protected void onPostExecute(ResponseSubjectReplyPraise response) {
                super.onPostExecute(response);
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        };
        mPraiseCommentsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 存取当前用户点赞列表
     *
     * @param praised
     */
    public void saveUserPraised(String serialNo, String uid, HashSet<String> praised) {
        // Stores the set under a key built from the serial number and then the uid, and logs its
        // contents.
        mAcache.put("UserPraisedCommends_" + serialNo + "_" + uid, praised);
        LogUtil.e(TAG, "存储Praised" + praised.toString());
    }

    /**
     * 获取当前用户点赞列表
     *
     * @return
     */
    public HashSet<String> getUserPraised(String serialNo) {
        // Reads with the bound activity's uid. When nothing is stored it returns a new empty set,
        // never null.
        HashSet<String> response = (HashSet<String>) mAcache.getAsObject("UserPraisedCommends_" + mContext.mUid + "_" + serialNo);
        if (response == null)
            return new HashSet<String>();
        else
            return response;
    }

    /**
     * 发布评论
     *
     * @param req
     * @param callBack
     */
    private AsyncTask<Void, Void, ResponsePostSubjectComment> mPostCommentTask;

    /**
     * Starting a new post cancels any pending post task, so the earlier post's callback does not
     * run.
     */
    public void postComment(final RequestPostSubjectComment req, final ReqCallBack<ResponsePostSubjectComment> callBack) {
        if (mPostCommentTask != null) {
            mPostCommentTask.cancel(true);
        }
        mPostCommentTask = new AsyncTask<Void, Void, ResponsePostSubjectComment>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponsePostSubjectComment doInBackground(Void... params) {
                return stockPickingService.PostComment(req);
            }

            @Override
            protected void onPostExecute(ResponsePostSubjectComment response) {
                super.onPostExecute(response);
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        };
        mPostCommentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 回复
     *
     * @param req
     * @param callBack
     */
    private AsyncTask<Void, Void, ResponsePostSubjectComment> mReplyCommentTask;

    /**
     * Replies come back as the same response type as top-level comments and go through the same
     * success check.
     */
    public void ReplyComment(final RequestPostReplyComment req, final ReqCallBack<ResponsePostSubjectComment> callBack) {
        if (mReplyCommentTask != null) {
            mReplyCommentTask.cancel(true);
        }
        mReplyCommentTask = new AsyncTask<Void, Void, ResponsePostSubjectComment>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ResponsePostSubjectComment doInBackground(Void... params) {
                return stockPickingService.ReplyComment(req);
            }

            @Override
            protected void onPostExecute(ResponsePostSubjectComment response) {
                super.onPostExecute(response);
                if (response.m_result == 1) {
                    callBack.success(response);
                } else {
                    callBack.fail(response);
                }
            }
        };
        mReplyCommentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 获取路演内容
    public void queryRoadShowPost(final RequestRoadShow req, final SuccessCallBack successCallBack, final FailedCallBack failedCallBack) {
        // This task is not kept in a field, so it is never cancelled and each call runs on its
        // own. Results go to two separate callbacks instead of a ReqCallBack.
        new AsyncTask<Void, Void, ResponseRoadShow>() {
            @Override
            protected ResponseRoadShow doInBackground(Void... params) {
                ResponseRoadShow response = stockPickingService.queryRoadShows(req);
                return response;
            }

            @Override
            protected void onPostExecute(ResponseRoadShow response) {
                if (response.m_result == 1) {
                    successCallBack.success(response);
                } else {
                    failedCallBack.failed(response);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
