/*
 * Gives typed access to the three views of the disclaimer web layout: a progress bar, a title view
 * and a web view. It also holds two bindable values, a title and a night flag. Callers get an
 * instance from the inflate or bind factories, which pass the layout resource to DataBindingUtil
 * and cast the result. The concrete subclass supplies the setters and the rebinding logic, and the
 * overloads without a component argument pass the default binding component.
 */
package com.velverio.market.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;

public abstract class ActivityDisclaimerWebBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar myProgressBar;
  @NonNull
  public final TopTitleView topTitleview;
  @NonNull
  public final WebView webview;
  /**
   * Read back by getTitle; only the subclass setter writes it.
   */
  @Bindable
  protected String mTitle;
  @Bindable
  protected Boolean mIsNight;

  protected ActivityDisclaimerWebBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar myProgressBar, TopTitleView topTitleview, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myProgressBar = myProgressBar;
    this.topTitleview = topTitleview;
    this.webview = webview;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setIsNight(@Nullable Boolean isNight);

  @Nullable
  public Boolean getIsNight() {
    return mIsNight;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root, with
   * false root only supplies layout parameters.
   */
  @NonNull
  public static ActivityDisclaimerWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDisclaimerWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityDisclaimerWebBinding)DataBindingUtil.<ActivityDisclaimerWebBinding>inflate(inflater, R.layout.activity_disclaimer_web, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDisclaimerWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static ActivityDisclaimerWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityDisclaimerWebBinding)DataBindingUtil.<ActivityDisclaimerWebBinding>inflate(inflater, R.layout.activity_disclaimer_web, null, false, bindingComponent);
  }

  public static ActivityDisclaimerWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityDisclaimerWebBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityDisclaimerWebBinding)bind(bindingComponent, view, R.layout.activity_disclaimer_web);
  }
}
