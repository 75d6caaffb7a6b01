/*
 * Hosts three switchable money-flow lists in one container and keeps a sliding indicator and a
 * permission prompt in step with them. onCreate reads the night-skin flag, then runs initView,
 * initData and initListener in that order. Choosing a radio tab goes to switchFragment, which
 * hides every known fragment, adds the chosen one on first use, shows it, and then moves the
 * indicator. The prompt bar is refreshed by showHkPrompt after each user-service-package query in
 * onResume, and again when either subscribed event arrives.
 */
package com.velverio.market.module.contest.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdevan.comm.event.BaseMarketAuthorityEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.PricePayConfigEvent;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.contest.fragment.MoneyFlowIndustryFragment;
import com.velverio.market.module.contest.fragment.MoneyFlowOptionalFragment;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个股资金流(排行),行业资金流(排行)
 */
public class MoneyFlowActivity2 extends MarketBaseActivity implements View.OnClickListener{
    private RadioGroup tabGroup;
    private RadioButton mRball;
    private RadioButton mRbYear;
    private RadioButton mRbMiddle;

    /**
     * Tags under which the fragments are added to the FragmentManager; switchFragment and
     * hideAllFragment find fragments again by these tags, so an already added fragment is reused
     * instead of added twice.
     */
    private String REPORTTYPE_OPTIONAL = "reporttype_optional";
    private String REPORTTYPE_INDUSTRY = "reporttype_industry";
    private String REPORTTYPE_STOCKE = "reporttype_stocke";


    private Fragment mFgOptional;
    private Fragment mFgIndustry;
    private Fragment mFgStock;
    /**
     * Set to the first fragment in initData; hideAllFragment hides it on every later switch.
     */
    private Fragment currentFragment;//初始显示的Fragment

    private LinearLayout singleframelayout;
    private FragmentManager mFm;
    /**
     * Begun in initView and committed once in initData; a committed transaction cannot be reused,
     * so switchFragment begins a new one each time.
     */
    private FragmentTransaction transaction;
    private boolean skinChangeType;
    private TabIndicator mIndicator;
    private TextView money_flow_tab_divider_line;
    private LinearLayout hk_prompt_layout;
    private TextView hk_prompt_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_flow_activity2);
        // Read before initView because initView colours the bar, background, divider and tab text
        // from it.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id to a tab index; any other id leaves the default 0, the
                // first tab.
                int currentTab = 0;
                if(R.id.rb_trade_account==checkedId) {
                    currentTab = 0;
                }else if(R.id.rb_trade_delegation == checkedId){
                    currentTab = 1;
                }else if(R.id.rb_trade_query == checkedId){
                    currentTab = 2;
                }
                switchFragment(currentTab);
                // An offset fraction of 0 places the indicator centred under the chosen tab.
                mIndicator.offSet(currentTab,0);
            }

        });
    }


    private void initData() {
        setTitleBackPress();
        setTopTitle(LanguageTransferUtils.getInstance(MarketApplication.baseContext).TAB_MONEY_FLOW);
        // These calls run before initListener registers the listener, so they do not call
        // switchFragment; the first fragment is added directly below instead.
        mRball.setChecked(true);
        mRbYear.setChecked(false);
        mRbMiddle.setChecked(false);
        // Reuses a fragment already held under the optional tag, so the add happens only when none
        // exists.
        currentFragment = mFm.findFragmentByTag(REPORTTYPE_OPTIONAL);
        if (currentFragment == null) {
            currentFragment = MoneyFlowOptionalFragment.NewInstance(0);
            transaction.add(R.id.single_framgment_layout, currentFragment, REPORTTYPE_OPTIONAL).commit();
        }
    }

    private LinearLayout bottom_tabindicator;

    private void initView() {
        bottom_tabindicator = (LinearLayout) findViewById(R.id.bottom_tabindicator);
        singleframelayout = (LinearLayout) findViewById(R.id.single_framgment_layout);
        mFm = getSupportFragmentManager();
        transaction = mFm.beginTransaction();
        tabGroup = (RadioGroup) this.findViewById(R.id.rg_trade_tab);
        mRball = (RadioButton) this.findViewById(R.id.rb_trade_account);
        mRbYear = (RadioButton) this.findViewById(R.id.rb_trade_delegation);
        mRbMiddle= (RadioButton) this.findViewById(R.id.rb_trade_query);
        ImageView iv_tab_indicator = (ImageView) this.findViewById(R.id.iv_tab_indicator);
        mIndicator = new TabIndicator(iv_tab_indicator);
        money_flow_tab_divider_line = (TextView) findViewById(R.id.money_flow_tab_divider_line);
        hk_prompt_layout = (LinearLayout) findViewById(R.id.hk_prompt_layout);
        hk_prompt_text = (TextView) findViewById(R.id.hk_prompt_text);
        ChangeSkinUtils.getInstance(context).setBarColorFromWhite(bottom_tabindicator, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(singleframelayout, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(money_flow_tab_divider_line, skinChangeType);
        ColorStateList mRADAYNight = context.getResources().getColorStateList(R.color.money_flow_night_market_tab_text);
        ColorStateList mRBTab = context.getResources().getColorStateList(R.color.market_tab_text);
        // Takes the flag from BaseConfig rather than the skinChangeType field used for the other
        // views.
        ChangeSkinUtils.getInstance(context).setBaseBarColor(hk_prompt_layout, BaseConfig.IS_NIGHT_SKIN);
        if (skinChangeType) {
            mRball.setTextColor(mRADAYNight);
            mRbYear.setTextColor(mRADAYNight);
            mRbMiddle.setTextColor(mRADAYNight);
        } else {
            mRball.setTextColor(mRBTab);
            mRbYear.setTextColor(mRBTab);
            mRbMiddle.setTextColor(mRBTab);
        }

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Moves an indicator view horizontally so it sits centred under one of TAB_NUM equal-width
     * tabs spanning the screen.
     */
    public class TabIndicator {
        public View indicator;
        public static final int TAB_NUM = 3;
        public float indicatorWidth;
        public int screenWidth;
        public float mOffset;
        public float initOffset;
        public float tabInterval; //每个Tab所占的像素宽度

        public TabIndicator(View v) {
            indicator = v;
            v.measure(0, 0);
            indicatorWidth = getResources().getDimension(R.dimen.tab_indicator_width);
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            // For example a 1080 px wide screen gives tabInterval 360; with a 60 px indicator the
            // start offset is 180 - 30 = 150.
            tabInterval = screenWidth / (float) TAB_NUM;
            //指示器移动到第一个tab中间位置
            mOffset = tabInterval / 2 - indicatorWidth / 2;
            initOffset = mOffset;
            indicator.setTranslationX(mOffset);
        }

        public void offSet(int current, float off) {
            // Continuing the example, offSet(2, 0) gives 2 * 360 + 150 = 870; a fractional off
            // such as 0.5 adds half a tab width.
            mOffset = current * tabInterval + initOffset + (off * tabInterval);
            indicator.setTranslationX(mOffset);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the prompt reflects the service packages after the user returns
        // to this screen.
        onResumeRequestData();//更新拥有权限
    }

    private void showHkPrompt(){
        // Both power types default to 0 when nothing is stored for the user.
        int powerTypeUS = JYB_User.getInstance(context).getInt("user_us_powerType",0);
        int powerTypeHK =  JYB_User.getInstance(context).getInt("user_hk_powerType",0);
        String advertise_words = MarketAuthorityUtils.getMarketFragment3USorHKPrompt(powerTypeHK,powerTypeUS, "ggts",context);
        // An empty or null prompt text hides the whole prompt bar; otherwise the bar is shown and
        // the text is bound as a permission jump.
        if(TextUtils.isEmpty(advertise_words)){
            hk_prompt_layout.setVisibility(View.GONE);
            return;
        }else {
            hk_prompt_layout.setVisibility(View.VISIBLE);
            MarketAuthorityUtils.setPermissionJump(context, hk_prompt_text, advertise_words);
        }
    }

    /**
     * Runs on the main thread, so the prompt views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciverMarketAuthorityEvent(BaseMarketAuthorityEvent baseAppEvent){
        showHkPrompt();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPricePayConfigEvent(PricePayConfigEvent baseAppEvent){
        showHkPrompt();
    }

    private void onResumeRequestData(){
        RequestUserServicePkgs pkgs = new RequestUserServicePkgs();
        // The session is put into the request before the user id is set.
        AccountUtils.putSession(context,pkgs);
        pkgs.m_userId = JYB_User.getInstance(context).getString("uid","");
        PersonalLogic.getInstance(context).queryUserServicePkgs(pkgs, new ReqCallBack<ResponseUserServicePkgs>() {
            @Override
            public void success(ResponseUserServicePkgs obj) {
                // Success and failure both refresh the prompt, so it is redrawn from the stored
                // power types whatever the query outcome.
                showHkPrompt();
            }
            @Override
            public void fail(Response res) {
                showHkPrompt();
            }
        });
    }

    /** 切换fragment */
    private void switchFragment(int currentTab) {
        // Hiding and showing happen in this one transaction, so the switch is committed as a
        // single step.
        FragmentTransaction fragmentTransaction = mFm.beginTransaction();
        // Everything is hidden first, so exactly the fragment shown below stays visible.
        hideAllFragment(fragmentTransaction);

        if(currentTab == 0){
            mFgOptional = mFm.findFragmentByTag(REPORTTYPE_OPTIONAL);
            if (mFgOptional == null) {
                mFgOptional = MoneyFlowOptionalFragment.NewInstance(0);
                fragmentTransaction.add(R.id.single_framgment_layout, mFgOptional, REPORTTYPE_OPTIONAL);
            }
            fragmentTransaction.show(mFgOptional).commit();
        }else if (currentTab == 1) {
            mFgIndustry = mFm.findFragmentByTag(REPORTTYPE_INDUSTRY);
            if (mFgIndustry == null) {
                mFgIndustry = MoneyFlowIndustryFragment.NewInstance();
                fragmentTransaction.add(R.id.single_framgment_layout, mFgIndustry, REPORTTYPE_INDUSTRY);
            }
            fragmentTransaction.show(mFgIndustry).commit();
        }else if(currentTab == 2){
            mFgStock = mFm.findFragmentByTag(REPORTTYPE_STOCKE);
            if (mFgStock == null) {
                // The same fragment class as the first tab, created with 1 and kept under its own
                // tag, so the two instances are independent.
                mFgStock = MoneyFlowOptionalFragment.NewInstance(1);
                fragmentTransaction.add(R.id.single_framgment_layout, mFgStock, REPORTTYPE_STOCKE);
            }
            fragmentTransaction.show(mFgStock).commit();
        }else{
            mFgOptional = mFm.findFragmentByTag(REPORTTYPE_OPTIONAL);
            if (mFgOptional == null) {
                mFgOptional = MoneyFlowOptionalFragment.NewInstance(0);
                fragmentTransaction.add(R.id.single_framgment_layout, mFgOptional, REPORTTYPE_OPTIONAL);
            }
            fragmentTransaction.show(mFgOptional).commit();
        }
    }
    /** 隐藏所有的fragment*/
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // The fragment from initData also carries the optional tag, so it may be hidden twice
        // here; hiding an already hidden fragment leaves it hidden.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        Fragment fontFragment = mFm.findFragmentByTag(REPORTTYPE_OPTIONAL);
        if (fontFragment != null) {
            fragmentTransaction.hide(fontFragment);
        }

        Fragment shformationFragment = mFm.findFragmentByTag(REPORTTYPE_INDUSTRY);
        if (shformationFragment != null) {
            fragmentTransaction.hide(shformationFragment);
        }
        Fragment usFragment = mFm.findFragmentByTag(REPORTTYPE_STOCKE);
        if (usFragment != null) {
            fragmentTransaction.hide(usFragment);
        }
    }

    public boolean getSkinChangeType(){
        // Reads the stored night-skin flag, false when unset, independently of the skinChangeType
        // field captured in onCreate.
        JYB_User jyb_user = JYB_User.getInstance(context);
        return jyb_user.getBoolean("is_night_skin",false);
    }
}
