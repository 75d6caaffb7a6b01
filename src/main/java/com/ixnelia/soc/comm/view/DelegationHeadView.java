/*
 * Header row for an order list whose title cells act as sort toggles. A click maps the cell to a
 * column index. It then either advances that column's sort state or starts a new column at
 * SORT_DOWN, redraws through refreshState, and reports the column and state to the SortListener.
 * Drawables are built once in initData and reused. refreshState resets every title to the unsorted
 * look before decorating the chosen one.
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

public class DelegationHeadView extends LinearLayout implements View.OnClickListener {
    /**
     * ARGB title colour for the sorted column; every other title uses TEXT_COLOR_NORMAL.
     */
    public static final int TEXT_COLOR_SROT = 0xFF62A0EE;
    public static final int TEXT_COLOR_NORMAL = 0xFF676767;
    /**
     * Modulus for cycling through SortListener's three states, 0, 1 and 2.
     */
    public static final int SORT_STATE_NUMBER = 3;
    private SortListener listener;
    /**
     * -1 means no column is sorted; together with currentSortState it tells a repeat click from a
     * new column.
     */
    private int currentSortColumn = -1;
    private int currentSortState = SortListener.SORT_NORMAL;
    private RelativeLayout mRlTitle0;
    private RelativeLayout mRlTitle1;
    private RelativeLayout mRlTitle2;
    private TextView mTvStockName;
    private TextView mTvDelegationPrice;
    private TextView mTvAveragePrice;
    private TextView mTvDelegationState;
    private ImageView mIvNormalLabel1;
    private ImageView mIvNormalLabel2;
    private ImageView mIvNormalLabel3;
    private Drawable[] mDrawableSortUp;
    private Drawable[] mDrawableSortDown;
    private Drawable[] mDrawableSortNormal;

    public DelegationHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.trade_delegation_title, this, true);
        setViews();
        setListeners();
        initData();
    }

    public DelegationHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.trade_delegation_title, this, true);
        setViews();
        // In a layout editor preview the view stops after finding its children, so no click
        // listeners are attached and no drawables are loaded.
        if(isInEditMode()){
        	return;
        }
        setListeners();
        initData();
    }

    public void onClick(View v) {
        int id = v.getId();
        int column;
        if (id == R.id.rl_title0) {
            column = 0;
        } else if (id == R.id.rl_title1) {
            column = 1;
        } else if (id == R.id.rl_title2) {
            column = 2;
        } else {
            column = -1;
        }
        // A repeat click on the same column steps DOWN(0) to UP(1) to NORMAL(2) and back to DOWN;
        // for example, state 2 becomes ++2 % 3 = 0. A click on a different column restarts at
        // DOWN.
        if((currentSortColumn == column) && (column != -1)){
            currentSortState = (++currentSortState % SORT_STATE_NUMBER);
        } else {
            currentSortColumn = column;
            currentSortState = SortListener.SORT_DOWN;
        }
        refreshState(currentSortColumn, currentSortState);
        // An unrecognised view resets the header to column -1, which refreshState leaves
        // undecorated, and the listener is not called.
        if( column != -1 && listener != null){
            listener.sort(column, currentSortState);
        }
    }

    public void setSortListner(SortListener listener){
        this.listener = listener;
    }

    private void setViews() {
        mTvStockName = (TextView) findViewById(R.id.tv_title_stock_name);
        mTvDelegationPrice = (TextView) findViewById(R.id.tv_title_delegation_price);
        mTvAveragePrice = (TextView) findViewById(R.id.tv_title_average_price);
        mTvDelegationState = (TextView) findViewById(R.id.tv_title_state);
        mIvNormalLabel1 = (ImageView) findViewById(R.id.iv_sort_normal_label_1);
        mIvNormalLabel2 = (ImageView) findViewById(R.id.iv_sort_normal_label_2);
        mIvNormalLabel3 = (ImageView) findViewById(R.id.iv_sort_normal_label_3);
        mRlTitle0 = (RelativeLayout) findViewById(R.id.rl_title0);
        mRlTitle1 = (RelativeLayout) findViewById(R.id.rl_title1);
        mRlTitle2 = (RelativeLayout) findViewById(R.id.rl_title2);
    }

    private void setListeners() {
        // Clicks reach onClick from these two title cells.
        mRlTitle1.setOnClickListener(this);
        mRlTitle2.setOnClickListener(this);
    }

    private void initData() {
        // Each array is ordered left, top, right, bottom for
        // setCompoundDrawablesWithIntrinsicBounds. Up puts the arrow above the text, down puts it
        // below, and normal uses the empty label in both slots.
        mDrawableSortUp = new Drawable[] {
            null,
            getResources().getDrawable(R.drawable.trade_comm_sort_label_up),
            null,
            getResources().getDrawable(R.drawable.trade_comm_sort_label_empty)};
        mDrawableSortDown = new Drawable[] {
            null,
            getResources().getDrawable(R.drawable.trade_comm_sort_label_empty),
            null,
            getResources().getDrawable(R.drawable.trade_comm_sort_label_down)}; 
        mDrawableSortNormal = new Drawable[] {
            null,
            getResources().getDrawable(R.drawable.trade_comm_sort_label_empty),
            null,
            getResources().getDrawable(R.drawable.trade_comm_sort_label_empty)};
        currentSortColumn = -1;
        currentSortState = SortListener.SORT_NORMAL;
        // refreshState and initToUnsort read these arrays, so this must run before either is
        // called.
        initToUnsort();
    }


    /**
     * Does not change currentSortColumn or currentSortState, so the next click still follows the
     * stored state. SORT_NORMAL leaves every title plain. A state other than DOWN or UP gets the
     * empty labels but the title is still coloured.
     */
    public void refreshState(int column, int state){
        initToUnsort();
        if (state == SortListener.SORT_NORMAL){
            return;
        }
        Drawable[] drawables = null;
        switch (state) {
        case SortListener.SORT_DOWN:
            drawables = mDrawableSortDown;
            break;
        case SortListener.SORT_UP:
            drawables = mDrawableSortUp;
            break;
        default:
            drawables = mDrawableSortNormal;
            break;
        }
        TextView tv = null;
        // Columns 0, 1 and 2 map to the stock name, delegation price and state titles. The
        // matching fixed sort label is hidden while an arrow is shown.
        switch(column) {
        case 0:
            tv = mTvStockName;
            mIvNormalLabel1.setVisibility(View.INVISIBLE);
            break;
        case 1:
            tv = mTvDelegationPrice;
            mIvNormalLabel2.setVisibility(View.INVISIBLE);
            break;
        case 2:
            tv = mTvDelegationState;
            mIvNormalLabel3.setVisibility(View.INVISIBLE);
            break;
        }
        if (tv != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            tv.setTextColor(TEXT_COLOR_SROT);
        }

    }

    /**
     * Gives all three titles empty labels and the normal colour, and makes the three fixed labels
     * visible again.
     */
    private void initToUnsort() {
    	mTvStockName.setCompoundDrawablesWithIntrinsicBounds(mDrawableSortNormal[0], mDrawableSortNormal[1], mDrawableSortNormal[2], mDrawableSortNormal[3]);
    	mTvDelegationPrice.setCompoundDrawablesWithIntrinsicBounds(mDrawableSortNormal[0], mDrawableSortNormal[1], mDrawableSortNormal[2], mDrawableSortNormal[3]);
    	mTvDelegationState.setCompoundDrawablesWithIntrinsicBounds(mDrawableSortNormal[0], mDrawableSortNormal[1], mDrawableSortNormal[2], mDrawableSortNormal[3]);
        mTvStockName.setTextColor(TEXT_COLOR_NORMAL);
        mTvDelegationPrice.setTextColor(TEXT_COLOR_NORMAL);
        mTvDelegationState.setTextColor(TEXT_COLOR_NORMAL);
        mIvNormalLabel1.setVisibility(View.VISIBLE);
        mIvNormalLabel2.setVisibility(View.VISIBLE);
        mIvNormalLabel3.setVisibility(View.VISIBLE);
    }

}
