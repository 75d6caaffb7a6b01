/*
 * Connects the activity's bound fields to views found by id in the given root view. The
 * constructor fills four fields, two of which are lists of two views each, and unbind clears the
 * same fields and drops the target.
 */
package com.velverio.market.module.markets.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class F10MoneyActivity_ViewBinding<T extends F10MoneyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public F10MoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.f10_money_base_parent = Utils.findRequiredViewAsType(source, R.id.f10_money_base_parent, "field 'f10_money_base_parent'", LinearLayout.class);
    target.tv_no_capital = Utils.findRequiredViewAsType(source, R.id.tv_no_capital, "field 'tv_no_capital'", TextView.class);
    // Order in the list follows the order of the ids in the annotation.
    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_zjlr_bar_title, "field 'textViews333'", TextView.class)
        , Utils.findRequiredViewAsType(source, R.id.tv_zjlc_bar_title, "field 'textViews333'", TextView.class)
    );
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_zjlx_title, "field 'textViews666'", TextView.class)
        , Utils.findRequiredViewAsType(source, R.id.tv_lszj_title, "field 'textViews666'", TextView.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.f10_money_base_parent = null;
    target.tv_no_capital = null;
    target.textViews333 = null;
    target.textViews666 = null;

    this.target = null;
  }
}
