/*
 * Shows another contestant's profile for one contest. The header holds rate of return, rank,
 * balances and a blurred copy of their avatar; three tabs below it (positions, dynamics, grades)
 * sit in a ViewPager inside a sticky scroll layout with pull-to-refresh. onCreate reads the
 * extras, builds the views and tabs, then requests performance data. Pull-to-refresh refetches
 * only that header data, while load-more is forwarded to the dynamics fragment when its tab is
 * showing. The share button picks a link from isGameOver, and on the grades tab shares a combined
 * screenshot. Scrolling fades the top bar in as the header leaves view.
 */
package com.velverio.market.module.contest.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.apkfuns.logutils.LogUtils;
import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.ScreenUtils;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.view.PagerSlidingTabStrip;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.event.LoginSuccessEvent;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.contest.fragment.GameDynamicFragment2;
import com.velverio.market.module.contest.fragment.OtherHomePageGradeFragment;
import com.velverio.market.module.contest.fragment.OtherHomePagePostionFragment;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMatchPerformance;
import com.velverio.market.util.BottomSharedHelper;
import com.velverio.market.util.MarketDialogUtils;
import com.velverio.market.view.JYBRefreshViewHolder;
import com.velverio.market.view.MyStickNavLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherUserHomePageActivity extends MarketBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener, MyStickNavLayout.OnScrollListener {

    //比赛ID
    private String matchNo;
    //他人ID
    private String uid;
    //参赛者名字
    private String uname;
    private LinearLayout topViewLl;
    private PagerSlidingTabStrip pagertab;
    private ViewPager vpViewpagerContent;
    private BGARefreshLayout refreshLayout;
    private MyStickNavLayout stickLayout;
    private LinearLayout llStrap;
    private ArrayList<Fragment> fragments;
    /**
     * Fixed at three entries to line up with the three fragments added in initViewPager;
     * TabAdapter indexes both with the same position.
     */
    private CharSequence titles[] = new CharSequence[3];

    private ImageView otherIconIv;
    private TextView otherNameTv;
    private ImageView rankIv;
    private TextView rankTv;
    private TextView rankTotalValue;
    private TextView rankPositionTv;
    private TextView rankPositionNumTv;
    private TextView maxRateTv;
    private LinearLayout use_icon_ll;
    //最大收益率
    private RelativeLayout max_rate_ll;

    private ImageView ibTitleLeft;

    private TextView tvTitle;
    private TextView tv_status_bar;
    private RelativeLayout rl_title_bar;
    private RelativeLayout other_user_home_page_head;
    private LinearLayout detail_topbar;

    /** 分享按钮 */
    private ImageView ivShared;

    private GameDynamicFragment2 gameDynamicFragment2;

    /** 分享时是否是游戏已经结束了 */
    private boolean isGameOver;

    /** 分享的H5链接需要带上邀请人信息 */
    private String inviUrl;

    /**
     * Arguments travel in intent extras, which onCreate reads into this instance's fields. This
     * overload passes no inviUrl, so sharing uses the download URL.
     */
    public static void startActivity(Context context, String matchNo, String uid, String uname) {
        context.startActivity(buildIntent(context, matchNo, uid, uname, null));

    }

    public static void startActivity(Context context, String matchNo, String uid, String uname, String inviUrl) {
        // A null or empty inviUrl counts as game over (onCreate). dealSharedAction then shares the
        // download URL instead.
        context.startActivity(buildIntent(context, matchNo, uid, uname, inviUrl));

    }

    /**
     * putExtra stores inviUrl even when it is null, and uid is always put, so every intent built
     * here passes the uid check in onCreate.
     */
    private static Intent buildIntent(Context context, String matchNo, String uid, String uname, String inviUrl) {
        Intent intent = new Intent(context, OtherUserHomePageActivity.class);
        intent.putExtra("matchNo", matchNo);
        intent.putExtra("uid", uid);
        intent.putExtra("uname", uname);
        intent.putExtra("inviUrl", inviUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_homepage);

        Intent intent = getIntent();
        // An intent without a uid extra leaves every field null and isGameOver false, and the tabs
        // are then built with null ids.
        if (intent != null && intent.hasExtra("uid")) {
            matchNo = intent.getStringExtra("matchNo");
            uid = intent.getStringExtra("uid");
            uname = intent.getStringExtra("uname");
            inviUrl = intent.getStringExtra("inviUrl");
            isGameOver = TextUtils.isEmpty(inviUrl);
        }

        // initView must come first: changeViewSkin recolours views it looks up, and the callback
        // started by initData writes into header views.
        initView();

        changeViewSkin();

        initData();

    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBackground(tv_status_bar,rl_title_bar);
    }

    private void initView() {
        titles[0] = context.getString(R.string.trade_chicang);
        titles[1] = context.getString(R.string.game_dynamic2);
        titles[2] = context.getString(R.string.trade_chengji);

        ivShared = findViewById(R.id.ib_title_right);
        ivShared.setOnClickListener(this);

        other_user_home_page_head = findViewById(R.id.other_user_home_page_head);
        // The status bar and title bar are looked up inside the included header, not on the whole
        // layout.
        tv_status_bar = other_user_home_page_head.findViewById(R.id.tv_status_bar);
        rl_title_bar = other_user_home_page_head.findViewById(R.id.rl_title_bar);
        detail_topbar = findViewById(R.id.detail_topbar);

        tvTitle = findViewById(R.id.tv_title);

        ibTitleLeft = findViewById(R.id.ib_title_left);
        refreshLayout = findViewById(R.id.refreshLayout);
        stickLayout = findViewById(R.id.stick_layout);
        // With this activity as delegate, pull-down reaches onBGARefreshLayoutBeginRefreshing and
        // pull-up reaches onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setRefreshViewHolder(new JYBRefreshViewHolder(context,true));
        refreshLayout.setDelegate(this);
        stickLayout.setOnScrollListener(this);
        topViewLl = findViewById(R.id.top_view_ll);
        pagertab = findViewById(R.id.pagertab);
        vpViewpagerContent = findViewById(R.id.vp_viewpager_content);
        llStrap = findViewById(R.id.llStrap);

        // Runs after ibTitleLeft is found, because initGradeView attaches the click listener to
        // it.
        this.initGradeView();

        this.initViewPager();

    }

    /** 头部用户成绩初始化 */
    private void initGradeView() {
        otherIconIv = findViewById(R.id.other_icon_iv);
        otherNameTv = findViewById(R.id.other_name_tv);
        rankIv = findViewById(R.id.rank_iv);
        rankTv = findViewById(R.id.rank_tv);
        rankTotalValue = findViewById(R.id.rank_total_value);
        rankPositionTv = findViewById(R.id.rank_position_tv);
        rankPositionNumTv = findViewById(R.id.rank_position_num_tv);
        maxRateTv = findViewById(R.id.max_rate_tv);
        use_icon_ll = findViewById(R.id.use_icon_ll);
        max_rate_ll = findViewById(R.id.max_rate_ll);

        max_rate_ll.setOnClickListener(this);
        ibTitleLeft.setOnClickListener(this);
        rankIv.setOnClickListener(this);

        otherNameTv.setText(uname);
        tvTitle.setText(uname);

    }

    private void initViewPager() {
        fragments = new ArrayList<Fragment>();

        fragments.add(OtherHomePagePostionFragment.newInstance(matchNo,uid));
        // Kept in a field so load-more and login events can be forwarded to this tab directly.
        gameDynamicFragment2 = GameDynamicFragment2.newInstance(matchNo,uid);
        fragments.add(gameDynamicFragment2);
        fragments.add(OtherHomePageGradeFragment.newInstance(matchNo,uid));

        vpViewpagerContent.setAdapter(new TabAdapter(getSupportFragmentManager()));
        pagertab.setViewPager(vpViewpagerContent);

        // The screen opens on index 2, the grades tab, which is also the one shared as a combined
        // screenshot.
        vpViewpagerContent.setCurrentItem(2);

    }

    /**
     * getItem returns the instances held in the activity's list, so the adapter never creates
     * fragments itself.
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
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }


        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private void initData() {

        getGradeData();

    }

    /** 成绩数据 */
    private ResponseMatchPerformance.DataBean data;
    /** 获取成绩数据 */
    private void getGradeData() {
        LogUtils.d(matchNo + uid);
        ContestService.getInstance().getMatchPerformance(AccountUtils.getRequestSmart(context),matchNo,uid, new BaseCallBack<ResponseMatchPerformance>() {
            @Override
            public void onSuccess(ResponseMatchPerformance responseMatchPerformance) {
                // Stored for the rank_iv click; while it is null, that click opens nothing.
                data = responseMatchPerformance.getData();
                setGradeViews(data);
                // Both outcomes call endRefreshing, so the pull-to-refresh spinner stops even on
                // failure.
                endRefreshing();

            }

            @Override
            protected void onFailure(int errorCode, String errorMessage, String responseString) {
                endRefreshing();
            }
        });

    }

    /** 设置成绩 */
    private void setGradeViews(ResponseMatchPerformance.DataBean data) {
        ContestService.getInstance().showUseIcon(AccountUtils.getRequestSmart(context),uid,otherIconIv);
        
        String pfr = data.getPfr();//收益率
        // The text colour is chosen by JNumber from the rate string, and the number itself is
        // shown with a percent sign appended.
        int colorByPrice = JNumber.getColorByPrice(pfr, context);

        rankPositionNumTv.setText(pfr + "%");
        rankPositionNumTv.setTextColor(colorByPrice);
        maxRateTv.setText(data.getMaxlr() + "%");
        rankTv.setText(data.getRank() + "");
        String total_amount = data.getTotal_amount();
        // Long values get a smaller font: "12345.67" has 8 characters and is drawn at 12dip, while
        // "1234.56" has 7 and stays at 14dip.
        if(total_amount.length() >= 8){
            rankTotalValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        }else {
            rankTotalValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        }

        rankTotalValue.setText(total_amount);

        String available_balance = data.getAvailable_balance();

        if(available_balance.length() >= 8){
            rankPositionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        }else {
            rankPositionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        }

        rankPositionTv.setText(available_balance);
        
        // The avatar is fetched a second time, blurred with radius 15 and used as the header
        // background; setBackground needs API 16, so older devices keep the layout background.
        String useIconUrl = ContestService.getInstance().getUseIconUrl(AccountUtils.getRequestSmart(context), uid);
        ImageLoader.getInstance().loadImage(useIconUrl, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                Bitmap blurBitmap = JImageUtil.blurBitmap(context, loadedImage, 15);
                if (Build.VERSION.SDK_INT >= 16) {
                    use_icon_ll.setBackground(new BitmapDrawable(getResources(),blurBitmap));
                }
            }
        });
    }



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getGradeData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Only the dynamics tab at index 1 pages; tabs 0 and 2 return false, which tells the
        // layout there is nothing more to load.
        switch (vpViewpagerContent.getCurrentItem()) {
            case 0:

                break;
            case 1:
                //动态
                return gameDynamicFragment2.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
            case 2:
                break;
            default:
                break;
        }
        return false;
    }

    /** 登录成功 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
       // After a login, only the dynamics tab reloads, and the header data is left as it was.
       if(gameDynamicFragment2 != null) {
           gameDynamicFragment2.onBGARefreshLayoutBeginRefreshing(refreshLayout);
       }
    }

    /**
     * Stops the header spinner; getGradeData calls this on both success and failure.
     */
    public void endRefreshing() {
        refreshLayout.endRefreshing();
    }

    public void endLoadingMore() {
        refreshLayout.endLoadingMore();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ib_title_left) {
            finish();
        } else if (v.getId() == R.id.rank_iv) {
            if(data != null) {
                // The dialog receives the weekly and overall rate and rank from the last
                // performance reply.
                MarketDialogUtils.showMyGradeDialog(this, data.getWeekpfr(), data.getPfr(), data.getWeekrank(),data.getRank());
            }
        }else if(v.getId() == R.id.max_rate_ll){
            MarketDialogUtils.showMyGradeMaxRate(context, getString(R.string.max_rate_tips));
        } else if(v.getId() == R.id.ib_title_right) {
            dealSharedAction();
        }
    }

    /**
     * 处理分享用户主页信息
     */
    private void dealSharedAction() {
        int currentItem = vpViewpagerContent.getCurrentItem();
        String inviteUrlInti;
        if(isGameOver) {
            inviteUrlInti = BottomSharedHelper.ANDROID_DOWNLOAD_URL;
        } else {
            inviteUrlInti = inviUrl;
        }
        // Tabs 0 and 1 go to the helper with the link alone; any other index goes with the
        // combined bitmap built just before.
        if(currentItem == 0 || currentItem == 1) {
            BottomSharedHelper.dealBitmapShared(OtherUserHomePageActivity.this,inviteUrlInti);
        } else {
            //组合截图后分享
            buildCurrentSharedOriginBitmap();
            BottomSharedHelper.dealBitmapShared(OtherUserHomePageActivity.this, inviteUrlInti, mMarginBitMap,0);
        }
    }

    private Bitmap mMarginBitMap;

    /** 对当前分享viewpager那一页进行处理组合 */
    private void buildCurrentSharedOriginBitmap() {
        // Built once and then cached, so a later share of the grades tab reuses the first
        // screenshot even if the page has changed since.
        if(mMarginBitMap == null) {
            List<Bitmap> listBitmaps = new ArrayList<>();
            // Captures the whole root view, then appends a screen-wide strip 25dip high on white
            // made from shared_bottom_base_layout; getBigBitmap joins the list in this order.
            listBitmaps.add(JImageUtil.getShotView(vpViewpagerContent.getRootView()));

            //拼接底部
            View bottomShared = View.inflate(this, R.layout.shared_bottom_base_layout, null);
            Bitmap bottomBitmap = JImageUtil.createView2Bitmap(bottomShared, ScreenUtil.getScreenWidth(this), ScreenUtils.dip2px(25), this.getResources().getColor(R.color.white));
            listBitmaps.add(bottomBitmap);
            mMarginBitMap = JImageUtil.getBigBitmap(listBitmaps);
        }

    }

    @Override
    public void onScroll(int scrollY, int scrollRange) {
        // Alpha grows linearly with scroll over the header's height: bottom 300 and scrollY 150
        // give 0.5, and scrollY 300 gives full opacity.
        int bottom = use_icon_ll.getBottom();
        detail_topbar.setAlpha((float)(scrollY *( 1.0 / bottom)));

        LogUtils.d(scrollY + ":" + pagertab.getTop());

       // The back icon is chosen by skin: night_back_icon under the night skin, base_back_selector
       // otherwise.
       if(MarketConfig.IS_NIGHT_SKIN){
           if(scrollY > bottom){
               ibTitleLeft.setImageResource(R.drawable.night_back_icon);
           }else {
               ibTitleLeft.setImageResource(R.drawable.night_back_icon);
           }
       }else {
           if(scrollY > bottom){
               ibTitleLeft.setImageResource(R.drawable.base_back_selector);
           }else {
               ibTitleLeft.setImageResource(R.drawable.base_back_selector);
           }
       }

    }

}
