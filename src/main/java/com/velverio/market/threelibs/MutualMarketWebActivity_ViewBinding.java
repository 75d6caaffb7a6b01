/*
 * Fills myProgressBar, webView and topBanner on the activity from the inflated view, and sets them
 * back to null in unbind.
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

public class MutualMarketWebActivity_ViewBinding<T extends MutualMarketWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MutualMarketWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type.
    target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.topBanner = Utils.findRequiredView(source, R.id.top_banner, "field 'topBanner'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myProgressBar = null;
    target.webView = null;
    target.topBanner = null;

    this.target = null;
  }
}
