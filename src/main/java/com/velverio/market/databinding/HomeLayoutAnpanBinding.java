/*
 * Exposes the four views of the home_layout_anpan layout: a divider line, a marquee view, an image
 * and a text label. It also holds a nullable isNight flag that the subclass turns into colors and
 * backgrounds. Static inflate and bind overloads reach an instance through DataBindingUtil, and
 * the shorter forms fill in the default DataBindingComponent.
 */
package com.velverio.market.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.view.marqueeview.CommMarqueeView;

/**
 * Layout file home_layout_anpan.xml.
 */
public abstract class HomeLayoutAnpanBinding extends ViewDataBinding {
    // views
    @NonNull
    public final View anpanLine;
    @NonNull
    public final CommMarqueeView anpanMarview;
    @NonNull
    public final ImageView ivAnpan;
    @NonNull
    public final TextView tvTodayAnpan;
    // variables
    @Bindable
    protected Boolean mIsNight;

    /**
     * The view arguments are stored in parameter order into the matching final fields. The
     * subclass supplies them from its mapped view array.
     */
    protected HomeLayoutAnpanBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View anpanLine
        , CommMarqueeView anpanMarview
        , ImageView ivAnpan
        , TextView tvTodayAnpan
    ) {
        super(bindingComponent, root, localFieldCount);
        this.anpanLine = anpanLine;
        this.anpanMarview = anpanMarview;
        this.ivAnpan = ivAnpan;
        this.tvTodayAnpan = tvTodayAnpan;
    }

    /**
     * In the subclass this stores the value, marks it dirty and schedules a rebind that recolors
     * the views.
     */
    public abstract void setIsNight(@Nullable Boolean isNight);
    /**
     * Returns null until a value is set. While the value is null, the subclass unboxes it as
     * false.
     */
    @Nullable
    public Boolean getIsNight() {
        return mIsNight;
    }

    @NonNull
    public static HomeLayoutAnpanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeLayoutAnpanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation: there is no parent and no attach, so the caller places the root.
        return android.databinding.DataBindingUtil.<HomeLayoutAnpanBinding>inflate(inflater, R.layout.home_layout_anpan, null, false, bindingComponent);
    }
    @NonNull
    public static HomeLayoutAnpanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeLayoutAnpanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<HomeLayoutAnpanBinding>inflate(inflater, R.layout.home_layout_anpan, root, attachToRoot, bindingComponent);
    }
    public static HomeLayoutAnpanBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of home_layout_anpan for the cast result to be valid.
     */
    public static HomeLayoutAnpanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (HomeLayoutAnpanBinding)bind(bindingComponent, view, R.layout.home_layout_anpan);
    }
}
