/*
 * Declares typed references to the views of warrant_cbbc_layout plus a bindable Boolean isNight,
 * and leaves setIsNight to a subclass such as WarrantCbbcLayoutBindingImpl. The views arrive once
 * through the constructor and stay final. The static inflate and bind methods call DataBindingUtil
 * with this layout id and cast the result to this type, filling in the default binding component
 * when none is passed.
 */
package com.velverio.market.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.market.R;

public abstract class WarrantCbbcLayoutBinding extends ViewDataBinding {


    @NonNull
    public final RadioButton HZ;
    @NonNull
    public final RadioButton NX;
    @NonNull
    public final RadioButton WL;
    @NonNull
    public final ImageButton commonBack;
    @NonNull
    public final RadioGroup commonRadioGroup;
    @NonNull
    public final ImageButton commonSearch;
    /**
     * Nullable: getIsNight returns null until setIsNight is called, and
     * WarrantCbbcLayoutBindingImpl binds null as false.
     */
    @Bindable
    protected Boolean mIsNight;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final TextView tvStatusBar;
    @NonNull
    public final ViewPager viewpager;

    /**
     * Passes _localFieldCount straight to ViewDataBinding and then keeps each already-mapped view;
     * WarrantCbbcLayoutBindingImpl supplies 0.
     */
    protected WarrantCbbcLayoutBinding(DataBindingComponent _bindingComponent, View _root, int
        _localFieldCount
                                       , RadioButton HZ, RadioButton NX, RadioButton WL, ImageButton commonBack, RadioGroup commonRadioGroup, ImageButton commonSearch
            , RelativeLayout rlTitleBar, TextView tvStatusBar, ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.HZ = HZ;
        this.NX = NX;
        this.WL = WL;
        this.commonBack = commonBack;
        this.commonRadioGroup = commonRadioGroup;
        this.commonSearch = commonSearch;
        this.rlTitleBar = rlTitleBar;
        this.tvStatusBar = tvStatusBar;
        this.viewpager = viewpager;
    }

    @Nullable
    public Boolean getIsNight() {
        return mIsNight;
    }

    /**
     * WarrantCbbcLayoutBindingImpl stores the value, marks it dirty and schedules a rebind rather
     * than updating views at once.
     */
    public abstract void setIsNight(@Nullable Boolean IsNight);

    @NonNull
    public static WarrantCbbcLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WarrantCbbcLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
        // layout parameters.
        return (WarrantCbbcLayoutBinding) DataBindingUtil.inflate(inflater, R.layout
                .warrant_cbbc_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WarrantCbbcLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WarrantCbbcLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return (WarrantCbbcLayoutBinding) DataBindingUtil.inflate(inflater, R.layout
                .warrant_cbbc_layout, null, false, bindingComponent);
    }

    public static WarrantCbbcLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WarrantCbbcLayoutBinding bind(@NonNull View view, @Nullable
        DataBindingComponent bindingComponent) {
        // Binds a view tree that was already inflated from warrant_cbbc_layout; the view passed
        // should be that tree's root.
        return (WarrantCbbcLayoutBinding) bind(bindingComponent, view, R.layout
                .warrant_cbbc_layout);
    }
}
