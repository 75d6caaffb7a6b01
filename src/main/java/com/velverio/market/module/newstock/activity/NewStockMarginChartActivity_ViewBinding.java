/*
 * Connects NewStockMarginChartActivity's bound fields to views in the given source by id. The
 * constructor fills the title bar, update-time text, chart, no-data text and share layout. unbind
 * clears those same fields.
 */
package com.velverio.market.module.newstock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.velverio.market.module.markets.view.kline.MyMarginChart;

public class NewStockMarginChartActivity_ViewBinding<T extends NewStockMarginChartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewStockMarginChartActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type, so the layout must contain all five views.
    target.newstock_detail_title = Utils.findRequiredViewAsType(source, R.id.newstock_detail_title, "field 'newstock_detail_title'", TopTitleView.class);
    target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.margin_chart, "field 'mChart'", MyMarginChart.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'mTvNoData'", TextView.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.rl_shareview, "field 'mShareView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newstock_detail_title = null;
    target.tv_update_time = null;
    target.mChart = null;
    target.mTvNoData = null;
    target.mShareView = null;

    this.target = null;
  }
}
