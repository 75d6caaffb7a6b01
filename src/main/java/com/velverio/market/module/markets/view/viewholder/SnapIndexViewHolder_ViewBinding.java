/*
 * Binds the views of an inflated layout to fields of a SnapIndexViewHolder and later releases
 * them. The constructor looks up each id in the source view and assigns either one view or a
 * fixed-order list to the target. unbind nulls those same fields and then clears its own target
 * reference. It therefore works only once per binding, after construction.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

/**
 * Accepts SnapIndexViewHolder or any subclass as target; the reference stays set from the
 * constructor until unbind clears it.
 */
public class SnapIndexViewHolder_ViewBinding<T extends SnapIndexViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SnapIndexViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails at bind time with an error that names the quoted field, rather
    // than leaving a null field. It fails when the id is missing from source, or, for the typed
    // lookups, when the view is not of the requested class.
    target.ll_cje = Utils.findRequiredViewAsType(source, R.id.ll_cje, "field 'll_cje'", LinearLayout.class);
    // Each list keeps its argument order, so code that indexes into divideViews, textViews333,
    // textViews666 or textTabSelector depends on these positions; for example, textTabSelector
    // index 0 is text1 and index 2 is text3.
    target.divideViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.bottom_divide_line, "field 'divideViews'"), 
        Utils.findRequiredView(source, R.id.tv_divide_up, "field 'divideViews'"), 
        Utils.findRequiredView(source, R.id.divide_right_line, "field 'divideViews'"), 
        Utils.findRequiredView(source, R.id.divide_top_right, "field 'divideViews'"), 
        Utils.findRequiredView(source, R.id.divide_rb1, "field 'divideViews'"), 
        Utils.findRequiredView(source, R.id.divide_rb2, "field 'divideViews'"));
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_kline_error, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zg, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_jk, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.divide_rb2, "field 'textViews333'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_cje, "field 'textViews333'", TextView.class));
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_zg_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_jk_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_zs_title, "field 'textViews666'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_cje_title, "field 'textViews666'", TextView.class));
    target.textTabSelector = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.text1, "field 'textTabSelector'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text2, "field 'textTabSelector'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text3, "field 'textTabSelector'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call stops here with an exception instead of silently succeeding, because
    // the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field means the holder no longer references views from this layout after
    // unbinding.
    target.ll_cje = null;
    target.divideViews = null;
    target.textViews333 = null;
    target.textViews666 = null;
    target.textTabSelector = null;

    this.target = null;
  }
}
