/*
 * Binds views in the ButterKnife style. The constructor looks up required views in source and
 * stores them on the target holder as lists, and unbind later clears them. The six views of
 * viewTabs are kept in the order their ids are listed, so index 0 is rb_fs and index 5 is rb_yk.
 * findRequiredView throws if an id is absent or, for the typed lookups, not a TextView.
 */
package com.velverio.market.module.markets.view.popwin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class StockSnapAHKlineViewHolder_ViewBinding<T extends StockSnapAHKlineViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StockSnapAHKlineViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.divideViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.kline_tab_line, "field 'divideViews'"));
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_kline_error, "field 'textViews333'", TextView.class));
    target.viewTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_fs, "field 'viewTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_5fs, "field 'viewTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_rk, "field 'viewTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_minute, "field 'viewTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_zk, "field 'viewTabs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_yk, "field 'viewTabs'", TextView.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.divideViews = null;
    target.textViews333 = null;
    target.viewTabs = null;

    // Dropping the target reference after clearing its fields also makes any later unbind call
    // fail.
    this.target = null;
  }
}
