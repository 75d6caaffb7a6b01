/*
 * Looks up fifteen views in a root view by resource id and stores them in the matching fields of a
 * TradeDetailActivity2, then clears those fields again in unbind. The constructor does every
 * lookup at once, so the layout passed in must contain every id. Utils.findRequiredView and
 * findRequiredViewAsType fail with an error naming the field when a view is missing or has another
 * type. The target reference is the only state, and it shows whether the bindings are still live.
 */
package com.velverio.market.module.markets.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TradeDetailActivity2_ViewBinding<T extends TradeDetailActivity2> implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public TradeDetailActivity2_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are written directly, so each of them in TradeDetailActivity2 must stay visible to
    // this package class rather than private.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tradeDetailContent = Utils.findRequiredViewAsType(source, R.id.trade_detail_content, "field 'tradeDetailContent'", LinearLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", RelativeLayout.class);
    // The tv_content field is filled from the tvBlank id, not from an id of the same name.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tvBlank, "field 'tv_content'", TextView.class);
    target.ivBlank = Utils.findRequiredViewAsType(source, R.id.ivBlank, "field 'ivBlank'", ImageView.class);
    // line_bg, line and line_title are typed as plain View, so these lookups do no type check.
    target.line_bg = Utils.findRequiredView(source, R.id.line_bg, "field 'line_bg'");
    target.rl_stock = Utils.findRequiredViewAsType(source, R.id.rl_stock, "field 'rl_stock'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_zde = Utils.findRequiredViewAsType(source, R.id.tv_zde, "field 'tv_zde'", TextView.class);
    target.tv_zdp = Utils.findRequiredViewAsType(source, R.id.tv_zdp, "field 'tv_zdp'", TextView.class);
    target.tv_xj = Utils.findRequiredViewAsType(source, R.id.tv_xj, "field 'tv_xj'", TextView.class);
    target.line_title = Utils.findRequiredView(source, R.id.line_title, "field 'line_title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tradeDetailContent = null;
    target.mStateView = null;
    target.tv_content = null;
    target.ivBlank = null;
    target.line_bg = null;
    target.rl_stock = null;
    target.line = null;
    target.tv_code = null;
    target.tv_name = null;
    target.tv_zde = null;
    target.tv_zdp = null;
    target.tv_xj = null;
    target.line_title = null;

    // Cleared last, so the check above trips on any later call.
    this.target = null;
  }
}
