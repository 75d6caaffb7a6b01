/*
 * Base screen for the EIPO pages, providing a shared status bar and title bar. onCreate obtains
 * the broker background helper. A subclass calls setStatusBarDrawable after its own
 * setContentView. That call looks up the status bar, title bar, back button and title views, makes
 * the back button close the screen, and picks backgrounds according to whether
 * BrokerConfig.isJYB() is set. It then passes the views to the helper.
 */
package com.ixnelia.eipo.versionB.twogo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.ixnelia.eipo.R;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;

public class TWOGO_EipoBaseActivity extends BaseActivity {
	//Común variable
	public TextView mTvStatusBar;
	public RelativeLayout mRlTitleBar;
	public ImageButton mIBack;
	public TextView tvTitle;
	/**
	 * Set in onCreate; setStatusBarDrawable relies on it being non-null, so that method must not
	 * run before onCreate.
	 */
	private BrokerChangeBGUtils brokerChangeBGUtils;
	public String  org;

	/**
	 * 初始化基本参数
	 */
	protected void setBaseParams() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context comes from BaseActivity and is used here to obtain the shared helper instance.
		brokerChangeBGUtils = BrokerChangeBGUtils.getInstance(context);
	}

	//設置狀態欄背景
	public void setStatusBarDrawable() {
		// findViewById only finds these views once the subclass layout is set. The layout must
		// contain ib_back, because mIBack is used below without a null check.
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mIBack = (ImageButton) findViewById(R.id.ib_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		// Back closes this screen. A subclass may later replace this listener with its own.
		mIBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// The status bar and title bar are optional in a layout; each gets its JYB or default
		// background only when present.
		if (null != mTvStatusBar)
		{
			if (!BrokerConfig.isJYB())
			{
				mTvStatusBar.setBackgroundResource(R.drawable.broker_base_status_bar_bg);
			}
			else
			{
				mTvStatusBar.setBackgroundResource(R.drawable.jyb_base_status_bar_bg_trade);
			}
		}
		
		if(null!=mRlTitleBar){
			if(!BrokerConfig.isJYB()){
				mRlTitleBar.setBackgroundResource(R.drawable.broker_base_title_bar_bg);
			}else{
				mRlTitleBar.setBackgroundResource(R.drawable.jyb_base_title_bar_bg_trade);
			}	
		}
		// Runs after the default backgrounds are set, so the helper works on views already styled.
		// It is given the views even when some of them are null.
		brokerChangeBGUtils.changeTitleBar(mTvStatusBar, mRlTitleBar, mIBack);
	}

}
