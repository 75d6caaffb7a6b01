/*
 * Drives the comment-writing screen. submit opens the view's dialog. sendComment then checks the
 * stored login state, disables the send TextView and routes either to a reply to an existing
 * comment or to a new top-level post. The request callbacks re-enable the TextView and close the
 * dialog. A successful reply finishes the activity. A successful post reopens
 * NewsDiscussListActivity for the same news with FLAG_ACTIVITY_CLEAR_TOP and then finishes.
 * mContext is cast to Activity, so the presenter must be built with an Activity.
 */
package com.velverio.market.module.news.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.newsService.RequestPostComment;
import com.evdevan.comm.service.newsService.ResponsePostComment;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.news.activity.NewsDiscussListActivity;
import com.velverio.market.module.news.logic.NewsLogic;
import com.velverio.market.module.news.view.NewsDiscussView;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseNewsDiscussBean;
import com.velverio.market.service.market.response.ResponseNewsReplyCommentBean;

/**
 * News Discuss Presenter.
 */
public class NewsDiscussPresenter {
    private NewsDiscussView mView;
    private Context mContext;
    /**
     * Set to true by textNumIsOver for over-long text, and set back to false only when the user
     * presses that dialog's button.
     */
    private boolean isTextNumOver;

    public NewsDiscussPresenter(Context context, NewsDiscussView view) {
        mContext = context;
        mView = view;
    }

    /**
     * Closes the screen by casting the context, which fails unless the context is an Activity.
     */
    public void cancel() {
        ((Activity) mContext).finish();
    }

    public void submit(final String msg, final TextView tv, boolean isReply, final NewsInList
            mNews, ResponseNewsDiscussBean.DataBean.NewsDiscussBean discussBean) {
        mView.showDailog();
        sendComment(msg, tv, isReply, mNews, discussBean);
    }

    private void sendComment(final String msg, final TextView tv, boolean isReply, final NewsInList mNews,
                             ResponseNewsDiscussBean.DataBean.NewsDiscussBean discussBean) {
        // A missing "loginstate" value defaults to the anonymous state, so a user with no stored
        // state counts as logged out.
        if (JYB_AccountBase.US_ANONYMOUS == JYB_User.getInstance(mContext).getInt("loginstate",
                JYB_AccountBase.US_ANONYMOUS)) {
            if (MarketApplication.isTradeBook()) {
                LoginActivity.intentMe(mContext, 4);
            }
            // Closes the dialog opened by submit; the TextView has not been disabled yet on this
            // path, so it needs no reset.
            mView.closeDailog();
            return;
        }
        // Disabled before any request so repeated taps cannot send the same comment twice while
        // one is in flight.
        tv.setClickable(false);
        if (isReply) {
            execReplyComment(msg, tv, mNews, discussBean);
        } else {
            execPostComment(msg, tv, mNews);
        }
    }

    /**
     * 回复留言请求
     *
     * @param msg
     * @param tv
     * @param mNews
     * @param discussBean
     */
    private void execReplyComment(String msg, final TextView tv, final NewsInList mNews,
                                  ResponseNewsDiscussBean.DataBean.NewsDiscussBean discussBean) {
        if (null == discussBean || null == mNews) {
            return;
        }
        // The reply carries the news id and the text, plus the target comment's mid, uid and unm.
        MarketService.getInstance().newsReplyComment(AccountUtils.getRequestSmart(mContext), mNews.m_nid,
                msg, discussBean.getMid(), discussBean.getUid(), discussBean.getUnm(), new BaseCallBack<ResponseNewsReplyCommentBean>() {
                    @Override
                    public void onSuccess(ResponseNewsReplyCommentBean response) {
                        tv.setClickable(true);
                        mView.closeDailog();
                        ((Activity) mContext).finish();
                    }

                    @Override
                    protected void onFailure(int message, String msg, String request) {
                        // A failed reply shows no message; it only restores the button and dialog
                        // so the user can try again.
                        tv.setClickable(true);
                        mView.closeDailog();
                    }
                });
    }

    /**
     * 发表留言并将相应参数保存在Session中
     *
     * @param msg
     * @param tv
     * @param mNews
     */
    private void execPostComment(String msg, final TextView tv, final NewsInList mNews) {
        // The 500-character limit is checked only for new posts, not for replies.
        textNumIsOver(msg);
        if (isTextNumOver) {
            tv.setClickable(true);
            mView.closeDailog();
            return;
        }
        RequestPostComment request = new RequestPostComment();
        request.m_nid = mNews.m_nid;
        request.m_cstr = msg;
        // The request is handed to AccountUtils.putSession before it is sent through NewsLogic.
        AccountUtils.putSession(mContext, request);
        NewsLogic.getInstance(mContext).postComment(request, new ReqCallBack<ResponsePostComment>() {
            @Override
            public void success(ResponsePostComment response) {
                tv.setClickable(true);
                mView.closeDailog();
                Intent intent = new Intent(mContext, NewsDiscussListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("news", mNews);
                intent.putExtras(bundle);
                // With CLEAR_TOP, if a NewsDiscussListActivity is already in the task, the
                // activities above it are cleared, so the list is shown again rather than stacked
                // twice.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }

            @Override
            public void fail(Response response) {
                tv.setClickable(true);
                mView.closeDailog();
                // Shows a fixed localized retry message instead of any text from the server
                // response.
                Toast.makeText(mContext, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_FAIL_TRY_AGAIN, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 评论字数不能超过500个
     *
     * @param msg
     */
    private void textNumIsOver(String msg) {
        // For example, a 501-character message sets the flag and shows the dialog, while a
        // 500-character message passes.
        if (msg.length() > 500) {
            isTextNumOver = true;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
            dialogBuilder.setMessage(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_NUMBER);
            // Not cancelable, so the button below is the only way the flag gets cleared.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNeutralButton(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ENSURE, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing the flag here lets the next submit be checked afresh; until the
                    // button is pressed, it stays true.
                    isTextNumOver = false;
                }
            });
            dialogBuilder.show();
        }
    }
}
