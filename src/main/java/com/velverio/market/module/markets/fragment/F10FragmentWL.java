/*
 * Lists the derivative rows for one underlying stock, requested with type "warr", and opens a
 * stock detail screen when a row is tapped. It shares its layout and F10WLNXAdapter with the
 * F10FragmentNX screen, but binds the list as a ScrollListView. initView binds the views and click
 * listener, then reads the code argument and sends the request through StockReportLogic. A success
 * while resumed stores the rows in m_rows for the click handler and hands the response to the
 * adapter. A success while not resumed is dropped, and reloadOnResume makes onResume ask again.
 */
package com.velverio.market.module.markets.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.request.RequestItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.adapter.F10WLNXAdapter;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.view.ScrollListView;

import java.util.Vector;

/**
 * F10-认股证
 * 
 **/
public class F10FragmentWL extends BaseLazyLoadFragment {

	private static final String TAG = F10FragmentWL.class.getSimpleName();
	public static final String TAB_FLAG = "wl";
	private RelativeLayout empty_view;
	private RelativeLayout empty_view_layout;

	private Handler mHandler = new Handler();
	private StockReportLogic mStockLogic;
	private ScrollListView mLvWL;
	private F10WLNXAdapter mAdapter;
	private TextView stock_name_tv;
	private TextView stock_price_tv;
	private TextView stock_right_tv;
	private TextView wl_divider1;
	private RelativeLayout mRlWL;
	/**
	 * Holds the response rows so that a tapped position can be turned back into a row; it is
	 * filled only by the resumed success path.
	 */
	private Vector<CommonRow> m_rows = new Vector<CommonRow>();
	private ScrollView f10_wl_scorllview;
	private String code;
	private boolean dataHasLoad;
	private boolean reloadOnResume;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtil.i(TAG, "onAttach");
	}
	           
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(TAG, "onResume");
		LogUtil.i(TAG, "refresh from onresume");
		// Sends again only if an earlier response was dropped and nothing has been shown yet; the
		// flag is reset first, so a second resume does not send another request.
		if (reloadOnResume && !dataHasLoad) {
			reloadOnResume = false;
			execReqItemDeriveSrotInfo();
		}
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.market_fragment_stock_wlnx);
		setViews(mContentView);
		getIntentData();
	}

	private void getIntentData() {

		Bundle mBundel = getArguments();
		if(mBundel != null){
			code = mBundel.getString("code");
			// initData has to come before the request, because execReqItemDeriveSrotInfo calls
			// mStockLogic directly.
			if(!dataHasLoad) {
				initData();
				execReqItemDeriveSrotInfo();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.i(TAG, "onHiddenChanged");
	}

	@Override
	public void onDetach() {
        super.onDetach();
		LogUtil.i(TAG, "onDetach");
    }

	private void setViews(View view) {

		f10_wl_scorllview = (ScrollView)view.findViewById(R.id.f10_wl_scorllview);
		stock_name_tv = (TextView) view.findViewById(R.id.stock_name_tv);
		stock_price_tv = (TextView) view.findViewById(R.id.stock_price_tv);
		stock_right_tv = (TextView) view.findViewById(R.id.stock_right_tv);
		wl_divider1 = (TextView) view.findViewById(R.id.wl_divider1);
		empty_view = (RelativeLayout) view.findViewById(R.id.empty_view);
		empty_view_layout = (RelativeLayout) view.findViewById(R.id.empty_view_layout);
		mRlWL = (RelativeLayout) view.findViewById(R.id.rl_wlnx);
		// Uses the same view id as F10FragmentNX, because both screens inflate
		// market_fragment_stock_wlnx.
		mLvWL = (ScrollListView) view.findViewById(R.id.lv_wlnx);
		mAdapter = new F10WLNXAdapter(context);
		mLvWL.setAdapter(mAdapter);
		mLvWL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position indexes m_rows directly, so the adapter's row order must match the
				// response's row order, and every row must be a CommonRankRowUnit for the cast to
				// succeed.
				CommonRankRowUnit row = (CommonRankRowUnit) m_rows.get(position);
				String name = row.m_name;
				String code = row.m_code;
				String type = row.m_type;
				MarketActivityStartUtils.startStockDetailActivity(context, name, code, type);
			}
		});
		// The skin colours are applied once, using the night-skin flag as it is when the views are
		// bound.
		ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_wl_scorllview, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlWL, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).setBase666Color(stock_name_tv, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).setBase666Color(stock_price_tv, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).setBase666Color(stock_right_tv, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(wl_divider1,MarketConfig.IS_NIGHT_SKIN);
	}

	private void initData() {

		mStockLogic = StockReportLogic.getInstance();
	}

	public void execReqItemDeriveSrotInfo() {

		RequestItemDeriveSortInfo request = new RequestItemDeriveSortInfo();
		// The code comes straight from the arguments, which newInstance always sets; a fragment
		// built without them would fail here.
		request.m_code = getArguments().getString("code");
		request.m_type = "warr";
		putSession(request);
		mStockLogic.queryItemDeriveSortInfo(request, new ReqCallBack<ResponseItemDeriveSortInfo>() {
			@Override
			public void success(ResponseItemDeriveSortInfo itemDeriveSortInfoRef) {
				if(isResumed()) {
					// The rows are appended before the emptiness test, so an empty response shows
					// NODATA and any rows close the empty view.
					m_rows.addAll(itemDeriveSortInfoRef.m_rows);
					dataHasLoad = true;
					mAdapter.updateData(itemDeriveSortInfoRef);
					if(m_rows.isEmpty()){
						empty_view_layout.setVisibility(View.VISIBLE);
						showEmptyView(NODATA, mLvWL, "", empty_view);
					}else {
						closeEmptyView(empty_view);
					}
				} else {
					reloadOnResume = true;
				}
			}

			@Override
			public void fail(Response resp) {
				// The empty views are updated only while a context is attached; unlike the success
				// path, this does not depend on isResumed.
				if (context != null) {
					empty_view_layout.setVisibility(View.VISIBLE);
					showEmptyView(FAILURE, mLvWL, "", empty_view);

				}
				// The server's message is toasted whether or not the context check above passed.
				JToast.toast(context, resp.m_msg);
			}
		});
	}

	/**
	 * Stores only "code", the single argument this screen reads.
	 */
	public static F10FragmentWL newInstance(String code) {
		LogUtil.i(TAG, "newInstance");
		F10FragmentWL fragment = new F10FragmentWL();
		Bundle args = new Bundle();
		args.putString("code", code);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Left empty because loading already starts from initView through getIntentData.
	 */
	@Override
	protected void onFirstUserVisible() {

	}
}
