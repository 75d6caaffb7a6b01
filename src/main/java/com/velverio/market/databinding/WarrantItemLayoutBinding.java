/*
 * Declares the view fields and the night-mode variable for one warrant list row, which holds a
 * clickable layout, code and name text views, and a horizontal scroller that embeds a nested row
 * binding. The subclass supplies the binding logic. The static inflate and bind methods create or
 * attach a binding for the warrant_item_layout resource, falling back to the default
 * DataBindingComponent when none is given.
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

import com.evdevan.comm.view.BaseHFragmentScrollView;

public abstract class WarrantItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout itemClickLl;
    @NonNull
    public final TextView stockCode;
    @NonNull
    public final TextView stockName;
    @NonNull
    public final BaseHFragmentScrollView wItemHs;
    /**
     * A full binding for the included move layout, not a plain view. It is wired into this
     * binding's lifecycle by the constructor.
     */
    @NonNull
    public final WarrantItemMoveLayoutBinding wItemMoveLl;
    /**
     * Backing value for getIsNight, written by the subclass's setIsNight.
     */
    @Bindable
    protected Boolean mIsNight;

    protected WarrantItemLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        LinearLayout itemClickLl, TextView stockCode, TextView stockName, BaseHFragmentScrollView wItemHs,
        WarrantItemMoveLayoutBinding wItemMoveLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemClickLl = itemClickLl;
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.wItemHs = wItemHs;
        this.wItemMoveLl = wItemMoveLl;
        // Registers the nested binding so that its changes and rebinds are tracked through this
        // outer binding.
        setContainedBinding(this.wItemMoveLl);
    }
    public abstract void setIsNight(@Nullable Boolean isNight);
    @Nullable
    public Boolean getIsNight() {
        return mIsNight;
    }

    /**
     * Inflates into root only when attachToRoot is true; root may be null.
     */
    @NonNull
    public static WarrantItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarrantItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (WarrantItemLayoutBinding)DataBindingUtil.<WarrantItemLayoutBinding>inflate(inflater, com.velverio.market.R.layout.warrant_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WarrantItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarrantItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the row is inflated unattached, without any parent
        // layout params.
        return (WarrantItemLayoutBinding)DataBindingUtil.<WarrantItemLayoutBinding>inflate(inflater, com.velverio.market.R.layout.warrant_item_layout, null, false, bindingComponent);
    }
    public static WarrantItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static WarrantItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to a view that has already been inflated from warrant_item_layout. The cast
        // fails if the view belongs to another layout.
        return (WarrantItemLayoutBinding)bind(bindingComponent, view, com.velverio.market.R.layout.warrant_item_layout);
    }
}
