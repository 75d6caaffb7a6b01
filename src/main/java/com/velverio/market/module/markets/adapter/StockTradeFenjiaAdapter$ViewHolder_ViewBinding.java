/*
 * Looks up four required views by id in a price-split row, casts each to its field type and stores
 * it on the holder, then on unbind sets those same fields to null and drops the holder reference.
 * findRequiredViewAsType fails at construction if an id is absent or the view has the wrong type,
 * so the row layout must contain all four.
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

public class StockTradeFenjiaAdapter$ViewHolder_ViewBinding<T extends StockTradeFenjiaAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StockTradeFenjiaAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_jiage = Utils.findRequiredViewAsType(source, R.id.tv_jiage, "field 'tv_jiage'", TextView.class);
    target.tv_cjl = Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'tv_cjl'", TextView.class);
    target.tv_baifenbi = Utils.findRequiredViewAsType(source, R.id.tv_baifenbi, "field 'tv_baifenbi'", TextView.class);
    target.splitpriceprogressview = Utils.findRequiredViewAsType(source, R.id.splitpriceprogressview, "field 'splitpriceprogressview'", SplitPriceProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_jiage = null;
    target.tv_cjl = null;
    target.tv_baifenbi = null;
    target.splitpriceprogressview = null;

    this.target = null;
  }
}
