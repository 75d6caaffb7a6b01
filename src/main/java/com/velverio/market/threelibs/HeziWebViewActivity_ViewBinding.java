/*
 * Binds the progress bar and web view of a HeziWebViewActivity to its fields through Butter Knife.
 * The constructor looks both up by id in source and fails if either is absent or of the wrong
 * type; unbind nulls both fields and the target. A second unbind throws, because target is already
 * cleared.
 */
package com.velverio.market.threelibs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class HeziWebViewActivity_ViewBinding<T extends HeziWebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HeziWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myProgressBar = null;
    target.webView = null;

    this.target = null;
  }
}
