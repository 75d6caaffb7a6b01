/*
 * Exposes the three views of the home_adapter_loading_view layout: an image, a text and the
 * relative layout that contains them. Static inflate and bind overloads reach an instance through
 * DataBindingUtil, and the shorter forms fill in the default DataBindingComponent. The layout
 * declares no variables, so the class has only view fields.
 */
package com.velverio.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.market.R;

/**
 * Layout file home_adapter_loading_view.xml.
 */
public abstract class HomeAdapterLoadingViewBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView ivLoading;
    /**
     * Root of the layout: the subclass takes it from slot 0 of its mapped view array.
     */
    @NonNull
    public final RelativeLayout rlLoading;
    @NonNull
    public final TextView tvLoading;

    /**
     * Parameters after localFieldCount must follow the field order, because each is stored
     * directly into the field of the same name.
     */
    protected HomeAdapterLoadingViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivLoading
        , RelativeLayout rlLoading
        , TextView tvLoading
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivLoading = ivLoading;
        this.rlLoading = rlLoading;
        this.tvLoading = tvLoading;
    }

    @NonNull
    public static HomeAdapterLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeAdapterLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses no parent and does not attach, so the caller adds the returned root wherever it is
        // needed.
        return android.databinding.DataBindingUtil.<HomeAdapterLoadingViewBinding>inflate(inflater, R.layout.home_adapter_loading_view, null, false, bindingComponent);
    }
    @NonNull
    public static HomeAdapterLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeAdapterLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<HomeAdapterLoadingViewBinding>inflate(inflater, R.layout.home_adapter_loading_view, root, attachToRoot, bindingComponent);
    }
    public static HomeAdapterLoadingViewBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of home_adapter_loading_view, and the result of
     * ViewDataBinding.bind is cast to this type.
     */
    public static HomeAdapterLoadingViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeAdapterLoadingViewBinding)bind(bindingComponent, view, R.layout.home_adapter_loading_view);
    }
}
