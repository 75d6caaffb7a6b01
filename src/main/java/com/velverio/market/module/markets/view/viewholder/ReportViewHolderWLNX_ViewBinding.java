/*
 * Binds a ReportViewHolderWLNX's views from a source view and later clears them. The constructor
 * looks up one RelativeLayout and two fixed-order lists of TextViews by resource ID and writes
 * them straight into the target's fields. unbind nulls those same fields and drops the target, so
 * each binding can be cleared only once.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

/**
 * The type parameter lets a subclass of ReportViewHolderWLNX reuse these bindings with its own
 * type as target.
 */
public class ReportViewHolderWLNX_ViewBinding<T extends ReportViewHolderWLNX> implements Unbinder {
  /**
   * Kept until unbind; once it is null, the binding counts as cleared.
   */
  protected T target;

  @UiThread
  public ReportViewHolderWLNX_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is absent from source or the view is not of the given
    // class, and puts the quoted field name in its error message.
    target.rl_hsj = Utils.findRequiredViewAsType(source, R.id.rl_hsj, "field 'rl_hsj'", RelativeLayout.class);
    // The list keeps the argument order, eleven value views, so any code that indexes textViews333
    // depends on this exact sequence.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zg, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_xsj, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_cje, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_hsl, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_msgs, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_dqr, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_shj, "field 'textViews333'", TextView.class));
    // Ten title views that do not pair one-to-one with the list above: for example, no title is
    // bound for tv_cjl or tv_cje, and tv_cj_title sits fifth.
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zs_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zg_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_cj_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_xsj_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_hsl_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_msgs_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_dqr_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_shj_title, "field 'textViews666'", TextView.class));
  }

  /**
   * A subclass that overrides unbind must call this version so the base fields are cleared as
   * well.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_hsj = null;
    target.textViews333 = null;
    target.textViews666 = null;

    // Dropping the reference lets the holder be collected even if this binding object outlives it.
    this.target = null;
  }
}
