/*
 * Settings menu for the trading account, where each row opens another screen through that screen's
 * static intentMe. Logout goes through a confirmation call instead, and EIPO goes through the
 * broker router with a broker key from resources. Visibility of the two-factor unbind row is
 * refreshed on every resume from the global device status, so it reflects changes made on other
 * screens. Entry via intentMe slides in from the right, and back reverses that animation.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

/******************************************************************
 * 
 * <p> 设置主界面</p>
 *
*******************************************************************/
public class SOC_SettingActivity extends SOC_TradeBaseActivity implements View.OnClickListener {
	
	private ImageButton mIbBack;
	private RelativeLayout mRlTopBar;
	private TextView mTopStatusBar;
	private TextView mTvChangePwd;
	private TextView mTvUnbind;
	private TextView mTvLogout;
	private TextView mTvFundsWater;
	private TextView mTvStocksWater;
	private TextView mTvEIPO;
	private TextView mTvDeposit;
	private TextView mTvDrawings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soc_activity_setting);
		
		// 设置Views
		setViews();
		// 设置监听器
		setListeners();
		// 初始化值
		initData();
		setStatusBarDrawable();
		brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);
	}

	

	/**
	 * 设置Views
	 */
	private void setViews() {
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		mTvChangePwd = (TextView) findViewById(R.id.tv_change_pwd);
		mTvUnbind = (TextView) findViewById(R.id.tv_unbind_2fa);
		mTvLogout = (TextView) findViewById(R.id.tv_logout);
		mTvFundsWater = (TextView) findViewById(R.id.tv_funds_water);
		mTvStocksWater = (TextView) findViewById(R.id.tv_stocks_water);
		mTvEIPO = (TextView) findViewById(R.id.tv_eipo);
		mTvDeposit = (TextView) findViewById(R.id.tv_deposit);
		mTvDrawings = (TextView) findViewById(R.id.tv_drawings);
	}
	
	/**
	 * 设置监听器
	 */
	private void setListeners() {
		mIbBack.setOnClickListener(this);
		mTvChangePwd.setOnClickListener(this);
		mTvUnbind.setOnClickListener(this);
		mTvLogout.setOnClickListener(this);
		mTvEIPO.setOnClickListener(this);
		mTvFundsWater.setOnClickListener(this);
		mTvStocksWater.setOnClickListener(this);
		mTvDeposit.setOnClickListener(this);
		mTvDrawings.setOnClickListener(this);
	}
	
	/**
	 * 初始化值
	 */
	private void initData() {
		
	}

	/**
	 * Finishes with a left-in/right-out transition, the mirror of the right-in/left-out used by
	 * intentMe.
	 */
	@Override
	public void back() {
		finish();
		overridePendingTransition(R.anim.left_in,R.anim.right_out);
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		// A status of "0" hides the unbind row and any other value shows it; the call assumes
		// deviceStatus is never null.
		if (SOC_TradeGlobal.deviceStatus.equals("0")) {
			mTvUnbind.setVisibility(View.GONE);
		}else {			
			mTvUnbind.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId ==  R.id.ib_back) {
			back();
		} else if(vId ==  R.id.tv_eipo){
			// The empty string is passed as the router's second argument, and the broker key comes
			// from a string resource.
			BrokerRouteUtils.startEipoActivity(this,"", getString(R.string.soc_private_broker_key));
		} else if(vId ==  R.id.tv_change_pwd){
			SOC_ChangePwdActivity.intentMe(this);
		} else if(vId ==  R.id.tv_unbind_2fa){
			SOC_CancelBindActivity.intentMe(this);
		} else if(vId ==  R.id.tv_logout){
			// Logout does not finish this screen here; it asks for confirmation first.
			comfirmExit();
		} else if(vId ==  R.id.tv_funds_water){
			SOC_TransferRecordsActivity.intentMe(this);
		} else if(vId ==  R.id.tv_stocks_water){
			SOC_QueryStocksMoveActivity.intentMe(this);
		} else if(vId ==  R.id.tv_deposit){
			SOC_DepositActivity.intentMe(this);
		} else if(vId ==  R.id.tv_drawings){
			SOC_DrawingsActivity.intentMe(this);
		}
	}
	
	/**
	 * Any Context can launch the screen, but the slide animation is only applied when the context
	 * is an Activity, since only an Activity can override the transition.
	 */
	public static void intentMe(Context context){
		context.startActivity(new Intent(context, SOC_SettingActivity.class));
		if(context instanceof Activity){
			((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}
}
