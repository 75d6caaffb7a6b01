/*
 * Declares the typed fields for one row of the warrant_jnz_item_layout list: stock name and code
 * texts, a clickable container, a horizontal scroll view, and the binding of a nested layout
 * placed inside that scroll view. A concrete subclass supplies setIsNight and the night styling.
 * The static inflate and bind overloads without a component fetch DataBindingUtil's default one
 * and forward, so every path reaches DataBindingUtil with this layout id.
 */
package com.velverio.market.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class WarrantJnzItemLayoutBinding extends android.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.LinearLayout itemClickLl;
    @NonNull
    public final android.widget.TextView stockCode;
    @NonNull
    public final android.widget.TextView stockName;
    @NonNull
    public final com.evdevan.comm.view.BaseHFragmentScrollView wItemHs;
    /**
     * This is the included layout's own binding, not a view; the subclass invalidates, rebinds and
     * checks it together with this row.
     */
    @NonNull
    public final WarrantJnzItemMoveLayoutBinding wItemMoveLl;
    // variables
    @Bindable
    protected Boolean mIsNight;

    /**
     * _localFieldCount sizes the set of observed fields; the subclass passes 1, for the nested
     * binding.
     */
    protected WarrantJnzItemLayoutBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout itemClickLl, android.widget.TextView stockCode, android.widget.TextView stockName, com.evdevan.comm.view.BaseHFragmentScrollView wItemHs, WarrantJnzItemMoveLayoutBinding wItemMoveLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemClickLl = itemClickLl;
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.wItemHs = wItemHs;
        this.wItemMoveLl = wItemMoveLl;
        // Marks the nested binding as contained in this one, so it is driven through this
        // binding's rebinds instead of scheduling its own.
        setContainedBinding(this.wItemMoveLl);
    }
    /**
     * Abstract; the subclass stores the value and marks it dirty.
     */
    public abstract void setIsNight(@Nullable Boolean IsNight);
    @Nullable
    public Boolean getIsNight() {
        // Null until setIsNight is called.
        return mIsNight;
    }
    @NonNull
    public static WarrantJnzItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the row to root; false uses root only for layout parameters and
        // leaves attaching to the caller.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarrantJnzItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (WarrantJnzItemLayoutBinding)android.databinding.DataBindingUtil.<WarrantJnzItemLayoutBinding>inflate(inflater, com.velverio.market.R.layout.warrant_jnz_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WarrantJnzItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach getRoot() itself.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarrantJnzItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (WarrantJnzItemLayoutBinding)android.databinding.DataBindingUtil.<WarrantJnzItemLayoutBinding>inflate(inflater, com.velverio.market.R.layout.warrant_jnz_item_layout, null, false, bindingComponent);
    }
    public static WarrantJnzItemLayoutBinding bind(@NonNull android.view.View view) {
        // Wraps a row view that already exists instead of inflating one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WarrantJnzItemLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (WarrantJnzItemLayoutBinding)bind(bindingComponent, view, com.velverio.market.R.layout.warrant_jnz_item_layout);
    }
}
