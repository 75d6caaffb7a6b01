/*
 * ButterKnife binding for StockF10MoneyView. The constructor finds the four legend title TextViews
 * by id as required views and stores them in textViews666. unbind clears that field and the target
 * reference.
 */
package com.velverio.market.module.markets.stock.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class StockF10MoneyView_ViewBinding<T extends StockF10MoneyView> implements Unbinder {
  protected T target;

  @UiThread
  public StockF10MoneyView_ViewBinding(T target, View source) {
    this.target = target;

    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.main_inflow_tv_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.main_outflow_tv_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.retail_inflow_tv_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.retail_outflow_tv_title, "field 'textViews666'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViews666 = null;

    this.target = null;
  }
}
