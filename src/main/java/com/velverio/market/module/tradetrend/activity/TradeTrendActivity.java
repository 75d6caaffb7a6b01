/*
 * Shows three StockTrendFragment pages in a ViewPager, one per market code (E, A, N), and keeps a
 * radio group of market buttons in step with the pager. onCreate binds the views, skins the title
 * bar, builds the fragments, sets the adapter and listeners, and then applies the market and
 * direction from the intent. Swiping a page checks the matching button, and clicking a button
 * moves the pager. Pages are addressed by index (0 HK, 1 A, 2 US) throughout, so every switch here
 * depends on the order in which initFragments adds them.
 */
package com.velverio.market.module.tradetrend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.tradetrend.fragment.StockTrendFragment;

import java.util.ArrayList;

/**
 * @Description 选股操盘Activity
 */

public class TradeTrendActivity extends MarketBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Market codes sent as the intent extra and passed to each fragment. They are compared with
     * equals, so a code in another case matches no page.
     */
    public static final String H_STOCK = "E";
    public static final String A_STOCK = "A";
    public static final String US_STOCK = "N";

    public static final String MARTKET_KEY = "market";
    public static final String DIR_KEY = "dir";

    @BindView(R.id.tv_status_bar)
    TextView statusbarView;
    @BindView(R.id.rl_title_bar)
    RelativeLayout titilebarView;
    //返回键
    @BindView(R.id.trend_back)
    ImageButton btnBack;

    @BindView(R.id.trend_rb_h)
    RadioButton rbHK;
    @BindView(R.id.trend_rb_a)
    RadioButton rbA;
    @BindView(R.id.trend_rb_us)
    RadioButton rbUS;

    @BindView(R.id.trend_stock_vp)
    ViewPager trendVP;

    @BindView(R.id.trend_radio_group)
    RadioGroup mRadioGroup;

    //页卡内容
    private ArrayList<Fragment> fragmentList;

    private int currentPosition;


    // 当前选中的市场
    private String intentMarket;


    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, such as an application or
     * service context, because Android requires a new task when starting an activity from outside
     * an activity.
     */
    public static void startTradeTrendActivity(Context context, String market, int dir) {
        Intent intent = new Intent(context, TradeTrendActivity.class).putExtra(MARTKET_KEY, market)
                .putExtra(DIR_KEY, dir);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_trend);

        ButterKnife.bind(this);

        Intent intent = getIntent();

        /**
         * 初始化市场
         */
        intentMarket = intent.getStringExtra(MARTKET_KEY);
        // When the extra is absent the direction defaults to 1. In TrendStockAdapter, 1 chooses
        // the may_more label and any other value chooses may_empty.
        int intentDir = intent.getIntExtra(DIR_KEY, 1);


        initView();
        changeViewSkin();
        initFragments();
        initAdapters();
        initListeners();

        // This must run after initFragments and initAdapters, because it indexes fragmentList and
        // moves the pager that the adapter fills.
        initIntentParams(intentMarket, intentDir);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * * 处理市场参数
     */
    private void initIntentParams(String intentMarket, int intentDir) {

        // A null or empty market leaves the HK page that initView selected. An unknown code also
        // falls through every branch and changes nothing.
        if (TextUtils.isEmpty(intentMarket)) {
            return;
        }

        if (intentMarket.equals(TradeTrendActivity.H_STOCK)) {
            ((StockTrendFragment) fragmentList.get(0)).setDir(intentDir);
            trendVP.setCurrentItem(0);
            mRadioGroup.check(R.id.trend_rb_h);
        } else if (intentMarket.equals(TradeTrendActivity.A_STOCK)) {
            ((StockTrendFragment) fragmentList.get(1)).setDir(intentDir);
            trendVP.setCurrentItem(1);
            mRadioGroup.check(R.id.trend_rb_a);
        } else if (intentMarket.equals(TradeTrendActivity.US_STOCK)) {
            ((StockTrendFragment) fragmentList.get(2)).setDir(intentDir);
            trendVP.setCurrentItem(2);
            mRadioGroup.check(R.id.trend_rb_us);
        }

    }


    private void initView() {
        // The HK button is checked by default to match page 0, which the pager shows first.
        mRadioGroup.check(R.id.trend_rb_h);
    }

    private void initFragments() {

        fragmentList = new ArrayList<Fragment>();
        LayoutInflater inflater = LayoutInflater.from(TradeTrendActivity.this);


        // The add order fixes the page indices: 0 HK (E), 1 A, 2 US (N). Each fragment gets the
        // same inflater from this activity.
        fragmentList.add(StockTrendFragment.newInstance(H_STOCK, inflater));
        fragmentList.add(StockTrendFragment.newInstance(A_STOCK, inflater));
        fragmentList.add(StockTrendFragment.newInstance(US_STOCK, inflater));


    }

    private void initAdapters() {

        trendVP.setAdapter(new TrendVPAdapter(getSupportFragmentManager()));
        // Three pages with a limit of 2 keep every page within range of any other. Switching
        // markets therefore never destroys or rebuilds a fragment's state.
        trendVP.setOffscreenPageLimit(2);

        trendVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Checks the radio button for the page the user swiped to. Positions outside 0 to
                // 2 are ignored.
                if (position == 0) {
                    mRadioGroup.check(R.id.trend_rb_h);
                } else if (position == 1) {
                    mRadioGroup.check(R.id.trend_rb_a);
                } else if (position == 2) {
                    mRadioGroup.check(R.id.trend_rb_us);
                }

            }
        });

    }

    private void initListeners() {

        rbA.setOnClickListener(this);
        rbHK.setOnClickListener(this);
        rbUS.setOnClickListener(this);
        btnBack.setOnClickListener(this);

    }


    /**
     * getItem returns the prebuilt fragments from fragmentList rather than creating new ones, so
     * each position always maps to the same instance, and getCount is 3.
     */
    class TrendVPAdapter extends FragmentStatePagerAdapter {

        public TrendVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The back button uses the normal back handling, which finishes this activity.
        if (R.id.trend_back == viewId) {
            this.onBackPressed();
        } else if (R.id.trend_rb_h == viewId) {
            trendVP.setCurrentItem(0);
        } else if (R.id.trend_rb_a == viewId) {
            trendVP.setCurrentItem(1);
        } else if (R.id.trend_rb_us == viewId) {
            trendVP.setCurrentItem(2);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button id to a page index, stores it in currentPosition, and scrolls
        // the pager there with animation. An id that matches no button leaves both unchanged.
        if (checkedId == R.id.trend_rb_h) {
            currentPosition = 0;
            trendVP.setCurrentItem(currentPosition, true);
        } else if (checkedId == R.id.trend_rb_a) {
            currentPosition = 1;
            trendVP.setCurrentItem(currentPosition, true);
        } else if (checkedId == R.id.trend_rb_us) {
            currentPosition = 2;
            trendVP.setCurrentItem(currentPosition, true);
        }
    }

    /**
     * 改变皮肤
     */

    private void changeViewSkin() {
        // Applies the current skin to the status bar, title bar and back button, using the context
        // held by the base activity.
        ChangeSkinUtils.getInstance(context).changeTitleBar(statusbarView, titilebarView, btnBack);
    }


}
