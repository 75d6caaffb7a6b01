/*
 * Lists the derivative rows for one underlying stock, requested with type "cbbc", and opens a
 * stock detail screen when a row is tapped. initView binds the views and creates the adapter and
 * click listener, then reads the code argument and sends the request through StockReportLogic. A
 * success while resumed copies the rows into m_rows, which the click handler indexes, and passes
 * the response to the adapter. A success while not resumed is dropped, and reloadOnResume makes
 * onResume ask once more. Loading starts in initView, so onFirstUserVisible is left empty.
 */
package com.velverio.market.module.markets.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

import java.util.Vector;

/**
 * F10-牛熊证
 *
 **/
public class F10FragmentNX extends BaseLazyLoadFragment {

	private static final String TAG = F10FragmentNX.class.getSimpleName();
	public static final String TAB_FLAG = "nx";

	private Handler mHandler = new Handler();
	private StockReportLogic mStockLogic;
	private ListView mLvNX;
	private F10WLNXAdapter mAdapter;
	private RelativeLayout empty_view;
	private RelativeLayout empty_view_layout;
	private TextView stock_name_tv;
	private TextView stock_price_tv;
	private TextView stock_right_tv;
	private TextView wl_divider1;
	private RelativeLayout mRlNX;
	private ScrollView f10_wl_scorllview;
	/**
	 * Keeps the response rows so that a click position can be mapped back to its row; only the
	 * success callback fills it.
	 */
	private Vector<CommonRow> m_rows = new Vector<>();
	private String code;
	private boolean dataHasLoad;
	private boolean reloadOnResume;


	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(TAG, "onResume");
		LogUtil.i(TAG, "refresh from onresume");
		// Retries only when a response was dropped and none has been shown yet; the flag is
		// cleared first, so a later resume does not send again.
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

	@Override
	protected void onFirstUserVisible() {

	}

	private void getIntentData() {

		Bundle mBundel = getArguments();
		if(mBundel != null){
			code = mBundel.getString("code");
			if(!dataHasLoad) {
				initData();
				execReqItemDeriveSrotInfo();
			}
		}
	}




	private void setViews(View view) {

		f10_wl_scorllview = (ScrollView)view.findViewById(R.id.f10_wl_scorllview);
		stock_name_tv = (TextView) view.findViewById(R.id.stock_name_tv);
		stock_price_tv = (TextView) view.findViewById(R.id.stock_price_tv);
		stock_right_tv = (TextView) view.findViewById(R.id.stock_right_tv);
		wl_divider1 = (TextView) view.findViewById(R.id.wl_divider1);
		empty_view_layout = (RelativeLayout) view.findViewById(R.id.empty_view_layout);
		empty_view = (RelativeLayout) view.findViewById(R.id.empty_view);
		mRlNX = (RelativeLayout) view.findViewById(R.id.rl_wlnx);
		mLvNX = (ListView) view.findViewById(R.id.lv_wlnx);
		mAdapter = new F10WLNXAdapter(context);
		mLvNX.setAdapter(mAdapter);
		mLvNX.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The list position indexes m_rows directly, so the adapter must show rows in the
				// same order as the response, and each row must be a CommonRankRowUnit or the cast
				// throws.
				CommonRankRowUnit row = (CommonRankRowUnit) m_rows.get(position);
				String name = row.m_name;
				String code = row.m_code;
				String type = row.m_type;
				MarketActivityStartUtils.startStockDetailActivity(context, name, code, type);
			}
		});
		// Colours follow the night-skin setting as it is at the moment the views are bound.
		ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_wl_scorllview, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlNX, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).setBase666Color(stock_name_tv, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).setBase666Color(stock_price_tv, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).setBase666Color(stock_right_tv, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(wl_divider1, MarketConfig.IS_NIGHT_SKIN);
	}

	private void initData() {

		// Must be set before execReqItemDeriveSrotInfo, which calls it without a null check.
		mStockLogic = StockReportLogic.getInstance();
	}

	public void execReqItemDeriveSrotInfo() {

		RequestItemDeriveSortInfo request = new RequestItemDeriveSortInfo();
		// The code is read from the arguments again rather than from the code field; newInstance
		// always sets the arguments, so fragments made there have a non-null bundle.
		request.m_code = getArguments().getString("code");
		// This type value is the only difference from the request sent by the F10FragmentWL
		// screen, which uses "warr".
		request.m_type = "cbbc";
		putSession(request);
		mStockLogic.queryItemDeriveSortInfo(request, new ReqCallBack<ResponseItemDeriveSortInfo>() {
			@Override
			public void success(ResponseItemDeriveSortInfo itemDeriveSortInfoRef) {
				// Rows are added before the emptiness check, so the check sees this response: 0
				// rows shows NODATA, 3 rows closes the empty view.
				if(isResumed()) {
					m_rows.addAll(itemDeriveSortInfoRef.m_rows);
					dataHasLoad = true;
					mAdapter.updateData(itemDeriveSortInfoRef);
					if(m_rows.isEmpty()){
						empty_view_layout.setVisibility(View.VISIBLE);
						showEmptyView(NODATA, mLvNX, "", empty_view);

					}else {
						closeEmptyView(empty_view);
					}
				} else {
					reloadOnResume = true;
				}
			}

			@Override
			public void fail(Response resp) {

				// Shows the FAILURE state with no message text and toasts the server's message
				// instead.
				empty_view_layout.setVisibility(View.VISIBLE);
				showEmptyView(FAILURE, mLvNX, "", empty_view);
				JToast.toast(context, resp.m_msg);
			}
		});
	}

	/**
	 * Only "code" is stored, because this screen reads no name argument.
	 */
	public static F10FragmentNX newInstance(String code) {
		LogUtil.i(TAG, "newInstance");
		F10FragmentNX fragment = new F10FragmentNX();
		Bundle args = new Bundle();
		args.putString("code", code);
		fragment.setArguments(args);

		return fragment;
	}
}
