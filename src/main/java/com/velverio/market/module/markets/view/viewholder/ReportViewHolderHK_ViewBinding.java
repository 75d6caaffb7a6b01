/*
 * Fills ReportViewHolderHK's textViews333 and textViews666 from a row view and later clears them.
 * The constructor resolves fifteen value ids and fifteen title ids in the order of the holder's
 * @BindViews lists, so index i of each list is the i-th id listed there. unbind nulls both lists
 * and the stored target, after which a further unbind throws.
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
public class ReportViewHolderHK_ViewBinding<T extends ReportViewHolderHK> implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; it is null once unbind has run.
   */
  protected T target;

  @UiThread
  public ReportViewHolderHK_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if its id is absent under
    // source or is not a TextView, so the row layout must contain all fifteen value ids, including
    // the three stock_ value ids.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cje, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zf, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_msje, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_syl, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zxl, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_hsl, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zsz, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_msgs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.stock_52g_value, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.stock_52d_value, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.stock_ltsz_value, "field 'textViews333'", TextView.class));
    // Title order here, such as tv_hs_title fourth, follows the holder's annotation rather than
    // the value list, where the fourth entry is tv_zf; any code pairing titles with values by
    // index has to allow for that.
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cj_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_hs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zf_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_syl_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zxl_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_hsl_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zsz_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_msgs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.stock_52g_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.stock_52d_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.stock_ltsz_title, "field 'textViews666'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; throwing here keeps the nulling below from running on an
    // already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViews333 = null;
    target.textViews666 = null;

    this.target = null;
  }
}
