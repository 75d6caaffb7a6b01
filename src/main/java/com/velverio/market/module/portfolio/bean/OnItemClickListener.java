package com.velverio.market.module.portfolio.bean;

import android.view.View;

/**
 * Row click and long-click callbacks; the position is the one captured when the row was bound.
 */
public interface OnItemClickListener {


    /**
     * adapter的点击监听事件
     * @param view 点击的view
     * @param position view在adapter中的position
     */
    public void onItemClick(View view, int position);

    /**
     * adapter的长按监听事件
     * @param view 点击的view
     * @param position view在adapter中的position
     */
    public void onItemLongClick(View view, int position);


}
