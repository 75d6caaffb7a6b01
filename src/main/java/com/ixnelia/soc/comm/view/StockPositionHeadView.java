/*
 * Renders a sortable header row for a stock position list, with four tappable column areas. Each
 * tap goes through onClick, which advances a per-column three-state cycle, repaints the headers
 * through refreshState and then reports the column and state to the registered SortListener. The
 * view reorders no data itself; the listener does that. refreshState always resets all four
 * headers through initToUnsort before highlighting at most one column, so the drawable arrays
 * built in initData must exist before any repaint.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;

public class StockPositionHeadView extends LinearLayout implements OnClickListener {

	/**
	 * Number of sort states that onClick cycles through with its modulo 3: 0 shows the down label,
	 * 1 the up label, 2 the unsorted look.
	 */
	public static final int SORT_STATE_NUMBER = 3;
	/**
	 * ARGB color of the header text of the column being sorted; the other headers use
	 * TEXT_COLOR_NORMAL.
	 */
	public static final int TEXT_COLOR_SROT = 0xFF62A0EE;
	public static final int TEXT_COLOR_NORMAL = 0xFF676767;
	private TextView mTvStockName;
	private TextView mTvTitle1;
	private TextView mTvTitle2;
	private TextView mTvProfit;
	private TextView mTvTitleSub1;
	private TextView mTvTitleSub2;
	private TextView mTvValue;
	private RelativeLayout mRlTitle0;
	private RelativeLayout mRlTitle1;
	private RelativeLayout mRlTitle2;
	private RelativeLayout mRlTitle3;

	private Drawable[] mDrawableSortUp;
	private Drawable[] mDrawableSortDown;
	private Drawable[] mDrawableSortNormal;
	/**
	 * -1 means no column has been tapped yet; 0 to 3 match the rl_title0 to rl_title3 areas.
	 */
	private int currentSortColumn = -1;
	/**
	 * Starts at 2, the unsorted state, and the first tap on any column goes to state 0 through the
	 * column-change branch in onClick.
	 */
	private int currentSortState = 2;

	private ImageView mIvNormalLabel1;
	private ImageView mIvNormalLabel2;
	private ImageView mIvNormalLabel3;
	private ImageView mIvNormalLabel4;
	private SortListener listener;

	public StockPositionHeadView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(
				R.layout.trade_account_stock_position_title, this);
		setViews();
		setListeners();
		initData();
	}

	/**
	 * Constructor used by layout inflation: in edit mode only the child views are looked up, and
	 * click handling and drawable loading are skipped.
	 */
	public StockPositionHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.trade_account_stock_position_title, this);
		setViews();
		if (!isInEditMode()) {
			setListeners();
			initData();
		}
	}

	/**
	 * Maps the tapped area to a column, then restarts at state 0 when the column changed, or steps
	 * 0 to 1 to 2 to 0 when the same column is tapped again. Example: tapping column 1 four times
	 * gives states 0, 1, 2, 0; tapping column 3 next gives 0 again.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		int currentColumn = -1;
		if (viewId == R.id.rl_title0) {
			currentColumn = 0;
		} else if (viewId == R.id.rl_title1) {
			currentColumn = 1;
		} else if (viewId == R.id.rl_title2) {
			currentColumn = 2;
		} else if (viewId == R.id.rl_title3) {
			currentColumn = 3;
		}
		// A view that is none of the four areas yields -1, which also resets the state to 0;
		// refreshState then finds no matching column and leaves all headers unsorted.
		if (currentSortColumn != currentColumn || currentColumn == -1) {
			currentSortColumn = currentColumn;
			currentSortState = 0;
		} else {
			++currentSortState;
			currentSortState = currentSortState % 3;
		}
		// we do not do sort, just provide the three state
		refreshState(currentSortColumn, currentSortState);
		// The listener receives state 2 as well as 0 and 1, so it is also told when a column
		// returns to the unsorted look.
		if(currentColumn !=-1 && listener !=null){
			listener.sort(currentColumn, currentSortState);
		}
	}

	public void setSortListner(SortListener listener){
		this.listener = listener;
	}
	/**
	 * Looks up the child views of the inflated layout; setListeners, initData and refreshState all
	 * dereference these fields, so this runs first.
	 */
	private void setViews() {
		mTvStockName = (TextView) findViewById(R.id.tv_title_name);
		mTvValue = (TextView) findViewById(R.id.tv_title_value);
		mTvTitle1 = (TextView) findViewById(R.id.tv_title_data1);
		mTvTitleSub1 = (TextView) findViewById(R.id.tv_title_sub_data_1);
		mTvTitle2 = (TextView) findViewById(R.id.tv_title_data2);
		mTvTitleSub2 = (TextView) findViewById(R.id.tv_title_sub_data_2);
		mTvProfit = (TextView) findViewById(R.id.tv_title_profit);
		mIvNormalLabel1 = (ImageView) findViewById(R.id.iv_sort_normal_label_1);
		mIvNormalLabel2 = (ImageView) findViewById(R.id.iv_sort_normal_label_2);
		mIvNormalLabel3 = (ImageView) findViewById(R.id.iv_sort_normal_label_3);
		mIvNormalLabel4 = (ImageView) findViewById(R.id.iv_sort_normal_label_4);
		mRlTitle0 = (RelativeLayout) findViewById(R.id.rl_title0);
		mRlTitle1 = (RelativeLayout) findViewById(R.id.rl_title1);
		mRlTitle2 = (RelativeLayout) findViewById(R.id.rl_title2);
		mRlTitle3 = (RelativeLayout) findViewById(R.id.rl_title3);
	}

	private void setListeners() {
		mRlTitle0.setOnClickListener(this);
		mRlTitle1.setOnClickListener(this);
		mRlTitle2.setOnClickListener(this);
		mRlTitle3.setOnClickListener(this);
	}

	/**
	 * Each array holds the left, top, right and bottom compound drawables for a header TextView,
	 * in the order setCompoundDrawablesWithIntrinsicBounds takes them, with left and right null.
	 * Up puts its label on top, down puts its label at the bottom, and the normal set has the
	 * empty label in both places.
	 */
	private void initData() {
		mDrawableSortUp = new Drawable[] { null,
				getResources().getDrawable(R.drawable.trade_comm_sort_label_up), null,
				getResources().getDrawable(R.drawable.trade_comm_sort_label_empty) };
		mDrawableSortDown = new Drawable[] {
				null,
				getResources().getDrawable(R.drawable.trade_comm_sort_label_empty),
				null,
				getResources().getDrawable(R.drawable.trade_comm_sort_label_down) };
		mDrawableSortNormal = new Drawable[] {
				null,
				getResources().getDrawable(R.drawable.trade_comm_sort_label_empty),
				null,
				getResources().getDrawable(R.drawable.trade_comm_sort_label_empty) };
		// Resets to no column and the unsorted state, then paints that state on all headers.
		currentSortColumn = -1;
		currentSortState = 2;
		initToUnsort();
	}

	public void setProfitTitle(String str) {
		mTvProfit.setText(str);
	}

	/**
	 * Public, so callers can repaint a given sort directly. State 2 stops after the reset; 0 and 1
	 * choose the down and up sets; any other value falls back to the normal set but still colors
	 * the column text.
	 */
	public void refreshState(int currentSortColumn, int currentSortState) {
		initToUnsort();
		if (currentSortState == 2) {
			return;
		}

		Drawable[] currentDrawable;
		switch (currentSortState) {
		case 0:
			currentDrawable = mDrawableSortDown;
			break;
		case 1:
			currentDrawable = mDrawableSortUp;
			break;
		default:
			currentDrawable = mDrawableSortNormal;
			break;
		}

		TextView currentView = null;
		// Column 0 is the value header, 1 and 2 the two data titles and 3 the profit header; the
		// chosen column's separate normal-label image is hidden while its compound drawable shows
		// the sort.
		switch (currentSortColumn) {
		case 0:
			currentView = mTvValue;
			mIvNormalLabel1.setVisibility(View.INVISIBLE);
			break;
		case 1:
			currentView = mTvTitle1;
			mIvNormalLabel2.setVisibility(View.INVISIBLE);
			break;
		case 2:
			currentView = mTvTitle2;
			mIvNormalLabel3.setVisibility(View.INVISIBLE);
			break;
		case 3:
			currentView = mTvProfit;
			mIvNormalLabel4.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}

		// A column outside 0 to 3 leaves currentView null, so nothing is highlighted.
		if (currentView != null) {
			currentView.setCompoundDrawablesWithIntrinsicBounds(
					currentDrawable[0], currentDrawable[1], currentDrawable[2],
					currentDrawable[3]);
			currentView.setTextColor(TEXT_COLOR_SROT);
		}
	}

	/**
	 * Puts every header back to the empty labels, the normal color and visible normal-label
	 * images; refreshState depends on this to clear whichever column was highlighted before.
	 */
	private void initToUnsort() {
		mTvValue.setCompoundDrawablesWithIntrinsicBounds(
				mDrawableSortNormal[0], mDrawableSortNormal[1],
				mDrawableSortNormal[2], mDrawableSortNormal[3]);
		mTvTitle1.setCompoundDrawablesWithIntrinsicBounds(
				mDrawableSortNormal[0], mDrawableSortNormal[1],
				mDrawableSortNormal[2], mDrawableSortNormal[3]);
		mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(
				mDrawableSortNormal[0], mDrawableSortNormal[1],
				mDrawableSortNormal[2], mDrawableSortNormal[3]);
		mTvProfit.setCompoundDrawablesWithIntrinsicBounds(
				mDrawableSortNormal[0], mDrawableSortNormal[1],
				mDrawableSortNormal[2], mDrawableSortNormal[3]);

		mTvValue.setTextColor(TEXT_COLOR_NORMAL);
		mTvTitle1.setTextColor(TEXT_COLOR_NORMAL);
		mTvTitle2.setTextColor(TEXT_COLOR_NORMAL);
		mTvProfit.setTextColor(TEXT_COLOR_NORMAL);

		mIvNormalLabel1.setVisibility(View.VISIBLE);
		mIvNormalLabel2.setVisibility(View.VISIBLE);
		mIvNormalLabel3.setVisibility(View.VISIBLE);
		mIvNormalLabel4.setVisibility(View.VISIBLE);
	}
}
