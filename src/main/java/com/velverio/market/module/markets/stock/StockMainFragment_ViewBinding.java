/*
 * Looks up the fragment's list, refresh layout, root layout and snapshot container in its inflated
 * view by id and stores them in the fragment's fields; unbind clears those fields again and may
 * run only once per binding.
 */
package com.velverio.market.module.markets.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;
import com.velverio.market.module.markets.view.viewholder.StockMainSmartRefreshLayout;

public class StockMainFragment_ViewBinding<T extends StockMainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StockMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view there is not of the
    // requested class, so the layout must hold all four ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", StockMainSmartRefreshLayout.class);
    target.stock_main_activity_ll = Utils.findRequiredViewAsType(source, R.id.stock_main_activity_ll, "field 'stock_main_activity_ll'", RelativeLayout.class);
    target.llSnapViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_kline_2, "field 'llSnapViewContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.stock_main_activity_ll = null;
    target.llSnapViewContainer = null;

    this.target = null;
  }
}
