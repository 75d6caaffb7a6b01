/*
 * Declares the typed handle for the push list item layout. The six views located by a subclass are
 * handed to the constructor and kept as final fields. A PushMessageBean and an isNight flag are
 * held as bindable protected fields, and a subclass supplies their setters. The inflate and bind
 * overloads all resolve to DataBindingUtil with the personal_push_list_item layout, using the
 * default component when the caller passes none.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.personal.bean.PushMessageBean;

public abstract class PersonalPushListItemBinding extends ViewDataBinding {
  /**
   * The views of the layout. Each is set once in the constructor and fixed for the life of the
   * binding.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlSeedetail;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSeedetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * The message being displayed. In PersonalPushListItemBindingImpl, its message field feeds
   * tvContent, and a null bean leaves that text null.
   */
  @Bindable
  protected PushMessageBean mPushBean;

  /**
   * A null value is treated as false when PersonalPushListItemBindingImpl unboxes it, which
   * selects the day colors.
   */
  @Bindable
  protected Boolean mIsNight;

  /**
   * The views are assigned in parameter order, so a subclass must pass them in exactly this
   * sequence.
   */
  protected PersonalPushListItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, View line, RelativeLayout rlContainer, RelativeLayout rlSeedetail,
      TextView tvContent, TextView tvSeedetail, TextView tvTitle) {
    super(bindingComponent, root, localFieldCount);
    this.line = line;
    this.rlContainer = rlContainer;
    this.rlSeedetail = rlSeedetail;
    this.tvContent = tvContent;
    this.tvSeedetail = tvSeedetail;
    this.tvTitle = tvTitle;
  }

  /**
   * In PersonalPushListItemBindingImpl, this setter marks the bean dirty and requests a rebind.
   */
  public abstract void setPushBean(@Nullable PushMessageBean pushBean);

  @Nullable
  public PushMessageBean getPushBean() {
    return mPushBean;
  }

  public abstract void setIsNight(@Nullable Boolean isNight);

  @Nullable
  public Boolean getIsNight() {
    return mIsNight;
  }

  /**
   * When attachToRoot is false, root is used only for layout parameters, and the caller adds the
   * view itself.
   */
  @NonNull
  public static PersonalPushListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersonalPushListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PersonalPushListItemBinding>inflate(inflater, R.layout.personal_push_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, using the default component.
   */
  @NonNull
  public static PersonalPushListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PersonalPushListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<PersonalPushListItemBinding>inflate(inflater, R.layout.personal_push_list_item, null, false, component);
  }

  /**
   * Wraps an existing view of personal_push_list_item rather than creating a new one.
   */
  public static PersonalPushListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PersonalPushListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PersonalPushListItemBinding)bind(component, view, R.layout.personal_push_list_item);
  }
}
