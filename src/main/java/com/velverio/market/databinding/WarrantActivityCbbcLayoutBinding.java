/*
 * Abstract binding for warrant_activity_cbbc_layout. It covers a title bar with back and search
 * image buttons, a radio group with four radio buttons, a status bar text view and a ViewPager,
 * plus a Bindable night-mode flag whose setter a subclass supplies. Static inflate overloads
 * create a new tree through DataBindingUtil, and bind wraps one that is already inflated.
 * Overloads without a component use the app-wide default.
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

public abstract class WarrantActivityCbbcLayoutBinding extends ViewDataBinding {

    @Bindable
    protected Boolean mIsNight;

    /**
     * A subclass must pass the views in this order, and each one lands in a final field.
     */
    protected WarrantActivityCbbcLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                               RadioButton HZ, RadioButton JNZ, RadioButton NX, RadioButton WL, ImageButton commonBack,
                                               RadioGroup commonRadioGroup, ImageButton commonSearch, RelativeLayout rlTitleBar, TextView tvStatusBar, ViewPager viewpager) {
        // localFieldCount tells the base class how many observable fields it must track.
        super(bindingComponent, root, localFieldCount);
        this.HZ = HZ;
        this.JNZ = JNZ;
        this.NX = NX;
        this.WL = WL;
        this.commonBack = commonBack;
        this.commonRadioGroup = commonRadioGroup;
        this.commonSearch = commonSearch;
        this.rlTitleBar = rlTitleBar;
        this.tvStatusBar = tvStatusBar;
        this.viewpager = viewpager;
    }

    // Variable Setters
    public abstract void setIsNight(@Nullable java.lang.Boolean IsNight);

    // Getters
    @Nullable
    public java.lang.Boolean getIsNight() {
        // May return null, so callers that need a boolean must treat null explicitly.
        return mIsNight;
    }

    @NonNull
    public final RadioButton HZ;
    @NonNull
    public final RadioButton JNZ;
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
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final TextView tvStatusBar;
    @NonNull
    public final ViewPager viewpager;

    @NonNull
    public static WarrantActivityCbbcLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WarrantActivityCbbcLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // If attachToRoot is true the tree is added to root. Otherwise root only supplies layout
        // params.
        return (WarrantActivityCbbcLayoutBinding) android.databinding.DataBindingUtil.<WarrantActivityCbbcLayoutBinding>inflate(inflater, R.layout.warrant_activity_cbbc_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WarrantActivityCbbcLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WarrantActivityCbbcLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the root's XML layout params are not resolved against one.
        return (WarrantActivityCbbcLayoutBinding) android.databinding.DataBindingUtil.<WarrantActivityCbbcLayoutBinding>inflate(inflater, R.layout.warrant_activity_cbbc_layout, null, false, bindingComponent);
    }

    public static WarrantActivityCbbcLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WarrantActivityCbbcLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps an existing view instead of inflating. The cast assumes that view came from
        // warrant_activity_cbbc_layout.
        return (WarrantActivityCbbcLayoutBinding) bind(bindingComponent, view, R.layout.warrant_activity_cbbc_layout);
    }

}
