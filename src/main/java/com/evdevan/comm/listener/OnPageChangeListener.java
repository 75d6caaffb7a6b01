/*
 * Callbacks for page selection and for RecyclerView scroll-state and scroll-offset changes.
 */
package com.evdevan.comm.listener;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {

    void onPageSelected(int position);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
