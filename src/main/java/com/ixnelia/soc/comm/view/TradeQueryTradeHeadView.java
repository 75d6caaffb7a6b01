/*
 * Header row for a sortable trade list with a three-step cycle per column: down arrow, up arrow,
 * then unsorted. Tapping any of the four titles advances the cycle, redraws the header, and
 * reports the column and state to a SortListener. The constructors must call setViews,
 * setListeners and initData in that order, because initData builds the drawables that initToUnsort
 * and refreshState read. onClick and refreshState share currentSortColumn and currentSortState.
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
 * @description 成交查询排序列表标题视图
 * 
 */
public class TradeQueryTradeHeadView extends LinearLayout implements View.OnClickListener {
	
	/** 文本颜色 - 普通 */
	public static final int TEXT_COLOR_NORMAL = 0xFF676767;
	/** 文本颜色 - 排序列 */
	public static final int TEXT_COLOR_SROT = 0xFF62A0EE;
	/** 排序状态位数 */
	public static final int SORT_STATE_NUMBER = 3;
	
	/** 排序点击监听器 */
	private SortListener listener;
	
	/**
	 * Only the stock name, price, trade number and date-time labels are sortable, as columns 0 to
	 * 3.
	 */
	private TextView mTvStockName;
	private TextView mTvPrice;
	private TextView mTvOrderType;
	private TextView mTvTradeNumber;
	private TextView mTvTradeDateTime;
	
	/**
	 * Idle markers, one per sortable column: label N belongs to column N-1. They are hidden only
	 * on the sorted column.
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
	 * Ranges over 0 to SORT_STATE_NUMBER - 1; the last value, 2, means unsorted.
	 */
	private int currentSortState;
	/**
	 * -1 means no column is selected.
	 */
	private int currentSortColumn;

	public TradeQueryTradeHeadView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.trade_query_trade_title, this);
		currentSortColumn = -1;
		// Starts in the unsorted state, 2.
		currentSortState = SORT_STATE_NUMBER - 1;
		
		setViews();
		setListeners();
		initData();
	}
	
	public TradeQueryTradeHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.trade_query_trade_title, this);
		currentSortColumn = -1;
		currentSortState = SORT_STATE_NUMBER - 1;
		
		setViews();
		setListeners();
		initData();
	}

	@Override
	public void onClick(View v) {
		int sortColumn = -1;
		int id = v.getId();
		
		// Maps the tapped title to column 0 to 3; any other id gives -1.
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
		
		// A different column, or an unknown view, restarts at 0. Repeated taps on the same column
		// cycle 0, 1, 2, 0 through the modulo by 3.
		if ((currentSortColumn != sortColumn) || (sortColumn == -1)) {
			currentSortColumn = sortColumn;
			currentSortState = 0;
		} else{
			currentSortState++;
			currentSortState %= SORT_STATE_NUMBER;
		}
		
		// Redraws for every tap, including -1, which shows no highlight.
		refreshState(currentSortColumn, currentSortState);
		
		// The listener is optional and also hears state 2, so it can restore the unsorted order.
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
		mTvPrice = (TextView) findViewById(R.id.tv_title_price);
		mTvOrderType = (TextView) findViewById(R.id.tv_title_op);
		mTvTradeNumber = (TextView) findViewById(R.id.tv_title_trade_number);
		mTvTradeDateTime = (TextView) findViewById(R.id.tv_title_trade_datetime);
		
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
		// All four titles receive taps, so every sortable column can be selected.
		mRlTitle0.setOnClickListener(this);
		mRlTitle1.setOnClickListener(this);
		mRlTitle2.setOnClickListener(this);
		mRlTitle3.setOnClickListener(this);
	}
	
	/**
	 * 初始化资源
	 */
	private void initData() {
		// Slots 0 and 2 are null, so no drawable appears left or right of the text.
		mDrawableSortUp = new Drawable[] {null, getResources().getDrawable(R.drawable.trade_comm_sort_label_up), null, 
				getResources().getDrawable(R.drawable.trade_comm_sort_label_empty)};
		mDrawableSortDown = new Drawable[] {null, getResources().getDrawable(R.drawable.trade_comm_sort_label_empty), null, 
				getResources().getDrawable(R.drawable.trade_comm_sort_label_down)};
		mDrawableSortNormal = new Drawable[] {null, getResources().getDrawable(R.drawable.trade_comm_sort_label_empty), null, 
				getResources().getDrawable(R.drawable.trade_comm_sort_label_empty)};
		
		currentSortColumn = -1;
		currentSortState = SORT_STATE_NUMBER - 1;
		initToUnsort();
	}
	
	/**
	 * 刷新排序状态
	 * @param sortColumn: 排序列号
	 * @param sortState: 排序状态
	 */
	public void refreshState(int sortColumn, int sortState) {
		// Clears every column first, so only one column is ever highlighted.
		initToUnsort();
		Drawable[] drawableSort;
		// State 2 stops after the reset, leaving the chosen column looking unsorted, with its
		// marker visible.
		if (sortState == (SORT_STATE_NUMBER - 1)) {
			return;
		}
		
		switch(sortState) {
		case 0:
			drawableSort = mDrawableSortDown;
			break;
		case 1:
			drawableSort = mDrawableSortUp;
			break;
		// Only reachable for out-of-range states; it gives neutral arrows with the highlight
		// colour.
		default:
			drawableSort = mDrawableSortNormal;
			break;
		}
		
		TextView tvSort = null;
		// A column outside 0 to 3 leaves tvSort null and the header unhighlighted.
		switch (sortColumn) {
		case 0:
			tvSort = mTvStockName;
			mIvNormalLabel1.setVisibility(View.INVISIBLE);
			break;
		case 1:
			tvSort = mTvPrice;
			mIvNormalLabel2.setVisibility(View.INVISIBLE);
			break;
		case 2:
			tvSort = mTvTradeNumber;
			mIvNormalLabel3.setVisibility(View.INVISIBLE);
			break;
		case 3:
			tvSort = mTvTradeDateTime;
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
		// Resets arrows, colour and marker visibility on all four sortable columns.
		mTvStockName.setCompoundDrawablesWithIntrinsicBounds(mDrawableSortNormal[0], mDrawableSortNormal[1], mDrawableSortNormal[2], mDrawableSortNormal[3]);
		mTvPrice.setCompoundDrawablesWithIntrinsicBounds(mDrawableSortNormal[0], mDrawableSortNormal[1], mDrawableSortNormal[2], mDrawableSortNormal[3]);
		mTvTradeNumber.setCompoundDrawablesWithIntrinsicBounds(mDrawableSortNormal[0], mDrawableSortNormal[1], mDrawableSortNormal[2], mDrawableSortNormal[3]);
		mTvTradeDateTime.setCompoundDrawablesWithIntrinsicBounds(mDrawableSortNormal[0], mDrawableSortNormal[1], mDrawableSortNormal[2], mDrawableSortNormal[3]);
		
		mTvStockName.setTextColor(TEXT_COLOR_NORMAL);
		mTvPrice.setTextColor(TEXT_COLOR_NORMAL);
		mTvTradeNumber.setTextColor(TEXT_COLOR_NORMAL);
		mTvTradeDateTime.setTextColor(TEXT_COLOR_NORMAL);
		
		mIvNormalLabel1.setVisibility(View.VISIBLE);
		mIvNormalLabel2.setVisibility(View.VISIBLE);
		mIvNormalLabel3.setVisibility(View.VISIBLE);
		mIvNormalLabel4.setVisibility(View.VISIBLE);
	}
}
