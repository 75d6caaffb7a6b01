package com.velverio.market.module.news.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.service.newsService.RequestNewsPraise;
import com.evdevan.comm.service.newsService.RequestNewsUnPraise;
import com.evdevan.comm.service.newsService.RequestPostComment;
import com.evdevan.comm.service.newsService.RequestReplyComment;
import com.evdevan.comm.service.newsService.ResponseNewsPraise;
import com.evdevan.comm.service.newsService.ResponseNewsUnPraise;
import com.evdevan.comm.service.newsService.ResponsePostComment;
import com.evdevan.comm.service.newsService.ResponseReplyComment;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.comm.view.BackEditText;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.contest.activity.VideoCommActivity;
import com.velverio.market.module.markets.fragment.StockNoticeFragment;
import com.velverio.market.module.news.bean.CommentNewsBean;
import com.velverio.market.module.news.bean.CommentNewsReplyBean;
import com.velverio.market.module.news.bean.NewsFontSize;
import com.velverio.market.module.news.bean.NewsPraiseBean;
import com.velverio.market.module.news.bean.NewsTagBean;
import com.velverio.market.module.news.bean.ResponseCollectListBean;
import com.velverio.market.module.news.bean.SortChannelEvent;
import com.velverio.market.module.news.logic.NewsLogic;
import com.velverio.market.module.news.view.ImageContainerView;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseNewsDiscussBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every entry into the screen re-reads its Intent: a NEWS_ITEM extra selects the article whose id
 * builds the H5 URL, and a url extra is loaded as given. The two static intentMe methods fill
 * those extras.
 */
public class NewsDetailActivity extends MarketBaseActivity implements View.OnClickListener {
    /**
     * Path on the subject server for avatar images. Both comment senders append uid, a 108 by 108
     * size, the stored session and the language to build dinfo.thum_url.
     */
    private static String ICON_URL = "/jybapp/user-settings/headimg";
    private ImageButton mIbBack;
    private ImageView mImgTitleShare;
    private RadioButton mRbShare;
    private RadioButton mRbCollect;
    private RadioButton mRbComment;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Extra key written by intentMe(Context, String) and read by handleIntent. When it is
     * non-empty its value is loaded instead of the built detail URL.
     */
    private static final String INTENT_URL = "url";

    /**
     * Never null after handleIntent, which puts in an empty NewsInList when the extra is missing.
     * Page callbacks later overwrite its m_title, m_summary and m_orginImg.
     */
    private NewsInList mNews = new NewsInList();
    public static final String NEWS_ITEM = "NEWS_ITEM";
    /**
     * Built in setWebContent from the H5 server, the article id and the session. In night skin it
     * also gets a dark theme suffix.
     */
    private String url = "";
    /**
     * url plus a showDownload flag. Whether it includes the theme suffix depends on the broker key
     * (see setWebContent).
     */
    private String urlShare = "";
    /**
     * Host taken from the page's fromurl in AjaxEnd. It is shown as the header text and passed to
     * the comment list screen.
     */
    private String title = "";

    private ImageView img_collect, img_collect1;
    /**
     * Locally saved favorites keyed by news id, used only when no user is logged in. For logged-in
     * users the server list decides the state instead.
     */
    private LinkedHashMap<String, NewsInList> userCollectedNews = new LinkedHashMap<String, NewsInList>();
    private Drawable mCollectedNormal, mCollectedSelected;
    private ImageView img_common;
    /**
     * Mirrors the star icon and decides whether the next tap calls saveNews or cancelNews.
     */
    private boolean isCollected = false;
    protected String TAG = "NewsDetailActivity";
    private ImageContainerView imageContainerView;
    private TextView mTvStatusBar;
    /**
     * Read from the flag_h5_is_small_size preference in initData and applied in onPageFinished:
     * true gives font size 13, false gives 16.
     */
    private boolean mTagIsSmallTextSize = false;
    /**
     * Session-bearing request rebuilt on each initData and reused for the favorite list, save and
     * cancel calls.
     */
    private RequestSmart req;
    private RelativeLayout news_detail_layout;
    private RelativeLayout web_blank_view;
    private LinearLayout news_common_layout;  //评论区Layout
    private BackEditText news_common_editext;
    private Button news_common_button;
    private InputMethodManager imm;
    /**
     * Set true only by clickWebReply and false by the comment and list buttons. sendComment reads
     * it to choose between replying and posting.
     */
    private boolean isReplyOther = false; //判断是回复还是发表评论
    private RelativeLayout newsContainer;
    private String strDecodeMid, strDecodeUid, strDecodeUnm;
    private TextView tv_common;
    private TextView tv_common_number;
    private String comment;
    private String intentUrl;
    private RelativeLayout rl_title_bar;
    private RelativeLayout rl_bottom;
    private RelativeLayout bottom;
    private RelativeLayout rl_bottom1;
    private View line_bottom1;
    private View line_bottom;
    private Window window;
    /**
     * Replaced by the summary field of an AjaxEnd payload whenever the payload text contains that
     * word.
     */
    private String summary = " ";//H5新闻摘要
    private ProgressBar myProgressBar;
    private TextView tv_news_main_backtitle;
    /**
     * True while the over-length dialog is open. textNumIsOver sets it, and only that dialog's
     * button clears it.
     */
    private boolean isTextNumOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_main_activity);
        handleIntent();
        setView();
        setListenner();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
        initData();
    }

    private void handleIntent() {
        // The cast yields null when the screen was opened by URL only; the empty replacement keeps
        // later reads of mNews fields from failing on the object itself.
        mNews = (NewsInList) getIntent().getSerializableExtra(NEWS_ITEM);
        if (null == mNews) {
            mNews = new NewsInList();
        }
        Intent intent = getIntent();
        intentUrl = intent.getStringExtra(INTENT_URL);
    }

    @Override
    protected void onResume() {
        // The comment count is fetched on every return, so a comment posted in another screen
        // shows here. The WebView is resumed to pair with mWebView.onPause in onPause.
        super.onResume();
        getDiscussNum();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    private void setView() {
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom); //分享收藏发布区
        rl_bottom1 = (RelativeLayout) findViewById(R.id.rl_bottom1); //评论的按钮
        bottom = (RelativeLayout) findViewById(R.id.bottom); //控制评论Laout跟大的Laout
        newsContainer = (RelativeLayout) findViewById(R.id.news_container);
        news_detail_layout = (RelativeLayout) findViewById(R.id.news_detail_layout);
        web_blank_view = (RelativeLayout) findViewById(R.id.web_blank_view);
        news_common_layout = (LinearLayout) findViewById(R.id.news_common_layout);
        news_common_editext = (BackEditText) findViewById(R.id.news_common_editext);
        news_common_button = (Button) findViewById(R.id.news_common_button);
        tv_common = (TextView) findViewById(R.id.tv_common);
        tv_common_number = (TextView) findViewById(R.id.tv_common_number);
        img_collect = (ImageView) findViewById(R.id.img_collect);  //打星按钮
        img_common = (ImageView) findViewById(R.id.img_common);
        // Kept for hiding the keyboard from the back listener and from dispatchTouchEvent.
        imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);

        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar the placeholder view takes the status bar height;
        // otherwise it is removed from layout.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        img_collect1 = (ImageView) findViewById(R.id.img_collect1);
        mIbBack = (ImageButton) findViewById(R.id.ib_news_main_back);
        mImgTitleShare = (ImageView) findViewById(R.id.ib_news_share);
        mRbShare = (RadioButton) findViewById(R.id.rb_news_main_share);
        mRbCollect = (RadioButton) findViewById(R.id.rb_news_main_collect);
        mRbComment = (RadioButton) findViewById(R.id.rb_news_main_comment);
        mWebView = (WebView) findViewById(R.id.wb_news_main_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_news_main_progress);
        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        line_bottom = findViewById(R.id.line_bottom);

        line_bottom1 = findViewById(R.id.line_bottom1);
        if (BaseConfig.IS_NIGHT_SKIN) {
            line_bottom.setVisibility(View.GONE);
            line_bottom1.setVisibility(View.GONE);
        } else {
            line_bottom.setVisibility(View.VISIBLE);
            line_bottom1.setVisibility(View.VISIBLE);
        }
        tv_news_main_backtitle = (TextView) findViewById(R.id.tv_news_main_backtitle);
        // The two visibility checks run in order and both set bottom, so the second result wins.
        // With trade-book true, rl_bottom stays visible but bottom ends GONE.
        if (!(MarketApplication.isTradeBook())) {
            mRbShare.setVisibility(View.GONE);
            mRbComment.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);

        }

        // The comment bar rl_bottom1 and bottom show only outside trade-book mode and only when
        // VersionBConfig.isNeedTrade() is true.
        if (!(MarketApplication.isTradeBook()) && VersionBConfig.isNeedTrade()) {
            rl_bottom1.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
        } else {
            rl_bottom1.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        }

        // Only articles opened from the video or notice screens get their stored title shown at
        // once. Other articles keep the layout text until AjaxEnd sets a domain.
        if (mNews != null) {
            String m_FromType = mNews.m_FromType;
            String m_title = mNews.m_title;
            if (TextUtils.equals(m_FromType, VideoCommActivity.TAG)) {

                tv_news_main_backtitle.setText(m_title);
            } else if (TextUtils.equals(m_FromType, StockNoticeFragment.TAG)) {

                tv_news_main_backtitle.setText(m_title);
            }
        }

        // Bounds are set here because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws a drawable at its preset bounds.
        mCollectedNormal = getResources().getDrawable(R.drawable.news_collect_no);
        mCollectedNormal.setBounds(0, 0, mCollectedNormal.getMinimumWidth(), mCollectedNormal.getMinimumHeight());
        mCollectedSelected = getResources().getDrawable(R.drawable.news_collected);
        mCollectedSelected.setBounds(0, 0, mCollectedSelected.getMinimumWidth(), mCollectedSelected.getMinimumHeight());
        changeViewSkin();
    }


    /**
     * 换肤处理
     */
    private void changeViewSkin() {
        // MarketConfig.IS_NIGHT_SKIN picks night or day icons, text colors and bar backgrounds.
        // The day branch sets no background for the edit text or tv_common, so those keep their
        // layout values.
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);

        ChangeSkinUtils.getInstance().setBaseBackgroudColor(newsContainer, MarketConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance(context).setBaseBarColor(news_common_layout, MarketConfig.IS_NIGHT_SKIN);


        ColorStateList colorStateList = context.getResources().getColorStateList(R.color.jyb_base_color_333);
        ColorStateList colorStateList_gray = context.getResources().getColorStateList(R.color.night_base_text_color_666);
        if (MarketConfig.IS_NIGHT_SKIN) {
            mImgTitleShare.setImageResource(R.drawable.night_base_title_share);
            mRbShare.setTextColor(colorStateList_gray);
            mRbCollect.setTextColor(colorStateList_gray);
            mRbComment.setTextColor(colorStateList_gray);
            mRbShare.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.subject_share_selector), null, null);
            mRbCollect.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.night_collect_tab), null, null);
            mRbComment.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.night_stock_comment_icon), null, null);
            news_common_editext.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_discuss_common_bg));
            news_common_editext.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.night_market_icon_stock_discuss_wirte_comment), null, null, null);
            news_common_editext.setHintTextColor(context.getResources().getColor(R.color.night_base_text_color_666));//输入内容区域
            news_common_editext.setTextColor(context.getResources().getColor(R.color.night_base_text_color_333));
            rl_bottom.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));

            rl_bottom1.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));//评论区域的背景色
            tv_common.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_discuss_common_bg));
        } else {
            mImgTitleShare.setImageResource(R.drawable.day_base_title_share);
            mRbShare.setTextColor(colorStateList);
            mRbCollect.setTextColor(colorStateList);
            mRbComment.setTextColor(colorStateList);

            news_common_editext.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.market_icon_stock_discuss_wirte_comment), null, null, null);
            rl_bottom.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_fff));
            rl_bottom1.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_fff));

        }
    }

    /**
     * Fetches the user's server favorites and marks the article collected when any entry's nid
     * equals mNews.m_nid. The loop does not stop at the first match, which only repeats the log
     * line. A failure shows the server message and leaves the star as it was.
     */
    private void getFavoriteNews() {
        NewsLogic.getInstance(this).getUserColloectsList(req, new BaseCallBack<ResponseCollectListBean>() {
            @Override
            public void onSuccess(ResponseCollectListBean scrollPageRespBaseInfo) {
                beans = scrollPageRespBaseInfo.getData();
                boolean isExist = false;
                for (ResponseCollectListBean.DataBean bean : beans) {
                    if (TextUtils.equals(bean.getNid(), mNews.m_nid)) {
                        isExist = true;
                        LogUtils.d("存在" + bean.getNid());
                    }
                }
                checkIsCollected(isExist);
            }

            @Override
            protected void onFailure(int status, String message, String reqString) {
                JToast.toast(NewsDetailActivity.this, message);
            }
        });
    }


    /**
     * Last favorite list from the server, replaced on each getFavoriteNews success.
     */
    private List<ResponseCollectListBean.DataBean> beans;

    /**
     * Keeps both star images and isCollected in step for the server path; setIsUserCollected
     * applies the same rule for the local map.
     */
    private void checkIsCollected(boolean is) {
        if (is) {
            img_collect.setImageResource(R.drawable.news_collected);
            img_collect1.setImageResource(R.drawable.news_collected);
            isCollected = true;
        } else {
            img_collect.setImageResource(R.drawable.news_collect_no);
            img_collect1.setImageResource(R.drawable.news_collect_no);
            isCollected = false;
        }
    }

    private void setListenner() {
        mIbBack.setOnClickListener(this);
        mImgTitleShare.setOnClickListener(this);
        mRbShare.setOnClickListener(this);
        mRbCollect.setOnClickListener(this);
        img_collect1.setOnClickListener(this);
        //收藏的按钮
        mRbComment.setOnClickListener(this);
        tv_common.setOnClickListener(this);
        img_collect.setOnClickListener(this);
        img_common.setOnClickListener(this);
        news_common_button.setOnClickListener(this);
        // Back pressed while the editor has focus closes the comment panel and hides the keyboard.
        news_common_editext.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView v) {
                news_common_layout.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });


        //评论输入框左侧的图标，有输入时隐藏
        final Drawable drawable;
        // The icon is picked once for the current skin and given bounds, because afterTextChanged
        // restores it with setCompoundDrawables, which needs bounds.
        Drawable drawable1;
        if (MarketConfig.IS_NIGHT_SKIN) {
            drawable1 = getResources().getDrawable(R.drawable.night_market_icon_stock_discuss_wirte_comment);
        } else {
            drawable1 = getResources().getDrawable(R.drawable.market_icon_stock_discuss_wirte_comment);
        }
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        drawable = drawable1;
        news_common_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so deletions keep the icon and
                // any insertion removes it.
                if (count != 0) {
                    news_common_editext.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after deletions too, so clearing the last character brings the icon back.
                if (TextUtils.isEmpty(s)) {
                    Drawable leftDrawable = drawable;
                    news_common_editext.setCompoundDrawables(leftDrawable, null, null, null);
                }
            }
        });
    }

    /**
     * 网络请求
     */
    private void initData() {
        // A fresh request is built on each call, including from onNewIntent, so the session
        // matches the current login.
        req = new RequestSmart();
        AccountUtils.putSession(context, req);
        mTagIsSmallTextSize = JPreferences.getInstance(this).getBoolean("flag_h5_is_small_size", false);
        // Logged-in users get their favorite state from the server asynchronously. Otherwise it
        // comes from the local map at once, and the map is never left null.
        if (isLogin()) {
            getFavoriteNews();
        } else {
            userCollectedNews = NewsLogic.getInstance(this).getNewsCollected();
            if (null == userCollectedNews) {
                userCollectedNews = new LinkedHashMap<String, NewsInList>();
            }
            setIsUserCollected();
        }
        // setWebContent must run before loadUrl. It builds url and installs the clients and the
        // jybapp bridge that the page calls while it loads.
        setWebContent();
        if (!TextUtils.isEmpty(intentUrl)) {
            mWebView.loadUrl(intentUrl);
        } else {
            mWebView.loadUrl(url);
        }
        // Starts the image download only when the article already has m_orginImg; otherwise
        // onPageFinished may supply one from the page.
        getNewsBitMapInThread();
        getDiscussNum();
    }

    /**
     * 获取评论数
     */
    private void getDiscussNum() {
        // Sends the article id with 999 and an empty string and uses only data.total from the
        // reply. A reply without a list leaves the count text unchanged, and failures are ignored.
        MarketService.getInstance().getNewsDiscussList(AccountUtils.getRequestSmart(BaseApplication.baseContext), mNews.m_nid, 999, "", new BaseCallBack<ResponseNewsDiscussBean>() {
            @Override
            public void onSuccess(ResponseNewsDiscussBean scrollPageRespBaseInfo) {
                if (scrollPageRespBaseInfo == null || scrollPageRespBaseInfo.getData() == null || scrollPageRespBaseInfo.getData().getList() == null) {
                    return;
                }
                tv_common_number.setText(scrollPageRespBaseInfo.getData().getTotal());
            }

            @Override
            protected void onFailure(int status, String message, String reqString) {
            }
        });
    }

    /**
     * 获取新闻图片
     */
    private void getNewsBitMapInThread() {
        // The download is asynchronous and the callback stores the bitmap in newsCachePic, which
        // onDestroy recycles. Errors leave it null, so onPageFinished can still try the page's
        // image URL.
        if (!TextUtils.isEmpty(mNews.m_orginImg)) {
            try {
                OkHttpUtils.get().url(mNews.m_orginImg).build().execute(new BitmapCallback() {
                    @Override
                    public void onResponse(Bitmap bitmap, int i) {
                        newsCachePic = bitmap;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setWebContent() {
        AnalyticSDKUtils.getInstance().ignoreView(mWebView);

        RequestSmart requestNews = new RequestSmart();
        AccountUtils.putSession(context, requestNews);
        // A trailing slash is added so the path joins as host/News/Detail.html whether or not the
        // configured server ends with one.
        String h5Server = ServerManager.getInstance().getCouldH5Server();
        if (!h5Server.endsWith("/")) {
            h5Server += "/";
        }
        // Both branches put the article id under id. With JWT the request is added through
        // appendNoSession; otherwise it is added through append.
        if (VersionBConfig.isNeedJWT()) {
            url = new UrlBuilder().setHost(h5Server).setPath("News/Detail.html").append("id", mNews.m_nid).appendNoSession(requestNews).build();
        } else {
            url = new UrlBuilder().setHost(h5Server).setPath("News/Detail.html").append("id", mNews.m_nid).append(requestNews).build();
        }
        // Order matters: for the gds broker urlShare is taken before the dark theme suffix, and
        // for every other broker after it. In night skin a gds share link ends in &showDownload=1,
        // while the others end in &theme=dark&showDownload=1.
        if (TextUtils.equals(AccountUtils.getBrokerKey(), "gds")){
            urlShare = url + "&showDownload=1";//显示下载
        }
        // Night skin also shows web_blank_view, and the chrome client hides it once progress
        // reaches 100.
        if(BaseConfig.IS_NIGHT_SKIN){
            url +=  "&theme=dark";
            web_blank_view.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.equals(AccountUtils.getBrokerKey(), "gds")) {
            urlShare = url + "&showDownload=1";//显示下载
        }
        // Called only after url is final, because below API 21 setCookie reads and rewrites the
        // cookie for that exact url.
        setCookie();
        LogUtil.e(TAG, "url@:" + url);
        WebSettings settin=mWebView.getSettings();
        settin.setJavaScriptEnabled(true);
        settin.setBuiltInZoomControls(true);
        settin.setDisplayZoomControls(false);
        settin.setSupportZoom(true);
        settin.setCacheMode(WebSettings.LOAD_DEFAULT);
        settin.setUseWideViewPort(true);
        settin.setLoadWithOverviewMode(true);
        settin.setDomStorageEnabled(true);// 开启DOM storage
        settin.setAllowFileAccess(true);
        settin.setSavePassword(true);
        settin.setSaveFormData(true);
        // The user agent keeps the WebView default and ends with jybVersion: followed by the app's
        // version name.
        settin.setUserAgentString(new StringBuilder(settin.getUserAgentString()).append("jybVersion:").append(AppHelper.getAppVersionName(context)).toString());
        if(Build.VERSION.SDK_INT >= 21){
            // From API 21 on, compatibility mode lets the WebView load some insecure content
            // inside secure pages instead of blocking all of it.
            settin.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settin.setJavaScriptCanOpenWindowsAutomatically(true);

        // Alpha 0 and color 0 both make the WebView transparent, so the skin's container
        // background shows through.
        mWebView.getBackground().setAlpha(0);
        mWebView.setBackgroundColor(0);
        mWebView.setWebChromeClient(getJsDebugClient());
        // 添加js交互接口类
        mWebView.addJavascriptInterface(new JsInterface(), "jybapp");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                //点击h5中新闻的标签
                if (url.startsWith("meltero://ShowTag")) {
                    return clickWebNewsTag(url);
                }
                //点击赞
                else if (url.startsWith("meltero://Praise")) {
                    return clickWebPraise(url);
                }
                //点击取消赞
                else if (url.startsWith("meltero://UnPraise")) {
                    return clickWebUnPraise(url);
                }
                //点击回复
                else if (url.startsWith("meltero://ReplyComment")) {
                    return clickWebReply(url);
                }
                //点击的是PDF，h5传过来的是url ,打开PDF然后下载
                else if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
                    NoticeInList bean = new NoticeInList();
                    bean.m_atta_url = url;
                    bean.m_title = mNews.m_title;
                    // The page URL becomes the attachment URL and the current page title becomes
                    // the document title for the download screen.
                    BaseRouteConfig.startPDFDownActivity(bean);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                DialogUtils.showTwoSelectDialog(context, context.getString(com.evdevan.comm.R.string.ssl_error), context.getString(com.evdevan.comm.R.string.no), context.getString(com.evdevan.comm.R.string.yes), new DialogUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        handler.proceed();//接受证书
                    }

                    @Override
                    public void cancel() {
                        handler.cancel();//拒绝证书
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                // Font size is pushed after every finished load, since DoAppAction only exists
                // once the page has loaded.
                setTextSize(mTagIsSmallTextSize);
                mProgressBar.setVisibility(View.GONE);

                // The injected script reads the content of the page's description meta tag and
                // passes it to JsInterface.showSource, which stores it as the share summary.
                String a = "meta[name=\"description\"]";
                view.loadUrl("javascript:window.jybapp.showSource(document.querySelector('" + a + "').getAttribute('content'));");

                // evaluateJavascript is available from KitKat on and returns a JSON-encoded value,
                // hence the quote stripping. An undefined value arrives as null, four characters,
                // which the length test of more than 5 rejects.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    mWebView.evaluateJavascript("CurrentNews.newsimg", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (newsCachePic == null && !TextUtils.isEmpty(value)) {//如果没有值，也就是没有获取到newsimg，则newsCachePic为null，第二次进入不请求
                                String string = value.replace("\"","").trim();
                                if (!TextUtils.isEmpty(string) && string.length() > 5) {//避免获取不到url但是值为null
                                    mNews.m_orginImg = string;
                                    getNewsBitMapInThread();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.e(TAG, "errorCode: " + errorCode + " failingUrl: " + description + " failingUrl " + failingUrl);
            }
        });
    }

    @NonNull
    private WebChromeClient getJsDebugClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mNews.m_title = title;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the blank cover and the bar are hidden. Below 100 the bar is shown again
                // if hidden and given the current percentage.
                if (newProgress == 100) {//如果进度为100
                    web_blank_view.setVisibility(View.GONE);
                    if (myProgressBar != null) {
                        myProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (null != myProgressBar && myProgressBar.getVisibility() == View.GONE) {//第一次显示
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    if (null != myProgressBar) {//设置进度
                        myProgressBar.setProgress(newProgress);
                    }
                }


            }
        };
    }

    /**
     * 点击手机的返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always reported as handled. It finishes the screen only while the comment panel
        // is GONE and does nothing while the panel is visible; WebView history is never walked by
        // this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//当点击的为手机返回键时
            if (news_common_layout.getVisibility() == View.GONE) {
                finish();
                return true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in setListenner by view id. Both star images share one
        // branch.
        int id = v.getId();
        if (id == R.id.ib_news_main_back) {
            // The title back button walks WebView history first and closes the screen with a
            // slide-out only when no history is left.
            if (mWebView.canGoBack()) {//判断webView可以返回
                mWebView.goBack();
            } else {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        } else if (id == R.id.ib_news_share) {
            //标题栏上的分享按钮
            if ((mNews.m_summary.length() + urlShare.length()) > 140) {
                urlShare.length();
                //对mNews.m_summary进行裁剪
                if (mNews.m_summary.length() > 60) {
                    mNews.m_summary = mNews.m_summary.substring(0, 60);
                }
            }
            shareNeedCallBack();
        } else if (id == R.id.img_collect || id == R.id.img_collect1) {
            //收藏按钮
            if (isLogin()) {
                if (!isCollected) {
                    saveNews();
                } else {
                    cancelNews();
                }

            } else {
                if (!(MarketApplication.isTradeBook())) {
                    BaseTradeAgent.getLoginTradeActivity(getString(com.evdevan.comm.R.string.broker_key), context, false, "");
                }
            }
        } else if (id == R.id.tv_common) {
            //发表评论
            if (isLogin()) {
                // Opens NewsDiscussActivity for a new post, never a reply. Logged-out users go to
                // LoginActivity only in trade-book mode.
                isReplyOther = false;
                Intent intent = new Intent(this, NewsDiscussActivity.class);
                Bundle sa = new Bundle();
                sa.putSerializable("news", mNews);
                sa.putBoolean("isReplyOther", isReplyOther);
                intent.putExtras(sa);
                startActivity(intent);
            } else {
                if ((MarketApplication.isTradeBook())) {
                    LoginActivity.intentMe(context, 4);
                }
            }
        } else if (id == R.id.img_common) {
            //评论列表
            isReplyOther = false;
            Intent intent = new Intent(this, NewsDiscussListActivity.class);
            Bundle sa = new Bundle();
            sa.putSerializable("news", mNews);
            sa.putString("title", title);
            intent.putExtras(sa);
            startActivity(intent);
        } else if (id == R.id.news_common_button) {
            // Sends from the comment panel; emptiness is checked next and length only inside the
            // exec methods.
            toSendCommon();
        }
    }

    private void shareNeedCallBack() {
    }

    /**
     * 展示图片
     */
    private void showImage(ArrayList<String> list, int index) {
        // The image viewer is inflated once and reused for later zooms. Each call shows the given
        // list from index inside news_detail_layout.
        if (null == imageContainerView) {
            imageContainerView = (ImageContainerView) LayoutInflater.from(context).inflate(R.layout.image_container, null);
        }
        imageContainerView.showImage(news_detail_layout, list, index);
    }

    private void showNewsCommonEditextLayout() {
    }


    private void toSendCommon() {
        comment = news_common_editext.getText().toString();
        // Empty text shows a toast and sends nothing; otherwise sendComment checks login and
        // chooses between reply and post.
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_EMPTY_REWRITE, Toast.LENGTH_SHORT).show();
            return;
        }
        sendComment(comment);
    }

    private void cancelNews() {
        // Operation code 1 removes the server favorite and code 0 in saveNews adds it. The star
        // changes only on success, so a failed call leaves isCollected and the icon unchanged.
        NewsLogic.getInstance(this).saveCollectsId2Server(req, mNews.m_nid, 1, new BaseCallBack<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean scrollPageRespBaseInfo) {
                checkIsCollected(false);
                JToast.toastCenter(NewsDetailActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NOT_COLLECT);
            }

            @Override
            protected void onFailure(int status, String message, String reqString) {
                JToast.toastCenter(NewsDetailActivity.this, message);
            }
        });
    }

    private void saveNews() {
        // Same call as cancelNews with code 0; on success the star turns on and a collected toast
        // shows.
        NewsLogic.getInstance(this).saveCollectsId2Server(req, mNews.m_nid, 0, new BaseCallBack<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean scrollPageRespBaseInfo) {
                checkIsCollected(true);
                JToast.toastCenter(NewsDetailActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_COLLECT_SUCCESS);
            }

            @Override
            protected void onFailure(int status, String message, String reqString) {
                JToast.toastCenter(NewsDetailActivity.this, message);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches on resultCode only, never requestCode. A returned comment or reply is serialized
        // with Gson and passed to the page as DoAppAction('AddComment', json). The tag list's
        // RETRUN_FINISH code closes this screen as well.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == NewsCommentActivity.RETURN_COMMENT) {
            Gson gn = new Gson();
            String script = String.format("javascript:DoAppAction('%s','%s')", "AddComment", gn.toJson(data.getSerializableExtra("COMMENT_NEWS")));
            LogUtil.e(TAG, script);
            mWebView.loadUrl(script);
        } else if (resultCode == NewsCommentActivity.RETURN_REPLY) {
            Gson gn = new Gson();
            String script = String.format("javascript:DoAppAction('%s','%s')", "AddComment", gn.toJson(data.getSerializableExtra("REPLY_COMMENT_NEWS")));
            LogUtil.e(TAG, script);
            mWebView.loadUrl(script);
        } else if (resultCode == NewsTagListActivity.RETRUN_FINISH) {
            finish();
        }

    }

    private void setTextSize(boolean isSmall) {
        // Both skins use the same sizes: 16 by default and 13 when the small-size flag is set.
        if (MarketConfig.IS_NIGHT_SKIN) {
            if (!isSmall) {//如果不是小字号
                setWebSize(16);
            } else {//小字号
                setWebSize(13);
            }
        } else {
            if (!isSmall) {//如果不是小字号
                setWebSize(16);
            } else {//小字号
                setWebSize(13);
            }
        }

    }

    private void setWebSize(int size) {
        // The NewsFontSize object is serialized with Gson and passed as the second argument of
        // DoAppAction('ChangeFontSize', ...), which runs as a javascript: URL on the current page.
        NewsFontSize nb = new NewsFontSize();
        nb.fontsize = size;
        Gson gn = new Gson();
        String scriptSize = String.format("javascript:DoAppAction('%s','%s')", "ChangeFontSize", gn.toJson(nb));
        LogUtil.e(TAG, scriptSize);
        mWebView.loadUrl(scriptSize);
    }

    private void cancelCollectNews() {
        // Removes the article from the local map, saves the whole map through NewsLogic and
        // refreshes the star from it. Removing an absent id leaves the map unchanged but still
        // saves and toasts.
        userCollectedNews.remove(mNews.m_nid);
        NewsLogic.getInstance(this).saveNewsCollected(userCollectedNews);
        setIsUserCollected();
        JToast.toastCenter(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NOT_COLLECT);
    }

    private void collectNews() {
        // put replaces any entry with the same id. Collecting twice therefore keeps one entry, and
        // the LinkedHashMap keeps its original position.
        userCollectedNews.put(mNews.m_nid, mNews);
        NewsLogic.getInstance(this).saveNewsCollected(userCollectedNews);
        setIsUserCollected();
        JToast.toastCenter(this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_COLLECT_SUCCESS);
    }

    private void setIsUserCollected() {
        // The star and isCollected follow only whether the local map holds mNews.m_nid.
        if (userCollectedNews.containsKey(mNews.m_nid)) {
            img_collect.setImageResource(R.drawable.news_collected);
            img_collect1.setImageResource(R.drawable.news_collected);
            isCollected = true;
        } else {
            img_collect.setImageResource(R.drawable.news_collect_no);
            img_collect1.setImageResource(R.drawable.news_collect_no);
            isCollected = false;
        }
    }

    /**
     * 点击取消赞
     */
    private boolean clickWebUnPraise(String url) {
        // Logged-out users are sent to login in trade-book mode, and the link is consumed either
        // way. Otherwise mid and unm come from the link's JSON, each URL-decoded, and go into the
        // unpraise request with the article id as code. On success the page gets DoAppAction with
        // action Praise and that mid.
        LogUtil.e(TAG, " " + url);
        if (!isLogin()) {
            if ((MarketApplication.isTradeBook())) {
                LoginActivity.intentMe(context, 4);
            }
            return true;
        }
        // Worked example: a link ending in {%22mid%22:%221%22} becomes {"mid":"1"}, and the
        // substring from the first brace parses as JSON. Parse or decode errors are logged, and
        // the link is still consumed.
        url = url.replaceAll("%22", "\"");
        String temp = url.substring(url.indexOf("{"));
        LogUtils.d(temp);
        try {
            JSONObject jsonObject = new JSONObject(temp);
            String mid = jsonObject.optString("mid");
            String uid = jsonObject.optString("uid");
            String unm = jsonObject.optString("unm");
            // Final and local because the anonymous callback reads it. It shadows the field of the
            // same name, which this method leaves untouched.
            final String strDecodeMid = URLDecoder.decode(mid, "utf-8");
            String strDecodeUid = URLDecoder.decode(uid, "utf-8");
            String strDecodeUnm = URLDecoder.decode(unm, "utf-8");
            RequestNewsUnPraise req = new RequestNewsUnPraise();
            req.m_mid = strDecodeMid;
            req.m_unm = strDecodeUnm;
            req.m_code = mNews.m_nid;
            AccountUtils.putSession(context, req);
            NewsLogic.getInstance(this).postUnPraise(req, new ReqCallBack<ResponseNewsUnPraise>() {
                @Override
                public void success(ResponseNewsUnPraise response) {
                    JToast.toast(NewsDetailActivity.this, context.getResources().getString(R.string.base_not_zan_success) + response.m_msg);
                    NewsPraiseBean nb = new NewsPraiseBean();
                    nb.mid = strDecodeMid;
                    Gson gn = new Gson();
                    String script = String.format("javascript:DoAppAction('%s','%s')", "Praise", gn.toJson(nb));
                    LogUtil.e(TAG, script);
                    mWebView.loadUrl(script);
                }

                @Override
                public void fail(Response failure) {
                    JToast.toast(NewsDetailActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ZAN_FAIL + failure.m_msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean clickWebReply(String url) {
        // Unlike praise, a reply needs no login here and the code checks that both braces exist
        // before parsing. The decoded mid, uid and unm go into the fields and isReplyOther turns
        // on, so the next sendComment replies to that comment. The link is consumed even when
        // parsing fails.
        LogUtil.e(TAG, url + "url");
        url = url.replaceAll("%22", "\"");
        int at = url.indexOf("{");
        int sd = url.indexOf("}");

        if (at != -1 && sd != -1) {
            String temp = url.substring(at);
            try {
                JSONObject jsonObject = new JSONObject(temp);
                String mid = jsonObject.optString("mid");
                String uid = jsonObject.optString("uid");
                String unm = jsonObject.optString("unm");
                strDecodeMid = URLDecoder.decode(mid, "utf-8");
                strDecodeUid = URLDecoder.decode(uid, "utf-8");
                strDecodeUnm = URLDecoder.decode(unm, "utf-8");
                isReplyOther = true;
                showNewsCommonEditextLayout();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 点击赞
     */
    private boolean clickWebPraise(String url) {
        // Same login rule, parsing and page update as clickWebUnPraise, but it posts a praise
        // request and shows the praise toast.
        LogUtil.e(TAG, " " + url);
        if (!isLogin()) {
            if ((MarketApplication.isTradeBook())) {
                LoginActivity.intentMe(context, 4);
            }
            return true;
        }
        url = url.replaceAll("%22", "\"");
        String temp = url.substring(url.indexOf("{"));
        LogUtils.d(temp);
        try {
            JSONObject jsonObject = new JSONObject(temp);
            String mid = jsonObject.optString("mid");
            String uid = jsonObject.optString("uid");
            String unm = jsonObject.optString("unm");
            final String strDecodeMid = URLDecoder.decode(mid, "utf-8");
            String strDecodeUid = URLDecoder.decode(uid, "utf-8");
            String strDecodeUnm = URLDecoder.decode(unm, "utf-8");
            RequestNewsPraise req = new RequestNewsPraise();
            req.m_mid = strDecodeMid;
            req.m_unm = strDecodeUnm;
            req.m_code = mNews.m_nid;
            AccountUtils.putSession(context, req);
            NewsLogic.getInstance(this).postPraise(req, new ReqCallBack<ResponseNewsPraise>() {
                @Override
                public void success(ResponseNewsPraise response) {
                    JToast.toast(NewsDetailActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ZAN_SUCCESS + response.m_msg);
                    NewsPraiseBean nb = new NewsPraiseBean();
                    nb.mid = strDecodeMid;
                    Gson gn = new Gson();
                    String script = String.format("javascript:DoAppAction('%s','%s')", "Praise", gn.toJson(nb));
                    LogUtil.e(TAG, script);
                    mWebView.loadUrl(script);
                }

                @Override
                public void fail(Response failure) {
                    JToast.toast(NewsDetailActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_ZAN_FAIL + failure.m_msg);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 点击标签
     */
    private boolean clickWebNewsTag(String url) {
        // Here the whole JSON part is URL-decoded before Gson reads id and tag into NewsTagBean.
        // The tag list then opens for that tag, and the link is always consumed.
        LogUtil.e(TAG, "" + url);
        url = url.replaceAll("%22", "\"");
        String newUrl = url.substring(url.indexOf("{"));
        try {
            newUrl = URLDecoder.decode(newUrl, "utf-8");
            NewsTagBean newsTagBean = new Gson().fromJson(newUrl, NewsTagBean.class);
            NewsTagListActivity.intentMe(this, newsTagBean.id, newsTagBean.tag);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void intentMe(Context context, NewsInList news) {
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. The
        // slide-in transition applies only when the caller is a BaseActivity.
        Intent mainIntent = new Intent(context, NewsDetailActivity.class);
        mainIntent.putExtra(NEWS_ITEM, news);
        if (!(context instanceof Activity)) {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mainIntent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }

    }

    public static void intentMe(Context context, String url) {
        // Opens a given page. No NEWS_ITEM is sent, so handleIntent uses an empty NewsInList and
        // initData loads this url instead of the built one.
        Intent mainIntent = new Intent(context, NewsDetailActivity.class);
        mainIntent.putExtra(INTENT_URL, url);
        if (!(context instanceof Activity)) {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mainIntent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView to pair with mWebView.onResume in onResume.
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The downloaded article image is recycled and dropped when the screen is destroyed. The
        // isRecycled check keeps recycle from running on an already recycled bitmap.
        if (newsCachePic != null && !newsCachePic.isRecycled()) {
            newsCachePic.recycle();
            newsCachePic = null;
        }
    }

    // 同步一下cookie
    public void setCookie() {
        // From API 21 on, the WebView is only allowed third-party cookies. Below 21 the cookie for
        // url is read, every stored cookie is removed, that one is written back and the store is
        // synced, so only this article URL's cookie remains.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        } else {
            // CookieSyncManager must be created before the CookieSyncManager.getInstance().sync()
            // call below.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String oldCookie = cookieManager.getCookie(url);
            cookieManager.removeAllCookie();
            cookieManager.setCookie(url, oldCookie);
            LogUtils.d(oldCookie + this.url);
            CookieSyncManager.getInstance().sync();
        }
    }


    private void sendComment(String comment) {
        // Login is read from the stored loginstate, which defaults to anonymous. Anonymous users
        // get the keyboard hidden and the login screen in trade-book mode, and nothing outside it.
        // Otherwise the button is disabled to block repeat sends, and each exit path in the exec
        // methods enables it again.
        int state = JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_ANONYMOUS);
        if (JYB_AccountBase.US_ANONYMOUS == state) {
            if ((MarketApplication.isTradeBook())) {
                hideSoftKeyboard();
                LoginActivity.intentMe(this, 4);
            }
        } else {
            news_common_button.setClickable(false);
            if (isReplyOther) {
                //执行回复
                execReplyComment(comment);
            } else {
                //执行评论
                execPostComment(comment);
            }
        }
    }

    private void textNumIsOver(String comment) {
        // show() returns at once, so callers read isTextNumOver right after this call. Worked
        // example: 501 characters sets the flag and opens the dialog; the caller enables the
        // button and returns. The flag stays true until the non-cancelable dialog's button is
        // pressed. At 500 characters the text passes.
        if (comment.length() > 500) {
            isTextNumOver = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
     * 回复相关信息
     */
    private void execReplyComment(final String comment) {

        textNumIsOver(comment);
        if (isTextNumOver) {
            news_common_button.setClickable(true);
            return;
        }

        // The request carries the article id, the text and the reply target decoded by
        // clickWebReply. putSession returns the session-filled request, which is what gets sent.
        RequestReplyComment requestReplyComment = new RequestReplyComment();
        requestReplyComment.m_code = mNews.m_nid;
        requestReplyComment.m_dstr = comment;

        requestReplyComment.m_mid2 = strDecodeMid;
        requestReplyComment.m_uid2 = strDecodeUid;
        requestReplyComment.m_unm2 = strDecodeUnm;
        RequestReplyComment reqReplyComment1 = AccountUtils.putSession(context, requestReplyComment);

        NewsLogic.getInstance(this).ReplyComment(reqReplyComment1, new ReqCallBack<ResponseReplyComment>() {
            @Override
            public void success(ResponseReplyComment response) {
                news_common_button.setClickable(true);
                //页面数据刷新
                Intent intentReturnComment = new Intent();
                // The bean is built locally from the response's cid and time plus the current
                // user, so the page can show the reply without reloading. uid comes from the
                // inherited mUid and the display name from the stored u_unn.
                CommentNewsReplyBean bean = new CommentNewsReplyBean();
                bean.dstr = comment;
                bean.likes = 0;
                bean.mid = mNews.m_nid;
                bean.mid2 = response.m_cid;
                bean.time = response.m_time;
                bean.uid = mUid;
                bean.uid2 = strDecodeUid;
                bean.unm2 = strDecodeUnm;
                bean.unm = JYB_User.getInstance(NewsDetailActivity.this).getString("u_unn", "");
                bean.likes = 0;
                // The avatar URL is the subject server plus ICON_URL with the replier's uid, a 108
                // by 108 size, the stored session and the app language.
                bean.dinfo.thum_url = new UrlBuilder().setHost(ServerManager.getInstance().getSubjectServer()).
                        setPath(ICON_URL).
                        append("uid", String.valueOf(bean.uid)).
                        append("w", String.valueOf(108)).
                        append("h", String.valueOf(108)).
                        append("session", JYB_User.getInstance(NewsDetailActivity.this).getString("session", "")).
                        append("lang", context.getString(R.string.base_language_type)).
                        build();
                // Stored under REPLY_COMMENT_NEWS, the key that reloadWebViewByCommon reads.
                intentReturnComment.putExtra("REPLY_COMMENT_NEWS", bean);
                JToast.toast(NewsDetailActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_SUCCESS);
                reloadWebViewByCommon(intentReturnComment);
            }

            @Override
            public void fail(Response failure) {
                news_common_button.setClickable(true);
                Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_FAIL_TRY_AGAIN, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * web评论视图刷新
     */
    private void reloadWebViewByCommon(Intent intent) {
        // Passes the reply JSON to the page as an AddComment action, then closes the panel and
        // clears the typed text.
        Gson gn = new Gson();
        String script = String.format("javascript:DoAppAction('%s','%s')", "AddComment", gn.toJson(intent.getSerializableExtra("REPLY_COMMENT_NEWS")));
        LogUtil.e(TAG, script);
        mWebView.loadUrl(script);
        hideCommonLayoutAndShowRadiogroup();
    }

    /**
     * 评论相关信息
     */
    private void execPostComment(final String comment) {
        // Same length rule as replies. A new comment needs only the article id and the text, and
        // its success bean takes uid from the stored user rather than mUid.
        textNumIsOver(comment);
        if (isTextNumOver) {
            news_common_button.setClickable(true);
            return;
        }

        RequestPostComment correctRequest = new RequestPostComment();
        correctRequest.m_nid = mNews.m_nid;
        LogUtil.e(TAG, mNews.m_nid + "mNewsId");
        correctRequest.m_cstr = comment;
        AccountUtils.putSession(context, correctRequest);

        NewsLogic.getInstance(this).postComment(correctRequest, new ReqCallBack<ResponsePostComment>() {
            @Override
            public void success(ResponsePostComment response) {
                news_common_button.setClickable(true);
                //页面数据刷新
                Intent intentReturnComment = new Intent();
                CommentNewsBean bean = new CommentNewsBean();
                bean.uid = JYB_User.getInstance(NewsDetailActivity.this).getString("uid", "");
                bean.unm = JYB_User.getInstance(NewsDetailActivity.this).getString("u_unn", "");
                bean.dstr = comment;
                bean.mid = response.m_cid;
                bean.time = response.m_time;

                bean.dinfo.thum_url = new UrlBuilder().setHost(ServerManager.getInstance().getSubjectServer()).
                        setPath(ICON_URL).
                        append("uid", String.valueOf(bean.uid)).
                        append("w", String.valueOf(108)).
                        append("h", String.valueOf(108)).
                        append("session", JYB_User.getInstance(NewsDetailActivity.this).getString("session", "")).
                        append("lang", context.getString(R.string.base_language_type)).
                        build();
                // Stored under COMMENT_NEWS, the key that reloadWebViewByReply reads.
                intentReturnComment.putExtra("COMMENT_NEWS", bean);
                JToast.toast(NewsDetailActivity.this, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_SUCCESS);
                reloadWebViewByReply(intentReturnComment);
            }

            @Override
            public void fail(Response failure) {
                news_common_button.setClickable(true);
                Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMONT_FAIL_TRY_AGAIN, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * web回复刷新
     */
    private void reloadWebViewByReply(Intent intent) {
        // Passes the posted comment JSON to the page as an AddComment action, then closes the
        // panel and clears the typed text.
        Gson gn = new Gson();
        String script = String.format("javascript:DoAppAction('%s','%s')", "AddComment", gn.toJson(intent.getSerializableExtra("COMMENT_NEWS")));
        LogUtil.e(TAG, script);
        mWebView.loadUrl(script);
        hideCommonLayoutAndShowRadiogroup();
    }

    /**
     * 评论layout不显示
     */
    private void hideCommonLayoutAndShowRadiogroup() {
        // Only a visible panel is hidden and cleared, so calling this while the panel is GONE
        // leaves the edit text as it was.
        if (news_common_layout.getVisibility() == View.VISIBLE) {

            news_common_layout.setVisibility(View.GONE);

            hideSoftKeyboard();
            news_common_editext.setText("");

        }
    }

    /**
     * 如果软键盘显示，那就点击空白是想收起软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN outside the comment panel, the keyboard is hidden and the panel closed
        // before the touch is dispatched normally. Every other action goes straight to the window
        // and falls back to onTouchEvent when no view takes it. An exception in either path also
        // ends in onTouchEvent.
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (isShouldHideInput(event)) {
                    if (imm != null && getCurrentFocus() != null) {
                        hideSoftKeyboard();
                    }
                    if (news_common_layout.getVisibility() == View.VISIBLE) {
                        news_common_layout.setVisibility(View.GONE);
                    }
                }
                return super.dispatchTouchEvent(event);
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (getWindow().superDispatchTouchEvent(event)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onTouchEvent(event);
    }

    public boolean isShouldHideInput(MotionEvent event) {
        // Compares the touch point with the panel's rectangle in window coordinates. The test is
        // strict, so a touch exactly on an edge counts as outside. When the panel is GONE its
        // width and height are 0, so every touch counts as outside.
        int[] l = {0, 0};
        news_common_layout.getLocationInWindow(l);
        int left = l[0],
                top = l[1],
                bottom = top + news_common_layout.getHeight(),
                right = left + news_common_layout.getWidth();
        if (event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom) {
            // 点击评论区的事件，忽略它。
            return false;
        } else {
            return true;
        }
    }


    /**
     * 取第二个与第三个'/'之间的部分，并去掉端口
     */
    public String getDomain(String url) {
        int startIndex = 0;
        int endIndex = 0;
        int slashCount = 0;
        String sub = null;
        for (int i = 0; i < url.length(); i++) {
            if (url.charAt(i) == '/') {
                if (++slashCount == 2) {
                    startIndex = i;
                } else if (slashCount == 3) {
                    endIndex = i;
                }
            }
        }
        startIndex += 1;
        // 没有路径部分时取到末尾
        if (endIndex < startIndex) {
            endIndex = url.length();
        }
        sub = url.substring(startIndex, endIndex);
        return sub.contains(":") ? sub.substring(0, sub.indexOf(":")) : sub;
    }


    /**
     * The page calls these methods through window.jybapp on a WebView thread, not the UI thread,
     * so any view update goes through runOnUiThread.
     */
    class JsInterface {
        @JavascriptInterface
        public void showSource(String html) {
            // An empty description keeps the previous summary, which the title share button later
            // trims.
            if (!TextUtils.isEmpty(html)) {
                mNews.m_summary = html;
            }
            LogUtils.d(mNews.m_summary);
        }

        /**
         * ajax请求完成事件方法
         */
        @JavascriptInterface
        public void AjaxEnd(String html) {
            // A non-empty payload sets title to the domain of fromurl, or of url when fromurl is
            // empty. It shows the share button in trade-book mode, or else when
            // VersionBConfig.isNeedShare() is true. An empty payload hides the share button, and
            // invalid JSON is logged with no change.
            if (!TextUtils.isEmpty(html)) {
                try {
                    JSONObject jsonObject = new JSONObject(html);
                    String fromUrl = jsonObject.optString("fromurl");

                    if (TextUtils.isEmpty(fromUrl)) {
                        fromUrl = url;
                    }
                    title = getDomain(fromUrl);

                    // The raw text is checked for the word summary, so a payload without that
                    // field keeps the earlier value instead of setting it to empty.
                    if (html.contains("summary")) {
                        summary = jsonObject.optString("summary");
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_news_main_backtitle.setText(title);
                            if (BaseApplication.isTradeBook()) {
                                mImgTitleShare.setVisibility(View.VISIBLE);
                            } else {
                                mImgTitleShare.setVisibility(VersionBConfig.isNeedShare() ? View.VISIBLE : View.GONE);
                            }

                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImgTitleShare.setVisibility(View.GONE);
                    }
                });

            }
            LogUtils.d(mNews.m_summary);
        }

        @JavascriptInterface
        public void enlargePricte(String resp) {
            // Expects index and a srcList array; a missing srcList throws JSONException, which is
            // logged. Empty entries are dropped, and nothing shows when none remain. Worked
            // example: srcList ["a", "", "b"] with index 1 shows the two-item list a, b starting
            // at index 1.
            if (!TextUtils.isEmpty(resp)) {
                try {
                    JSONObject respJsonObject = new JSONObject(resp);
                    int i = respJsonObject.optInt("index");
                    JSONArray jsonArray = respJsonObject.getJSONArray("srcList");

                    if (!TextUtils.isEmpty(jsonArray.toString())) {
                        final ArrayList<String> list = new ArrayList<>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            String s = jsonArray.getString(j);
                            if (!TextUtils.isEmpty(s)) {
                                list.add(s);
                            }
                        }
                        if (list.size() == 0) {
                            return;
                        }
                        // Copied into a final local because the Runnable reads it.
                        final int index = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showImage(list, index);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Closes this screen when a SortChannelEvent with isJump true is posted. The handler runs on
     * the main thread as declared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SortChannelEvent sortChannelEvent) {
        if (sortChannelEvent != null && sortChannelEvent.isJump()) {
            finish();
        }
    }

    /**
     * Article image from m_orginImg. Only the download callback sets it; onPageFinished reads it
     * to skip a second download, and onDestroy recycles it.
     */
    Bitmap newsCachePic;

}
