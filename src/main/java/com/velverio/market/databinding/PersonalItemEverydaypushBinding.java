/*
 * Declares the typed handle for the everyday push item layout. The constructor receives the six
 * views already located by a subclass and exposes them as final fields. Two bindable variables,
 * isNight and a PushMessageEntity, sit in protected fields whose setters a subclass must supply.
 * The static inflate and bind overloads route through DataBindingUtil with the
 * personal_item_everydaypush layout and fall back to the default component when none is passed.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.db.bean.PushMessageEntity;
import com.velverio.market.R;

public abstract class PersonalItemEverydaypushBinding extends ViewDataBinding {
  /**
   * The views of the layout. Each is assigned once in the constructor and cannot be reassigned
   * afterwards.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llEveryday;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPushtime;

  @NonNull
  public final TextView tvTitle;

  /**
   * In PersonalItemEverydaypushBindingImpl, a null value here is unboxed to false, so null behaves
   * as day mode.
   */
  @Bindable
  protected Boolean mIsNight;

  /**
   * The entity shown by the item. The getter returns whatever the last setEvery stored, which may
   * be null.
   */
  @Bindable
  protected PushMessageEntity mEvery;

  /**
   * The view arguments are stored in the order received. A subclass must pass them in the matching
   * order or the fields will hold the wrong views.
   */
  protected PersonalItemEverydaypushBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, View line, LinearLayout llContainer, LinearLayout llEveryday,
      TextView tvContent, TextView tvPushtime, TextView tvTitle) {
    super(bindingComponent, root, localFieldCount);
    this.line = line;
    this.llContainer = llContainer;
    this.llEveryday = llEveryday;
    this.tvContent = tvContent;
    this.tvPushtime = tvPushtime;
    this.tvTitle = tvTitle;
  }

  /**
   * Each subclass decides whether setting this value also schedules a rebind.
   */
  public abstract void setIsNight(@Nullable Boolean isNight);

  @Nullable
  public Boolean getIsNight() {
    return mIsNight;
  }

  public abstract void setEvery(@Nullable PushMessageEntity every);

  @Nullable
  public PushMessageEntity getEvery() {
    return mEvery;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root. When it is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static PersonalItemEverydaypushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersonalItemEverydaypushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PersonalItemEverydaypushBinding>inflate(inflater, R.layout.personal_item_everydaypush, root, attachToRoot, component);
  }

  @NonNull
  public static PersonalItemEverydaypushBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null root and no attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersonalItemEverydaypushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PersonalItemEverydaypushBinding>inflate(inflater, R.layout.personal_item_everydaypush, null, false, component);
  }

  /**
   * Wraps a view already inflated from personal_item_everydaypush instead of inflating a new one.
   */
  public static PersonalItemEverydaypushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PersonalItemEverydaypushBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PersonalItemEverydaypushBinding)bind(component, view, R.layout.personal_item_everydaypush);
  }
}
