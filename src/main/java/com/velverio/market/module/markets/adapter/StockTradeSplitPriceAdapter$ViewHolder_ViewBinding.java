/*
 * Binds a split-price row: it finds six typed views and one plain view by id in the row layout and
 * stores them on the holder. unbind nulls all seven fields and clears the holder reference. A
 * missing id, or a wrong type for any of the six typed fields, makes construction fail.
 */
package com.velverio.market.module.markets.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;
import com.velverio.market.view.SplitPriceProgressView;

public class StockTradeSplitPriceAdapter$ViewHolder_ViewBinding<T extends StockTradeSplitPriceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StockTradeSplitPriceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_jg = Utils.findRequiredViewAsType(source, R.id.tv_jg, "field 'tv_jg'", TextView.class);
    target.tv_wp = Utils.findRequiredViewAsType(source, R.id.tv_wp, "field 'tv_wp'", TextView.class);
    target.tv_np = Utils.findRequiredViewAsType(source, R.id.tv_np, "field 'tv_np'", TextView.class);
    target.tv_cjl = Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'tv_cjl'", TextView.class);
    target.splitpriceprogressview = Utils.findRequiredViewAsType(source, R.id.splitpriceprogressview, "field 'splitpriceprogressview'", SplitPriceProgressView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    // The divider is stored as a plain View, so it is only required to exist and is not
    // type-checked.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_jg = null;
    target.tv_wp = null;
    target.tv_np = null;
    target.tv_cjl = null;
    target.splitpriceprogressview = null;
    target.tv_percent = null;
    target.line = null;

    this.target = null;
  }
}
