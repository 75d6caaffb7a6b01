/*
 * Binds the view lists of MarketFundsFlowView from a layout. The constructor looks up each id in
 * source, checks the type where a TextView is expected, and stores the results as lists on the
 * target. unbind clears those three fields and drops the target reference.
 */
package com.velverio.market.module.markets.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class MarketFundsFlowView_ViewBinding<T extends MarketFundsFlowView> implements Unbinder {
  protected T target;

  @UiThread
  public MarketFundsFlowView_ViewBinding(T target, View source) {
    this.target = target;

    // The order of ids here is the order of elements in each list. A missing id makes the lookup
    // fail during construction.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.today_left_money_tv, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.today_fundsflow_tv, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.history_left_money_tv, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.history_fundsflow_tv, "field 'textViews333'", TextView.class));
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.history_bar_nodata_tv, "field 'textViews666'", TextView.class));
    target.lines = Utils.listOf(
        Utils.findRequiredView(source, R.id.fundsflow_linetop, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.fundsflow_linebottom, "field 'lines'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViews333 = null;
    target.textViews666 = null;
    target.lines = null;

    this.target = null;
  }
}
