/*
 * Binds MarketFundsFlowFragment's view lists. The constructor looks up required views in source
 * and stores them in the target's list fields, and unbind clears those fields. A missing id makes
 * the required lookup fail, and the quoted field name is used in that error.
 */
package com.velverio.market.module.markets.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class MarketFundsFlowFragment_ViewBinding<T extends MarketFundsFlowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MarketFundsFlowFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The list order is fixed by these calls: four money and flow TextViews, then the no-data
    // label for today's line.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.today_left_money_tv, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.today_fundsflow_tv, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.history_left_money_tv, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.history_fundsflow_tv, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.today_line_nodata_tv, "field 'textViews333'", TextView.class));
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.history_bar_nodata_tv, "field 'textViews666'", TextView.class));
    target.lines = Utils.listOf(
        Utils.findRequiredView(source, R.id.fundsflow_linetop, "field 'lines'"), 
        Utils.findRequiredView(source, R.id.fundsflow_linebottom, "field 'lines'"));
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViews333 = null;
    target.textViews666 = null;
    target.lines = null;

    this.target = null;
  }
}
