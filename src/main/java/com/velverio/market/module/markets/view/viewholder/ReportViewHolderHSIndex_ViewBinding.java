/*
 * Fills the two TextView lists of a ReportViewHolderHSIndex from an item view, and clears them
 * again on unbind. The constructor collects nine value views into textViews333 and eight title
 * views into textViews666, in the order listed. unbind then sets both lists and the stored target
 * to null, so the lists can be read only between construction and unbind.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class ReportViewHolderHSIndex_ViewBinding<T extends ReportViewHolderHSIndex> implements Unbinder {
  /**
   * Holds the bound holder until unbind; unbind then sets it to null, which marks the bindings as
   * already released.
   */
  protected T target;

  @UiThread
  public ReportViewHolderHSIndex_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if an id is missing from source or
    // is not a TextView, and the quoted field name appears in the error. The list keeps argument
    // order, so tv_jk is index 0 and tv_cjl is index 8.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cje, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_djs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_pjs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zjs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'textViews333'", TextView.class));

    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zjs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_pjs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_djs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cj_title, "field 'textViews666'", TextView.class));
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViews333 = null;
    target.textViews666 = null;

    this.target = null;
  }
}
