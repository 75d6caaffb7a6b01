/*
 * Binds the six child views of one delete-list row to the fields of an adapter row holder. The
 * constructor looks each view up by id in the inflated row and assigns it, and must run on the UI
 * thread. unbind clears those same fields and drops the holder reference, so each binding can be
 * unbound only once.
 */
package com.velverio.market.module.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class PersonEditPriceListActivity$DeleteAdapter$ViewHolder_ViewBinding<T extends PersonEditPriceListActivity.DeleteAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonEditPriceListActivity$DeleteAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the row or the view is
    // not of the given class, so the row layout must contain every id listed here.
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.tv_line0 = Utils.findRequiredViewAsType(source, R.id.tv_line0, "field 'tv_line0'", TextView.class);
    // Only a plain View is needed here because the adapter just passes it to the divider-colour
    // helper.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails fast, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgSelect = null;
    target.tvName = null;
    target.tvCode = null;
    target.ll_main = null;
    target.tv_line0 = null;
    target.line1 = null;

    this.target = null;
  }
}
