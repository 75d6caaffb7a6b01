/*
 * Shows a stock's finance groups in a list for the code and name passed as arguments, and loads
 * them with one request. initView binds the views and reads the arguments, which builds the
 * adapter and sends the request. onFirstUserVisible runs the same path, and dataHasLoad skips it
 * once a response has been shown. A response that arrives while the fragment is not resumed is
 * dropped, and reloadOnResume makes the next onResume ask again.
 */
package com.velverio.market.module.markets.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.RequestStockFinance;
import com.evdevan.comm.service.newsService.ResponseStockFinance;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.adapter.F10CWAdapter;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.view.ScrollListView;

import java.util.Vector;

/**
 * F10-财务
 *
 */
public class F10FragmentCW extends BaseLazyLoadFragment {

	private static final String TAG = F10FragmentCW.class.getSimpleName();
	public static final String TAB_FLAG = "cw";

	private RelativeLayout empty_view;
	private RelativeLayout empty_view_layout;

	private Handler mHandler = new Handler();
	private MarketsLogic mMarketLogic;
	private ScrollListView mLvCW;
	private F10CWAdapter mAdapter;
	private String name;
	private String code;
	private ScrollView f10_cw_scrollview;
	/**
	 * Set only in a success callback that runs while resumed; it guards both the first load and
	 * the resume retry.
	 */
	private boolean dataHasLoad;
	/**
	 * Set when a success arrives while the fragment is not resumed, for example after the user has
	 * left the screen; onResume then clears it and sends the request again.
	 */
	private boolean reloadOnResume;


	       
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(TAG, "onResume");
		LogUtil.i(TAG, "refresh from onresume");
		if (reloadOnResume && !dataHasLoad) {
			reloadOnResume = false;
			execReqStockFinance();
		}
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.market_fragment_stock_cw);
		setViews(mContentView);
		initIntentData();

	}

	@Override
	protected void onFirstUserVisible() {
		initIntentData();
	}

	private void initIntentData(){
		Bundle mBundel = getArguments();
		if(mBundel != null){
			code = mBundel.getString("code");
			name = mBundel.getString("name");
			// initData must run before the request, because the callback fills mAdapter and
			// execReqStockFinance calls mMarketLogic.
			if(!dataHasLoad) {
				initData();
				execReqStockFinance();
			}
		}
	}


	@Override
	public void onDetach() {
        super.onDetach();
		LogUtil.i(TAG, "onDetach");
    }



	private void setViews(View view) {

		f10_cw_scrollview = (ScrollView)view.findViewById(R.id.f10_cw_scrollview);
		mLvCW = (ScrollListView) view.findViewById(R.id.lv_cw);
		mLvCW.setFocusable(false);
		empty_view_layout = (RelativeLayout) view.findViewById(R.id.empty_view_layout);
		empty_view = (RelativeLayout) view.findViewById(R.id.empty_view);
		ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_cw_scrollview, MarketConfig.IS_NIGHT_SKIN);
	}

	private void initData() {

		mMarketLogic = MarketsLogic.getInstance(context);
		// The adapter starts with an empty Vector and gets its rows later through
		// updateStockFinance; code and name must already be read from the arguments, since they
		// are handed over here.
		mAdapter = new F10CWAdapter(context, new Vector(), code, name);
		mLvCW.setAdapter(mAdapter);
	}

	public void execReqStockFinance() {

		RequestStockFinance request = new RequestStockFinance();
		putSession(request);
		request.m_code = code;
		mMarketLogic.queryStockFinance(request, new ReqCallBack<ResponseStockFinance>() {
			@Override
			public void success(ResponseStockFinance stockFinanceRef) {
				// The views may not be usable when the fragment is not resumed, so the data is not
				// applied and only the retry flag is set.
				if(isResumed()) {
					dataHasLoad = true;
					updateStockFinance(stockFinanceRef);
					// One or more groups hides the empty view; zero groups shows the NODATA state
					// with an empty message.
					if(stockFinanceRef.m_groups.size() > 0){
						closeEmptyView(empty_view);
					}else {
						empty_view_layout.setVisibility(View.VISIBLE);
						showEmptyView(NODATA, mLvCW, "", empty_view);
					}

				} else {
					reloadOnResume = true;
				}
			}

			@Override
			public void fail(Response resp) {
				// A failure while not resumed is ignored and sets no retry flag, so no reload
				// follows it.
				if (isResumed()) {
					JToast.toast(context, resp.m_msg);
					empty_view_layout.setVisibility(View.VISIBLE);
					showEmptyView(FAILURE, mLvCW, context.getString(R.string.getdata_fail_tips), empty_view);
				}
			}
		});
	}

	public void updateStockFinance(ResponseStockFinance rsp) {

		mAdapter.updateData(rsp);
	}

	/**
	 * The keys "code" and "name" stored here must match the ones initIntentData reads back.
	 */
	public static F10FragmentCW newInstance(String code, String name) {
		LogUtil.i(TAG, "newInstance");
		F10FragmentCW fragment = new F10FragmentCW();
		Bundle args = new Bundle();
		args.putString("code", code);
		args.putString("name", name);
		fragment.setArguments(args);

		return fragment;
	}
}
