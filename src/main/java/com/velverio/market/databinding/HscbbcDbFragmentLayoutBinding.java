/*
 * Gives typed access to the single view of the hscbbc_db_fragment_layout layout, the
 * StockNiuXiongZhengDrawView held in hzView, and declares no bindable variables. The inflate
 * overloads build the view tree from that layout, either under a given parent or with none. The
 * bind overloads attach to a tree that already exists. Overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.velverio.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velverio.market.R;
import com.velverio.market.module.markets.stock.view.StockNiuXiongZhengDrawView;

public abstract class HscbbcDbFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final StockNiuXiongZhengDrawView hzView;

  protected HscbbcDbFragmentLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, StockNiuXiongZhengDrawView hzView) {
    super(_bindingComponent, _root, _localFieldCount);
    // hzView is final and set once here, so it refers to the same view for the life of the
    // binding.
    this.hzView = hzView;
  }

  @NonNull
  public static HscbbcDbFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HscbbcDbFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (HscbbcDbFragmentLayoutBinding)DataBindingUtil.<HscbbcDbFragmentLayoutBinding>inflate(inflater, R.layout.hscbbc_db_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HscbbcDbFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HscbbcDbFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent the returned root is not attached, so the caller has to add it to a
    // container.
    return (HscbbcDbFragmentLayoutBinding)DataBindingUtil.<HscbbcDbFragmentLayoutBinding>inflate(inflater, R.layout.hscbbc_db_fragment_layout, null, false, component);
  }

  public static HscbbcDbFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HscbbcDbFragmentLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast expects a view whose layout is hscbbc_db_fragment_layout.
    return (HscbbcDbFragmentLayoutBinding)bind(component, view, R.layout.hscbbc_db_fragment_layout);
  }
}
