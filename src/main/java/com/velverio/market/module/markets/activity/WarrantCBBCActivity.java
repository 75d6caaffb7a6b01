/*
 * Shows a tabbed screen with a fixed first page and pages for warrants, callable bull/bear
 * contracts and, when VersionBConfig allows, one more product page, each a fragment in a ViewPager
 * with a matching radio button above it. The launch intent supplies a data code, handed to the
 * three product fragments, and a start page index. The pager and the radio group drive each other:
 * a swipe checks the matching button, and checking a button moves the pager and recolours the
 * buttons. The current position is also kept in the static
 * MarketFragment3.WARRANT_CBBC_RG_POSTION, which is read again when the pages are built.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.databinding.WarrantActivityCbbcLayoutBinding;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.fragment.CBBCDataBindingFragment;
import com.velverio.market.module.markets.fragment.HSCBBCDataBindingFragment;
import com.velverio.market.module.markets.fragment.JeiNeiZhengBindingFragment;
import com.velverio.market.module.markets.fragment.MarketFragment3;
import com.velverio.market.module.markets.fragment.WarrantDataBindingFragment;
import com.velverio.market.module.voice.activity.SearchStockActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 窝轮 牛熊 界内证 首页
 */
public class WarrantCBBCActivity extends MarketBaseActivity {

    public static final String INDEX         = "jump_index";
    public static final int    WARRANT_DES   = 666;
    public static final int    CBBC_DES      = 999;
    public static final int    JNZ_DES       = 888;

    /**
     * Data code from the launch intent, handed to each product fragment and replaced in
     * onNewIntent.
     */
    private             String dataCode;
    public static final String NIUXIONG_DATACODE = "niuxiongDataCode";
    private WarrantActivityCbbcLayoutBinding binding;

    private WarrantDataBindingFragment warrantDataBindingFragment;
    private JeiNeiZhengBindingFragment jeiNeiZhengBindingFragment;
    private CBBCDataBindingFragment cbbcDataBindingFragment;

    private List<Fragment> fragments;
    /**
     * Start page from the INDEX extra, or 0 when it is absent.
     */
    private int            index;

    /**
     * Page now shown; the search button passes it on and onNewIntent uses it to choose which
     * fragment to reload.
     */
    private int currentPagePosition;
    private int blueColor;
    private int whiteColor;
    private int grayColor;

    public static final String DATE_TAG         = "date_tag";
    public static final String TYPE_TAG         = "type_tag";
    public static final String ISSUE_TAG        = "issue_tag";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initFragmentPages, which reads dataCode and index.
        getIntentData(getIntent());

        binding = DataBindingUtil.setContentView(this, R.layout.warrant_activity_cbbc_layout);
        binding.setIsNight(BaseConfig.IS_NIGHT_SKIN);

        initFragmentPages();

        binding.commonSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WarrantCBBCActivity.this, SearchStockActivity.class);
                // The search screen gets a fixed source code of 4 and the page the user is on.
                intent.putExtra("from", 4);
                intent.putExtra("currentPage", currentPagePosition);
                startActivity(intent);
            }
        });
    }

    private void initFragmentPages() {
        // Colours for the tab labels: in day skin the checked tab is blue and the rest white; in
        // night skin the checked tab is white and the rest gray.
        whiteColor = context.getResources().getColor(R.color.jyb_base_white);
        grayColor = context.getResources().getColor(R.color.trade_main_tab_text_normal);
        blueColor = context.getResources().getColor(R.color.jyb_base_color_308);

        fragments = new ArrayList<>();
        // Page 0 is always this fragment with a fixed code, and it does not get the intent's data
        // code.
        fragments.add(HSCBBCDataBindingFragment.getInstance("EHSI"));
        warrantDataBindingFragment = WarrantDataBindingFragment.getInstance(R.layout.warrant_data_binding_layout, R.id.w_hscrollview, dataCode);
        cbbcDataBindingFragment = CBBCDataBindingFragment.getInstance(R.layout.cbbc_data_binding_layout, R.id.c_hscrollview, dataCode);
        // With the extra page enabled, NX takes the middle-button background and JNZ the right-end
        // one. Without it, JNZ is hidden and NX takes the right-end background so it closes the
        // group.
        if (VersionBConfig.isShowJieNeiZheng()) {
            jeiNeiZhengBindingFragment = JeiNeiZhengBindingFragment.getInstance(R.layout.warrant_jnz_data_binding_layout, R.id.w_hscrollview, dataCode);

            binding.JNZ.setVisibility(View.VISIBLE);
            binding.NX.setBackground(ContextCompat.getDrawable(context, BaseConfig.IS_NIGHT_SKIN ? R.drawable.wc_rb_midtnight_bg : R.drawable.wc_rb_midtday_bg));
            binding.JNZ.setBackground(ContextCompat.getDrawable(context, BaseConfig.IS_NIGHT_SKIN ? R.drawable.wc_rb_rightnight_bg : R.drawable.wc_rb_rightday_bg));
        } else {
            binding.JNZ.setVisibility(View.GONE);
            binding.NX.setBackground(ContextCompat.getDrawable(context, BaseConfig.IS_NIGHT_SKIN ? R.drawable.wc_rb_rightnight_bg : R.drawable.wc_rb_rightday_bg));
        }

        //添加Fragment到Fragment List
        fragments.add(warrantDataBindingFragment);  // 窝轮
        // The list order sets the page positions: 0 first page, 1 warrants, 2 bull/bear, then 3
        // when enabled. These must match the radio button cases below.
        fragments.add(cbbcDataBindingFragment);     //牛熊

        if (VersionBConfig.isShowJieNeiZheng())
            fragments.add(jeiNeiZhengBindingFragment); // 界内证

        //设置Viewpager Adapter
        binding.viewpager.setAdapter(new WarrantCBBCViewpageAdapter(getSupportFragmentManager()));
        //设置加载的第一个页面
        currentPagePosition = index;
        // Example: intentMe(ctx, code, 2) gives index 2, so the bull/bear page opens and the
        // search button is shown.
        binding.viewpager.setCurrentItem(index);
        // The call further down sets the limit to 2, and that later value is the one the pager
        // keeps.
        binding.viewpager.setOffscreenPageLimit(4);

        // The search button appears here only for a nonzero start page. After that, onPageSelected
        // shows or hides it.
        if (index > 0) {
            binding.commonSearch.setVisibility(View.VISIBLE);
        }

        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // Both the field and the static shared position follow each swipe.
                currentPagePosition = position;
                MarketFragment3.WARRANT_CBBC_RG_POSTION = position;
                // Checking a button fires the radio group listener below, which moves the pager to
                // the same page and recolours the labels.
                switch (position) {
                    case 0:
                        binding.commonRadioGroup.check(R.id.HZ);
                        binding.commonSearch.setVisibility(View.GONE);
                        break;
                    case 1:
                        binding.commonRadioGroup.check(R.id.WL);
                        binding.commonSearch.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        binding.commonRadioGroup.check(R.id.NX);
                        binding.commonSearch.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        binding.commonRadioGroup.check(R.id.JNZ);
                        binding.commonSearch.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        binding.viewpager.setOffscreenPageLimit(2);

        binding.commonRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch moves the pager to the button's page, gives that label the checked
                // colour and gives the other three the plain colour.
                if (checkedId == R.id.HZ) {
                    binding.viewpager.setCurrentItem(0);
                    binding.HZ.setTextColor(BaseConfig.IS_NIGHT_SKIN ? whiteColor : blueColor);
                    binding.WL.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                    binding.NX.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                    binding.JNZ.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                } else if (checkedId == R.id.WL) {
                    binding.viewpager.setCurrentItem(1);
                    binding.WL.setTextColor(BaseConfig.IS_NIGHT_SKIN ? whiteColor : blueColor);
                    binding.HZ.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                    binding.NX.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                    binding.JNZ.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                } else if (checkedId == R.id.NX) {
                    binding.viewpager.setCurrentItem(2);
                    binding.NX.setTextColor(BaseConfig.IS_NIGHT_SKIN ? whiteColor : blueColor);
                    binding.WL.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                    binding.HZ.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                    binding.JNZ.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                } else if (checkedId == R.id.JNZ) {
                    binding.viewpager.setCurrentItem(3);
                    binding.JNZ.setTextColor(BaseConfig.IS_NIGHT_SKIN ? whiteColor : blueColor);
                    binding.HZ.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                    binding.NX.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                    binding.WL.setTextColor(BaseConfig.IS_NIGHT_SKIN ? grayColor : whiteColor);
                }
            }
        });
        // Restores the checked button from the shared position. getIntentData set it to index, so
        // this normally matches the start page. Calling check here also runs the listener above,
        // which applies the first label colours.
        switch (MarketFragment3.WARRANT_CBBC_RG_POSTION) {
            case 0:
                binding.commonRadioGroup.check(R.id.HZ);
                break;
            case 1:
                binding.commonRadioGroup.check(R.id.WL);
                break;
            case 2:
                binding.commonRadioGroup.check(R.id.NX);
                break;
            case 3:
                binding.commonRadioGroup.check(R.id.JNZ);
                break;
        }
    }

    /**
     * 捕获传递过来的数据
     */
    private void getIntentData(Intent intent) {
        dataCode = intent.getStringExtra(NIUXIONG_DATACODE);
        index = intent.getIntExtra(INDEX, 0);
        // Overwrites the shared position so a new launch starts from its own index, not the last
        // page viewed.
        MarketFragment3.WARRANT_CBBC_RG_POSTION = index;
    }

    /**
     * Closes the screen; its View argument fits a click handler set from a layout.
     */
    public void finishPage(View view) {
        finish();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the data code is refreshed; the start index in the new intent is ignored. The
        // fragment on the current page reloads with the new code. Page 0 has no case, so nothing
        // reloads there.
        dataCode = intent.getStringExtra(NIUXIONG_DATACODE);

        switch (currentPagePosition) {
            case 1: warrantDataBindingFragment.initData(dataCode); break;
            case 2: cbbcDataBindingFragment.initData(dataCode); break;
            case 3: jeiNeiZhengBindingFragment.initData(dataCode); break;
        }
    }

    /**
     * Serves the prebuilt instances from fragments by position, and the page count follows the
     * list size, so it is 3 or 4.
     */
    public class WarrantCBBCViewpageAdapter extends FragmentStatePagerAdapter {

        public WarrantCBBCViewpageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override public int getCount() {

            return fragments.size();
        }
    }

    /**
     * Sends no INDEX, so the screen opens on page 0 with search hidden. context must be a
     * BaseActivity, since it is cast to one for the slide transition.
     */
    public static void intentMe(Context context, String dataCode) {
        Intent intent = new Intent(context, WarrantCBBCActivity.class);
        intent.putExtra(NIUXIONG_DATACODE, dataCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * @param context
     * @param dataCode
     * @param jump_index 为0时不显示搜索图标
     */
    public static void intentMe(Context context, String dataCode, int jump_index) {
        Intent intent = new Intent(context, WarrantCBBCActivity.class);
        intent.putExtra(NIUXIONG_DATACODE, dataCode);
        intent.putExtra(INDEX, jump_index);
        // CLEAR_TOP removes any activities above an existing instance of this screen in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Same as the three-argument intentMe, but with NEW_TASK in place of CLEAR_TOP. The cast still
     * requires context to be a BaseActivity.
     */
    public static void intentMeNewTask(Context context, String dataCode, int jump_index) {
        Intent intent = new Intent(context, WarrantCBBCActivity.class);
        intent.putExtra(NIUXIONG_DATACODE, dataCode);
        intent.putExtra(INDEX, jump_index);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Adds nothing to the base teardown. The shared page position in MarketFragment3 keeps its
     * last value after this screen closes.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
    }
}
