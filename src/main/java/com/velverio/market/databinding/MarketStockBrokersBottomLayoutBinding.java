/*
 * Exposes the ten views of the market_stock_brokers_bottom_layout layout as typed final fields and
 * holds two bindable variables: the isNight Boolean and a StockBrokersBottomViewHolder kept in
 * mClick. Both setters are abstract, so a concrete subclass writes the fields and decides how each
 * one affects the views, while the getters here only read them back. Instances come from the
 * inflate overloads, which build the tree from the layout, or from bind on an existing tree.
 * Overloads without a component argument pass DataBindingUtil's default component.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.markets.view.viewholder.StockBrokersBottomViewHolder;

public abstract class MarketStockBrokersBottomLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLl;
  @NonNull
  public final TextView divide;
  @NonNull
  public final RelativeLayout llStockBottomContainer;
  @NonNull
  public final TextView tvBlank;
  @NonNull
  public final TextView tvChangeStyle;
  @NonNull
  public final TextView tvComment;
  @NonNull
  public final TextView tvDeleteMystock;
  @NonNull
  public final TextView tvGotrade;
  @NonNull
  public final TextView tvMystockAdd;
  @NonNull
  public final TextView tvNotice;
  @Bindable
  protected Boolean mIsNight;
  @Bindable
  protected StockBrokersBottomViewHolder mClick;

  /**
   * The views arrive already located in the layout and are assigned once. The parameter order must
   * match the subclass call, since several parameters share the TextView type and a swap would
   * still compile.
   */
  protected MarketStockBrokersBottomLayoutBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, LinearLayout bottomLl, TextView divide,
      RelativeLayout llStockBottomContainer, TextView tvBlank, TextView tvChangeStyle,
      TextView tvComment, TextView tvDeleteMystock, TextView tvGotrade, TextView tvMystockAdd,
      TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLl = bottomLl;
    this.divide = divide;
    this.llStockBottomContainer = llStockBottomContainer;
    this.tvBlank = tvBlank;
    this.tvChangeStyle = tvChangeStyle;
    this.tvComment = tvComment;
    this.tvDeleteMystock = tvDeleteMystock;
    this.tvGotrade = tvGotrade;
    this.tvMystockAdd = tvMystockAdd;
    this.tvNotice = tvNotice;
  }

  public abstract void setIsNight(@Nullable Boolean isNight);

  @Nullable
  public Boolean getIsNight() {
    return mIsNight;
  }

  public abstract void setClick(@Nullable StockBrokersBottomViewHolder click);

  @Nullable
  public StockBrokersBottomViewHolder getClick() {
    return mClick;
  }

  @NonNull
  public static MarketStockBrokersBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MarketStockBrokersBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters.
    return (MarketStockBrokersBottomLayoutBinding)DataBindingUtil.<MarketStockBrokersBottomLayoutBinding>inflate(inflater, R.layout.market_stock_brokers_bottom_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MarketStockBrokersBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MarketStockBrokersBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MarketStockBrokersBottomLayoutBinding)DataBindingUtil.<MarketStockBrokersBottomLayoutBinding>inflate(inflater, R.layout.market_stock_brokers_bottom_layout, null, false, component);
  }

  public static MarketStockBrokersBottomLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MarketStockBrokersBottomLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view was inflated from market_stock_brokers_bottom_layout.
    return (MarketStockBrokersBottomLayoutBinding)bind(component, view, R.layout.market_stock_brokers_bottom_layout);
  }
}
