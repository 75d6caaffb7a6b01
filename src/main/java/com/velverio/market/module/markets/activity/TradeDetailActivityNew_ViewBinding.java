/*
 * Finds the activity's sixteen views in the root view by resource id, stores them in its fields
 * and routes back-button clicks to its onClick. unbind clears the fields and detaches the click
 * listener. The layout must contain every id, because each required lookup fails with an error
 * naming the field when a view is absent or has another type. The target and the back-button view
 * are the state kept between the two calls.
 */
package com.velverio.market.module.markets.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class TradeDetailActivityNew_ViewBinding<T extends TradeDetailActivityNew> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been cleared.
   */
  private View commonBackView;

  @UiThread
  public TradeDetailActivityNew_ViewBinding(final T target, View source) {
    this.target = target;

    // Fields are written directly, so these fields in TradeDetailActivityNew must not be private.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.trade_detail_viewpager, "field 'mViewPager'", ViewPager.class);
    target.line_bg = Utils.findRequiredView(source, R.id.line_bg, "field 'line_bg'");
    target.rl_stock = Utils.findRequiredViewAsType(source, R.id.rl_stock, "field 'rl_stock'", RelativeLayout.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_zde = Utils.findRequiredViewAsType(source, R.id.tv_zde, "field 'tv_zde'", TextView.class);
    target.tv_zdp = Utils.findRequiredViewAsType(source, R.id.tv_zdp, "field 'tv_zdp'", TextView.class);
    target.tv_xj = Utils.findRequiredViewAsType(source, R.id.tv_xj, "field 'tv_xj'", TextView.class);
    target.line_title = Utils.findRequiredView(source, R.id.line_title, "field 'line_title'");
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.trade_detail_radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbFenJia = Utils.findRequiredViewAsType(source, R.id.rb_fenjia, "field 'mRbFenJia'", RadioButton.class);
    target.mRbmingxi = Utils.findRequiredViewAsType(source, R.id.rb_mingxi, "field 'mRbmingxi'", RadioButton.class);
    target.tradeDetailContent = Utils.findRequiredViewAsType(source, R.id.trade_detail_content, "field 'tradeDetailContent'", LinearLayout.class);
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.tv_status_bar = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'tv_status_bar'", TextView.class);
    // Looked up once and used twice: as the common_back field after a type check, and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.common_back, "field 'common_back' and method 'onClick'");
    target.common_back = Utils.castView(view, R.id.common_back, "field 'common_back'", ImageButton.class);
    commonBackView = view;
    // The debouncing listener drops a quick repeat click before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewPager = null;
    target.line_bg = null;
    target.rl_stock = null;
    target.tv_code = null;
    target.tv_name = null;
    target.tv_zde = null;
    target.tv_zdp = null;
    target.tv_xj = null;
    target.line_title = null;
    target.mRadioGroup = null;
    target.mRbFenJia = null;
    target.mRbmingxi = null;
    target.tradeDetailContent = null;
    target.rl_title_bar = null;
    target.tv_status_bar = null;
    target.common_back = null;

    // The anonymous listener holds the target, so removing it stops the view from keeping the
    // activity reachable.
    commonBackView.setOnClickListener(null);
    commonBackView = null;

    // Cleared last, which is what makes a later unbind fail.
    this.target = null;
  }
}
