/*
 * ButterKnife binding for GameDetailStickTabTitleAdapter.ViewHolder. The constructor fills
 * magicIndicator and magic_indicator_line from source by id, and throws with a message naming the
 * field if either view is missing. unbind sets both fields to null and can run only once; a second
 * call throws IllegalStateException.
 */
package com.velverio.market.module.contest.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GameDetailStickTabTitleAdapter$ViewHolder_ViewBinding<T extends GameDetailStickTabTitleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GameDetailStickTabTitleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.magic_indicator_line = Utils.findRequiredView(source, R.id.magic_indicator_line, "field 'magic_indicator_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so this check turns a repeated unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.magicIndicator = null;
    target.magic_indicator_line = null;

    this.target = null;
  }
}
