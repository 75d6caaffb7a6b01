/*
 * Shows the rating list for one stock code, taken from the fragment arguments, together with the
 * average score drawn in a donut progress view. onCreateView binds the views through setViews,
 * marks the fragment prepared, rebinds any list already loaded, and then calls lazyLoad. lazyLoad
 * fetches through getHttpData only when the views exist, the inherited isVisible flag is set, and
 * no successful load has happened yet. A non-empty response goes through loadAdapter, which fills
 * the list and computes the average; an empty or failed response shows the empty view instead.
 * Tapping a row opens the PDF screen for that rating's URL.
 */
package com.velverio.market.module.newstock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.module.newstock.adapter.NewStockGradeAdapter;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockGradeList;
import com.velverio.market.view.progress.DonutProgress;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NewstockGradeFragment extends BaseNewStockFragment {

	private ListView listview;
	/**
	 * Replaced wholesale by loadAdapter, and item clicks index into whichever list is current.
	 */
	private List<ResponseNewStockGradeList.DataBean> list = new ArrayList<>();
	private NewStockGradeAdapter adapter;
	private String stockCode;
	private RelativeLayout relativeLayout;
	private RelativeLayout layout_2;
	private DonutProgress mCircleProgress;
	private float average;
	private TextView mNumberOfBusiness;
	private LinearLayout mAverageLl;
	private LoadingDialog mLoadingDialog;
	private TextView disclaimer;
	/**
	 * Set once the views exist; lazyLoad refuses to fetch before that because the callbacks write
	 * into those views.
	 */
	private boolean isPrepared;
	/**
	 * True after any successful response, including an empty one, and reset on failure so a later
	 * lazyLoad call retries.
	 */
	private boolean mHasLoadedOnce;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.newstock_grade_fragment, container, false);
		setViews(view);
		isPrepared = true;
		// When the view is recreated after a successful load, lazyLoad returns early, so the
		// cached list is rebound here instead of being fetched again.
		if (mHasLoadedOnce && !list.isEmpty()) {
			loadAdapter(list);
			setContentVisible(View.VISIBLE);
		}
		lazyLoad();
		return view;
	}

	public void setViews(View view) {
		disclaimer = (TextView)view.findViewById(R.id.disclaimer);
		relativeLayout = (RelativeLayout) view.findViewById(R.id.circle_progress_average_rl);

		layout_2 = (RelativeLayout) view.findViewById(R.id.empty_view);
		mAverageLl = (LinearLayout) view.findViewById(R.id.averager_ll);
		mNumberOfBusiness = (TextView) view.findViewById(R.id.margin_statistic_num_tv);
		mLoadingDialog = new LoadingDialog(getContext());
		// The arguments must exist and carry "stockCode"; with no arguments this call throws a
		// NullPointerException.
		stockCode = getArguments().getString("stockCode");
		listview = (ListView) view.findViewById(R.id.newstock_grade_listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				// Any exception from building or starting the PDF screen is caught here, and the
				// user sees a download-failed toast instead of a crash.
				try {
					BaseRouteConfig.startPDFDownActivity(getString(R.string.margin_grade_tip),
							getString(R.string.zhao_gu_shuo_ming_shu), list.get(pos).getRatingurl());
				} catch (Exception e) {
					JToast.toast(getContext(), context.getResources().getString(R.string.down_load_fail));
					mLoadingDialog.dismiss();
					e.printStackTrace();
				}
			}
		});

		mCircleProgress = (DonutProgress) view.findViewById(R.id.circle_progress_average);
		// Content stays hidden until a non-empty response arrives.
		setContentVisible(View.GONE);
	}

	@Override
	protected void lazyLoad() {
		// All three conditions must hold: views ready, fragment visible, and nothing loaded yet;
		// otherwise this is a no-op.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		getHttpData();
	}

	public void getHttpData() {
		mLoadingDialog.show();
		NewStockService.getInstance().getNewStockGradeList(AccountUtils.getRequestSmart(context), stockCode, new BaseCallBack<ResponseNewStockGradeList>() {

			@Override
			public void onSuccess(ResponseNewStockGradeList t) {
				// A null list and an empty list both fall through to the empty view, which
				// receives the server's result code.
				if (t.getData() != null && t.getData().size() != 0) {
					loadAdapter(t.getData());
					setContentVisible(View.VISIBLE);

				} else {
					showEmptyView(t.getResult(), listview, null,layout_2 , R.drawable.base_empty_wolun_light);
					setContentVisible(View.GONE);
				}
				// Set even for an empty answer, so the same empty result is not requested again on
				// later visibility changes.
				mHasLoadedOnce = true;
				mLoadingDialog.dismiss();
			}

			@Override
			protected void onFailure(int errorCode, String errorMessage, String connectErrorHint) {
				showEmptyView(FAILURE, listview, "", layout_2, R.drawable.base_error_no_signal_light);

				// Left false so that the next lazyLoad call retries the request.
				mHasLoadedOnce = false;
				mLoadingDialog.dismiss();
			}
		});
	}

	/**
	 * Toggles only these four views; the list and the donut's surrounding layout are not changed
	 * here.
	 */
	private void setContentVisible(int visible) {
		mNumberOfBusiness.setVisibility(visible);
		mAverageLl.setVisibility(visible);
		mCircleProgress.setVisibility(visible);
		disclaimer.setVisibility(visible);
	}

	/**
	 * Rebuilds the adapter on the new list, then averages the scores into the donut.
	 */
	public void loadAdapter(List<ResponseNewStockGradeList.DataBean> list) {
		this.list = list;
		adapter = new NewStockGradeAdapter(context, this.list);
		listview.setAdapter(adapter);

		float score = 0;
		for (ResponseNewStockGradeList.DataBean dataBean : this.list) {
			score += (float) dataBean.getScore();
		}

		// Callers pass only non-empty lists; an empty one would make the float division NaN, which
		// BigDecimal rejects. Example: scores 3, 4 and 4 sum to 11, and 11 / 3 = 3.666..., which
		// rounds half up at one decimal to 3.7.
		average = new BigDecimal(score / this.list.size()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

		mAverageLl.setVisibility(View.VISIBLE);
		relativeLayout.setVisibility(View.VISIBLE);
		// The rating count fills the placeholder in the format string, e.g. 3 for three entries.
		String format = context.getString(R.string.margin_grade_average, this.list.size());
		mNumberOfBusiness.setText(format);
		mCircleProgress.setSuffixText("");
		mCircleProgress.setProgress(average);
	}
}
