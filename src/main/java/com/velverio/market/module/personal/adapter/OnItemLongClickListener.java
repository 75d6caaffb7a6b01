/*
 * Callback that receives the long-pressed view and its list position.
 */
package com.velverio.market.module.personal.adapter;

import android.view.View;

public interface OnItemLongClickListener {
    public void onItemLongClick(View view, int position);
}
