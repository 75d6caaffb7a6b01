package com.velverio.market.module.markets.stock.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the holder's indicator and divider line. Both ids are required, so a missing one throws at
 * bind time. unbind clears them and throws if called twice.
 */
public class StockDetailStickTabTitleAdapter$ViewHolder_ViewBinding<T extends StockDetailStickTabTitleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StockDetailStickTabTitleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.magic_indicator_line = Utils.findRequiredView(source, R.id.magic_indicator_line, "field 'magic_indicator_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.magicIndicator = null;
    target.magic_indicator_line = null;

    this.target = null;
  }
}
