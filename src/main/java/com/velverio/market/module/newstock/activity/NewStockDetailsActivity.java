/*
 * Shows the detail screen for a newly listed stock offering: a title bar, an ad banner, a tab
 * strip over a ViewPager of two or four fragment pages, and a buy button. onCreate first decides
 * whether the margin pages appear and fills the static title array. It then reads the intent
 * extras into fields and a shared Bundle before creating the pager adapter, whose page count comes
 * from that array and whose pages come from getFragment. Fragments are kept in mCaches by
 * position, and the share action reads that cache to capture the margin page. The buy button leads
 * to the subscription flow and the title-bar share button leads to the share helper.
 */
package com.velverio.market.module.newstock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.trade.BaseTradeAgent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.PagerSlidingTabStrip;
import com.evdevan.comm.view.TopTitleView;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.module.newstock.fragment.NewStockFragment;
import com.velverio.market.module.newstock.fragment.NewStockMarginFragment;
import com.velverio.market.module.newstock.fragment.NewstockBriefFragment;
import com.velverio.market.module.newstock.fragment.NewstockGradeFragment;
import com.velverio.market.module.newstock.fragment.NewstockNewsFragment;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.threelibs.banner.Banner;
import com.velverio.market.util.BottomSharedHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 打新股明细
 */
public class NewStockDetailsActivity extends MarketBaseActivity {
    /**
     * Stock name is static, so the value from the most recently created instance is the one seen
     * by every instance.
     */
    private Button btnBuyNewstock;
    private ImageView iv_closebanner;
    private TopTitleView toptitle;
    private LoadingDialog mLoadingDialog;
    private FragmentPagerAdapter mFragmentAdapter;
    private PagerSlidingTabStrip mTabStrip;
    private ViewPager mVpFragments;
    private String stockCode;
    static String stockName;
    private Bundle bundle;
    private Intent intent;
    private static boolean isShowCalculator;
    private boolean isBuyAble;
    private boolean isShowSubscribe;
    private boolean isFromPush;
    private String resultDate;

    /**
     * Starts empty, but initView overwrites it with the intent extra, which is null when the extra
     * is absent.
     */
    private String marketNo = "";

    //分享放图片
    private RelativeLayout mShareView;
    private Bitmap bitmap;
    /**
     * Composite image of the margin page, built on the first share from that page and reused by
     * every later share from it.
     */
    private Bitmap mMarginBitMap;
    private Bitmap wbitmap;
    private String shareUrlPath = "";
    private RelativeLayout rl_banner;
    private Banner banner;
    /**
     * Stays true on trade-book builds; on other builds onCreate replaces it with the version
     * config, and it decides between four tabs and two.
     */
    private boolean mIsNeedShowMargin = true;

    /**
     * Fragments
     */
    public static String[] NEWSTOCKDETAIL_FRAGMENTS_TITLES;
    /**
     * Position-to-fragment cache filled both by getFragment and by the adapter's instantiateItem,
     * so it holds the fragment actually attached to the pager; onDestroy clears it.
     */
    private SparseArrayCompat<Fragment> mCaches = new SparseArrayCompat<>();
    private String contentText;
    private String titleName;
    private String curMatchName;

    /**
     * 从推送进入
     */
    public static void startActivityByPush(Context mContext, String name, String code) {
        // For a name such as "Foo" this gives "Foo(" plus the formatted code plus ")", which
        // becomes the screen title.
        String stockName = name + "(" + StockUtil.getStockCode(code) + ")";
        Intent mIntent = new Intent(mContext, NewStockDetailsActivity.class);
        mIntent.putExtra("stockName", stockName);
        mIntent.putExtra("stockCode", code);
        // Taken from NewStockFragment's static field, so it reflects whatever value that field
        // last held.
        mIntent.putExtra("marketNo", NewStockFragment.marketNo);
        mIntent.putExtra("isShowCalculator", true);
        mIntent.putExtra("isBuyAble", true);
        mIntent.putExtra("isShowSubscribe", true);
        mIntent.putExtra("isFromPush", true);

        // Starting an activity from a non-Activity context, such as one receiving a push, requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(mContext instanceof Activity)) {
            //如果不是Activity和服务，需要添加这个FLAG
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newstock_detail_main);

        //是否显示打新冻资
        if (!BaseApplication.isTradeBook()) {
            mIsNeedShowMargin = VersionBConfig.isNeedShowMargin();
        }
        // Order matters here. initTitle must size the title array before initView creates the
        // adapter, because getCount returns that array's length, and setListeners needs the views
        // that initView looks up.
        initTitle();
        initView();
        setListeners();
    }

    /**
     * Replaces the static title array on each creation, so the newest instance's margin setting
     * decides the tab titles that every instance reads.
     */
    private void initTitle() {
        if (mIsNeedShowMargin) {
            NEWSTOCKDETAIL_FRAGMENTS_TITLES = new String[4];
        } else {
            NEWSTOCKDETAIL_FRAGMENTS_TITLES = new String[2];
        }
        NEWSTOCKDETAIL_FRAGMENTS_TITLES[0] = context.getString(R.string.stock_f10_jk);
        NEWSTOCKDETAIL_FRAGMENTS_TITLES[1] = context.getString(R.string.tab_news);

        if (mIsNeedShowMargin) {
            NEWSTOCKDETAIL_FRAGMENTS_TITLES[2] = context.getString(R.string.stock_f10_mz);
            NEWSTOCKDETAIL_FRAGMENTS_TITLES[3] = context.getString(R.string.pingji);
        }
    }

    private void initView() {
        mLoadingDialog = new LoadingDialog(this);

        intent = getIntent();

        Drawable drawableWarter = getResources().getDrawable(R.drawable.ixnelia_watermark_icon);
        wbitmap = ((BitmapDrawable) drawableWarter).getBitmap();

        stockName = intent.getStringExtra("stockName");
        stockCode = intent.getStringExtra("stockCode");
        marketNo = intent.getStringExtra("marketNo");
        isShowCalculator = intent.getBooleanExtra("isShowCalculator", false);
        isBuyAble = intent.getBooleanExtra("isBuyAble", false);
        isFromPush = intent.getBooleanExtra("isFromPush", false);

        // On trade-book builds this is always true; otherwise a boolean resource decides, and
        // false forces isBuyAble off so the buy button is hidden whatever the intent said.
        boolean isHuaxiang = MarketApplication.isTradeBook()? true : BaseApplication.baseContext.getResources().getBoolean(R.bool.is_broker_surpport_new_eipo);
        if (!isHuaxiang) {
            isBuyAble = false;
        }

        isShowSubscribe = intent.getBooleanExtra("isShowSubscribe", false);

        resultDate = intent.getStringExtra("resultDate");

        // Shared argument Bundle for the brief and grading pages; it must be filled before the
        // adapter asks getFragment for any page.
        bundle = new Bundle();
        bundle.putString("stockCode", stockCode);
        bundle.putString("marketNo", marketNo);
        bundle.putString("stockName", stockName);
        bundle.putBoolean("isShowCalculator", isShowCalculator);

        toptitle = (TopTitleView) findViewById(R.id.newstock_detail_title);

        //找到右边的图片
        if (MarketApplication.isTradeBook()) {
            toptitle.setRightVisibility(View.VISIBLE);
        } else {
            toptitle.setRightVisibility(View.GONE);
        }
        toptitle.setTitle(stockName);
        if (BaseConfig.IS_NIGHT_SKIN)
            toptitle.ib_title_right.setImageResource(R.drawable.titlesharenight);
        else
            toptitle.ib_title_right.setImageResource(R.drawable.titleshareday);

        mShareView = (RelativeLayout) findViewById(R.id.newstock_sharelayout);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.newstock_detail_tabs);
        mVpFragments = (ViewPager) findViewById(R.id.newstock_detail_viewpage);
        btnBuyNewstock = (Button) findViewById(R.id.btn_buy_newstock);
        iv_closebanner = (ImageView) findViewById(R.id.iv_closebanner);
        rl_banner = (RelativeLayout) findViewById(R.id.rl_banner);
        banner = (Banner) findViewById(R.id.banner);

        // Sends the ad request before the pager is built; the banner is filled later, when the
        // callback runs.
        getNewStockAD();

        mFragmentAdapter = new NewStockDetailsSlidePageAdapter(getSupportFragmentManager());

        // With at most four pages, a limit of three keeps every page within range of any current
        // page, so all pages get created and stay alive while swiping.
        mVpFragments.setOffscreenPageLimit(3);
        mVpFragments.setAdapter(mFragmentAdapter);

        mTabStrip.setViewPager(mVpFragments);

        if (!isBuyAble) {
            btnBuyNewstock.setVisibility(View.GONE);
        }

        // Push entries open on the third page, the margin tab; with only two tabs the ViewPager
        // clamps the index to the last page.
        if (isFromPush) {
            mVpFragments.setCurrentItem(2);
        }

        iv_closebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_banner.setVisibility(View.GONE);
            }
        });

    }

    private void getNewStockAD() {
        // Fetches the ad list, possibly from cache. The callback stores the list in
        // NewStockViewUtils.AdData and passes it to setADView. A null response or null list leaves
        // the banner as laid out, and a failure is only reported to analytics.
        HomeService.getInstance().queryAdvertisementListWithCache(context,
                AccountUtils.getRequestSmart(context), 16, "", AccountUtils.getRequestOrgBrokerKey(),
                new BaseCacheCallBack<ResponseAdlist>() {
                    @Override
                    public void onFinish(ResponseAdlist res) {
                        if (res != null) {
                            List<ResponseAdlist.DataBean> data = res.getData();
                            if (data != null) {
                                NewStockViewUtils.AdData = data;
                                NewStockViewUtils.setADView(context, rl_banner, banner, data,isShowSubscribe);

                            }
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        AnalyticSDKUtils.getInstance().reportUmengError(context, error);
                    }
                }
        );
    }

    /**
     * 开始打新
     */
    private void gotoEipo() {

        // Trade-book builds use the broker last saved in preferences for the current user, empty
        // when none is saved, and a logged-out user is sent to LoginActivity instead of the
        // disclaimer.
        if (MarketApplication.isTradeBook()) {
            String lastBrokerKey = JPreferences.getInstance(this).getString("my_last_broker_h", mUid, "");
            if (AccountUtils.isLogin(this)) {
                BaseTradeAgent.startEipoDisclaimerActivity(context, lastBrokerKey, stockCode);
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }

        } else {
            // Other builds go straight to the broker's subscription flow with the account's broker
            // key.
            String brokerKey = AccountUtils.getBrokerKey();
            BaseTradeAgent.gotoBrokerEipo(context, brokerKey, stockCode);
        }
    }

    private void setListeners() {
        toptitle.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewStockDetailsActivity.this.finish();
            }
        });

        toptitle.ib_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the watermarked image first; only the margin page passes it to the share
                // helper, while the other pages use the helper's form without a bitmap.
                buildCurrentSharedOriginBitmap();
                //当前页数是第三页时，分享合成的图片
                if (mVpFragments.getCurrentItem() == 2) {
                    BottomSharedHelper.dealBitmapShared(NewStockDetailsActivity.this, BottomSharedHelper.ANDROID_DOWNLOAD_URL, bitmap, 0);
                } else {
                    BottomSharedHelper.dealBitmapShared(NewStockDetailsActivity.this, BottomSharedHelper.ANDROID_DOWNLOAD_URL);
                }

            }
        });

        btnBuyNewstock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoEipo();

            }
        });
    }

    /**
     * 生成当前屏幕的bitmap的时候，需对图片做特殊处理
     */
    private void buildCurrentSharedOriginBitmap() {
        // On the margin page the image is combined from separate shots of the title bar, banner,
        // tab strip and the fragment's own bitmap, in that order, and kept in mMarginBitMap; any
        // other page is one capture of the share layout.
        if(mVpFragments.getCurrentItem() == 2) {
            if (null == mMarginBitMap) {
                // The margin page being current means the adapter already instantiated and cached
                // this fragment.
                NewStockMarginFragment mMarginFragment = (NewStockMarginFragment)mCaches.get(2);

                List<Bitmap> beans = new ArrayList<>();
                beans.add(JImageUtil.getShotView(toptitle));
                beans.add(JImageUtil.getShotView(rl_banner));
                beans.add(JImageUtil.getShotView(mTabStrip));
                beans.add(mMarginFragment.getViewBitmap());
                mMarginBitMap = JImageUtil.getBigBitmap(beans);
            }

            bitmap = mMarginBitMap;
        } else {
            bitmap = JImageUtil.screenCapture(mShareView);
        }

        // The watermark is applied on every call to whichever image was chosen above, with offsets
        // 0 and 0, and the outcome replaces bitmap as the image to share.
        bitmap = JImageUtil.createWaterMaskLeftBottom(this, bitmap, wbitmap, 0, 0);

    }

    /**
     * build the bitmap to share
     *
     * @param text
     */
    private void shareUrl(String text) {
        // Rebuilds bitmap for the current page without starting a share.
        buildCurrentSharedOriginBitmap();
    }

    /**
     * 获取Fragment
     */
    @SuppressWarnings("ConstantConditions")
    public Fragment getFragment(int id) {
        // A cached fragment is returned as is, so each position is created at most once until
        // onDestroy clears the cache.
        Fragment fragment = mCaches.get(id);
        if (fragment != null) {
            return fragment;
        }
        // Positions are 0 brief, 1 news, 2 margin and 3 grading; with two tabs getCount is 2, so
        // only 0 and 1 are asked for.
        switch (id) {
            case 0:
                //招股要约
                fragment = new NewstockBriefFragment();
                fragment.setArguments(bundle);
                break;
            case 1:
                //相关新闻
                fragment = NewstockNewsFragment.newInstance(stockCode);
                break;
            case 2:
                //孖展
                fragment = NewStockMarginFragment.newInstance(stockCode, isShowCalculator, bundle.getString("stockName"));
                break;
            case 3:
                //评级
                fragment = new NewstockGradeFragment();
                fragment.setArguments(bundle);
                break;
        }
        mCaches.put(id, fragment);
        return fragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached fragments and the bitmap references; the bitmaps are left for garbage
        // collection and are not recycled here.
        mCaches.clear();
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap = null;
        }
        if (null != wbitmap && !wbitmap.isRecycled()) {
            wbitmap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class NewStockDetailsSlidePageAdapter extends FragmentPagerAdapter {


        public NewStockDetailsSlidePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment getItem = getFragment(position);
            return getItem;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the FragmentManager can return a restored fragment without calling
            // getItem; caching the returned instance keeps mCaches pointing at the fragment
            // actually shown, which the share capture depends on.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mCaches.put(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the static title array, so a position must stay below its length of two or
            // four.
            return NEWSTOCKDETAIL_FRAGMENTS_TITLES[position];
        }

        @Override
        public int getCount() {
            // The page count follows the array built in initTitle: four with the margin tabs, two
            // without them.
            return NEWSTOCKDETAIL_FRAGMENTS_TITLES.length;
        }
    }
}
