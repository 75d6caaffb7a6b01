/*
 * Binds views of TeletextFragment's layout into the fragment's fields and clears them again. The
 * constructor looks up each view by id in the given root view and stores single views or
 * fixed-order lists on the target. unbind then nulls each field it set and drops the target
 * reference. The two calls must be paired, once each.
 */
package com.velverio.market.module.markets.teletext;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

/**
 * T lets the binding serve TeletextFragment or a subclass of it.
 */
public class TeletextFragment_ViewBinding<T extends TeletextFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public TeletextFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.buy_sell_bar = Utils.findRequiredViewAsType(source, R.id.buy_sell_bar, "field 'buy_sell_bar'", RelativeLayout.class);
    // Fifteen entries in this order: tv_title_1 through tv_title_14, then tv_buysell_title at
    // index 14. Code that indexes this list depends on the order, so inserting an id shifts every
    // later index.
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_5, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_6, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_7, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_8, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_9, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_10, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_11, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_12, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_13, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_title_14, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_buysell_title, "field 'textViews666'", TextView.class));
    // Nine entries, from lotsize_tv at index 0 to ltsz at index 8. The same ordering rule applies
    // as for textViews666.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.lotsize_tv, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.trades_num_tv, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.teletext_pe, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.teletext_business_volume, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.teletext_volume, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.zuigao_52, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.zuidi_52, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.shizhi, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.ltsz, "field 'textViews333'", TextView.class));
    // Looked up as plain View with no type check, so any widget type under these ids binds.
    target.viewsbg = Utils.listOf(
        Utils.findRequiredView(source, R.id.Content_TopRight_LinearLayout, "field 'viewsbg'"),
        Utils.findRequiredView(source, R.id.topleft, "field 'viewsbg'"));
    // Four divider views, in the order report_center, report_right, buysell_top, buysell_bottom.
    target.divideViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.report_center_divide, "field 'divideViews'"),
        Utils.findRequiredView(source, R.id.report_right_divide, "field 'divideViews'"),
        Utils.findRequiredView(source, R.id.buysell_top_divide, "field 'divideViews'"),
        Utils.findRequiredView(source, R.id.buysell_bottom_divide, "field 'divideViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_title_bar = null;
    target.buy_sell_bar = null;
    target.textViews666 = null;
    target.textViews333 = null;
    target.viewsbg = null;
    target.divideViews = null;

    // Clearing the reference is what makes a repeated unbind detectable.
    this.target = null;
  }
}
