/*
 * Header row for a sortable delegation list. Tapping a registered column title selects that column
 * and toggles its direction, redraws the header, and reports the choice to a SortListener. The
 * constructors inflate the layout and then must call setViews, setListeners and initData in that
 * order, because initData builds the arrow drawables that initToUnsort and refreshState read.
 * onClick and refreshState share currentSortColumn and currentSortState. Callers can also call
 * refreshState directly to show a sort state without notifying the listener.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;

/**
 * 
 * @description 委托查询排序列表标题头视图
 */
public class TradeQueryDelegationHeadView extends LinearLayout implements View.OnClickListener {
	
	/** 文本颜色-普通 */
	public static final int TEXT_COLOR_NORMAL = 0xFF676767;
	/** 文本颜色-排序列 */
	public static final int TEXT_COLOR_SROT = 0xFF62A0EE;
	/** 排序状态位数 */
	public static final int SORT_STATE_NUMBER = 2;
	/**
	 * Only the stock name, delegation price, delegation number and state labels get arrows and the
	 * highlight colour, as columns 0 to 3 in that order.
	 */
	private TextView mTvStockName;
	private TextView mTvDelegationPrice;
	private TextView mTvOrderType;
	private TextView mTvDelegationNumber;
	private TextView mTvTradeNumber;
	private TextView mTvDelegationState;
	
	/**
	 * Idle markers, one per sortable column: label N belongs to column N-1. They show while
	 * unsorted and are hidden on the sorted column.
	 */
	private ImageView mIvNormalLabel1;
	private ImageView mIvNormalLabel2;
	private ImageView mIvNormalLabel3;
	private ImageView mIvNormalLabel4;
	private RelativeLayout mRlTitle0, mRlTitle1, mRlTitle2, mRlTitle3;
	/**
	 * Compound drawable sets in left, top, right, bottom order. Up pairs the up arrow with an
	 * empty bottom, down pairs an empty top with the down arrow, and normal has both empty.
	 */
	private Drawable[] mDrawableSortUp;
	private Drawable[] mDrawableSortDown;
	private Drawable[] mDrawableSortNormal;
	
	/**
	 * 0 selects the down-arrow set and 1 the up-arrow set. Any other value, such as the starting
	 * 2, selects the neutral set.
	 */
	private int currentSortState;
	/**
	 * -1 means no column is sorted.
	 */
	private int currentSortColumn;
	/** 排序点击监听器 */
	private SortListener listener;
	
	public TradeQueryDelegationHeadView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.trade_query_delegation_title, this);
		currentSortColumn = -1;
		// 2 is outside the 0/1 range that onClick toggles through, so refreshState would draw
		// neutral arrows for it.
		currentSortState = 2;
		
		setViews();
		setListeners();
		initData();
	}
	
	public TradeQueryDelegationHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.trade_query_delegation_title, this);
		currentSortColumn = -1;
		currentSortState = 2;
		
		setViews();
		setListeners();
		initData();
	}

	@Override
	public void onClick(View v) {
		// Maps the tapped title to column 0 to 3; any other id gives -1.
		int sortColumn = -1;
		int id = v.getId();
		
		if (id == R.id.rl_title0)
			sortColumn = 0;
		else if (id == R.id.rl_title1)
			sortColumn = 1;
		else if (id == R.id.rl_title2)
			sortColumn = 2;
		else if (id == R.id.rl_title3)
			sortColumn = 3;
		else
			sortColumn = -1;
		
		// A different column, or an unknown view, restarts at state 0. Tapping the same column
		// toggles the state with the modulo, so column 1 tapped three times gives 0, 1, 0.
		if ((currentSortColumn != sortColumn) || (sortColumn == -1)) {
			currentSortColumn = sortColumn;
			currentSortState = 0;
		} else{
			currentSortState++;
			currentSortState %= 2;
		}
		
		// Redraws even for -1, which leaves every column unhighlighted.
		refreshState(currentSortColumn, currentSortState);
		
		// The listener is optional and hears only real columns.
		if ((sortColumn != -1) && (listener != null)) {
			listener.sort(sortColumn, currentSortState);
		}
	}
	
	/**
	 * 设置排序监听器
	 * @param listener
	 */
	public void setSortListner(SortListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置视图
	 */
	private void setViews() {
		mTvStockName = (TextView) findViewById(R.id.tv_title_stock_name);
		mTvDelegationPrice = (TextView) findViewById(R.id.tv_title_delegation_price);
		mTvOrderType = (TextView) findViewById(R.id.tv_title_op);
		mTvDelegationNumber = (TextView) findViewById(R.id.tv_title_deletation_number);
		mTvTradeNumber = (TextView) findViewById(R.id.tv_title_trade_number);
		mTvDelegationState = (TextView) findViewById(R.id.tv_title_state);
		
		mIvNormalLabel1 = (ImageView) findViewById(R.id.iv_sort_normal_label_1);
		mIvNormalLabel2 = (ImageView) findViewById(R.id.iv_sort_normal_label_2);
		mIvNormalLabel3 = (ImageView) findViewById(R.id.iv_sort_normal_label_3);
		mIvNormalLabel4 = (ImageView) findViewById(R.id.iv_sort_normal_label_4);
		
		mRlTitle0 = (RelativeLayout) findViewById(R.id.rl_title0);
		mRlTitle1 = (RelativeLayout) findViewById(R.id.rl_title1);
		mRlTitle2 = (RelativeLayout) findViewById(R.id.rl_title2);
		mRlTitle3 = (RelativeLayout) findViewById(R.id.rl_title3);
	}
	
	/**
	 * 设置监听器
	 */
	private void setListeners() {
		// Only titles 1 and 2 receive taps. Columns 0 and 3 can be shown sorted only by calling
		// refreshState directly.
		mRlTitle1.setOnClickListener(this);
		mRlTitle2.setOnClickListener(this);
	}

	/**
	 * 初始化资源
	 */
	private void initData() {
		// Slots 0 and 2 are null, so nothing is drawn left or right of the text.
		mDrawableSortUp = new Drawable[] {null, getResources().getDrawable(R.drawable.trade_comm_sort_label_up), null, 
				getResources().getDrawable(R.drawable.trade_comm_sort_label_empty)};
		mDrawableSortDown = new Drawable[] {null, getResources().getDrawable(R.drawable.trade_comm_sort_label_empty), null, 
				getResources().getDrawable(R.drawable.trade_comm_sort_label_down)};
		mDrawableSortNormal = new Drawable[] {null, getResources().getDrawable(R.drawable.trade_comm_sort_label_empty), null, 
				getResources().getDrawable(R.drawable.trade_comm_sort_label_empty)};
		
		currentSortColumn = -1;
		currentSortState = SORT_STATE_NUMBER;
		initToUnsort();
	}
	
	/**
	 * 刷新排序状态
	 * @param sortColumn 列号
	 * @param sortState 排序方式
	 */
	public void refreshState(int sortColumn, int sortState) {
		// Starts from the all-unsorted look so that only one column is highlighted at a time.
		initToUnsort();
		Drawable[] drawableSort;
		// Any state other than 0 or 1 uses the neutral arrows, but the column still gets the
		// highlight colour.
		switch(sortState) {
		case 0:
			drawableSort = mDrawableSortDown;
			break;
		case 1:
			drawableSort = mDrawableSortUp;
			break;
		default:
			drawableSort = mDrawableSortNormal;
			break;
		}
		
		TextView tvSort = null;
		// A column outside 0 to 3 leaves tvSort null, and the header stays fully unsorted.
		switch (sortColumn) {
		case 0:
			tvSort = mTvStockName;
			mIvNormalLabel1.setVisibility(View.INVISIBLE);
			break;
		case 1:
			tvSort = mTvDelegationPrice;
			mIvNormalLabel2.setVisibility(View.INVISIBLE);
			break;
		case 2:
			tvSort = mTvDelegationNumber;
			mIvNormalLabel3.setVisibility(View.INVISIBLE);
			break;
		case 3:
			tvSort = mTvDelegationState;
			mIvNormalLabel4.setVisibility(View.INVISIBLE);
			break;
		}
		
		if (tvSort != null) {
			tvSort.setCompoundDrawablesWithIntrinsicBounds(drawableSort[0], drawableSort[1], drawableSort[2], drawableSort[3]);
			tvSort.setTextColor(TEXT_COLOR_SROT);
		}
	}

	/**
	 * 初始化为未排序状态
	 */
	private void initToUnsort() {
		// Clears arrows, colour and markers on all four sortable labels, whatever was sorted
		// before.
		mTvStockName.setCompoundDrawablesWithIntrinsicBounds(mDrawableSortNormal[0], mDrawableSortNormal[1], mDrawableSortNormal[2], mDrawableSortNormal[3]);
		mTvDelegationPrice.setCompoundDrawablesWithIntrinsicBounds(mDrawableSortNormal[0], mDrawableSortNormal[1], mDrawableSortNormal[2], mDrawableSortNormal[3]);
		mTvDelegationNumber.setCompoundDrawablesWithIntrinsicBounds(mDrawableSortNormal[0], mDrawableSortNormal[1], mDrawableSortNormal[2], mDrawableSortNormal[3]);
		mTvDelegationState.setCompoundDrawablesWithIntrinsicBounds(mDrawableSortNormal[0], mDrawableSortNormal[1], mDrawableSortNormal[2], mDrawableSortNormal[3]);
		
		mTvStockName.setTextColor(TEXT_COLOR_NORMAL);
		mTvDelegationPrice.setTextColor(TEXT_COLOR_NORMAL);
		mTvDelegationNumber.setTextColor(TEXT_COLOR_NORMAL);
		mTvDelegationState.setTextColor(TEXT_COLOR_NORMAL);
		
		mIvNormalLabel1.setVisibility(View.VISIBLE);
		mIvNormalLabel2.setVisibility(View.VISIBLE);
		mIvNormalLabel3.setVisibility(View.VISIBLE);
		mIvNormalLabel4.setVisibility(View.VISIBLE);
	}
}
