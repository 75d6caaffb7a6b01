/*
 * Shows a capital-flow chart for one stock code and refreshes it on every resume and on each page
 * selection while resumed. Before each new request the previous AsyncTask returned by queryStockZj
 * is cancelled, and onPause cancels the running one. A success while resumed passes four response
 * values to the F10ZJView chart; a failure only shows a toast.
 */
package com.velverio.market.module.markets.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.RequestStockZj;
import com.evdevan.comm.service.newsService.ResponseStockZj;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.R;
import com.velverio.market.module.markets.logic.MarketsLogic;
import com.velverio.market.module.markets.view.F10ZJView;

/**
 * F10-资金雷达
 *
 **/
public class F10FragmentZJ extends PageFragment {

	private static final String TAG = F10FragmentZJ.class.getSimpleName();
	private Handler mHandler = new Handler();
	public static final String TAB_FLAG = "zj";
	private MarketsLogic mMarketLogic;
	private boolean isEmpty = true;
	private F10ZJView mCvZj;
	/**
	 * Holds the task for the request in flight so that the next refresh or onPause can cancel it.
	 */
	AsyncTask<Void, Void, ResponseStockZj> mTask;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		LogUtil.i(TAG, "onCreateView");
		// The views and MarketsLogic are set up here, before onResume sends the first request.
		View view = inflater.inflate(R.layout.market_fragment_stock_zj, container, false);
		setViews(view);
		setListeners();
		initData();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(TAG, "onResume");
		execReqStockZj();
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume sends the request again, so the running one is cancelled here.
		if (mTask != null) {
			mTask.cancel(true);
			mTask = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.i(TAG, "onHiddenChanged");
	}

	@Override
	public void onPageSelected() {
		LogUtil.i(TAG, "onPageSelected");
		// When the fragment is not resumed this is skipped, because the next onResume sends the
		// request anyway.
		if (isResumed()) {
			LogUtil.i(TAG, "refresh from onpageselected");
			execReqStockZj();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil.i(TAG, "onDetach");
	}

	private void setViews(View view) {

		mCvZj = (F10ZJView) view.findViewById(R.id.cv_zj);
	}

	private void setListeners() {

	}

	private void initData() {

		mMarketLogic = MarketsLogic.getInstance(context);
	}

	private void execReqStockZj() {

		//mTask是一个AsyncTask类型的变量，如果他存在，就先取消上一次的请求，再发起新的请求。
		if(mTask != null){
			mTask.cancel(true);
		}
		RequestStockZj request = new RequestStockZj();
		putSession(request);
		request.m_code = getArguments().getString("code");
		// Keeps the returned task so that the next refresh or onPause can cancel it.
		mTask = mMarketLogic.queryStockZj(request, new ReqCallBack<ResponseStockZj>() {
			@Override
			public void success(ResponseStockZj stockZjRef) {
				// A response that lands after the fragment has paused is dropped; the next
				// onResume fetches the data again.
				if(isResumed()) {
					isEmpty = false;
					updateStockZj(stockZjRef);
				}
			}

			@Override
			public void fail(Response resp) {
				if (isResumed()) {
					JToast.toast(context, resp.m_msg);
				}
			}
		});
	}

	private void updateStockZj(ResponseStockZj stockZj) {

		if (isResumed()) {
			mCvZj.setData(stockZj.m_zllr, stockZj.m_zllc, stockZj.m_shlr, stockZj.m_shlc);
		}
	}

	/**
	 * Every request reads "code" from the arguments, so they must be set, and this factory sets
	 * them.
	 */
	public static F10FragmentZJ newInstance(String code) {
		LogUtil.i(TAG, "newInstance");
		F10FragmentZJ fragment = new F10FragmentZJ();

		Bundle args = new Bundle();
		args.putString("code", code);
		fragment.setArguments(args);

		return fragment;
	}
}
