/*
 * Shows the detail screen of one contest, identified by matchNo. It fetches the match detail, two
 * advertisement lists, an invitation URL and turnover figures through asynchronous service
 * callbacks, and fills the title, dates, configuration grid, action buttons and banners from the
 * responses. getMatchDetail runs again on every onResume, pull-to-refresh, login event and
 * registration success, so the header and buttons are rebuilt from the latest response each time.
 * Three tab fragments share matchNo; refresh and load-more from the shared layout go to whichever
 * tab is selected. Fields written by the callbacks (detailBean, matchName, sharepicurl,
 * shareBitmap, invitationUrl, gamecode) feed the registration, sharing and trading actions.
 */
package com.velverio.market.module.contest.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apkfuns.logutils.LogUtils;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.mapper.AdTypeMapper;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.image.ImageDownloader;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.image.PicassoUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.view.PagerSlidingTabStrip;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.LoginSuccessEvent;
import com.velverio.market.module.base.event.PushAwardEvent;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.contest.adapter.ContestDetailGridAdapter;
import com.velverio.market.module.contest.bean.ResponsePushAward;
import com.velverio.market.module.contest.event.RegisterMatchEvent;
import com.velverio.market.module.contest.event.RegisterMatchSuccessFromDetail;
import com.velverio.market.module.contest.fragment.AwardRankFragment3;
import com.velverio.market.module.contest.fragment.GameDynamicFragment2;
import com.velverio.market.module.contest.fragment.ProfitRankFragment3;
import com.velverio.market.module.contest.utils.GameUtils;
import com.velverio.market.module.contest.utils.ViewFactory;
import com.velverio.market.module.guesschange.activity.GuessChangeTiXianActivity;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.home.view.SliderView;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.service.contestService.response.ResponseTakeOutCash;
import com.velverio.market.service.contestService.response.ResponseUserInvite;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.threelibs.jpush.WebViewActivity;
import com.velverio.market.view.JYBRefreshViewHolder;
import com.velverio.market.view.MyStickNavLayout;
import com.velverio.market.view.ScrollGridView;
import com.velverio.market.view.dialog.AwardNoticeDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 比赛详情页
 */
@Route(path = "/market/ContestDetail")
public class ContestDetailActivity extends MarketBaseActivity implements View.OnClickListener,
        ViewEventListener<ReponseMatchDetail.DataBean.ConfigurationBean>,
        BaseSliderView.OnSliderClickListener, BGARefreshLayout.BGARefreshLayoutDelegate,
        MyStickNavLayout.OnScrollListener {
    /**
     * Bundle keys under which getSliderView stores each slider's target URL and ad type, and which
     * onSliderClick reads back when a slide is tapped.
     */
    private static final String AD_TYPE = "ad_type";
    private static final String AD_TITLE = "ad_title";
    private static final String AD_URL = "url";
    private TextView tvTitle;

    /**
     * The current item of this pager decides which fragment receives refresh and load-more calls
     * from the shared refresh layout.
     */
    public ViewPager viewpager;

    /**
     * Banner filled by setADView from the advertisement list requested with 8. It shows one
     * default view when that list is null or empty.
     */
    private BGABanner detailAd;
    private TextView gameTimeTv;
    private LinearLayout detail_topbar;
    private TextView competition_pool_tv;
    /**
     * Read from the "matchNo" Intent extra in onCreate.
     */
    private String matchNo;

    private BGARefreshLayout refreshLayout;

    /**
     * Backing list of the grid adapter. setMatchView clears and refills this same list object and
     * then notifies the adapter, so the list is never replaced.
     */
    private ArrayList<ReponseMatchDetail.DataBean.ConfigurationBean> configurations = new ArrayList<>();

    private MultiAdapter adapter;

    private ScrollGridView scrollGridView;
    /**
     * Built once in initViewPager. These references are called directly by the refresh and
     * load-more delegates, so they must stay the instances held in fragments.
     */
    private GameDynamicFragment2 gameDynamicFragment2;
    private ProfitRankFragment3 profitRankFragment2;
    private AwardRankFragment3 awardRankFragment2;
    /**
     * fragments and titles are indexed by the same tab position, 0 to 2, and TabAdapter reads both
     * by that position.
     */
    private ArrayList<Fragment> fragments;
    private CharSequence[] titles;
    /**
     * Slider filled by setOpenAccountADView. A click on the layout itself opens openUrl, and each
     * slide also calls onSliderClick.
     */
    private SliderLayout horizontal_ad_sl;
    /**
     * Assigned only when the image loader finishes loading sharepicurl. It stays null until then
     * and is passed to the share dialog as it is.
     */
    private Bitmap shareBitmap;
    private String sharepicurl;

    private int stick_top_height;
    private PagerSlidingTabStrip pagertab;

    private int position;
    private int scrollPosition = 10;
    private MyStickNavLayout stick_layout;
    private ImageView ibTitleLeft;
    private ImageView ibTitleRight;
    private TextView myrankTv;
    private TextView gameTradeNumTv;
    private TextView tv_status_bar;
    private LinearLayout my_rank_ll;
    /**
     * Text taken from the match detail and handed to WebViewActivity when a grid item of type 0 is
     * tapped.
     */
    private String description;
    private LinearLayout top_view_ll;
    /**
     * Rewritten for each ad in setOpenAccountADView, so afterwards it holds the URL of the last
     * list entry.
     */
    private String openUrl;
    private RelativeLayout ad_rl;
    private Button detailLeftBtn;
    private String cooperator;
    private Button detailRightBtn;
    private Button detail_center_btn;
    private String simpName;
    private RelativeLayout rl_title_bar;
    private boolean matchHasStop;
    /**
     * Decides what the left button does: start registration while false, share the invitation once
     * true. Nothing in this class sets it back to false.
     */
    private boolean isRegisterSuccess;
    private String matchName;
    /**
     * Game status code from the most recent detail response. registerMatchSuccess uses it to
     * update the buttons before the next detail response arrives.
     */
    private int gamecode;
    private boolean registstatus;
    /**
     * Latest detail payload, null until the first successful response. It is handed to
     * GameUtils.saveMatchData before any trading screen opens.
     */
    private ReponseMatchDetail.DataBean detailBean;
    private boolean isStickCheck;
    /**
     * Filled asynchronously by getInviteUrl. The title share button refuses to share while it is
     * empty.
     */
    private String invitationUrl;

    /**
     * The match number is carried in the Intent as the "matchNo" extra, so each instance keeps
     * its own.
     */
    public static void startActivity(Context context, String matchNo) {
        Intent intent = new Intent(context, ContestDetailActivity.class);
        intent.putExtra("matchNo", matchNo);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_detail);
        // Sized for the three tabs and created before initViews, because initViews writes the
        // three tab titles into it.
        titles = new CharSequence[3];
        // The match number comes from the "matchNo" extra when the Intent has extras.
        if (getIntent().getExtras()!=null) {
            matchNo = getIntent().getExtras().getString("matchNo");
        }
        // Must run after matchNo is read, because the fragments and the horizontal ad request take
        // matchNo. It must also run before setData, whose callbacks write into the views and
        // adapter created here.
        initViews();
        // Needs the title bar views that initViews has just looked up.
        changeViewSkin();
        setData();

    }

    /**
     * Applies the title bar background through ChangeSkinUtils and picks the day or night share
     * icon from MarketConfig.IS_NIGHT_SKIN. The back icon is the same in both skins.
     */
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBackground(tv_status_bar, rl_title_bar);
        if (MarketConfig.IS_NIGHT_SKIN) {
            ibTitleLeft.setImageResource(R.drawable.base_back_icon);
            ibTitleRight.setImageResource(R.drawable.night_base_title_share);
        } else {
            ibTitleLeft   .setImageResource(R.drawable.base_back_icon);
            ibTitleRight.setImageResource(R.drawable.day_base_title_share);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail on each resume, so the buttons reflect changes made on other screens.
        // On first start, both setData in onCreate and this call send the request.
        getMatchDetail();
    }

    private void initViews() {
        // The title order must match the fragment order added in initViewPager: dynamic, profit
        // rank, then huo_jiang_pai_hang.
        titles[0] = context.getString(R.string.game_dynamic);
        titles[1] = context.getString(R.string.profit_rank);
        titles[2] = context.getString(R.string.huo_jiang_pai_hang);

        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        stick_layout = (MyStickNavLayout) findViewById(R.id.stick_layout);
        // The refresh header view is set and this activity becomes the delegate, so
        // pull-to-refresh and load-more arrive in the two delegate methods below.
        refreshLayout.setRefreshViewHolder(new JYBRefreshViewHolder(context, true));
        refreshLayout.setDelegate(this);

        // Scroll offsets of the sticky layout go to onScroll, which fades the top bar.
        stick_layout.setOnScrollListener( this);

        myrankTv = (TextView) findViewById(R.id.myrank_tv);

        detail_topbar = (LinearLayout) findViewById(R.id.detail_topbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ibTitleLeft = (ImageView) findViewById(R.id.ib_title_left);
        ibTitleRight = (ImageView) findViewById(R.id.ib_title_right);
        setTopTitleView();
        // The share icon is shown only when MarketApplication.isTradeBook() is true at creation
        // time.
        if (MarketApplication.isTradeBook()) {
            ibTitleRight.setVisibility(View.VISIBLE);
        } else {
            ibTitleRight.setVisibility(View.GONE);
        }

        gameTradeNumTv = (TextView) findViewById(R.id.game_trade_num_tv);
        detailAd = (BGABanner) findViewById(R.id.banner_guide_content);
        gameTimeTv = (TextView) findViewById(R.id.game_time_tv);
        competition_pool_tv= (TextView) findViewById(R.id.competition_pool_tv);

        scrollGridView = (ScrollGridView) findViewById(R.id.scrollGridView);
        // SmartAdapter renders each ConfigurationBean with ContestDetailGridAdapter. The listener
        // set next routes item events to onViewEvent.
        adapter = SmartAdapter.items(configurations)
                .map(ReponseMatchDetail.DataBean.ConfigurationBean.class, ContestDetailGridAdapter.class)
                .into(scrollGridView);
        adapter.setViewEventListener((ViewEventListener<ReponseMatchDetail.DataBean.ConfigurationBean>) this);

        my_rank_ll = (LinearLayout) findViewById(R.id.my_rank_ll);
        top_view_ll  = (LinearLayout) findViewById(R.id.top_view_ll);
        ad_rl = (RelativeLayout) findViewById(R.id.ad_rl);
        horizontal_ad_sl = (SliderLayout) findViewById(R.id.horizontal_ad_iv);
        detailLeftBtn = (Button) findViewById(R.id.detail_left_btn);
        detailRightBtn = (Button) findViewById(R.id.detail_right_btn);
        detail_center_btn = (Button) findViewById(R.id.detail_center_btn);
        detailLeftBtn.setOnClickListener(this);
        detailRightBtn.setOnClickListener(this);
        detail_center_btn.setOnClickListener(this);
        horizontal_ad_sl.setOnClickListener(this);
        competition_pool_tv.setOnClickListener(this);


        // The loading dialog is closed by the handler's delayed message about one second later.
        // The dialog does not wait for any of the requests to finish.
        showLoadingDialog();
        initHorizontalAd();
        initViewPager();
        my_rank_ll.setOnClickListener(this);
        handler.sendEmptyMessageDelayed(0,1000);
    }

    /**
     * Wires the back button to finish and the share button to the invitation dialog. Sharing needs
     * a non-empty invitationUrl; otherwise only a toast is shown.
     */
    private void setTopTitleView() {
        ibTitleRight.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(invitationUrl)) {
                    DialogUtils.shareInvitation(ContestDetailActivity.this ,invitationUrl , matchName ,shareBitmap ,sharepicurl );
                }else {
                    JToast.toast(context, getString( R.string.match_end_tips));
                }

            }
        });

        ibTitleLeft.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the three tab fragments with matchNo and the current invitationUrl. With three pages,
     * an offscreen limit of 2 keeps every page attached whichever tab is shown.
     */
    private void initViewPager() {
        pagertab = (PagerSlidingTabStrip) findViewById(R.id.pagertab);
        viewpager = (ViewPager) findViewById(R.id.vp_viewpager_content);
        viewpager.setOffscreenPageLimit(2);
        fragments = new ArrayList<Fragment>();
        gameDynamicFragment2 = GameDynamicFragment2.newInstance(matchNo, null, invitationUrl);
        profitRankFragment2 = ProfitRankFragment3.newInstance(matchNo, invitationUrl);
        awardRankFragment2 = AwardRankFragment3.newInstance(matchNo, invitationUrl);

        fragments.add(gameDynamicFragment2);
        fragments.add(profitRankFragment2);
        fragments.add(awardRankFragment2);
        TabAdapter mFragmentAdapter = new TabAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mFragmentAdapter);
        pagertab.setViewPager(viewpager);
    }

    /**
     * Returns the prebuilt fragments from the list rather than creating new ones. The count is
     * always three and titles come from the titles array at the same index.
     */
    public class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Dispatches on the clicked view's id. The left, center and right action buttons, the
     * horizontal ad, the pool text and the rank row are all routed here.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.detail_left_btn) {
            // Before registration the left button starts the login, phone and registration checks;
            // afterwards the same button shares the invitation.
            if (!isRegisterSuccess) {
                dealRegisterMatch();
            } else {
                DialogUtils.shareInvitation(this ,invitationUrl , matchName ,shareBitmap ,sharepicurl );

            }
        }  else if (view.getId() == R.id.detail_right_btn) {
            // The right button, labelled right_sell after registration, passes "2". The center
            // button, labelled right_buy, passes "1". Neither passes a room or user.
            goToTradeOrder("2" , "" ,"");

        } else if (view.getId() == R.id.detail_center_btn) {
            goToTradeOrder("1" ,"" ,"");
        } else if (view.getId() == R.id.horizontal_ad_iv) {
            // Nothing opens while no horizontal ad has supplied a URL.
            if (!TextUtils.isEmpty(openUrl)) {
                MarketActivityStartUtils.startOpenSDKActivity(openUrl);
            }
        } else if (view.getId() == R.id.competition_pool_tv) {
            TargetPoolWebActivity.startActivity(context, simpName, matchNo);
        } else if (view.getId() == R.id.my_rank_ll) {
            // Opens the home page for the current user's own id and name within this match.
            MarketActivityStartUtils
                    .startOtherHomePageActivity(ContestDetailActivity.this, matchNo, AccountUtils.getUserId(ContestDetailActivity.this), AccountUtils.getUserName(ContestDetailActivity.this), invitationUrl);
        }
    }

    /**
     * Saves the match data first. matchNo is forwarded only when the save returns true, and
     * otherwise an empty match number is sent. Example: tradeBuy "1", empty roomId and userId,
     * save true gives startJYB_OrderActivity("1", "", "", "", matchNo). The trade-type preference
     * is written after the order screen is requested.
     */
    private void goToTradeOrder(String tradeBuy , String roomId ,String userId) {
        boolean isSave = GameUtils.saveMatchData(detailBean, matchNo, matchName, cooperator, sharepicurl);
        if (TextUtils.isEmpty(roomId) && TextUtils.isEmpty(userId)) {
            if (isSave) {
                BaseRouteConfig.startJYB_OrderActivity(tradeBuy, "", "", "", matchNo);
            } else {
                BaseRouteConfig.startJYB_OrderActivity(tradeBuy, "", "", "", "");
            }
        } else {
            if (isSave) {
                BaseRouteConfig.startJYB_OrderActivity(tradeBuy, roomId, userId, "", matchNo);
            } else {
                BaseRouteConfig.startJYB_OrderActivity(tradeBuy, roomId, userId, "", "");
            }
        }
        JPreferences.getInstance(context).setString("flag_user_choose_tradeType", "MN");
    }

    /**
     * Logged-in users with a bound phone register at once, and logged-in users without one are
     * sent to set a phone. When not logged in, the login screen opens only if isTradeBook() is
     * true; otherwise the click does nothing.
     */
    private void dealRegisterMatch() {
        if (isLogin()) {
            //是否绑定手机号
            if (AccountUtils.isBindPhone(context)) {
                registerMatch();
            } else {
                MarketActivityStartUtils.startNewSetPhoneActivity(context);
            }
        } else {
            //已绑定交易
            if (MarketApplication.isTradeBook()) {
                LoginActivity.intentMe(context, 4);
            }
        }
    }

    /**
     * Builds one image view per ad from its resource URL and replaces the banner's data with them.
     * A null or empty list yields a single view from a fixed default key.
     */
    private void setADView(List<ResponseAdlist.DataBean> list) {
        ArrayList<View> mView = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            mView.add(ViewFactory.getADImage(context, "defualt"));
        } else {
            for (int i = 0; i < list.size(); i++) {
                String pic_url = list.get(i).getResourceurl();

                mView.add(ViewFactory.getADImage(context, pic_url));
            }
        }
        detailAd.setData(mView);
    }

    /**
     * An empty image URL is replaced by a fixed non-empty string, and the given default drawable
     * is set as both the empty and the error image. The click URL and ad type are stored in the
     * slider's bundle for onSliderClick.
     */
    private SliderView getSliderView(String imgUrl, String url, String ad_type, int defualtId, boolean isListener) {
        SliderView sliderView = new SliderView(context);
        String imageUrl;
        if (TextUtils.isEmpty(imgUrl)) {
            imageUrl = "dd";
        } else {
            imageUrl = imgUrl;
        }
        sliderView
                .image(imageUrl)
                .empty(defualtId)
                .error(defualtId)
                .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
        if (isListener) {
            sliderView.setOnSliderClickListener(this);
        }
        sliderView.setPicasso(PicassoUtils.newInstance().getPicasso(context));
        Bundle bundle = new Bundle();
        bundle.putString(AD_URL, url);
        bundle.putString(AD_TYPE, ad_type);
        sliderView.bundle(bundle);
        return sliderView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Layout positions are only valid once the window has focus, so the value is
            // recomputed on every focus gain: the bottom of top_view_ll plus 80 dp converted by
            // DensityUtil.
            stick_top_height=top_view_ll.getBottom();
            stick_top_height += DensityUtil.dip2px( this, 80);
        }
    }

    /**
     * Starts three independent requests. Their callbacks may arrive in any order, and each one
     * writes only its own views or fields.
     */
    private void setData() {

        getDetailAD();
        getMatchDetail();
        getInviteUrl();

    }
    /**
     * A failed request leaves invitationUrl at its previous value, which is null on first load.
     */
    private void getInviteUrl() {
        ContestService.getInstance().getInvitation(AccountUtils.getRequestSmart(context), matchNo, new BaseCallBack<ResponseUserInvite>() {
            @Override
            public void onSuccess(ResponseUserInvite responseJybUserInvite) {
                ResponseUserInvite.DataBean data= responseJybUserInvite.getData();
                if (data!=null) {
                    invitationUrl=data.getUrl();
                }
            }
            @Override
            protected void onFailure(int errorNo, String strMsg, String rawData) {

            }
        });
    }

    /**
     * A positive registration result posted through EventBus takes the same path as a successful
     * local registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegisterMatchEvent event) {
        LogUtils.d("onGotoJybOrderEvent");
        if (event.isResult()) {
            registerMatchSuccess();
        }

    }

    /**
     * 获取广告信息
     */
    private void getDetailAD() {
        // A failed request leaves the banner without data; only a successful response reaches
        // setADView.
        HomeService.getInstance().queryAdvertisementList(context, 8, AdTypeMapper.mapper.get(8), matchNo, AccountUtils.getRequestOrgBrokerKey(), new BaseCallBack<ResponseAdlist>() {
            @Override
            public void onSuccess(ResponseAdlist responseAdlist) {
                List<ResponseAdlist.DataBean> data = responseAdlist.getData();
                setADView(data);
            }

            @Override
            protected void onFailure(int errorNo, String strMsg, String rawData) {

            }
        });

    }

    private void initHorizontalAd() {
        // A null or empty result is padded with one blank DataBean, so the slider still shows a
        // single default slide. A failed request adds no slide.
        HomeService.getInstance().queryAdvertisementList(context, 9, "", matchNo, AccountUtils.getRequestOrgBrokerKey(), new BaseCallBack<ResponseAdlist>() {
            @Override
            public void onSuccess(ResponseAdlist responseAdlist) {
                List<ResponseAdlist.DataBean> data = responseAdlist.getData();
                if (data != null && !data.isEmpty()) {
                    setOpenAccountADView(data);
                } else {
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.add(new ResponseAdlist.DataBean());
                    setOpenAccountADView(data);
                }
            }

            @Override
            protected void onFailure(int errorNo, String strMsg, String rawData) {

            }
        });
    }

    /**
     * Slides are appended without clearing earlier ones. With at most one entry the indicator is
     * hidden and auto-cycling stops; with more, the slider cycles every 4000 ms.
     */
    private void setOpenAccountADView(List<ResponseAdlist.DataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            ResponseAdlist.DataBean dataBean = list.get(i);
            String imgUrl = dataBean.getResourceurl();
            openUrl = dataBean.getUrl();
            String adType = dataBean.getResourcetype();
            SliderView sliderView = getSliderView(imgUrl, openUrl, adType, R.drawable.ad_open_defualt, true);
            horizontal_ad_sl.addSlider(sliderView);
        }
        if (list.size() <= 1) {
            horizontal_ad_sl.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            horizontal_ad_sl.stopAutoCycle();
        } else {
            horizontal_ad_sl.startAutoCycle(4000, 4000, true);
        }
    }

    /**
     * 获取比赛详情
     */
    private void getMatchDetail() {
        // Both outcomes end the pull-to-refresh animation. A null data payload leaves every view
        // as it was.
        ContestService.getInstance().getMatchDetail(AccountUtils.getRequestSmart(context), matchNo, new BaseCallBack<ReponseMatchDetail>() {
            @Override
            public void onSuccess(ReponseMatchDetail responseMatchDetail) {
                endRefreshing();
                detailBean = responseMatchDetail.getData();
                if (detailBean != null) {
                    setMatchView(detailBean);
                }
            }

            @Override
            protected void onFailure(int errorNo, String strMsg, String rawData) {
                endRefreshing();
            }
        });

    }

    /**
     * Refreshes the grid first, then the text fields, the action buttons through dealMatchStatus,
     * the turnover request and the share image. The fields set here are read later by click
     * handlers and onViewEvent.
     */
    private void setMatchView(ReponseMatchDetail.DataBean data) {
        description = data.getDescription();
        sharepicurl = data.getSharepicurl();
        // Concatenating with "" turns a null name into the text "null" instead of passing null.
        setTopTitle( data.getName() + "");
        List<ReponseMatchDetail.DataBean.ConfigurationBean> configuration = data.getConfiguration();
        configurations.clear();
        configurations.addAll(configuration);
        adapter.notifyDataSetChanged();
        matchName = data.getName();
        simpName = data.getSimp();
        cooperator = data.getCooperator();
        ReponseMatchDetail.DataBean.MatchtimeBean matchtime = data.getMatchtime();
        // Shows the start and end times as one range joined by " -- ", each formatted by
        // JDate.getBackslashedDate2.
        gameTimeTv.setText(JDate.getBackslashedDate2(matchtime.getStart()) + " -- " + JDate.getBackslashedDate2(matchtime.getEnd()));
        //更新按钮
        dealMatchStatus(data);
        //获取比赛内容数据
        setMatchContent();
        //获取当前分享图的bitmap
        ImageLoader instance = ImageLoader.getInstance();
        // loadImage needs an initialized ImageLoader. It is initialized here with the application
        // context only if no earlier code has done so.
        if (!instance.isInited()) {
            ImageLoaderConfiguration configuration1 = new ImageLoaderConfiguration.Builder(BaseApplication.baseApplication)
                    .imageDownloader(new ImageDownloader(BaseApplication.baseApplication))
                    .build();
            instance.init(configuration1);
        }
        instance.loadImage(sharepicurl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                shareBitmap = loadedImage;
            }
        });
        tvTitle.setText(matchName + "");
    }

    /**
     * 处理比赛按钮显示状态
     *
     * @param data 比赛数据
     */
    private void dealMatchStatus(ReponseMatchDetail.DataBean data) {
        // Maps the registration flag, gamecode and registcode onto the three buttons. Registered:
        // 1 shows invite_friend, 2 shows center and right, 3 shows a grey ended label. Not
        // registered: 1 or 2 with registcode 2 shows a clickable right_register. Otherwise 1 shows
        // register_notbegin and 2 shows register_end, both grey. 3 shows the ended label. Any
        // other gamecode leaves the buttons unchanged.
        ReponseMatchDetail.DataBean.MatchstatusBean matchstatus = data.getMatchstatus();
        ReponseMatchDetail.DataBean.UsermatchstatusBean usermatchstatus = data.getUsermatchstatus();
        registstatus = usermatchstatus.isRegiststatus();
        int registcode = matchstatus.getRegistcode();
        gamecode = matchstatus.getGamecode();
        if (registstatus) {
            my_rank_ll.setVisibility(View.VISIBLE);
            myrankTv.setText( usermatchstatus.getRanking() + "");
            if (1 == gamecode) {
                detailRightBtn.setVisibility(View.GONE);
                detail_center_btn.setVisibility(View.GONE);
                detailLeftBtn.setVisibility(View.VISIBLE);
                detailLeftBtn.setBackgroundResource(R.drawable.personal_selector_bundle_phone_next);
                detailLeftBtn.setText(R.string.invite_friend);
                detailLeftBtn.setClickable(true);
                // Marks the user as registered, so the next left-button click shares instead of
                // registering.
                isRegisterSuccess = true;
            } else if (2 == gamecode) {
                detailRightBtn.setVisibility(View.VISIBLE);
                detail_center_btn.setVisibility(View.VISIBLE);
                detailLeftBtn.setVisibility(View.GONE);
            }else if (3 == gamecode) {
                detailRightBtn.setVisibility(View.GONE);
                detail_center_btn.setVisibility(View.GONE);
                detailLeftBtn.setVisibility(View.VISIBLE);
                detailLeftBtn.setText(LanguageTransferUtils.getInstance( MarketApplication.baseContext).BI_SAI_YI_JIE_SU);
                matchHasStop = true;
                detailLeftBtn.setBackgroundResource(R.drawable.contest_detail_gray);
                detailLeftBtn.setClickable(false);
            }
        } else {
            if (1 == gamecode) {
                if (2 == registcode) {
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
                    detailLeftBtn.setText(R.string.register_notbegin);
                    detailLeftBtn.setClickable(false);
                }
            } else if (3 == gamecode) {
                detailRightBtn.setVisibility(View.GONE);
                detail_center_btn.setVisibility(View.GONE);
                detailLeftBtn.setVisibility(View.VISIBLE);
                detailLeftBtn.setText(LanguageTransferUtils.getInstance( MarketApplication.baseContext).BI_SAI_YI_JIE_SU);
                detailLeftBtn.setBackgroundResource(R.drawable.contest_detail_gray);
                detailLeftBtn.setClickable(false);
                matchHasStop = true;
            } else if (2 == gamecode) {
                if (2 == registcode) {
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

    /**
     * Requests the first page of match dynamics with an empty second filter, and shows the
     * turnover followed directly by its unit, for example 1200 and "万" become "1200万".
     */
    private void setMatchContent() {
        ContestService.getInstance().getMatchDynamic(AccountUtils.getRequestSmart(context), this, matchNo, "", 1, new BaseCallBack<ResponseMatchDynamic>() {
            @Override
            public void onSuccess(ResponseMatchDynamic responseMatchDynamic) {
                ResponseMatchDynamic.DataBean data = responseMatchDynamic.getData();
                if (data != null) {
                    gameTradeNumTv.setText(data.getTurnover() + data.getUnit());
                }
            }
            @Override
            protected void onFailure(int errorNo, String strMsg, String rawData) {

            }
        });
    }

    /**
     * Registers using the bound phone. On success the buttons update and the server's message is
     * toasted; on failure only the error message is toasted.
     */
    private void registerMatch() {
        String phone = AccountUtils.getBindPhone(context);
        ContestService.getInstance().takeCompete(AccountUtils.getRequestSmart(context), phone, matchNo, "", new BaseCallBack<ResponseTakeOutCash>() {
            @Override
            public void onSuccess(ResponseTakeOutCash responseTakeOutCash) {
                registerMatchSuccess();
                JToast.toast(context, responseTakeOutCash.getMsg());

            }

            @Override
            protected void onFailure(int errorNo, String strMsg, String rawData) {
                JToast.toast(context, strMsg);

            }
        });
    }

    /**
     * Re-fetches the detail and, meanwhile, updates the buttons at once from the last known
     * gamecode. It also sets the shared GameUtils flag and posts RegisterMatchSuccessFromDetail
     * for other subscribers.
     */
    private void registerMatchSuccess() {
        getMatchDetail();
        isRegisterSuccess = true;
        GameUtils.registerMatchSuccess = true;
        EventBus.getDefault().post(new RegisterMatchSuccessFromDetail());
        if (1 == gamecode) {
            detailLeftBtn.setText(R.string.invite_friend);
        } else if (2 == gamecode) {
            detailRightBtn.setVisibility(View.VISIBLE);
            detail_center_btn.setVisibility(View.VISIBLE);
            detail_center_btn.setText(R.string.right_buy);
            detailRightBtn.setText(R.string.right_sell);
            detailLeftBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Routes a tapped grid item by its type. The item's name is used as the URL for the two notice
     * pages. Types outside 0 to 7 do nothing.
     */
    @Override
    public void onViewEvent(int position, ReponseMatchDetail.DataBean.ConfigurationBean bean, int type, View view) {
        String webUrl = bean.getName();
        switch (bean.getType()) {
            case 0:
                // The share icon is decoded and converted to bytes because WebViewActivity takes
                // the image as a byte array.
                byte[] bitmap2Bytes = JImageUtil.Bitmap2Bytes(BitmapFactory
                        .decodeResource(context.getResources(),
                                R.drawable.ixnelia_share_icon));
                WebViewActivity.intentMe(context, description,
                        TextUtils.isEmpty(simpName) ? context.getString(R.string.huodong_title) :    simpName,
                        bitmap2Bytes, true);
                break;
            case 1:
                //赛制说明GAME_RULES
                GameNoticeActivity.intentMe(context, webUrl, GameNoticeActivity.NOTICE_TYPE_GAME,matchNo);
                break;
            case 2:
                //协议说明TRANSACTION_AGREMENT
                GameNoticeActivity.intentMe(context, webUrl, GameNoticeActivity.NOTICE_TYPE_XY,matchNo);
                break;
            case 3:
                VideoCommActivity.startActivity(context, matchNo);
                break;
            case 4:
                GuessChangeTiXianActivity.startActivity(context);
                break;
            case 5:
                //我的邀请EXPAND_SHARE
                MyInvitationActivity.startActivity(context, matchName,matchNo, cooperator,sharepicurl);
                break;
            case 6://新建模拟盘
                // Saves the match data and trade-type preference before opening the main activity
                // with 8, as goToTradeOrder does before the order screen.
                goToTrade();
                MarketActivityStartUtils.startMainActivityByWhat(context, 8);
                break;
            case 7://查看目标池
                TargetPoolWebActivity.startActivity(context, simpName,matchNo);
                break;
            default:
                break;
        }

    }

    private void goToTrade() {
         GameUtils.saveMatchData(detailBean, matchNo, matchName, cooperator, sharepicurl);
        JPreferences.getInstance(context).setString("flag_user_choose_tradeType", "MN");
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The URL and ad type come from the bundle that getSliderView attached to the slide.
        Bundle bundle = slider.getBundle();
        String url = bundle.getString(AD_URL);
        String adType = bundle.getString(AD_TYPE);
        String adtitle = bundle.getString(AD_TITLE);
        HomeAdClickEventType.adClickToPage(context, adType, url, adtitle, "0");
    }

    /**
     * After login the grid list is emptied, the dynamic tab reloads, and the detail is fetched
     * again so the user-specific status and buttons follow the new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        if (configurations != null) {
            configurations.clear();
        }
        if (gameDynamicFragment2!=null) {
            gameDynamicFragment2.onBGARefreshLayoutBeginRefreshing(refreshLayout);
        }
        getMatchDetail();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushAwardEvent event) {
        LogUtils.d("gamereport+PushGameReportEvent");
        String content = event.getContent();
        String extras = event.getExtras();
        // The dialog appears only for a non-empty extras string while this page is resumed. The
        // extras are parsed as JSON into ResponsePushAward and shown together with the push
        // content.
        if (!TextUtils.isEmpty(extras)&& isPageResumed() ) {
            ResponsePushAward responseGameReport = new Gson().fromJson(extras, ResponsePushAward.class);
            AwardNoticeDialog awardNoticeDialog = new AwardNoticeDialog(context, responseGameReport, content);
            awardNoticeDialog.show();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Every tab reloads the detail. Tabs 0 and 1 also forward the refresh to their fragment;
        // tab 2 does not.
        switch (viewpager.getCurrentItem()) {
            case 0:
                getMatchDetail();
                gameDynamicFragment2.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 1:
                getMatchDetail();
                profitRankFragment2.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case 2:
                getMatchDetail();
                break;
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more is handled entirely by the current tab's fragment, and its return value is
        // passed back to the layout. An item outside 0 to 2 returns false.
        switch (viewpager.getCurrentItem()) {
            case 0:
               return gameDynamicFragment2.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
            case 1:
               return profitRankFragment2.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
            case 2:
               return awardRankFragment2.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
        }

        return false;
    }

    public void endRefreshing() {
        // Stops the refresh header animation. Both callbacks of getMatchDetail call this.
        refreshLayout.endRefreshing();
    }
    public void endLoadingMore() {
        refreshLayout.endLoadingMore();
    }


    @Override
    public void onScroll(int scrollY, int mOldY) {

        // Fades the top bar in as the page scrolls: scrollY 0 gives alpha 0, 100 gives 0.5 and 200
        // gives 1.0.
        detail_topbar.setAlpha((float) (scrollY * 0.005));
        pagertab.getTop();
        // The icons chosen depend only on the skin; both scroll branches set the same drawables.
        if (MarketConfig.IS_NIGHT_SKIN) {
            if (scrollY > 200) {
                ibTitleLeft.setImageResource(R.drawable.base_back_icon);
                ibTitleRight.setImageResource(R.drawable.night_base_title_share);
            } else {
                ibTitleLeft.setImageResource(R.drawable.base_back_icon);
                ibTitleRight.setImageResource(R.drawable.night_base_title_share);
            }
        } else {
            if (scrollY > 200) {
                ibTitleLeft.setImageResource(R.drawable.base_back_icon);
                ibTitleRight.setImageResource(R.drawable.day_base_title_share);
            } else {
                ibTitleLeft.setImageResource(R.drawable.base_back_icon);
                ibTitleRight.setImageResource(R.drawable.day_base_title_share);
            }
        }
    }
    /**
     * Any message closes the loading dialog; the only message sent is the delayed one from
     * initViews.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeLoadingDialog();
        }
    };
}
