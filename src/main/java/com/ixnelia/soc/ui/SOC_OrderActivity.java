/*
 * Hosts an order screen for one stock, run by SOC_OrderFragment. It reads the order type, stock
 * code, name and market code from the extras, and fills in the market code from the stock code
 * when none is given. A fragment already in the container after recreation is reused instead of
 * adding a second one. The title is set from the order type, and back closes the screen with the
 * reverse of the entry slide.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.StockCodeUtil;

public class SOC_OrderActivity extends SOC_TradeBaseActivity
  implements View.OnClickListener {
	private SOC_OrderFragment mFragment;
	private FragmentManager mFm;
	private RelativeLayout mRlTopBar;
	private ImageButton mIbBack;
	private TextView mTopStatusBar;
	private TextView mTvTitle;
	private String orderType;//1:买入 2：卖出
	private LinearLayout mLlFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soc_activity_order);
		setViews();
		setListeners();
		initData();
		setStatusBarDrawable();
		brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.ib_back) {
			back();
		}
	}

	private void setViews() {
		String stockCode = "";
		String stockName = "";
		String type = "";
		String marketCode = "";
		if (getIntent().getExtras() != null) {
			stockCode = getIntent().getExtras().getString("stockCode");
			stockName = getIntent().getExtras().getString("stockName");
			type = getIntent().getExtras().getString("orderType");
			marketCode = getIntent().getExtras().getString("marketCode");
			orderType = type;
			// The market code is derived only when a stock code is present and no market code was
			// passed, e.g. a call with marketCode null.
			if(!stockCode.equals("")){
				if((marketCode == null || marketCode.equals(""))){
					marketCode = StockCodeUtil.getPreMatketCode(stockCode);
				}
			}
		}
		mIbBack = (ImageButton) this.findViewById(R.id.ib_back);
		mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mLlFragment = (LinearLayout) this.findViewById(R.id.ll_fragment);
		mFm = getSupportFragmentManager();
		// After recreation the fragment manager has already restored the fragment into the
		// container, so adding another would stack two copies.
		if (mFm.findFragmentById(R.id.ll_fragment) instanceof SOC_OrderFragment) {
			mFragment = (SOC_OrderFragment) mFm.findFragmentById(R.id.ll_fragment);
		} else {
			mFragment = SOC_OrderFragment.newInstance(type, stockCode, stockName, marketCode);
			mFm.beginTransaction().add(R.id.ll_fragment, mFragment, "").commit();
		}

	}

	private void setListeners() {
		mIbBack.setOnClickListener(this);
	}

	/**
	 * Only "1" and "2" set a title; any other value, or none, leaves the layout's default text.
	 */
	private void initData(){
		if(orderType != null && !orderType.equals("")){
			if(orderType.equals("1")){
				mTvTitle.setText(context.getString(R.string.soc_buy));
			}else if(orderType.equals("2")){
				mTvTitle.setText(context.getString(R.string.soc_sell));
			}
		}
	}

	@Override
	public void back() {
		this.finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}



	/**
	 * Starts without FLAG_ACTIVITY_NEW_TASK, and the slide animation is applied only when the
	 * context is an Activity.
	 */
	public static void intentMe(Context context, String orderType, String stockCode, String stockName , String marketCode) {
		Intent intent = new Intent(context, SOC_OrderActivity.class);
		intent.putExtra("orderType", orderType);
		intent.putExtra("stockCode", stockCode);
		intent.putExtra("stockName", stockName);
		intent.putExtra("marketCode", marketCode);
		context.startActivity(intent);
		if ((context instanceof Activity)) {
			((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the result on to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
