/*
 * Exposes typed references to the views of the cbbc data binding layout. These include a
 * horizontal scroll view, a pull-to-refresh list, several header rows with text and image
 * children, and a nested binding for the included head move layout. It keeps one bindable value,
 * the night flag, whose setter the concrete subclass implements to restyle the views. Instances
 * come from the inflate and bind factories, which pass the layout resource to DataBindingUtil and
 * cast the result. The short overloads fill in the default binding component.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.view.BaseHFragmentScrollView;
import com.velverio.market.R;
import com.pulltorefresh.library.PullToRefreshListView;

public abstract class CbbcDataBindingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final BaseHFragmentScrollView cHscrollview;
  /**
   * This is the binding of the included head move layout, not a plain view, so its views are
   * reached through this field's own members.
   */
  @NonNull
  public final CbbcHeadMoveLayoutBinding cbbcMoveLayout;
  @NonNull
  public final TextView divide4;
  @NonNull
  public final TextView divider1;
  @NonNull
  public final TextView divider2;
  @NonNull
  public final TextView divider3;
  @NonNull
  public final TextView dueDate;
  @NonNull
  public final ImageView dueDateImg;
  @NonNull
  public final RelativeLayout dueDateRl;
  @NonNull
  public final RelativeLayout headRl;
  @NonNull
  public final TextView headStockName;
  @NonNull
  public final TextView headStockPrice;
  @NonNull
  public final TextView headStockZdf;
  @NonNull
  public final RelativeLayout indexRl;
  @NonNull
  public final RelativeLayout middlerLayout;
  @NonNull
  public final TextView publisher;
  @NonNull
  public final ImageView publisherImg;
  @NonNull
  public final RelativeLayout publisherRl;
  @NonNull
  public final PullToRefreshListView refreshListview;
  @NonNull
  public final LinearLayout rootLl;
  @NonNull
  public final TextView type;
  @NonNull
  public final ImageView typeImg;
  @NonNull
  public final RelativeLayout typeLl;
  /**
   * Nullable night flag, which the subclass unboxes so that null acts as false when styling.
   */
  @Bindable
  protected Boolean mIsNight;

  /**
   * Parameters arrive in the order the subclass passes its binding slots, and each is stored
   * unchanged in the field of the same name.
   */
  protected CbbcDataBindingLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, BaseHFragmentScrollView cHscrollview,
      CbbcHeadMoveLayoutBinding cbbcMoveLayout, TextView divide4, TextView divider1,
      TextView divider2, TextView divider3, TextView dueDate, ImageView dueDateImg,
      RelativeLayout dueDateRl, RelativeLayout headRl, TextView headStockName,
      TextView headStockPrice, TextView headStockZdf, RelativeLayout indexRl,
      RelativeLayout middlerLayout, TextView publisher, ImageView publisherImg,
      RelativeLayout publisherRl, PullToRefreshListView refreshListview, LinearLayout rootLl,
      TextView type, ImageView typeImg, RelativeLayout typeLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cHscrollview = cHscrollview;
    this.cbbcMoveLayout = cbbcMoveLayout;
    // Registers the included binding as contained in this one, so the child's rebind requests are
    // handled through this parent.
    setContainedBinding(this.cbbcMoveLayout);
    this.divide4 = divide4;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.dueDate = dueDate;
    this.dueDateImg = dueDateImg;
    this.dueDateRl = dueDateRl;
    this.headRl = headRl;
    this.headStockName = headStockName;
    this.headStockPrice = headStockPrice;
    this.headStockZdf = headStockZdf;
    this.indexRl = indexRl;
    this.middlerLayout = middlerLayout;
    this.publisher = publisher;
    this.publisherImg = publisherImg;
    this.publisherRl = publisherRl;
    this.refreshListview = refreshListview;
    this.rootLl = rootLl;
    this.type = type;
    this.typeImg = typeImg;
    this.typeLl = typeLl;
  }

  public abstract void setIsNight(@Nullable Boolean isNight);

  @Nullable
  public Boolean getIsNight() {
    return mIsNight;
  }

  @NonNull
  public static CbbcDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the tree is added to root, with false
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CbbcDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (CbbcDataBindingLayoutBinding)DataBindingUtil.<CbbcDataBindingLayoutBinding>inflate(inflater, R.layout.cbbc_data_binding_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CbbcDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attaching, so the caller must place getRoot() in a view tree.
   */
  @NonNull
  public static CbbcDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (CbbcDataBindingLayoutBinding)DataBindingUtil.<CbbcDataBindingLayoutBinding>inflate(inflater, R.layout.cbbc_data_binding_layout, null, false, bindingComponent);
  }

  public static CbbcDataBindingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static CbbcDataBindingLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (CbbcDataBindingLayoutBinding)bind(bindingComponent, view, R.layout.cbbc_data_binding_layout);
  }
}
