/*
 * Binds the three view fields of HomeMenuAdapter.ViewHolder to their views by id, and later
 * releases them. The constructor must run on the UI thread; unbind clears the fields and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class HomeMenuAdapter$ViewHolder_ViewBinding<T extends HomeMenuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeMenuAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type.
    target.menu_viewpager = Utils.findRequiredViewAsType(source, R.id.menu_viewpager, "field 'menu_viewpager'", ViewPager.class);
    target.menu_dot = Utils.findRequiredViewAsType(source, R.id.menu_dot, "field 'menu_dot'", LinearLayout.class);
    target.rl_homemenu = Utils.findRequiredViewAsType(source, R.id.rl_homemenu, "field 'rl_homemenu'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menu_viewpager = null;
    target.menu_dot = null;
    target.rl_homemenu = null;

    this.target = null;
  }
}
