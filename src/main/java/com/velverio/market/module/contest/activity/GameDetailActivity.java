/*
 * Shows the detail page of one match. The presenter built in getPresenter loads the match detail,
 * ads, the invite URL and match dynamics, and calls back into the View methods here, which mostly
 * hand data to the top adapter of a VirtualLayoutManager list. setMatchView stores the share
 * fields and, through dealMatchStatus, sets registstatus and gamecode. Those two values decide
 * which of the three bottom buttons show and what the left one says. A successful registration or
 * a login refetches the detail, and an award push opens a dialog only while the page is resumed.
 */
package com.velverio.market.module.contest.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.databinding.GameActivityMainBinding;
import com.velverio.market.module.base.event.LoginSuccessEvent;
import com.velverio.market.module.base.event.PushAwardEvent;
import com.velverio.market.module.base.ui.BaseMVPActivity;
import com.velverio.market.module.contest.adapter.GameDetailStickTabTitleAdapter;
import com.velverio.market.module.contest.adapter.GameDetailTopAdapter;
import com.velverio.market.module.contest.bean.ResponsePushAward;
import com.velverio.market.module.contest.contact.GameDetailContact;
import com.velverio.market.module.contest.presenter.GameDetailPresenter;
import com.velverio.market.module.markets.stock.listener.OnTitleTabSelectListener;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.view.dialog.AwardNoticeDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 比赛的详情页面
 */

public class GameDetailActivity extends BaseMVPActivity<GameDetailContact.Presenter> implements GameDetailContact.View {
    private GameActivityMainBinding binding;
    /**
     * The match number is passed in the Intent. Each instance reads its own value from the Intent
     * into pageMatchNo.
     */
    private String pageMatchNo;
    /**
     * Filled from sharepicurl by the image loader in setMatchView; it stays null until a load
     * completes, and the share click passes whatever it holds at that moment.
     */
    private Bitmap shareBitmap;
    private LinearLayout detail_topbar;
    private ImageView ibTitleRight;
    private ImageView ibTitleLeft;
    private TextView tvTitle;
    private TextView tv_status_bar;
    private RelativeLayout rl_title_bar;//头布局  标题所在布局
    /**
     * Set by setInvitationUrl; while it is empty the share icon shows a toast instead of the share
     * dialog.
     */
    private String invitationUrl;
    private String description;
    private Button detailLeftBtn;//底部布局的三个button
    private Button detailRightBtn;
    private Button detail_center_btn;

    private String sharepicurl;
    private String matchName;
    /**
     * Set to true when a registered user sees an open registration phase, or after
     * registerMatchSuccess; nothing in this class sets it back to false.
     */
    private boolean isRegisterSuccess;
    private String simpName;
    private String cooperator;
    private boolean registstatus;//用户是否报名了比赛状态   true 报名  false  未报名
    /**
     * Match phase read in dealMatchStatus: 1 registration open, 2 running, 3 ended. It stays 0
     * until the first detail arrives, so registerMatchSuccess before then changes no buttons.
     */
    private int gamecode;
    /**
     * Set to true when gamecode is 3; nothing in this class resets it.
     */
    private boolean matchHasStop;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Sub-adapters in display order: the top adapter first, then the sticky tab title row.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    private GameDetailTopAdapter detailTopAdapter;
    private GameDetailStickTabTitleAdapter gameDetailStickTabTitleAdapter;

    /**
     * Handed to detailTopAdapter; setMatchView refills this same list object in place, and the
     * login handler empties it before the detail is refetched.
     */
    private ArrayList<ReponseMatchDetail.DataBean.ConfigurationBean> configurations = new ArrayList<>();


    /**
     * The match number is put into the Intent, because getPresenter reads it from there
     * while the activity is being created.
     */
    public static void startActivity(Context context, String matchNo) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("matchNo", matchNo);
        context.startActivity(intent);
    }

    @Override
    protected GameDetailContact.Presenter getPresenter() {
        // An Intent without the extra yields null, which is passed to the presenter as is.
        pageMatchNo = getIntent().getStringExtra("matchNo");
        return new GameDetailPresenter(this, pageMatchNo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.game_activity_main);
        // initView must run before initData, because the presenter callbacks write to
        // detailTopAdapter and to the bottom buttons that initView creates.
        initView();
        initData();
    }

    private void initView() {
        initRecycleView();
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        detail_topbar = (LinearLayout) findViewById(R.id.detail_topbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ibTitleLeft = (ImageView) findViewById(R.id.ib_title_left);
        ibTitleRight = (ImageView) findViewById(R.id.ib_title_right);
        detailLeftBtn = (Button) findViewById(R.id.detail_left_btn);
        detailRightBtn = (Button) findViewById(R.id.detail_right_btn);
        detail_center_btn = (Button) findViewById(R.id.detail_center_btn);
        // The click listeners read invitationUrl, matchName, shareBitmap and sharepicurl at click
        // time, so they pick up values that setMatchView and setInvitationUrl store later.
        setTopTitleView();
        if (MarketApplication.isTradeBook()) {
            ibTitleRight.setVisibility(View.VISIBLE);
        } else {
            ibTitleRight.setVisibility(View.GONE);
        }
        changeViewSkin();
    }

    private void initRecycleView() {
        layoutManager = new VirtualLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        binding.recyclerView.setRecycledViewPool(viewPool);
        // The pool for view type 0 keeps up to 20 recycled views; other view types keep the
        // RecycledViewPool default.
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Cleared before filling so the order is exactly the top adapter, then the tab titles.
        adapters.clear();
        detailTopAdapter = new GameDetailTopAdapter(context);
        // Tab labels come from three string resources, added in this order.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.game_dynamic));
        titles.add(context.getString(R.string.profit_rank));
        titles.add(context.getString(R.string.huo_jiang_pai_hang));
        gameDetailStickTabTitleAdapter = new GameDetailStickTabTitleAdapter(context, titles);
        adapters.add(detailTopAdapter);
        adapters.add(gameDetailStickTabTitleAdapter);

        delegateAdapter.addAdapters(adapters);
        binding.recyclerView.setAdapter(delegateAdapter);
        gameDetailStickTabTitleAdapter.setOnTitleTabSelectListener(new OnTitleTabSelectListener() {
            @Override
            public void onTitleTabSelect(int position) {
            }
        });
    }

    private void setTopTitleView() {
        // Runs from initView before initData, so invitationUrl is still null when it is logged
        // here.
        LogUtils.d("invitationUrl" + invitationUrl);
        ibTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a URL, the dialog gets the current match name, bitmap and picture URL;
                // shareBitmap may still be null if the image has not loaded.
                if (!TextUtils.isEmpty(invitationUrl)) {
                    DialogUtils.shareInvitation(GameDetailActivity.this, invitationUrl, matchName, shareBitmap, sharepicurl);
                } else {
                    JToast.toast(context, getString(R.string.match_end_tips));
                }
            }
        });

        ibTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initData() {
        // Each call starts one presenter load; the results come back through the View callbacks
        // below.
        mPresenter.getMatchDetail();//获取比赛详情
        mPresenter.getADData();//获取广告
        mPresenter.getInviteUrl();//获取邀请码网址
        mPresenter.getMatchDynamic();//获取赛事动态

        mPresenter.initHorizontalAd();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBackground(tv_status_bar, rl_title_bar);
        if (MarketConfig.IS_NIGHT_SKIN) {
            ibTitleLeft.setImageResource(R.drawable.night_moni_back);
            ibTitleRight.setImageResource(R.drawable.night_moni_share);
        } else {
            ibTitleLeft.setImageResource(R.drawable.transparent_back_icon);
            ibTitleRight.setImageResource(R.drawable.share_half_transparent);//比赛动态右上角分享图片
        }

    }

    @Override
    public void showADDataView(List<ResponseAdlist.DataBean> dataBeanList) {
        detailTopAdapter.setTopADView(dataBeanList);
    }

    @Override
    public void setMatchView(ReponseMatchDetail.DataBean dataBean) {
        description = dataBean.getDescription();
        sharepicurl = dataBean.getSharepicurl();
        // Appending an empty string turns a null name into the text "null" rather than passing
        // null.
        setTopTitle(dataBean.getName() + "");
        List<ReponseMatchDetail.DataBean.ConfigurationBean> configuration = dataBean.getConfiguration();
        // The list is copied into the shared field; addAll throws NullPointerException if
        // getConfiguration returns null.
        configurations.clear();
        configurations.addAll(configuration);
        detailTopAdapter.setConfigurations(configurations);
        matchName = dataBean.getName();
        simpName = dataBean.getSimp();
        cooperator = dataBean.getCooperator();
        ReponseMatchDetail.DataBean.MatchtimeBean matchtime = dataBean.getMatchtime();
        // Sets registstatus and gamecode and updates the bottom buttons; registerMatchSuccess
        // later relies on the gamecode stored here.
        dealMatchStatus(dataBean);
        detailTopAdapter.setGameData(matchtime, simpName, pageMatchNo, cooperator, matchName, sharepicurl, description);
        // Loads asynchronously; shareBitmap is replaced only when a load completes, so a failed
        // load leaves the previous bitmap, or null, in place.
        ImageLoader.getInstance().loadImage(sharepicurl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                shareBitmap = loadedImage;
            }
        });
        tvTitle.setText(matchName + "");
    }

    /**
     * 设置比赛状态   给予不同状态  不同按钮
     */
    private void dealMatchStatus(ReponseMatchDetail.DataBean dataBean) {
        ReponseMatchDetail.DataBean.MatchstatusBean matchstatus = dataBean.getMatchstatus();
        ReponseMatchDetail.DataBean.UsermatchstatusBean usermatchstatus = dataBean.getUsermatchstatus();
        // Both status beans are dereferenced without checks, so the response must contain
        // usermatchstatus and matchstatus.
        registstatus = usermatchstatus.isRegiststatus();// true 已报名   false 未报名
        int registcode = matchstatus.getRegistcode();
        gamecode = matchstatus.getGamecode();
        detailTopAdapter.setRankData(registstatus, usermatchstatus.getRanking());
        setRegisterBtnState(registcode);
    }

    /**
     * 显示底部按钮
     * registCode;//2  正在注册状态  下面按钮显示  右侧注册按钮
     * gameCode;//1   正在报名   3  报名结束  即比赛结束
     * 1  正在报名  2   正在比赛   3  报名结束即比赛结束
     * registStatus;//true 已报名   false 未报名
     */
    private void setRegisterBtnState(int registCode) {
        // A gamecode other than 1, 2 or 3 matches no branch, so the buttons keep their previous
        // state. Example: registstatus false, gamecode 2, registCode 5 gives the grey, unclickable
        // register_end button.
        if (registstatus) {//已报名
            if (1 == gamecode) {//报名中
                detailRightBtn.setVisibility(View.GONE);
                detail_center_btn.setVisibility(View.GONE);
                detailLeftBtn.setVisibility(View.VISIBLE);
                detailLeftBtn.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                detailLeftBtn.setText(R.string.invite_friend);
                detailLeftBtn.setClickable(true);
                isRegisterSuccess = true;
            } else if (2 == gamecode) {//比赛中
                // The center and right button texts are not set here; they stay as the layout
                // gives them unless registerMatchSuccess has set buy and sell.
                detailRightBtn.setVisibility(View.VISIBLE);
                detail_center_btn.setVisibility(View.VISIBLE);
                detailLeftBtn.setVisibility(View.GONE);
            } else if (3 == gamecode) {//比赛结束
                detailRightBtn.setVisibility(View.GONE);
                detail_center_btn.setVisibility(View.GONE);
                detailLeftBtn.setVisibility(View.VISIBLE);
                detailLeftBtn.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BI_SAI_YI_JIE_SU);
                matchHasStop = true;
                detailLeftBtn.setBackgroundResource(R.drawable.contest_detail_gray);
                detailLeftBtn.setClickable(false);
            }
        } else {    //需要报名
            if (1 == gamecode) {//报名中
                // Only registCode 2 gives a clickable register button; any other code shows the
                // grey, unclickable not-started label.
                if (2 == registCode) {//正在注册中的时候   底部报名按钮可使用  注册按钮不显示
                    detailRightBtn.setVisibility(View.GONE);
                    detail_center_btn.setVisibility(View.GONE);
                    detailLeftBtn.setVisibility(View.VISIBLE);
                    detailLeftBtn.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                    detailLeftBtn.setText(R.string.right_register);
                    detailLeftBtn.setClickable(true);
                } else {
                    detailRightBtn.setVisibility(View.GONE);
                    detail_center_btn.setVisibility(View.GONE);
                    detailLeftBtn.setVisibility(View.VISIBLE);
                    detailLeftBtn.setBackgroundResource(R.drawable.contest_detail_gray);
                    detailLeftBtn.setText(R.string.register_notbegin);//报名未开始
                    detailLeftBtn.setClickable(false);
                }
            } else if (3 == gamecode) {//比赛结束
                detailRightBtn.setVisibility(View.GONE);
                detail_center_btn.setVisibility(View.GONE);
                detailLeftBtn.setVisibility(View.VISIBLE);
                detailLeftBtn.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BI_SAI_YI_JIE_SU);
                detailLeftBtn.setBackgroundResource(R.drawable.contest_detail_gray);
                detailLeftBtn.setClickable(false);
                matchHasStop = true;
            } else if (2 == gamecode) {//报名已结束
                // An unregistered user in gamecode 2 can still register when registCode is 2;
                // otherwise the grey register_end label shows.
                if (2 == registCode) {//正在注册中的时候  底部按钮报名可使用
                    detailRightBtn.setVisibility(View.GONE);
                    detail_center_btn.setVisibility(View.GONE);
                    detailLeftBtn.setVisibility(View.VISIBLE);
                    detailLeftBtn.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                    detailLeftBtn.setText(R.string.right_register);
                    detailLeftBtn.setClickable(true);
                } else {
                    detailRightBtn.setVisibility(View.GONE);
                    detail_center_btn.setVisibility(View.GONE);
                    detailLeftBtn.setVisibility(View.VISIBLE);
                    detailLeftBtn.setText(R.string.register_end);
                    detailLeftBtn.setBackgroundResource(R.drawable.contest_detail_gray);
                    detailLeftBtn.setClickable(false);
                }
            }
        }
    }


    @Override
    public void setInvitationUrl(String url) {
        invitationUrl = url;
    }

    @Override
    public void setMatchContent(ResponseMatchDynamic.DataBean dataBean) {
        detailTopAdapter.setGameContent(dataBean);
    }

    /**
     * 注册比赛成功  根据比赛状态切换底部按钮
     */
    @Override
    public void registerMatchSuccess() {
        // The refetch ends in setMatchView, which rebuilds the buttons from the server state. The
        // changes below apply at once, using the gamecode from the previous fetch; gamecode 3 or
        // any other value changes nothing here.
        mPresenter.getMatchDetail();
        isRegisterSuccess = true;
        if (1 == gamecode) {//比赛初始状态
            detailLeftBtn.setText(R.string.invite_friend);//底部左侧邀请好友
        } else if (2 == gamecode) {//比赛进行状态
            detailRightBtn.setVisibility(View.VISIBLE);
            detail_center_btn.setVisibility(View.VISIBLE);
            detail_center_btn.setText(R.string.right_buy);
            detailRightBtn.setText(R.string.right_sell);
            detailLeftBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOpenAccountADView(List<ResponseAdlist.DataBean> dataBeen) {
        detailTopAdapter.setOpenAccountADView(context, dataBeen);
    }

    /**
     * ===================================推送==========================================================================
     */
    //推送获奖消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushAwardEvent event) {
        LogUtils.d("gamereport+PushGameReportEvent");
        String content = event.getContent();
        String extras = event.getExtras();
        // A push without extras, or one arriving while the page is not resumed, is dropped, not
        // queued.
        if (!TextUtils.isEmpty(extras)) {
            if (isPageResumed()) {
                // extras is parsed as JSON; malformed JSON makes Gson throw JsonSyntaxException.
                ResponsePushAward responsePushAward = new Gson().fromJson(extras, ResponsePushAward.class);
                new AwardNoticeDialog(context, responsePushAward, content).show();
            }
        }
    }

    //登录成功要刷新标签排名状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        if (configurations != null) {
            // This empties the list the top adapter was given until setMatchView refills it from
            // the new detail.
            configurations.clear();
        }
        mPresenter.getMatchDetail();
    }

}
