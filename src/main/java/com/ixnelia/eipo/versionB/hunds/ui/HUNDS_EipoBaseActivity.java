/*
 * Base activity for the broker's subscription screens, wiring up a shared title bar. onCreate
 * fetches the BrokerChangeBGUtils instance, and setStatusBarDrawable later uses it. Subclasses
 * must call setContentView before setStatusBarDrawable, because that method looks up the status
 * bar, title bar, back button and title views from the current layout. It makes back close the
 * screen, and it picks background drawables by BrokerConfig.isJYB().
 */
package com.ixnelia.eipo.versionB.hunds.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.ixnelia.eipo.R;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;

/**
 * eipo 基础类
 */
public class HUNDS_EipoBaseActivity extends BaseActivity {

	/**统一标题栏*/
	public TextView mTvStatusBar ;
	public RelativeLayout mRlTitleBar ;
	public ImageButton mIBack ;
	public TextView tvTitle ;

	private BrokerChangeBGUtils brokerChangeBGUtils ;

	//机构代码
	public String org_2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept for setStatusBarDrawable, so a subclass must let this onCreate run before calling
		// that method.
		brokerChangeBGUtils = BrokerChangeBGUtils.getInstance(context);
	}

	/**
	 * Empty hook that subclasses can override; the confirm screen calls it first in its initData.
	 */
	protected void setBaseParams(){

	}

	public void setStatusBarDrawable() {
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mIBack = (ImageButton) findViewById(R.id.ib_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		//注入监听
		mIBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if(mTvStatusBar!=null){
			if(!BrokerConfig.isJYB()) {
				mTvStatusBar.setBackgroundResource(R.drawable.broker_base_status_bar_bg);
			}else{
				mTvStatusBar.setBackgroundResource(R.drawable.jyb_base_status_bar_bg_trade);
			}
		}
		if(mRlTitleBar!=null){
			if(!BrokerConfig.isJYB()){
				mRlTitleBar.setBackgroundResource(R.drawable.broker_base_title_bar_bg);
			}else{
				mRlTitleBar.setBackgroundResource(R.drawable.jyb_base_title_bar_bg_trade);
			}
		}
		// Runs after the default backgrounds are set, so the helper gets the already-styled views;
		// either view may be null here.
		brokerChangeBGUtils.changeTitleBar(mTvStatusBar,mRlTitleBar,mIBack);
	}
}
