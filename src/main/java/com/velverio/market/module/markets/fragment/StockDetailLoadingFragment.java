/*
 * Hosts one child page in the loading_fragment container, either a TeletextFragment or a
 * StockMainFragment built from the ItemBaseInfo passed to newInstance. The first page is committed
 * without animation when the fragment first becomes visible, and the choice comes from the saved
 * stock style. After that, StockChangeStyleEvent posts arriving between onResume and onPause swap
 * the page with a card flip. mShowingBack mirrors whether the child back stack holds a flipped
 * page, so a second flip pops instead of adding another entry. Each time the fragment becomes
 * visible, the host activity is told the current style and stock code.
 */
package com.velverio.market.module.markets.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseLazyLoadSystemFragment;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.base.event.StockChangeStyleEvent;
import com.velverio.market.module.markets.listener.OnCurrentStockFragmentCallBack;
import com.velverio.market.module.markets.stock.StockMainFragment;
import com.velverio.market.module.markets.teletext.TeletextFragment;
import com.velverio.market.module.markets.utils.StockViewUtil;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 根据股票样式加载图文或图形页面，切换时带翻转动画
 */

public class StockDetailLoadingFragment extends BaseLazyLoadSystemFragment implements FragmentManager.OnBackStackChangedListener
{
    private FrameLayout  loading_fragment;
    private RelativeLayout rl_loading_bg;
    /**
     * Set by replaceFragmentWithAnim, recomputed in onBackStackChanged and cleared in
     * onDestroyView.
     */
    private boolean       mShowingBack;
    private String        m_itemcode;

    private static final String     STOCK_INFO = "stock_info";
    private OnCurrentStockFragmentCallBack currentStockFragmentCallBack;
    private int                     stockStyle;


    private FragmentManager    childFragmentManager;
    private ItemBaseInfo itemBaseInfo;


    /**
     * initView reads the stock back from the STOCK_INFO argument, so instances should be built
     * here rather than with the bare constructor.
     */
    public static StockDetailLoadingFragment newInstance(ItemBaseInfo itemBaseInfo){
        Bundle bundle = new Bundle();
        StockDetailLoadingFragment fragment = new StockDetailLoadingFragment();
        bundle.putParcelable(STOCK_INFO, itemBaseInfo);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override public int getLayoutId()
    {
        return R.layout.stock_loading_fragment;
    }

    @Override public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try {
            // If the activity does not implement the callback, the cast throws and the exception
            // is caught and printed. The field then stays null, so every later use checks for
            // null.
            currentStockFragmentCallBack = (OnCurrentStockFragmentCallBack) activity;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("横竖屏切换");
    }

    @Override protected void initView(Bundle mSavedInstanceState)
    {
        Bundle bundle = getArguments();
        // Keeps this instance and its fields across configuration changes.
        setRetainInstance(true);
        // Leaves m_itemcode null when no stock was passed, but changeFragmentByStockStyle reaches
        // isFromTrend, which dereferences itemBaseInfo, so a non-null stock is required.
        itemBaseInfo = bundle.getParcelable(STOCK_INFO);
        if (itemBaseInfo != null) {
            m_itemcode = itemBaseInfo.m_itemcode;
            ReportBase.isJeiNeiZheng(itemBaseInfo);
            ReportBase.isSHKeChuangStockCode(itemBaseInfo);
        }
        rl_loading_bg = (RelativeLayout) mContentView.findViewById(R.id.rl_loading_bg);
        loading_fragment = (FrameLayout) mContentView.findViewById(R.id.loading_fragment);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(rl_loading_bg, BaseConfig.IS_NIGHT_SKIN);

        AnimationUtils.loadAnimation(context, com.evdevan.comm.R.anim.jybbase_loading_anim);
        // Lets onBackStackChanged keep mShowingBack in step with every push and pop of the child
        // stack.
        getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override public void onUserVisible()
    {
        super.onUserVisible();
        if (currentStockFragmentCallBack != null) {
            currentStockFragmentCallBack.onCurrentStockLoad(StockViewUtil.getStockStyle(context),m_itemcode);
        }

    }

    /**
     * Runs on the main thread because it commits fragment transactions. Style 2 flips to the
     * Teletext page and any other value flips to the main page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockChangeStyleEvent(StockChangeStyleEvent event){
        LogUtils.d("onStockChangeStyleEvent");
        if(event.stockStyle==2){
            changeToTeletext(true);
        }else{
            changToStockMain(true);
        }

    }

    @Override protected void onFirstUserVisible()
    {
        if (currentStockFragmentCallBack != null) {
            currentStockFragmentCallBack.onCurrentStockLoad(StockViewUtil.getStockStyle(context),m_itemcode);
        }
        changeFragmentByStockStyle();
    }

    @Override public void onResume()
    {
        super.onResume();
        // The check stops a repeated onResume from registering twice, which EventBus rejects with
        // an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void changeFragmentByStockStyle()
    {
        // Example: saved style 2 with a code ReportBase.isHK accepts and a market type that is not
        // an HK index shows Teletext. Style 2 with any other code, or style 1 for anything, shows
        // StockMain.
        stockStyle = StockViewUtil.getStockStyle(context);
        int stockAndMarketType = MarketsConstants.getStockAndMarketType(itemBaseInfo);
        // Opening from the "stock_trend" page forces style 1 and saves it, so later openings also
        // start on StockMain until the style changes again.
        if(isFromTrend()){
            stockStyle= 1;
            StockViewUtil.saveStockStyle(context,1);
        }
        /** stockStyle=2是 图文    stockStyle=1 是图形 */
        if (2 == stockStyle) {
            // 如果是港股开启图文模式 不是指数
            if (ReportBase.isHK(m_itemcode) && !ReportBase.isHKIndex(stockAndMarketType)) {
                changeToTeletext(false);
            } else {
                changToStockMain(false);
            }
        } else {
            changToStockMain(false);
        }
    }

    public boolean isFromTrend(){
        return TextUtils.equals(itemBaseInfo.m_pageComeFrom, "stock_trend");
    }

    private void changToStockMain(boolean isAnim){
        if(isAnim){
            // Each switch builds a fresh child fragment from itemBaseInfo; the previous page is
            // not reused.
            replaceFragmentWithAnim(StockMainFragment.newInstance(itemBaseInfo));
        }else{
            replaceFragment(StockMainFragment.newInstance(itemBaseInfo));
        }

    }

    private void changeToTeletext(boolean isAnim){
        if(isAnim){
            replaceFragmentWithAnim(TeletextFragment.newInstance(itemBaseInfo,0,false));
        }else{
            replaceFragment(TeletextFragment.newInstance(itemBaseInfo,0,false));
        }

    }


    private void replaceFragmentWithAnim(Fragment f)
    {
        // When a flipped page is on the stack, f is dropped and the pop plays the reverse flip,
        // bringing back the page shown before it.
        if (mShowingBack) {
            getChildFragmentManager().popBackStack();
            return;
        }

        mShowingBack = true;
        childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The four animators are enter, exit, pop-enter and pop-exit, so a later popBackStack
        // plays the left-flip pair.
        transaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out);
        transaction.replace(R.id.loading_fragment,f);
        // This entry is what the reverse flip pops and what onBackStackChanged counts.
        transaction.addToBackStack(null);
        transaction.commit();

    }

    private void replaceFragment(Fragment f)
    {


        // Unanimated and kept off the back stack, so mShowingBack is not changed.
        getChildFragmentManager().beginTransaction().replace(R.id.loading_fragment, f).commit();

    }


    @Override public void onDestroy()
    {
        super.onDestroy();
    }


    @Override public void onPause()
    {
        super.onPause();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

    }


    @Override public void onStop()
    {
        super.onStop();
    }


    @Override public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        try
        {
            // Clears the platform Fragment's private child manager, so the next
            // getChildFragmentManager call on this retained instance builds a new one. Its back
            // stack is discarded with it, hence mShowingBack is reset. A missing field or denied
            // access is rethrown as RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
            mShowingBack = false;

        } catch (NoSuchFieldException e)
        {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }

    }


    @Override public void onBackStackChanged()
    {
        // Any nonzero entry count means a flipped page is showing; popping back to zero clears the
        // flag.
        mShowingBack = getChildFragmentManager().getBackStackEntryCount() > 0;
    }

}
