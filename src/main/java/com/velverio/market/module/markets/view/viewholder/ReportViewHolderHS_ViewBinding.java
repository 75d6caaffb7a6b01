/*
 * Binds a ReportViewHolderHS to its item view by collecting twelve value TextViews into
 * textViews333 and eleven title TextViews into textViews666. unbind undoes this. The lists stay
 * usable from the constructor until unbind sets them and the stored target to null, and any later
 * unbind call throws.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class ReportViewHolderHS_ViewBinding<T extends ReportViewHolderHS> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind reads it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public ReportViewHolderHS_ViewBinding(T target, View source) {
    this.target = target;

    // Anyone indexing this list depends on its order: tv_wp is element 9, tv_np element 10 and
    // tv_cjl element 11. A missing or non-TextView id makes findRequiredViewAsType throw, and the
    // binding fails.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cje, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zf, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_syl, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zsz, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_ltsz, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_wp, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_np, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'textViews333'", TextView.class));

    // The eleven titles line up by position with the first eleven value views, with tv_cj_title at
    // index 2 beside tv_cje. tv_cjl at index 11 has no entry here.
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cj_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zf_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_syl_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zsz_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_ltsz_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_wp_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_np_title, "field 'textViews666'", TextView.class));
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting both lists to null means the holder no longer references views of the item it was
    // bound to.
    target.textViews333 = null;
    target.textViews666 = null;

    this.target = null;
  }
}
