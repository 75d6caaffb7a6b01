/*
 * Fills MainTabActivity's radioButtons list with five RadioButtons found by id in the source view,
 * in the order rb_home, rb_market, rb_news, rb_self_broker, rb_trade, and clears the list on
 * unbind.
 */
package com.velverio.market.module.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

/**
 * Binds the views of MainTabActivity from source: its one @BindViews list of tab buttons.
 */
public class MainTabActivity_ViewBinding<T extends MainTabActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainTabActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or is not a RadioButton, so the layout
    // must hold all five, and the list keeps the order given here.
    target.radioButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'radioButtons'", RadioButton.class)
        , Utils.findRequiredViewAsType(source, R.id.rb_market, "field 'radioButtons'", RadioButton.class)
        , Utils.findRequiredViewAsType(source, R.id.rb_news, "field 'radioButtons'", RadioButton.class)
        , Utils.findRequiredViewAsType(source, R.id.rb_self_broker, "field 'radioButtons'", RadioButton.class)
        , Utils.findRequiredViewAsType(source, R.id.rb_trade, "field 'radioButtons'", RadioButton.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is nulled after the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the activity's references to the buttons.
    target.radioButtons = null;

    this.target = null;
  }
}
