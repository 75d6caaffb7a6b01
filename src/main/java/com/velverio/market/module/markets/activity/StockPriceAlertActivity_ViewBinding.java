/*
 * Binds StockPriceAlertActivity's view fields to views found under a given root and clears them
 * again. The constructor assigns every field, so they are usable only after it runs; unbind nulls
 * each of them and may be called once. Some views are bound twice: alert_divide0 is both its own
 * field and the first entry of divideViews, and tv_zxbj_title and tv_zdf_title appear in both
 * textViews333 and textViews666.
 */
package com.velverio.market.module.markets.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class StockPriceAlertActivity_ViewBinding<T extends StockPriceAlertActivity> implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public StockPriceAlertActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.stock_price_title = Utils.findRequiredViewAsType(source, R.id.stock_price_title, "field 'stock_price_title'", LinearLayout.class);
    target.alert_content_ll = Utils.findRequiredViewAsType(source, R.id.alert_content_ll, "field 'alert_content_ll'", LinearLayout.class);
    target.alert_divide0 = Utils.findRequiredViewAsType(source, R.id.alert_divide0, "field 'alert_divide0'", TextView.class);
    target.btFinish = Utils.findRequiredViewAsType(source, R.id.btFinish, "field 'btFinish'", Button.class);
    // Eight TextViews gathered in this order into one list.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_gpmc, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zxbj_title, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zdf_title, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_dd_title, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_day_zdf_title, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_ggtx_title, "field 'textViews333'", TextView.class));
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_zxbj_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zdf_title, "field 'textViews666'", TextView.class));
    // Six divider views, taken as plain Views with no type check.
    target.divideViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.alert_divide0, "field 'divideViews'"),
        Utils.findRequiredView(source, R.id.alert_divide1, "field 'divideViews'"),
        Utils.findRequiredView(source, R.id.alert_divide2, "field 'divideViews'"),
        Utils.findRequiredView(source, R.id.alert_divide3, "field 'divideViews'"),
        Utils.findRequiredView(source, R.id.alert_divide4, "field 'divideViews'"),
        Utils.findRequiredView(source, R.id.alert_divide5, "field 'divideViews'"));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stock_price_title = null;
    target.alert_content_ll = null;
    target.alert_divide0 = null;
    target.btFinish = null;
    target.textViews333 = null;
    target.textViews666 = null;
    target.divideViews = null;

    this.target = null;
  }
}
