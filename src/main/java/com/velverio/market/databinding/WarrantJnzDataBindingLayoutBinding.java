/*
 * Declares the typed handle for the warrant_jnz_data_binding_layout layout. It holds public
 * references to its TextViews, RelativeLayouts, ImageViews, a PullToRefreshListView, a
 * BaseHFragmentScrollView and the nested WarrantJnzHeadMoveLayoutBinding of an included layout.
 * The night flag is a primitive boolean, so it starts false and can never be null. The constructor
 * registers the nested binding as contained in this one, and the static factories inflate or bind
 * by the fixed layout id through DataBindingUtil.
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

public abstract class WarrantJnzDataBindingLayoutBinding extends ViewDataBinding {

    /**
     * Primitive, so it defaults to false before setIsNight is called and getIsNight never returns
     * null.
     */
    @Bindable
    protected boolean mIsNight;
    @NonNull
    public final android.widget.TextView divide4;
    @NonNull
    public final android.widget.TextView divider1;
    @NonNull
    public final android.widget.TextView divider2;
    @NonNull
    public final android.widget.TextView divider3;
    @NonNull
    public final android.widget.TextView dueDate;
    @NonNull
    public final android.widget.ImageView dueDateImg;
    @NonNull
    public final android.widget.RelativeLayout dueDateRl;
    @NonNull
    public final android.widget.RelativeLayout headRl;
    @NonNull
    public final android.widget.TextView headStockName;
    @NonNull
    public final android.widget.TextView headStockPrice;
    @NonNull
    public final android.widget.TextView headStockZdf;
    @NonNull
    public final android.widget.RelativeLayout indexRl;
    @NonNull
    public final android.widget.RelativeLayout middlerLayout;
    @NonNull
    public final android.widget.TextView publisher;
    @NonNull
    public final android.widget.ImageView publisherImg;
    @NonNull
    public final android.widget.RelativeLayout publisherRl;
    @NonNull
    public final com.pulltorefresh.library.PullToRefreshListView refreshListview;
    @NonNull
    public final android.widget.LinearLayout rootLl;
    @NonNull
    public final android.widget.TextView type;
    @NonNull
    public final android.widget.ImageView typeImg;
    @NonNull
    public final android.widget.RelativeLayout typeLl;
    @NonNull
    public final com.evdevan.comm.view.BaseHFragmentScrollView wHscrollview;
    /**
     * A child binding rather than a view; the shown subclass keeps its dirty state, lifecycle
     * owner and executeBindings in step with this binding.
     */
    @NonNull
    public final com.velverio.market.databinding.WarrantJnzHeadMoveLayoutBinding warrantMoveLayout;
    /**
     * localFieldCount is the number of observed local fields; the shown subclass passes 1, the
     * slot it uses to watch warrantMoveLayout.
     */
    protected WarrantJnzDataBindingLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.TextView divide4, android.widget.TextView divider1, android.widget.TextView divider2, android.widget.TextView divider3, android.widget.TextView dueDate, android.widget.ImageView dueDateImg, android.widget.RelativeLayout dueDateRl, android.widget.RelativeLayout headRl, android.widget.TextView headStockName, android.widget.TextView headStockPrice, android.widget.TextView headStockZdf, android.widget.RelativeLayout indexRl, android.widget.RelativeLayout middlerLayout, android.widget.TextView publisher, android.widget.ImageView publisherImg, android.widget.RelativeLayout publisherRl, com.pulltorefresh.library.PullToRefreshListView refreshListview, android.widget.LinearLayout rootLl, android.widget.TextView type, android.widget.ImageView typeImg, android.widget.RelativeLayout typeLl, com.evdevan.comm.view.BaseHFragmentScrollView wHscrollview, com.velverio.market.databinding.WarrantJnzHeadMoveLayoutBinding warrantMoveLayout) {
        super(bindingComponent, root, localFieldCount);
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
        // Registers the already assigned child as contained in this binding, so the child's rebind
        // requests are routed through this parent.
        setContainedBinding(this.warrantMoveLayout);
    }
    /**
     * The shown implementation stores the flag, sets a dirty bit and requests a rebind; writing
     * mIsNight directly sets no dirty bit, so nothing is recoloured.
     */
    public abstract void setIsNight(boolean isNight);
    public boolean getIsNight() {
        return mIsNight;
    }
    @NonNull
    public static WarrantJnzDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the inflated tree is added to
        // root or root only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarrantJnzDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // All inflate overloads end at one of the two DataBindingUtil calls that use
        // R.layout.warrant_jnz_data_binding_layout.
        return (WarrantJnzDataBindingLayoutBinding)DataBindingUtil.<WarrantJnzDataBindingLayoutBinding>inflate(inflater, R.layout.warrant_jnz_data_binding_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WarrantJnzDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller must add the returned root view to a container
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarrantJnzDataBindingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (WarrantJnzDataBindingLayoutBinding)DataBindingUtil.<WarrantJnzDataBindingLayoutBinding>inflate(inflater, R.layout.warrant_jnz_data_binding_layout, null, false, bindingComponent);
    }
    public static WarrantJnzDataBindingLayoutBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; binds it with the default component
        // instead of inflating a new tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static WarrantJnzDataBindingLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks up or creates the binding for this layout id on the given view, and casts it to
        // this type.
        return (WarrantJnzDataBindingLayoutBinding)bind(bindingComponent, view, R.layout.warrant_jnz_data_binding_layout);
    }
}
