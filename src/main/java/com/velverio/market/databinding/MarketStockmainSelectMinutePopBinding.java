/*
 * Declares the view fields and the isNight property for the minute-selection popup layout, and
 * offers static inflate and bind factories. Every factory routes through DataBindingUtil with this
 * layout's resource and falls back to the default component when none is given. A concrete
 * subclass supplies setIsNight and the rebinding logic.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velverio.market.R;

public abstract class MarketStockmainSelectMinutePopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivTriangle;
    @NonNull
    public final RadioGroup minuteRg;
    @NonNull
    public final RelativeLayout rlBg;
    @NonNull
    public final RadioButton tvMinute01;
    @NonNull
    public final RadioButton tvMinute05;
    @NonNull
    public final RadioButton tvMinute15;
    @NonNull
    public final RadioButton tvMinute30;
    @NonNull
    public final RadioButton tvMinute60;
    @Bindable
    protected Boolean mIsNight;

    /**
     * The view arguments come from the subclass, already cast from its mapped bindings array.
     * localFieldCount is passed through unchanged.
     */
    protected MarketStockmainSelectMinutePopBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivTriangle
        , RadioGroup minuteRg
        , RelativeLayout rlBg
        , RadioButton tvMinute01
        , RadioButton tvMinute05
        , RadioButton tvMinute15
        , RadioButton tvMinute30
        , RadioButton tvMinute60
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivTriangle = ivTriangle;
        this.minuteRg = minuteRg;
        this.rlBg = rlBg;
        this.tvMinute01 = tvMinute01;
        this.tvMinute05 = tvMinute05;
        this.tvMinute15 = tvMinute15;
        this.tvMinute30 = tvMinute30;
        this.tvMinute60 = tvMinute60;
    }

        /**
         * Left abstract so the implementation can mark its dirty bit and schedule a rebind when
         * the flag is set.
         */
        public abstract void setIsNight(@Nullable Boolean isNight);
        /**
         * Returns the last value set, or null before any set. It may have changed since the views
         * were last rebound.
         */
        @Nullable
        public Boolean getIsNight() {
            return mIsNight;
        }

    @NonNull
    public static MarketStockmainSelectMinutePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, which the four-argument overload then uses.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MarketStockmainSelectMinutePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When root is given but attachToRoot is false, the layout is inflated against root but
        // not added to it. The cast relies on DataBindingUtil returning this layout's binding
        // class.
        return (MarketStockmainSelectMinutePopBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.market_stockmain_select_minute_pop, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MarketStockmainSelectMinutePopBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, as the other short overloads do.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MarketStockmainSelectMinutePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, leaving the caller to place the popup
        // content.
        return (MarketStockmainSelectMinutePopBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.market_stockmain_select_minute_pop, null, false, bindingComponent);
    }
    public static MarketStockmainSelectMinutePopBinding bind(@NonNull View view) {
        // Binds with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MarketStockmainSelectMinutePopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout, instead of inflating a new one.
        return (MarketStockmainSelectMinutePopBinding)bind(bindingComponent, view, R.layout.market_stockmain_select_minute_pop);
    }
}
