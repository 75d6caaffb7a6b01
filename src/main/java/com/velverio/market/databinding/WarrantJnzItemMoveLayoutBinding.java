/*
 * Declares the eight TextViews of the warrant row layout as final public fields, plus the bindable
 * isNight value, and leaves it to the subclass to carry that value to the views. Every static
 * inflate or bind factory goes through DataBindingUtil with R.layout.warrant_jnz_item_move_layout
 * and casts the result, and the overloads without a component use the default one. After creation,
 * setIsNight drives the row's colour through a rebind scheduled by the subclass.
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

import com.velverio.market.R;

/**
 * Binding for R.layout.warrant_jnz_item_move_layout: one row's values of an inline warrant (price, change, upper and lower strike, ...), in a horizontal strip.
 */
public abstract class WarrantJnzItemMoveLayoutBinding extends ViewDataBinding {

    /**
     * Last value given to setIsNight. It is null until then, and the subclass colours a null as
     * false.
     */
    @Bindable
    protected Boolean mIsNight;
    @NonNull
    public final android.widget.TextView tvDqr;
    @NonNull
    public final android.widget.TextView tvHgbl;
    @NonNull
    public final android.widget.TextView tvJhl;
    @NonNull
    public final android.widget.TextView tvSxj;
    @NonNull
    public final android.widget.TextView tvXj;
    @NonNull
    public final android.widget.TextView tvXxj;
    @NonNull
    public final android.widget.TextView tvYsbf;
    @NonNull
    public final android.widget.TextView tvZdf;

    /**
     * Views arrive already found in the tree. All are TextViews, so a swapped argument would land
     * in the wrong field without any cast error.
     */
    protected WarrantJnzItemMoveLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.TextView tvDqr, android.widget.TextView tvHgbl, android.widget.TextView tvJhl, android.widget.TextView tvSxj, android.widget.TextView tvXj, android.widget.TextView tvXxj, android.widget.TextView tvYsbf, android.widget.TextView tvZdf) {
        super(bindingComponent, root, localFieldCount);
        this.tvDqr = tvDqr;
        this.tvHgbl = tvHgbl;
        this.tvJhl = tvJhl;
        this.tvSxj = tvSxj;
        this.tvXj = tvXj;
        this.tvXxj = tvXxj;
        this.tvYsbf = tvYsbf;
        this.tvZdf = tvZdf;
    }

    /**
     * The subclass stores the value, marks it dirty and schedules a rebind, so views change later,
     * not inside this call.
     */
    public abstract void setIsNight(@Nullable Boolean isNight);

    @Nullable
    public Boolean getIsNight() {
        // Can return null before the first setIsNight.
        return mIsNight;
    }

    @NonNull
    public static WarrantJnzItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WarrantJnzItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, a non-null root only supplies layout params and the row is not
        // added.
        return (WarrantJnzItemMoveLayoutBinding) DataBindingUtil.<WarrantJnzItemMoveLayoutBinding>inflate(inflater, R.layout.warrant_jnz_item_move_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WarrantJnzItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WarrantJnzItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent, so the caller must add the row to a container and it gets no parent layout
        // params.
        return (WarrantJnzItemMoveLayoutBinding) DataBindingUtil.<WarrantJnzItemMoveLayoutBinding>inflate(inflater, R.layout.warrant_jnz_item_move_layout, null, false, bindingComponent);
    }

    public static WarrantJnzItemMoveLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WarrantJnzItemMoveLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from R.layout.warrant_jnz_item_move_layout, because the result is
        // cast to this binding type.
        return (WarrantJnzItemMoveLayoutBinding) bind(bindingComponent, view, R.layout.warrant_jnz_item_move_layout);
    }
}
