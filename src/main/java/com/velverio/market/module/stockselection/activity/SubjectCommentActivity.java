/*
 * Lets the user write a comment on a subject or, when the intent sets the reply flag, a reply to
 * another user's comment, and sends it to the server. onCreate reads the intent extras before
 * building the views, because setView uses the reply flag and the target user name to choose the
 * title and input hint. A send tap passes three checks in turn (empty text, login state,
 * 500-character limit) before a request is built, given the session and handed to
 * StockSelectionLogic. The callbacks close the screen with a toast on success or show the warning
 * row on failure. The send button is disabled while a request is out, and the text watcher keeps a
 * remaining-character counter.
 */
package com.velverio.market.module.stockselection.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.RequestPostReplyComment;
import com.evdevan.comm.service.stockPickingService.RequestPostSubjectComment;
import com.evdevan.comm.service.stockPickingService.ResponsePostSubjectComment;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.stockselection.logic.StockSelectionLogic;

public class SubjectCommentActivity extends MarketBaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Intent extra keys that callers use and handleIntent reads back; with no IS_REPLY_OTHER extra
     * the screen posts a top-level comment.
     */
    public static final String IS_REPLY_OTHER = "isReplyOther";
    private boolean isReplyOther = false;
    public static final String MID2 = "mid2";
    public static final String UID2 = "uid2";
    public static final String UNM2 = "unm2";
    public static final String CODE = "code";

    private String comment;
    /**
     * These start as "" but are overwritten from the intent, where getStringExtra returns null for
     * an absent extra; mid2, uid2 and unm2 are only sent in reply mode, and unm2 also feeds the
     * input hint.
     */
    private String mStrSubjectCode = "";
    private String mStrMid2 = "";
    private String mIntUID2 = "";
    private String mStrUNM2 = "";

    //View相关
    private TextView mTvStatusBar;
    private ImageButton mIbBack;
    private TextView mTvTitle; //标题
    private EditText mEtInput;
    private RelativeLayout mRlWarm;
    private TextView mTvWarm;
    private TextView mTvNum;
    private TextView mTvSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_comment_activity);

        // Must run before setView, which reads isReplyOther and mStrUNM2.
        handleIntent();
        setView();
        setListenner();
        initData();
    }

    /**
     * 处理传过来的数据
     */
    private void handleIntent() {
        Intent intent = getIntent();
        isReplyOther = intent.getBooleanExtra(IS_REPLY_OTHER, false);
        mStrSubjectCode = intent.getStringExtra(CODE);
        mStrMid2 = intent.getStringExtra(MID2);
        mIntUID2 = intent.getStringExtra(UID2);
        mStrUNM2 = intent.getStringExtra(UNM2);
    }

    /**
     * 控件初始化
     */
    private void setView() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // mTranslucent comes from the base activity; when it is set, this placeholder is sized to
        // the status bar height so the content starts below it, otherwise it is hidden.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_subject_comment_back);
        mTvTitle = (TextView) findViewById(R.id.tv_subject_comment_title);
        if (isReplyOther) {
            mTvTitle.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY);
        }

        mEtInput = (EditText) findViewById(R.id.et_subject_comment_input);
        mRlWarm = (RelativeLayout) findViewById(R.id.rl_subject_comment_warm);
        mTvWarm = (TextView) findViewById(R.id.tv_subject_comment_warm);
        mTvNum = (TextView) findViewById(R.id.tv_subject_comment_num);
        mTvSend = (TextView) findViewById(R.id.tv_subject_comment_send);
        if (isReplyOther) {
            // In reply mode the hint is a localized prefix followed directly by the replied-to
            // user's name.
            mEtInput.setHint(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY4 + mStrUNM2);
        }
    }

    /**
     * 控件事件监听
     */
    private void setListenner() {
        mIbBack.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mEtInput.addTextChangedListener(this);
    }

    /**
     * 控件初始化数据
     */
    private void initData() {
    }


    /**
     * 监听控件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_subject_comment_back:
                // The back button and the hardware back key both finish with the same
                // left-in/right-out transition, applied after finish.
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.tv_subject_comment_send:
                comment = mEtInput.getText().toString();
                // Only an empty string is rejected here; text made only of spaces still goes on to
                // sendComment.
                if (TextUtils.isEmpty(comment)) {
                    mRlWarm.setVisibility(View.VISIBLE);
                    mTvWarm.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_EMPTY_REWRITE);
                } else {
                    sendComment(comment);
                }
                break;
        }
    }

    /**
     * 文章发表评论
     */
    private void sendComment(String comment2) {
        // The stored login state defaults to anonymous when none is saved; an anonymous user is
        // sent to LoginActivity (request code 4) only when isTradeBook is true, and otherwise the
        // tap does nothing.
        if (JYB_AccountBase.US_ANONYMOUS == JYB_User.getInstance(SubjectCommentActivity.this).getInt("loginstate", JYB_AccountBase.US_ANONYMOUS)) {
            if (MarketApplication.isTradeBook()) {
                LoginActivity.intentMe(SubjectCommentActivity.this, 4);
            }
        } else {
            // Disabled before the request so repeated taps cannot send duplicates; every later
            // branch, including the length check, enables it again.
            mTvSend.setClickable(false);
            if (isReplyOther) {
                execReplyComment(comment2);
            } else {
                execPostComment(comment2);
            }
        }

    }

    /**
     * 回复别人的评论
     */
    private void execReplyComment(String comment2) {
        // textNumIsOver sets isTextNumOver and shows a dialog when the text is too long; the flag
        // is cleared only by that dialog's button.
        textNumIsOver(comment2);
        if (isTextNumOver) {
            mTvSend.setClickable(true);
            return;
        }
        RequestPostReplyComment reqPost = new RequestPostReplyComment();
        //dstr 评论内容
        reqPost.m_code = mStrSubjectCode;
        // dstr carries the comment text; the mid2, uid2 and unm2 values identify the comment and
        // user being replied to.
        reqPost.m_dstr = comment2;
        reqPost.m_mid2 = mStrMid2;
        reqPost.m_uid2 = mIntUID2;
        reqPost.m_unm2 = mStrUNM2;
        AccountUtils.putSession(context, reqPost);

        StockSelectionLogic.getInstance(SubjectCommentActivity.this).ReplyComment(reqPost, new ReqCallBack<ResponsePostSubjectComment>() {

            @Override
            public void success(ResponsePostSubjectComment responsePostComment) {
                mTvSend.setClickable(true);
                JToast.toast(SubjectCommentActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_SUCCESS);
                // The screen closes only on success, after the button is re-enabled.
                finish();
            }

            @Override
            public void fail(Response response) {
                mTvSend.setClickable(true);
                // On failure the screen stays open with the typed text intact, so the user can tap
                // send again.
                mRlWarm.setVisibility(View.VISIBLE);
                mTvWarm.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_FAIL_TRY_AGAIN);
            }
        });
    }

    /**
     * Shared by textNumIsOver and both exec methods; it is true only while the over-length dialog
     * is showing.
     */
    private boolean isTextNumOver = false;

    /**
     * 文章评论
     */
    private void execPostComment(String comment2) {
        textNumIsOver(comment2);
        if (isTextNumOver) {
            mTvSend.setClickable(true);
            return;
        }
        // A plain comment carries only the subject code and the text.
        RequestPostSubjectComment reqPost = new RequestPostSubjectComment();
        reqPost.m_code = mStrSubjectCode;
        reqPost.m_dstr = comment2;
        AccountUtils.putSession(context, reqPost);

        StockSelectionLogic.getInstance(SubjectCommentActivity.this).postComment(reqPost, new ReqCallBack<ResponsePostSubjectComment>() {

            @Override
            public void success(ResponsePostSubjectComment responsePostComment) {
                JToast.toast(SubjectCommentActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_SUCCESS);
                mTvSend.setClickable(true);
                finish();
            }

            @Override
            public void fail(Response response) {
                mTvSend.setClickable(true);
                mRlWarm.setVisibility(View.VISIBLE);
                mTvWarm.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_FAIL_TRY_AGAIN);
            }
        });
    }

    /**
     * 判断评论字数控制
     */
    private void textNumIsOver(String comment2) {
        // The limit matches the counter in onTextChanged: 500 characters pass and 501 are
        // rejected. The dialog cannot be cancelled, so its neutral button is the only way to
        // dismiss it, and that button resets the flag.
        if (comment2.length() > 500) {
            isTextNumOver = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(SubjectCommentActivity.this);
            builder.setMessage(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_NUMBER);
            builder.setCancelable(false);
            builder.setNeutralButton(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ENSURE, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isTextNumOver = false;
                }
            });
            builder.show();
        }
    }

    /**
     * 监听手机键盘的点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            // Returning true consumes the back key so the default handling does not run a second
            // finish.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit hides the warning row. The counter shows 500 minus the current length: 480
        // characters show "20", and 505 show "-5".
        mRlWarm.setVisibility(View.INVISIBLE);
        int corrent = s.length();
        int free = 500 - corrent;
        mTvNum.setText(free + "");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
