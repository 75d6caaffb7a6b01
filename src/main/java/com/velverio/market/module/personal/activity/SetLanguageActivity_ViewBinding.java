/*
 * ButterKnife binding for SetLanguageActivity. The constructor assigns the three TextView fields
 * from the source view and attaches click listeners to the three row layouts, each forwarding to
 * onViewClicked. unbind clears those fields, detaches the listeners and drops the target. The
 * three View fields hold the clicked rows only so that unbind can remove their listeners.
 */
package com.velverio.market.module.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class SetLanguageActivity_ViewBinding<T extends SetLanguageActivity> implements Unbinder {
  protected T target;

  private View view2131495980;

  private View view2131496377;

  private View view2131496380;

  @UiThread
  public SetLanguageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field or method in its
    // message, when the layout lacks the id or the view has the wrong type.
    target.tvFollowsystem = Utils.findRequiredViewAsType(source, R.id.tv_followsystem, "field 'tvFollowsystem'", TextView.class);
    target.tvTosimple = Utils.findRequiredViewAsType(source, R.id.tv_tosimple, "field 'tvTosimple'", TextView.class);
    target.tvTotraditional = Utils.findRequiredViewAsType(source, R.id.tv_totraditional, "field 'tvTotraditional'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_followsystem_layout, "method 'onViewClicked'");
    view2131495980 = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before the previous one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tosimple_layout, "method 'onViewClicked'");
    view2131496377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_totraditional_layout, "method 'onViewClicked'");
    view2131496380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvFollowsystem = null;
    target.tvTosimple = null;
    target.tvTotraditional = null;

    view2131495980.setOnClickListener(null);
    view2131495980 = null;
    view2131496377.setOnClickListener(null);
    view2131496377 = null;
    view2131496380.setOnClickListener(null);
    view2131496380 = null;

    this.target = null;
  }
}
