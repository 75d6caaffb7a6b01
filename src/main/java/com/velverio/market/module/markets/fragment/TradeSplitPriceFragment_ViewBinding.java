/*
 * Connects TradeSplitPriceFragment's view fields to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each field's id in the source view, and Butter
 * Knife's required lookups throw if a view is missing or has the wrong type. unbind sets each
 * field back to null and forgets the target.
 */
package com.velverio.market.module.markets.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TradeSplitPriceFragment_ViewBinding<T extends TradeSplitPriceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TradeSplitPriceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mll_main'", LinearLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", RelativeLayout.class);
    // The field is a plain View, so no type check or cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.blankImage = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'blankImage'", ImageView.class);
    target.failImage = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'failImage'", ImageView.class);
    target.TvMessage = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'TvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mll_main = null;
    target.mStateView = null;
    target.line = null;
    target.blankImage = null;
    target.failImage = null;
    target.TvMessage = null;

    this.target = null;
  }
}
