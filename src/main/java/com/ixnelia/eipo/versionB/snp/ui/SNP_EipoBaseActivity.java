/*
 * Base screen for the subscription screens, holding the shared title-bar views. onCreate fetches a
 * BrokerChangeBGUtils instance. setStatusBarDrawable must then run after the subclass's
 * setContentView: it finds the status bar, title bar, back button and title, makes back close the
 * screen, and picks backgrounds by BrokerConfig.isJYB(). setBaseParams is an empty hook that
 * subclasses may call.
 */
package com.ixnelia.eipo.versionB.snp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.ixnelia.eipo.R;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;

public class SNP_EipoBaseActivity extends BaseActivity {
	public ImageButton mIBack;
	public TextView mTvStatusBar;
	public RelativeLayout mRlTitleBar;
	public TextView tvTitle;
	public String org;
	private BrokerChangeBGUtils brokerChangeBGUtils;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set only here, so setStatusBarDrawable called before super.onCreate would reach a null
		// field at changeTitleBar.
		brokerChangeBGUtils=BrokerChangeBGUtils.getInstance(SNP_EipoBaseActivity.this.context);
	}
	public void setStatusBarDrawable() {

		mTvStatusBar=(TextView)findViewById(R.id.tv_status_bar);
		mRlTitleBar=(RelativeLayout)findViewById(R.id.rl_title_bar);
		// The back button is used below without a null check, so every layout using this base
		// needs ib_back.
		mIBack = (ImageButton) findViewById(R.id.ib_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		
		mIBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		
			// Layouts without a status bar or title bar skip the default background.
			if(mTvStatusBar!=null){
				if (!BrokerConfig.isJYB()) {
					mTvStatusBar.setBackgroundResource(R.drawable.broker_base_status_bar_bg);
				}else{
					mTvStatusBar.setBackgroundResource(R.drawable.jyb_base_status_bar_bg_trade);
				}
			} 
			if(mRlTitleBar!=null){
				if (!BrokerConfig.isJYB()) {
					mRlTitleBar.setBackgroundResource(R.drawable.broker_base_title_bar_bg);
				}else{
					mRlTitleBar.setBackgroundResource(R.drawable.jyb_base_title_bar_bg_trade);
				}
			}

		// Runs after the defaults, so whatever changeTitleBar applies is what stays; it may
		// receive null views.
		brokerChangeBGUtils.changeTitleBar(mTvStatusBar,mRlTitleBar,mIBack);
		
	}
	
	
	/**
	 * SNP_EipoConfirmActivity calls this at the start of initData.
	 */
	protected void setBaseParams() {

	}
}
