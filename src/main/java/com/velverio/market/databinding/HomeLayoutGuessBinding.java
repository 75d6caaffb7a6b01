/*
 * Exposes the views of the home_layout_guess layout as typed final fields and holds one bindable
 * Boolean, mIsNight, which the concrete subclass turns into day or night styling. Callers get an
 * instance from one of the inflate overloads, which build the view tree from the layout, or from
 * bind, which attaches to a view tree that already exists. Every overload without a component
 * argument passes DataBindingUtil's default component. The subclass supplies setIsNight, so the
 * flag is written there and read back here through getIsNight.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.view.marqueeview.CommMarqueeView;

public abstract class HomeLayoutGuessBinding extends ViewDataBinding {
  @NonNull
  public final View anpanLine;
  @NonNull
  public final CommMarqueeView anpanMarview;
  @NonNull
  public final ImageView ivAnpan;
  @NonNull
  public final TextView tvTodayAnpan;
  @Bindable
  protected Boolean mIsNight;

  /**
   * Receives views that the subclass has already located in the layout and stores them;
   * _localFieldCount goes to the ViewDataBinding constructor unchanged.
   */
  protected HomeLayoutGuessBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View anpanLine, CommMarqueeView anpanMarview, ImageView ivAnpan,
      TextView tvTodayAnpan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anpanLine = anpanLine;
    this.anpanMarview = anpanMarview;
    this.ivAnpan = ivAnpan;
    this.tvTodayAnpan = tvTodayAnpan;
  }

  public abstract void setIsNight(@Nullable Boolean isNight);

  @Nullable
  public Boolean getIsNight() {
    return mIsNight;
  }

  @NonNull
  public static HomeLayoutGuessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeLayoutGuessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (HomeLayoutGuessBinding)DataBindingUtil.<HomeLayoutGuessBinding>inflate(inflater, R.layout.home_layout_guess, root, attachToRoot, component);
  }

  @NonNull
  public static HomeLayoutGuessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeLayoutGuessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the caller must add the returned root view to a container itself.
    return (HomeLayoutGuessBinding)DataBindingUtil.<HomeLayoutGuessBinding>inflate(inflater, R.layout.home_layout_guess, null, false, component);
  }

  public static HomeLayoutGuessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HomeLayoutGuessBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (HomeLayoutGuessBinding)bind(component, view, R.layout.home_layout_guess);
  }
}
