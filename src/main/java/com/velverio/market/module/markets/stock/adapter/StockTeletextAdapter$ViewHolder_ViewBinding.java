/*
 * Connects the ViewHolder's view fields to the widgets inside an inflated item view. The
 * constructor looks up each widget by id, casts it and stores it on the target holder. unbind
 * later sets those same fields to null.
 */
package com.velverio.market.module.markets.stock.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class StockTeletextAdapter$ViewHolder_ViewBinding<T extends StockTeletextAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  protected T target;

  @UiThread
  public StockTeletextAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message containing the quoted field name when the id is
    // missing or the view has a different type. The layout must therefore contain all eleven ids.
    target.buy_sell_bar = Utils.findRequiredViewAsType(source, R.id.buy_sell_bar, "field 'buy_sell_bar'", RelativeLayout.class);
    target.telet_light = Utils.findRequiredViewAsType(source, R.id.telet_light, "field 'telet_light'", ImageView.class);
    target.change_houxuan_type_iv = Utils.findRequiredViewAsType(source, R.id.change_houxuan_type_iv, "field 'change_houxuan_type_iv'", ImageView.class);
    target.buysell_bottom_divide = Utils.findRequiredViewAsType(source, R.id.buysell_bottom_divide, "field 'buysell_bottom_divide'", TextView.class);
    target.bg_left = Utils.findRequiredViewAsType(source, R.id.bg_left, "field 'bg_left'", LinearLayout.class);
    target.bg_right = Utils.findRequiredViewAsType(source, R.id.bg_right, "field 'bg_right'", LinearLayout.class);
    target.Content_bottom_LinearLayout = Utils.findRequiredViewAsType(source, R.id.Content_bottom_LinearLayout, "field 'Content_bottom_LinearLayout'", LinearLayout.class);
    target.tv_buy_title = Utils.findRequiredViewAsType(source, R.id.tv_buy_title, "field 'tv_buy_title'", TextView.class);
    target.tv_sell_title = Utils.findRequiredViewAsType(source, R.id.tv_sell_title, "field 'tv_sell_title'", TextView.class);
    // bottom_line is declared as a plain View, so it is looked up without a type cast.
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.iv_anpan_question_icon = Utils.findRequiredViewAsType(source, R.id.iv_anpan_question_icon, "field 'iv_anpan_question_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buy_sell_bar = null;
    target.telet_light = null;
    target.change_houxuan_type_iv = null;
    target.buysell_bottom_divide = null;
    target.bg_left = null;
    target.bg_right = null;
    target.Content_bottom_LinearLayout = null;
    target.tv_buy_title = null;
    target.tv_sell_title = null;
    target.bottom_line = null;
    target.iv_anpan_question_icon = null;

    // Dropping the reference lets the holder's views be garbage collected and arms the check
    // against a second unbind.
    this.target = null;
  }
}
