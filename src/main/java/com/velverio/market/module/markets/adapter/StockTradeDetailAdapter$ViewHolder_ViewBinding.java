/*
 * Connects a StockTradeDetailAdapter.ViewHolder to the views inside its row. The constructor looks
 * up the time, price, volume, direction-icon and flash-background views by id and writes them into
 * the holder's fields. unbind then nulls those fields and drops the holder reference, so a second
 * unbind throws IllegalStateException.
 */
package com.velverio.market.module.markets.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class StockTradeDetailAdapter$ViewHolder_ViewBinding<T extends StockTradeDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StockTradeDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has
    // another type, so every row layout must contain all five ids.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCjj = Utils.findRequiredViewAsType(source, R.id.tv_cjj, "field 'tvCjj'", TextView.class);
    target.tvCjl = Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'tvCjl'", TextView.class);
    target.tvDir = Utils.findRequiredViewAsType(source, R.id.tv_dir, "field 'tvDir'", ImageView.class);
    target.rlFirstBg = Utils.findRequiredViewAsType(source, R.id.rl_first_bg, "field 'rlFirstBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvCjj = null;
    target.tvCjl = null;
    target.tvDir = null;
    target.rlFirstBg = null;

    this.target = null;
  }
}
