/*
 * Declares the binding for the cbbc_item_layout row: it exposes a BaseHFragmentScrollView, a
 * nested CbbcItemMoveLayoutBinding, a LinearLayout and two text views, and holds a nullable night
 * flag whose setter is left abstract. The static inflate and bind overloads all resolve to
 * R.layout.cbbc_item_layout and fall back to the default DataBindingComponent when none is given.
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
import com.velverio.market.R;

public abstract class CbbcItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final BaseHFragmentScrollView cItemHs;
    /**
     * A binding of an included layout rather than a plain view, so its own views are reached
     * through its fields.
     */
    @NonNull
    public final CbbcItemMoveLayoutBinding cItemMoveLl;
    @NonNull
    public final LinearLayout cbbcItemClickLl;
    @NonNull
    public final TextView stockCode;
    @NonNull
    public final TextView stockName;
    @Bindable
    protected Boolean mIsNight;

    protected CbbcItemLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , BaseHFragmentScrollView cItemHs
        , CbbcItemMoveLayoutBinding cItemMoveLl
        , LinearLayout cbbcItemClickLl
        , TextView stockCode
        , TextView stockName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cItemHs = cItemHs;
        this.cItemMoveLl = cItemMoveLl;
        // Links the nested binding to this one, so rebinds it requests are routed through this
        // binding instead of being scheduled on their own.
        setContainedBinding(this.cItemMoveLl);
        this.cbbcItemClickLl = cbbcItemClickLl;
        this.stockCode = stockCode;
        this.stockName = stockName;
    }
    /**
     * Abstract; the concrete subclass decides how the new value is stored and when the views are
     * refreshed.
     */
    public abstract void setIsNight(@Nullable Boolean isNight);
    @Nullable
    public Boolean getIsNight() {
        return mIsNight;
    }
    @NonNull
    public static CbbcItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CbbcItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CbbcItemLayoutBinding)DataBindingUtil.<CbbcItemLayoutBinding>inflate(inflater, R.layout.cbbc_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CbbcItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent and no attachment, so the caller must add the returned root to a
     * container.
     */
    @NonNull
    public static CbbcItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (CbbcItemLayoutBinding)DataBindingUtil.<CbbcItemLayoutBinding>inflate(inflater, R.layout.cbbc_item_layout, null, false, bindingComponent);
    }
    public static CbbcItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * For a view already inflated from cbbc_item_layout; the layout id lets the view be matched to
     * this binding type.
     */
    public static CbbcItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (CbbcItemLayoutBinding)bind(bindingComponent, view, R.layout.cbbc_item_layout);
    }
}
