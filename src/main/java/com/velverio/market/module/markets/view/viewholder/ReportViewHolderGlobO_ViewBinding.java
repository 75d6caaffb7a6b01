/*
 * Fills the two TextView lists of ReportViewHolderGlobO from a root view and clears them again on
 * unbind. Each list keeps the id order of the matching @BindViews annotation, so the holder sees
 * the views in that order.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class ReportViewHolderGlobO_ViewBinding<T extends ReportViewHolderGlobO> implements Unbinder {
  protected T target;

  @UiThread
  public ReportViewHolderGlobO_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or is not a TextView, so
    // the layout must contain all ten views.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zg, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_cje, "field 'textViews333'", TextView.class));
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zs_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zg_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_cj_title, "field 'textViews666'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViews333 = null;
    target.textViews666 = null;

    this.target = null;
  }
}
