/*
 * Declares the row layout's seventeen TextViews as final public fields, plus the bindable isNight
 * value, and leaves it to the subclass to carry that value to the views. Instances come only from
 * the static inflate and bind factories. Each factory calls DataBindingUtil with
 * R.layout.cbbc_item_move_layout and casts the result to this type, and the overloads without a
 * DataBindingComponent pass the default one. Once a row is built, its state changes through
 * setIsNight, which the subclass turns into a scheduled rebind.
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
 * Binding for R.layout.cbbc_item_move_layout: one row's values of a callable bull/bear contract (price, change, turnover, strike, call price, ...), in a horizontal strip.
 */
public abstract class CbbcItemMoveLayoutBinding extends ViewDataBinding {

    /**
     * Last value passed to setIsNight. It is null until the first call, and the subclass colours a
     * null as if it were false.
     */
    @Bindable
    protected Boolean mIsNight;
    @NonNull
    public final android.widget.TextView tvCje;
    @NonNull
    public final android.widget.TextView tvCjl;
    @NonNull
    public final android.widget.TextView tvDhd;
    @NonNull
    public final android.widget.TextView tvDqr;
    @NonNull
    public final android.widget.TextView tvGgbl;
    @NonNull
    public final android.widget.TextView tvHgbl;
    @NonNull
    public final android.widget.TextView tvJhl;
    @NonNull
    public final android.widget.TextView tvJshj;
    @NonNull
    public final android.widget.TextView tvNzjz;
    @NonNull
    public final android.widget.TextView tvShj;
    @NonNull
    public final android.widget.TextView tvShjc;
    @NonNull
    public final android.widget.TextView tvXj;
    @NonNull
    public final android.widget.TextView tvXsj;
    @NonNull
    public final android.widget.TextView tvYj;
    @NonNull
    public final android.widget.TextView tvZbl;
    @NonNull
    public final android.widget.TextView tvZde;
    @NonNull
    public final android.widget.TextView tvZdf;

    /**
     * Each view arrives already found in the inflated tree. Because every one is a TextView,
     * swapping two arguments would put a view in the wrong field with no cast error, so callers
     * must keep this parameter order.
     */
    protected CbbcItemMoveLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.TextView tvCje, android.widget.TextView tvCjl, android.widget.TextView tvDhd, android.widget.TextView tvDqr, android.widget.TextView tvGgbl, android.widget.TextView tvHgbl, android.widget.TextView tvJhl, android.widget.TextView tvJshj, android.widget.TextView tvNzjz, android.widget.TextView tvShj, android.widget.TextView tvShjc, android.widget.TextView tvXj, android.widget.TextView tvXsj, android.widget.TextView tvYj, android.widget.TextView tvZbl, android.widget.TextView tvZde, android.widget.TextView tvZdf) {
        super(bindingComponent, root, localFieldCount);
        this.tvCje = tvCje;
        this.tvCjl = tvCjl;
        this.tvDhd = tvDhd;
        this.tvDqr = tvDqr;
        this.tvGgbl = tvGgbl;
        this.tvHgbl = tvHgbl;
        this.tvJhl = tvJhl;
        this.tvJshj = tvJshj;
        this.tvNzjz = tvNzjz;
        this.tvShj = tvShj;
        this.tvShjc = tvShjc;
        this.tvXj = tvXj;
        this.tvXsj = tvXsj;
        this.tvYj = tvYj;
        this.tvZbl = tvZbl;
        this.tvZde = tvZde;
        this.tvZdf = tvZdf;
    }

    /**
     * The subclass stores the value, marks it dirty and schedules a rebind, so the colour changes
     * on that rebind, not during this call.
     */
    public abstract void setIsNight(@Nullable Boolean isNight);

    @Nullable
    public Boolean getIsNight() {
        // Returns the stored Boolean as it is, so callers must handle null before the first
        // setIsNight.
        return mIsNight;
    }

    @NonNull
    public static CbbcItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CbbcItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot false, root only supplies layout params and the
        // row is not added to it.
        return (CbbcItemMoveLayoutBinding) DataBindingUtil.<CbbcItemMoveLayoutBinding>inflate(inflater, R.layout.cbbc_item_move_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CbbcItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CbbcItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the row gets no parent layout params and the caller must add
        // it to a container itself.
        return (CbbcItemMoveLayoutBinding) DataBindingUtil.<CbbcItemMoveLayoutBinding>inflate(inflater, R.layout.cbbc_item_move_layout, null, false, bindingComponent);
    }

    public static CbbcItemMoveLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CbbcItemMoveLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must have been inflated from R.layout.cbbc_item_move_layout, because the result
        // is cast to this binding type.
        return (CbbcItemMoveLayoutBinding) bind(bindingComponent, view, R.layout.cbbc_item_move_layout);
    }
}
