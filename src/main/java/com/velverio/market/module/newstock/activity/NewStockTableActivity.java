/*
 * Hosts two tabs of NewStockTableFragment in a ViewPager under a SlidingTabLayout with a title
 * bar. onCreate builds the fragment list first, then fills the tab titles, then creates the
 * adapter over that list and attaches the tabs, and last applies the day or night colors. Each
 * fragment learns which board to list from a "type" string put in its arguments.
 */
package com.velverio.market.module.newstock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.newstock.fragment.NewStockTableFragment;

import java.util.ArrayList;
import java.util.List;

public class NewStockTableActivity extends MarketBaseActivity {

    @BindView(R.id.new_top_titleview)
    TopTitleView mTopTitleView;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewpager_new_table)
    ViewPager mViewPager;
    @BindView(R.id.title_line)
    View line_title;
    /**
     * The array has two slots filled by initTitle, and index i labels the fragment at index i of
     * mListFragment, so both must stay in the same order and length.
     */
    private String[] mTitles = new String[2];
    private List<Fragment> mListFragment = new ArrayList<>();
    private NewTableViewPagerAdapter mAdaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_table);
        ButterKnife.bind(this);

        // The fragments must be added before initView, because initTableView hands this list to
        // the adapter and the tab layout reads the adapter's count.
        addFragment();
        initTitle();
        initView();
        changViewSkin();
    }

    /**
     * 初始化页签标题
     */
    private void initTitle() {
        mTitles[0] = getResources().getString(R.string.zhu_ban);
        mTitles[1] = getResources().getString(R.string.chuang_ye_ban);
    }

    private void initView() {
        initTopTitleView();
        initTableView();
    }

    private void initTopTitleView() {
        mTopTitleView.tv_title.setText(getResources().getString(R.string.zui_xin_di_biao));
        // This screen has no right-hand action, so that button is hidden.
        mTopTitleView.setRightVisibility(View.GONE);
        mTopTitleView.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewStockTableActivity.this.finish();
            }
        });
    }

    private void addFragment() {
        NewStockTableFragment mainBoardFragment = new NewStockTableFragment();
        Bundle bundleMain = new Bundle();
        // The fragment receives only this "type" string, and each tab gets its own Bundle.
        bundleMain.putString("type", "主板");
        mainBoardFragment.setArguments(bundleMain);

        NewStockTableFragment growthBoardFragment = new NewStockTableFragment();
        Bundle growthBundle = new Bundle();
        growthBundle.putString("type", ("创业板"));
        growthBoardFragment.setArguments(growthBundle);

        mListFragment.add(mainBoardFragment);
        mListFragment.add(growthBoardFragment);
    }

    private void initTableView() {
        mAdaper = new NewTableViewPagerAdapter(getSupportFragmentManager(), mListFragment);
        mViewPager.setAdapter(mAdaper);
        // setViewPager takes the titles array, so initTitle must already have run, as it does in
        // onCreate.
        mSlidingTabLayout.setViewPager(mViewPager, mTitles);
    }

    private void changViewSkin() {
        // The global skin flag picks the night or day color set for the tabs, their underline,
        // their background and the divider line. The ViewPager background is set after this by the
        // shared skin helper.
        if (BaseConfig.IS_NIGHT_SKIN) {
            mSlidingTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.night_base_text_color_666));
            mSlidingTabLayout.setUnderlineColor(context.getResources().getColor(R.color.night_base_item_divide_color));
            mSlidingTabLayout.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            line_title.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.night_base_item_divide_color));
        } else {
            mSlidingTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.skin_base_text_color_666));
            mSlidingTabLayout.setUnderlineColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
            mSlidingTabLayout.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_fff));
            line_title.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.jyb_base_color_e5e5));
        }
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mViewPager, BaseConfig.IS_NIGHT_SKIN);
    }

    class NewTableViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> listFragment = new ArrayList<>();

        public NewTableViewPagerAdapter(FragmentManager fm, List<Fragment> listFragment) {
            super(fm);
            // The adapter keeps a reference to the activity's list, replacing the empty list from
            // the field initializer.
            this.listFragment = listFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            // A null or empty list gives a count of 0, so the pager shows no pages.
            if (listFragment != null && listFragment.size() > 0) {
                return listFragment.size();
            } else {
                return 0;
            }
        }
    }
}
