/*
 * Lets the user set two independent refresh intervals: one for mobile networks, stored under
 * "refresh_2g" as 0, 5, 15, 30 or 60, and one for Wi-Fi, stored under "refresh_wifi" as 0 or 5,
 * where 0 is the no-refresh row. onResume reads both values from JPreferences and shows the
 * matching check image in each group. A row click hides the marks of its own group only, shows the
 * clicked row's mark and saves the value immediately. When MarketApplication.isTradeBook() is
 * true, the click also reports the choice to Umeng analytics. The back button and the hardware
 * back key both close the screen with the same slide animation.
 */
package com.velverio.market.module.personal.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 3G/4G网络,WIFI网络刷新频率的修改
 */
public class RefreshRateActivity extends BasePersonalActivity implements
		View.OnClickListener {

	/** 返回按钮*/
	private ImageButton mIbBack;
	/**  不刷新，5,15,30,60秒*/
	private RelativeLayout mRlRefresh0,mRlRefresh5,mRlRefresh15,mRlRefresh30,mRlRefresh60;
	/**  WIFI下：不刷新，5秒*/
	private RelativeLayout mRlwifiRefresh0,mRlwifiRefresh5;
	/**
	 * mIv1 to mIv5 mark the mobile rows in the order 0, 5, 15, 30 and 60 seconds; mIv6 and mIv7
	 * mark the Wi-Fi rows 0 and 5.
	 */
	private ImageView mIv1,mIv2,mIv3,mIv4,mIv5,mIv6,mIv7;
	private TextView mTvStatusBar;
	private RelativeLayout rl_title_bar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity_refreshrate);
		setViews();
		changeViewSkin();
		setListeners();
		init();
	}

	/**
	 * 更换皮肤
	 */
	private void changeViewSkin() {
		ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar,rl_title_bar,mIbBack);
	}

	private void setViews() {
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		// mTranslucent and getStatusBarHeight come from the base activity. With a translucent
		// status bar the spacer view is stretched to that height so the title bar sits below it;
		// otherwise the spacer is taken out of the layout.
		if(mTranslucent){
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		}else{
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mRlRefresh0 = (RelativeLayout) findViewById(R.id.rl_norefresh);
		mRlRefresh5 = (RelativeLayout) findViewById(R.id.rl_refresh5);
		mRlRefresh15 = (RelativeLayout) findViewById(R.id.rl_refresh15);
		mRlRefresh30 = (RelativeLayout) findViewById(R.id.rl_refresh30);
		mRlRefresh60 = (RelativeLayout) findViewById(R.id.rl_refresh60);
		mRlwifiRefresh0 = (RelativeLayout) findViewById(R.id.rl_wifi0);
		mRlwifiRefresh5 = (RelativeLayout) findViewById(R.id.rl_wifi5);
		mIv1 = (ImageView) findViewById(R.id.iv_1);
		mIv2 = (ImageView) findViewById(R.id.iv_2);
		mIv3 = (ImageView) findViewById(R.id.iv_3);
		mIv4 = (ImageView) findViewById(R.id.iv_4);
		mIv5 = (ImageView) findViewById(R.id.iv_5);
		mIv6 = (ImageView) findViewById(R.id.iv_6);
		mIv7 = (ImageView) findViewById(R.id.iv_7);
	}

	private void setListeners() {
		mIbBack.setOnClickListener(this);
		mRlRefresh0.setOnClickListener(this);
		mRlRefresh5.setOnClickListener(this);
		mRlRefresh15.setOnClickListener(this);
		mRlRefresh30.setOnClickListener(this);
		mRlRefresh60.setOnClickListener(this);
		mRlwifiRefresh0.setOnClickListener(this);
		mRlwifiRefresh5.setOnClickListener(this);
		
	}

	private void init() {

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read in onResume rather than onCreate so the marks reflect the saved values each time
		// the screen returns to the front; with nothing saved, the default 0 marks the no-refresh
		// row.
		int refresh2g = JPreferences.getInstance(this).getInt("refresh_2g", 0);
		// Each known value first clears the whole mobile group and then shows one mark; an unknown
		// stored value falls to default and leaves the marks unchanged.
		switch (refresh2g) {
		case 0:
			hide2GImage();
			mIv1.setVisibility(View.VISIBLE);
			break;
		case 5:
			hide2GImage();
			mIv2.setVisibility(View.VISIBLE);
			break;
		case 15:
			hide2GImage();
			mIv3.setVisibility(View.VISIBLE);
			break;
		case 30:
			hide2GImage();
			mIv4.setVisibility(View.VISIBLE);
			break;
		case 60:
			hide2GImage();
			mIv5.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		int refreshWifi = JPreferences.getInstance(this)
				.getInt("refresh_wifi", 0);
		// Same pattern for Wi-Fi, with only 0 and 5 recognised.
		switch (refreshWifi) {
		case 0:
			hideWifiImage();
			mIv6.setVisibility(View.VISIBLE);
			break;
		case 5:
			hideWifiImage();
			mIv7.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// ib_back and the hardware back key in onKeyDown share the same finish-and-animate
		// sequence, so both exits look alike.
		if (id == R.id.ib_back) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		// 2G网络下：不刷新，5,15,30,60
		} else if (id == R.id.rl_norefresh) {
			// Analytics run only when isTradeBook is true. Every row sends the same event id, the
			// map key tells the groups apart (clickYidongwangluo for mobile, clickWifi for Wi-Fi),
			// and the row label is the value.
			if(MarketApplication.isTradeBook()){
				Map<String, String> map = new HashMap<String, String>();
				map.put("clickYidongwangluo", "不刷新");
				MobclickAgent.onEventValue(this, "clickMeEventSetting_Refresh", map, 0);
			}
			hide2GImage();
			mIv1.setVisibility(View.VISIBLE);
			// The stored number is the row's interval, here 0 for no refresh; onResume reads it
			// back under the same key.
			JPreferences.getInstance(this).setInt("refresh_2g", 0);
		} else if (id == R.id.rl_refresh5) {
			if(MarketApplication.isTradeBook()){
				Map<String, String> map = new HashMap<String, String>();
				map.put("clickYidongwangluo", "5秒");
				MobclickAgent.onEventValue(this, "clickMeEventSetting_Refresh", map, 0);
			}
			  hide2GImage();
			  mIv2.setVisibility(View.VISIBLE);
			  JPreferences.getInstance(this).setInt("refresh_2g", 5);
		} else if (id == R.id.rl_refresh15) {
			if(MarketApplication.isTradeBook()){
				Map<String, String> map = new HashMap<String, String>();
				map.put("clickYidongwangluo", "15秒");
				MobclickAgent.onEventValue(this, "clickMeEventSetting_Refresh", map, 0);
			}
			  hide2GImage();
			  mIv3.setVisibility(View.VISIBLE);
			  JPreferences.getInstance(this).setInt("refresh_2g", 15);
		} else if (id == R.id.rl_refresh30) {
			if(MarketApplication.isTradeBook()){
				Map<String, String> map = new HashMap<String, String>();
				map.put("clickYidongwangluo", "30秒");
				MobclickAgent.onEventValue(this, "clickMeEventSetting_Refresh", map, 0);
			}
			 hide2GImage();
			 mIv4.setVisibility(View.VISIBLE);
			 JPreferences.getInstance(this).setInt("refresh_2g", 30);
		} else if (id == R.id.rl_refresh60) {
			if(MarketApplication.isTradeBook()){
				Map<String, String> map = new HashMap<String, String>();
				map.put("clickYidongwangluo", "60秒");
				MobclickAgent.onEventValue(this, "clickMeEventSetting_Refresh", map, 0);
			}
			 hide2GImage();
			 mIv5.setVisibility(View.VISIBLE);
			 JPreferences.getInstance(this).setInt("refresh_2g", 60);
		// WIFI下：不刷新，5
		} else if (id == R.id.rl_wifi0) {
			if(MarketApplication.isTradeBook()){
				Map<String, String> map = new HashMap<String, String>();
				map.put("clickWifi", "不刷新");
				MobclickAgent.onEventValue(this, "clickMeEventSetting_Refresh", map, 0);
			}
			  // Wi-Fi rows clear only mIv6 and mIv7, so the mobile selection is left untouched.
			  hideWifiImage();
			  mIv6.setVisibility(View.VISIBLE);
			  JPreferences.getInstance(this).setInt("refresh_wifi", 0);
		} else if (id == R.id.rl_wifi5) {
			if(MarketApplication.isTradeBook()){
				Map<String, String> map = new HashMap<String, String>();
				map.put("clickWifi", "5秒");
				MobclickAgent.onEventValue(this, "clickMeEventSetting_Refresh", map, 0);
			}
			 hideWifiImage();
			 mIv7.setVisibility(View.VISIBLE);
			 JPreferences.getInstance(this).setInt("refresh_wifi", 5);
		}
	}
	
	/**
	 * 隐藏2G的刷新时间Image
	 */
	private void hide2GImage(){
		// INVISIBLE rather than GONE keeps each mark's space in its row, so the row layout does
		// not shift when the mark moves.
		mIv1.setVisibility(View.INVISIBLE);
		mIv2.setVisibility(View.INVISIBLE);
		mIv3.setVisibility(View.INVISIBLE);
		mIv4.setVisibility(View.INVISIBLE);
		mIv5.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 隐藏wifi的刷新Iamge
	 */
	private void hideWifiImage(){
		mIv6.setVisibility(View.INVISIBLE);
		mIv7.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the default back handling does not also run, and
		// the exit plays the reverse slide animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
