/*
 * Shows one investment subject as a scrolling list: the header holds the subject's title, tags,
 * description, stock rows and hot comments, and the rows below are the ordinary comments. The
 * subject arrives in the "SubjectInList" intent extra. Each onResume and each pull-to-refresh
 * fires three requests through StockSelectionLogic: the subject detail, the user's collected
 * subjects, and the first page of comments. Their callbacks replace mSubject, set the collect
 * button and fill the comment vectors. Load-more asks for the next page using the serial number of
 * the last comment of the previous page. The bottom tab bar and the comment input bar take turns
 * on screen: opening the input hides the tabs, and a send, the back key or a touch outside the bar
 * brings them back.
 */
package com.velverio.market.module.stockselection.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.CommentExtInList;
import com.evdevan.comm.service.stockPickingService.RequestMarkSubject;
import com.evdevan.comm.service.stockPickingService.RequestPostReplyComment;
import com.evdevan.comm.service.stockPickingService.RequestPostSubjectComment;
import com.evdevan.comm.service.stockPickingService.RequestSubject;
import com.evdevan.comm.service.stockPickingService.RequestSubjectComments;
import com.evdevan.comm.service.stockPickingService.ResponsePostSubjectComment;
import com.evdevan.comm.service.stockPickingService.ResponseSubject;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectComments;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.evdevan.comm.service.stockPickingService.StockInSubject;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.system.SoftInputUtils;
import com.evdevan.comm.view.BackEditText;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;
import com.velverio.market.module.stockselection.adapter.SubjectCommentAdapter;
import com.velverio.market.module.stockselection.adapter.SubjectStocksAdapter;
import com.velverio.market.module.stockselection.logic.ClickUtils;
import com.velverio.market.module.stockselection.logic.StockSelectionLogic;
import com.velverio.market.module.stockselection.view.ShowHideHeaderView;
import com.velverio.market.threelibs.jpush.WebViewActivity;
import com.velverio.market.util.MarketDialogUtils;
import com.velverio.market.view.FlowLayout;
import com.velverio.market.view.JYBRefreshViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Vector;

/**
 * 投资主题详情页面
 */
public class SubjectActivity extends MarketBaseActivity implements View.OnClickListener, SubjectCommentAdapter.onSubjectAcitvityClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = "SubjectActivity";

    private ImageButton mIbBack;
    private TextView mTvTile;
    private TextView mTvTime;
    /**
     * Lives inside text_hk_market_rule_view_laout. updateStockList fills it through
     * MarketAuthorityUtils.setPermissionJump whenever a non-empty prompt string is returned.
     */
    private TextView suspensionText; //停牌字样
    // 话题简介
    private LinearLayout mLlIntroduction;
    private TextView mTvIntroduction;
    private TextView mTvRoadShow;

    // 话题描述
    private LinearLayout mLlStocks;

    /**
     * Expand/collapse control for the stock rows. It is visible only when the subject has more
     * than three stocks, and clicking it runs ShowAndHideStocks.
     */
    private ShowHideHeaderView mShowHideHeaderView;
    // 标签头布局
    private FlowLayout mLlLabelContainner;
    /**
     * Five fixed tag slots. refreshUI shows at most the first five tags, and onClick maps slot i
     * to m_tags.get(i), so a visible slot always has a matching tag.
     */
    private TextView[] mTvLabel = new TextView[5];

    private TextView mTvTotalStockCount;
    private TextView mTvStockRefreshTime;

    // tab
    private RadioGroup mRgTab;
    private RadioButton mRbSubjectShare;
    private RadioButton mRbSubjectCollect;
    private RadioButton mRbSubjectComment;

    // MainContainer
    private FrameLayout mMainContainer;
    /**
     * Holds an AnimationDrawable that is started in setView and stopped in onStop. showLoading and
     * endLoading show it and mMainContainer alternately.
     */
    private ImageView mIvLoading;

    /**
     * Replaced first by the intent extra in handleIntent and then by every successful subject
     * response. Nearly every request reads m_serialno from whichever object is current.
     */
    private SubjectInList mSubject = new SubjectInList();

    /**
     * Pull-to-refresh wrapper around lv_sbject_recoment_listview. Its delegate is this activity,
     * so refresh and load-more gestures arrive in the two BGARefreshLayout callbacks at the end of
     * the class.
     */
    private BGARefreshLayout mPullRefreshListView;
    private ListView lv_sbject_recoment_listview;
    // 加载更多脚布局
    private View mFooterLayout;
    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;
    private TextView TvMessage;//页面底部文字
    private ImageView blankImage, failImage; // 页面底部图片

    private RelativeLayout head_rl_content;
    private RelativeLayout rl_content;
    private RelativeLayout rl_title;
    private RelativeLayout rl_bar;

    /**
     * Kept so that singleToast can cancel the previous collect message before showing a new one;
     * this stops toasts from queuing up after fast taps.
     */
    Toast toast = null;

    /**
     * Ordinary (non-hot) comments backing mSubjectCommentAdapter. The vector is cleared when a
     * first-page request starts (empty cursor) and only appended to during load-more.
     */
    private Vector<CommentExtInList> mComments = new Vector<CommentExtInList>();
    private LinearLayout mLlHotCommentContainer;
    private LinearLayout mLlHotComment;

    private TextView mWonderfulCommentsNum;
    private SubjectCommentAdapter mSubjectCommentAdapter;
    /**
     * Rebuilt on each comment update that has hot entries. It is never set on a ListView; it only
     * produces row views that are added by hand to mLlHotComment.
     */
    private SubjectCommentAdapter mSubjectHotCommentAdapter;
    private SubjectStocksAdapter mSubjectStocksAdapter;
    private TextView mTvStatusBar;
    /**
     * Serial numbers of comments the user has praised for this subject. setBase loads the set, and
     * addPraiseComment and delPraiseComment change and persist it.
     */
    public HashSet<String> mListUserPraised = new HashSet<String>();

    /**
     * Holds only the most recent page returned by the server. Its last element's m_serialno is the
     * cursor sent with the next load-more request.
     */
    private Vector<CommentExtInList> mResultComments = new Vector<CommentExtInList>();
    /**
     * Grows with every page and is not cleared in this class. Load-more reads its size to decide
     * whether to show the "no comments" footer text.
     */
    private Vector<CommentExtInList> mResultComment_content_all = new Vector<>();
    private BackEditText news_common_editext;
    private LinearLayout news_common_layout;
    private Button news_common_button;
    private InputMethodManager imm;
    /**
     * Text last read from the input box by toSendCommon.
     */
    private String comment;
    /**
     * These three fields hold the reply target (comment id, user id, user name).
     * onClickSubjectAcitvityCallBack sets them, execReplyComment sends them, and the name is also
     * used in the input hint.
     */
    private String mStrMid2;
    private String mIntUID2;
    private String mStrUNM2;
    /**
     * Hot comments (m_hotspots == 1). hotRecommends removes duplicates, and nothing here clears
     * the list, so hot comments already shown stay across refreshes.
     */
    private Vector<CommentExtInList> mHotCommentList = new Vector<>();
    /**
     * Chooses between a reply (execReplyComment) and a new top-level comment (execPostComment).
     * The adapter callback sets it to true and the comment tab sets it to false.
     */
    private boolean isReplyOther;
    private HashSet<String> myCollectionSubjects = new HashSet<>();
    StockSelectionLogic mLogic;
    /**
     * Mirrors what the collect button shows. Only setIsUserCollected writes it.
     */
    private boolean isMyFavor = false;
    /**
     * onResume sets this to true just before requesting the first page, so upDateCommentsUI still
     * runs when that page is empty. Every response, success or failure, clears it.
     */
    private boolean isFirstInComment = false;
    /**
     * Time of the last share click that was accepted. Share taps within 2000 ms of it are ignored.
     */
    private long oldtime;
    /**
     * Error/empty state view. A successful comment response hides it, and a failed one shows it
     * with the fail image and a network message.
     */
    private View blankView;
    private LayoutInflater inflater;
    /**
     * Serial numbers of hot comments already placed. A serial in this set is never added again to
     * the hot list or to mComments, even when a later response sends it with a different
     * m_hotspots value.
     */
    private HashSet<String> hotRecommends = new HashSet<>();
    /**
     * True while every stock is listed, false while only three are. ShowAndHideStocks flips it
     * after redrawing, and refreshUI reads it to keep the same state after a reload.
     */
    private boolean isFolded = false;
    /**
     * Stays true until the first onPause or pull-to-refresh. While it is true, execReqSubject
     * shows the full-screen loading view and refreshUI lists three stocks whatever isFolded says.
     */
    private boolean isFirstInForStock = true;
    private TextView tv_stock_name;
    private TextView tv_zdf;
    private TextView tv_price;
    private TextView divider1;
    private TextView divider2;
    private View divider3;
    private TextView divider4;
    private TextView divider5;
    private TextView divider6;
    private TextView tv_1;
    private TextView text_bar;
    private TextView jcpl;
    private LinearLayout ll_bar;
    private TextView subject_detail_tv_stocks_count_title;
    private TextView subject_detail_tv_stocks_refresh_time_title;
    private TextView subject_detail_tv_stocks_count;
    /**
     * Moved into mLlStocks as its first child each time updateStockList rebuilds the stock rows.
     */
    private LinearLayout text_hk_market_rule_view_laout;
    /**
     * Created with the activity on the main thread. It delays the share dialog and ends the
     * refresh or load-more animation on a later pass of the message loop.
     */
    Handler mHandler = new Handler();
    /**
     * textNumIsOver sets this to true when the text is over the limit, and only the dialog's OK
     * button sets it back to false.
     */
    private boolean isTextNumOver = false;

    /**
     * Setup order matters. initBlankView creates the inflater that initLoadMoreFooterView uses,
     * and handleIntent sets mSubject and mLogic before setView gives mSubject.m_stocks to the
     * stock adapter. setView finds the views that changeViewSkin and setListenner dereference, and
     * setBase needs both mLogic and the collect button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SoftInputUtils.assistActivity(this);
        }
        initBlankView();
        handleIntent();
        initLoadMoreFooterView();
        setView();
        changeViewSkin();
        setListenner();
        setBase();
    }


    /**
     * Applies day or night colours once, from onCreate. Most views follow
     * BaseConfig.IS_NIGHT_SKIN, while the bottom input bar, the header bars and the tab group
     * follow MarketConfig.IS_NIGHT_SKIN.
     */
    private void changeViewSkin() {
//        <!--导航栏-->
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(head_rl_content, BaseConfig.IS_NIGHT_SKIN);
//        <!--内容整体背景-->
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(rl_content, BaseConfig.IS_NIGHT_SKIN);
//        <!--listview整体背景-->
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(mPullRefreshListView, BaseConfig.IS_NIGHT_SKIN);

//        <!--标题-->
        ChangeSkinUtils.getInstance().setBase333Color(mTvTile, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(subject_detail_tv_stocks_count_title, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(subject_detail_tv_stocks_count, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mWonderfulCommentsNum, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(jcpl, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(mTvTime, BaseConfig.IS_NIGHT_SKIN);

//        <!--标签-->
        ChangeSkinUtils.getInstance().setBase666Color(mTvLabel[0], BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(mTvLabel[1], BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(mTvLabel[2], BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(mTvLabel[3], BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(mTvLabel[4], BaseConfig.IS_NIGHT_SKIN);
//        <!--简介-->
        ChangeSkinUtils.getInstance().setBase666Color(mTvIntroduction, BaseConfig.IS_NIGHT_SKIN);

//        <!--路演-->
        ChangeSkinUtils.getInstance().setBase666Color(mTvRoadShow, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(mTvStockRefreshTime, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(subject_detail_tv_stocks_refresh_time_title, BaseConfig.IS_NIGHT_SKIN);

//        <!--股票相关-->
        ChangeSkinUtils.getInstance().setBase666Color(tv_stock_name, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_zdf, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_price, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(suspensionText, BaseConfig.IS_NIGHT_SKIN);

//        <!--分割线-->
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider1, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider3, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider4, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider5, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divider6, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(tv_1, BaseConfig.IS_NIGHT_SKIN);

//        标题栏
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title, mIbBack);
//        底部评论编辑
        ChangeSkinUtils.getInstance(context).setBaseBarColor(news_common_layout, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(rl_bar, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(text_bar, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(ll_bar, MarketConfig.IS_NIGHT_SKIN);
//        切换底部的RdioButton
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor_0f131d(mRgTab, MarketConfig.IS_NIGHT_SKIN);
        // Both colour lists are loaded, but only one is applied. The day branch leaves the tab
        // icons and the input box background as the layout defines them and sets only the
        // write-comment icon.
        ColorStateList csl333 = context.getResources().getColorStateList(R.color.jyb_base_color_333);
        ColorStateList csl666 = context.getResources().getColorStateList(R.color.night_base_text_color_666);
        if (MarketConfig.IS_NIGHT_SKIN) {
            mRbSubjectShare.setTextColor(csl666);
            mRbSubjectComment.setTextColor(csl666);
            mRbSubjectCollect.setTextColor(csl666);
            mRbSubjectShare.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.night_stock_share_icon), null, null);
            mRbSubjectCollect.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.night_collect_tab), null, null);
            mRbSubjectComment.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.night_stock_comment_icon), null, null);
            news_common_editext.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_discuss_common_bg));
            news_common_editext.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.night_market_icon_stock_discuss_wirte_comment), null, null, null);
            news_common_editext.setHintTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
            news_common_editext.setTextColor(context.getResources().getColor(R.color.night_base_text_color_333));
        } else {
            mRbSubjectShare.setTextColor(csl333);
            mRbSubjectComment.setTextColor(csl333);
            mRbSubjectCollect.setTextColor(csl333);
            news_common_editext.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.market_icon_stock_discuss_wirte_comment), null, null, null);
        }
    }

    /**
     * 初始化上拉加载更多的footerView
     */
    private void initLoadMoreFooterView() {
        // Uses the inflater created in initBlankView. The footer starts with empty text and a
        // hidden spinner, and setView adds it to the list after the adapter is set.
        mFooterLayout = inflater.inflate(R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * Creates the shared LayoutInflater and the error/empty view, with all three of its parts
     * hidden until a comment request fails.
     */
    private void initBlankView() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    private void handleIntent() {
        // When the extra is missing, an empty SubjectInList is used instead, so later code still
        // has an object whose fields it can read.
        mSubject = (SubjectInList) getIntent().getSerializableExtra("SubjectInList");
        if (mSubject == null) {
            mSubject = new SubjectInList();
        }

        mLogic = StockSelectionLogic.getInstance(SubjectActivity.this);
    }

    private void setView() {
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        news_common_layout = (LinearLayout) findViewById(R.id.news_common_layout);
        news_common_editext = (BackEditText) findViewById(R.id.news_common_editext);
        news_common_button = (Button) findViewById(R.id.news_common_button);
        // Shared by the show, hide and send paths of the comment bar, and by the outside-touch
        // handling in dispatchTouchEvent.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // mTranslucent comes from the base activity. In translucent mode the placeholder is sized
        // to the status bar height; otherwise it is removed from the layout.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mIbBack = (ImageButton) findViewById(R.id.ib_selectionstock_subject_back);
        mMainContainer = (FrameLayout) findViewById(R.id.subject_activity_main);
        mPullRefreshListView = (BGARefreshLayout) findViewById(R.id.lv_sbject_recoment);
        lv_sbject_recoment_listview = (ListView) findViewById(R.id.lv_sbject_recoment_listview);
        mPullRefreshListView.setRefreshViewHolder(new JYBRefreshViewHolder(context, true));
        mPullRefreshListView.setDelegate(this);

        // Everything above the comments is in this header, inflated without a parent. It is added
        // with addHeaderView before setAdapter, which older ListView versions need.
        View headerView = View.inflate(this, R.layout.subject_header_view, null);
        mTvTile = (TextView) headerView.findViewById(R.id.tv_selectionstock_subject_title);
        mTvTime = (TextView) headerView.findViewById(R.id.tv_selectionstock_subject_time);

        head_rl_content = (RelativeLayout) headerView.findViewById(R.id.head_rl_content);
        subject_detail_tv_stocks_count_title = (TextView) headerView.findViewById(R.id.subject_detail_tv_stocks_count_title);
        subject_detail_tv_stocks_refresh_time_title = (TextView) headerView.findViewById(R.id.subject_detail_tv_stocks_refresh_time_title);
        subject_detail_tv_stocks_count = (TextView) headerView.findViewById(R.id.subject_detail_tv_stocks_count);
        rl_bar = (RelativeLayout) headerView.findViewById(R.id.rl_bar);
        divider1 = (TextView) headerView.findViewById(R.id.divider1);
        divider2 = (TextView) headerView.findViewById(R.id.divider2);
        divider3 = headerView.findViewById(R.id.divider3);
        divider4 = (TextView) headerView.findViewById(R.id.divider4);
        divider5 = (TextView) headerView.findViewById(R.id.divider5);
        divider6 = (TextView) headerView.findViewById(R.id.divider6);
        tv_1 = (TextView) headerView.findViewById(R.id.tv_1);
        text_bar = (TextView) headerView.findViewById(R.id.text_bar);
        jcpl = (TextView) headerView.findViewById(R.id.jcpl);
        ll_bar = (LinearLayout) headerView.findViewById(R.id.ll_bar);

        tv_stock_name = (TextView) headerView.findViewById(R.id.tv_stock_name);
        tv_zdf = (TextView) headerView.findViewById(R.id.tv_zdf);
        tv_price = (TextView) headerView.findViewById(R.id.tv_price);

        mLlLabelContainner = (FlowLayout) headerView.findViewById(R.id.ll_selectionstock_subject_label_containner);
        mLlLabelContainner.sortKind = 0;
        mTvLabel[0] = (TextView) headerView.findViewById(R.id.tv_selectionstock_subject_label_0);
        mTvLabel[1] = (TextView) headerView.findViewById(R.id.tv_selectionstock_subject_label_1);
        mTvLabel[2] = (TextView) headerView.findViewById(R.id.tv_selectionstock_subject_label_2);
        mTvLabel[3] = (TextView) headerView.findViewById(R.id.tv_selectionstock_subject_label_3);
        mTvLabel[4] = (TextView) headerView.findViewById(R.id.tv_selectionstock_subject_label_4);

        mTvIntroduction = (TextView) headerView.findViewById(R.id.tv_selectionstock_subject_introduction);
        mLlIntroduction = (LinearLayout) headerView.findViewById(R.id.ll_selectionstock_subject_introduction);

        mTvRoadShow = (TextView) headerView.findViewById(R.id.tv_roadshow);

        // 使用软件绘制层，关闭硬件加速
        mLlIntroduction.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        mTvStockRefreshTime = (TextView) headerView.findViewById(R.id.subject_detail_tv_stocks_refresh_time);
        // Uses the same view id as subject_detail_tv_stocks_count above, so both fields refer to
        // one TextView.
        mTvTotalStockCount = (TextView) headerView.findViewById(R.id.subject_detail_tv_stocks_count);

        mLlStocks = (LinearLayout) headerView.findViewById(R.id.ll_stocks);
        text_hk_market_rule_view_laout = (LinearLayout) headerView.findViewById(R.id.text_hk_market_rule_view_laout);
        suspensionText = (TextView) headerView.findViewById(R.id.text_hk_market_rule_view);

        mShowHideHeaderView = (ShowHideHeaderView) headerView.findViewById(R.id.subject_showhideheaderview);

        mLlHotCommentContainer = (LinearLayout) headerView.findViewById(R.id.ll_hot_comment_container);
        mLlHotComment = (LinearLayout) headerView.findViewById(R.id.ll_hot_comment);

        mWonderfulCommentsNum = (TextView) headerView.findViewById(R.id.tv_selectionstock_subject_wonderful_comments_num);

        // 设置tab
        mRgTab = (RadioGroup) findViewById(R.id.rg_selectionstock_subject);
        mRbSubjectShare = (RadioButton) findViewById(R.id.rb_selectionstock_subject_share);
        mRbSubjectCollect = (RadioButton) findViewById(R.id.rb_selectionstock_subject_collect);
        mRbSubjectComment = (RadioButton) findViewById(R.id.rb_selectionstock_subject_comment);

        lv_sbject_recoment_listview.addHeaderView(headerView);

        // 适配器
        // 1. ListView of Stocks
        mSubjectStocksAdapter = new SubjectStocksAdapter(this, 0, mSubject.m_stocks);
        // The stock adapter is never attached to a list. updateStockList calls its getView with
        // explicit items to build rows inside mLlStocks.
        lv_sbject_recoment_listview.setHeaderDividersEnabled(false);
        // 2. ListView of Comments
        mSubjectCommentAdapter = new SubjectCommentAdapter(this, mComments);
        // The comment adapter is bound to mComments, which the comment callbacks fill in place
        // before calling setDatas and notifyDataSetChanged.
        lv_sbject_recoment_listview.setAdapter(mSubjectCommentAdapter);

        // 默认是Loading
        mIvLoading = (ImageView) findViewById(R.id.subject_activity_iv_loading);
        // The loading image's drawable must be an AnimationDrawable for this cast and the one in
        // onStop to work.
        AnimationDrawable myAnim = (AnimationDrawable) mIvLoading.getDrawable();
        myAnim.start();
        // Outside the trade-book build, only the collect tab is left in the bottom bar.
        if (!MarketApplication.isTradeBook()) {
            mRbSubjectShare.setVisibility(View.GONE);
            mRbSubjectComment.setVisibility(View.GONE);
        }
        lv_sbject_recoment_listview.addFooterView(mFooterLayout);
    }

    /**
     * Stops the loading animation so it does not keep running while the page is hidden.
     */
    @Override
    protected void onStop() {
        AnimationDrawable anim = (AnimationDrawable) mIvLoading.getDrawable();
        anim.stop();
        super.onStop();
    }

    /**
     * Routes every button, tab, tag slot and toggle to onClick, and wires the comment adapter's
     * reply callback to this activity.
     */
    private void setListenner() {
        mIbBack.setOnClickListener(this);
        mRbSubjectShare.setOnClickListener(this);
        mRbSubjectCollect.setOnClickListener(this);
        mRbSubjectComment.setOnClickListener(this);
        mShowHideHeaderView.setOnClickListener(this);
        mTvRoadShow.setOnClickListener(this);

        mTvLabel[0].setOnClickListener(this);
        mTvLabel[1].setOnClickListener(this);
        mTvLabel[2].setOnClickListener(this);
        mTvLabel[3].setOnClickListener(this);
        mTvLabel[4].setOnClickListener(this);
        news_common_button.setOnClickListener(this);
        // A back key pressed while editing closes the input bar, brings back the tabs and hides
        // the keyboard, without leaving the page.
        news_common_editext.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView tv) {
                news_common_layout.setVisibility(View.GONE);
                mRgTab.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(news_common_editext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        mSubjectCommentAdapter.setOnSubjectAcitvityClickListener(this);

        // The write-comment icon matches the skin. Its bounds are set by hand because the
        // TextWatcher uses setCompoundDrawables, which draws nothing when the drawable has no
        // bounds.
        Drawable topHintIcon;
        Drawable topHintIcon_night;
        if (MarketConfig.IS_NIGHT_SKIN) {
            topHintIcon_night = getResources().getDrawable(R.drawable.night_market_icon_stock_discuss_wirte_comment);
            topHintIcon = topHintIcon_night;
        } else {
            topHintIcon = getResources().getDrawable(R.drawable.market_icon_stock_discuss_wirte_comment);
        }
        topHintIcon.setBounds(0, 0, topHintIcon.getMinimumWidth(), topHintIcon.getMinimumHeight());
        final Drawable hintIcon = topHintIcon;
        news_common_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of inserted characters, so deleting text (count 0) leaves
                // the icon alone; it comes back only when the box is empty again.
                if (count != 0) {    //开始输入
                    news_common_editext.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box in code, as hideCommonLayoutAndShowRadiogroup does, also runs
                // this and brings the icon back.
                if (TextUtils.isEmpty(s)) {
                    news_common_editext.setCompoundDrawables(hintIcon, null, null, null);
                }
            }
        });
    }

    /**
     * Footer state while a load-more request is running: loading text and a visible spinner.
     */
    private void loadingMoreDataState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Footer state after a failed comment request: network error text and no spinner.
     */
    private void loadingDataErroState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * Footer shows "all comments shown". Unlike the two states above, it does not change the
     * footer's visibility.
     */
    private void loadDataCompleteState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).YI_XIAN_SHI_QUAN_BU_PL);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * Replaces the footer text with the no-comments message. Load-more calls it only when no page
     * has ever returned a comment.
     */
    private void loadDataWhithNoData() {
        pulldown_footer_text.setText(context.getResources().getString(R.string.zan_wu_renhe_pinglun));
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * Sets the collect button from the local collection before any network reply; execMySubjects
     * later overrides it with the server's list.
     */
    private void setBase() {
        // 获取用户本地收藏
        if (mLogic.getLocalCollectionSubjects().containsKey(mSubject.m_serialno)) {
            setIsUserCollected(true);
        } else {
            setIsUserCollected(false);
        }
        // 获取用户已经赞过得评论id编号集合
        mListUserPraised = mLogic.getUserPraised(mSubject.m_serialno);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics are sent only in the trade-book build, paired with onPageEnd in onPause.
        if (MarketApplication.isTradeBook()) {
            MobclickAgent.onPageStart("clickRecommendDetail");
        }

        // Every resume reloads the subject, the collect state and the first comment page. This
        // also brings in changes made on pages opened from here.
        execReqSubject(); // 如果是在subject Activity页面回来的重新刷新页面
        execMySubjects();
        isFirstInComment = true; //上一次评论列表没有数据时，这一次onResume有数据了允许重新显示
        execReqSubjectComments("");
        // Shows the description already in mSubject (the intent data on first entry) before the
        // subject request returns.
        mTvIntroduction.setText(mSubject.m_desc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// 高版本
            mLlIntroduction.setBackground(null);
            mLlIntroduction.setBackground(getResources().getDrawable(R.drawable.subject_comment_edit_shape));
        } else {
            mLlIntroduction.setBackgroundDrawable(null);
            mLlIntroduction.setBackgroundDrawable(getResources().getDrawable(R.drawable.subject_comment_edit_shape));
        }
    }

    @Override
    protected void onPause() {
        // Later resumes then skip the full-screen loading view. Resetting the padding undoes the
        // -130 bottom padding that upDateCommentsUI may apply.
        isFirstInForStock = false;
        if (lv_sbject_recoment_listview != null) {
            lv_sbject_recoment_listview.setPadding(0, 0, 0, 0);
        }
        super.onPause();
        if (MarketApplication.isTradeBook()) {
            MobclickAgent.onPageEnd("clickRecommendDetail");
        }
    }

    /**
     * Sets icon, text and isMyFavor together. The icon for "not collected" depends on the
     * night-skin flag, and the icon for "collected" is the same in both skins.
     */
    private void setIsUserCollected(boolean isCollected) {
        if (isCollected) {
            mRbSubjectCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.subject_collect_focus, 0, 0);
            mRbSubjectCollect.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_COLLECT_ALREADY);
            isMyFavor = true;
        } else {
            if (MarketConfig.IS_NIGHT_SKIN) {
                mRbSubjectCollect.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.night_collect_tab, 0, 0);
            } else {
                mRbSubjectCollect.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.subject_collect_normal, 0, 0);
            }
            mRbSubjectCollect.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_COLLECTING);
            isMyFavor = false;
        }
    }

    /**
     * Loads the subject detail. On success it replaces mSubject and redraws the header through
     * refreshUI, and the full-screen loading view is used only while isFirstInForStock holds.
     */
    private void execReqSubject() {
        if (isFirstInForStock) {
            showLoading();
        }
        RequestSubject req = new RequestSubject();
        req = AccountUtils.putSession(context, req);
        req.m_serialno = mSubject.m_serialno;
        StockSelectionLogic.getInstance(this).querySubject(req, new ReqCallBack<ResponseSubject>() {
            @Override
            public void success(ResponseSubject rsp) {
                //更新Activity的SubjectInList专题对象
                mSubject = rsp.m_subject;
                endLoading();
                refreshUI();
            }

            @Override
            public void fail(Response rsp) {
                endLoading();
                mPullRefreshListView.endRefreshing();
                // Result code -200103 gets a single-button dialog whose button finishes the
                // activity. Any other failure is passed to handleInValidSessionError, but only
                // while the page is resumed.
                if (rsp.m_result == -200103) {
                    new AlertDialog.Builder(SubjectActivity.this).setMessage(context.getResources().getString(R.string.gaiticai_yibei_shanchu)).setIcon(R.drawable.ixnelia_icon).setPositiveButton(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ENSURE, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();
                } else {
                    if (isPageResumed()) {
                        handleInValidSessionError(rsp.m_result);
                    }
                }
            }
        });
    }

    /**
     * Requests one comment page. An empty serialnoComment asks for the first page and first clears
     * mComments; otherwise the value is the cursor for the page after that comment.
     * mHotCommentList and hotRecommends are not cleared, so hot comments already shown are not
     * added twice.
     */
    private void execReqSubjectComments(String serialnoComment) {
        // 如果expand标记没有值，默认是列表头请求
        if (TextUtils.isEmpty(serialnoComment)) {
            mComments.clear();
        }

        RequestSubjectComments req = new RequestSubjectComments();
        req = AccountUtils.putSession(context, req);
        req.m_serialno = mSubject.m_serialno; // 主题的编号
        req.m_type = mSubject.m_type; // 主题类型
        req.m_mid = serialnoComment; // 为空时表示请求列表头！下拉刷新的时候
        mLogic.querySubjectComments(req, new ReqCallBack<ResponseSubjectComments>() {
            @Override
            public void success(ResponseSubjectComments rsp) {
                // mResultComments keeps only this page, for the next load-more cursor, while
                // mResultComment_content_all keeps every page.
                mResultComments.clear();
                mResultComments.addAll(rsp.m_comments);

                mResultComment_content_all.addAll(rsp.m_comments);
                // An empty page marks the list complete. A non-empty load-more page clears the
                // footer's loading text.
                if (rsp.m_comments.size() == 0) {
                    loadDataCompleteState();
                } else if (!TextUtils.isEmpty(serialnoComment)) {
                    pulldown_footer_text.setText("");
                    pulldown_footer_loading.setVisibility(View.GONE);
                }
                mPullRefreshListView.endRefreshing();
                upDateCommentsUI(rsp);
                // Cleared only after upDateCommentsUI has read it, so the first response is drawn
                // even when it is empty.
                isFirstInComment = false;
                blankView.setVisibility(View.GONE);
            }

            // Splits the page into hot and ordinary comments. For example, page [A hot, B, C]
            // gives hot list [A], hotRecommends {A} and mComments [B, C]. If a later refresh
            // returns A with m_hotspots 0, A is skipped because its serial is already in
            // hotRecommends.
            private void upDateCommentsUI(ResponseSubjectComments rsp) {
                //当返回的评论数大于0或者是第一次进入时
                if (rsp.m_comments.size() > 0 || isFirstInComment) {
                    for (CommentExtInList temp : rsp.m_comments) {
                        //分别放入热门和普通评论
                        if (temp.m_hotspots == 1 && !hotRecommends.contains(temp.m_serialno)) {
                            mHotCommentList.add(temp);
                            mResultComment_content_all.add(temp);
                            hotRecommends.add(temp.m_serialno);
                        }
                        if (temp.m_hotspots != 1 && !hotRecommends.contains(temp.m_serialno)) {
                            mComments.add(temp);
                        }
                    }
                    // The hot block is rebuilt from scratch each time: old views are removed, and
                    // one view per hot comment is made from a new adapter with no recycled view
                    // and no parent.
                    if (mHotCommentList.size() > 0) {
                        mLlHotComment.removeAllViews();
                        mSubjectHotCommentAdapter = new SubjectCommentAdapter(SubjectActivity.this, mHotCommentList);
                        mSubjectHotCommentAdapter.setSubjectId(mSubject.m_serialno);
                        mSubjectHotCommentAdapter.setOnSubjectAcitvityClickListener(SubjectActivity.this);
                        for (int i = 0; i < mHotCommentList.size(); i++) {
                            CommentExtInList item = mHotCommentList.get(i);
                            View view = mSubjectHotCommentAdapter.getView(item, i, null, null);
                            mLlHotComment.addView(view);
                        }
                        // Hides the divider of the last hot comment row only.
                        if (mLlHotComment.getChildCount() > 0) {
                            mLlHotComment.getChildAt(mLlHotComment.getChildCount() - 1).findViewById(R.id.subject_comment_item_divider).setVisibility(View.GONE);
                        }
                        mLlHotCommentContainer.setVisibility(View.VISIBLE);
                    } else {
                        mLlHotCommentContainer.setVisibility(View.GONE);
                    }
                    // setDatas receives the same mComments vector the adapter was built with, and
                    // the notify call redraws the rows.
                    mSubjectCommentAdapter.setSubjectId(mSubject.m_serialno);
                    mSubjectCommentAdapter.setDatas(mComments);
                    mSubjectCommentAdapter.notifyDataSetChanged();
                    // Shows the server's m_total, not the number of comments loaded so far.
                    mWonderfulCommentsNum.setText(String.valueOf(rsp.m_total));
                    // When the first item's m_serialno equals "false123", a bottom padding of -130
                    // is applied to the list; onPause sets it back to 0.
                    CommentExtInList item = (CommentExtInList) mSubjectCommentAdapter.getItem(0);
                    if (item != null && item.m_serialno.equals("false123")) {
                        lv_sbject_recoment_listview.setPadding(0, 0, 0, -130);
                    }
                }
            }

            // A failed page shows a toast, puts the footer in its error state, and shows the blank
            // view with the fail image and a network message.
            @Override
            public void fail(Response rsp) {
                JToast.toast(SubjectActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR);
                mPullRefreshListView.endRefreshing();
                isFirstInComment = false;
                loadingDataErroState();
                blankView.setVisibility(View.VISIBLE);
                blankImage.setVisibility(View.GONE);
                failImage.setVisibility(View.VISIBLE);
                TvMessage.setVisibility(View.VISIBLE);
                TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
            }
        });
    }

    /**
     * Fetches the user's collected subjects from the server. The collect button is set from
     * whether the current serial appears in that list, which overrides the local result from
     * setBase.
     */
    private void execMySubjects() {
        RequestSmart req = new RequestSmart();
        req = AccountUtils.putSession(context, req);
        StockSelectionLogic.getInstance(this).queryMySubjects(req,
                new ReqCallBack<ResponseSubjectsList>() {
                    @Override
                    public void success(ResponseSubjectsList rsp) {
                        // With no serial number there is nothing to match, so the button keeps its
                        // current state.
                        if (TextUtils.isEmpty(mSubject.m_serialno)) {
                            return;
                        }
                        for (SubjectInList temp : rsp.m_subjects) {
                            if (temp.m_serialno.equals(mSubject.m_serialno)) {
                                setIsUserCollected(true);
                                return;
                            }
                        }
                        setIsUserCollected(false);
                    }

                    @Override
                    public void fail(Response rsp) {
                        if (isPageResumed()) {
                            handleInValidSessionError(rsp.m_result);
                        }
                    }
                });
    }

    /**
     * Sends a collect or uncollect request. The button is updated only on success, from the op
     * type sent (0 uncollected, 1 collected), and the server's message is shown. A -1000 failure
     * in the trade-book build opens login with 4.
     */
    private void execMarkSubject(final RequestMarkSubject req) {
        StockSelectionLogic.getInstance(SubjectActivity.this).markSubject(context, req, new ReqCallBack<Response>() {
            @Override
            public void success(Response rsp) {
                switch (req.m_operType) {
                    case 0:
                        setIsUserCollected(false);
                        singleToast(rsp);
                        break;
                    case 1:
                        setIsUserCollected(true);
                        singleToast(rsp);
                        break;
                    default:
                        break;
                }

            }

            // Cancels any toast from an earlier collect request before showing the new one, so
            // fast repeated taps show one message at a time.
            private void singleToast(Response rsp) {
                if (toast == null) {
                    toast = Toast.makeText(getApplicationContext(), rsp.m_msg, Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    toast.cancel();
                    toast = Toast.makeText(getApplicationContext(), rsp.m_msg, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

            @Override
            public void fail(Response rsp) {
                if (rsp.m_result == -1000 && MarketApplication.isTradeBook()) {
                    LoginActivity.intentMe(SubjectActivity.this, 4);
                }
            }
        });
    }

    /**
     * Redraws the header from mSubject after a subject response: texts, stock count, tags, stock
     * rows and roadshow link.
     */
    private void refreshUI() {
        mPullRefreshListView.endRefreshing();
        mTvRoadShow.setText(mSubject.m_title);
        mTvTime.setText(mSubject.m_ptime);
        mTvTile.setText(mSubject.m_name);
        mTvIntroduction.setText(mSubject.m_desc);
        mTvTotalStockCount.setText(mSubject.m_stockcount + "");
        mTvStockRefreshTime.setText(mSubject.m_ptime);
        // With three or fewer stocks every row already fits, so the expand/collapse control is
        // hidden.
        if (mSubject.m_stocks.size() <= 3) {
            mShowHideHeaderView.setVisibility(View.GONE);
        } else {
            mShowHideHeaderView.setVisibility(View.VISIBLE);
        }
        // All five slots are reset first so tags from an earlier response do not remain. Then the
        // first min(size, 5) tags are shown; for example, seven tags fill slots 0 to 4.
        for (int i = 0; i < 5; i++) {
            mTvLabel[i].setText("");
            mTvLabel[i].setVisibility(View.GONE);

        }
        for (int i = 0; i < mSubject.m_tags.size() && i <= 4; i++) {
            mTvLabel[i].setVisibility(View.VISIBLE);
            mTvLabel[i].setText(mSubject.m_tags.get(i).m_name);
        }

        // 更新股票列表
        if (isFirstInForStock) {
            // The first load always shows three rows. After that, isFolded decides between three
            // rows with the "see all" text and every row with the collapse text, so the user's
            // choice survives a reload.
            updateStockList(mLlStocks, mSubject.m_stocks, 3);
        } else if (!isFolded) {
            if (mSubject.m_stocks.size() > 3) {
                updateStockList(mLlStocks, mSubject.m_stocks, 3);
            } else {
                mShowHideHeaderView.setVisibility(View.GONE);
            }
            mShowHideHeaderView.setText(context.getString(R.string.check_all_stock), false);
        } else {
            if (mSubject.m_stocks.size() > 3) {
                updateStockList(mLlStocks, mSubject.m_stocks, mSubject.m_stocks.size());
            } else {
                mShowHideHeaderView.setVisibility(View.GONE);
            }
            mShowHideHeaderView.setText(context.getString(R.string.shouji), false);
        }

        if (mSubjectCommentAdapter != null)
            mSubjectCommentAdapter.notifyDataSetChanged();
        // The roadshow link is shown only when m_video is longer than four characters and starts
        // with "http". A value of exactly "http" (length 4) keeps it hidden.
        if (mSubject.m_video.length() > 4) {// 长度足够时才截取前缀，防止越界
            if (mSubject.m_video.substring(0, 4).equals("http")) {
                mTvRoadShow.setVisibility(View.VISIBLE);
            } else {
                mTvRoadShow.setVisibility(View.GONE);
            }
        } else {
            mTvRoadShow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click routed here is dropped while ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick())
            return;
        int id = view.getId();
        if (id == R.id.ib_selectionstock_subject_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.rb_selectionstock_subject_share) {
            // The share tap is throttled to once every 2000 ms. The list scrolls to the top, and
            // 100 ms later the message is built from the stock count, the first stock's name and
            // its m_zdf plus "%" (for example 3.5 gives "3.5%"). With no stocks, the name and
            // percentage are empty.
            if (System.currentTimeMillis() - oldtime > 2000) {
                oldtime = System.currentTimeMillis();
                lv_sbject_recoment_listview.setSelection(0);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String gegushu = String.valueOf(mSubject.m_stockcount);
                        String zdfgegu = "";
                        String zdf = "";
                        if (mSubject.m_stocks.size() > 0) {
                            zdfgegu = mSubject.m_stocks.get(0).m_name;
                            zdf = String.valueOf(mSubject.m_stocks.get(0).m_zdf) + "%";
                        }
                        String msg = context.getResources().getString(R.string.yingxiang_gegu_shu) + gegushu + "\n" + context.getResources().getString(R.string.subject_classic_ladies3) +
                                zdfgegu + "\n" + context.getResources().getString(R.string.lingzhanggu_zhangdiefu) + zdf;
                        MarketDialogUtils.shareAll(context, 1, "", mSubject.m_name + "", msg + "", null, "");
                    }
                }, 100);
            }
        } else if (id == R.id.rb_selectionstock_subject_collect) {// 收藏
            // The local collection changes first, based on the current isMyFavor. The op type
            // below reads the same unchanged flag, so a collected subject sends 0 and an
            // uncollected one sends 1. isMyFavor itself changes only when the server replies.
            if (isMyFavor) {
                mLogic.removeOneLocalCollection(mSubject);
            } else {
                mLogic.addOneLocalCollection(mSubject);
            }

            RequestMarkSubject req = new RequestMarkSubject();
            req.m_serialno = mSubject.m_serialno;
            // operType:操作码，0，取消收藏，1，添加收藏
            req.m_operType = isMyFavor ? 0 : 1;
            AccountUtils.putSession(context, req);
            execMarkSubject(req);
        } else if (id == R.id.rb_selectionstock_subject_comment) {
            isReplyOther = false;
            showNewsCommonEditextLayout();
        } else if (id == R.id.news_common_button) {
            toSendCommon();
        } else if (id == R.id.subject_showhideheaderview) {// 股票列表头部，点击加载
            ShowAndHideStocks();
        } else if (id == R.id.tv_selectionstock_subject_label_0) {//标签点击进搜索页
            // Each visible tag slot opens the label search page for the tag at the same index.
            StockslabelActivity.intentMe(this, mSubject.m_tags.get(0).m_serialno, mSubject.m_tags.get(0).m_name);
        } else if (id == R.id.tv_selectionstock_subject_label_1) {
            StockslabelActivity.intentMe(this, mSubject.m_tags.get(1).m_serialno, mSubject.m_tags.get(1).m_name);
        } else if (id == R.id.tv_selectionstock_subject_label_2) {
            StockslabelActivity.intentMe(this, mSubject.m_tags.get(2).m_serialno, mSubject.m_tags.get(2).m_name);
        } else if (id == R.id.tv_selectionstock_subject_label_3) {
            StockslabelActivity.intentMe(this, mSubject.m_tags.get(3).m_serialno, mSubject.m_tags.get(3).m_name);
        } else if (id == R.id.tv_selectionstock_subject_label_4) {
            StockslabelActivity.intentMe(this, mSubject.m_tags.get(4).m_serialno, mSubject.m_tags.get(4).m_name);
        } else if (id == R.id.tv_roadshow) {//进路演页面
            // An empty video URL shows a toast. Otherwise a web page opens with the description,
            // the URL, a title string and the share icon encoded as bytes.
            if (!mSubject.m_video.equals("")) {
                WebViewActivity.intentMe(this, mSubject.m_desc, mSubject.m_video, context.getResources()
                                .getString(R.string.luyanzhong),
                        JImageUtil.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(),
                                R.drawable.ixnelia_share_icon)
                        )
                );
            } else {
                JToast.toast(this, context.getResources().getString(R.string.weiqingqiu_dao_luyan_shuju));
            }
        }

    }

    /**
     * Prepares the input bar for a new comment or a reply. It clears old text, puts the reply
     * target's name in the hint when replying, swaps the tabs for the bar, and forces the keyboard
     * to open.
     */
    private void showNewsCommonEditextLayout() {
        news_common_editext.setText("");
        if (isReplyOther)
            news_common_editext.setHint(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY2 + mStrUNM2);
        else
            news_common_editext.setHint(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_REPLY3);
        mRgTab.setVisibility(View.GONE);
        news_common_layout.setVisibility(View.VISIBLE);
        news_common_editext.requestFocus();
        imm.showSoftInput(news_common_editext, InputMethodManager.SHOW_FORCED); //强制显示键盘
    }

    /**
     * Blank input only shows a toast and sends nothing. Otherwise the text goes through the login
     * check in sendComment.
     */
    private void toSendCommon() {
        comment = news_common_editext.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_EMPTY_REWRITE, Toast.LENGTH_SHORT).show();
            return;
        }
        sendComment(comment);
    }

    private void sendComment(String content) {
        // A missing "loginstate" is treated as anonymous. An anonymous user in the trade-book
        // build is sent to login after the keyboard is hidden; in other builds the tap does
        // nothing.
        if (JYB_AccountBase.US_ANONYMOUS == JYB_User.getInstance(SubjectActivity.this).getInt("loginstate", JYB_AccountBase.US_ANONYMOUS)) {
            if (MarketApplication.isTradeBook()) {
                if (imm.isActive())
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                LoginActivity.intentMe(SubjectActivity.this, 4);
            }
        } else {
            // The button stays disabled until a post or reply callback runs, which blocks double
            // sends. The comment bar is closed and its text cleared once the server accepts it.
            news_common_button.setClickable(false);
            // The flag set by the comment tab or the adapter callback decides whether the text is
            // a reply or a new comment.
            if (isReplyOther) {
                execReplyComment(content);
            } else {
                execPostComment(content);
            }
        }
    }

    /**
     * Checks the length against 500 UTF-16 characters: 500 passes and 501 sets isTextNumOver and
     * shows a dialog that cannot be cancelled. The flag stays set until the dialog's button is
     * pressed.
     */
    private void textNumIsOver(String content) {
        final int maxLength = 500; // 评论最大字数
        final int numCount = content.length();
        if (numCount > maxLength) {
            isTextNumOver = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(SubjectActivity.this);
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

    private void execReplyComment(String m_dstr) {
        // The length check runs first. When it fails, the button sendComment disabled is
        // re-enabled and no request is sent.
        textNumIsOver(m_dstr);
        if (isTextNumOver) {
            news_common_button.setClickable(true);
            return;
        }
        // The reply goes to the subject given by m_code and names the comment, user id and user
        // name last stored by onClickSubjectAcitvityCallBack.
        RequestPostReplyComment request = new RequestPostReplyComment();
        request.m_code = mSubject.m_serialno;
        request.m_dstr = m_dstr;//回复内容
        request.m_mid2 = mStrMid2;//记录回复的是哪一条评论
        request.m_uid2 = mIntUID2;//记录回复的哪个人
        request.m_unm2 = mStrUNM2;//记录回复人的名字
        AccountUtils.putSession(context, request);
        StockSelectionLogic.getInstance(SubjectActivity.this).ReplyComment(request, new ReqCallBack<ResponsePostSubjectComment>() {
            @Override
            public void success(ResponsePostSubjectComment rsp) {
                // On success the bar is closed and cleared, and the subject, collect state and
                // first comment page are all reloaded, so the new reply appears.
                news_common_button.setClickable(true);
                hideCommonLayoutAndShowRadiogroup(news_common_editext);
                JToast.toast(SubjectActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_SUCCESS);
                execReqSubject();
                execMySubjects();
                execReqSubjectComments("");
            }

            @Override
            public void fail(Response rsp) {
                // A failed reply shows the server's result code and message and re-enables the
                // button. The bar stays open with the text kept.
                JToast.toast(SubjectActivity.this, context.getResources().getString(R.string.huifu_pinglu_shibai) +
                        String.valueOf(rsp.m_result) + rsp.m_msg);
                news_common_button.setClickable(true);
            }

        });
    }

    /**
     * Acts only while the bar is visible. Clearing the text also runs the TextWatcher, which puts
     * back the write-comment icon.
     */
    private void hideCommonLayoutAndShowRadiogroup(View view) {
        if (news_common_layout.getVisibility() == View.VISIBLE) {
            news_common_layout.setVisibility(View.GONE);
            if (imm != null && imm.isActive())
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            mRgTab.setVisibility(View.VISIBLE);
            news_common_editext.setText("");
        }
    }

    /**
     * Posts a new top-level comment. It uses the same length check and the same success handling
     * as execReplyComment, but a failure only re-enables the button, with no message.
     */
    private void execPostComment(String m_dstr) {
        textNumIsOver(m_dstr);
        if (isTextNumOver) {
            news_common_button.setClickable(true);
            return;
        }
        RequestPostSubjectComment req = new RequestPostSubjectComment();
        req.m_code = mSubject.m_serialno;
        req.m_dstr = m_dstr;
        AccountUtils.putSession(context, req);
        StockSelectionLogic.getInstance(SubjectActivity.this).postComment(req, new ReqCallBack<ResponsePostSubjectComment>() {
            @Override
            public void success(ResponsePostSubjectComment rsp) {
                JToast.toast(SubjectActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_SUCCESS);
                news_common_button.setClickable(true);
                hideCommonLayoutAndShowRadiogroup(news_common_editext);
                // 主题
                execReqSubject();
                execMySubjects();
                execReqSubjectComments("");
            }

            @Override
            public void fail(Response rsp) {
                news_common_button.setClickable(true);
            }

        });
    }

    /**
     * 收藏
     */
    private void isAnoymousInCollection() {
        // Shows a login prompt only for an anonymous user whose subject is collected and whose
        // myCollectionSubjects holds at least 25 entries.
        if (!isAnonymous() || !isMyFavor)
            return;
        if (myCollectionSubjects.size() < 25)
            return;
        AlertDialog.Builder Builder = new AlertDialog.Builder(SubjectActivity.this);
        Builder.setTitle(context.getResources().getString(R.string.person_login))
                .setMessage(context.getResources().getString(R.string.weidenglu_shoucangshuliang_tishi)).setPositiveButton(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ENSURE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (MarketApplication.isTradeBook()) {
                    LoginActivity.intentMe(SubjectActivity.this, 4);
                }
            }
        }).setNegativeButton(context.getString(R.string.base_cancle), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        Builder.show();
    }

    /**
     * Toggles the stock list. For example, with eight stocks and isFolded false it shows all eight
     * and the collapse text; the next tap goes back to three rows and "see all". With three or
     * fewer stocks the control hides itself.
     */
    private void ShowAndHideStocks() {
        if (isFolded) {
            if (mSubject.m_stocks.size() > 3) {
                updateStockList(mLlStocks, mSubject.m_stocks, 3);
            } else {
                mShowHideHeaderView.setVisibility(View.GONE);
            }
            mShowHideHeaderView.setText(context.getString(R.string.check_all_stock));
        } else {
            if (mSubject.m_stocks.size() > 3) {
                updateStockList(mLlStocks, mSubject.m_stocks, mSubject.m_stocks.size());
            } else {
                mShowHideHeaderView.setVisibility(View.GONE);
            }
            mShowHideHeaderView.setText(context.getString(R.string.shouji));
        }
        isFolded = !isFolded;
    }

    /**
     * Rebuilds the stock rows. The container is emptied, the HK rule prompt is added first, and
     * then one row is added for each of the first count stocks. A null list leaves the container
     * as it is.
     */
    private void updateStockList(LinearLayout llContainner, final Vector<StockInSubject> mDatas, int count) {
        if (mDatas == null) {
            return;
        }
        llContainner.removeAllViews();
        llContainner.addView(text_hk_market_rule_view_laout);
        // The prompt row is shown only when MarketAuthorityUtils returns a non-empty string; that
        // string then becomes the text of suspensionText.
        String rulepart = MarketAuthorityUtils.getSubjectActivityHKPrompt(context, true);
        if (TextUtils.isEmpty(rulepart)) {
            text_hk_market_rule_view_laout.setVisibility(View.GONE);
        } else {
            text_hk_market_rule_view_laout.setVisibility(View.VISIBLE);
            MarketAuthorityUtils.setPermissionJump(context, suspensionText, rulepart);
        }

        // The bound reads mSubject.m_stocks. Both callers pass that same vector as mDatas, so for
        // example count 3 with ten stocks gives three rows.
        for (int i = 0; i < count && i < mSubject.m_stocks.size(); i++) {
            // Copies the loop index for the click listener; the anonymous class can only capture
            // an effectively final variable.
            final int myi = i;
            View itemview = mSubjectStocksAdapter.getView(mSubject.m_stocks.get(i), null, null);
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click builds a list of every stock in mDatas (name, code, type "A",
                    // m_zdf cast to float) and opens the detail page at the tapped index.
                    Vector<ItemBaseInfo> mDataNew = new Vector<ItemBaseInfo>();
                    ItemBaseInfo cc = null;
                    for (int i = 0; i < mDatas.size(); i++) {
                        cc = new ItemBaseInfo();
                        cc.m_name = mDatas.get(i).m_name;
                        cc.m_itemcode = mDatas.get(i).m_code;
                        cc.m_type = "A";
                        cc.zdf = (float) mDatas.get(i).m_zdf;
                        mDataNew.add(cc);
                    }
                    MarketActivityStartUtils.startStockDetailActivity(context, myi, mDataNew);
                }
            });
            llContainner.addView(itemview);
        }
    }

    /**
     * Hides the loading animation and shows the page content. It is called after every subject
     * response, success or failure.
     */
    public void endLoading() {
        mIvLoading.setVisibility(View.INVISIBLE);
        mMainContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading animation in place of the page content. Only execReqSubject calls it, and
     * only while isFirstInForStock is true.
     */
    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
        mMainContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts this page with the subject in the "SubjectInList" extra, which handleIntent reads
     * back.
     */
    public static void intentMe(Context context, SubjectInList subject) {
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtra("SubjectInList", subject);
        // A context that is not an Activity has no task to join, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

        // The slide transition is applied only when the caller is a BaseActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Adds a praised comment and saves the whole set under the stored "uid" (empty string when
     * none) and the current subject serial.
     */
    public void addPraiseComment(String serialnoComment) {
        mListUserPraised.add(serialnoComment);
        mLogic.saveUserPraised(JYB_User.getInstance(SubjectActivity.this).getString("uid", ""), mSubject.m_serialno, mListUserPraised);
    }

    /**
     * Removes a praised comment and saves the updated set the same way as addPraiseComment.
     */
    public void delPraiseComment(String serialnoComment) {
        mListUserPraised.remove(serialnoComment);
        mLogic.saveUserPraised(JYB_User.getInstance(SubjectActivity.this).getString("uid", ""), mSubject.m_serialno, mListUserPraised);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. It closes the page only when the input bar is gone
        // and the tabs are visible; otherwise nothing happens in this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 评论框未弹出时才关闭页面
            if (news_common_layout.getVisibility() == View.GONE && mRgTab.getVisibility() == View.VISIBLE) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN outside the comment bar, the keyboard is hidden, the bar is removed
        // and the tabs are shown. This runs even when the bar is already hidden, and the event is
        // then handled normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(ev)) {
                if (imm != null) {
                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                if (news_common_layout.getVisibility() == View.VISIBLE) {
                    news_common_layout.setVisibility(View.GONE);
                }
                mRgTab.setVisibility(View.VISIBLE);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Non-down events go to the window first and then to onTouchEvent. This matches what
        // Activity.dispatchTouchEvent does for events that are not ACTION_DOWN.
        return onTouchEvent(ev);
    }

    /**
     * Tells whether a touch lies outside the comment bar, comparing the bar's window position with
     * the event's coordinates. The inequalities are strict, so an exact edge counts as outside.
     * For example, with the bar at top 1800 and height 120, y 1850 is inside (false) and y 1700 is
     * outside (true).
     */
    public boolean isShouldHideInput(MotionEvent event) {
        boolean isHideInput = false;
        int[] leftTop = {0, 0};
        //获取输入框当前的location位置
        news_common_layout.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + news_common_layout.getHeight();
        int right = left + news_common_layout.getWidth();
        isHideInput = event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
        return !isHideInput;
    }

    /**
     * Adapter callback for replying to a comment. It stores the target's id, user id and name,
     * switches to reply mode and opens the bar with the name in the hint.
     */
    @Override
    public void onClickSubjectAcitvityCallBack(String serialno, String mid2, String uid2, String unm2) {
        mStrMid2 = mid2;
        mIntUID2 = uid2;
        mStrUNM2 = unm2;
        isReplyOther = true;
        showNewsCommonEditextLayout();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The refresh animation is ended on the next pass of the message loop and does not wait
        // for the requests below.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPullRefreshListView.endRefreshing();
            }
        });
        // A pull-to-refresh never shows the full-screen loading view, and like onResume it reloads
        // the subject, the collect state and the first comment page.
        isFirstInForStock = false;
        execReqSubject(); // 如果是在subject Activity页面回来的重新刷新页面
        execMySubjects();
        execReqSubjectComments("");
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadingMoreDataState();
        // The cursor is the last serial of the latest page only. When that page was empty, no
        // request is sent, load-more ends at once and the footer shows the complete state.
        if (mResultComments.size() > 0) {
            execReqSubjectComments(mResultComments.get(mResultComments.size() - 1).m_serialno);

        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPullRefreshListView.endLoadingMore();
                }
            });
            loadDataCompleteState();
            //当加载更多时评论列表为空时，评论页显示为空数据背景
            if (mResultComment_content_all.size() == 0) {
                loadDataWhithNoData();
            }
        }
        return false;
    }
}
