/*
 * Shows the discussion page for one stock: a header with the live quote and the bullish/bearish
 * vote tallies, a paged comment list whose hot comments are pinned in a list header, and a bottom
 * bar that switches between a "write comment" entry and an input box used for new comments or
 * replies. The stock arrives as an ItemBaseInfo extra, passed in through intentMe. Every request
 * goes through StockDiscussLogic with a callback that updates the views. Shared fields carry state
 * across those callbacks: mStockInfo supplies the code for every request, nominal must be set by
 * the quote request before a vote is allowed, m_mid is the paging cursor, and isZanAndCai mirrors
 * StockDiscussLogic's lookMore/lookEmpty sets. onCreate must build the blank view, then the views,
 * then the skin, listeners and data in that order. onResume, pull-to-refresh, a successful post
 * and any vote then trigger a refresh of the list.
 */
package com.velverio.market.module.markets.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestBullishBearish;
import com.evdevan.comm.service.reportService.request.RequestComment;
import com.evdevan.comm.service.reportService.request.RequestCommentList;
import com.evdevan.comm.service.reportService.request.RequestQueryBullishBearish;
import com.evdevan.comm.service.reportService.request.RequestReplyComment;
import com.evdevan.comm.service.reportService.request.RequestStocksInfo;
import com.evdevan.comm.service.reportService.response.ResponseBullishBearish;
import com.evdevan.comm.service.reportService.response.ResponseComment;
import com.evdevan.comm.service.reportService.response.ResponseCommentList;
import com.evdevan.comm.service.reportService.response.ResponseStocksInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.StockComment;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.CommViewUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.system.SoftInputUtils;
import com.evdevan.comm.view.BackEditText;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.adapter.StockDiscussAdapter;
import com.velverio.market.module.markets.logic.StockDiscussLogic;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.view.JYBRefreshViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

/**
 * 个股讨论界面
 */
public class StockDiscussActivity extends MarketBaseActivity implements View.OnClickListener, StockDiscussAdapter.onStockDisscussCallBack,
        BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final String TAG = "StockDiscussActivity";

    /**
     * Pull-to-refresh container with this activity as its delegate. Its refresh and load-more
     * callbacks are what start the comment requests.
     */
    private BGARefreshLayout mCvPTR;
    /**
     * Header row inflated on its own and added to the ListView as a header, so the vote bar and
     * hot comments scroll with the list.
     */
    private View mCvHead;

    /**
     * Bar holding the "write comment" entry. It is visible whenever the input bar is closed, and
     * onKeyDown only finishes the page in that state.
     */
    private LinearLayout ll_comment;
    /**
     * The input bar. Its visibility acts as the mode flag read by onKeyDown,
     * hideCommonLayoutAndShowRadiogroup and dispatchTouchEvent.
     */
    private LinearLayout news_common_layout;
    private LinearLayout mLlHotComment;
    private LinearLayout mLlHotCommentContainer;

    private InputMethodManager imm;

    //头部
    private TextView mTvHotCommentNumber;
    private ImageButton mIbBack;
    private ImageView mIvStockIcon;
    private TextView mTvStockName;
    private TextView mTvStockCode;
    private TextView mTvComment;
    private TextView mTvStockPrice;
    private TextView mTvStockZD;
    private TextView mTvStockZDF;
    private View mRlTitle;
    private View mRlTitleContent;
    private View mRlTitleBottom;
    private View title_line;

    private ImageButton mIbZan;
    private ImageButton mIbCai;

    private TextView mTvZanPercent;
    private TextView mTvCaiPercent;

    private TextView tv_l;
    private TextView tv_r;

    private ProgressBar mPbPraise;

    private TextView mTvZanNumber;
    private TextView mTvCaiNumber;
    private TextView jcpl;
    private TextView rmpl;
    private RelativeLayout rl_content;
    private TextView mystock_head_divider1;
    private TextView mystock_head_divider2;
    private TextView mystock_head_divider3;

    //底部
    private Button news_common_button;
    private BackEditText news_common_editext;

    //回复
    private static int REPLY = 1;
    private static int COMMENT = 2;

    private boolean openUsMarket;

    private ImageView mIvLoading;

    private ListView mLvComment;
    private StockDiscussAdapter mAdapter;
    private StockDiscussLogic mStockDiscussLogic;//数据处理

    /**
     * Paging cursor: the m_mid of the last comment from the most recent non-empty page. A refresh
     * sends "" instead and load-more sends this value.
     */
    private String m_mid = "";
    private int pageNow = 1;

    /**
     * Stock being discussed. Its m_itemcode is the key of every request and of the vote sets after
     * letters are stripped.
     */
    private ItemBaseInfo mStockInfo;

    /**
     * Comments accumulated across pages. A refresh replaces it and load-more appends to it, and
     * its size decides the footer state.
     */
    private ResponseCommentList mCommentList;

    private int zanNum = 0;//多少人赞
    private int caiNum = 0;//多少人踩

    /**
     * 0：没有操作
     * 1：赞
     * 2：踩
     */
    private int isZanAndCai = 0;//0：没有操作；1：赞；2：踩

    /**
     * Stays 0 until execReqQueryStockInfo succeeds. execZan and execCai refuse to vote while it is
     * 0 or NaN.
     */
    private float nominal = 0;//行情数据
    private float chg = 0;//行情数据
    private float chgPer = 0;//行情数据

    /**
     * Time of the last successful vote change, in milliseconds. Starting at -1 lets the first
     * press pass the one-minute throttle.
     */
    private long mLastZanTime = -1;

    private JPreferences mPrefer;

    /**
     * Mids of comments the user praised, persisted under "my_praise_comment" by addPraiseComment
     * and delPraiseComment.
     */
    public HashSet<String> myPraiseComment;

    private TextView mTvStatusBar;

    private View mFooterLayout;
    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;

    /**
     * Footer that shows the empty-list or failure message. It is added once in setViews and
     * removed once a page with comments arrives.
     */
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private LayoutInflater inflater;

    /**
     * Mode chosen when the input bar was opened. The send button passes it to commentOrReply.
     */
    private int thisCommonType;
    private StockComment stockComment_fromItem;//回复某个人的时候，

    private ListView cv_ptr_listview;

    /**
     * Hot comments pulled out of the latest refreshed page, de-duplicated by m_mid, and rendered
     * into mLlHotComment.
     */
    private ArrayList<StockComment> essence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_activity_stock_discuss);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SoftInputUtils.assistActivity(this);
        }

        // Order matters: setViews adds blankView as a footer, so it must exist first.
        // changeViewSkin and setListeners need the views and the adapter built by setViews.
        // initData comes last because it uses the header views, mPrefer and mAdapter.
        initBlankView();
        setViews();
        changeViewSkin();

        setListeners();
        initData();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).setBaseBarColor(ll_comment, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(news_common_layout, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(rl_content, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvHotCommentNumber, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(jcpl, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(rmpl, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(tv_l, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(tv_r, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(mystock_head_divider1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(mystock_head_divider2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor_040910(mystock_head_divider3, BaseConfig.IS_NIGHT_SKIN);

        // In night skin the comment entry, the input box and the title line get night drawables
        // and colors. The day branch only sets the input's left icon and keeps the layout
        // defaults.
        if (MarketConfig.IS_NIGHT_SKIN) {
            mTvComment.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_discuss_common_bg));
            mTvComment.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.night_market_icon_stock_discuss_wirte_comment), null, null, null);
            mTvComment.setHintTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
            mTvComment.setTextColor(context.getResources().getColor(R.color.night_base_text_color_666));

            news_common_editext.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_discuss_common_bg));
            news_common_editext.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.night_market_icon_stock_discuss_wirte_comment), null, null, null);
            news_common_editext.setHintTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
            news_common_editext.setTextColor(context.getResources().getColor(R.color.night_base_text_color_333));

            title_line.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.night_base_item_divide_color));
        } else {
            news_common_editext.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.market_icon_stock_discuss_wirte_comment), null, null, null);
        }
    }


    private void initBlankView() {
        // Inflated with no parent because setViews attaches it later as a list footer. All three
        // children stay hidden until the first comment-list answer picks the empty or failure
        // look.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list on every resume, so returning from LoginActivity or another screen
        // shows current comments. mStockInfo and mStockDiscussLogic are already set by onCreate at
        // this point.
        execReqCommentList(true);

    }

    @Override
    public void onClick(View v) {
        int keyId = v.getId();
        // Opening from this entry always sets comment mode. Reply mode is opened only through
        // onClickStockDisscussCallBack.
        if (R.id.tv_comment == keyId) {//“写评论”按钮布局。从底部弹上来
            showNewsCommonEditextLayout(COMMENT);
        } else if (R.id.ib_back == keyId) {//后退按钮
            // Hides the keyboard before leaving so it does not stay up over the previous screen.
            hideSoftKeyboard();
            hideInputMethod(StockDiscussActivity.this, news_common_editext.getWindowToken());
            back();
        } else if (R.id.ib_zan == keyId) {//押注多键
            execZan();
        } else if (R.id.ib_cai == keyId) {//压注空键
            execCai();
        } else if (R.id.news_common_button == keyId) {
            // Ignores a second quick tap on the send button, so one text is not posted twice
            // before setClickable(false) takes effect.
            if (CommViewUtils.isFastDoubleClick(R.id.news_common_button)) {
                return;
            }
            commentOrReply(thisCommonType);
        }
    }

    public void commentOrReply(int thisCommonType) {
        // Only a user in US_NON_ANONYMOUS state may post. Others are sent to LoginActivity only
        // when MarketApplication.isTradeBook() is true; otherwise the tap does nothing.
        if (mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS) {//没有正式登录
            if (MarketApplication.isTradeBook()) {
                hideSoftKeyboard();
                hideInputMethod(StockDiscussActivity.this, news_common_editext.getWindowToken());
                LoginActivity.intentMe(this, 4);
            }
            return;
        }

        // The length counts the untrimmed text, while the emptiness check below trims it. For
        // example, "  hi  " passes the blank test and counts as 6 characters.
        int length = news_common_editext.getText().toString().length();
        if (TextUtils.isEmpty(news_common_editext.getText().toString().trim())) {//内容为空或者全是空格
            JToast.toast(StockDiscussActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).PING_LUN_BU_NENG_WEI_KONG);
            return;
        }

        // Up to 500 characters is allowed. For example, 500 gives 500 - 500 = 0 and is sent, while
        // 501 gives -1 and only shows the limit toast.
        if (500 - length < 0) {
            JToast.toast(StockDiscussActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).DISSCUSS_NUMBER_OUT_OF_LIMIT);
            return;
        }
        // REPLY reads stockComment_fromItem, which the adapter callback sets before the layout
        // opens in reply mode. The button stays disabled until the server answers, and the bar is
        // closed and its text cleared only once the server accepts the post.
        news_common_button.setClickable(false);
        if (thisCommonType == REPLY) {//回复
            // A reply carries the target comment's mid, uid and user name alongside the stock code
            // and the text.
            final RequestReplyComment request = new RequestReplyComment();
            request.m_code = mStockInfo.m_itemcode;
            request.m_dstr = news_common_editext.getText().toString();
            request.m_mid2 = stockComment_fromItem.m_mid;
            request.m_uid2 = stockComment_fromItem.m_uid;
            request.m_unm2 = stockComment_fromItem.m_unm;
            // The session is attached only after all fields are filled, right before the request
            // is handed to StockDiscussLogic.
            putSession(request);
            mStockDiscussLogic.replyComment(request, new ReqCallBack<ResponseComment>() {

                @Override
                public void success(ResponseComment result) {
                    news_common_button.setClickable(true);
                    // On success the bar closes and its text is cleared. The list, vote tallies
                    // and quote are then all refetched so the new post and any changed counts
                    // appear.
                    hideCommonLayoutAndShowRadiogroup();
                    JToast.toast(StockDiscussActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ANSWER_SUCCESS);
                    execReqCommentList(true);
                    execReqQueryBullishBearish();
                    execReqQueryStockInfo();


                }

                @Override
                public void fail(Response response) {
                    // On failure the text stays in the box so the user can retry.
                    news_common_button.setClickable(true);
                    JToast.toast(StockDiscussActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ANSWER_FAIL);

                }
            });
        } else {//评论
            final RequestComment request = new RequestComment();
            request.m_code = mStockInfo.m_itemcode;
            request.m_dstr = news_common_editext.getText().toString();
            putSession(request);
            mStockDiscussLogic.comment(request, new ReqCallBack<ResponseComment>() {

                @Override
                public void success(ResponseComment result) {
                    news_common_button.setClickable(true);
                    hideCommonLayoutAndShowRadiogroup();
                    JToast.toast(StockDiscussActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_SUCCESS2);
                    execReqCommentList(true);
                    execReqQueryBullishBearish();
                    execReqQueryStockInfo();
                }

                @Override
                public void fail(Response response) {
                    news_common_button.setClickable(true);
                    JToast.toast(StockDiscussActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_FAIL2);
                }
            });
        }
    }

    private void hideCommonLayoutAndShowRadiogroup() {
        // Acts only while the bar is open, so calling it when already closed does nothing.
        // Clearing the text fires the TextWatcher, which puts the pen icon back.
        if (news_common_layout.getVisibility() == View.VISIBLE) {
            news_common_layout.setVisibility(View.GONE);
            hideSoftKeyboard();
            hideInputMethod(StockDiscussActivity.this, news_common_editext.getWindowToken());
            ll_comment.setVisibility(View.VISIBLE);
            news_common_editext.setText("");


        }
    }

    /**
     * 弹起评论信息Layout
     *
     * @param thisCommonType 评论或者回复
     */
    private void showNewsCommonEditextLayout(int thisCommonType) {
        // Stores the mode for the send button. In reply mode the hint names the target's user, or
        // uses the bare reply prompt when no comment was chosen.
        this.thisCommonType = thisCommonType;
        if (thisCommonType == REPLY) {
            if (this.stockComment_fromItem != null) {
                news_common_editext.setHint(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY2 + stockComment_fromItem.m_unm);
            } else {
                news_common_editext.setHint(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY2);
            }
        } else {
            news_common_editext.setHint(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY3);
        }

        ll_comment.setVisibility(View.VISIBLE);
        news_common_layout.setVisibility(View.VISIBLE);

        // The edit text needs focus before showSoftInput, or the keyboard has no field to attach
        // to. SHOW_FORCED keeps the keyboard open even without a touch on the field.
        news_common_editext.requestFocus();
        imm.showSoftInput(news_common_editext, InputMethodManager.SHOW_FORCED);

    }

    /**
     * 控件赋值
     */
    private void setViews() {

        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        news_common_layout = (LinearLayout) findViewById(R.id.news_common_layout);
        news_common_editext = (BackEditText) findViewById(R.id.news_common_editext);
        news_common_button = (Button) findViewById(R.id.news_common_button);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);


        // mTranslucent comes from the base activity. When the window draws under the status bar,
        // the spacer takes the status bar height; otherwise the spacer is hidden.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }

        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        title_line = findViewById(R.id.title_line);
        mIvStockIcon = (ImageView) findViewById(R.id.iv_title_stock_icon);
        mTvStockName = (TextView) findViewById(R.id.tv_title_stock_name);
        mTvStockCode = (TextView) findViewById(R.id.tv_title_stock_code);
        mTvStockPrice = (TextView) findViewById(R.id.tv_xj);
        mTvStockZD = (TextView) findViewById(R.id.tv_zd);
        mTvStockZDF = (TextView) findViewById(R.id.tv_zdf);
        mTvComment = (TextView) findViewById(R.id.tv_comment);

        // Inflated without a parent because it is attached later with addHeaderView rather than
        // through the layout.
        mCvHead = getLayoutInflater().inflate(R.layout.market_item_stock_discuss_head, null);
        mLlHotCommentContainer = (LinearLayout) mCvHead.findViewById(R.id.ll_hot_comment_container);
        mLlHotComment = (LinearLayout) mCvHead.findViewById(R.id.ll_hot_comment);
        mTvHotCommentNumber = (TextView) mCvHead.findViewById(R.id.tv_hot_comment_number);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mRlTitleContent = (RelativeLayout) mCvHead.findViewById(R.id.rl_title_content);
        mRlTitleBottom = (RelativeLayout) mCvHead.findViewById(R.id.rl_title_bottom);
        mIbZan = (ImageButton) mCvHead.findViewById(R.id.ib_zan);
        mIbCai = (ImageButton) mCvHead.findViewById(R.id.ib_cai);
        mPbPraise = (ProgressBar) mCvHead.findViewById(R.id.pb_praise);
        mTvZanPercent = (TextView) mCvHead.findViewById(R.id.tv_zan_percent);
        mTvCaiPercent = (TextView) mCvHead.findViewById(R.id.tv_cai_percent);
        mTvZanNumber = (TextView) mCvHead.findViewById(R.id.tv_zan_number);
        mTvCaiNumber = (TextView) mCvHead.findViewById(R.id.tv_cai_number);


        jcpl = (TextView) mCvHead.findViewById(R.id.jcpl);
        mystock_head_divider1 = (TextView) mCvHead.findViewById(R.id.mystock_head_divider1);
        mystock_head_divider2 = (TextView) mCvHead.findViewById(R.id.mystock_head_divider2);
        mystock_head_divider3 = (TextView) mCvHead.findViewById(R.id.mystock_head_divider3);
        rmpl = (TextView) mCvHead.findViewById(R.id.rmpl);
        tv_l = (TextView) mCvHead.findViewById(R.id.tv_l);
        tv_r = (TextView) mCvHead.findViewById(R.id.tv_r);

        mCvPTR = (BGARefreshLayout) findViewById(R.id.cv_ptr);
        mCvPTR.setRefreshViewHolder(new JYBRefreshViewHolder(context, true));
        mCvPTR.setDelegate(this);

        cv_ptr_listview = (ListView) findViewById(R.id.cv_ptr_listview);

        // The load-more footer starts blank with its spinner hidden. The loading, error and
        // complete state methods fill it in later.
        mFooterLayout = View.inflate(this, R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);

        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        // ListView shows footers in the order they are added, so the load-more footer sits above
        // the blank/error footer.
        cv_ptr_listview.addFooterView(mFooterLayout);

        // Header and footers are added before setAdapter, which older platform versions require
        // for a ListView.
        cv_ptr_listview.addHeaderView(mCvHead);
        cv_ptr_listview.addFooterView(this.blankView);//空白提示

        mAdapter = new StockDiscussAdapter(this);
        cv_ptr_listview.setAdapter(mAdapter);

        // The cast assumes the layout gives iv_loading an animation-list drawable. The animation
        // runs until endLoading hides the view.
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        ((AnimationDrawable) mIvLoading.getDrawable()).start();
    }

    /**
     * callbacks
     */
    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mIbZan.setOnClickListener(this);
        mIbCai.setOnClickListener(this);
        news_common_button.setOnClickListener(this);
        mAdapter.setOnClickStockDisscussCallBack(this);

        // Invoked by BackEditText while it has focus. It closes the input bar and shows the entry
        // bar without clearing the typed text.
        news_common_editext.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView v) {
                news_common_layout.setVisibility(View.GONE);
                ll_comment.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                hideInputMethod(StockDiscussActivity.this, news_common_editext.getWindowToken());
            }
        });
        // Picks the same skin variant of the pen icon that changeViewSkin set, so the icon
        // restored on empty text matches.
        Drawable img;
        if (MarketConfig.IS_NIGHT_SKIN) {
            img = getResources().getDrawable(R.drawable.night_market_icon_stock_discuss_wirte_comment);
        } else {
            img = getResources().getDrawable(R.drawable.market_icon_stock_discuss_wirte_comment);
        }
        // Bounds are required because setCompoundDrawables, unlike
        // setCompoundDrawablesWithIntrinsicBounds, draws with the drawable's own bounds.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());

        final Drawable iconDrawableRef = img;

        news_common_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted. Typing removes the pen icon, while
                // pure deletion (count 0) leaves it hidden.
                if (count != 0) {
                    news_common_editext.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon only comes back once the box is fully empty, which includes the
                // setText("") after a successful post.
                if (TextUtils.isEmpty(s)) {
                    news_common_editext.setCompoundDrawables(iconDrawableRef, null, null, null);
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mPrefer = JPreferences.getInstance(this);

        // Without extras, mStockInfo is not assigned here. When extras exist but hold no
        // "stockInfo", an empty ItemBaseInfo is used instead.
        if (getIntent().getExtras() != null) {
            mStockInfo = getIntent().getExtras().getParcelable("stockInfo");
            if (mStockInfo == null) {//出错了！
                mStockInfo = new ItemBaseInfo();
            }
            mTvStockCode.setText("(" + StockUtil.getStockCodeNoPrefix(mStockInfo.m_itemcode) + ")");
            mTvStockName.setText(mStockInfo.m_name);
            // The market badge follows the code: SZ, SH, HK or US. Any other code falls back to
            // the SH badge.
            if (ReportBase.isSZ(mStockInfo.m_itemcode)) {
                mIvStockIcon.setImageResource(R.drawable.market_stock_title_sz);
            } else if (ReportBase.isSH(mStockInfo.m_itemcode)) {
                mIvStockIcon.setImageResource(R.drawable.market_stock_title_sh);
            } else if (ReportBase.isHK(mStockInfo.m_itemcode)) {
                mIvStockIcon.setImageResource(R.drawable.market_stock_title_hk);
            } else if (ReportBase.isUS(mStockInfo.m_itemcode)) {
                mIvStockIcon.setImageResource(R.drawable.market_stock_title_us);
            } else {
                mIvStockIcon.setImageResource(R.drawable.market_stock_title_sh);
            }
            // Colors the header from the change ratio passed in the extra until the live quote
            // arrives and calls this again.
            updateBackground(mStockInfo.zdf);
        }

        // The logic object must exist before any exec* request. onResume, which runs after
        // onCreate, relies on this.
        mStockDiscussLogic = StockDiscussLogic.getInstance(this);
        mCommentList = new ResponseCommentList();
        mAdapter.setStockCode(mStockInfo.m_itemcode);
        // Loads the saved praise set, defaulting to an empty set when nothing is stored yet.
        myPraiseComment = (HashSet<String>) mPrefer.getStringSet("my_praise_comment", new HashSet<String>());

        // The quote request fills nominal, which votes need. The vote query fills the tallies and
        // the button states.
        execReqQueryStockInfo();
        execReqQueryBullishBearish();
    }

    public void setHeadView() {
        // Only the chosen button's image changes here. updateZaiAndCai, the only caller in this
        // class, has already set both images before calling.
        if (isZanAndCai == 1) {
            mIbZan.setImageResource(R.drawable.market_icon_stock_zan_ok);
        } else if (isZanAndCai == 2) {
            mIbCai.setImageResource(R.drawable.market_icon_stock_cai_ok);
        } else {
            mIbZan.setImageResource(R.drawable.market_icon_stock_zan);
            mIbCai.setImageResource(R.drawable.market_icon_stock_cai);
        }
        // The bar's max is the total vote count and its progress is the bullish count, so the
        // filled part is the bullish share.
        mPbPraise.setMax(zanNum + caiNum);
        mPbPraise.setProgress(zanNum);

        // With no votes, both labels read "0%" and the per-side counts are left as they were,
        // which avoids dividing by zero.
        if (zanNum + caiNum == 0) {
            mTvZanPercent.setText("0%");
            mTvCaiPercent.setText("0%");
        } else {
            // The bullish share is truncated and the bearish side takes the rest, so the two
            // always sum to 100. For example, 2 bullish and 1 bearish gives 66.67, cast to 66, so
            // "66%" and "34%".
            int zan = (int) (((double) zanNum) / ((double) (zanNum + caiNum)) * 100);
            mTvZanPercent.setText(zan + "%");
            mTvCaiPercent.setText((100 - zan) + "%");

            // Counts get the base_people suffix. For example, 2 bullish shows as "2" followed by
            // that string.
            mTvZanNumber.setText(String.valueOf(zanNum) + context.getString(R.string.base_people));
            mTvCaiNumber.setText(String.valueOf(caiNum) + context.getString(R.string.base_people));

        }

    }

    private void execReqCommentList(final boolean isRefresh) {
        RequestCommentList request = new RequestCommentList();
        // Load-more resumes from m_mid only when a page is already held; with nothing loaded yet
        // it starts from the beginning like a refresh.
        request.m_code = mStockInfo.m_itemcode;
        if (isRefresh) {
            //刷新的时候，清空上次的m_mid信息
            request.m_mid = "";
        } else {
            // 加载更多的时候，从上次最后一条评论的m_mid继续获取
            if (mCommentList != null && mCommentList.m_list.size() > 0) {
                request.m_mid = m_mid;
            } else {
                request.m_mid = "";
            }
        }

        // Every request gets the session attached right before it is sent, as in the other exec*
        // methods.
        putSession(request);
        mStockDiscussLogic.queryCommentList(request, new ReqCallBack<ResponseCommentList>() {

            @Override
            public void success(ResponseCommentList result) {
                // Answers that arrive while the page is not resumed are dropped, including the
                // endRefreshing call below.
                if (!isPageResumed()) {
                    return;
                }
                // The blank footer is primed with the "no comments" look on every success. It is
                // only seen while still attached, that is, until a non-empty page arrives.
                blankImage.setVisibility(View.VISIBLE);
                failImage.setVisibility(View.GONE);
                TvMessage.setVisibility(View.VISIBLE);
                TvMessage.setText(context.getResources().getString(R.string.this_stock_did_not_has_commont));

                mCvPTR.endRefreshing();
                // The blank footer is removed on the first non-empty page and never added back by
                // this class. The cursor moves only when the page has items, so an empty load-more
                // keeps the old m_mid.
                if (result.m_list.size() > 0) {
                    cv_ptr_listview.removeFooterView(blankView);
                    m_mid = result.m_list.get(result.m_list.size() - 1).m_mid;
                }
                // The cursor is read from result before updateComment runs, because on refresh
                // updateComment removes hot comments from result.m_list.
                updateComment(result, isRefresh);

                endLoading();

            }

            @Override
            public void fail(Response response) {
                if (!isPageResumed()) {
                    return;
                }
                // On failure the same footer switches to the error image and network message, and
                // the load-more footer shows its error text.
                blankImage.setVisibility(View.GONE);
                failImage.setVisibility(View.VISIBLE);
                TvMessage.setVisibility(View.VISIBLE);
                TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                mCvPTR.endRefreshing();
                loadingDataErroState();
                endLoading();
                JToast.toast(StockDiscussActivity.this, response.m_msg);
            }
        });
    }


    public void addPraiseComment(String mid) {
        // The whole set is written back under the same key after each change, so the stored copy
        // matches memory.
        myPraiseComment.add(mid);
        mPrefer.setStringSet("my_praise_comment", myPraiseComment);
    }

    public void delPraiseComment(String mid) {
        myPraiseComment.remove(mid);
        mPrefer.setStringSet("my_praise_comment", myPraiseComment);

    }


    public void endLoading() {
        mIvLoading.setVisibility(View.GONE);
    }

    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
    }


    private void updateComment(ResponseCommentList result, boolean isRefresh) {
        // Hot comments are extracted only on refresh. Load-more pages keep any hot items inside
        // the normal list.
        if (isRefresh) {//刷新的时候才提取精华评论
            essence = new ArrayList<StockComment>();
            for (int i = 0; i < result.m_list.size(); i++) {
                if (result.m_list.get(i).m_hotspots == 1) {
                    // remove(i--) takes the item out of result.m_list and steps back so the
                    // element that shifts into slot i is checked next. For example, with [H1, N,
                    // H1'] both H1 entries leave the list, and H1' is dropped as a duplicate mid.
                    StockComment temp = result.m_list.remove(i--);
                    boolean existed = false;
                    for (int j = 0; j < essence.size(); j++) {
                        if (essence.get(j).m_mid.equals(temp.m_mid)) {
                            existed = true;
                            break;
                        }
                    }
                    if (!existed) {
                        essence.add(temp);
                    }

                }
            }
            // The hot container is rebuilt from scratch on each refresh and hidden when the page
            // has no hot comments.
            if (essence.size() > 0) {
                mLlHotComment.removeAllViews();
                for (StockComment l : essence) {
                    // The display time is cached on each comment before its row is built.
                    l.mTimeCache = JDate.setTime(l.m_time);
                    // Rows are built with the list adapter's own row code, passed a null
                    // convertView and parent, so hot comments look like list rows.
                    mLlHotComment.addView(mAdapter.getView(l, null, null));
                }
                // The last hot row hides its bottom divider so the block does not end with an
                // extra line.
                if (mLlHotComment.getChildCount() > 0) {
                    mLlHotComment.getChildAt(mLlHotComment.getChildCount() - 1).findViewById(R.id.tv_divide_b).setVisibility(View.GONE);
                }

                mLlHotCommentContainer.setVisibility(View.VISIBLE);
            } else {
                mLlHotCommentContainer.setVisibility(View.GONE);
            }
        }
        // The count label shows the server's m_total, not the number of rows loaded.
        mTvHotCommentNumber.setText(String.valueOf(result.m_total));

        if (isRefresh) {
            // A refresh replaces the adapter data and makes result the new accumulated list.
            mAdapter.updateData(result);
            mCommentList = result;
        } else {
            // The adapter and mCommentList are both appended to with the same page, so they stay
            // in step.
            mAdapter.addData(result);
            mCommentList.m_list.addAll(result.m_list);

            // With nothing loaded, the footer is hidden. An empty load-more page after earlier
            // content shows "all comments shown".
            if (mCommentList.m_list.size() <= 0) {
                cleanLoadDataState();
            } else if (result.m_list.size() == 0 && mCommentList.m_list.size() > 0) {
                loadDataCompleteState();
            }
        }
    }


    /**
     * 入口函数
     *
     * @param context
     * @param mStrcokInfo
     */
    public static void intentMe(Context context, ItemBaseInfo mStrcokInfo) {
        Intent intent = new Intent(context, StockDiscussActivity.class);
        intent.putExtra("stockInfo", mStrcokInfo);
        // Starting an activity from outside an Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {//非Activity的Context启动时需要NEW_TASK标志
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The slide transition is applied only when the caller is a BaseActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }

    }

    /**
     * 多方压注
     */
    private void execZan() {
        // The throttle runs before the login and price checks. After a successful change, any
        // press within 60000 ms (one minute) only shows a toast.
        if (System.currentTimeMillis() - mLastZanTime < 60000) {//频繁的话，提示用户
            JToast.toast(StockDiscussActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).YOUR_OPINION_CHANGE_TOO_FAST);
            return;
        }
        if (mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS) {//没有正式登录
            if (MarketApplication.isTradeBook()) {
                LoginActivity.intentMe(this, 4);
            }
            return;
        }
        RequestBullishBearish request = new RequestBullishBearish();
        request.m_code = mStockInfo.m_itemcode;
        // A vote needs a known price, so with no quote yet (0) or an invalid one (NaN) the user is
        // told there is no market permission.
        if (nominal == 0 || Float.isNaN(nominal)) {
            JToast.toast(StockDiscussActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NO_MARKET_PERMISSION);
            return;
        }
        request.m_nominal = "" + nominal;
        request.m_cnm = mStockInfo.m_name;
        putSession(request);
        // Pressing the bullish button while already bullish cancels the vote instead of sending
        // another one.
        if (isZanAndCai == 1) {//取消多方
            mStockDiscussLogic.cancelBullishBearish(request, new ReqCallBack<ResponseBullishBearish>() {

                @Override
                public void success(ResponseBullishBearish result) {
                    // The throttle clock restarts only on success, so a failed attempt can be
                    // retried at once.
                    mLastZanTime = System.currentTimeMillis();
                    // Vote sets are keyed by the code with letters stripped, matching the key
                    // updateZaiAndCai uses.
                    String tempCode = cleanMarketCodeLetter(result.m_code);
                    // Cancelling clears both sets, so afterwards the stock counts as neither
                    // bullish nor bearish.
                    mStockDiscussLogic.delLookMore(tempCode);
                    mStockDiscussLogic.delLookEmpty(tempCode);
                    // The counts come from the server answer, while the button states come from
                    // the local sets just updated.
                    updateZaiAndCai(result);
                    execReqCommentList(true);
                }

                @Override
                public void fail(Response response) {
                    handleInValidSessionError(response.m_result);
                    JToast.toast(StockDiscussActivity.this, context.getResources().getString(R.string.cancle_see_more_fail) + response.m_result + response.m_msg);

                    // The list is refetched even on failure, the same as after a success.
                    execReqCommentList(true);
                }
            });
        } else {
            mStockDiscussLogic.bullish(request, new ReqCallBack<ResponseBullishBearish>() {

                @Override
                public void success(ResponseBullishBearish result) {
                    mLastZanTime = System.currentTimeMillis();
                    String tempCode = cleanMarketCodeLetter(result.m_code);
                    mStockDiscussLogic.addLookMore(tempCode);
                    mStockDiscussLogic.delLookEmpty(tempCode);
                    updateZaiAndCai(result);
                    execReqCommentList(true);
                }

                @Override
                public void fail(Response response) {
                    handleInValidSessionError(response.m_result);
                    JToast.toast(StockDiscussActivity.this, context.getResources().getString(R.string.see_more_fail) + response.m_result + response.m_msg);

                    execReqCommentList(true);
                }
            });
        }
    }

    /**
     * 空方压注
     */
    private void execCai() {
        // Same gates as execZan, in the same order: throttle, login, then a known price.
        if (System.currentTimeMillis() - mLastZanTime < 60000) {//频繁的话，提示用户
            JToast.toast(StockDiscussActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).YOUR_OPINION_CHANGE_TOO_FAST);
            return;
        }
        if (mUserContext.getInt("loginstate", JYB_AccountBase.US_UNLOGIN) != JYB_AccountBase.US_NON_ANONYMOUS) {
            if (MarketApplication.isTradeBook()) {
                LoginActivity.intentMe(this, 4);
            }
            return;
        }

        RequestBullishBearish request = new RequestBullishBearish();
        request.m_code = mStockInfo.m_itemcode;
        if (nominal == 0 || Float.isNaN(nominal)) {
            request.m_nominal = "";
            JToast.toast(StockDiscussActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).NO_MARKET_PERMISSION);
            return;
        }
        request.m_nominal = "" + nominal;
        request.m_cnm = mStockInfo.m_name;
        putSession(request);
        // Pressing the bearish button while already bearish cancels the vote.
        if (isZanAndCai == 2) {//取消空方
            mStockDiscussLogic.cancelBullishBearish(request, new ReqCallBack<ResponseBullishBearish>() {

                @Override
                public void success(ResponseBullishBearish result) {
                    mLastZanTime = System.currentTimeMillis();
                    String tempCode = cleanMarketCodeLetter(result.m_code);
                    mStockDiscussLogic.delLookMore(tempCode);
                    mStockDiscussLogic.delLookEmpty(tempCode);
                    updateZaiAndCai(result);
                    execReqCommentList(true);
                }

                @Override
                public void fail(Response response) {
                    handleInValidSessionError(response.m_result);
                    JToast.toast(StockDiscussActivity.this, context.getResources().getString(R.string.cancle_see_empty_fail) + response.m_result + response.m_msg);
                    execReqCommentList(true);
                }
            });
        } else {
            mStockDiscussLogic.bearish(request, new ReqCallBack<ResponseBullishBearish>() {

                @Override
                public void success(ResponseBullishBearish result) {
                    mLastZanTime = System.currentTimeMillis();
                    String tempCode = cleanMarketCodeLetter(result.m_code);
                    // A bearish vote adds to the bearish set and removes from the bullish set, so
                    // the stock is never left in both sets by this path.
                    mStockDiscussLogic.addLookEmpty(tempCode);
                    mStockDiscussLogic.delLookMore(tempCode);
                    updateZaiAndCai(result);
                    execReqCommentList(true);
                }

                @Override
                public void fail(Response response) {
                    handleInValidSessionError(response.m_result);
                    JToast.toast(StockDiscussActivity.this, context.getResources().getString(R.string.see_empty_fail) + response.m_result + response.m_msg);
                    execReqCommentList(true);
                }
            });
        }
    }

    /**
     * 更新顶部..
     *
     * @param result
     */
    private void updateZaiAndCai(ResponseBullishBearish result) {
        // Derives isZanAndCai from StockDiscussLogic's sets rather than from the response. When a
        // code is in both sets, the bearish check runs second and wins, giving 2.
        String tempCode = cleanMarketCodeLetter(mStockInfo.m_itemcode);
        if (mStockDiscussLogic.lookMoreSet.contains(tempCode)) {//我看多了
            mIbZan.setImageResource(R.drawable.market_icon_stock_zan_ok);
            isZanAndCai = 1;
        } else {
            mIbZan.setImageResource(R.drawable.market_icon_stock_zan);
        }
        if (mStockDiscussLogic.lookEmptySet.contains(tempCode)) {//我看空了
            mIbCai.setImageResource(R.drawable.market_icon_stock_cai_ok);
            isZanAndCai = 2;
        } else {
            mIbCai.setImageResource(R.drawable.market_icon_stock_cai);
        }
        // Neither set holds the code, so the state goes back to 0, which resets both images in
        // setHeadView.
        if (!mStockDiscussLogic.lookMoreSet.contains(tempCode) && !mStockDiscussLogic.lookEmptySet.contains(tempCode)) {//我啥都没做
            isZanAndCai = 0;
        }
        // The tallies are taken from the server, so the bar and percentages reflect all users.
        zanNum = result.m_bullish;
        caiNum = result.m_bearish;
        setHeadView();
    }

    /**
     * 请求zan cai状态
     */
    private void execReqQueryBullishBearish() {
        RequestQueryBullishBearish request = new RequestQueryBullishBearish();
        request.m_code = mStockInfo.m_itemcode;
        putSession(request);
        mStockDiscussLogic.queryBullishBearish(request, new ReqCallBack<ResponseBullishBearish>() {
            @Override
            public void success(ResponseBullishBearish result) {
                updateZaiAndCai(result);
            }

            @Override
            public void fail(Response response) {
            }
        });
    }

    /**
     * 请求股票数据..
     */
    private void execReqQueryStockInfo() {
        RequestStocksInfo request = new RequestStocksInfo();
        Vector<String> list = new Vector<String>();
        list.add(mStockInfo.m_itemcode);
        request.m_items = list;
        putSession(request);
        mStockDiscussLogic.queryStockInfo(request, new ReqCallBack<ResponseStocksInfo>() {
            @Override
            public void success(ResponseStocksInfo result) {
                // Only the first returned item is used, since the request asks for just this
                // stock. An empty answer leaves the header unchanged.
                if (result.m_items != null && result.m_items.size() > 0) {
                    StockInList item = result.m_items.get(0);
                    // Sets nominal, which unblocks voting, and the change fields that drive the
                    // header color.
                    nominal = item.m_price;
                    chg = item.m_chg;
                    chgPer = item.m_chgRatio;
                    setXJ(mTvStockPrice, nominal);
                    setZDL(mTvStockZD, chg);
                    setZDF(mTvStockZDF, chgPer);
                    mTvStockName.setText(item.m_name);
                    // Recolors the header with the live change ratio, replacing the color from the
                    // intent extra.
                    updateBackground(chgPer);
                }
            }

            @Override
            public void fail(Response response) {
            }
        });
    }


    private void updateBackground(float zdf) {
        // When the "hzldfg" preference is 0, a rise uses red backgrounds and a fall green ones;
        // any other value swaps the two.
        int hzldfg = mPrefer.getInt("hzldfg", 0);
        if (MarketConfig.IS_NIGHT_SKIN) {
            // Night skin ignores the direction and sets only the title and content to the bar
            // color, leaving the bottom and status bar untouched.
            mRlTitle.setBackgroundResource(R.color.night_base_bar);
            mRlTitleContent.setBackgroundResource(R.color.night_base_bar);
        } else {
            if (zdf > 0) {
                if (hzldfg == 0) {
                    mRlTitle.setBackgroundResource(R.drawable.base_status_bar_bg_red);
                    mRlTitleContent.setBackgroundResource(R.drawable.market_diss_bottom_bg_red);
                    mRlTitleBottom.setBackgroundResource(R.drawable.market_diss_bottom_bg_red);
                    mTvStatusBar.setBackgroundResource(R.drawable.base_status_bar_bg_red);
                } else {
                    mRlTitle.setBackgroundResource(R.drawable.base_status_bar_bg_green);
                    mRlTitleContent.setBackgroundResource(R.drawable.market_diss_bottom_bg_green);
                    mRlTitleBottom.setBackgroundResource(R.drawable.market_diss_bottom_bg_green);
                    mTvStatusBar.setBackgroundResource(R.drawable.base_status_bar_bg_green);

                }
            } else if (zdf < 0) {
                if (hzldfg == 0) {
                    mRlTitle.setBackgroundResource(R.drawable.base_status_bar_bg_green);
                    mRlTitleContent.setBackgroundResource(R.drawable.market_diss_bottom_bg_green);
                    mRlTitleBottom.setBackgroundResource(R.drawable.market_diss_bottom_bg_green);
                    mTvStatusBar.setBackgroundResource(R.drawable.base_status_bar_bg_green);
                } else {
                    mRlTitle.setBackgroundResource(R.drawable.base_status_bar_bg_red);
                    mRlTitleContent.setBackgroundResource(R.drawable.market_diss_bottom_bg_red);
                    mRlTitleBottom.setBackgroundResource(R.drawable.market_diss_bottom_bg_red);
                    mTvStatusBar.setBackgroundResource(R.drawable.base_status_bar_bg_red);
                }
            } else {
                // A change of exactly 0 uses the grey backgrounds regardless of the preference.
                mRlTitle.setBackgroundResource(R.drawable.base_status_bar_bg_grey);
                mRlTitleContent.setBackgroundResource(R.drawable.market_diss_bottom_bg_grey);
                mRlTitleBottom.setBackgroundResource(R.drawable.market_diss_bottom_bg_grey);
                mTvStatusBar.setBackgroundResource(R.drawable.base_status_bar_bg_grey);
            }
        }
    }

    public void setXJ(TextView tv, float xj) {
        // The price text comes from StockUtil.getPrice. In day skin the color is a fixed parsed
        // ARGB value, independent of direction.
        tv.setText(StockUtil.getPrice(xj));

        int color = 0;
        if (MarketConfig.IS_NIGHT_SKIN) {
            tv.setTextColor(context.getResources().getColor(R.color.night_base_text_color_333));
        } else {
            color = Color.parseColor("#8CFFFFFF");
            tv.setTextColor(color);
        }
    }

    public void setZDL(TextView tv, float price) {
        // NaN shows "--". Positive values get a "+", and zero and negatives print as Java formats
        // the float, for example 1.5f becomes "+1.5" and -0.2f becomes "-0.2".
        if (Float.isNaN(price)) {
            tv.setText("--");
        } else {
            if (price > 0) {
                tv.setText("+" + price);
            } else {
                tv.setText("" + price);
            }
        }

        // The direction color is computed from the value's string form, including "NaN", but
        // applied only in night skin. In day skin the text keeps its layout color.
        String str = price + "";
        String state = str.toString();
        int color = JNumber.getColorByPrice(state, context);
        if (MarketConfig.IS_NIGHT_SKIN) {
            tv.setTextColor(color);
        }
    }

    /**
     * 显示涨跌幅
     *
     * @param tv
     * @param price
     */
    public void setZDF(TextView tv, float price) {

        // Same rules as setZDL with a "%" suffix. For example, 2.5f gives "+2.5%" and -1.0f gives
        // "-1.0%".
        if (Float.isNaN(price)) {
            tv.setText("--");
        } else {
            if (price > 0) {
                tv.setText("+" + price + "%");
            } else {
                tv.setText(price + "%");
            }
        }

        String str = price + "";
        String state = str.toString();
        int color = JNumber.getColorByPrice(state, context);
        if (MarketConfig.IS_NIGHT_SKIN) {
            tv.setTextColor(color);
        }
    }

    /**
     * 加载更多.../
     */
    private void loadingMoreDataState() {
        // Shows the load-more text with a spinner. The spinner stays until an error or "all shown"
        // state replaces it.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Error state: the network error text is shown and the spinner is hidden.
     */
    private void loadingDataErroState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * Final state after an empty load-more page: the "all comments shown" text without a spinner.
     */
    private void loadDataCompleteState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).YI_XIAN_SHI_QUAN_BU_PL);
        mFooterLayout.setVisibility(View.VISIBLE);

        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * Hides the whole footer, used when nothing has been loaded at all.
     */
    private void cleanLoadDataState() {
        mFooterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClickStockDisscussCallBack(BaseActivity act, StockComment stockComment, int position, String type) {
        // The target comment is stored before the bar opens, because commentOrReply reads its mid,
        // uid and name when the reply is sent.
        this.stockComment_fromItem = stockComment;
        showNewsCommonEditextLayout(REPLY);//回复功能
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back finishes the page only when the input bar is closed and the entry bar is shown.
            // In any other state the key is consumed here and the page stays open.
            if (news_common_layout.getVisibility() == View.GONE && ll_comment.getVisibility() == View.VISIBLE) {
                finish();
                return true;
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理touch事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN outside the input bar, the keyboard and bar are hidden before normal
        // dispatch. A tap on the "write comment" entry still reopens the bar, because its click
        // fires later on ACTION_UP.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                if (isShouldHideInput(ev)) {// 需要隐藏键盘
                    hideSoftKeyboard(); // 隐藏软键盘
                    hideInputMethod(StockDiscussActivity.this, news_common_editext.getWindowToken());
                    if (news_common_layout.getVisibility() == View.VISIBLE) {
                        news_common_layout.setVisibility(View.GONE);
                    }
                    ll_comment.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.dispatchTouchEvent(ev);// 返回事件分发
        }
        // Other actions go straight to the window and then to onTouchEvent, the same path
        // Activity.dispatchTouchEvent takes after its down handling.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断当前触摸位置是否在评论输入布局之外
     *
     * @param event
     * @return true，输入法应隐藏
     */
    public boolean isShouldHideInput(MotionEvent event) {

        int[] mLeftTopPoint = {0, 0};

        int left, top, bottom, right;

        // Window coordinates of the bar's top-left corner are combined with its size to form the
        // hit rectangle.
        news_common_layout.getLocationInWindow(mLeftTopPoint);
        left = mLeftTopPoint[0];
        top = mLeftTopPoint[1];
        bottom = top + news_common_layout.getHeight();
        right = left + news_common_layout.getWidth();

        // The comparisons are strict, so a touch exactly on an edge counts as outside. When the
        // bar is GONE its size is 0, so every touch counts as outside.
        if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The three requests run independently. The pull spinner is stopped by the comment-list
        // callback, not by the quote or vote queries.
        execReqCommentList(true);
        execReqQueryBullishBearish();
        execReqQueryStockInfo();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Progress is shown in this list's own footer before the next page is requested from the
        // stored m_mid cursor.
        loadingMoreDataState();
        execReqCommentList(false);
        return false;
    }


    private String cleanMarketCodeLetter(String market_code) {
        // Null or empty input gives "", so callers always get a non-null key.
        if (TextUtils.isEmpty(market_code)) {
            return "";
        }
        // Removes every ASCII letter anywhere in the string, for example "AB12C3" becomes "123".
        // The same stripping is applied before both adding to and reading the vote sets.
        market_code = market_code.replaceAll("[a-zA-Z]", "");
        return market_code;
    }

    private final int totalNum = 500;//评论或者回复数目的最大限制

    /**
     * 退出调用
     */
    @Override
    protected void onDestroy() {
        // The keyboard is hidden while the window token still exists, before the base class tears
        // the activity down.
        hideSoftKeyboard();
        hideInputMethod(StockDiscussActivity.this, news_common_editext.getWindowToken());
        super.onDestroy();
    }

    @Override
    public void hideInputMethod(Context context, IBinder token) {
        try {
            // A fresh InputMethodManager is fetched from the given context. A null manager or
            // token is skipped, and any exception while hiding is swallowed.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && token != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        } catch (Exception e) {
        }
    }
}
