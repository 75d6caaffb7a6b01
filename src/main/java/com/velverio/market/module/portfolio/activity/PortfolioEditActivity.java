/*
 * Lets the user reorder and delete stocks in the portfolio, then sends the resulting order to the
 * server. On creation the stocks in PortfolioLogic's casuallyBeans are copied into beans, which
 * also backs the adapter, and their codes are mirrored into coverCodes. A drag-drop, a move-to-top
 * tap or a successful delete edits beans and then rebuilds coverCodes from it, so the submitted
 * codes follow the on-screen order. A delete goes to the server at once with operation "d", while
 * the finish button sends the whole coverCodes list with operation "c" and closes the screen.
 */
package com.velverio.market.module.portfolio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.view.dslv.DragSortListView;

import java.util.ArrayList;

public class PortfolioEditActivity extends MarketBaseActivity implements View.OnClickListener{

	/**加载中Dialog*/
	private LoadingDialog loading;

	private DragSortListView mDragSortListView;
	/**
	 * Passed to the adapter's constructor, so ArrayAdapter's remove and insert change this same
	 * list.
	 */
	private ArrayList<StockInList> beans = new ArrayList<StockInList>();
	//保存覆盖自选接口的参数
	private ArrayList<String> coverCodes = new ArrayList<String>();
	private MyStockEditAdapter mAdapter;

	/**沉浸式状态条*/
	private TextView mTvStatusBar;
	
    private ImageButton mIbFinish;
    private ImageButton mIbUser;

	/**
	 * Reorders by removing the dragged item and inserting it at the target index. For example,
	 * [A,B,C,D] dropped from 0 to 2 becomes [B,C,D] and then [B,C,A,D]. Because the adapter shares
	 * beans, coverCodes can be rebuilt straight from beans afterwards. A drop onto the same
	 * position changes nothing.
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				DragSortListView list = mDragSortListView;
				StockInList item = mAdapter.getItem(from);
				mAdapter.remove(item);
				mAdapter.insert(item, to);
				list.moveCheckState(from, to);
				coverCodes.clear();
				for (StockInList bean : beans) {
					coverCodes.add(bean.m_code);
				}

			}
		}
	};

	/**
	 * The dialog must exist and the views must be found before listeners are attached and init
	 * fills the list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portfolio_activity_edit);
		initBase();
		setViews();
		setListeners();
		init();
	}

	/**
	 * 初始化变量
	 */
	private void initBase() {
		loading = new LoadingDialog(this);
	}

	/**
	 * 获取或加载各个控件
	 */
	private void setViews() {
		mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		// On a translucent status bar the spacer view is sized to the bar's height; otherwise it
		// is removed from the layout.
		if (mTranslucent) {
			mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
		}else {
			mTvStatusBar.setVisibility(View.GONE);
		}
		mIbUser = (ImageButton) findViewById(R.id.ib_user);
		mDragSortListView = (DragSortListView) findViewById(R.id.dslv_mystock);
		mIbFinish = (ImageButton) findViewById(R.id.ib_finish);

	}

	/**
	 * 给各个控件添加监听
	 */
	private void setListeners() {
		mIbUser.setOnClickListener(this);
		mIbFinish.setOnClickListener(this);
		mDragSortListView.setDropListener(onDrop);
	}

	/**
	 * The header is added before initListView sets the adapter, because older ListView versions
	 * reject addHeaderView after setAdapter.
	 */
	private void init() {
		initAddHeadView();
		// Copied element by element, so reordering or removing here does not change
		// PortfolioLogic's list, though the StockInList objects are shared.
		for (int i = 0;i<PortfolioLogic.getInstance(this).casuallyBeans.size();i++){
			beans.add(PortfolioLogic.getInstance(this).casuallyBeans.get(i));
		}
		for (int i = 0; i < beans.size(); i++) {
			coverCodes.add(beans.get(i).m_code);
		}
		initListView();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.ib_user) {
			finish();
			// Passing 0 for both transitions closes the screen with no animation.
			overridePendingTransition(0, 0);
		} else if (vId == R.id.ib_finish) {
			confimEdit();
		}
	}

	/**
	 * 自选编辑列表适配器
	 */
	class MyStockEditAdapter extends ArrayAdapter<StockInList> {

		public MyStockEditAdapter(Context context, int textViewResourceId,
								  ArrayList<StockInList> objects) {
			super(context, textViewResourceId, objects);
		}
		public class ViewHolder {
			public LinearLayout ll_1;
			public TextView tv_name;
			public TextView tv_code;
			public LinearLayout ll_2;
			public TextView tv_name2;
			public TextView tv_code2;
			public TextView tv_moni2;
			public ImageView iv_delete;
			public ImageView iv_up;
		}
		/**
		 * Inflates a fresh row on every call instead of reusing convertView. It reads from beans
		 * by position, which matches the adapter because both use the same list.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final StockInList myStock = beans.get(position);
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.portfolio_mystockedit_item, null);
			holder.ll_1 = (LinearLayout) rowView.findViewById(R.id.ll_1);	
			holder.tv_name = (TextView) rowView.findViewById(R.id.tv_name);	
			holder.tv_code = (TextView) rowView.findViewById(R.id.tv_code);	
			holder.ll_2 = (LinearLayout) rowView.findViewById(R.id.ll_2);	
			holder.tv_name2 = (TextView) rowView.findViewById(R.id.tv_name2);	
			holder.tv_code2 = (TextView) rowView.findViewById(R.id.tv_code2);	
			holder.tv_moni2 = (TextView) rowView.findViewById(R.id.tv_moni2);	
			holder.iv_delete = (ImageView) rowView.findViewById(R.id.iv_delete);	
			holder.iv_up = (ImageView) rowView.findViewById(R.id.iv_up);	
			StringHelper.myStockWidthAdpater(holder.tv_name ,beans.get(position).m_name );
			String code = StockUtil.getStockCode(beans.get(position).m_code);	
			holder.tv_code.setText(code);
			// Move-to-top removes the stock and reinserts it at index 0. For example, tapping C in
			// [A,B,C] gives [C,A,B]. The list is redrawn and coverCodes is rebuilt in the new
			// order.
			holder.iv_up.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					beans.remove(myStock);
					beans.add(0, myStock);
					mAdapter.notifyDataSetChanged();
					coverCodes.clear();
					for (StockInList bean : beans) {
						coverCodes.add(bean.m_code);
					}
				}
			});
			holder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike reordering, a delete is sent to the server right away rather than
					// when the user taps finish.
					delete(myStock.m_code, myStock);
				}
			});
			return rowView;
		}

	}

	private void initAddHeadView() {
		View headView = LayoutInflater.from(this).inflate(R.layout.portfolio_edit_headview, null);
		mDragSortListView.addHeaderView(headView);
	}

	private void initListView() {
		mAdapter = new MyStockEditAdapter(this, R.layout.portfolio_mystockedit_item, beans);
		mDragSortListView.setAdapter(mAdapter);
	}

	/**
	 * 删除自选数据
	 * @param code
	 * @param myStock
	 */
	private void delete(String code, final StockInList myStock) {
		// Sends operation "d" with the stock's code and empty add and delete lists. The row is
		// removed locally only in the success callback. On failure a toast is shown and beans
		// stays unchanged. Both callbacks dismiss the loading dialog.
		loading.show();
		final ArrayList<String> adds = new ArrayList<String>();
		ArrayList<String> deletes = new ArrayList<String>();
		PortfolioLogic.getInstance(this).modifyMyStocksPost("d", adds, code, deletes,
				new SuccessCallBack() {

                    @Override
                    public void success(Response response) {
                        loading.dismiss();
                        beans.remove(myStock);
                        mAdapter.notifyDataSetChanged();
                        coverCodes.clear();
                        for (StockInList bean : beans) {
                            coverCodes.add(bean.m_code);
                        }
                    }
                }, new FailedCallBack() {

                    @Override
                    public void failed(Response response) {
                        loading.dismiss();
                        JToast.toast(PortfolioEditActivity.this, context.getString(R.string.delete_fail));
                    }
                });
	}

	/**
	 * 覆盖自选(拖动调整排序)
	 *
	 * @param coverCodes
	 */
	private void cover(ArrayList<String> coverCodes) {
		// With nothing left to submit, the screen closes without a request.
		if (coverCodes.size() == 0){
			finish();
			overridePendingTransition(0, 0);
			return;
		}
		loading.show();
		ArrayList<String> adds = new ArrayList<String>();
		// Operation "c" sends the full ordered code list with an empty single code. The screen
		// closes on both success and failure, and failure also shows a toast.
		PortfolioLogic.getInstance(this).modifyMyStocksPost("c", adds, "", coverCodes,
				new SuccessCallBack() {

					@Override
					public void success(Response response) {
						loading.dismiss();
						finish();
						overridePendingTransition(0, 0);
					}
				}, new FailedCallBack() {

					@Override
					public void failed(Response response) {
						loading.dismiss();
						JToast.toast(PortfolioEditActivity.this, context.getString(R.string.bian_jie_shibai));
						finish();
						overridePendingTransition(0, 0);
					}
				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without calling cover, so an unsent reorder is dropped, while
		// deletes already sent remain.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 完成自选编辑
	 */
	private void confimEdit() {
		cover(coverCodes);
	}

	@Override
	protected void onStop() {
		// Dismissed here so the dialog does not stay open past the activity's visible life. Then
		// modifyMyStocksPostClear is called on the shared PortfolioLogic.
		loading.dismiss();
		PortfolioLogic.getInstance(this).modifyMyStocksPostClear();
		super.onStop();
	}


}
