/*
 * Shows a pull-to-refresh list of contest reports that loads in pages through a cursor. Pulling
 * down clears the cursor and reloads from the start. Pulling up sends the rid of the last loaded
 * item and appends the next page. Each successful response passes through setReportData, which
 * moves the cursor forward, rebuilds the adapter over the shared arrayList and restores the scroll
 * position taken from onScroll. An empty page or a failed request sets a blank view built by
 * showBlankView.
 */
package com.velverio.market.module.contest.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.contest.adapter.GameReportAdapter;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseMatchReport;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshPinnedHeaderListView;
import com.pulltorefresh.library.extras.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class GameReportActivity extends MarketBaseActivity {

	private static final String TAG = "ListActivity";

	/**
	 * Holds every loaded page. It is cleared only when a response arrives for a load with no
	 * cursor.
	 */
	ArrayList<ResponseMatchReport.DataBean.ListBean> arrayList = new ArrayList<ResponseMatchReport.DataBean.ListBean>();
	private GameReportAdapter adapter;
	private PullToRefreshPinnedHeaderListView listview;
	private PinnedHeaderListView refreshableView;

	private int page = 1;
	private int count = 20;
	/**
	 * This is the paging cursor. Null or empty means start from the top. Otherwise it holds the
	 * rid of the last item appended.
	 */
	private String lastRid;
	/**
	 * Holds the first visible position reported by onScroll, so the list can return there after
	 * setReportData swaps in a new adapter.
	 */
	private int currentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_report);
		setTitleBackPress();
		listview = (PullToRefreshPinnedHeaderListView) findViewById(R.id.listview);

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<PinnedHeaderListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
				// Clearing the cursor makes the next success clear the old rows and treat the
				// response as the first page.
				lastRid = "";
				getReportData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
				getReportData();
			}

		});

		listview.setMode(PullToRefreshBase.Mode.BOTH);

		refreshableView = listview.getRefreshableView();
		refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                currentItem = i;
            }
        });

		changeViewSkin();

		getReportData();
	}

	private void changeViewSkin() {
		ChangeSkinUtils.getInstance().setBaseBackgroudColor(listview, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroudColor(refreshableView, BaseConfig.IS_NIGHT_SKIN);
	}

	private void getReportData() {
		// Each request asks for up to count (20) items after lastRid.
		ContestService.getInstance().getMatchReport(AccountUtils.getRequestSmart(context), lastRid, count, new BaseCallBack<ResponseMatchReport>() {
			@Override
			public void onSuccess(ResponseMatchReport responseBean) {
				// TextUtils.isEmpty is also true for null, so the first load from onCreate clears
				// the list just as a pull-down does.
				if (TextUtils.isEmpty(lastRid)) {//刷新时清空旧数据，加载更多时追加
					arrayList.clear();
				}
				List<ResponseMatchReport.DataBean.ListBean> list = responseBean.getData().getList();

				// When loading more, the first entry of the response is dropped before appending.
				// For example, 20 items come back with a cursor set, and only the last 19 are
				// added.
				if (!TextUtils.isEmpty(lastRid) && list != null && !list.isEmpty()) {//加载更多时移除第一条
					list.remove(0);
				}
				setReportData(list);
				listview.onRefreshComplete();
			}

			@Override
			protected void onFailure(int errorCode, String ErrorMsg, String orgJson) {
				if (BaseConfig.IS_NIGHT_SKIN) {
					showBlankView(FAILURE, "", R.drawable.base_error_no_signal_dark);
				} else {
					showBlankView(FAILURE, "", R.drawable.base_error_no_signal_light);
				}
				listview.onRefreshComplete();
				LogUtils.d(ErrorMsg);
			}
		});
	}

	private void setReportData(List<ResponseMatchReport.DataBean.ListBean> list) {
		if (list != null && !list.isEmpty()) {
			// The cursor moves to the rid of the last item in this page, so the next pull-up
			// continues from there.
			lastRid = list.get(list.size() - 1).getRid();
			arrayList.addAll(list);
			// A new adapter is built over the full accumulated list on every page. setSelection
			// then puts the view back at the position saved from onScroll.
			adapter = new GameReportAdapter(context, arrayList);
			refreshableView.setAdapter(adapter);
			refreshableView.setSelection(currentItem);
			adapter.notifyDataSetChanged();
		} else {
			// This branch also runs when a load-more page holds only the dropped first entry. In
			// that case it shows the no-data toast and sets the blank view while earlier rows stay
			// in arrayList.
			JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA3);
			if (BaseConfig.IS_NIGHT_SKIN) {
				showBlankView(NODATA, context.getResources().getString(R.string.zan_wu_da_sai_zhan_bao), R.drawable.base_empty_news_dark);
			} else {
				showBlankView(NODATA, context.getResources().getString(R.string.zan_wu_da_sai_zhan_bao), R.drawable.base_empty_news_light);
			}
		}
	}

	/**
	 * 展示失败etc页
	 *
	 * @param content
	 * @param draRes
	 */
	protected void showBlankView(int flag, String content, int draRes) {
		// A fresh blank layout is inflated on each call and replaces the previous empty view. For
		// FAILURE, the content argument is ignored and the network-error text is shown instead.
		View emptyView = View.inflate(context, R.layout.base_request_blank_layout, null);
		ImageView iv_blank = (ImageView) emptyView.findViewById(R.id.iv_blank);
		ImageView iv_fail = (ImageView) emptyView.findViewById(R.id.iv_fail);
		TextView tv_content = (TextView) emptyView.findViewById(R.id.tv_content);
		listview.setEmptyView(emptyView);
		if (flag == NODATA) {
			iv_blank.setVisibility(View.VISIBLE);
			iv_blank.setImageResource(draRes);
			iv_fail.setVisibility(View.GONE);
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(content);
		} else if (flag == FAILURE) {
			iv_blank.setVisibility(View.GONE);
			iv_fail.setVisibility(View.VISIBLE);
			iv_fail.setImageResource(draRes);
			tv_content.setVisibility(View.VISIBLE);
			tv_content.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
		}
	}

	protected static final int FAILURE = 0;
	protected static final int NODATA = 1;

}
