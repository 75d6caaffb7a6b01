/*
 * Shows the trade settings screen. Its back button and the hardware back key both close it with
 * the left-in, right-out animation, and the password item opens the change-password screen. The
 * exit and broker-switch items are hidden as soon as the views are found, and tapping the switch
 * item does nothing.
 */
package com.ixnelia.soc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;

public class SOC_MoreActivity extends SOC_TradeBaseActivity implements View.OnClickListener {
	private TextView mTvEditPwd;

	private ImageButton mIbBack;

	private RelativeLayout mRlTopBar;
	private TextView mTopStatusBar;
	
	private TextView mTvExit; //退出交易
	private TextView mTvSwitchBroker; //切换主体
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soc_more_activity);
		
		setViews();
		setListeners();
		initData();
		// Runs after setViews, since it styles the title bar views just looked up.
		brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.ib_back == id) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		} else if (R.id.tv_edit_pwd == id) {
			Intent intent = new Intent(this, SOC_ChangePwdActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}else if(R.id.tv_switch_broker==id) {
			//禁用切换功能
			
		}else if(R.id.tv_exit==id) {
			
			comfirmExit();
			
			
		}
	}

	private void setViews() {
		mTvEditPwd = (TextView) findViewById(R.id.tv_edit_pwd);

		mIbBack = (ImageButton) findViewById(R.id.ib_back);

		mRlTopBar=(RelativeLayout) findViewById(R.id.rl_title_bar);
		mTopStatusBar=(TextView) findViewById(R.id.tv_status_bar);
		
		mTvExit=(TextView) findViewById(R.id.tv_exit);
		// GONE removes the exit item from the layout, while INVISIBLE keeps the switch item's
		// space.
		mTvExit.setVisibility(View.GONE);
		mTvSwitchBroker=(TextView) findViewById(R.id.tv_switch_broker);
		mTvSwitchBroker.setVisibility(View.INVISIBLE);
	}

	private void setListeners() {
		mTvEditPwd.setOnClickListener(this);

		mIbBack.setOnClickListener(this);
		mTvExit.setOnClickListener(this);
		mTvSwitchBroker.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles back itself and consumes the key, so it uses the same closing animation as the
		// on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initData() {
	}

}
