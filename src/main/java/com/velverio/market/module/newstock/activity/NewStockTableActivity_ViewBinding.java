/*
 * Connects NewStockTableActivity's bound fields to views in the given source by id. The
 * constructor sets the title bar, tab layout, pager and divider line. unbind clears them, and a
 * second call to it throws.
 */
package com.velverio.market.module.newstock.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;

public class NewStockTableActivity_ViewBinding<T extends NewStockTableActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewStockTableActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopTitleView = Utils.findRequiredViewAsType(source, R.id.new_top_titleview, "field 'mTopTitleView'", TopTitleView.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_new_table, "field 'mViewPager'", ViewPager.class);
    // The divider is looked up as a plain View with no type check, unlike the three typed lookups
    // above it.
    target.line_title = Utils.findRequiredView(source, R.id.title_line, "field 'line_title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This throws if the bindings were already cleared, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopTitleView = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.line_title = null;

    this.target = null;
  }
}
