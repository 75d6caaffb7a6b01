/*
 * Fills ReportViewHolderHKIndex's two TextView lists from a row view and clears them again. The
 * constructor looks up nine value ids into textViews333 and nine title ids into textViews666, in
 * the order of the holder's @BindViews lists. unbind nulls both lists and drops the held target,
 * so it can succeed only once per binding.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

/**
 * Unbinder.
 *
 * @param <T> The view binding type.
 */
public class ReportViewHolderHKIndex_ViewBinding<T extends ReportViewHolderHKIndex> implements Unbinder {
  protected T target;

  @UiThread
  public ReportViewHolderHKIndex_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is not found under source or
    // the view is not a TextView; the quoted field name is used in that error message.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cje, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_52zg, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_52zd, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zjs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_djs, "field 'textViews333'", TextView.class));
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cj_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_52zd_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_52zg_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zjs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_djs_title, "field 'textViews666'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the two list fields are cleared; the views the holder cached with findViewById stay
    // referenced.
    target.textViews333 = null;
    target.textViews666 = null;

    this.target = null;
  }
}
