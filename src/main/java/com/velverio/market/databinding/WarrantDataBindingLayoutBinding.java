/*
 * Holds final references to the views of warrant_data_binding_layout, including the nested binding
 * of an included head layout, plus a primitive bindable isNight flag. The constructor stores the
 * views and registers the nested binding as contained in this one. A subclass implements
 * setIsNight. The static inflate and bind overloads go through DataBindingUtil with this layout id
 * and cast the result, defaulting the binding component when none is given.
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

public abstract class WarrantDataBindingLayoutBinding extends ViewDataBinding {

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
    @NonNull
    public final BaseHFragmentScrollView wHscrollview;
    /**
     * This is the binding of the included head layout rather than a View, so that layout's own
     * views are reached through this object.
     */
    @NonNull
    public final WarrantHeadMoveLayoutBinding warrantMoveLayout;
    /**
     * Primitive boolean, so getIsNight returns false until setIsNight runs and can never return
     * null.
     */
    @Bindable
    protected boolean mIsNight;

    /**
     * The caller supplies every view already mapped from the inflated tree, plus the nested
     * binding for the included layout.
     */
    protected WarrantDataBindingLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView divide4, TextView divider1, TextView divider2, TextView divider3, TextView dueDate, ImageView dueDateImg, RelativeLayout dueDateRl, RelativeLayout headRl
            , TextView headStockName, TextView headStockPrice, TextView headStockZdf, RelativeLayout indexRl, RelativeLayout middlerLayout, TextView publisher, ImageView publisherImg
            , RelativeLayout publisherRl, PullToRefreshListView refreshListview, LinearLayout rootLl, TextView type, ImageView typeImg, RelativeLayout typeLl
            , BaseHFragmentScrollView wHscrollview, WarrantHeadMoveLayoutBinding warrantMoveLayout) {
        super(_bindingComponent, _root, _localFieldCount);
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
        this.wHscrollview = wHscrollview;
        this.warrantMoveLayout = warrantMoveLayout;
        // Links warrantMoveLayout to this binding as its container, so its rebinds are driven
        // together with this binding's instead of on their own; it has to follow the field
        // assignment above.
        setContainedBinding(this.warrantMoveLayout);
    }

    public boolean getIsNight() {
        return mIsNight;
    }

    /**
     * Abstract, so the concrete subclass decides how the flag reaches the views.
     */
    public abstract void setIsNight(boolean IsNight);

    @NonNull
    public static WarrantDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WarrantDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning this type's binding for
        // warrant_data_binding_layout; with attachToRoot true the tree is added to root.
        return (WarrantDataBindingLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.warrant_data_binding_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WarrantDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WarrantDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // hierarchy itself.
        return (WarrantDataBindingLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.warrant_data_binding_layout, null, false, bindingComponent);
    }

    public static WarrantDataBindingLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WarrantDataBindingLayoutBinding bind(@NonNull View view, @Nullable
            DataBindingComponent bindingComponent) {
        // The view passed should be the root of a tree inflated from warrant_data_binding_layout.
        return (WarrantDataBindingLayoutBinding) bind(bindingComponent, view, R.layout.warrant_data_binding_layout);
    }
}
