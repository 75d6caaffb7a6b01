/*
 * Shows one-time full-screen guide overlays. Each method finds a root view in the activity window,
 * takes its parent when that parent is a FrameLayout, and adds an inflated guide layout over it at
 * full size; a click on the overlay removes it and stores true under that method's preference key.
 * Three methods return early when their key is already true, while the other five show the overlay
 * whatever is stored. If the root view is missing or its parent is not a FrameLayout, nothing is
 * shown and no key is written.
 */
package com.velverio.market.module.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.module.base.listener.OnGuideViewClickListener;
import com.velverio.market.module.base.ui.MainTabActivity;

public class GuideImageUtils {
	/**
	 * Preference keys; a stored true records that the matching guide was dismissed.
	 */
	public static String IS_SHOW_REGISTER = "isShowRegister";
	public static String IS_SHOW_MATCH_ACCOUNT = "is_show_match_account";
	public static String IS_SHOW_MATCH_CONTENT = "is_show_match_content";
	public static String IS_SHOW_SGT_GUIDE = "is_show_sgt_guide";
	public static String IS_SHOW_STOCK_MAIN = "is_show_stock_main";
	public static String IS_SHOW_TRADEORDER = "is_show_tradeorder";
	public static String IS_SHOW_GGTS_GUID_VIEW = "is_show_ggts_guid_view";
	public static String IS_SHOW_HSCBBC_GUID_VIEW = "is_show_hscbbc_guid_view";
	public static String IS_SHOW_TARGET_POOL = "is_show_target_pool";
	/**
	 * 注册弹出新手引导图
	 * @param activity
	 */
	public static void showRegisterGuideView(final MainTabActivity activity, final OnGuideViewClickListener onGuideViewClickListener){

		// Looks up the main tab content in the decor view; null means that layout is not in this
		// window, so the call does nothing.
		View tabActivityView = activity.getWindow().getDecorView().findViewById(R.id.main_tab_activity);
		if (tabActivityView == null){
			return;
		}

		ViewParent parent = tabActivityView.getParent();
		// The overlay goes into the FrameLayout parent rather than the tab view, so as the last
		// child added it is drawn over all of the tab content.
		if (parent instanceof FrameLayout){
			final FrameLayout rootview = (FrameLayout) parent;
			final RelativeLayout guideview = (RelativeLayout) View.inflate(activity, R.layout.main_register_guide, null);
			guideview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			// Clickable so that the overlay consumes touches and the content below cannot be used
			// until it is dismissed.
			guideview.setClickable(true);
			guideview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener gets the overlay while it is still attached, before it is
					// removed and before the flag is saved.
					onGuideViewClickListener.onGuideViewClick(guideview);
					rootview.removeView(guideview);
					// Saved only on click, so if the overlay is never tapped the key stays as it
					// was.
					JPreferences.getInstance(activity).setBoolean(IS_SHOW_REGISTER, true);
				}
			});

			rootview.addView(guideview);
		}
	}

	/**
	 * 切换比赛账户新手引导图
	 * @param activity
	 */
	public static void showChangeMatchAccountGuideView(final MainTabActivity activity){

		// Same steps as the register guide but with no callback; no flag is checked, so two calls
		// add two stacked overlays.
		View tabActivityView = activity.getWindow().getDecorView().findViewById(R.id.main_tab_activity);
		if (tabActivityView == null){
			return;
		}

		ViewParent parent = tabActivityView.getParent();
		if (parent instanceof FrameLayout){
			final FrameLayout rootview = (FrameLayout) parent;
			final RelativeLayout guideview = (RelativeLayout) View.inflate(activity, R.layout.main_change_match_account_guide, null);
			guideview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			guideview.setClickable(true);
			guideview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rootview.removeView(guideview);
					JPreferences.getInstance(activity).setBoolean(IS_SHOW_MATCH_ACCOUNT, true);
				}
			});

			rootview.addView(guideview);
		}
	}

	/**
	 * 比赛内容新手引导图
	 * @param activity
	 */
	public static void showMatchContentGuideView(final MainTabActivity activity){

		// Same steps for the match content layout and key; no flag is checked here.
		View tabActivityView = activity.getWindow().getDecorView().findViewById(R.id.main_tab_activity);
		if (tabActivityView == null){
			return;
		}

		ViewParent parent = tabActivityView.getParent();
		if (parent instanceof FrameLayout){
			final FrameLayout rootview = (FrameLayout) parent;
			final RelativeLayout guideview = (RelativeLayout) View.inflate(activity, R.layout.main_match_content_guide, null);
			guideview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			guideview.setClickable(true);
			guideview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rootview.removeView(guideview);
					JPreferences.getInstance(activity).setBoolean(IS_SHOW_MATCH_CONTENT, true);
				}
			});

			rootview.addView(guideview);
		}
	}


	/**
	 * 交易指令新手引导图
	 * @param activity
	 */
	public static void showTradeOrderView(final MainTabActivity activity){

		// Same steps for the trade order layout and key; no flag is checked here.
		View tabActivityView = activity.getWindow().getDecorView().findViewById(R.id.main_tab_activity);
		if (tabActivityView == null){
			return;
		}

		ViewParent parent = tabActivityView.getParent();
		if (parent instanceof FrameLayout){
			final FrameLayout rootview = (FrameLayout) parent;
			final RelativeLayout guideview = (RelativeLayout) View.inflate(activity, R.layout.guide_view_trade_order, null);
			guideview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			guideview.setClickable(true);
			guideview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rootview.removeView(guideview);
					JPreferences.getInstance(activity).setBoolean(IS_SHOW_TRADEORDER, true);
				}
			});

			rootview.addView(guideview);
		}
	}


	/**
	 * SGT新手引导图
	 * @param activity
	 */
	public static void showSTGGuideView(final MainTabActivity activity){

		// Same steps for the SGT layout and key; no flag is checked here.
		View tabActivityView = activity.getWindow().getDecorView().findViewById(R.id.main_tab_activity);
		if (tabActivityView == null){
			return;
		}

		ViewParent parent = tabActivityView.getParent();
		if (parent instanceof FrameLayout){
			final FrameLayout rootview = (FrameLayout) parent;
			final RelativeLayout guideview = (RelativeLayout) View.inflate(activity, R.layout.main_change_sgt_guide, null);
			guideview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			guideview.setClickable(true);
			guideview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rootview.removeView(guideview);
					JPreferences.getInstance(activity).setBoolean(IS_SHOW_SGT_GUIDE, true);
				}
			});

			rootview.addView(guideview);
		}
	}

	/**
	 * 股票主页面的新手引导
	 * @param activity
	 */
	public static void showStockMainSearchGuideView(final Activity activity){
		// Returns once the key is true, so the overlay keeps appearing on each call until its
		// first dismissal. Takes any Activity and looks for the stock main layout instead of the
		// tab layout.
		if (JPreferences.getInstance(activity).getBoolean(IS_SHOW_STOCK_MAIN, false)){
			return;
		}
		View tabActivityView = activity.getWindow().getDecorView().findViewById(R.id.stock_main_activity_ll);
		if (tabActivityView == null){
			return;
		}

		ViewParent parent = tabActivityView.getParent();
		if (parent instanceof FrameLayout){
			final FrameLayout rootview = (FrameLayout) parent;
			final RelativeLayout guideview = (RelativeLayout) View.inflate(activity, R.layout.guide_view_stock_main_activity, null);
			guideview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			guideview.setClickable(true);
			guideview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rootview.removeView(guideview);
					JPreferences.getInstance(activity).setBoolean(IS_SHOW_STOCK_MAIN, true);
				}
			});

			rootview.addView(guideview);
		}
	}


	/**
	 * 港股通十大成交股引导图
	 * @param activity
	 */
	public static void showGGTGuidView(final MainTabActivity activity){
		// Returns once this guide has been dismissed, then follows the same steps on the tab
		// layout.
		if (JPreferences.getInstance(activity).getBoolean(IS_SHOW_GGTS_GUID_VIEW, false)){
			return;
		}
		View tabActivityView = activity.getWindow().getDecorView().findViewById(R.id.main_tab_activity);
		if (tabActivityView == null){
			return;
		}

		ViewParent parent = tabActivityView.getParent();
		if (parent instanceof FrameLayout){
			final FrameLayout rootview = (FrameLayout) parent;
			final RelativeLayout guideview = (RelativeLayout) View.inflate(activity, R.layout.guide_view_ggts_tenbigdeal_more_guidview, null);
			guideview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			guideview.setClickable(true);
			guideview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Writing the key here is what makes the early return above stop later calls.
					rootview.removeView(guideview);
					JPreferences.getInstance(activity).setBoolean(IS_SHOW_GGTS_GUID_VIEW, true);
				}
			});

			rootview.addView(guideview);
		}
	}

	/**
	 * HSCBBC新手引导图
	 * @param activity
	 */
	public static void showHSCBBCGuidView(final MainTabActivity activity){
		// Returns once this guide has been dismissed, then follows the same steps on the tab
		// layout.
		if (JPreferences.getInstance(activity).getBoolean(IS_SHOW_HSCBBC_GUID_VIEW, false)){
			return;
		}
		View tabActivityView = activity.getWindow().getDecorView().findViewById(R.id.main_tab_activity);
		if (tabActivityView == null){
			return;
		}

		ViewParent parent = tabActivityView.getParent();
		if (parent instanceof FrameLayout){
			final FrameLayout rootview = (FrameLayout) parent;
			final RelativeLayout guideview = (RelativeLayout) View.inflate(activity, R.layout.guide_view_hscbbc, null);
			guideview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			guideview.setClickable(true);
			guideview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Writing the key here makes the early return above skip every later call.
					rootview.removeView(guideview);
					JPreferences.getInstance(activity).setBoolean(IS_SHOW_HSCBBC_GUID_VIEW, true);
				}
			});

			rootview.addView(guideview);
		}
	}

}
