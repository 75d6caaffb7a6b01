/*
 * Fills and clears the textViews333 and textViews666 lists of a ReportViewHolderJNZ; its setView
 * triggers this through ButterKnife.bind. The constructor collects eleven value views and eleven
 * title views from the given view. unbind sets both lists and the stored target to null, so a
 * second unbind throws.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class ReportViewHolderJNZ_ViewBinding<T extends ReportViewHolderJNZ> implements Unbinder {
  protected T target;

  @UiThread
  public ReportViewHolderJNZ_ViewBinding(T target, View source) {
    this.target = target;

    // The holder's setView passes this list to setTextColor333. Index 2 is tv_cjl, the same view
    // that setView also stores as mTvCJL. Any id missing from source, or not a TextView, throws
    // during its lookup.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_xxj, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_sxj, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_hsl, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_msgs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_dqr, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cje, "field 'textViews333'", TextView.class));

    // The titles are in a different order from the values: tv_xxj_title comes last, while tv_xxj
    // is index 5. So the two lists cannot be paired by index, and tv_cj_title has no value view of
    // the same name.
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cjl_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_sxj_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_hsl_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cj_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_msgs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_dqr_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_xxj_title, "field 'textViews666'", TextView.class));
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViews333 = null;
    target.textViews666 = null;

    this.target = null;
  }
}
