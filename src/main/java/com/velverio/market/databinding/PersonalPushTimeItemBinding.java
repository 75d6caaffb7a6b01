/*
 * Declares the typed handle for the push time item layout, which holds a single text view. The
 * constructor stores that view, and a PushTimeBean plus an isNight flag are kept as bindable
 * protected fields whose setters a subclass supplies. The inflate and bind overloads resolve to
 * DataBindingUtil with the personal_push_time_item layout, passing the default component when none
 * is given.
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
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.personal.bean.PushTimeBean;

public abstract class PersonalPushTimeItemBinding extends ViewDataBinding {
  /**
   * The only view exposed by this layout. It is fixed once the constructor has run.
   */
  @NonNull
  public final TextView tvPushtime;

  /**
   * Holds a PushTimeBean, not the PushMessageBean used by PersonalPushListItemBinding, although
   * both bindings name the accessors pushBean.
   */
  @Bindable
  protected PushTimeBean mPushBean;

  /**
   * Kept as a nullable Boolean. How a null value is read is up to the subclass.
   */
  @Bindable
  protected Boolean mIsNight;

  /**
   * localFieldCount is passed through to ViewDataBinding unchanged.
   */
  protected PersonalPushTimeItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView tvPushtime) {
    super(bindingComponent, root, localFieldCount);
    this.tvPushtime = tvPushtime;
  }

  /**
   * Each subclass decides whether setting the bean marks anything dirty or schedules a rebind.
   */
  public abstract void setPushBean(@Nullable PushTimeBean pushBean);

  @Nullable
  public PushTimeBean getPushBean() {
    return mPushBean;
  }

  public abstract void setIsNight(@Nullable Boolean isNight);

  @Nullable
  public Boolean getIsNight() {
    return mIsNight;
  }

  /**
   * When attachToRoot is true, the new view is added to root. When it is false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static PersonalPushTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersonalPushTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PersonalPushTimeItemBinding>inflate(inflater, R.layout.personal_push_time_item, root, attachToRoot, component);
  }

  @NonNull
  public static PersonalPushTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersonalPushTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PersonalPushTimeItemBinding>inflate(inflater, R.layout.personal_push_time_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from personal_push_time_item instead of inflating a fresh one.
   */
  public static PersonalPushTimeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PersonalPushTimeItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PersonalPushTimeItemBinding)bind(component, view, R.layout.personal_push_time_item);
  }
}
