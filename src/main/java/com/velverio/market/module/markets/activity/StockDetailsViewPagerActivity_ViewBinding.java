/*
 * Looks up the activity's market_bottom_layout in the source view when the binding is built, and
 * clears it on unbind. Utils.findRequiredViewAsType throws if the id is missing or the view is not
 * a LinearLayout.
 */
package com.velverio.market.module.markets.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

/**
 * Binds the views of StockDetailsViewPagerActivity from source: its one @BindView field.
 */
public class StockDetailsViewPagerActivity_ViewBinding<T extends StockDetailsViewPagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StockDetailsViewPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.market_bottom_layout = Utils.findRequiredViewAsType(source, R.id.market_bottom_layout, "field 'market_bottom_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: a second call finds target null and throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.market_bottom_layout = null;

    this.target = null;
  }
}
