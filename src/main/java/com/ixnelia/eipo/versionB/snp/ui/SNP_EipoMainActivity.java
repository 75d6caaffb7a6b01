/*
 * Runs the new-stock subscription screen as a two-page ViewPager: page 0 holds the
 * open-subscription fragment and page 1 the user's own subscriptions, both built by
 * SNP_SubscribeFragmentFactory for EipoConfig.currentBrokerKey. onCreate builds the views, clears
 * SNP_DataGlobal and registers with EventBus, and onDestroy unregisters. Clicks on the two tab
 * labels switch pages, and a page listener recolours the labels and slides the indicator image.
 * mPosition is shared by that listener's callbacks. An UpdateMySubscribeEvent makes page 1 reload
 * its data, and both fragments read the current page back through SlideTabCallBack.
 */
package com.ixnelia.eipo.versionB.snp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.EipoTabIndicatorUtil;
import com.ixnelia.eipo.versionB.common.view.MyFragmentPageAdapter;
import com.ixnelia.eipo.versionB.snp.service.SNP_DataGlobal;
import com.ixnelia.eipo.versionB.snp.ui.fragment.SNP_BaseFragment;
import com.ixnelia.eipo.versionB.snp.ui.fragment.SNP_MySubscribeFragment;
import com.ixnelia.eipo.versionB.snp.ui.fragment.SNP_OpenSubscribeFragment;
import com.ixnelia.eipo.versionB.snp.ui.fragment.SlideTabCallBack;
import com.ixnelia.eipo.versionB.snp.utils.SNP_SubscribeFragmentFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SNP_EipoMainActivity extends SNP_EipoBaseActivity implements View.OnClickListener, SlideTabCallBack {
    public static final String TAG = "SNP_EipoMainActivity";

    private TextView mTvStatusBar;
    private ViewPager vp;
    private EipoTabIndicatorUtil mTabIndicator;
    private TextView tvOpenSubscribeTab;
    private TextView tvMySubscribeTab;

    /**
     * Index of the last selected page, written by onPageSelected and read by onPageScrolled; it
     * starts at 0 because the ViewPager first shows page 0.
     */
    private int mPosition = 0;
    private List<Fragment> mViewPageMainFragments;
    private MyFragmentPageAdapter mFragmentPageAdapter;

    private boolean isBuy;

    /**
     * initView runs before EventBus registration, so by the time events arrive the fragment list
     * normally exists; the event handler still checks it for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snp_eipo_activity_main);

        initView();
        initData();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getString(R.string.eipo_newstock_apply));
        vp = (ViewPager) findViewById(R.id.vp_openacount);
        tvOpenSubscribeTab = findViewById(R.id.tv_public_subscribe);
        tvMySubscribeTab = findViewById(R.id.tv_my_subscribe);

        setViews();
        setViewPagerAdapter();
        setListeners();
    }

    private void setListeners() {
        tvOpenSubscribeTab.setOnClickListener(this);
        tvMySubscribeTab.setOnClickListener(this);
    }

    private void setViews() {
        mTvStatusBar = findViewById(R.id.tv_status_bar);
        // mTranslucent comes from the base activity: when it is set, the spacer view is sized to
        // the status bar height so content starts below the bar; otherwise the spacer is removed
        // from layout.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }

    }

    private void setViewPagerAdapter() {
        final ImageView mIvTabIndicator = findViewById(R.id.iv_tab_indicator);

        mViewPageMainFragments = new ArrayList<>();
        // Each fragment registers this activity as its SlideTabCallBack, so it can ask which page
        // is showing through getSlideTabCurrentItem.
        SNP_OpenSubscribeFragment eipoOpenSubscribeFragment = SNP_SubscribeFragmentFactory.getEipoOpenSubscribeFragment(EipoConfig.currentBrokerKey);
        SNP_MySubscribeFragment eipoMySubscribeFragment = SNP_SubscribeFragmentFactory.getEipoMySubscribeFragment(EipoConfig.currentBrokerKey);
        eipoOpenSubscribeFragment.setSlideTabCallBack(this);
        eipoMySubscribeFragment.setSlideTabCallBack(this);

        // Order sets page indexes: the open list is page 0 and my list is page 1, which onClick,
        // onPageSelected and the event handler all depend on.
        mViewPageMainFragments.add(eipoOpenSubscribeFragment);
        mViewPageMainFragments.add(eipoMySubscribeFragment);

        //has Set Adapter
        mFragmentPageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), mViewPageMainFragments);
        vp.setAdapter(mFragmentPageAdapter);

        // The indicator helper is built in a posted Runnable, which runs later on the view's
        // message queue. The page listener is attached inside the same Runnable, so mTabIndicator
        // is never null when a listener callback uses it.
        mIvTabIndicator.post(new Runnable() {
            @Override
            public void run() {
                mTabIndicator = new EipoTabIndicatorUtil(SNP_EipoMainActivity.this, mIvTabIndicator, EipoTabIndicatorUtil.getOffset(tvOpenSubscribeTab, mIvTabIndicator));
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // Switches on mPosition, not on the position argument. While swiping from
                        // page 0 toward page 1, mPosition stays 0 until onPageSelected fires, and
                        // positionOffset rises from 0 toward 1, measured from the first tab's
                        // offset.
                        switch (mPosition) {
                            case 0:
                                mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvOpenSubscribeTab));
                                break;
                            case 1:
                                mTabIndicator.offSet(mPosition, positionOffset, mTabIndicator.getOffset(tvMySubscribeTab));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // mPosition is updated first so later scroll callbacks measure from the
                        // newly selected tab. Passing 0.0f snaps the indicator onto that tab. The
                        // selected label gets the first colour and the other label the second.
                        mPosition = position;
                        switch (position) {
                            case 0:
                                tvOpenSubscribeTab.setTextColor(Color.parseColor("#308fff"));
                                tvMySubscribeTab.setTextColor(Color.parseColor("#666666"));
                                mTabIndicator.offSet(mPosition, 0.0f, mTabIndicator.getOffset(tvOpenSubscribeTab));
                                break;
                            case 1:
                                tvOpenSubscribeTab.setTextColor(Color.parseColor("#666666"));
                                tvMySubscribeTab.setTextColor(Color.parseColor("#308fff"));
                                mTabIndicator.offSet(mPosition, 0.0f, mTabIndicator.getOffset(tvMySubscribeTab));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        });

    }


    private void initData() {
        SNP_DataGlobal.clear();
    }

    /**
     * setCurrentItem only changes the page; the recolouring and indicator move then happen in
     * onPageSelected.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_public_subscribe) {
            vp.setCurrentItem(0);
        } else if (id == R.id.tv_my_subscribe) {
            vp.setCurrentItem(1);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread. The size check guarantees that index 1
     * exists before the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateMySubscribeEvent event) {

        if (mViewPageMainFragments != null && mViewPageMainFragments.size() == 2) {
            SNP_BaseFragment mMySubscribeFragment = (SNP_BaseFragment)mViewPageMainFragments.get(1);//我的申购fragment
            mMySubscribeFragment.requestData();
        }

    }

    /**
     * vp is assigned in initView, so this is only usable after onCreate.
     */
    @Override
    public int getSlideTabCurrentItem() {
        return vp.getCurrentItem();
    }
}
