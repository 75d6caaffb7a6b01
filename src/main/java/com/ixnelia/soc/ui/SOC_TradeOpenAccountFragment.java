/*
 * Fragment with an image and two buttons, shown to let the user either log in to a broker or open
 * a broker account. onCreateView inflates the layout, binds the buttons to this fragment and hands
 * clicks to a new SOC_Agent. The host activity is kept from onAttach for the login call, and
 * updateAd runs whenever the fragment becomes visible again or receives new arguments.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.SOC_Agent;
import com.ixnelia.soc.tradebookmodule.base.BaseFragment;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;

public class SOC_TradeOpenAccountFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "SOC_TradeOpenAccountFragment";
	private String mArgType;

	private ImageView mIvOpenAccount;
	private Button mBtOpenAccount, mBtAddBroker;
	private String HShareUrl = "";
	private Bitmap bitmap = null;
	/**
	 * Set in onAttach; it is used for login, while opening an account uses getActivity() instead.
	 */
	private Activity mActivity;
	private Handler mHandler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.soc_trade_fragment_open_account, container, false);

		setViews(rootView);
		setListeners();

		initData();

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		LogUtil.i(TAG, "onAttach:  .........");
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.i(TAG, "onStart:  .........");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.i(TAG, "onStop:  .........");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "onDestroy:  .........");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs only when the fragment turns visible, not when it is hidden.
		if (!hidden) {
			updateAd();
		}
	}

	public void onNewArgument() {
		updateAd();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// R.id.bt_login is the view bound to mBtAddBroker, so that button leads here.
		if (R.id.bt_login == viewId) {
			try {
				SOC_Agent agent = new SOC_Agent();
				// Errors from the agent are printed and swallowed, so a failed login leaves this
				// fragment on screen.
				agent.login(mActivity, false, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (R.id.bt_open_account == viewId) {
			try {
				SOC_Agent agent = new SOC_Agent();
				agent.openAccountBroker(getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setViews(View rootView) {
		mIvOpenAccount = (ImageView) rootView.findViewById(R.id.iv_open_account);
		mBtOpenAccount = (Button) rootView.findViewById(R.id.bt_open_account);
		mBtAddBroker = (Button) rootView.findViewById(R.id.bt_login);
	}

	private void setListeners() {
		mBtOpenAccount.setOnClickListener(this);
		mBtAddBroker.setOnClickListener(this);
	}

	/**
	 * 创建Fragment
	 */
	public static SOC_TradeOpenAccountFragment newInstance() {
		LogUtil.i(TAG, "newInstance");
		SOC_TradeOpenAccountFragment newFragment = new SOC_TradeOpenAccountFragment();
		// An empty Bundle is attached so getArguments() returns non-null on the new fragment.
		Bundle bundle = new Bundle();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	private void initData() {

	}

	private void updateAd() {

	}

	

}
