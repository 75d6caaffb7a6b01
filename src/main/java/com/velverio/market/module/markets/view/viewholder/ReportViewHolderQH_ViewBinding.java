/*
 * Binds and releases the two view lists of a ReportViewHolderQH. The constructor takes six value
 * TextViews and six title TextViews from the source view, and each lookup throws if its id is
 * missing or is not a TextView. unbind sets both lists and target to null.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class ReportViewHolderQH_ViewBinding<T extends ReportViewHolderQH> implements Unbinder {
  protected T target;

  @UiThread
  public ReportViewHolderQH_ViewBinding(T target, View source) {
    this.target = target;

    target.textViews333 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_bs, "field 'textViews333'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cje, "field 'textViews333'", TextView.class));

    // Entries line up by index with textViews333, with tv_cj_title at index 5 beside tv_cje.
    target.textViews666 = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_jk_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zg_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_bs_title, "field 'textViews666'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_cj_title, "field 'textViews666'", TextView.class));
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textViews333 = null;
    target.textViews666 = null;

    this.target = null;
  }
}
