/*
 * Runs a screen for either replying to an existing stock comment or posting a new comment on a
 * stock. intentMe packs the target comment, stock code and type into the Intent. onCreate then
 * builds the views, wires the listeners and calls initData, which reads those extras to choose the
 * hint and title. While typing, a counter shows how many of the 500 allowed characters remain. The
 * submit button runs commentOrReply, which checks login state and text length, then sends a reply
 * or a comment through StockDiscussLogic and closes the screen on success.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestComment;
import com.evdevan.comm.service.reportService.request.RequestReplyComment;
import com.evdevan.comm.service.reportService.response.ResponseComment;
import com.evdevan.comm.service.reportService.stockdata.StockComment;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.logic.StockDiscussLogic;
import com.velverio.market.module.personal.activity.LoginActivity;

/**
 * (非 Javadoc)
 *
 * @description: 个股详情，评论、回复页面
 **/
public class StockFeedbackActivity extends MarketBaseActivity implements View.OnClickListener {
    public static final String TAG = "StockFeedbackActivity";
    private TextView mTvStatusBar;
    private ImageButton mIbBack;
    private EditText mEtComment;
    private Button mBtComment;
    private TextView mTvRemain;
    private RelativeLayout mRlTips;
    private TextView mTvTipMsg;
    private ImageView mIvTipImg;
    private TextView mTvTitle;
    // 总共可输入的字符数
    private final int totalNum = 500;
    private String titleName;
    // 评论 or 回复类型。1.回复 2.评论
    private int commentType;
    // 股票代码
    private String stockCode;
    // 被回复的评论信息
    private StockComment comment;

    /**
     * Set in initData; commentOrReply uses it, so initData must have run before the submit button
     * can work.
     */
    private StockDiscussLogic mStockDiscussLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_feedback);
        // Order matters: setListeners and initData use the view fields that setViews assigns, so
        // setViews must run first.
        setViews();
        setListeners();
        initData();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons share this listener and are told apart by view id.
        if (id == R.id.ib_back) {
            back();
        } else if (id == R.id.bt_comment) {
            // 点击评论、回复按钮
            commentOrReply(commentType);
        }

    }

    private void setViews() {
        mTvStatusBar = findViewById(R.id.tv_status_bar);
        // mTranslucent comes from the base activity; when it is set, the placeholder view takes
        // the status bar height, otherwise it is hidden entirely.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = findViewById(R.id.ib_back);
        mEtComment = findViewById(R.id.et_comment);
        mBtComment = findViewById(R.id.bt_comment);
        mTvRemain = findViewById(R.id.tv_remain);
        mRlTips = findViewById(R.id.rl_tips);
        mTvTipMsg = findViewById(R.id.tv_tip_msg);
        mIvTipImg = findViewById(R.id.iv_tip_img);
        mTvTitle = findViewById(R.id.tv_title);
        // The tips area starts hidden and nothing on this screen shows it again.
        mRlTips.setVisibility(View.GONE);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mBtComment.setOnClickListener(this);
        // 限制输入字数
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter may go negative instead of blocking input, e.g. 510 characters gives
                // remain -10 and the colour switches; commentOrReply enforces the limit on submit.
                int length = s.toString().length();
                int remain = totalNum - length;
                mTvRemain.setText(String.valueOf(remain));
                if (remain < 0) {
                    mTvRemain.setTextColor(0xffed4e46);
                } else {
                    mTvRemain.setTextColor(0xff666666);
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, which matches neither branch, so no hint or title is set;
        // commentOrReply still treats any value other than 1 as a stock comment.
        commentType = intent.getIntExtra("commentType", 0);
        stockCode = intent.getStringExtra("stockCode");
        if (commentType == 1) {
            // Reply mode requires the serialized StockComment extra, because its m_unm is appended
            // to the hint and its ids are read again when the reply is sent.
            comment = (StockComment) intent.getSerializableExtra("comment");
            mEtComment.setHint(context.getResources().getString(R.string.hui_fu) + comment.m_unm);
            mTvTitle.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY);
        } else if (commentType == 2) {
            mEtComment.setHint(context.getResources().getString(R.string.ping_lun));
            mTvTitle.setText(R.string.news_comment);
        }
        mStockDiscussLogic = StockDiscussLogic.getInstance(this);
    }

    /**
     * (非 Javadoc)
     *
     * @description: 个股评论/回复
     */
    public void commentOrReply(int commentType) {
        //登录判断
        if (mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS) {
            // A user who is not logged in only gets the login page when isTradeBook is true;
            // otherwise the click does nothing.
            if (MarketApplication.isTradeBook()) {
                LoginActivity.intentMe(StockFeedbackActivity.this, 4);
            }
            return;
        }
        //输入字数检测
        int length = mEtComment.getText().toString().length();
        // Whitespace-only text is rejected through trim, but the length check below counts the raw
        // text including spaces.
        if (TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
            JToast.toast(StockFeedbackActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).PING_LUN_BU_NENG_WEI_KONG);
            return;
        }
        // Exactly 500 characters passes (500 - 500 = 0); 501 gives -1 and is rejected with a
        // toast.
        if ((totalNum - length) < 0) {
            JToast.toast(StockFeedbackActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).DISSCUSS_NUMBER_OUT_OF_LIMIT);
            return;
        }

        if (commentType == 1) {// 回复用户
            //request body
            RequestReplyComment mRequestReplyComment = new RequestReplyComment();
            // The reply targets the clicked comment by copying its m_mid, m_uid and m_unm into the
            // *2 fields; the text is sent untrimmed.
            mRequestReplyComment.m_code = stockCode;
            mRequestReplyComment.m_dstr = mEtComment.getText().toString();
            mRequestReplyComment.m_mid2 = comment.m_mid;
            mRequestReplyComment.m_uid2 = comment.m_uid;
            mRequestReplyComment.m_unm2 = comment.m_unm;
            // putSession is applied to the request body before it is handed to the logic class.
            putSession(mRequestReplyComment);
            mStockDiscussLogic.replyComment(mRequestReplyComment, new ReqCallBack<ResponseComment>() {
                @Override
                public void success(ResponseComment result) {
                    //回复成功
                    JToast.toast(StockFeedbackActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ANSWER_SUCCESS);
                    // On success the screen closes with the reverse of the animation used in
                    // intentMe; on failure it stays open with the text kept, so the user can
                    // retry.
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }

                @Override
                public void fail(Response response) {
                    //回复失败
                    JToast.toast(StockFeedbackActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ANSWER_FAIL);
                }
            });
        } else {// 评论个股
            //request body
            RequestComment mRequestComment = new RequestComment();
            // The stock-comment branch needs only the stock code and the text.
            mRequestComment.m_code = stockCode;
            mRequestComment.m_dstr = mEtComment.getText().toString();
            putSession(mRequestComment);
            mStockDiscussLogic.comment(mRequestComment, new ReqCallBack<ResponseComment>() {
                @Override
                public void success(ResponseComment result) {
                    //评论成功
                    JToast.toast(StockFeedbackActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_SUCCESS2);
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }

                @Override
                public void fail(Response response) {
                    //评论失败
                    JToast.toast(StockFeedbackActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_FAIL2);
                }
            });
        }
    }

    /**
     * (非 Javadoc)
     *
     * @description: 启动个股回复/评论页面
     * m_mid2和m_uid2、m_unm2需要从被评论对象中获取
     * m_code从上页显示时获得
     * 评论标识为1，进行回复用户；
     * 其他标识，进行评论个股
     */
    public static void intentMe(Context context, StockComment comment, int commentType, String stockCode) {
        // The comment may be null when posting a stock comment. context is cast to BaseActivity
        // for the transition, so callers must pass such an activity.
        Intent intent = new Intent(context, StockFeedbackActivity.class);
        intent.putExtra("comment", comment);
        intent.putExtra("stockCode", stockCode);
        intent.putExtra("commentType", commentType);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

}
